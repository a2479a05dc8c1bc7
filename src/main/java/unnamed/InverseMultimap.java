/*
 * Edge-to-node connections kept in a map from each edge to its endpoint. valueSet exposes the
 * map's node values read-only, and edgesOf finds the edges touching a node through the map's
 * inverse view.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class InverseMultimap<N, E> extends EdgeMapConnections<N, E> {
    public InverseMultimap(Map<E, N> map) {
        super(map);
    }

    public static <N, E> InverseMultimap<N, E> create() {
        return new InverseMultimap<>(BiHashMap.withExpectedSize(2));
    }

    public static <N, E> InverseMultimap<N, E> forMap(Map<E, N> backingMap) {
        return new InverseMultimap<>(FrozenBiMap.copyOf(backingMap));
    }

    @Override
    public Set<N> valueSet() {
        // The cast needs edgeMap to be a BidirectionalMap; a plain Map given to the public
        // constructor fails here with ClassCastException.
        return Collections.unmodifiableSet(((BidirectionalMap<E, N>) edgeMap).values());
    }

    @Override
    public Set<E> edgesOf(N endpoint) {
        return new ConnectingEdgeSet<>(((BidirectionalMap<E, N>) edgeMap).inverse(), endpoint);
    }
}
