/*
 * Declares a reader that fills byte-array ranges and yields a typed result.
 */
package unnamed;

import java.io.IOException;

@Description("Implement it normally")
@Keep
@Internal
public interface DataSource<T> {

    @Nullable2
    boolean fillBuffer(byte[] bArr, int i, int i2) throws IOException;

    T getResult();
}
