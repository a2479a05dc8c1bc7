/*
 * Checked exception whose message constructors reject a null or empty detail message through
 * Preconditions.checkNotEmpty before the superclass is built; the deprecated no-argument
 * constructor leaves the message null.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.google.android.gms.common.internal.Preconditions;

public class MessageException extends Exception {

    @Deprecated
    public MessageException() {
    }

    public MessageException(@NonNull String message) {
        super(Preconditions.checkNotEmpty(message, "Detail message must not be empty"));
    }

    public MessageException(@NonNull String message, Throwable cause) {
        super(Preconditions.checkNotEmpty(message, "Detail message must not be empty"), cause);
    }

}
