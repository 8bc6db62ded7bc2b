package com.sydarix.hxbb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Looper;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.EngineShadow;
import stubs.StandInServer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The engine's calls into VideoPlayer and WavRecorder on the started game. */
@RunWith(RobolectricTestRunner.class)
public class VideoVoiceTest {

	/**
	 * Exact engine call strings the tests expect; tests compare whole lists of them, so both count
	 * and order matter.
	 */
	private static final String SEEK = "AndroidNotify(1300,0,0)";
	private static final String PREPARED = "AndroidNotify(1400,0,0)";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ActivityController<GameApp> game;
	private String video;

	@Before
	public void setUp() throws Exception {
		// These statics outlive a single test, so they are reset here; otherwise an earlier test's
		// retries or stall time could carry over and change when this test's notices come.
		ReflectionHelpers.setStaticField(VideoPlayer.class, "reconnectTimes", 0);
		ReflectionHelpers.setStaticField(VideoPlayer.class, "totalBuffTime", 0L);
		// Clears the recorder singleton field so no recorder from an earlier test is reused.
		ReflectionHelpers.setStaticField(WavRecorder.class, "instance", null);
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// Grants every permission the manifest requests, read back from the package info, so the
		// game starts as if the user had allowed them all.
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		game = Robolectric.buildActivity(GameApp.class).setup();
		// The view appears only after the app's own work runs: this polls up to 60 times, each
		// advancing the looper 300 ms and sleeping 100 ms in real time, and the assert below fails
		// if it never appears.
		for (int i = 0; i < 60 && ReflectionHelpers.getField(game.get(), "mGLView") == null; i++) {
			idle(300);
			Thread.sleep(100);
		}
		assertNotNull("game view", ReflectionHelpers.getField(game.get(), "mGLView"));
		File file = tmp.newFile("intro.mp4");
		// Eight bytes are enough for the path to name an existing, non-empty file;
		// missingVideoIsNotReported uses a path that does not exist.
		Files.write(file.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
		video = file.getPath();
		// Drops the calls made during startup so the first notices call sees only the test's own
		// calls.
		EngineShadow.reset();
	}

	@After
	public void tearDown() {
		VideoPlayer.onDestroy();
		IjkMediaPlayer.setSourceStalled(false);
	}

	/**
	 * Runs every main-looper task due within the given virtual time; idle(0) runs only what is due
	 * now.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static IjkMediaPlayer player() {
		// Null means no player is active, which the tests take as the sign that playback has
		// stopped.
		return ReflectionHelpers.getStaticField(VideoPlayer.class, "mIjkMediaPlayer");
	}

	/** The engine notices since the last look, then forgets them. */
	private static List<String> notices() {
		List<String> list = new ArrayList<>();
		for (String call : EngineShadow.calls()) {
			if (call.startsWith("AndroidNotify")) {
				list.add(call);
			}
		}
		EngineShadow.reset();
		return list;
	}

	/**
	 * times(0, x) gives an empty list, used to assert that nothing at all was reported.
	 */
	private static List<String> times(int n, String notice) {
		List<String> list = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			list.add(notice);
		}
		return list;
	}

	/** Stalls the source for the given time, then lets it go on. */
	private static void stall(long millis) {
		IjkMediaPlayer.setSourceStalled(true);
		idle(millis);
		IjkMediaPlayer.setSourceStalled(false);
		// Runs at once the callbacks that the recovery posts.
		idle(0);
	}

	@Test
	public void playPauseResumeAndStop() {
		VideoPlayer.enablePlayer(1, video);
		IjkMediaPlayer player = player();
		assertNotNull(player);
		// start was called on the player before the looper ran; PREPARED arrives only once idle(0)
		// runs the posted callbacks.
		assertTrue((Boolean) ReflectionHelpers.getField(player, "mStarted"));
		idle(0);
		assertEquals(times(1, PREPARED), notices());

		// Pausing releases the player without a new notice; resuming then reports a single SEEK.
		game.pause();
		assertNull(player());
		assertEquals(times(1, PREPARED), notices());
		game.resume();
		assertEquals(times(1, SEEK), notices());

		VideoPlayer.enablePlayer(1, video);
		idle(0);
		// Discards the PREPARED from this start so the next check sees only what stopping sends.
		notices();
		// Stopping with 0 releases the player and reports PREPARED once; a later pause and resume
		// then report nothing.
		VideoPlayer.enablePlayer(0, video);
		assertNull(player());
		assertEquals(times(1, PREPARED), notices());
		game.pause();
		game.resume();
		assertEquals(times(0, SEEK), notices());
	}

	@Test
	public void stallsSeekThenRetryTenTimesThenStop() {
		VideoPlayer.enablePlayer(1, video);
		idle(0);
		notices();

		// 2 s and 3 s of stall add up to the 5 s that asks for a seek.
		stall(2000);
		assertEquals(times(0, SEEK), notices());
		stall(3000);
		assertEquals(times(1, SEEK), notices());
		// A recovery within 8 s of the seek cancels the retry.
		stall(3000);
		idle(8000);
		assertEquals(times(0, SEEK), notices());

		// From here each round is 8 s of stall, giving one SEEK as a retry, then a recovery,
		// giving another SEEK; ten rounds use up the retries.
		stall(5000);
		assertEquals(times(1, SEEK), notices());
		for (int round = 0; round < 10; round++) {
			IjkMediaPlayer.setSourceStalled(true);
			idle(8000);
			assertEquals("retry " + round, times(1, SEEK), notices());
			IjkMediaPlayer.setSourceStalled(false);
			idle(0);
			assertEquals("seek " + round, times(1, SEEK), notices());
		}
		// An eleventh 8 s stall gives up: PREPARED is reported and the player is released.
		IjkMediaPlayer.setSourceStalled(true);
		idle(8000);
		assertEquals(times(1, PREPARED), notices());
		assertNull(player());
	}

	@Test
	public void aNewPlayRetriesAgainAfterTenEarlierErrors() {
		// Two plays of six retries each make twelve errors in all; every round of the second play
		// must still give a SEEK, so each enablePlayer(1) starts the count again.
		for (int play = 0; play < 2; play++) {
			VideoPlayer.enablePlayer(1, video);
			idle(0);
			stall(5000);
			notices();
			for (int round = 0; round < 6; round++) {
				IjkMediaPlayer.setSourceStalled(true);
				idle(8000);
				assertEquals("play " + play + " retry " + round, times(1, SEEK), notices());
				IjkMediaPlayer.setSourceStalled(false);
				idle(0);
				notices();
			}
		}
	}

	@Test
	public void retriesOnlyAfterPlayRequest() {
		// With 2 a 5 s stall still asks for a seek, but the 8 s retry never comes and the player
		// stays.
		VideoPlayer.enablePlayer(2, video);
		idle(0);
		notices();
		stall(5000);
		assertEquals(times(1, SEEK), notices());
		IjkMediaPlayer.setSourceStalled(true);
		idle(8000);
		assertEquals(times(0, SEEK), notices());
		assertNotNull(player());
	}

	@Test
	public void missingVideoIsNotReported() {
		// The path is never created, and after 1 s nothing has been reported.
		VideoPlayer.enablePlayer(1, new File(tmp.getRoot(), "none.mp4").getPath());
		idle(1000);
		assertEquals(times(0, PREPARED), notices());
	}

	@Test
	public void recordsAgainAfterRelease() throws Exception {
		// Records, releases, then records again through a new getInstance; stopping at once must
		// still leave a valid file.
		WavRecorder.getInstance();
		WavRecorder.recordChat(new File(tmp.getRoot(), "first.wav").getPath());
		WavRecorder.releaseRecord();
		WavRecorder.getInstance();
		File wav = new File(tmp.getRoot(), "second.wav");
		WavRecorder.recordChat(wav.getPath());
		WavRecorder.stopRecord();
		// the header alone, with no period recorded
		assertEquals(44, wav.length());
	}

	@Test
	public void recordsWav() throws Exception {
		List<byte[]> reads = new ArrayList<>();
		// Each read is filled with little-endian shorts numbered read index times 100 plus sample
		// position, so every read differs and can be matched in the file; a copy of each is kept.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				ByteBuffer samples = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
				for (int i = 0; i < size / 2; i++) {
					samples.putShort((short) (reads.size() * 100 + i));
				}
				reads.add(Arrays.copyOfRange(data, offset, offset + size));
				return size;
			}
		});
		try {
			WavRecorder.getInstance();
			assertTrue(WavRecorder.canRecord());
			WavRecorder recorder = WavRecorder.getInstance();
			File wav = new File(tmp.getRoot(), "chat.wav");
			WavRecorder.recordChat(wav.getPath());
			AudioRecord rec = ReflectionHelpers.getField(recorder, "audioRecorder");
			for (int i = 0; i < 3; i++) {
				// Delivers native event 3 three times through the platform's native callback entry
				// point; the assertions below expect one kept read per event plus one read at the
				// start.
				ReflectionHelpers.callStaticMethod(AudioRecord.class, "postEventFromNative",
						ClassParameter.from(Object.class, new WeakReference<>(rec)),
						ClassParameter.from(int.class, 3), ClassParameter.from(int.class, 0),
						ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null));
			}
			// Runs the posted events on the main looper before stopping.
			idle(0);
			WavRecorder.stopRecord();

			// the first read, at the start, is not kept
			assertEquals(4, reads.size());
			// Every read, including the dropped first one, has the period's length.
			int period = reads.get(0).length;
			// 120 ms at 8000 Hz, or half the platform's larger minimum buffer
			assertEquals(Math.max(8000 * 120 / 1000 * 2, AudioRecord.getMinBufferSize(8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT) / 2), period);
			byte[] bytes = Files.readAllBytes(wav.toPath());
			// Worked: if 8000 * 120 / 1000 * 2 = 1920 bytes is the larger, the file is 44 + 3 *
			// 1920 = 5804 bytes.
			assertEquals(44 + 3 * period, bytes.length);
			ByteBuffer head = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
			assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
			// The RIFF size counts everything after its first 8 bytes: 36 header bytes plus the
			// data.
			assertEquals(36 + 3 * period, head.getInt(4));
			assertEquals("WAVEfmt ", new String(bytes, 8, 8, "US-ASCII"));
			// The fmt chunk is size 16, format 1, one channel, 8000 Hz, byte rate 8000 * 1 * 2 =
			// 16000, block align 2 and 16 bits per sample.
			assertEquals(16, head.getInt(16));
			assertEquals(1, head.getShort(20));
			assertEquals(1, head.getShort(22));
			assertEquals(8000, head.getInt(24));
			assertEquals(16000, head.getInt(28));
			assertEquals(2, head.getShort(32));
			assertEquals(16, head.getShort(34));
			assertEquals("data", new String(bytes, 36, 4, "US-ASCII"));
			assertEquals(3 * period, head.getInt(40));
			for (int i = 0; i < 3; i++) {
				// Reads 1 to 3 follow the header in order; read 0 is absent.
				assertArrayEquals(reads.get(i + 1), Arrays.copyOfRange(bytes, 44 + i * period, 44 + (i + 1) * period));
			}
		} finally {
			// The source is static, so it is cleared even when an assertion fails.
			ShadowAudioRecord.clearSource();
		}
	}
}
