/*
 * Share plugin that accepts a request only when exactly one of text, image or link is present,
 * reporting success at once and failure otherwise. Thumbnail presence plays no part.
 */
package com.s.plugin.share.impl;

import android.app.Activity;

import com.s.plugin.share.base.ShareBase;
import com.s.plugin.share.util.ShareErrorUtil;

import java.util.Map;

import org.json.JSONObject;

public class SingleContentShare extends ShareBase {

	@Override
	public boolean setup(Activity activity, JSONObject params) {
		if (!super.setup(activity, params)) {
			return false;
		}
		return true;
	}
	
	@Override
	public void doShare(Map<String, Object> contents, int to) {
		// Must run first, because the presence flags tested below are set by it; for example text
		// plus a link fails.
		super.doShare(contents, to);
		//验证
		if (hasText && !hasImage && !hasLinkURL) {
			onSuccess(null);
		}else if (hasImage && !hasText && !hasLinkURL) {
			onSuccess(null);
		}else if (hasLinkURL && !hasText && !hasImage) {
			onSuccess(null);
		}else {
			onFailure(ShareErrorUtil.createError("调用分享数据有误"));
		}
	}
}
