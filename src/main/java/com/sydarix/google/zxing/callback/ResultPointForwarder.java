/*
 * Passes each possible result point that ZXing reports during decoding straight to the
 * ViewfinderView target, keeping no state of its own.
 */
package com.sydarix.google.zxing.callback;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 结果点转发器
 */
public final class ResultPointForwarder implements ResultPointCallback {

    /** 接收识别点的目标 */
    private final ViewfinderView target;

    /**
     * 构造
     * @param newTarget 接收识别点的目标
     */
    public ResultPointForwarder(ViewfinderView newTarget) {
        target = newTarget;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        target.onPointFound(point);
    }

}
