/*
 * Exception for a cycle among component definitions. Its message lists the cycle's entries, and
 * getCycle returns the same list passed in.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class DependencyCycleException extends DependencyException {
    private final List<ComponentDefinition<?>> cycle;

    public DependencyCycleException(List<ComponentDefinition<?>> list) {
        super("Dependency cycle detected: " + Arrays.toString(list.toArray()));
        this.cycle = list;
    }

    public List<ComponentDefinition<?>> getCycle() {
        return this.cycle;
    }
}
