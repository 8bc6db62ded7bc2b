/*
 * Demo screen that builds its whole UI in code: a scroll view holds rows of buttons and a TextView
 * log. Button ids 11 to 73 are matched in onClick, which calls the matching ZenraVexManager
 * operation. DemoSdkListener, created in the constructor, reports results by appending to logView
 * and by setting sdkInited. Init (id 11) must succeed first, because onClick blocks every other
 * button until sdkInited is true. Both the back button and a confirmed exit destroy the SDK.
 */
package com.zenravex.sdkall.simple.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.frame.eneity.ShareParam;
import com.zenravex.sdkall.frame.eneity.sdkall.ChatInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.ClanStrInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

public class SDKDemoActivity extends Activity implements View.OnClickListener {

	/**
	 * Passed to sdkInit, so it receives every result that OnSDKListener reports.
	 */
	OnSDKListener sdkListener;
	/**
	 * A single object reused for every payment; buildPayInfo overwrites its fields on each call.
	 */
	SDKPaymentInfo paymentInfo;
	/**
	 * Set to true only by DemoSdkListener.onInit when the code is 0, and never reset in this
	 * class.
	 */
	boolean sdkInited;
	/**
	 * Created in onCreate; onClick and DemoSdkListener append result text to it.
	 */
	TextView logView;

	public SDKDemoActivity() {
		super();
		paymentInfo = new SDKPaymentInfo();
		sdkInited = false;
		// The listener keeps a reference to this activity so that it can update sdkInited and
		// logView.
		this.sdkListener = new DemoSdkListener(this);
	}

	/**
	 * 进行支付的详细数据拼装
	 */
	private SDKPaymentInfo buildPayInfo(String productName, String roleId,
			String roleName, int money) {
		// Mutates the shared paymentInfo and returns it, so a second payment replaces the first
		// one's role, name and order id.
		paymentInfo.setCallBackStr("透传字段");
		// A millisecond timestamp used as a new order id for each call.
		paymentInfo.setCpOrderId(String.valueOf(System.currentTimeMillis()));// 根据实际订单号生成方式生成
		paymentInfo.setGameGold("元宝");
		paymentInfo.setMoreCharge(1);
		paymentInfo.setNoticeUrl("http://pay.example/notify");
		paymentInfo.setProductName(productName);
		paymentInfo.setRate(100);
		paymentInfo.setRoleId(roleId);
		paymentInfo.setRoleName(roleName);
		// Callers pass 1, which matches the "1元" labels on both pay buttons.
		paymentInfo.setMoney(money);
		return paymentInfo;
	}

	private void sendRoleInfo() {
		// Fixed sample role data sent through sdkRoleInfo when button 13 is pressed.
		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setInfoType(1);
		roleInfo.setRoleId("2046");
		roleInfo.setRoleLevel("99");
		roleInfo.setServerId("1002");
		roleInfo.setRoleName("拉莫斯");
		roleInfo.setServerName("德玛西亚区");
		ZenraVexManager.getInstance().sdkRoleInfo(roleInfo);
	}

	private GameRoleInfo buildRoleInfo() {
		// Same fixed role as sendRoleInfo except for the server name; the object is returned
		// rather than sent.
		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setInfoType(1);
		roleInfo.setRoleId("2046");
		roleInfo.setRoleLevel("99");
		roleInfo.setServerId("1002");
		roleInfo.setRoleName("拉莫斯");
		roleInfo.setServerName("皇马一区");
		return roleInfo;
	}

	/**
	 * 进行分享详细数据拼装
	 */
	private ShareParam buildShareParam() {
		// Builds a new object on each call, so buttons 42 and 43 each get their own copy.
		ShareParam param = new ShareParam();
		param.setUid("asd");
		param.setRoleId("asd");
		param.setRoleLevel(4);
		param.setRoleName("asd");
		param.setServerId("serverId");
		param.setServerName("serverName");
		param.setCallbackInfo("callbackInfoaaaaaaaaaaaaaasdasdasdas");
		return param;
	}

	private ChatInfo buildChatInfo() {
		// Receiver fields are left empty while the chat type and content are filled in.
		ChatInfo info = new ChatInfo();
		info.setAcceptroleid("");
		info.setAcceptrolelv("");
		info.setAcceptrolename("");
		info.setAcceptuserid("");
		info.setChattype(1);
		info.setChatchannel("");
		info.setChatcontent("大家好呀，我是阿泽！");
		return info;
	}

	private ClanStrInfo buildClanInfo() {
		// Sample guild data that sdkClanStrInfo checks when button 72 is pressed.
		ClanStrInfo info = new ClanStrInfo();
		info.setOp_type(1);
		info.setClanname("天下第一");
		info.setNotice("大家好才是真的好！！");
		info.setLeadername("小可爱");
		info.setLeaderuid("");
		info.setLeaderrid("1000610001");
		info.setViceleadername("小可爱的跟班");
		info.setViceleaderrid("1000610002");
		info.setViceleaderuid("");
		return info;
	}

	private String buildRoleName() {
		return "超级无敌小可爱";
	}

	@Override
	public void onBackPressed() {
		// Releases the SDK before the default handling closes the activity.
		ZenraVexManager.getInstance().sdkDestroy();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Id 11 is the only button allowed before init; for example, pressing login (12) first
		// shows the toast and makes no SDK call.
		if (v.getId() != 11 && !sdkInited) {
			Toast.makeText(this, "请先初始化sdk", Toast.LENGTH_LONG).show();
			return;
		}

		switch (v.getId()) {
		case 11:
			SDKInitInfo sdkInitInfo = new SDKInitInfo();
			// The activity itself is the context the SDK is initialized with.
			sdkInitInfo.setmCtx(this);
			// sdkInit is static on IXXwanSdkAllManager
			ZenraVexManager.getInstance();
			// The result arrives later in sdkListener.onInit, which unlocks the remaining buttons
			// only on code 0.
			IXXwanSdkAllManager.sdkInit(sdkInitInfo, sdkListener);
			break;
		case 12:
			ZenraVexManager.getInstance().sdkLogin();
			break;
		case 13:
			// 角色登录上报
			sendRoleInfo();
			break;
		case 21:
			ZenraVexManager.getInstance().sdkLogout();
			break;
		case 22:
			ZenraVexManager.getInstance().sdkSwitchUser();
			break;
		case 31:
			// Fixed-amount payment: payType 0 for role A330.
			paymentInfo = buildPayInfo("大宝剑", "A330", "赵日天", 1);
			paymentInfo.setPayType(0);
			ZenraVexManager.getInstance().sdkPay(paymentInfo);
			break;
		case 32:
			// Same request as 31 except for payType 1 and role A440; the button label calls it a
			// non-fixed amount.
			paymentInfo = buildPayInfo("大宝剑", "A440", "盖伦", 1);
			paymentInfo.setPayType(1);
			ZenraVexManager.getInstance().sdkPay(paymentInfo);
			break;
		case 41:
			int res = ZenraVexManager.getInstance().sdkIsEnableShareGame();
			// A result of 0 means sharing is not supported; any other value is logged as
			// supported.
			if (res == 0) {
				logView.append("\n不支持分享");
			} else {
				logView.append("\n支持分享");
			}
			break;
		case 42:
			// Share results go to a separate DemoShareListener, not to sdkListener.
			ZenraVexManager.getInstance().sdkShareGame(this, buildShareParam(),
					new DemoShareListener(this));
			break;
		case 43:
			ZenraVexManager.getInstance().sdkOpenShareWindow(buildShareParam());
			break;
		case 44:
			ZenraVexManager.getInstance().sdkScanQrcodeToLogin();
			break;
		case 51:
			ZenraVexManager.getInstance().sdkShowGameAssistantUI();
			break;
		case 52:
			ZenraVexManager.getInstance().sdkShowGameAssistantUI(1, 2);
			break;
		case 61:
			// The outcome comes back through DemoSdkListener.onExit, which destroys the SDK and
			// finishes the activity only on 0.
			ZenraVexManager.getInstance().sdkExit();
			break;

		case 71:
			// 聊天信息上传
			ZenraVexManager.getInstance().sdkChatInfo(
					buildChatInfo());
			break;
		case 72:
			// 公会字符串相关检测

			ZenraVexManager.getInstance().sdkClanStrInfo(
					buildClanInfo());
			break;
		case 73:
			// 角色名称字符串检测

			ZenraVexManager.getInstance().sdkRoleNameInfo(
					buildRoleName());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Builds the UI before the version lookup, because logView must exist before anything is
		// appended to it.
		super.onCreate(savedInstanceState);

		ScrollView mainScrollView = new ScrollView(this);
		// Stretches the content to fill the screen even when it is shorter than the viewport.
		mainScrollView.setFillViewport(true);
		// support小工具
		LinearLayout toolLayout = new LinearLayout(this);
		toolLayout.setBackgroundColor(Color.parseColor("#cccccc"));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The outer layout is vertical so that each row stacks below the previous one.
		toolLayout.setOrientation(LinearLayout.VERTICAL);
		toolLayout.setLayoutParams(layoutParams);

		// layout width,height
		LinearLayout.LayoutParams btnlayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// 初始化按钮
		LinearLayout leftToolLayout = new LinearLayout(this);
		// Each row keeps LinearLayout's default horizontal orientation, so its buttons sit side by
		// side.
		leftToolLayout.setLayoutParams(btnlayoutParams);

		toolLayout.addView(leftToolLayout);

		Button btnInit = new Button(this);
		btnInit.setText("1.初始化");
		btnInit.setOnClickListener(this);
		// These numeric ids are the only link between the buttons and the cases in onClick;
		// changing one here requires changing its case there.
		btnInit.setId(11);
		leftToolLayout.addView(btnInit);

		Button btnLogin = new Button(this);
		btnLogin.setText("2.登录平台");
		btnLogin.setOnClickListener(this);
		btnLogin.setId(12);
		leftToolLayout.addView(btnLogin);

		Button btnRoleLogin = new Button(this);
		btnRoleLogin.setText("3.登录角色");
		btnRoleLogin.setOnClickListener(this);
		btnRoleLogin.setId(13);
		leftToolLayout.addView(btnRoleLogin);

		// back toolLayout
		LinearLayout rightToolLayout = new LinearLayout(this);
		rightToolLayout.setLayoutParams(btnlayoutParams);
		toolLayout.addView(rightToolLayout);

		Button btnLogout = new Button(this);
		btnLogout.setText("4.注销");
		btnLogout.setOnClickListener(this);
		btnLogout.setId(21);
		rightToolLayout.addView(btnLogout);

		Button btnSwitchUser = new Button(this);
		btnSwitchUser.setText("5.切换帐号");
		btnSwitchUser.setOnClickListener(this);
		btnSwitchUser.setId(22);
		rightToolLayout.addView(btnSwitchUser);

		// pay toolLayout
		LinearLayout payToolLayout = new LinearLayout(this);
		payToolLayout.setLayoutParams(btnlayoutParams);
		toolLayout.addView(payToolLayout);

		Button btnPay1 = new Button(this);
		btnPay1.setText("6.定额充值1元");
		btnPay1.setOnClickListener(this);
		btnPay1.setId(31);
		payToolLayout.addView(btnPay1);

		Button btnPay2 = new Button(this);
		btnPay2.setText("7.非定额充值1元");
		btnPay2.setOnClickListener(this);
		btnPay2.setId(32);
		payToolLayout.addView(btnPay2);

		// share toolLayout
		LinearLayout shareToolLayout = new LinearLayout(this);
		shareToolLayout.setLayoutParams(btnlayoutParams);
		toolLayout.addView(shareToolLayout);

		Button btnShare1 = new Button(this);
		btnShare1.setText("8.是否支持分享");
		btnShare1.setOnClickListener(this);
		btnShare1.setId(41);
		shareToolLayout.addView(btnShare1);

		Button btnShare2 = new Button(this);
		btnShare2.setText("9.获取分享信息");
		btnShare2.setOnClickListener(this);
		btnShare2.setId(42);
		shareToolLayout.addView(btnShare2);

		Button btnShare = new Button(this);
		btnShare.setText("10.打开分享窗口");
		btnShare.setOnClickListener(this);
		btnShare.setId(43);
		shareToolLayout.addView(btnShare);

		Button btnShareScanCode = new Button(this);
		btnShareScanCode.setText("11.扫码登录");
		btnShareScanCode.setOnClickListener(this);
		btnShareScanCode.setId(44);
		shareToolLayout.addView(btnShareScanCode);

		// gametool toolLayout
		LinearLayout gameToolLayout = new LinearLayout(this);
		gameToolLayout.setLayoutParams(btnlayoutParams);
		toolLayout.addView(gameToolLayout);

		Button btnShowGameAssistantWindow = new Button(this);
		// Reuses the number 10 from the share row; only the id decides what the button does.
		btnShowGameAssistantWindow.setText("10.打开游戏精灵");
		btnShowGameAssistantWindow.setOnClickListener(this);
		btnShowGameAssistantWindow.setId(51);
		gameToolLayout.addView(btnShowGameAssistantWindow);

		// config toolLayout
		LinearLayout configToolLayout = new LinearLayout(this);
		configToolLayout.setLayoutParams(btnlayoutParams);
		toolLayout.addView(configToolLayout);

		Button btnExit = new Button(this);
		btnExit.setText("11.退出");
		btnExit.setOnClickListener(this);
		btnExit.setId(61);
		configToolLayout.addView(btnExit);

		LinearLayout advanceLayout = new LinearLayout(this);
		advanceLayout.setLayoutParams(btnlayoutParams);
		toolLayout.addView(advanceLayout);

		Button btnChatInfo = new Button(this);
		btnChatInfo.setText("12.聊天信息上传");
		btnChatInfo.setOnClickListener(this);
		btnChatInfo.setId(71);
		advanceLayout.addView(btnChatInfo);

		Button btnClanStrInfo = new Button(this);
		btnClanStrInfo.setText("13.公会字符串相关检测");
		btnClanStrInfo.setOnClickListener(this);
		btnClanStrInfo.setId(72);
		advanceLayout.addView(btnClanStrInfo);

		Button btnRoleNameInfo = new Button(this);
		btnRoleNameInfo.setText("14.角色名称字符串检测");
		btnRoleNameInfo.setOnClickListener(this);
		btnRoleNameInfo.setId(73);
		advanceLayout.addView(btnRoleNameInfo);

		// Added last so the log sits below all the button rows and grows inside the scroll view.
		logView = new TextView(this);
		logView.setTextColor(Color.BLACK);
		logView.setText("");
		toolLayout.addView(logView);

		mainScrollView.addView(toolLayout);
		// The scroll view becomes the root, so the whole tool layout scrolls once the log gets
		// long.
		setContentView(mainScrollView);

		String pkName = this.getPackageName();
		// Reads the app's own package info; if it is not found, the trace is printed and no
		// version line is logged.
		try {
			String versionCode = String.valueOf(this.getPackageManager()
					.getPackageInfo(pkName, 0).versionCode);
			String versionName = this.getPackageManager().getPackageInfo(
					pkName, 0).versionName;
			logView.append("当前包版本: \n" + "versionCode:" + versionCode
					+ "\n" + "versionName:" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Forwards the restart to the SDK together with this activity.
		ZenraVexManager.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
