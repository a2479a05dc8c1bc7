package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The clips of one track of a project, in play order.
 */
public class TrackList<T> extends ArrayList<T> {

    public TrackList(Context context) {
        super();
    }
}
