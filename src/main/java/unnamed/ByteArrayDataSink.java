/*
 * Collects everything written to it in an in-memory byte stream: open allocates the buffer, write
 * appends to it, close closes it, and toByteArray copies out the bytes gathered so far.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@RestrictScope(RestrictScope.RestrictLevel.LIBRARY_GROUP)
public final class ByteArrayDataSink implements DataSink2 {
    private ByteArrayOutputStream outputStream;

    @Override // unnamed.DataSink2
    public void open(DataSpec dataSpec) {
        // A length of -1 means the size is unknown, so the buffer starts at the default size and
        // grows as needed. Any other length presizes the buffer and must fit in an int.
        if (dataSpec.length == -1) {
            this.outputStream = new ByteArrayOutputStream();
            return;
        }
        Assertions.checkArgument(dataSpec.length <= Integer.MAX_VALUE);
        this.outputStream = new ByteArrayOutputStream((int) dataSpec.length);
    }

    @NotNullParam
    public byte[] toByteArray() {
        ByteArrayOutputStream byteArrayOutputStream = this.outputStream;
        // Before open has run there is no stream, so null is returned rather than an empty array.
        if (byteArrayOutputStream == null) {
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override // unnamed.DataSink2
    public void close() throws IOException {
        BinarySearch.checkNotNull(this.outputStream).close();
    }

    @Override // unnamed.DataSink2
    public void write(byte[] buffer, int offset, int length) {
        BinarySearch.checkNotNull(this.outputStream).write(buffer, offset, length);
    }
}
