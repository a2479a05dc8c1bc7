package unnamed

/**
 * A function of one argument; R is shared with BaseFunction.
 */
public interface UnaryTransform<P1, R> : BaseFunction<R> {
    /**
     * Invokes the function with the specified argument.
     */
    public operator fun invoke(p1: P1): R
}
