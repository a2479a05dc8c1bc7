package unnamed;

/**
 * Helper class providing default values for primitive types.
 */
@Keep
public final class PrimitiveDefaults {

    private static final Double ZERO_DOUBLE = 0.0D;
    private static final Float ZERO_FLOAT = 0.0F;

    private PrimitiveDefaults() {
    }

    /**
     * Returns the boxed default value of the given primitive type; any other type yields null.
     *
     * @param clazz the type to look up.
     * @param <T>   the requested type.
     * @return the boxed default value, or null for a non-primitive type.
     */
    @Generated
    public static <T> T defaultValue(Class<T> clazz) {

        Checks.checkNotNull(clazz);

        Object object = null;

        do {
            if (clazz == boolean.class) {
                object = Boolean.FALSE;
                break;
            }
            if (clazz == char.class) {
                object = Character.valueOf((char) 0);
                break;
            }
            if (clazz == byte.class) {
                object = Byte.valueOf((byte) 0);
                break;
            }
            if (clazz == short.class) {
                object = Short.valueOf((short) 0);
                break;
            }
            if (clazz == int.class) {
                object = Integer.valueOf(0);
                break;
            }
            if (clazz == long.class) {
                object = Long.valueOf(0L);
                break;
            }
            if (clazz == float.class) {
                object = ZERO_FLOAT;
                break;
            }
            if (clazz == double.class) {
                object = ZERO_DOUBLE;
                break;
            }

        } while (false);

        // noinspection unchecked
        return (T) object;
    }

}
