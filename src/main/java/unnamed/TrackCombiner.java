/*
 * Mixes 16-bit little-endian PCM from several producer threads into one output stream. Each call
 * to createTrack returns a CombinedTrack, and each CombinedTrack queues its buffer in the shared
 * samples list. The thread that completes the set of live tracks sums them into mixBuffer and
 * forwards the result to the sink, while the earlier arrivals wait on the combiner's monitor until
 * mixRound advances. Ending a track lowers trackCount and can finish a round early. Once no tracks
 * remain, end of stream is passed on to the sink.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrackCombiner {

	private List<Sample> samples = null;
	/**
	 * Counts live tracks: createTrack raises it and signalEndOfInputStream lowers it, and its
	 * pre-increment value becomes the new track's index.
	 */
	private short trackCount = 0;
	private ByteBuffer mixBuffer = null;
	private PtsListener ptsListener;
	private AudioSink sink;
	/**
	 * Starting at -1 means the first mix keeps its timestamp unless that timestamp is negative.
	 */
	private long lastMixPtsUs = -1;
	/**
	 * Waiting writers compare this against the round they joined to learn that their sample has
	 * been mixed.
	 */
	private long mixRound = 0;

	public TrackCombiner() {
		samples = new ArrayList<TrackCombiner.Sample>();
		// 64000 bytes, which is 32000 shorts; each queued sample's info.size must fit within this,
		// or putShort throws BufferOverflowException.
		mixBuffer = ByteBuffer.allocate(16000*2*2);
		mixBuffer.order(ByteOrder.LITTLE_ENDIAN);
	}
	public synchronized AudioSink createTrack(float volume) {
		return new CombinedTrack(trackCount++, volume);
	}
	
	/* package */ short getTrackCount() {
		return trackCount;
	}
	
	public void setSink(AudioSink sink) {
		this.sink = sink;
	}
	
	public void setPtsListener(PtsListener ptsListener) {
		this.ptsListener = ptsListener;
	}

	public class Sample {
		private ByteBuffer buffer = null;
		private MediaCodec.BufferInfo info = null;
		private int index = 0;
		private float volume = 1.0f;

		public int getIndex() {
			return index;
		}

		public int setIndex(int index) {
			return (this.index = index);
		}

		public float setVolume(float volume) {
			return (this.volume = volume);
		}

		public ByteBuffer setBuffer(ByteBuffer buffer) {
			return (this.buffer = buffer);
		}
		
		public ByteBuffer getBuffer() {
			return buffer;
		}

		public MediaCodec.BufferInfo setInfo(MediaCodec.BufferInfo info) {
			return (this.info = info);
		}
		
		public MediaCodec.BufferInfo getInfo() {
			return info;
		}

		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();

			sb.append("index : ").append(index);
			sb.append(", volume : ").append(volume);
			sb.append(", BufferInfo : ").append(info);
			sb.append(", buffer : ").append(buffer);

			return sb.toString();
		}

	}

	// -------------------------------------------------------------------
	// -------------------------------------------------------------------
	
	public class CombinedTrack implements AudioSink {

		private volatile int index = 0;
		private Sample sample = null;
		private MediaCodec.BufferInfo info = null;

		@TargetApi(16)
		public CombinedTrack(int index, float volume) {
			this.index = index;
			// One Sample per track is reused every round, so a track contributes at most one entry
			// per round while its writer is blocked.
			sample = new Sample();
			sample.setIndex(index);
			sample.setVolume(volume);
			info = new MediaCodec.BufferInfo();
			Logger2.log("appendBuffer : " + sample);
		}

		private void appendBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info) {
			sample.setBuffer(buffer);
			sample.setInfo(info);
			samples.add(sample);
		}

		/**
		 * combineTrackCount : 2, samples : 0
		 * combineTrackCount : 2, samples : 1 -> mixSamples
		 * combineTrackCount : 2, samples : 0
		 * combineTrackCount : 2, samples : 1 -> mixSamples
		 * 
		 * combineTrackCount : 3, samples : 0
		 * combineTrackCount : 3, samples : 1 
		 * combineTrackCount : 3, samples : 2 -> mixSamples
		 * 
		 */
		@TargetApi(16)
		private void mixSamples() {
			int max = mixBuffer.capacity();
			// The whole buffer is zeroed before accumulating.
			Arrays.fill(mixBuffer.array(), 0, max, (byte) 0);
			mixBuffer.clear();

			short mixed = 0;
			for (Sample s : samples) {
				s.getBuffer().rewind();
				// Timing and flags come from track 0, or else from the first queued sample.
				if (s.getIndex() == 0 || s == samples.get(0)) {
					info.presentationTimeUs = s.getInfo().presentationTimeUs;
					info.size = s.getInfo().size;
					info.offset = s.getInfo().offset;
					info.flags = s.getInfo().flags;
				}
				// Reading starts at byte 0 after the rewind, so info.offset is not applied to the
				// read position here.
				while (s.getBuffer().position() < s.getInfo().size) {
					// 음원 섞을때 볼륨은?
					mixBuffer.mark();
					mixed = mixBuffer.getShort();
					mixBuffer.reset();
					// The divisor is 2 for up to 3 tracks and trackCount - 1 above that. For
					// example, 5 tracks divide each sample by 4. The sum is clamped to the
					// 16-bit range.
					int sum = mixed + (s.getBuffer().getShort() / ((short)getTrackCount() > 3 ? (short)getTrackCount()-1 : 2));
					// For example, with 3 tracks each value is halved, so three inputs of 32766
					// sum to 49149, which is clamped to 32767.
					mixed = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum));
					mixBuffer.putShort(mixed);
				}
				// Rewinding lets the next track accumulate from the first slot again.
				mixBuffer.rewind();
			}
			mixBuffer.rewind();
			
			// A timestamp that does not advance is pushed 23220 microseconds forward; for example,
			// 1000000 following 1000000 becomes 1023220.
			if (info.presentationTimeUs <= lastMixPtsUs) {
				info.presentationTimeUs = (info.presentationTimeUs + 23220l);
			}
			
			if (ptsListener != null) {
				ptsListener.onPresentationTime(info.presentationTimeUs);
			}
			
			sink.writeBuffer(1, mixBuffer, info);
			samples.clear();
			mixRound++;
			lastMixPtsUs = info.presentationTimeUs;
		}

		@Override
		public boolean writeBuffer(int index, ByteBuffer buffer, MediaCodec.BufferInfo info) {
			synchronized (TrackCombiner.this) {
				// The size equals trackCount - 1 only when every other live track is already
				// queued, so this caller completes the set and mixes it.
				if (samples.size() == (getTrackCount()-1)) {
					appendBuffer(buffer, info);
					mixSamples();
					TrackCombiner.this.notifyAll();
				} else {
					// Capturing the round before queuing lets the loop tell a real mix from a
					// spurious wakeup.
					long round = mixRound;
					appendBuffer(buffer, info);
					while (round == mixRound) {
						try {
							TrackCombiner.this.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
							Thread.currentThread().interrupt();
							// If an interrupt arrives before the mix, the sample is withdrawn so
							// the round does not include it.
							if (round == mixRound) {
								samples.remove(sample);
								return false;
							}
						}
					}
				}
				return true;
			}
		}

		@Override
		public void onOutputFormatChanged(MediaFormat outputFormat) {
			Logger2.log("combineTrackCount(" + getTrackCount() + "), outputFormat(" + index + ") : " + outputFormat);
		}

		@Override
		public void signalEndOfInputStream() {
			synchronized (TrackCombiner.this) {
				trackCount--;
				Logger2.log("signalEndOfInputStream(" + index + ") : " + getTrackCount() + ", appendBuffer.size(" + samples.size() + ")");
				// With 3 tracks, two queued and the third ending, the count drops to 2 and matches
				// the queue, so the waiters are mixed and released instead of blocking.
				if (getTrackCount() != 0 && getTrackCount() == samples.size()) {
					mixSamples();
					TrackCombiner.this.notifyAll();
					Logger2.e("notifyAll(" + index + ") EOS");
				}
				if (getTrackCount() == 0) {
					sink.signalEndOfInputStream();
				}
			}
		}
	}

}
