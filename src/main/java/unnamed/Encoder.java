package unnamed;

import androidx.annotation.NonNull;
import java.io.IOException;

/**
 * An interface to encode a value into a context.
 * @param <TValue> type of the value to be encoded
 * @param <TContext> type of the context the value is encoded into
 */
public interface Encoder<TValue, TContext>
{
    /**
     * Encodes the value into the given context.
     * @param value value to be encoded
     * @param context encoding context
     * @throws IOException I/O exception
     */
    void encode(
            @NonNull TValue value,
            @NonNull TContext context
    )
            throws IOException;
}
