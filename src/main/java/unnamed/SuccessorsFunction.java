package unnamed;

/**
 * Provides read-only access to a directed graph data structure, supporting graph traversal by means
 * of an {@link #successors(Object)} accessor method.
 *
 * <p>The parameter {@code N} represents the type of the nodes in the graph.
 */
@DoNotMock(
        "Implement with a lambda, or use GraphBuilder to build a Graph with the desired edges")
@Internal
public interface SuccessorsFunction<N> {

    /**
     * Returns all nodes in this graph adjacent to {@code node} which can be reached by traversing
     * {@code node}'s outgoing edges.
     */
    Iterable<? extends N> successors(N node);
}
