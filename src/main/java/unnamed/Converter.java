package unnamed;

/**
 * A function from {@code F} to {@code T}.
 */
@Compatible
public interface Converter<F, T> {
  /**
   * Both the input and the result may be null, and callers may ignore the result.
   */
  @MaybeNull
  @CanIgnoreResult
  T apply(@MaybeNull F f);

  @Override boolean equals(@MaybeNull Object obj);
}
