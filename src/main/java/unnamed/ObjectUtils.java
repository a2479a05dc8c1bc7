package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

/**
 * Utility methods for {@link Object} instances.
 */
public class ObjectUtils
{
    /**
     * Only static helpers, so the class cannot be instantiated.
     */
    private ObjectUtils()
    {
    }

    /**
     * Compares its two arguments for equality.
     * <p>
     * Prior to Kitkat, this method is implemented manually.
     * <b>Refer to {@link Objects#equals(Object, Object)} for details.</b>
     * @param a an object
     * @param b an object
     * @return {@code true} if the arguments are equal to each other and
     * {@code false} otherwise
     * @see Objects#equals(Object, Object)
     */
    public static boolean equalsCompat(@Nullable Object a, @Nullable Object b)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            return Objects.equals(a, b);
        }

        // Gives the same results as Objects.equals. Two nulls are equal, and a null compared with
        // a non-null is false. Otherwise a.equals(b) decides.
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Generates a hash code for a sequence of input values.
     * <p>
     * Prior to Kitkat, this method is implemented manually.
     * <b>Refer to {@link Objects#hash(Object...)} for details.</b>
     * @param values the values to be hashed
     * @return a hash value of the sequence of input values
     * @see Objects#hash(Object...)
     */
    public static int hashCompat(@Nullable Object... values)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // Objects.hash delegates to Arrays.hashCode, so both branches agree. For example,
            // hashCompat("a") is 31 * 1 + 97 = 128, and a null array gives 0.
            return Objects.hash(values);
        }

        return Arrays.hashCode(values);
    }

    /**
     * Generates a hash code for an object reference.
     * <p>
     * Behaves the same as {@link Objects#hashCode(Object)}.
     * @param value a value to be coerced into {@link Object} for hashing
     * @return a hash value if the reference is not {@code null}; otherwise
     * {@code 0}
     * @see Objects#hashCode(Object)
     */
    public static int hashCodeOf(@Nullable Object value)
    {
        return value != null
                ? value.hashCode()
                : 0;
    }

    /**
     * Returns a non-{@code null} value if it is not {@code null}; otherwise
     * an {@link NullPointerException} is thrown.
     * @param value reference that is being asserted as not {@code null}
     * @param <T> type of the object reference
     * @return the {@code value} if it is not {@code null}
     * @throws NullPointerException if {@code value} is {@code null}
     * @see Objects#requireNonNull(Object)
     */
    public static @NonNull <T> T requireNonNullValue(@Nullable T value)
    {
        return Objects.requireNonNull(value);
    }

    /**
     * Returns a non-{@code null} value if it is not {@code null}; otherwise a
     * {@link NullPointerException} with a message is thrown.
     * @param value reference that is being asserted as not {@code null}
     * @param message message to be added to the {@link NullPointerException}
     * @param <T> type of the object reference
     * @return the {@code value} if it is not {@code null}
     * @throws NullPointerException if {@code value} is {@code null}
     * @see Objects#requireNonNull(Object, String)
     */
    public static @NonNull <T> T requireNonNullWithMessage(
            @Nullable T value,
            @NonNull String message
    )
    {
        return Objects.requireNonNull(value, message);
    }

    /**
     * Returns the result of invoking {@link Object#toString()} if the object
     * reference is not {@code null}; otherwise returns {@code nullValue}.
     * @param obj an object for which {@link Object#toString()} will be called
     *            if it is not {@code null}
     * @param nullValue the value to be returned if {@code obj} is {@code null}
     * @return the string form of {@code obj}, or {@code nullValue}
     */
    public static @Nullable String toStringOrDefault(
            @Nullable Object obj,
            @Nullable String nullValue
    )
    {
        // The result can still be null when nullValue is null or when toString() returns null.
        return obj != null
                ? obj.toString()
                : nullValue;
    }
}
