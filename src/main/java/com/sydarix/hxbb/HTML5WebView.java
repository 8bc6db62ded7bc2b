/*
 * Creates a WebView with JavaScript and DOM storage turned on and adds it to the activity's
 * content in the constructor, offset by the left and top margins. Callers only construct it and
 * later call destroy, which also detaches it from its parent.
 */
package com.sydarix.hxbb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The notice page: a web view placed on the activity's content at (left, top), filling the rest.
 * Pages open inside it. destroy also takes it off the screen.
 */
public class HTML5WebView extends WebView
{
    /** True while the game has hidden the page (hideUpdateview); resumeUpdateview clears it. */
    public boolean mGoneBecauseHideWebview = false;

    @SuppressLint("SetJavaScriptEnabled")
    public HTML5WebView(Activity activity, int left, int top)
    {
        super(activity);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing URLs to
        // another app.
        setWebViewClient(new WebViewClient());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = left;
        params.topMargin = top;
        activity.addContentView(this, params);
    }

    @Override
    public void destroy()
    {
        // The view is taken out of its parent before super.destroy, so a destroyed view never
        // stays on screen. When the view is already detached, getParent is null and the check
        // skips the removal.
        if (getParent() instanceof ViewGroup)
        {
            ((ViewGroup) getParent()).removeView(this);
        }
        super.destroy();
    }
}
