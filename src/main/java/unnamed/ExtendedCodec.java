/*
 * Wraps a base codec and, once open succeeds, hands most calls to a delegate codec created from
 * the base's source. Each delegating method checks mDelegate and falls back to the base class, or
 * to a fixed value such as -1 or 0, when it is null. Readiness requires both the base and the
 * delegate to be initialized, and release frees both and drops the delegate.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ExtendedCodec extends CodecBase {
	/**
	 * Null before a successful open and after release; every forwarding method tests it first.
	 */
	private CodecDelegate mDelegate = null;

	@Override
	public synchronized void stopWait() {
		super.stopWait();
		if (mDelegate != null) {
			mDelegate.stopWait();
		}
	}

	@Override
	public boolean waitUntilReady(int timeOutMillisecond) {
		// Polls only the base class's readiness, not the delegate's, and returns false once more
		// than timeOutMillisecond milliseconds have passed.
		long start = System.currentTimeMillis();
		while (!super.isInitialized()) {
			if ((System.currentTimeMillis() - start) > timeOutMillisecond) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					Logger2.error(Log.getStackTraceString(e));
				}
				return false;
			}
		}
		return true;
	}

	@Override
	public int getCodecFormat() {
		if (mDelegate != null)
			return mDelegate.getCodecFormat();
		else
			return super.getCodecFormat();
	}

	@Override
	public int[] getFormats() {
		if (mDelegate != null)
			return mDelegate.getFormats();
		else
			return super.getFormats();
	}

	@Override
	public int getType() {
		if (mDelegate != null)
			return mDelegate.getType();
		else
			return -1;
	}

	@Override
	public int queryStatus() throws Exception {
		if (mDelegate != null)
			return mDelegate.queryStatus();
		else
			return 0;
	}

	@Override
	public CodecResult process(CodecRequest mRequest) {
		if (mDelegate != null) {
			return mDelegate.process(mRequest);
		}
		else {
			return super.process(mRequest);
		}
	}

	@Override
	public boolean releaseBuffer(int bufferIndex) throws IOException {
		return false;
	}

	@Override
	public int[] getSizes() {
		if (mDelegate != null)
			return mDelegate.getSizes();
		else
			return super.getSizes();
	}

	@Override
	public boolean prepare(String mediaPath) throws IOException {
		if (mDelegate != null)
			return mDelegate.prepare(mediaPath);
		else
			return super.prepare(mediaPath);
	}

	@Override
	public synchronized boolean open(String filePath) {
		boolean result = false;
		if (super.open(filePath)) {
			// The delegate is created from the source the base opened, so it exists only after
			// super.open returned true; a null result makes open return false.
			CodecHandle output = CodecFactory.create(getSource(), "", 268435460);
			if (output != null) {
				result = true;
				mDelegate = (CodecDelegate) output;
			}
		}
		return result;
	}

	@Override
	public synchronized boolean isInitialized() {
		boolean initDone = false;
		// With no delegate this returns false, even when the base is ready.
		if (super.isInitialized()) {
			if (mDelegate != null) {
				initDone = mDelegate.isInitialized();
			}
		}
		return initDone;
	}

	@Override
	public synchronized void release() {
		super.release();

		if (mDelegate != null) {
			// The delegate is handed back to the factory and cleared, so the methods above fall
			// back to the base.
			CodecFactory.release(mDelegate);
			mDelegate = null;
		}
	}
}
