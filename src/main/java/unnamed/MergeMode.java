/*
 * Names the only merge strategy, appending. @Keep stops shrinkers from removing or renaming it.
 */
package unnamed;

@androidx.annotation.Keep
public enum MergeMode {
    APPEND
}
