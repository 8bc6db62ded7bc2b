/*
 * Order variant of ResultRequest; create() returns a new instance, so each caller tracks its own
 * task.
 */
package com.zenravex.sdkall.frame.request;

/**
 * 提交请求，并返回解析结果，回调PlatformInfoListener（见 ResultRequest）
 */
public class OrderRequest extends ResultRequest {

    /**
     * 创建 OrderRequest对象
     */
    public static OrderRequest create() {
        return new OrderRequest();
    }
}
