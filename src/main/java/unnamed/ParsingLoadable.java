package unnamed;

import androidx.annotation.Nullable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * A {@link LoadRunner.Loadable} for loading data and parsing the result into an object.
 *
 * @param <T> The type of the parsed object.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ParsingLoadable<T> implements LoadRunner.Loadable {

  /**
   * Parses response data.
   */
  public interface Parser<T> {

    /**
     * Parses a response obtained from the given {@link Uri}.
     *
     * @param responseUri The {@link Uri} of the data.
     * @param response    The response data.
     * @return The parsed object.
     * @throws IOException If an error occurs parsing the data.
     */
    T parse(Uri responseUri, InputStream response) throws IOException;

  }

  /**
   * DataSpec used on every load() of this instance.
   */
  public final DataSpec dataSpec;

  /**
   * A type for the data being loaded.
   */
  public final int type;

  private final DataSource4 statsDataSource;
  private final Parser<? extends T> parser;

  /**
   * This is volatile so a thread other than the loader sees the parsed result once load() returns.
   * It stays null until a parse succeeds.
   */
  @Nullable
  private volatile T result;

  /**
   * @param dataSource The {@link DataSource2} to read the data.
   * @param uri        The {@link Uri} to read.
   * @param type       See {@link #type}.
   * @param parser     Parses the output from the loader.
   */
  public ParsingLoadable(
      DataSource2 dataSource, Uri uri, int type, Parser<? extends T> parser) {
    this(
        dataSource,
        new DataSpec(uri, 1),
        type,
        parser);
  }

  /**
   * @param dataSource The {@link DataSource2} to read the data.
   * @param dataSpec   Defines the data to be loaded.
   * @param type       See {@link #type}.
   * @param parser     Parses the output from the loader.
   */
  public ParsingLoadable(
      DataSource2 dataSource, DataSpec dataSpec, int type, Parser<? extends T> parser) {
    // The source is wrapped so that the URI, headers and byte count of the last load can be
    // reported.
    this.statsDataSource = new DataSource4(dataSource);
    this.dataSpec = dataSpec;
    this.type = type;
    this.parser = parser;
  }

  /**
   * Returns the URI from which the data was loaded.
   *
   * @return The URI from which the data was loaded.
   */
  public Uri getUri() {
    // This reports the URI last opened by the wrapped source, which may differ from dataSpec's.
    return statsDataSource.getLastOpenedUri();
  }

  /**
   * Returns the response headers from the last {@link #load()}.
   */
  public Map<String, List<String>> getResponseHeaders() {
    return statsDataSource.getLastResponseHeaders();
  }

  /**
   * Returns the total number of bytes that have been loaded.
   */
  public long getBytesLoaded() {
    // The count is reset at the start of each load(), so it covers only the latest one.
    return statsDataSource.getBytesRead();
  }

  /**
   * Returns the result of the load operation.
   *
   * @return The result, or null if loading was not completed.
   */
  @Nullable
  public final T getResult() {
    return result;
  }

  @Override
  public final void load() throws IOException {
    // Counting restarts for this load.
    statsDataSource.resetBytesRead();
    DataSourceInput input = new DataSourceInput(statsDataSource, dataSpec);
    try {
      input.open();
      // The URI is read only after open() and must be non-null; it is what the parser receives.
      Uri uri = Assertions.checkNotNull(statsDataSource.getUri());
      result = parser.parse(uri, input);
    } finally {
      // The input is closed even when open or parse throws; result then keeps its earlier value.
      BinarySearch.closeQuietly(input);
    }
  }

  @Override
  public final void cancelLoad() {
    // Do nothing.
  }

  // Static convenience methods.

  /**
   * Loads a single {@link ParsingLoadable}, returning its parsed content.
   *
   * @param dataSource The {@link DataSource2} to use for loading the object.
   * @param parser     The parser.
   * @param uri        The {@code Uri} to read.
   * @param type       The type passed to {@link ParsingLoadable}'s constructor.
   * @param <T>        The type of the parsed object.
   * @return The loaded object.
   * @throws IOException If an error occurs reading or parsing the data.
   */
  public static <T> T loadFromUri(
      DataSource2 dataSource,
      Parser<? extends T> parser,
      Uri uri,
      int type)
      throws IOException {
    ParsingLoadable<T> loadable =
        new ParsingLoadable<>(dataSource, uri, type, parser);
    loadable.load();
    // A parser that returns null fails here instead of returning null to the caller.
    return Assertions.checkNotNull(loadable.getResult());
  }

  /**
   * Equivalent to {@link #loadFromUri(DataSource2, Parser, Uri, int)} but takes a
   * {@link DataSpec} instead of a {@link Uri}.
   *
   * @param dataSource The {@link DataSource2} to use for loading the object.
   * @param parser     The parser.
   * @param dataSpec   Defines the data to be loaded.
   * @param type       The type passed to {@link ParsingLoadable}'s constructor.
   * @param <T>        The type of the parsed object.
   * @return The loaded object.
   * @throws IOException If an error occurs reading or parsing the data.
   */
  public static <T> T loadFromSpec(
      DataSource2 dataSource,
      Parser<? extends T> parser,
      DataSpec dataSpec,
      int type)
      throws IOException {
    ParsingLoadable<T> responseParser =
        new ParsingLoadable<>(dataSource, dataSpec, type, parser);
    responseParser.load();
    // As in loadFromUri, a null parse result fails this check.
    return Assertions.checkNotNull(responseParser.getResult());
  }
}
