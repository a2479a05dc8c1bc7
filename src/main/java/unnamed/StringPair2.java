/*
 * Value type holding two strings. create builds it through the AutoValueStringPair subtype.
 */
package unnamed;

@AutoValue2
public abstract class StringPair2
{
    public static StringPair2 create(final String a, final String b)
    {
        return new AutoValueStringPair(a, b);
    }

    public abstract String getFirst();

    public abstract String getSecond();
}
