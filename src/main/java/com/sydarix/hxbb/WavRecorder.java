/*
 * Records microphone audio to a file, either as raw PCM wrapped in a WAV header through
 * AudioRecord, or as AMR through MediaRecorder when compressed recording is chosen. A single
 * static instance is driven by static calls in a fixed order: getInstance builds it, recordChat
 * sets the file, prepares and starts it, and stopRecord or releaseRecord finishes it and drops it.
 * State moves from INITIALIZING to READY, RECORDING and STOPPED, and any call made in the wrong
 * state moves it to ERROR. During PCM recording, the position listener appends each period's
 * samples and counts the bytes, and stop patches that count into the header.
 */
package com.sydarix.hxbb;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.RandomAccessFile;

public class WavRecorder {

	private AudioRecord audioRecorder = null;
	private MediaRecorder mediaRecorder = null;
	private State state;
	/**
	 * Highest sample value seen so far, updated in the position listener.
	 */
	private int cAmplitude = 0;
	private String filePath = null;

	private RandomAccessFile randomAccessWriter;
	private boolean rUncompressed;
	private short nChannels;
	private int sRate;
	private short bSamples;
	private int bufferSize;
	/**
	 * Number of frames between position notifications; it also sets the size of the read buffer.
	 */
	private int framePeriod;
	private byte[] buffer;
	/**
	 * Bytes of PCM written so far; stop uses it to fill the two size fields of the header.
	 */
	private int payloadSize;
	/**
	 * stopRecord, releaseRecord and canRecord set this to null, so the next getInstance builds a
	 * new recorder.
	 */
	private static WavRecorder instance = null;
	private static boolean bCanRecord = true;
	private static boolean bRecordingCompressed = false;
	private static final int[] sampleRates = { 44100, 22050, 11025, 8000 };
	private static final int TIMER_INTERVAL = 120;

	public static final boolean RECORDING_COMPRESSED = false;
	public static final boolean RECORDING_UNCOMPRESSED = true;

	/**
	 * Any exception leaves state at ERROR instead of throwing, so callers must check getState to
	 * tell whether setup succeeded.
	 */
	private WavRecorder(boolean rUncompressed, int aSource, int sRate,
			int nChannels, int encoding) {
		try {
			this.rUncompressed = rUncompressed;

			if (rUncompressed)// uncompressed audio
			{
				if (encoding == AudioFormat.ENCODING_PCM_16BIT)
					this.bSamples = 16;
				else
					this.bSamples = 8;

				if (nChannels == AudioFormat.CHANNEL_CONFIGURATION_MONO)
					this.nChannels = 1;
				else
					this.nChannels = 2;

				this.sRate = sRate;
				// At 8000 Hz, 16-bit mono, framePeriod is 8000*120/1000 = 960 frames, and
				// bufferSize is 960*2*16*1/8 = 3840 bytes, which is two periods.
				this.framePeriod = sRate * TIMER_INTERVAL / 1000;
				this.bufferSize = framePeriod * 2 * bSamples * this.nChannels / 8;
				int minBufferSize = AudioRecord.getMinBufferSize(sRate,
						nChannels, encoding);
				if (bufferSize < minBufferSize) {
					bufferSize = minBufferSize;
					// The period is recomputed from the larger buffer so the buffer still holds
					// two periods; for example, a 4096-byte minimum gives 1024 frames.
					framePeriod = bufferSize / (bSamples * 2 * this.nChannels / 8);

					Log.w(WavRecorder.class.getName(),
							"Increasing buffer size to "
									+ Integer.toString(bufferSize));
				}

				audioRecorder = new AudioRecord(aSource, sRate, nChannels,
						encoding, bufferSize);

				if (audioRecorder.getState() != AudioRecord.STATE_INITIALIZED)
					throw new Exception("AudioRecord initialization failed");
				audioRecorder
						.setRecordPositionUpdateListener(updateListener);
				audioRecorder.setPositionNotificationPeriod(framePeriod);
			} else// compressed audio
			{
				mediaRecorder = new MediaRecorder();
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder
						.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				mediaRecorder
						.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			}

			cAmplitude = 0;
			filePath = null;
			state = State.INITIALIZING;

		} catch (Exception e) {
			e.printStackTrace();
			state = State.ERROR;
		}
	}

	/**
	 * Releases and drops the instance that getInstance created as a probe, and returns whether it
	 * had initialised.
	 */
	public static boolean canRecord() {
		instance.release();
		instance = null;
		return bCanRecord;
	}

	public static WavRecorder getInstance() {
		if (instance == null) {
			if(bRecordingCompressed==false){
				int iIndex = 3;
				// Starting at index 3, the loop builds one recorder at sampleRates[3] = 8000 Hz;
				// ++iIndex then gives 4, which is not below the length of 4, so the loop ends.
				do{
					instance = new WavRecorder(RECORDING_UNCOMPRESSED,MediaRecorder.AudioSource.MIC, sampleRates[iIndex], AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
				}while((++iIndex)<sampleRates.length && instance.getState() != State.INITIALIZING);
			}else{
				instance = new WavRecorder(RECORDING_COMPRESSED,MediaRecorder.AudioSource.MIC,sampleRates[3],AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT);
			}
			bCanRecord = instance.getState() == State.INITIALIZING;
		}
		return instance;
	}

	// combines two little-endian bytes into a 16-bit sample
	private short getShort(byte argB1, byte argB2) {
		// Masking the low byte stops sign extension; for example, bytes 0x34 and 0x12 give 0x1234.
		return (short) (argB2 << 8 | (argB1 & 0xff));
	}

	private State getState() {
		return state;
	}

	private void prepare() {
		try {
			if (state == State.INITIALIZING) {
				if (rUncompressed) {
					// filePath must already be set through setOutputFile, so this path needs that
					// call first.
					if ((audioRecorder.getState() == AudioRecord.STATE_INITIALIZED) & (filePath != null)) {
						randomAccessWriter = new RandomAccessFile(filePath, "rw");
		
						randomAccessWriter.setLength(0); 
						// Writes a 44-byte WAV header; RandomAccessFile writes big-endian, so each
						// numeric field is byte-reversed into the little-endian order WAV uses.
						randomAccessWriter.writeBytes("RIFF");
						// Placeholder for the RIFF size, filled in by stop.
						randomAccessWriter.writeInt(0); 
						randomAccessWriter.writeBytes("WAVE");
						randomAccessWriter.writeBytes("fmt ");
		
						randomAccessWriter.writeInt(Integer.reverseBytes(16)); 
						randomAccessWriter.writeShort(Short.reverseBytes((short) 1)); 
						randomAccessWriter.writeShort(Short.reverseBytes(nChannels));
						randomAccessWriter.writeInt(Integer.reverseBytes(sRate)); 
						randomAccessWriter.writeInt(Integer.reverseBytes(sRate * bSamples * nChannels / 8)); 
						randomAccessWriter.writeShort(Short
								.reverseBytes((short) (nChannels * bSamples / 8))); 
						randomAccessWriter.writeShort(Short.reverseBytes(bSamples)); 
						randomAccessWriter.writeBytes("data");
						// Placeholder for the data size, filled in by stop.
						randomAccessWriter.writeInt(0);
		
						// Holds exactly one notification period: 960*16/8*1 = 1920 bytes at 8000
						// Hz, 16-bit mono.
						buffer = new byte[framePeriod * bSamples / 8 * nChannels];
						state = State.READY;
					} else {
						Log.e(WavRecorder.class.getName(),
								"prepare() method called on uninitialized recorder");
						state = State.ERROR;
					}
				} else {
					mediaRecorder.prepare();
					state = State.READY;
				}
			} else {
				Log.e(WavRecorder.class.getName(),
						"prepare() method called on illegal state");
				state = State.ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			state = State.ERROR;
		}
	}
	
	/**
	 * Depends on getInstance having been called first; each step does nothing useful unless the
	 * one before it left the state it needs.
	 */
	public static void recordChat(String path) {
		instance.setOutputFile(path);
		instance.prepare();
		instance.start();
	}

	/**
	 * A recording in progress is stopped first so the header sizes get written; a READY PCM file
	 * that never started is only closed.
	 */
	private void release() {
		if(state == State.RECORDING)
			stop();
		else if ((state == State.READY) & (rUncompressed))
			try {
				randomAccessWriter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		if (rUncompressed) {
			if (audioRecorder != null) {
				audioRecorder.release();
				audioRecorder = null;
			}
		}else{
			if (mediaRecorder != null) {
				mediaRecorder.release();
				mediaRecorder = null;
			}
		}
	}

	public static void releaseRecord(  )
	{
		instance.release();
		// Like stopRecord, the next getInstance builds a new recorder.
		instance = null;
	}
	
	private void setOutputFile(String argPath) {
		try {
			if (state == State.INITIALIZING) {
				this.filePath = argPath;
				if(!rUncompressed)
					mediaRecorder.setOutputFile(this.filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			state = State.ERROR;
		}
	}

	// start
	private void start() {
		if (state == State.READY) {
			if (rUncompressed) {
				payloadSize = 0;
				audioRecorder.startRecording();
				// Reads one buffer straight away; that data is neither written to the file nor
				// counted in payloadSize.
				audioRecorder.read(buffer, 0, buffer.length);
			} else {
				mediaRecorder.start();
			}
			state = State.RECORDING;
			
		} else {
			Log.e(WavRecorder.class.getName(),"start() called on illegal state");
			state = State.ERROR;
		}
	}

	private void stop() {
		if (state == State.RECORDING) {
			if (rUncompressed) {
				audioRecorder.stop();

				try {
					// Offset 4 holds 36 plus the payload, which is the header's 44 bytes minus the
					// first 8; for 1920 payload bytes it becomes 1956. Offset 40 holds the payload
					// itself.
					randomAccessWriter.seek(4);
					randomAccessWriter.writeInt(Integer
							.reverseBytes(36 + payloadSize));

					randomAccessWriter.seek(40); 
					randomAccessWriter.writeInt(Integer
							.reverseBytes(payloadSize));

					randomAccessWriter.close();
				} catch (Exception e) {
					e.printStackTrace();
					state = State.ERROR;
				}

			} else {
				mediaRecorder.stop();

			}
			state = State.STOPPED;
		} else {
			Log.e(WavRecorder.class.getName(), "stop() called on illegal state");
			state = State.ERROR;
		}
	}

	/**
	 * Finalises the file and then frees the native recorder; release finds the state STOPPED, so
	 * it does not stop again.
	 */
	public  static void stopRecord()
	{
		instance.stop();
		instance.release();
		instance = null;
	}
	
	private AudioRecord.OnRecordPositionUpdateListener updateListener = new AudioRecord.OnRecordPositionUpdateListener() {
		@Override
		public void onPeriodicNotification(AudioRecord recorder) {
			try {
				audioRecorder.read(buffer, 0, buffer.length); 
				randomAccessWriter.write(buffer); 
				payloadSize += buffer.length;
				if (bSamples == 16) {
					// For 16-bit audio, each pair of bytes makes one little-endian sample, so
					// buffer.length/2 samples are checked.
					for (int i = 0; i < buffer.length / 2; i++) {
						short curSample = getShort(buffer[i * 2],
								buffer[i * 2 + 1]);
						if (curSample > cAmplitude) {
							cAmplitude = curSample;
						}
					}
				} else {
					for (int i = 0; i < buffer.length; i++) {
						if (buffer[i] > cAmplitude) {
							cAmplitude = buffer[i];
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onMarkerReached(AudioRecord recorder) {
		}

	};

	
	/**
	 * ERROR can be reached from any step, and no method moves out of it.
	 */
	private enum State {
		INITIALIZING, READY, RECORDING, ERROR, STOPPED
	};
}
