/*
 * Directed-network connections whose in-edge and out-edge maps must be BiMaps. The successors and
 * predecessors methods return the value sets of those maps, and incidentEdges uses the inverse of
 * the out map.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * {@link AbstractDirectedNetworkConnections} whose edge maps are {@link BiMap}s.
 */
public final class OrderedNetwork<N, E> extends AbstractDirectedNetworkConnections<N, E> {

    public OrderedNetwork(Map<E, N> edgeToReferenceNode, Map<E, N> edgeToReferenceNode2,
                                 int edgeCount) {
        // Both maps must be BiMaps, because the accessors below cast them and would throw
        // ClassCastException otherwise.
        super(edgeToReferenceNode, edgeToReferenceNode2, edgeCount);
    }

    public static <N, E> OrderedNetwork<N, E> create() {
        // Starts empty, with room for two entries per map and an edge count of 0.
        return new OrderedNetwork<>(HashBiMap.create(2), HashBiMap.create(2), 0);
    }

    public static <N, E> OrderedNetwork<N, E> copyOf(
            Map<E, N> edgeToReferenceNode, Map<E, N> edgeToReferenceNode2, int edgeCount) {
        // ImmutableBiMap.copyOf rejects maps with duplicate values.
        return new OrderedNetwork<>(ImmutableBiMap.copyOf(edgeToReferenceNode),
                ImmutableBiMap.copyOf(edgeToReferenceNode2), edgeCount);
    }

    @Override
    public Set<N> successors() {
        return Collections.unmodifiableSet(((BiMap<E, N>) outEdgeMap).values());
    }

    @Override
    public Set<N> predecessors() {
        return Collections.unmodifiableSet(((BiMap<E, N>) inEdgeMap).values());
    }

    @Override
    public Set<E> incidentEdges(N node) {
        return new EdgesConnecting<E>(((BiMap<E, N>) outEdgeMap).inverse(), node);
    }
}
