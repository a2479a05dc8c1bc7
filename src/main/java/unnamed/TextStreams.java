package unnamed;

import androidx.annotation.Nullable;
import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides utility methods for working with character streams.
 *
 * <p>All method parameters must be non-null unless documented otherwise.
 */
@Keep
public final class TextStreams {

  private static final int BUFFER_SIZE = 2048;

  private TextStreams() {
  }


  /**
   * Returns the target itself if it is a {@link Writer}, otherwise a {@link Writer} that sends
   * all output to the given {@link Appendable} target.
   *
   * @param target the object to which output will be sent
   * @return a writer object
   */
  @Internal
  public static Writer asWriter(Appendable target) {
    if (target instanceof Writer) {
      return (Writer) target;
    }
    return new AppendableWriter(target);
  }

  /** Writes all data from a {@link Readable} object into an {@link Appendable} object. */
  @IgnorableResult
  public static long copy(Readable from, Appendable to)
      throws IOException {
    // Readers take the char-array paths, which skip the CharBuffer flip and clear. asWriter
    // returns a Writer target unchanged and wraps any other Appendable.
    if (from instanceof Reader) {
      if (to instanceof StringBuilder) {
        return copyToBuilder((Reader) from, (StringBuilder) to);
      } else {
        return copyToWriter((Reader) from, asWriter(to));
      }
    }
    // Reached only when from is not a Reader, including a null from, since instanceof is false for
    // null.
    Preconditions4.checkNotNull(from);
    Preconditions4.checkNotNull(to);
    long total = 0;
    CharBuffer buf = createBuffer();
    while (from.read(buf) != -1) {
      ((Buffer) buf).flip();
      to.append(buf);
      // The count uses remaining() after append, so it assumes append leaves the buffer's position
      // where it was.
      total += buf.remaining();
      ((Buffer) buf).clear();
    }
    return total;
  }

  /**
   * Writes all data from a {@link Reader} object into a {@link StringBuilder} object (a more
   * efficient variant of {@code copy(Readable, Appendable)}).
   */
  @IgnorableResult
  public static long copyToBuilder(Reader from, StringBuilder to)
      throws IOException {
    Preconditions4.checkNotNull(from);
    Preconditions4.checkNotNull(to);
    char[] buf = new char[BUFFER_SIZE];
    long total = 0;
    int r;
    // A read may fill less than the whole array, so only the first r characters are valid; -1 ends
    // the input.
    while ((r = from.read(buf)) != -1) {
      to.append(buf, 0, r);
      total += r;
    }
    return total;
  }

  /**
   * Writes all data from a {@link Reader} object into a {@link Writer} object (a more efficient
   * variant of {@code copy(Readable, Appendable)}).
   */
  @IgnorableResult
  public static long copyToWriter(Reader from, Writer to)
      throws IOException {
    Preconditions4.checkNotNull(from);
    Preconditions4.checkNotNull(to);
    char[] buf = new char[BUFFER_SIZE];
    long total = 0;
    int r;
    while ((r = from.read(buf)) != -1) {
      to.write(buf, 0, r);
      total += r;
    }
    return total;
  }

  /** Returns a new {@link CharBuffer} with the right size. */
  public static CharBuffer createBuffer() {
    return CharBuffer.allocate(BUFFER_SIZE);
  }

  /**
   * Drains all remaining data from the {@link Readable} object and returns the number of
   * characters read.
   */
  @IgnorableResult
  @Internal
  public static long drain(Readable readable) throws IOException {
    long total = 0;
    CharBuffer buf = createBuffer();
    long read;
    // The contents are thrown away, so no flip is needed, only a clear to free the space again.
    while ((read = readable.read(buf)) != -1) {
      total += read;
      ((Buffer) buf).clear();
    }
    return total;
  }

  /** Returns a {@link Writer} that discards all data ("/dev/null"). */
  @Internal
  public static Writer nullWriter() {
    return NullWriter.getInstance();
  }

  /**
   * Reads lines from a {@link Readable} and passes them to the handler until the input ends or
   * the handler asks to stop, then returns the handler's result.
   */
  @IgnorableResult
  @Internal
  public static <T> T readLines(Readable readable, LineHandler<T> handler) throws IOException {
    Preconditions4.checkNotNull(readable);
    Preconditions4.checkNotNull(handler);
    TextLineReader lineReader = new TextLineReader(readable);
    String line;
    // The handler is never called once the input has ended. Reading stops early if handleLine
    // returns false. getResult is called in both cases, even on empty input.
    do {
      line = lineReader.readLine();
    } while (line != null && handler.handleLine(line));
    return handler.getResult();
  }

  /** Reads all lines from a {@link Readable} into a list. */
  @Internal
  public static List<String> readLines(Readable readable) throws IOException {
    List<String> lines = new ArrayList<>();
    TextLineReader lineReader = new TextLineReader(readable);
    while (true) {
      String line = lineReader.readLine();
      if (line == null) {
        return lines;
      }
      lines.add(line);
    }
  }

  /**
   * Skips {@code n} characters of the reader, throwing {@link EOFException} if the end of the
   * stream is reached first.
   */
  @Internal
  public static void skipFully(Reader reader, long n) throws IOException {
    Preconditions4.checkNotNull(reader);
    long skipped;
    // skip may skip fewer characters than asked, so it loops until n reaches 0. A return of 0 is
    // taken as end of stream. n <= 0 does nothing.
    for (; n > 0L; n -= skipped) {
      skipped = reader.skip(n);
      if (skipped == 0L) {
        throw new EOFException();
      }
    }
  }

  /**
   * No-op {@code Writer} implementation. Ignores characters written, never runs out of space.
   */
  public static final class NullWriter extends Writer {

    private NullWriter() {
    }

    public static NullWriter getInstance() {
      return INSTANCE;
    }

    private static final NullWriter INSTANCE = new NullWriter();

    @Override
    public void write(int c) {}

    @Override
    public void write(char[] cbuf) {
      Preconditions4.checkNotNull(cbuf);
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
      // Nothing is stored, but the bounds are still checked, so bad ranges fail here as they would
      // on a real writer.
      Preconditions4.checkPositionIndexes(off, off + len, cbuf.length);
    }

    @Override
    public void write(String str) {
      Preconditions4.checkNotNull(str);
    }

    @Override
    public void write(String str, int off, int len) {
      Preconditions4.checkPositionIndexes(off, off + len, str.length());
    }

    @Override
    public Writer append(@Nullable CharSequence csq) {
      return this;
    }

    @Override
    public Writer append(@Nullable CharSequence csq, int start, int end) {
      // A null sequence is treated like the four characters "null".
      Preconditions4.checkPositionIndexes(start, end, csq != null ? csq.length() : 4);
      return this;
    }

    @Override
    public Writer append(char c) {
      return this;
    }

    @Override
    public void flush() {}

    @Override
    public void close() {}

    @Override
    public String toString() {
      return "CharStreams.nullWriter()";
    }
  }

  /**
   * Reads all characters from a {@link Readable} object into a {@link String}. Does not close the
   * {@code Readable}.
   */
  public static String toString(Readable r) throws IOException {
    return readToBuilder(r).toString();
  }

  private static StringBuilder readToBuilder(Readable r) throws IOException {
    StringBuilder sb = new StringBuilder();
    if (r instanceof Reader) {
      copyToBuilder((Reader) r, sb);
    } else {
      copy(r, sb);
    }
    return sb;
  }
}
