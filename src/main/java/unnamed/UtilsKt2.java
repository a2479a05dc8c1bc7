/*
 * Declares no members; its private constructor blocks instances, leaving only the attached Kotlin
 * metadata.
 */
package unnamed;

@KotlinMetadata(bv = {1, 0, 3}, d1 = {"dp4", "ep4"}, d2 = {}, k = 4, mv = {1, 5, 1})
public final class UtilsKt2 extends KotlinFacadeBase {
    private UtilsKt2() {
        super();
    }
}
