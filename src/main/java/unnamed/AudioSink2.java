package unnamed;

import android.content.Context;
import android.media.MediaFormat;

/**
 * The speaker sink of the editor's preview: an AudioPlayer whose track opens when the stream's
 * format arrives.
 */
public class AudioSink2 extends AudioPlayer {

    public AudioSink2(Context context) {
        super(context);
    }

    @Override
    public void onOutputFormatChanged(MediaFormat outputFormat) {
        super.onOutputFormatChanged(outputFormat);
        release();
        open();
    }
}
