/*
 * Checks a list of component definitions for dependency cycles and throws DependencyCycleException
 * with the components involved if one exists. buildGraph indexes each component under every
 * interface it provides, in a key that also records whether the provider is non-unique. It then
 * links each direct dependency to every provider under the matching key. validate repeatedly
 * removes nodes that nothing else depends on; if all nodes are removed, the graph has no cycle.
 * Removal empties the nodes' dependent sets, so a built graph serves one validation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DependencyGraph {

    /**
     * One component plus its edges in both directions; nodes compare by identity, so each set
     * holds a linked node once.
     */
    public static class GraphNode {
        private final ComponentDefinition<?> component;
        /**
         * Nodes this component needs; never shrunk, so it still shows the full graph after
         * validation.
         */
        private final Set<GraphNode> dependencies = new HashSet<>();
        /**
         * Nodes that need this component; validate removes entries from here as it peels nodes
         * off.
         */
        private final Set<GraphNode> dependents = new HashSet<>();

        public GraphNode(ComponentDefinition<?> component) {
            this.component = component;
        }

        public void addDependency(GraphNode node) {
            dependencies.add(node);
        }

        public void addDependent(GraphNode node) {
            dependents.add(node);
        }

        public ComponentDefinition<?> getComponent() {
            return component;
        }

        public Set<GraphNode> getDependencies() {
            return dependencies;
        }

        public boolean hasNoDependencies() {
            return dependencies.isEmpty();
        }

        public boolean hasNoDependents() {
            return dependents.isEmpty();
        }

        public void removeDependent(GraphNode node) {
            dependents.remove(node);
        }
    }

    private static Set<GraphNode> buildGraph(List<ComponentDefinition<?>> components) {
        Map<ComponentKey, Set<GraphNode>> componentsByImplementedInterfaces =
                new HashMap<>(components.size());
        for (ComponentDefinition<?> component : components) {
            GraphNode node = new GraphNode(component);
            for (Class<?> i : component.getProvidedInterfaces()) {
                // Unique components go under a single-provider key and non-unique ones under a
                // multiple key, so one interface can appear under both.
                ComponentKey key = new ComponentKey(i, !component.isUnique());
                if (!componentsByImplementedInterfaces.containsKey(key)) {
                    componentsByImplementedInterfaces.put(key, new HashSet<GraphNode>());
                }
                Set<GraphNode> existing = componentsByImplementedInterfaces.get(key);
                // A second provider under a single-provider key is rejected, while a multiple key
                // collects every provider.
                if (!existing.isEmpty() && !ComponentKey.allowsMultiple(key)) {
                    throw new IllegalArgumentException(
                            String.format("Multiple components provide %s.", i));
                }
                existing.add(node);
            }
        }

        for (Set<GraphNode> componentSet : componentsByImplementedInterfaces.values()) {
            for (GraphNode node : componentSet) {
                for (ComponentDependency dep : node.getComponent().getDependencies()) {
                    // Only direct dependencies become edges; other kinds are not checked for
                    // cycles here.
                    if (dep.isDirect()) {
                        Set<GraphNode> dependencies =
                                componentsByImplementedInterfaces.get(
                                        new ComponentKey(dep.getType(), dep.isMultiple()));
                        // A dependency with no registered provider adds no edge and raises no
                        // error.
                        if (dependencies == null) {
                            continue;
                        }
                        for (GraphNode target : dependencies) {
                            node.addDependency(target);
                            target.addDependent(node);
                        }
                    }
                }
            }
        }

        // A component providing several interfaces sits in several sets, so the sets are merged
        // through a set. A component that provides none never entered the map and is left out.
        Set<GraphNode> allNodes = new HashSet<>();
        for (Set<GraphNode> componentNodes : componentsByImplementedInterfaces.values()) {
            allNodes.addAll(componentNodes);
        }
        return allNodes;
    }

    private static Set<GraphNode> collectRoots(Set<GraphNode> nodes) {
        Set<GraphNode> roots = new HashSet<>();
        for (GraphNode node : nodes) {
            if (node.hasNoDependents()) {
                roots.add(node);
            }
        }
        return roots;
    }

    public static void validate(List<ComponentDefinition<?>> components) {
        Set<GraphNode> nodes = buildGraph(components);
        Set<GraphNode> roots = collectRoots(nodes);
        int numSortedNodes = 0;
        // Peel off nodes nothing depends on; whatever cannot be peeled off lies on a cycle.
        while (!roots.isEmpty()) {
            // Takes an arbitrary root; the removal order does not change the final count.
            GraphNode node = roots.iterator().next();
            roots.remove(node);
            ++numSortedNodes;

            // Each dependency loses this node as a dependent and becomes a root once it has none
            // left.
            for (GraphNode dependency : node.getDependencies()) {
                dependency.removeDependent(node);
                if (dependency.hasNoDependents()) {
                    roots.add(dependency);
                }
            }
        }

        if (numSortedNodes == nodes.size()) {
            return;
        }

        // Reports nodes still holding both a dependent and a dependency. Example: C needs A, A
        // needs B and B needs A. C is removed first, A keeps dependent B, the count is 1 of 3, and
        // A and B are reported.
        List<ComponentDefinition<?>> cycle = new ArrayList<>();
        for (GraphNode node : nodes) {
            if (!node.hasNoDependents() && !node.hasNoDependencies()) {
                cycle.add(node.getComponent());
            }
        }
        throw new DependencyCycleException(cycle);
    }

    /**
     * Map key pairing a provided type with whether several providers are allowed; equals and
     * hashCode use both fields.
     */
    public static class ComponentKey {
        private final Class<?> type;
        private final boolean multiple;

        public static boolean allowsMultiple(ComponentKey key) {
            return key.multiple;
        }

        private ComponentKey(Class<?> cls, boolean multiple) {
            this.type = cls;
            this.multiple = multiple;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ComponentKey
                    && ((ComponentKey) o).type.equals(this.type)
                    && ((ComponentKey) o).multiple == multiple;
        }

        @Override
        public int hashCode() {
            // Mixes the type's hash and the flag's hash with the prime 1000003, so the flag
            // changes the result.
            int h = 1000003;
            h ^= type.hashCode();
            h *= 1000003;
            h ^= Boolean.valueOf(multiple).hashCode();
            return h;
        }
    }
}
