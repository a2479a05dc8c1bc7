/*
 * Declares a chainable sink that accepts primitives, strings with or without a charset, whole byte
 * arrays, byte array ranges and ByteBuffers; each put returns a DataSink so calls can be chained,
 * and callers may ignore that return.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

@Beta
@CanIgnoreReturnValue
public interface DataSink {
  DataSink putBytes(byte[] bytes);

  DataSink putDouble(double value);

  DataSink putChar(char value);

  DataSink putFloat(float value);

  DataSink putByte(byte b);

  DataSink putString(CharSequence charSequence);

  DataSink putBytesRange(byte[] bytes, int off, int len);

  DataSink putShort(short value);

  DataSink putBoolean(boolean b);

  DataSink putByteBuffer(ByteBuffer bytes);

  DataSink putInt(int value);

  DataSink putStringWithCharset(CharSequence charSequence, Charset charset);

  DataSink putLong(long value);
}
