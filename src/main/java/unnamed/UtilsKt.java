package unnamed;

/** Multi-file class facade; its parts are listed in the metadata. */
@Metadata(
        bv = {1, 0, 3}, d2 = {}, mv = {1, 5, 1}, k = 4,
        d1 = {"d95", "e95", "f95", "g95", "h95", "i95", "j95", "k95", "l95", "m95", "n95", "o95"}
)
public final class UtilsKt extends FacadeBase {

    // A private constructor keeps this facade from being instantiated elsewhere.
    private UtilsKt() {}
}
