package unnamed;

/**
 * Final, with a private constructor, so it can neither be subclassed nor instantiated.
 */
public final class StaticHolder {
  // Prevent instantiation
  private StaticHolder() {}
}
