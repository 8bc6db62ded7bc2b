/*
 * Collects the account and password and checks that neither is empty. It then runs LoginTask on
 * the thread pool; LoginTask calls GetDataImpl.login in the background. Back on the main thread,
 * it sends the LoginCallbackInfo to the caller's Handler under mWhat and dismisses the dialog. The
 * result is sent whether or not login succeeded, so the caller acts on statusCode.
 */
package com.zenravex.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.common.executor.AsyncTaskExecManager;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.SharedPreferencesUtils;
import com.zenravex.sdk.util.Utils;

/**
 * 登录界面：账号、密码和登录按钮。登录结果以 Message(what, LoginCallbackInfo) 发给调用者的 Handler
 */
public class LoginDialog extends Dialog implements View.OnClickListener {
	private static final String CLASS_NAME = LoginDialog.class.getSimpleName();
	private Context mCtx;
	/**
	 * The caller's Handler, which receives the result on its own thread.
	 */
	private Handler mCallbackHandler;
	/**
	 * Used as Message.what so the caller can tell this result apart from its other messages.
	 */
	private int mWhat;
	private EditText mAccountEt;
	private EditText mPasswordEt;
	private Button mLoginBtn;

	public LoginDialog(Context context, Handler callbackHandler, int what) {
		super(context);
		mCtx = context;
		mCallbackHandler = callbackHandler;
		mWhat = what;
		// Must run before setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		TextView title = new TextView(context);
		title.setText("账号登录");
		title.setTextColor(Color.DKGRAY);
		title.setTextSize(18);
		layout.addView(title);

		mAccountEt = new EditText(context);
		mAccountEt.setHint("请输入账号");
		mAccountEt.setSingleLine();
		// Pre-filled with the last account that a successful login stored under "dq".
		mAccountEt.setText(SharedPreferencesUtils.getString(context, "dq", "cmge_account"));
		layout.addView(mAccountEt);

		mPasswordEt = new EditText(context);
		mPasswordEt.setHint("请输入密码");
		mPasswordEt.setSingleLine();
		mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(mPasswordEt);

		mLoginBtn = new Button(context);
		mLoginBtn.setText("登录");
		mLoginBtn.setOnClickListener(this);
		layout.addView(mLoginBtn);

		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		// Only the account is trimmed, so spaces inside a password still count.
		String account = mAccountEt.getText().toString().trim();
		String password = mPasswordEt.getText().toString();
		if (TextUtils.isEmpty(account)) {
			Utils.toastInfo(mCtx, "请输入账号");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Utils.toastInfo(mCtx, "请输入密码");
			return;
		}
		// Disabling the button stops a second tap from starting another login while one runs. It
		// is never re-enabled because the dialog is dismissed once the result arrives.
		mLoginBtn.setEnabled(false);
		// The account and password arrive in doInBackground as params[0] and params[1].
		new AsyncTaskExecManager().build().execute(new LoginTask(), account, password);
	}

	/**
	 * 在后台登录，结束后通知调用者并关闭登录界面
	 */
	private class LoginTask extends AsyncTask<String, Void, LoginCallbackInfo> {

		@Override
		protected LoginCallbackInfo doInBackground(String... params) {
			// login blocks on the network, so it runs here. It never returns null, and network
			// failures come back as statusCode -1.
			return GetDataImpl.getInstance(mCtx).login(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(LoginCallbackInfo info) {
			Logger.d(CLASS_NAME, "登录结果--->" + info);
			// A nonzero code shows a toast with that code, e.g. "登录失败(-1)" when the server did not
			// answer.
			if (info.statusCode != 0) {
				Utils.toastInfo(mCtx, "登录失败(" + info.statusCode + ")");
			}
			// obtainMessage stores info in Message.obj, and sendToTarget queues it on the caller's
			// Handler.
			mCallbackHandler.obtainMessage(mWhat, info).sendToTarget();
			// The dialog closes even after a failed login, so trying again needs a new dialog.
			dismiss();
		}
	}
}
