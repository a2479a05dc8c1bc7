/*
 * Holder that cannot be instantiated from outside, with no fields or methods.
 */
package unnamed;

public final class UtilityHolder2 {
	private UtilityHolder2() {
	}
}
