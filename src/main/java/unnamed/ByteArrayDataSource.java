/*
 * Serves one non-empty byte array as a readable source: a opens the range given by the spec's
 * offset m and length n, and read then copies successive chunks until that range is used up. The
 * inherited i and j run before and after the range check in a, g runs after each copied chunk, and
 * h runs only when closing a source that was opened.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

/**
 * A data source for reading from a byte array.
 */
@y1(y1.a.LIBRARY_GROUP)
public final class ByteArrayDataSource extends pe0 {

  @p1 private Uri uri;
  private final byte[] data;
  private int readPosition;
  private int bytesRemaining;
  private boolean opened;

  /**
   * @param data The data to be read.
   */
  public ByteArrayDataSource(byte[] data) {
    super(false);
    hg0.g(data);
    hg0.a(data.length > 0);
    this.data = data;
  }

  @Override
  public long a(ze0 dataSpec) throws IOException {
    uri = dataSpec.h;
    i(dataSpec);
    readPosition = (int) dataSpec.m;
    // a length of -1 reads up to the end of the array
    bytesRemaining =
        (int) (dataSpec.n == -1L ? data.length - dataSpec.m : dataSpec.n);
    // Example with a 10-byte array: m=4 and n=-1 give 6 bytes, ending exactly at 10 and passing;
    // m=8 and n=5 would end at 13, so it throws.
    if (bytesRemaining <= 0 || readPosition + bytesRemaining > data.length) {
      throw new IOException(
          "Unsatisfiable range: [" + readPosition + ", " + dataSpec.n + "], length: "
              + data.length);
    }
    opened = true;
    j(dataSpec);
    return bytesRemaining;
  }

  @Override
  public void close() {
    if (opened) {
      opened = false;
      h();
    }
    uri = null;
  }

  @Override
  @p1
  public Uri getUri() {
    return uri;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) {
    if (readLength == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      // end of input
      return -1;
    }
    readLength = Math.min(readLength, bytesRemaining);
    System.arraycopy(data, readPosition, buffer, offset, readLength);
    readPosition += readLength;
    bytesRemaining -= readLength;
    g(readLength);
    return readLength;
  }
}
