package com.sydarix.google.zxing.decoding;

/**
 * 后台解析线程状态
 * Enum to track DecodeThread state.
 */
enum DecodeState {
	/** 预览 */
	PREVIEW,
	/** 解析成功 */
	SUCCESS,
	/** 解析完成 */
	DONE, 
	
}
