/*
 * A final subclass of ty4 whose only constructor is private, so no other class can create
 * instances; the gp4 annotation attaches fixed metadata arrays.
 */
package unnamed;

@gp4(
        mv = {1, 5, 1},
        bv = {1, 0, 3},
        k = 4,
        d1 = {"qy4", "ry4", "sy4", "ty4"},
        d2 = {}
)
public final class UtilityHolder extends ty4 {

    private UtilityHolder() {
    }
}
