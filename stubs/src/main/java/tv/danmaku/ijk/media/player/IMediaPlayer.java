/*
 * Stand-in for ijkplayer's IMediaPlayer (the video player library; no registry serves it). Only
 * what VideoPlayer uses: the buffering info codes (the platform MediaPlayer's values) and the
 * prepared and info listeners. IjkMediaPlayer beside it is the player.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

public interface IMediaPlayer {
	int MEDIA_INFO_BUFFERING_START = MediaPlayer.MEDIA_INFO_BUFFERING_START;
	int MEDIA_INFO_BUFFERING_END = MediaPlayer.MEDIA_INFO_BUFFERING_END;

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}
}
