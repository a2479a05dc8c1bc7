/*
 * Wraps another AudioSink, downmixing each buffer to one channel before forwarding it and
 * reporting a channel count of one when the output format changes.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

@TargetApi(19)
public class MonoAudioFilter implements AudioSink {
	private AudioSink delegate = null;
	private AudioDownmixer downmixer = null;
	
	public MonoAudioFilter (AudioSink sink, SourceInfo info) {
		delegate = sink;
		downmixer = new AudioDownmixer(64000, info);
	}
	
	@Override
	public void signalEndOfInputStream () {
		delegate.signalEndOfInputStream();
	}
	
	@Override
	public boolean writeBuffer (int index, ByteBuffer buffer, MediaCodec.BufferInfo info) {
		// downmixed data holds a single channel, so its size is halved
		ByteBuffer monoBuf = downmixer.downmix(buffer, info.offset, info.size);
		// For example, 4096 input bytes leave 2048; the offset is passed on unchanged.
		info.size >>= 1;
		return delegate.writeBuffer(index, monoBuf, info);
	}
	
	@Override
	public void onOutputFormatChanged (MediaFormat format) {
		format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
		delegate.onOutputFormatChanged(format);
	}
}
