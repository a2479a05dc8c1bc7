/*
 * A DataSource2 that yields no data: open always throws IOException, read always throws
 * UnsupportedOperationException, and getUri returns null.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.net.Uri;

import java.io.IOException;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DummyDataSource implements DataSource2 {

    public static final DummyDataSource INSTANCE = new DummyDataSource();

    /**
     * Both this factory and create() return a new instance on each call rather than INSTANCE.
     */
    public static final DataSource2.Factory FACTORY = new DataSource2.Factory() {

        @Override
        public DataSource2 createDataSource() {
            return create();
        }

    };

    private DummyDataSource() {

    }
    @Nullable
    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public Map getResponseHeaders() {
        // Header lookup is handed to DataSourceHelper with this source.
        return DataSourceHelper.responseHeaders(this);
    }

    @Override
    public void addTransferListener(SessionInfo transferListener) {

    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        throw new IOException("Dummy source");
    }

    @Override
    public int read(byte[] target, int offset, int length) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void close() {

    }

    public static final DummyDataSource create() {
        return new DummyDataSource();
    }

}
