/*
 * Hosts the QR scanner. It builds its whole layout in code, opens the camera once a preview
 * surface exists, and hands decoded text to handleDecode. Camera start is split between onResume
 * and surfaceCreated and guarded by hasSurface, while onPause stops the capture handler before
 * closing the camera driver. Decoded text is routed by its length to the login screen, to a
 * background payment lookup, or to an error dialog. Every dialog built here finishes the activity
 * when it is closed.
 */
package com.sydarix.google.zxing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.sydarix.google.zxing.callback.ViewfinderView;
import com.sydarix.google.zxing.camera.CameraManager;
import com.sydarix.google.zxing.decoding.CaptureActivityHandler;
import com.sydarix.google.zxing.decoding.InactivityTimer;
import com.sydarix.images.EncodedImages;
import com.sydarix.images.HintImages;
import com.zenravex.sdkall.frame.SdkAllManagerImpl;
import com.zenravex.sdkall.frame.util.DisplayUtil;

import java.io.IOException;
import java.util.Vector;

/**
 * 打开相机扫描二维码，并根据扫描结果跳转登录页面或发起扫码支付
 */
public final class ScanQrcodeActivity extends Activity implements SurfaceHolder.Callback{

	private static final String TAG = ScanQrcodeActivity.class.getSimpleName();
	private SurfaceView surfaceView = null;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private Vector decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private boolean playBeep;
	private boolean vibrate;
	private CaptureActivityHandler captureHandler;
	private RelativeLayout overlayLayout;
	private RelativeLayout centerFrame;
	/**
	 * Integer display density, at least 1, used to size the title bar icons in pixels.
	 */
	private int scale = 1;
	RelativeLayout rootLayout;
	
	private Handler handler = new ScanResultHandler(this);

	private boolean scanLocked = false;

	/**
	 * Raw payment JSON, written by the worker thread in PayInfoRequestTask and read back by that
	 * same task; it is null until a request succeeds.
	 */
	String payInfoJson = null;

	AlertDialog dialog = null;

	/**
	 * Latest result dialog; DismissAndFinishListener dismisses it before finishing and does
	 * nothing while it is still null.
	 */
	ScanResultDialog messageDialog;

	/**
	 * Platform user id copied from the game info in handleDecode and sent with the payment lookup.
	 */
	String uid;

	/**
	 * Side of the square scan window in pixels; it is static and is recomputed in each onCreate as
	 * a third of the screen width.
	 */
	private static int scanFrameSize = 180;

	
	/** 在有界面的情况下首先调用这个方法 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialised here, before onResume reaches initCamera and CameraManager.get().
		CameraManager.init(getApplication());
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕点亮

		 // Density is truncated to an int and clamped to 1. For example, density 0.75 gives 0 and
		 // then 1, while 2.75 gives 2, which makes the back icon 110 by 80 pixels.
		 scale = (int) DisplayUtil.getDensity(this);
		 scale = scale < 1 ? 1 : scale;

		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		this.rootLayout = new RelativeLayout(this);
		rootLayout.setLayoutParams(containerParams);

		setContentView(rootLayout);
		// 预览界面
		RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		surfaceView = new SurfaceView(this);
		surfaceView.setLayoutParams(surfaceParams);
		
		// Children stack in the order they are added, so the camera preview sits under the overlay
		// added next.
		rootLayout.addView(surfaceView);

		RelativeLayout.LayoutParams overlayLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		overlayLayout = new RelativeLayout(this); // 装载半透明背景、取景框的布局
		overlayLayout.setLayoutParams(overlayLayoutParams);
		rootLayout.addView(overlayLayout);

		LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtil.dpToPx(this,45));
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout titleLayout = new LinearLayout(this); // 返回/扫一扫标题栏布局
		titleLayout.setLayoutParams(linearLayoutParams);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.setBackgroundColor(Color.WHITE);
		// Id 20 is the anchor that the top shade is placed below.
		titleLayout.setId(20);

		/** 返回 */
		LayoutParams btnReturnParams = new RelativeLayout.LayoutParams(55 * scale, 40 * scale);
		btnReturnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView ivReturn = new ImageView(this);
		ivReturn.setLayoutParams(btnReturnParams);
		ivReturn.setPadding(10, 0, 40, 0);
		Bitmap leftBitmap = new EncodedImages().getBackBitmap();
		BitmapDrawable leftDrawable = new BitmapDrawable(leftBitmap);
		ivReturn.setBackgroundDrawable(leftDrawable);
		ivReturn.setOnClickListener(new FinishOnClickListener(this));
		titleLayout.addView(ivReturn);

		/** 扫一扫图标 */
		LayoutParams ivScanLogoParams = new RelativeLayout.LayoutParams(50 * scale, 50 * scale);
		btnReturnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView ivScanLogo = new ImageView(this);
		ivScanLogo.setLayoutParams(ivScanLogoParams);

		Bitmap scanLogoBitmap = new EncodedImages().getScanLogoBitmap();
		BitmapDrawable scanLogoDrawable = new BitmapDrawable(scanLogoBitmap);
		ivScanLogo.setBackgroundDrawable(scanLogoDrawable);
		titleLayout.addView(ivScanLogo);

		/** 扫一扫 */
		TextView tvScan = new TextView(this);
		tvScan.setText("  扫 一扫");
		tvScan.setGravity(Gravity.CENTER_VERTICAL);
		tvScan.setTextColor(Color.parseColor("#000000"));
		tvScan.setLayoutParams(titleParams);
		float textSize = 18;
		tvScan.setTextSize(textSize);
		tvScan.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
		titleLayout.addView(tvScan);
		overlayLayout.addView(titleLayout);

		viewfinderView = new ViewfinderView(this);
		overlayLayout.addView(viewfinderView);
		
		int height = getResources().getDisplayMetrics().heightPixels;
		scanFrameSize=getResources().getDisplayMetrics().widthPixels / 3;

		// Example: a 1080 by 1920 pixel screen gives a 360-pixel scan window and a top shade of
		// (1920 - 360 - 80) / 2 = 740 pixels.
		RelativeLayout.LayoutParams topTransparentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(height - scanFrameSize - 80) / 2);
		topTransparentParams.addRule(RelativeLayout.BELOW, 20);
		ImageView ivTopOverlayTrans = new ImageView(this);
		ivTopOverlayTrans.setId(1);
		ivTopOverlayTrans.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
		ivTopOverlayTrans.setLayoutParams(topTransparentParams);

		// The left shade fills the row beside the window: it lies below the top shade (1), above
		// the bottom shade (4) and left of the center frame (15).
		RelativeLayout.LayoutParams leftTransparentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				scanFrameSize);
		leftTransparentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftTransparentParams.addRule(RelativeLayout.BELOW, 1);
		leftTransparentParams.addRule(RelativeLayout.ABOVE, 4);
		leftTransparentParams.addRule(RelativeLayout.LEFT_OF, 15);
		ImageView ivLeftOverlayTrans = new ImageView(this);
		ivLeftOverlayTrans.setId(2);
		ivLeftOverlayTrans.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
		ivLeftOverlayTrans.setLayoutParams(leftTransparentParams);

		// The center frame, id 15, is the scan window itself, centred horizontally under the top
		// shade; the side and bottom shades align against this id.
		RelativeLayout.LayoutParams cropParams = new RelativeLayout.LayoutParams(scanFrameSize, scanFrameSize);
		cropParams.addRule(RelativeLayout.BELOW, 1);
		cropParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		centerFrame = new RelativeLayout(this); // 装载半透明
		centerFrame.setId(15);
		centerFrame.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
		centerFrame.setLayoutParams(cropParams);

		RelativeLayout.LayoutParams pictureParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				scanFrameSize);
		// The right column mirrors the left shade and also carries the hint image and text.
		pictureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		pictureParams.addRule(RelativeLayout.BELOW, 1);
		pictureParams.addRule(RelativeLayout.ABOVE, 4);
		pictureParams.addRule(RelativeLayout.RIGHT_OF, 15);

		LinearLayout picScanLayout = new LinearLayout(this);
		picScanLayout.setOrientation(LinearLayout.VERTICAL);
		picScanLayout.setId(3);
		picScanLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
		picScanLayout.setLayoutParams(pictureParams);
		picScanLayout.setGravity(Gravity.CENTER);

		// The hint image is a fixed 100 by 100 pixels and is not scaled by density.
		LinearLayout.LayoutParams lightParams = new LinearLayout.LayoutParams(100, 100);
		ImageView ivLight = new ImageView(this);
		ivLight.setLayoutParams(lightParams);
		ivLight.setBackgroundDrawable(new BitmapDrawable(new HintImages().getHintBitmap()));
		picScanLayout.addView(ivLight);

		TextView tvPicScan = new TextView(this);
		tvPicScan.setText("请将取景框对准二维码\n手机需联网");
		tvPicScan.setGravity(Gravity.CENTER);
		tvPicScan.setTextColor(Color.WHITE);
		picScanLayout.addView(tvPicScan);

		RelativeLayout.LayoutParams bottomTransparentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		bottomTransparentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The bottom shade fills everything from below the center frame down to the bottom edge.
		bottomTransparentParams.addRule(RelativeLayout.BELOW, 15);
		ImageView ivBottomOverlayTrans = new ImageView(this);
		ivBottomOverlayTrans.setId(4);
		ivBottomOverlayTrans.setLayoutParams(bottomTransparentParams);
		ivBottomOverlayTrans.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));

		// The shades are added after the viewfinder view, so they draw above it; RelativeLayout
		// resolves the id rules between siblings whatever order they are added in.
		overlayLayout.addView(ivLeftOverlayTrans);
		overlayLayout.addView(ivTopOverlayTrans);
		overlayLayout.addView(ivBottomOverlayTrans);
		overlayLayout.addView(centerFrame);
		overlayLayout.addView(picScanLayout);

		// Created last; onDestroy shuts it down.
		inactivityTimer = new InactivityTimer(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item closes the scanner in the same way as the back arrow.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * 初始化摄像头，如果打开失败则显示相机权限被禁止的对话框
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// Both IOException and RuntimeException are treated as a blocked camera and answered with
		// the permission dialog, which finishes the activity when closed.
		try {
			CameraManager.get().openDriver(surfaceHolder); // 用surfaceHolder初始化camera
		} catch (IOException ioe) {
			showCameraPermissionDialog();
		} catch (RuntimeException e) {
			showCameraPermissionDialog();
		}
		// Created once per resume cycle: onPause sets it back to null, so the next initCamera
		// builds a new one with the current formats and character set.
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}
	
	private void resetStatusView() {
	}

	/**
	 * 显示相机权限被禁止的对话框，点击确定或取消对话框时关闭ScanQrcodeActivity页面
	 */
	private void showCameraPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("应用调用摄像头权限被禁止，请设置应用获取摄像头权限后重新登录扫码！");
		builder.setPositiveButton("确定", new FinishOnDialogClickListener(this));
		builder.setOnCancelListener(new FinishOnDialogCancelListener(this));
		builder.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			// Quit before closeDriver, and set to null so that initCamera creates a fresh one on
			// resume.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}
	
	/**
	 * 获取取景框view
	 */
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * 处理扫描成功后的结果
	 */
	public void handleDecode(Result obj, Bundle bundle) {
		inactivityTimer.onActivity();
		inactivityTimer.onActivity();
		resetStatusView();
		String result = obj.getText();
		if (result.equals("") || result == null) {
			Toast.makeText(this, "请扫描游戏内的二维码!", Toast.LENGTH_SHORT).show();
		} else {
			// uid keeps its previous value when no game info is present.
			if (SdkAllManagerImpl.gameInfo != null) {
				uid = SdkAllManagerImpl.gameInfo.platformUserId;
			}
			// 根据二维码内容的长度区分：36个字符为登录，56个字符为扫码支付
			if (result.length() == 36) { // 登入游戏
				// Login hands the text to ScanFinishActivity under the "result" extra and finishes
				// here, so going back does not reopen the camera.
				Bundle data = new Bundle();
				data.putString("result", obj.getText());
				Intent intent = new Intent(ScanQrcodeActivity.this, ScanFinishActivity.class);
				intent.putExtras(data);
				this.startActivity(intent);
				this.finish();
			} else if (result.length() == 56) { // 扫码支付
				// The lookup does network I/O, so it runs on a new thread and posts its outcome
				// back with runOnUiThread; the scanner stays open in the meantime.
				new Thread(new PayInfoRequestTask(this,result)).start();
			} else {
				// Any other length shows a one-button dialog that dismisses itself and finishes
				// the activity.
				showDialog("退出扫描", "非常抱歉，没有扫到正确的信息，\n请扫描游戏网页的二维码！");
			}

		}

	}

	/**
	 * Replaces messageDialog with a new ScanResultDialog whose button runs
	 * DismissAndFinishListener; callers off the UI thread reach it through runOnUiThread.
	 */
	void showDialog( String buttonText, String msg) {

		messageDialog = new ScanResultDialog(this, new DismissAndFinishListener(this));
		messageDialog.showResult(buttonText, msg);
	}
	
	/**
	 * Returns the capture handler, not the local result handler; it is null before the camera is
	 * initialised and after onPause.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}


	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// hasSurface keeps initCamera from running twice when both onResume and this callback see
		// the surface.
		if (!hasSurface) { // surfaceView已经准备就绪，并且surface已经被创建
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that the next onResume waits for surfaceCreated instead of using a surface
		// that is gone.
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();

		SurfaceHolder surfaceHolder = surfaceView.getHolder();// 获得surfaceHolder引用
		if (hasSurface) {
			// surface已经存在，直接在这里初始化camera
			initCamera(surfaceHolder);
		} else {
			// Otherwise the camera starts later in surfaceCreated; the push-buffer type is what
			// camera preview needs on older Android versions.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置类型
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep is turned off whenever the ringer is silent or on vibrate.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		vibrate = true; // 是否开启震动

	}
	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}
}
