/*
 * Single-method callback receiving a Format with old and new start times.
 */
package unnamed;

import androidx.media2.exoplayer.external.Format;

@y1(y1.a.LIBRARY_GROUP)
public interface FormatChangeListener {

  void onFormatChanged(long oldStartTimeUs, long newStartTimeUs, Format format);
}
