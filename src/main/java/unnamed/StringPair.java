/*
 * Defines an AutoValue type holding two strings, built through of, which constructs a
 * StringPairImpl.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class StringPair {

    public static StringPair of(String first, String second) {
        return new StringPairImpl(first, second);
    }

    @NullableWhen
    public abstract String first();

    @NullableWhen
    public abstract String second();

}
