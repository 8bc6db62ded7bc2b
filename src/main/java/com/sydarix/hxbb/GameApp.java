/*
 * Launcher activity for a Cocos2d-x game that prepares local files, checks for updates and then
 * starts the GL engine. In onCreate it creates the init handler, starts InitThread to copy bundled
 * config files and calls SDKManager.init. Once both the copy and onSDKInit have posted code 2, the
 * native update check runs on a worker thread, and onCheckUpdateResult routes to a reboot dialog,
 * the update screen or initializeGame. Static Notify* methods post Messages to m_UpdateHandler or
 * m_InitHandler, so their view changes run on the main thread; m_UpdateHandler exists only after
 * initUpdateView. The activity also tracks battery state, flips landscape by sensor angle and
 * re-hides the navigation bar on a one-second timer countdown.
 */
package com.sydarix.hxbb;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydarix.quick.R;
import com.sydarix.sdk.SDKManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.cocos2dx.lib.Cocos2dxVideoHelper;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class GameApp extends Cocos2dxActivity
{
    public static final String SDK_TAG = "Quick";
    
	// Created in initBatteryStateMonitor during onCreate, registered in onResume and unregistered
	// in onPause, so the receiver only listens while the activity is in the foreground.
	private IntentFilter batteryLevelFilter;
	private BroadcastReceiver batteryLevelRcvr;
	
    // Runs when the class is loaded, before any native method below can be called; on Android the
    // name "game" resolves to libgame.so.
    static 
    {
        System.loadLibrary("game"); 
    }
    
    private native String getHttpNoticeUrl();

    private static native String getHttpShareUrl();

    public static native String getDownloadURL();

    public static native void AndroidNotify(int cmd, int wParam, int lParam);
    public static native void nativeSetChannelName(String sChannelName);
    public static native void nativeSetIsYingYongbao();
    
    // Returns a URL looked up by name; openWebview asks for "HttpServerAddressNotice".
    public static native String getURL(String urlname);

    // Opens the URL held in SDKManager.m_sUpdateUrl through openLink; sLink only appears in the
    // log line.
    public static void OpenFileLink(String sLink)
    {
    	String sUpdateUrl = SDKManager.m_sUpdateUrl;
		Log.e("hxbb", "OpenFileLink" + String.format("%s,%s", sLink, sUpdateUrl));
    	getApp().openLink(sUpdateUrl);
    }

    // Safe to call from any thread, because the dialog is built inside runOnUiThread. The positive
    // button finishes the activity; the negative button does nothing beyond the dialog's own
    // dismiss on click.
    public static void showExitDialog()
    {
    	GameApp.getApp().runOnUiThread(new Runnable() {

			@Override
			public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(GameApp.getApp()); 
                
                String sExitTip = GameApp.getApp().getString(R.string.hx_exittip);
                String sExitYes = GameApp.getApp().getString(R.string.hx_exityes);
                String sExitNo = GameApp.getApp().getString(R.string.hx_exitno);
                
                builder.setMessage(sExitTip);
                builder.setPositiveButton(sExitYes, new DialogInterface.OnClickListener() { 
                     public void onClick(DialogInterface dialog, int which) { 
                    	 GameApp.getApp().finish();
                    	} 
                 }); 

                builder.setNegativeButton(sExitNo, new DialogInterface.OnClickListener() { 
                     public void onClick(DialogInterface dialog, int which) { 
                       //关闭Dialog 
                     } 
                 }); 
                       
                builder.create().show(); 
			}
    		
    	});
    }
    
    // Singleton set by the constructor; every static helper below reaches the activity through
    // getApp(), so they need an instance to exist first.
    private static GameApp gameApp = null;
    // Lazily filled by getAssetsOutDir and kept for the life of the process.
    private static String m_FilesDir = null;
    private static String m_CacheDir = null;
    public static String app_id = "";
    public static String product_id = "";
    public static String channel_id = "";
    public static String updateAddr = "";
    // Fetched in onResume and used by onKeyDown for the volume keys.
    public static AudioManager mAudioManager;
    private static Handler m_InitHandler;
    private static Handler m_TimerHandler;
	// Countdown in one-second timer ticks; when a tick brings it from positive to zero, the
	// navigation bar is hidden again.
	private static long m_nTimerEplase = 0;
	private static long m_nSDKEplase = 0;
    private static String strMyChannelId = "";
    private static String m_PackageName;
    // Set by InitThread once its file copy finishes; read by the code 2 branch of m_InitHandler.
    private boolean m_bAppInit = false;
    // Set by onSDKInit and cleared again when the update check starts, so a later code 2 message
    // cannot start a second check.
    private boolean m_bSDKInit = false;
    // Taken from arg2 of a form message whose type is 12.
    public int m_nForceUpdateType = 0;
    public int m_HideDelay = 0;
    private final String LOG_TAG = "hxbb";
    
    // The static reference is taken here, so it points to the most recently constructed instance.
    public GameApp()
    {
    	gameApp = this;
    }
    
    public static GameApp getApp()
    {
    	return gameApp;
    }
    
    public static String GetPackageName()
    {
    	return getApp().getPackageName();
    }
    
    // The first call reads the app's internal files directory and caches its absolute path; later
    // calls return the cached string without touching the activity.
    public static String getAssetsOutDir()
    {
    	if (m_FilesDir != null)
    		return m_FilesDir;
    	
    	m_FilesDir = getApp().getFilesDir().getAbsolutePath();
		Log.d("getAssetsOutDir", m_FilesDir);
    	
    	return m_FilesDir;
    }
    
    // Subdirectory "cache" under the files directory, for example "<files>/cache"; onCreate passes
    // it to setUpBreakpad.
    public static String getCacheOutDir()
    {
    	return getAssetsOutDir() + "/cache";
    }

    // Uses the external cache directory when it exists, otherwise the internal cache, because
    // getExternalCacheDir returns null when shared storage is not available.
    public static String getLogOutDir()
    {
    	if (getApp().getExternalCacheDir() != null)
    		return getApp().getExternalCacheDir().getAbsolutePath();
    	return getApp().getCacheDir().getAbsolutePath();
    }
    
    public static void ExitGame()
    {
    	getApp().finish();
    }
    
    public static void hideUpdateview()
    {
    	getApp().hideWebview();
    }
    
    // Hides rather than destroys the view, so resumeWebView can show it again with its page
    // intact. The flag is set before the visibility change and resumeWebView clears it again.
    private void hideWebview()
    {
    	runOnUiThread(new Runnable() 
    	{
            @Override
            public void run() 
            {
                if (null != m_webView)
                {
                    try
                    {
                    	m_webView.mGoneBecauseHideWebview = true;
                    	m_webView.setVisibility(View.GONE);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    public static void closeUpdateView()
    {
    	getApp().removeWebView();
    }
    
    public static void resumeUpdateview()
    {
    	getApp().resumeWebView();
    }
    
    // Undoes hideWebview: the flag is cleared and the view made visible, again on the UI thread.
    // With no view open this only logs.
    private void resumeWebView()
    {
        runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
    			Log.e("GameApp", String.format("private void resumeWebView() m_webView=%s", m_webView));
            	if (null != m_webView)
                {
                    try
                    {
                    	m_webView.mGoneBecauseHideWebview = false;
                    	m_webView.setVisibility(View.VISIBLE);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    public static void openUpdateview(int left, int top)
    {
    	getApp().openWebview(left, top);
    }
    
    private HTML5WebView m_webView = null;
    private int m_webViewWidth = 0;
    private int m_webViewHeight = 0;

    // Each call creates a new HTML5WebView at the given position and stores it in m_webView. The
    // URL is "<notice address>?packageName=<package>&productId=<product id>", built with plain
    // string formatting. Any exception during creation or loading is printed and leaves the
    // activity running.
    private void openWebview(final int left, final int top)
    {
        runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
                try
                {
                	m_webView = new HTML5WebView(GameApp.getApp(), left, top);
                	Log.i("hxbb", "getURL");
                	
                	String Url = String.format("%s?packageName=%s&productId=%s", GameApp.getURL("HttpServerAddressNotice"), GameApp.getApp().getPackageName(), SDKManager.GetProductId());
                	Log.i("hxbb", Url);
                	
                	m_webView.loadUrl(Url);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    
    // Releases the view's drawing cache, web cache and the view itself, then drops the reference
    // so hide and resume become no-ops. All cookies are removed; CookieSyncManager.createInstance
    // must run before getInstance, and sync pushes the removal to storage.
    private void removeWebView()
    {
        runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
                if (null != m_webView)
                {
                    try
                    {
                    	m_webView.destroyDrawingCache();
                    	m_webView.clearCache(true);
                        m_webView.destroy();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    m_webView = null;
                }
                
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.createInstance(GameApp.getApp());
                CookieSyncManager.getInstance().sync();
            }
        });
    }

    // Each Notify* method below only fills a Message and posts it to m_UpdateHandler, which is
    // created in initUpdateView; the handler then does the view work on the main thread. This one
    // opens the retry-or-exit failure dialog.
    public static void NotifyFail()
    {
    	Message message = new Message();
		message.what = UPDATE_ENGINE_NOTIFY_FAIL;

        m_UpdateHandler.sendMessage(message);
    }
	
    // Posts code 8, for which the handler only logs.
    public static void NotifyDownloadEnd()
    {
    	Message message = new Message();
		message.what = UPDATE_ENGINE_NOTIFY_DOWNLOADEND;
		
        m_UpdateHandler.sendMessage(message);
    }
	
    // Posts to m_InitHandler, whose cases handle codes 2 to 5. CopyAssetsWithoutVersion sends code
    // 1 with a percentage string, which has no case in that handler.
    private static void NotifyMsg_Init(String msg, int type)
    {
    	Message message = new Message();
		message.what = type;
    	
    	message.obj = msg;
		
        m_InitHandler.sendMessage(message);
    }

    // Shown as the status text of the update screen.
    public static void NotifyMsg(String msg)
    {
    	Message message = new Message();
		message.what = UPDATE_ENGINE_NOTIFY_MSG;
		message.obj = msg;
		
        m_UpdateHandler.sendMessage(message);
    }
    
    // Shows the text and starts a new UpdateThread, so each START message launches one native
    // resource update.
    public static void NotifyStart(String msg)
    {
    	Message message = new Message();
		message.what = UPDATE_ENGINE_NOTIFY_START;
		message.obj = msg;
		
        m_UpdateHandler.sendMessage(message);
    }
    
    // Leads to initializeGame, replacing the update screen with the game view.
    public static void NotifyEnd()
    {
    	Message message = new Message();
		message.what = UPDATE_ENGINE_NOTIFY_END;
		
        m_UpdateHandler.sendMessage(message);
    }
    
    // count is a percent placed in arg1; the progress bar max is 100, so 37 shows "…37%" and a bar
    // about a third full.
    public static void NotifyStep(int count)
    {
    	Message message = new Message();
		message.what = UPDATE_ENGINE_NOTIFY_STEP;
		message.arg1 = count;
		
        m_UpdateHandler.sendMessage(message);
    }

    public static void onCheckUpdateResult(int result)
    {
    	// A result of -2 opens the reboot dialog. Above 0 opens the update screen; 0 and other
    	// negatives start the game.
    	if (result == -2)
    	{
    		NotifyMsg_Init("", 5);
    	}
    	else if(result > 0)
		{
			NotifyMsg_Init("", 3);  // 有更新切换到动态界面
		}
		else
		{
			NotifyMsg_Init("", 4);  // 无更新，进入游戏
		}
    }
    
    // The local version string is shown in m_CurVer along with its label, both hidden until this
    // arrives.
    public static void NotifyLocalVersion(String msg)
    {
    	Message message = new Message();
		message.what = UPDATE_ENGINE_NOTIFY_LOCALVERSION;
		message.obj = msg;
		
        m_UpdateHandler.sendMessage(message);
    }
    
    // Same as the local version, for m_NewVer and its label.
    public static void NotifyLatestVersion(String msg)
    {
    	Message message = new Message();
		message.what = UPDATE_ENGINE_NOTIFY_LATESTVERSION;
		
		message.obj = msg;
		
        m_UpdateHandler.sendMessage(message);
    }
    
    // defaultValue becomes the percent text as given, and percent moves the progress bar.
    public static void NotifyDownLoadSize(String defaultValue, int percent)
    {
    	Message message = new Message();
		message.what = UPDATE_ENGINE_NOTIFY_DOWNLOADSIZE;
		message.obj = defaultValue;
		message.arg1 = percent;
		
		
        m_UpdateHandler.sendMessage(message);
    }
    
    // Size is inserted into the large-download dialog's text.
    public static void NotifyDownLoadSizeTooLarge(String Size)
    {
    	Message message = new Message();
		message.what = UPDATE_ENGINE_NOTIFY_DOWNLOADTOOLARGE;
		message.obj = Size;
		
        m_UpdateHandler.sendMessage(message);
    }
    
    // type picks the tip text and later how the OK and cancel buttons react; totalsize is only
    // used for type 4 and URL is stored in m_AppUrl.
    public static void NotifyShowForm(int type, int totalsize, String URL)
    {
    	Message message = new Message();
		message.what = UPDATE_ENGINE_NOTIFY_FORM;
		message.obj = URL;
		message.arg1 = type;
		message.arg2 = totalsize;
		
        m_UpdateHandler.sendMessage(message);
    }
    
    private TextView m_UpdateInfo;
    private TextView m_Percent;
    private TextView m_GameTitle;
    private TextView m_GameTips;
    private TextView m_CurVer;
    private TextView m_CurVerLabel;
    private TextView m_NewVer;
    private TextView m_NewVerLabel;
    // Panel holding the tip and the two buttons; hidden until a form message arrives and hidden
    // again by either button.
    private RelativeLayout m_RL;
    private String m_AppUrl;
    private Button m_BtnCancel;
    private Button m_BtnOK;
    private ProgressBar m_updateProgress;
    private CheckUpdateThread m_CheckUpdateThread;
    private UpdateThread m_UpdateThread;
    private InitThread m_InitThread;
    // Counters used by GetFilesCount and CopyAssetsWithoutVersion to compute the copy percentage.
    private int m_FilesCount = 0;
    private int m_CopyCount = 0;
    private int m_TotalSize = 0;
    // Static so the static Notify* methods can reach it; null until initUpdateView runs.
    private static Handler m_UpdateHandler;

    // Message codes for m_UpdateHandler; code 12 shares the plain-message branch with code 1.
    public static final int UPDATE_ENGINE_NOTIFY_MSG = 1;
    public static final int UPDATE_ENGINE_NOTIFY_START = 2;
    public static final int UPDATE_ENGINE_NOTIFY_END = 3;
    public static final int UPDATE_ENGINE_NOTIFY_STEP = 4;
    public static final int UPDATE_ENGINE_NOTIFY_LOCALVERSION = 5;
    public static final int UPDATE_ENGINE_NOTIFY_LATESTVERSION = 6;
    public static final int UPDATE_ENGINE_NOTIFY_DOWNLOADSIZE = 7;
    public static final int UPDATE_ENGINE_NOTIFY_DOWNLOADEND = 8;
    public static final int UPDATE_ENGINE_NOTIFY_DOWNLOADTOOLARGE = 9;
    public static final int UPDATE_ENGINE_NOTIFY_FAIL = 10;
    public static final int UPDATE_ENGINE_NOTIFY_FORM = 11;
    public static final int UPDATE_ENGINE_NOTIFY_DOWNLOADNEW = 12;
    // Type of the last form shown, read by both button listeners to choose the next step.
    private int m_FormType;
    
    //动态更新返回
    public static native void nativeStartResourceUpdate();
    public static native void nativeCheckUpdate();
    // The argument is chosen by the OK and cancel buttons on the update form.
    public static native void nativeContinueResourceUpdate(int nForceUpdateType);
	public static native int nativeGetNotifyEnable(int nNotifyType);
    public static native void nativeExitGame();
    public static native void nativeDestroy();
    
    // Runs the native update check off the main thread so the UI stays responsive while it blocks;
    // afterwards it logs the download URL.
    public class CheckUpdateThread extends Thread 
    {  
    	public void run() 
            { 
    		nativeCheckUpdate();
            Log.e("hxbb appurl", getDownloadURL());
            } 
             
        }  
    
    // Runs the native resource update off the main thread; started once for each START message.
    public class UpdateThread extends Thread 
    {  
    	public void run() 
            { 
    		nativeStartResourceUpdate();
    		
            } 
             
        }  
    
    // Prepares local files and then reports itself done through m_InitHandler.
    public class InitThread extends Thread 
    {  
    	public void run() 
            {
    		//拷贝文件
    		
    		for (int i = 0; i < Dir.length; i++)
    		{
    			// Makes sure "cache" and "res" exist under the files directory before files are
    			// written into them.
    			File filesdir = new File(getAssetsOutDir() + "/" + Dir[i]);
    			if (!filesdir.exists()) 
    			{    
    				filesdir.mkdirs();    
    			} 
    		}

    		try
    		{
    			// The same six paths as the copy list below; removing them first means the copies
    			// always come from the current assets.
    			String oldfiles[] = {"res/fl.ljpi", "res/ver.ljvi", "res/2863654426", "res/3656893336", "res/3335971855", "res/2370239861"};
    			for (int i = 0; i < oldfiles.length; i ++)
    			{
    				File oldFile = new File(getAssetsOutDir() + "/" + oldfiles[i]);
    				if (oldFile.exists())
    				{
    					oldFile.delete();
    				}
    			}
    		}
    		catch (Exception e)
    		{
    			e.printStackTrace();
    		}
    		
    		try 
    		{
    			// These files are deleted just above, so appending here writes each of them from
    			// empty. One try block covers the whole loop, so a failed asset stops
    			// every copy after it.
    			String cachefiles[] = {"res/fl.ljpi", "res/ver.ljvi", "res/2863654426", "res/3656893336", "res/3335971855", "res/2370239861"};
    			for (int i = 0; i < cachefiles.length; i ++)
    			{
    				File destFile = new File(getAssetsOutDir() + "/" + cachefiles[i]);
    				{
    					// The asset path and the destination path are the same relative name.
    					InputStream in = getAssets().open(cachefiles[i]);  
    					OutputStream out = new FileOutputStream(destFile, true);
    					byte[] buffer = new byte[1024];
    					int readBytes = 0;
    					while ((readBytes = in.read(buffer)) > 0) 
    					{
    						out.write(buffer, 0, readBytes);
    					}
    					out.close();
    					in.close();
    					// 200 ms pause after each file, so the six copies take at least 1.2
    					// seconds.
    					Thread.sleep(200);
    				}
    			}
    		} 
    		catch(Exception e) 
            {   
    			e.printStackTrace();
            } 
    		
    		try
    		{
    			// Reads one of the freshly copied files; a failure is only printed, so the thread
    			// still marks init done and posts code 2.
    			SDKManager.LoadProductConfig(getAssetsOutDir() + "/res/3335971855");
    		}
    		catch (Exception e)
    		{
    			e.printStackTrace();
    		}

    		// The flag is set before the message is posted, so the code 2 handler sees it as true.
    		m_bAppInit = true;
    		NotifyMsg_Init("", 2);

            } 
             
        }  
    
    // Order matters: m_InitHandler must exist before StartInit, because InitThread posts to it.
    // The timer handler is likewise created before the timer that feeds it.
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MultiDex.install(getApplicationContext());
  
        Log.d("hxbb", "app start");

        // Hands the native crash reporter the cache subdirectory as its output path.
        setUpBreakpad(getCacheOutDir());
        
        // Created on the main thread with no explicit Looper, so it binds to the main looper and
        // all its cases run on the UI thread.
        m_InitHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
            	switch (msg.what)
                {
					// Both the init thread and onSDKInit post code 2. The update check starts only
					// once both flags are true. The SDK flag is cleared here, so when both messages
					// find both flags true, only the first starts a check.
					case 2:
						if (m_bAppInit && m_bSDKInit)
						{
							m_bSDKInit = false;
							StartCheckUpdate();
						}
						break;
                	// initUpdateView must run before NotifyStart, because it creates the
                	// m_UpdateHandler that NotifyStart posts to.
                	case 3:
                		initUpdateView();
						NotifyStart("Start Update");  // 有更新切换到动态界面
                		break;
                	case 4:
                		initializeGame();   // 无更新，进入游戏
                		break;
                	// Reached when onCheckUpdateResult got -2.
                	case 5:
                		dialogRebootExit();
                		break;
                }
            }
        };
        
        // Each tick lowers a positive countdown by one. For example, onIMEActived(2) sets it to 3,
        // and the third tick after that brings it to 0 and calls hideNavigation. A countdown
        // already at 0 is left alone.
        m_TimerHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
            	switch (msg.what)
                {
                	case 1:
                		if (m_nTimerEplase > 0)
                		{
                			m_nTimerEplase--;
                			if (m_nTimerEplase <= 0)
                			{
                				hideNavigation();
                			}
                		}
                		break;
                }
            	
            	super.handleMessage(msg);
            }
        };
        
        // TimerTask runs on the timer's own thread, so it only posts code 1 and lets
        // m_TimerHandler touch the window on the main thread; first run is immediate, then every
        // 1000 ms.
        java.util.Timer timer = new java.util.Timer();
        java.util.TimerTask task = new java.util.TimerTask() 
        {
            public void run() 
            {
            	Message message = new Message();
            	message.what = 1;
            	m_TimerHandler.sendMessage(message);
            }
        };
        timer.schedule(task, 0, 1000); 
        
        // m_bSDKInit is set only by onSDKInit.
        SDKManager.init(this);
        Log.d("hxbb", "splash");
        
        m_PackageName = this.getApplicationInfo().packageName;

        StartInit();
        
    	initBatteryStateMonitor();
    	
    	// rotation is in degrees. Only readings within 10 degrees of 90 or 270 change the
    	// orientation: for example 85 gives reverse landscape and 265 gives landscape. Readings
    	// near 180 do nothing, and readings below 10 or above 350 are skipped by the outer check;
    	// the strict bounds mean exactly 80 or 100 also do nothing.
    	mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }

                if (rotation >= 10 && rotation <= 350) {
                    if (rotation < 100 && rotation > 80) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (rotation < 190 && rotation > 170) {
                    } else if (rotation < 280 && rotation > 260) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };
        // Without a usable sensor the listener is left disabled and the orientation stays as the
        // system sets it.
        if (mOrientationListener.canDetectOrientation()){ 
        	mOrientationListener.enable();
        } else{ 
        	mOrientationListener.disable();
        }
    }

    // Replaces the content view with the update layout, hides the version labels and form panel
    // until messages reveal them, wires both buttons and creates m_UpdateHandler. Notify* calls to
    // m_UpdateHandler need this to have run first.
    public void initUpdateView()
    {
    	Log.d("hxbb", "update start");
        setContentView(R.layout.hx_update);
        
        m_UpdateInfo = findViewById(R.id.TextView01);
        m_Percent = findViewById(R.id.textView1);
        m_Percent.setText("");
        m_GameTitle = findViewById(R.id.textView3);
        String sGameTitle = gameApp.getString(R.string.app_name);
        m_GameTitle.setText(sGameTitle);
        m_GameTips = findViewById(R.id.textView4);

        m_CurVerLabel = findViewById(R.id.textViewCurVerLabel);
        m_CurVerLabel.setVisibility(View.INVISIBLE);
        m_CurVer = findViewById(R.id.TextViewCurVer);
        m_CurVer.setVisibility(View.INVISIBLE);
        m_NewVerLabel = findViewById(R.id.TextViewNewVerLabel);
        m_NewVerLabel.setVisibility(View.INVISIBLE);
        m_NewVer = findViewById(R.id.TextViewNewVer);
        m_NewVer.setVisibility(View.INVISIBLE);
        m_RL = findViewById(R.id.RelativeLayout);
        m_BtnCancel = findViewById(R.id.button1);
        m_BtnOK = findViewById(R.id.button2);
        m_updateProgress = findViewById(R.id.customProgressBar);
        m_updateProgress.setMax(100);
        m_updateProgress.setProgress(0);
        m_updateProgress.setVisibility(View.VISIBLE);
        m_RL.setVisibility(View.INVISIBLE);

		//取消按钮事件
		m_BtnCancel.setOnClickListener(new View.OnClickListener() {
			// Form types -1 and 4 end the process; any other type tells the native update to
			// continue with -1.
			public void onClick(View v) {
				m_RL.setVisibility(View.GONE);
				
				if (m_FormType == -1 || m_FormType == 4)
				{
					getApp().finish();
					System.exit(0);
				}
				else
				{
					nativeContinueResourceUpdate(-1);
				}
			}

		});
		
		//确认下载
		m_BtnOK.setOnClickListener(new View.OnClickListener() {
			// Maps the form type to the value passed to nativeContinueResourceUpdate: 1 gives 2, 3
			// gives 4, 4 and 5 give 6, and 2 or any other type gives -1. For example, type 3 leads
			// to nativeContinueResourceUpdate(4).
			public void onClick(View v) {
				
				m_RL.setVisibility(View.GONE);
				
				int resumeUpdate = 0;
				
				Log.e("hxbb appurl", String.format("%d-%d", m_FormType, SDKManager.m_platfromId));
				
				switch (m_FormType)
				{
				// Type -1 restarts the update through NotifyStart instead of calling the native
				// continue, which the check below skips.
				case -1:
					resumeUpdate = -1;
					NotifyStart("Start Update");
					break;
				case 1:
					resumeUpdate = 2;
					break;
				case 2:
					//getDownloadURL获取更新界面下载链接
					resumeUpdate = -1;
					// Type 2 also opens the download link in a browser before continuing with -1.
					m_AppUrl = getDownloadURL();

                    Log.e("hxbb appurl", m_AppUrl);

            		// The stock browser, or the system's choice when it is not installed.
            		openLink(m_AppUrl);
					break;
				case 3:
					resumeUpdate = 4;
					break;
				case 4:
					resumeUpdate = 6;
					break;
				case 5:
					resumeUpdate = 6;
					break;
				default:
					resumeUpdate = -1;
					break;
				}
				
				if (m_FormType != -1)
				{
					nativeContinueResourceUpdate(resumeUpdate);
				}
				
			}
		});
    	
        
        // Handles every update-screen message on the UI thread. The literal strings are defaults
        // that stay in use if a resource lookup throws.
        m_UpdateHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
            	String sFailTitle = "更新失败";
            	String sFailMsg = "请确保网络畅通后，重试！";
            	String sExityes = "重试";
            	String sExitNo = "退出";
            	String sGoThrough = "继续";

            	try
            	{
            		sFailTitle = gameApp.getString(R.string.hx_strinfo_update_fail_tip);
                	sFailMsg = gameApp.getString(R.string.hx_strinfo_update_retry_tip);
                	sExityes = gameApp.getString(R.string.hx_strinfo_retry);
                	sExitNo = gameApp.getString(R.string.hx_strinfo_exit);
                	sGoThrough = gameApp.getString(R.string.hx_strinfo_go_on);
            	} 
            	catch (Exception e)
            	{
            		e.printStackTrace();
            	}
            	
            	switch (msg.what)
                {
                	case UPDATE_ENGINE_NOTIFY_MSG:
                	case UPDATE_ENGINE_NOTIFY_DOWNLOADNEW:
                		Log.d("hxbb", "UPDATE_ENGINE_NOTIFY_MSG" + msg.obj);
                   	 m_UpdateInfo.setText((String)msg.obj);
                   	 
                   	 break;
                   	 
                	case UPDATE_ENGINE_NOTIFY_START:
                   	 Log.d("hxbb", "UPDATE_ENGINE_NOTIFY_START");
                    	 m_UpdateInfo.setText((String)msg.obj);
                    	 
                    	 StartUpdate();
                    	 break;
                    	 
                	// Not cancelable, so the user must pick a button. The positive button only
                	// dismisses, and the negative one finishes the activity and ends the process.
                	case UPDATE_ENGINE_NOTIFY_FAIL:
                		Log.d("hxbb", "UPDATE_ENGINE_NOTIFY_FAIL");
                		AlertDialog.Builder builder = new AlertDialog.Builder(GameApp.this); 

                        builder.setTitle(sFailTitle);
                        builder.setMessage(sFailMsg);
                        builder.setPositiveButton(sExityes, new DialogInterface.OnClickListener() { 
                             public void onClick(DialogInterface dialog, int which) { 
                               //关闭Dialog 
                            	} 
                         }); 

                        builder.setNegativeButton(sExitNo, new DialogInterface.OnClickListener() { 
                             public void onClick(DialogInterface dialog, int which) { 
                            	 finish();
                            	 System.exit(0);
                            	 
                             } 
                         }); 
                        
                        builder.setCancelable(false);
                        
                        builder.create().show(); 
                    	 
                     break;  
                     
                	case UPDATE_ENGINE_NOTIFY_FORM:
                	{
                		// Type and URL are stored before the switch so the button listeners read
                		// this form's values.
                		m_FormType = msg.arg1;
                		m_AppUrl = (String)msg.obj;
                		
                		Log.d("hxbb", String.format("UPDATE_ENGINE_NOTIFY_FORM=%d,%d", msg.arg1, msg.arg2));
                		// Runs exactly once. The panel is shown for every type, including ones
                		// with no case below, which keep the previous tip text.
                		for(int i = 0; i < 1; i++)
                		{
                			switch (msg.arg1)
                			{
                			case -1:
                				m_GameTips.setText(getString(R.string.hx_getinternetfail));
                				break;

                			case 2:
                				m_GameTips.setText(getString(R.string.hx_versionisold));
                				break;
                				
                			case 1:
                				m_GameTips.setText(getString(R.string.hx_getversionfail));
                				break;
                				
                			case 3:
                				m_GameTips.setText(getString(R.string.hx_getfilelistfail));
                				break;
                				
                			case 5:
                				m_GameTips.setText(getString(R.string.hx_strinfo_download_fail_tip));
                				break;
                				
                			case 4:
                				m_TotalSize = msg.arg2;
                				// arg2 is divided by 100 and shown with one decimal, floored at
                				// 0.1: 2550 shows as 25.5, and 5 would give 0.05, raised to 0.1.
                				float fTotalSize = m_TotalSize / 100f;
                				if (fTotalSize < 0.1f)
                					fTotalSize = 0.1f;
                				Log.i("hxbb update total3", String.format("%d,%.1f", m_TotalSize, fTotalSize));
                				String sInfo = String.format(getString(R.string.hx_strinfo_big_update_tip), fTotalSize);
                				m_GameTips.setText(sInfo);
                				break;
                				
                			// Type 12 only stores the force-update type in m_nForceUpdateType.
                			case 12:
                				m_nForceUpdateType = msg.arg2;
                				break;
                			}

                	 	}
                		
                       	m_RL.setVisibility(View.VISIBLE);

                    } 
                	 break; 
                     
            	// The native update finished, so the game view replaces the update screen.
            	case UPDATE_ENGINE_NOTIFY_END:
            		initializeGame();   // 无更新，进入游戏
                 break;  
                     
            	case UPDATE_ENGINE_NOTIFY_STEP:
            		Log.d("hxbb", "UPDATE_ENGINE_NOTIFY_STEP");
                	m_Percent.setText(gameApp.getString(R.string.hx_strinfo_downloading_tip) + msg.arg1 + "%");
               	 	m_updateProgress.setProgress(msg.arg1);
                	 break;
                	 
            	case UPDATE_ENGINE_NOTIFY_LOCALVERSION:
            		Log.d("hxbb", "UPDATE_ENGINE_NOTIFY_LOCALVERSION");
            		m_CurVerLabel.setVisibility(View.VISIBLE);
                	m_CurVer.setVisibility(View.VISIBLE);
                	m_CurVer.setText((String)msg.obj);
                	 break;
                	 
            	case UPDATE_ENGINE_NOTIFY_LATESTVERSION:
            		Log.d("hxbb", "UPDATE_ENGINE_NOTIFY_LATESTVERSION");
            		m_NewVerLabel.setVisibility(View.VISIBLE);
                	m_NewVer.setVisibility(View.VISIBLE);
                	m_NewVer.setText((String)msg.obj);
                	 break;
                	 
            	case UPDATE_ENGINE_NOTIFY_DOWNLOADSIZE:
            		Log.d("hxbb", "UPDATE_ENGINE_NOTIFY_DOWNLOADSIZE");
                	m_Percent.setText((String)msg.obj);
               	 	m_updateProgress.setProgress(msg.arg1);
                	 break;
                	 
            	case UPDATE_ENGINE_NOTIFY_DOWNLOADEND:
            		Log.d("hxbb", "UPDATE_ENGINE_NOTIFY_DOWNLOADEND");

                	 break;
                	 
            	// The built-in text is replaced by the formatted resource string when formatting
            	// succeeds. The dialog cannot be cancelled; the continue button only closes it and
            	// the other exits the process.
            	case UPDATE_ENGINE_NOTIFY_DOWNLOADTOOLARGE:
            		Log.d("hxbb", "UPDATE_ENGINE_NOTIFY_DOWNLOADTOOLARGE");
            		AlertDialog.Builder builderDown = new AlertDialog.Builder(GameApp.this); 
            		
            		builderDown.setTitle("");
                    
            		String sDownload = "检测到新版本可以更新，本次更新包文件大小约" + msg.obj + "MB,建议在wifi环境下载，点击确定下载更新，点击取消退出游戏";
                    try
                 	{
                 		sDownload = String.format(gameApp.getString(R.string.hx_strinfo_big_update_tip), msg.obj);
                 	}
                 	catch (Exception e)
                 	{
                 		e.printStackTrace();
                 	}
                	
                	builderDown.setMessage(sDownload);
                	
                	builderDown.setPositiveButton(sGoThrough, new DialogInterface.OnClickListener() { 
                        public void onClick(DialogInterface dialog, int which) { 
                          //关闭Dialog 
                    	} 
                    }); 

                	builderDown.setNegativeButton(sExitNo, new DialogInterface.OnClickListener() { 
                        public void onClick(DialogInterface dialog, int which) { 
                       	 finish();
                       	 System.exit(0);
                       	 
                        } 
                    }); 
                       
            		builderDown.setCancelable(false);
            		
            		builderDown.create().show(); 
                     break; 
                     
            	default:
            		Log.d("hxbb", "msg " + msg.what + " not defined!");
            		break;
                }
            }
        };
        
        
    }
    
    
    // Not cancelable. The confirm button starts the app's launch activity with CLEAR_TOP and then
    // kills this process; the cancel button only exits.
    public void dialogRebootExit()
    {
    	String sRebootTip = "获取游戏版本信息失败，是否重启游戏!"; 
    	String sYes = "确定"; 
    	String sNo = "取消"; 
    	String sTitle = "提示"; 
    	
		
    	AlertDialog.Builder builder = new AlertDialog.Builder(this); 
    	
    	builder.setMessage(sRebootTip);
    	builder.setTitle(sTitle);
    	builder.setPositiveButton(sYes, new DialogInterface.OnClickListener() { 
    		public void onClick(DialogInterface dialog, int which) { 
    			Intent intent = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(intent);

                getApp().finish();
                System.exit(0);
			}
        }); 
    	builder.setNegativeButton(sNo, new DialogInterface.OnClickListener() { 
             public void onClick(DialogInterface dialog, int which) { 
				getApp().finish();
				System.exit(0);

             } 
         }); 
        
    	builder.setCancelable(false);
    	
    	builder.create().show(); 
    }
    
    // Single-button, non-cancelable dialog that finishes the activity and ends the process.
    public void dialogPermissions()
    {
    	String sRebootTip = "请开启权限后重启游戏!"; 
    	String sYes = "确定"; 
    	String sTitle = "提示"; 
    	
		
    	AlertDialog.Builder builder = new AlertDialog.Builder(this); 
    	
    	builder.setMessage(sRebootTip);
    	builder.setTitle(sTitle);
    	builder.setPositiveButton(sYes, new DialogInterface.OnClickListener() { 
    		public void onClick(DialogInterface dialog, int which) { 
                getApp().finish();
                System.exit(0);
			}
        });
    	builder.setCancelable(false);
    	
    	builder.create().show(); 
    }
    
    
    // Starts the engine only when OpenGL ES 2.0 is available; otherwise the activity finishes. The
    // GL surface fills a FrameLayout and the inflated text-input layout is added on top of it. The
    // ES version is set before the renderer is attached, as GLSurfaceView requires.
    private void initializeGame()
    {
    	if (AndroidSystemInfo.detectOpenGLES20())
    	{
    		super.setPackageName(getApplication().getPackageName());
    		
    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    		{
    			ViewGroup.LayoutParams vglp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    			FrameLayout framelayout = new FrameLayout(this);
    			framelayout.setLayoutParams(vglp);
    			
    			setContentView(framelayout);

                mGLView = new Cocos2dxGLSurfaceView(this);
                
                framelayout.addView(mGLView);
                
                mGLView.setEGLContextClientVersion(2);
                mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
                
                LayoutInflater inflater = LayoutInflater.from(this);  
    			View layout = inflater.inflate(R.layout.input_ui, null);
    			Button start = layout.findViewById(R.id.btn_confirm);
    			Button cancel = layout.findViewById(R.id.btn_cancel);
    			Cocos2dxEditText et = layout.findViewById(R.id.edittext_input);
    			
    			et.setMainView(mGLView);
    			
    			mGLView.setInputField(et, cancel, start, layout);
    			
    			framelayout.addView(layout);
    			
    			mVideoHelper = new Cocos2dxVideoHelper(this, framelayout);
    		}
        }
        else 
        {
        	finish();
        }
    }
    	
    // Forwarded to the SDK after the activity's own handling.
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        Log.d("hxbb", "onActivityResult," + String.format("%d,%d", requestCode, resultCode));
        super.onActivityResult(requestCode, resultCode, intent);
        SDKManager.onActivityResult(requestCode, resultCode, intent);
    }
    
    @Override
    public void onBackPressed()
    {
    	Log.e("hxbb", "onBackPressed");
        super.onBackPressed();
        SDKManager.onBackPressed();
    }
    
    public void onConfigurationChanged(Configuration newConfig)
    {
    	Log.e("hxbb", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        SDKManager.onConfigurationChanged(newConfig);
    }

    // Asks for a garbage collection, then passes a memory warning to the engine once the GL view
    // exists.
    public void onTrimMemory(int level)
    {
    	Log.e("hxbb", " onTrimMemory ... level:" + level);

    	System.gc();
        if (mGLView != null)
        {
            mGLView.notifyMemoryWarning();
        }
    }
    
	// Calls enableNotification with 1 and then 2, tells the SDK and ends the whole process, so no
	// state survives this activity.
	protected void onDestroy()
	{
		Log.e("hxbb", "onDestroy");
        super.onDestroy();
        mOrientationListener.disable();
    	LocalNotificationManager.enableNotification(1);
    	LocalNotificationManager.enableNotification(2);
        SDKManager.onDestroy();
        System.exit(0);
	}
	
	protected void onNewIntent(Intent intent)
	{
		Log.d("hxbb", "onNewIntent,");
        super.onNewIntent(intent);
        SDKManager.onNewIntent(intent);
	}
	
	// Unregisters the battery receiver that onResume registered, keeping the two calls paired.
	protected void onPause()
	{
		Log.e("hxbb", "onPause");
        super.onPause();
        SDKManager.onPause();
        if (mGLView != null)
        {
        	mGLView.onPause();
        }
        
        unregisterReceiver(batteryLevelRcvr);
        
        VideoPlayer.onPause();
    }
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d("hxbb", "onRequestPermissionsResult,"+String.valueOf(requestCode));
		// Every result must be granted. An empty result, as when the request is interrupted,
		// shows the restart dialog.
		boolean bGranted = grantResults.length > 0;
		for (int result : grantResults)
			bGranted = bGranted && result == PackageManager.PERMISSION_GRANTED;
		if (bGranted)
        {
            // The SDK is initialised again only when every requested permission was granted.
            SDKManager.init(getApp());
        }
        else {
        	// Permission Denied
        	dialogPermissions();
        }
	}
	
	protected void onRestart()
	{
		Log.e("hxbb", "onRestart");
        super.onRestart();
        SDKManager.onRestart();
    }
	
	// The audio service is fetched here for the volume keys. The battery broadcast is sticky, so
	// registering the receiver delivers the current state at once. The navigation bar is hidden
	// again on every resume.
	protected void onResume()
	{
		Log.e("hxbb", "onResume");
        super.onResume();
        SDKManager.onResume();
        if (mGLView != null)
        {
        	mGLView.onResume();
        }
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);        
        
        registerReceiver(batteryLevelRcvr, batteryLevelFilter);
        
        VideoPlayer.onResume();
        hideNavigation();
    }
	
	// Marks the SDK as ready and posts code 2; the check starts only if InitThread has already
	// finished.
	public void onSDKInit()
	{
		m_bSDKInit = true;
		
		NotifyMsg_Init("", 2);
	}
	
	protected void onSaveInstanceState(Bundle outState)
	{
		Log.e("hxbb", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        SDKManager.onSaveInstanceState(outState);
    }
	
	protected void onStart()
	{
		Log.e("hxbb", "onStart");
        super.onStart();
        SDKManager.onStart();
    }
	
	protected void onStop()
	{
		Log.e("hxbb", "onStop");
        super.onStop();
        SDKManager.onStop();
    }
	
	// Menu and back are consumed without action by returning true. The volume keys change the
	// music stream with the system UI and a click sound. All other keys go to the default
	// handling.
	public boolean onKeyDown(int keyCode, KeyEvent kevent) 
	{
		Log.e("hxbb", "onKeyDown");
		
		boolean result = true;
    	switch (keyCode) {
    		case KeyEvent.KEYCODE_MENU:
    		case KeyEvent.KEYCODE_BACK:
    			break;
    		case KeyEvent.KEYCODE_VOLUME_DOWN:
    			mAudioManager.adjustStreamVolume (AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND); 
    			break;
    		case KeyEvent.KEYCODE_VOLUME_UP:
    			mAudioManager.adjustStreamVolume (AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND); 

    			break;
    		default:
    			result = super.onKeyDown(keyCode, kevent);
    			break;

    	}

        return result;
    }
    
    public void onWindowFocusChanged(boolean hasFocus) {
    	Log.e("hxbb", "onWindowFocusChanged");
        super.onWindowFocusChanged(hasFocus);
        SDKManager.onWindowFocusChanged(hasFocus);
      
        // Gaining focus starts the three-tick countdown that hides the navigation bar.
        if (hasFocus) {
        	Log.d("hxbb", "onWindowFocusChanged:true");
    	
        	onIMEActived(2);
        }
        else
        {
        	Log.d("hxbb", "onWindowFocusChanged:false");
        }
    }
    
    public void OnRequestPermissionsResultCallback(int requestCode, String[] permissions, int[] grantResults)
    {
    	Log.d("hxbb", "OnRequestPermissionsResultCallback:");
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint({ "InlinedApi", "NewApi" })
	public void hideNavigation()
    {
    	Log.d("hxbb", "hideNavigation");
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
    		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |  
    			      View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |  
    			      View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |  
    			      View.SYSTEM_UI_FLAG_FULLSCREEN |  
    			      View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |  
    			      View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); 
		}
    }
    
    // 0 cancels a pending hide; any other value restarts the countdown at 3 ticks.
    public void onIMEActived(int nVisible)
    {
    	Log.d("hxbb", "onIMEActived:" + nVisible);
    	if (nVisible == 0)
    	{
    		m_nTimerEplase = 0;
    	}
    	else
    	{
    		m_nTimerEplase = 3;
    	}
    }
    
    // Asset subdirectories handled by the copy code, in this order.
    private String[] Dir = {"cache", "res"};

    private static String[][] m_Files;

    // Lists each asset subdirectory and adds the entry counts, for example 10 in cache and 40 in
    // res gives 50. With two entries in Dir the final subtraction takes away 0. A listing error is
    // printed and leaves the count partial.
    private void GetFilesCount()
    {
    	m_Files = new String[Dir.length][];
    	
    	try
    	{
	    	for (int i = 0; i < Dir.length; i++)
	    	{
	    		m_Files[i] = getResources().getAssets().list(Dir[i]);
	    		m_FilesCount += m_Files[i].length;
	    		
	    	}
	    	m_FilesCount -= (Dir.length - 2);
    	}
    	catch(IOException e1)
    	{  
          e1.printStackTrace();
    	}
    } 
    
    // Copies every listed asset that is not already at outPath, so existing files are kept.
    // Skipped and copied files both advance m_CopyCount; each step posts a percent, for example 12
    // of 50 gives "24.0%". An exception stops only the rest of the current subdirectory.
    private void CopyAssetsWithoutVersion(String outPath)
    {
    	InputStream is;
		OutputStream os;
		int total;
		byte[] readbytes;
		
		File destdir = new File(getCacheOutDir() + "/res/");  
        if (!destdir.exists()) 
        {    
        	destdir.mkdirs();    
        } 
		
		// 生成目录
		for (int i = 0; i < Dir.length; i++)
		{
			File filesdir = new File(outPath + Dir[i]);
			if (!filesdir.exists()) 
			{    
				filesdir.mkdirs();    
			} 
		}
		
		// 相关目录下所有文件
		for (int i = 0; i < m_Files.length; i++)
		{
			try
			{
				for (int j = 0; j < m_Files[i].length; j++)
				{
					File file = new File(outPath + Dir[i], m_Files[i][j]);
					// Checks the destination path, not the asset, so an entry whose destination is
					// already a directory is skipped and not counted.
					if (!file.isDirectory())
					{
						if (!file.exists())
						{

							Log.d("hxbb", "copy file " + m_Files[i][j]);
							
							is = this.getAssets().open(Dir[i] + "/" + m_Files[i][j]);
								

							os = new FileOutputStream(file, true);
							total = 0;
							readbytes = new byte[1024];
							while ((total = is.read(readbytes)) > 0) 
							{
								os.write(readbytes, 0, total);
							}
							os.close();
							is.close();
						}
						m_CopyCount++;
						NotifyMsg_Init(new DecimalFormat("0.0").format((float)m_CopyCount / (float)m_FilesCount * 100) + "%", 1);
					}
				}
			} 
			catch(Exception e) 
			{   
				e.printStackTrace();
			} 
		}
    }
    
    // A new thread is started on each call.
    private void StartCheckUpdate()
    {
        m_CheckUpdateThread = new CheckUpdateThread();
        m_CheckUpdateThread.start();  
    }
    
    private void StartUpdate()
    {
    	m_UpdateThread = new UpdateThread();
        m_UpdateThread.start();  
    }
    
    private void StartInit()
    {
    	m_InitThread = new InitThread();
    	m_InitThread.start();
    }
    
    private void openLink(String sUrl) 
	{
		Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(sUrl));  
		// Pinned to the stock browser like the update link, falling back to the system's choice
		// when it is not installed. openURL below always lets the system choose the handler.
		intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");  
		try {
			startActivity(intent); 
		} catch (ActivityNotFoundException e) {
			// Clears the pinned browser component so the system resolves any activity that can
			// view the URL.
			intent.setComponent(null);
			startActivity(intent);
		}
	}
    
    // Lets the system pick the handler; with none installed, startActivity throws
    // ActivityNotFoundException.
    public void openURL(String sUrl)
    {
    	Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse(sUrl));
		startActivity(intent);
    }
    
    
    public void StartSDKTimer()
    {
    }

    // Fraction from 0 to 1, for example level 45 with scale 100 gives 0.45. It stays 0 until a
    // broadcast with a valid level and positive scale arrives.
    private float batteryRatio=0;
    private boolean  mIsBatteryCharging = false;

    public float getBatteryRatio()
    {
    	return batteryRatio;
    }
    
    public boolean isBatteryCharging()
    {
    	return mIsBatteryCharging;
    }
    
	// Only builds the receiver and its filter; registration happens in onResume.
	private void initBatteryStateMonitor()
	{
		batteryLevelRcvr = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// -1 marks a missing extra, and such readings leave batteryRatio unchanged.
				int rawlevel = intent.getIntExtra("level", -1);
				int scale = intent.getIntExtra("scale", -1);
				int status = intent.getIntExtra("status", -1);

				if (rawlevel >= 0 && scale > 0)
				{
					batteryRatio = (float)rawlevel / (float)scale;
				}
				
				// A full battery counts as not charging.
				mIsBatteryCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
				
			} 
		};
		
		batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	}
	
    // Given the cache output path in onCreate.
    private native void setUpBreakpad(java.lang.String filePath);
    public static void uploadDumpFile()
    {
    }
	
	// Created and enabled in onCreate and disabled in onDestroy.
	OrientationEventListener mOrientationListener;
	private Cocos2dxVideoHelper mVideoHelper;
}
