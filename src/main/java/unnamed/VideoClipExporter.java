/*
 * Starts and cancels export jobs for an editor project and holds one current task at a time. Each
 * export builds a task with ExportTaskBuilder from an output configuration and the project,
 * attaches the caller's listener and starts it. Build failures are reported to the listener as
 * negative codes instead of being thrown.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.IOException;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VideoClipExporter implements CancelableTask {
	private EditorProject mExportConfig = null;

	private Context mContext = null;
	private Exporter mCurrentTask = null;

	public VideoClipExporter(Context context, EditorProject config) {
		this.mContext = context;
		this.mExportConfig = config;
	}

	public void exportVideo(SourceClip sourceClip, String filePath, ProgressListener listener) {
		// A running task is cancelled before a new one replaces it, so starting a new export stops
		// the previous one.
		if (mCurrentTask != null) {
			mCurrentTask.cancel();
		}
		try {
			// export 설정값 생성
			ExportOptions.ExportConfig exportConfig = new ExportOptions.ExportConfig(sourceClip.getClipInfo().getFormat());
			exportConfig.setOutputPath(filePath);

			// exportTask를 생성한다.
			ExportTaskBuilder builder = new ExportTaskBuilder(mContext);
			builder.setConfig(exportConfig);
			// export 대상 설정
			builder.setSource(sourceClip);

			mCurrentTask = builder.build(this.mExportConfig);
			mCurrentTask.setListener(listener);
			mCurrentTask.execute();
		}
		catch (CloneNotSupportedException pe) {
			if (listener != null) {
				listener.onChanged(-9000);
			}
		} catch (IOException e) {
			if (listener != null) {
				// A full disk is recognized only by the message text: a message containing it
				// gives -9002, and any other IOException, including one with a null message, gives
				// -9000.
				if(e.getMessage() != null && e.getMessage().contains("No space left on device")) {
					listener.onChanged(-9002);
				} else {
					listener.onChanged(-9000);
				}
			}
		}
	}

	@Override
	public void cancel() {
		if (mCurrentTask != null) {
			this.mCurrentTask.cancel();
			// Clearing the reference makes isExporting return false right away.
			this.mCurrentTask = null;
		}
	}

	public void exportWithOptions(ExportOptions.ExportConfig config, ProgressListener listener) {
		if (mCurrentTask != null) {
			mCurrentTask.cancel();
		}
		try {
			// exportTask를 생성한다.
			ExportTaskBuilder builder = new ExportTaskBuilder(mContext);
			// Unlike exportVideo, no source clip is passed to the builder; only the given config
			// and the project are used.
			builder.setConfig(config);

			mCurrentTask = builder.build(this.mExportConfig);
			mCurrentTask.setListener(listener);
			mCurrentTask.execute();
		}
		catch (CloneNotSupportedException pe) {
			if (listener != null) {
				listener.onChanged(-9001);
			}
		} catch (IOException e) {
			if (listener != null) {
				if (e.getMessage() != null && e.getMessage().contains("No space left on device")) {
					listener.onChanged(-9002);
				} else {
					listener.onChanged(-9000);
				}
			}
		}
	}

	public boolean hasVideoClips() {
		// Logs a warning and returns false when the project has no video clips.
		if (this.mExportConfig.getVideoClips().size() == 0) {
			Logger2.warn("videoClip not exist.");
			return false;
		}
		return true;
	}

	public boolean isExporting() {
		if (mCurrentTask == null)
			return false;

		return mCurrentTask.isAlive();
	}
}
