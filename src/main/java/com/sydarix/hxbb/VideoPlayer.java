/*
 * Plays a video from a path or URL through a single static ijkplayer instance and reports its
 * progress to GameApp through AndroidNotify codes. enablePlayer is the entry point: flags 1 and 2
 * tear down any player and build, prepare and start a new one, and flag 0 releases it. Buffering
 * stalls are timed in onInfo, and once they add up to the limit, onVideoSeek fires a notification
 * and arms a failure timer on timeHandler. If no prepare or buffering end cancels that timer,
 * videoOnPlayError asks for up to 10 retries and then stops playback.
 */
package com.sydarix.hxbb;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayer {
    /**
     * Shared by every static method; null means nothing is playing, and onDestroy sets it back to
     * null after release.
     */
    private static IjkMediaPlayer mIjkMediaPlayer = null;
    private static String mVideoPath;
    /**
     * Holds the last flag passed to enablePlayer; retries happen only while it is 1, and onResume
     * notifies only while it is non-zero.
     */
    private static int isPlaying = 0;
    private static long lastBuffTime = 0L;
    /**
     * Sums stall lengths across several buffering periods until it reaches limitBuffTime in
     * milliseconds, then it resets to zero.
     */
    private static long totalBuffTime = 0L;
    private static long limitBuffTime = 5000L;

    public static void enablePlayer(int flag, String videoPath)
    {
    	Log.e("fywdebug", String.format("flag = %d", flag));
    	Log.e("fywdebug", videoPath);
    	// The player is null on the first call and after any onDestroy, so a later enablePlayer
    	// runs initPlayer again and replaces timeHandler.
    	if(mIjkMediaPlayer == null)
    	{
    		initPlayer();
    	}
    	
    	// Flag 2 plays just like 1, but since isPlaying is then 2, videoOnPlayError will not retry
    	// it.
    	if (flag == 1 || flag == 2)
    	{
    		mVideoPath = videoPath;
    		onPlay();
			Log.e("fywdebug", "BBBBBBBBBBBBBBB");
    	}
    	else if (flag == 0)
    	{
			Log.e("fywdebug", "CCCCCCCCCCCCCCCCC");
    		// onPause releases the whole player instead of pausing it, so playing again needs
    		// another enablePlayer call with a path.
    		onPause();
    	}
    	isPlaying = flag;
    }

	// 暂停播放
	public static void onPause()
	{
		Log.d("fywdebug", "onPause 1");
	   if (mIjkMediaPlayer != null)
	   {
		   onDestroy();
	   }
	}

	// 释放播放器
	public static void onDestroy()
	{
	   if (mIjkMediaPlayer != null)
	   {
		   mIjkMediaPlayer.release();
		   IjkMediaPlayer.native_profileEnd();
		    
			// Pending seek and failure messages are dropped so that no retry fires for a player
			// that has been released.
			timeHandler.removeMessages(VIDEO_SEEK);
			timeHandler.removeMessages(VIDEO_SEEK_FAIL);
			timeHandler.removeCallbacksAndMessages(null);

			mIjkMediaPlayer = null;
			GameApp.AndroidNotify(1400, 0, 0);
	   }
	   
	}

	public static void onPlay()
	{
	   if (mIjkMediaPlayer != null)
	   {
		   onDestroy();
	   }
	   // Any old player is destroyed first, so openVideo always builds a fresh instance; start is
	   // called straight after prepareAsync, before onPrepared has run.
	   openVideo();
	   mIjkMediaPlayer.start();
	}

	// 恢复播放
	public static void onResume()
	{
		if( isPlaying!= 0 )
		   GameApp.AndroidNotify(1300, 0, 0);
	}

	public static void onVideoSeek()
	{
		if( mIjkMediaPlayer!=null )
			onResume();
		
		timeHandler.removeMessages(VIDEO_SEEK_FAIL);
		// Arms the failure check 8 s ahead; onPrepared or a buffering end cancels it, otherwise
		// TimeHandler calls videoOnPlayError.
		timeHandler.sendMessageDelayed(timeHandler.obtainMessage(VIDEO_SEEK_FAIL), handler_VideoSeek_Fail_DefaultTimeout);	
	}

	public static void openVideo()
	{
		try {
			if (mVideoPath != null) {
				if (mVideoPath != null && mIjkMediaPlayer == null) {
					// init player
					IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
					
			    	// Sets the RV32 overlay format, allows frame dropping, and limits the cached
			    	// duration to 3000.
			    	ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
			    	ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
			    	ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 3000);
					mIjkMediaPlayer = ijkMediaPlayer;
				}

				// Listeners are attached each time a player is opened, because each open uses a
				// new instance.
				mIjkMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(IMediaPlayer mp) {
						Log.d("fywdebug", "onPrepared");
						if(timeHandler!= null)	
							timeHandler.removeMessages(VIDEO_SEEK_FAIL);
						// A prepared player starts a new count of retries.
						reconnectTimes = 0;
						
						GameApp.AndroidNotify(1400, 0, 0);
					}
				});

				mIjkMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(IMediaPlayer mp, int what, int extra) {
						if (what == IjkMediaPlayer.MEDIA_INFO_BUFFERING_START) {
							Log.d("fywdebug", "start buffing");
							lastBuffTime = System.currentTimeMillis();
						}
						else if (what == IjkMediaPlayer.MEDIA_INFO_BUFFERING_END) {
							Log.d("fywdebug", "end buffing");
							if(timeHandler!= null){	
								timeHandler.removeMessages(VIDEO_SEEK);
								timeHandler.removeMessages(VIDEO_SEEK_FAIL);
							}
							// For example, stalls of 2000 ms and 3500 ms give 5500 ms, which
							// reaches the 5000 ms limit, so a seek is triggered and the total is
							// reset.
							totalBuffTime += System.currentTimeMillis() - lastBuffTime;
							if(totalBuffTime>=limitBuffTime){
								Log.d("fywdebug", "jump buff");
								onVideoSeek();	
								totalBuffTime=0;
							}
						}
						return true;
					}
				});

				if (mVideoPath != null)
					mIjkMediaPlayer.setDataSource(mVideoPath);
				mIjkMediaPlayer.prepareAsync();
			}
		} catch (IOException ex) {
			Log.e("hxbb", "Unable to open content: " + mVideoPath);
		}
	}

	public static void checkVideoPlay()
	{
    }
    private static void initPlayer() {
    	IjkMediaPlayer.loadLibrariesOnce(null);
    	IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    	
    	Looper looper;
    	// Uses the calling thread's looper if it has one, otherwise the main looper, so timer
    	// messages run on that thread.
    	if((looper = Looper.myLooper()) != null){
    		timeHandler = new TimeHandler(looper);
    	}else if((looper = Looper.getMainLooper()) != null) {
    		timeHandler = new TimeHandler(looper);		
    	}else{
    		timeHandler = null;
    	}	
    }	
    
    /**
     * Turns delayed messages into calls: VIDEO_SEEK runs onVideoSeek and VIDEO_SEEK_FAIL runs
     * videoOnPlayError.
     */
    public static class TimeHandler extends Handler {
		public TimeHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VIDEO_SEEK:
				onVideoSeek();				
				break;
			case VIDEO_SEEK_FAIL:
				videoOnPlayError();
				break;
			}
		}
    }
    

	public static void startVideoSeekHandler()
	{
		timeHandler.removeMessages(VIDEO_SEEK);
		// Schedules onVideoSeek 6 s later, replacing any seek already pending.
		timeHandler.sendMessageDelayed(timeHandler.obtainMessage(VIDEO_SEEK), handler_VideoBuffer_DefaultTimeout);
	}	

	public static void videoOnPlayError()
	{
		if(isPlaying == 1)
		{
			// At most 10 retries since the player last prepared are requested before playback
			// is stopped.
			if(reconnectTimes < 10)
			{
				GameApp.AndroidNotify(1300,0, 0);	
				reconnectTimes++;
			}
			else			
			{
				onPause();
			}
		}
	}

    public static TimeHandler timeHandler= null;    
    private static int reconnectTimes = 0;
    
    /**
     * Both delays are in milliseconds: 6000 before a seek and 8000 before a seek counts as failed.
     */
    private static final int handler_VideoBuffer_DefaultTimeout = 6*1000;
    private static final int handler_VideoSeek_Fail_DefaultTimeout = 8*1000;	
	private static final int VIDEO_SEEK = 1;
	private static final int VIDEO_SEEK_FAIL = 2;
}
