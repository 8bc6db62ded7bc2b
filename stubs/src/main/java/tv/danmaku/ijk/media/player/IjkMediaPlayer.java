/*
 * Stand-in for ijkplayer's IjkMediaPlayer (the video player library; no registry serves it and its
 * native libraries are not here). A plain player of local files with only the members VideoPlayer
 * calls; it decodes and draws nothing. setDataSource(path) takes a readable file and throws
 * IOException otherwise; prepareAsync() reports OnPrepared on the main looper after the call
 * returns, once the file is still readable and the source is not stalled (an unreadable file is
 * logged: there is no error listener); start() and release(). The native library calls do nothing.
 *
 * A local file never stalls, so the source's stall is set from outside: setSourceStalled(true)
 * makes every started, prepared player report MEDIA_INFO_BUFFERING_START to its OnInfoListener
 * (a prepare waits), and setSourceStalled(false) reports MEDIA_INFO_BUFFERING_END (and ends a
 * waiting prepare). Both are delivered on the main looper, in order.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IjkMediaPlayer implements IMediaPlayer {
	private static final String TAG = "IjkMediaPlayer";

	public static final int OPT_CATEGORY_PLAYER = 4;
	// the four-character code "RV32", little-endian
	public static final int SDL_FCC_RV32 = 'R' | 'V' << 8 | '3' << 16 | '2' << 24;

	private static final List<IjkMediaPlayer> sPlayers = new ArrayList<IjkMediaPlayer>();
	private static boolean sSourceStalled = false;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnPreparedListener mOnPreparedListener;
	private OnInfoListener mOnInfoListener;
	private File mSource;
	private boolean mStalled;
	private boolean mPreparing;
	private boolean mPrepared;
	private boolean mStarted;
	private boolean mBuffering;
	private boolean mReleased;

	public IjkMediaPlayer() {
		synchronized (sPlayers) {
			mStalled = sSourceStalled;
			sPlayers.add(this);
		}
	}

	public static void loadLibrariesOnce(Object libLoader) {
	}

	public static void native_profileBegin(String libName) {
	}

	public static void native_profileEnd() {
	}

	/** Sets whether the source stalls, for every player; see the top of this file. */
	public static void setSourceStalled(final boolean stalled) {
		synchronized (sPlayers) {
			sSourceStalled = stalled;
			for (final IjkMediaPlayer player : sPlayers) {
				player.mHandler.post(new Runnable() {
					@Override
					public void run() {
						player.onSourceStalled(stalled);
					}
				});
			}
		}
	}

	public void setOption(int category, String name, long value) {
		// ijkplayer hands the option to the native player; here it is only logged, so it changes
		// nothing.
		Log.d(TAG, "option " + category + " " + name + "=" + value);
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		mOnInfoListener = listener;
	}

	public void setDataSource(String path) throws IOException {
		checkNotReleased();
		// ijkplayer also plays network URLs; this stub takes only a readable local file and throws
		// for anything else, a URL included.
		File file = new File(path);
		if (!file.isFile() || !file.canRead())
			throw new FileNotFoundException("cannot read " + path);
		mSource = file;
	}

	public void prepareAsync() {
		checkNotReleased();
		if (mSource == null)
			throw new IllegalStateException("no data source");
		mPreparing = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				finishPrepare();
			}
		});
	}

	public void start() {
		checkNotReleased();
		// ijkplayer begins playback here; this stub only records that it started, which the stall
		// reports need.
		mStarted = true;
	}

	public void release() {
		mReleased = true;
		mHandler.removeCallbacksAndMessages(null);
		mOnPreparedListener = null;
		mOnInfoListener = null;
		synchronized (sPlayers) {
			sPlayers.remove(this);
		}
	}

	private void checkNotReleased() {
		if (mReleased)
			throw new IllegalStateException("player released");
	}

	private void finishPrepare() {
		if (!mPreparing || mStalled)
			return;
		mPreparing = false;
		if (!mSource.isFile() || !mSource.canRead()) {
			// ijkplayer reports a failed prepare to an OnErrorListener; here it is only logged,
			// and OnPrepared never comes.
			Log.e(TAG, "prepare failed, cannot read " + mSource);
			return;
		}
		mPrepared = true;
		if (mOnPreparedListener != null)
			mOnPreparedListener.onPrepared(this);
	}

	private void onSourceStalled(boolean stalled) {
		mStalled = stalled;
		if (stalled) {
			if (mPrepared && mStarted && !mBuffering) {
				mBuffering = true;
				if (mOnInfoListener != null)
					mOnInfoListener.onInfo(this, MEDIA_INFO_BUFFERING_START, 0);
			}
		} else {
			if (mBuffering) {
				mBuffering = false;
				if (mOnInfoListener != null)
					mOnInfoListener.onInfo(this, MEDIA_INFO_BUFFERING_END, 0);
			}
			finishPrepare();
		}
	}
}
