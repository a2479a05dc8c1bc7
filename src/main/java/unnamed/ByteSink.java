/*
 * Declares an interface marked immutable and beta. Its write methods take bytes, a byte range, an
 * int, a long, an object with its funnel, a buffer or a string, and each returns a HashCode; slice
 * and build return a Hasher.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

@Immutable
@Beta
public interface ByteSink {
    int size();

    Hasher slice(int expectedSize);

    HashCode writeBytes(byte[] bytes);

    HashCode writeBytesRange(byte[] bytes, int offset, int length);

    HashCode writeInt(int value);

    <T> HashCode writeObject(T instance, Funnel<? super T> funnel);

    HashCode writeLong(long value);

    HashCode writeBuffer(ByteBuffer buffer);

    HashCode writeString(CharSequence input, Charset charset);

    HashCode writeStringUtf8(CharSequence input);

    Hasher build();
}
