/*
 * Mutable holder whose public field keeps the last callback passed to setValue.
 */
package unnamed;

public class ValueHolder {
    public AdLoadCallback value;

    public void setValue(AdLoadCallback callback) {
        value = callback;
    }
}
