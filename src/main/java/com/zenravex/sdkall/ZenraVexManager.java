/*
 * Channel manager whose constructor installs a PlatformSdk, built on the shared context, as the
 * request handler.
 */
package com.zenravex.sdkall;

import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.platform.PlatformSdk;

/**
 * 由 IXXwanSdkAllManager.sdkInit 通过反射创建，负责创建本渠道的 SDK 封装类
 */
public class ZenraVexManager extends IXXwanSdkAllManager {

    private ZenraVexManager() {
        super();
        sdkRequest = new PlatformSdk(mCtx);
    }
}
