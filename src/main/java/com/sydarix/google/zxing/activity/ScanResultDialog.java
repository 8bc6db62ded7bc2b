/*
 * Shows a scan result in a dialog built entirely in code: a title bar, a centred message and one
 * button whose clicks go to the listener given at construction. The constructor builds the view
 * tree once and keeps the message view and button in fields, so showResult only fills in text
 * before showing. The window size comes from the screen's longer side, so the context must be an
 * Activity. Back dismisses the dialog; other keys are swallowed.
 */
package com.sydarix.google.zxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.ButtonDrawableFactory;
import com.zenravex.sdkall.frame.util.DisplayUtil;
import com.zenravex.sdkall.frame.util.ResourceUtil;

/** 扫描结果对话框*/
public class ScanResultDialog extends Dialog{
    private TextView messageText;
    private Button confirmButton;

    private View.OnClickListener clickListener;
    private Context context;

    public ScanResultDialog(Context context, View.OnClickListener clickListener) {
        super(context);
        // setCancelable(false) runs after this call and makes the dialog non-cancelable, so a
        // touch outside does not close it. The back key still closes it through the onBackPressed
        // override.
        setCanceledOnTouchOutside(true);

        this.clickListener = clickListener;
        this.context = context;

        setCancelable(false);
        buildLayout();
    }

    private void buildLayout() {
        // This runs first because a window feature must be requested before any content is set on
        // the window; Android throws if it is requested later.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  //设置对话框背景透明

        // 容器
        LayoutParams containerLp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout container = new LinearLayout(getContext());
        container.setLayoutParams(containerLp);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundDrawable(ButtonDrawableFactory.getInstance().createStateDrawable(0xFFE5E1BD, 0xFFE5E1BD, 7, 0));

        //标题
        LayoutParams titleLp = new LayoutParams(LayoutParams.FILL_PARENT, DisplayUtil.dpToPx(context, 45));
        TextView title = new TextView(context);
        title.setText("扫描结果");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20);
        title.setBackgroundDrawable(ButtonDrawableFactory.getInstance().createStateDrawable(0xFF70664C, 0xFF70664C, 1, 0));
        title.setTextColor(Color.parseColor("#DACAAE"));
        title.setLayoutParams(titleLp);


        // 消息
        LayoutParams contentLp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        contentLp.setMargins(10,10,10,20);
        // Kept in a field so showResult can change the text after construction. The 80 dp minimum
        // height keeps a short message from collapsing the box.
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextSize(18);
        messageText.setTextColor(Color.parseColor("#7B6855"));
        messageText.setLayoutParams(contentLp);
        messageText.setMinHeight(DisplayUtil.dpToPx(context,80));


        // 按钮
        confirmButton = new Button(context);
        confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(context,"xx_pay_selector"));
        confirmButton.setTextColor(Color.parseColor("#7B6855"));
        confirmButton.setSingleLine();
        // Clicks go only to the caller's listener; nothing in this class dismisses the dialog on
        // that click.
        confirmButton.setOnClickListener(clickListener);

        LayoutParams confirmLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        confirmLayout.setMargins(0, 0, 0, DisplayUtil.dpToPx(context, 14));
        confirmLayout.gravity = Gravity.CENTER_HORIZONTAL;
        confirmButton.setPadding(DisplayUtil.dpToPx(context,10),DisplayUtil.dpToPx(context,10),
                DisplayUtil.dpToPx(context,10),DisplayUtil.dpToPx(context,10));
        confirmButton.setLayoutParams(confirmLayout);
        confirmButton.setTextSize(18);
        confirmButton.setBackgroundDrawable(ButtonDrawableFactory.getInstance().createStateDrawable(0xFFF9EBC3, 0xFFFDE98D, 7, 0));

        container.addView(title);
        container.addView(messageText);
        container.addView(confirmButton);
        // The cast needs the constructor's context to be an Activity; any other Context throws
        // ClassCastException here.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int dialogWidth ;
        int dialogHeight;
        // The width is half the longer screen side, and the height two-thirds of that. For
        // 1080x1920: dialogWidth = 960, dialogHeight = 640.
        if(display.getHeight()>display.getWidth()){
            // Int arithmetic multiplies before dividing, so an odd side such as 1081 gives 540.
            dialogWidth = display.getHeight() * 1/2 ;
            dialogHeight = dialogWidth*2/3 ;
        }else{
            dialogWidth = display.getWidth() * 1/2 ;
            dialogHeight = dialogWidth*2/3 ;
        }
        Log.e("ScanDialog","height:"+getWindow().getAttributes().height+"with;hei:"+dialogHeight+";"+dialogWidth);
        // A 1080x1920 screen gets a 960 px wide, 640 px tall box.
        getWindow().setContentView(container, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
    }

    /** 显示对话框 */
    public void showResult(String buttonText,String message){
        // Concatenating with an empty string turns a null argument into the text "null" instead of
        // failing.
        messageText.setText(message+"");
        confirmButton.setText(buttonText + "");
        // The texts are set before showing, so the first draw already has them.
        super.show();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onBackPressed() {
        // This calls dismiss rather than cancel, so back closes the dialog even though it is
        // non-cancelable, and no cancel listener fires.
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back reaches Dialog's default handling; returning true marks every other key as
        // handled, so it has no effect.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }
}
