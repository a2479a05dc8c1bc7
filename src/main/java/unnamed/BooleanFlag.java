package unnamed;

/**
 * Holds a single immutable boolean value.
 */
public class BooleanFlag
{
    /**
     * Final, so the constructor value never changes.
     */
    public final boolean enabled;

    /**
     * @param defaultValue the value to hold
     */
    public BooleanFlag(boolean defaultValue)
    {
        this.enabled = defaultValue;
    }
}
