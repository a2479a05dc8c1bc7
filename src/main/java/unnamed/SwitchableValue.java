/*
 * Holds two int outputs, A and B, that start at defaults, can be overridden by preferences, and
 * can be swapped so each preference lands in the other slot; UNSET leaves a slot as it was.
 */
package unnamed;

public class SwitchableValue {
    public static final int UNSET = Integer.MIN_VALUE;
    private int preferenceA  = UNSET;
    private int preferenceB  = UNSET;
    private int defaultA     = 0;
    private int defaultB     = 0;

    private int outputA      = 0;
    private int outputB      = 0;
    private boolean swapped  = false;
    private boolean hasPending = false;

    /**
     * setPreferences stores B's value in outputA when swapped and in outputB otherwise, so this
     * always returns the slot holding B's value.
     */
    public int getFirstOutput() {
        if (swapped) {
            return outputA;
        }
        return outputB;
    }

    public int getOutputA() {
        return outputA;
    }

    public int getOutputB() {
        return outputB;
    }

    public int getSecondOutput() {
        if (swapped) {
            return outputB;
        }
        return outputA;
    }

    public void setDefaults(int defA, int defB) {
        // Pending preferences are dropped, so a later swap falls back to the defaults.
        hasPending = false;
        if (defA != UNSET) {
            defaultA = defA;
            outputA  = defA;
        }
        if (defB != UNSET) {
            defaultB = defB;
            outputB  = defB;
        }
    }

    public void setSwapped(boolean swapped) {
        if (swapped == this.swapped) {
            return;
        }
        this.swapped = swapped;
        // Example: defaults 1 and 2, preferences UNSET and 9, then a swap to true gives outputA 9
        // and outputB 2.
        if (hasPending) {
            if (swapped) {
                outputA = (preferenceB == UNSET) ? defaultA : preferenceB;
                outputB = (preferenceA == UNSET) ? defaultB : preferenceA;
            } else {
                outputA = (preferenceA == UNSET) ? defaultA : preferenceA;
                outputB = (preferenceB == UNSET) ? defaultB : preferenceB;
            }
        } else {
            // Without pending preferences, a swap restores both defaults in their own slots.
            outputA = defaultA;
            outputB = defaultB;
        }
    }

    public void setPreferences(int prefA, int prefB) {
        preferenceA = prefA;
        preferenceB = prefB;
        hasPending  = true;
        if (swapped) {
            if (prefB != UNSET) {
                outputA = prefB;
            }
            if (prefA != UNSET) {
                outputB = prefA;
            }
        } else {
            if (prefA != UNSET) {
                outputA = prefA;
            }
            if (prefB != UNSET) {
                outputB = prefB;
            }
        }
    }
}
