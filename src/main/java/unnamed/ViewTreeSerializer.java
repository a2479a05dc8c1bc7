/*
 * Contract for describing a view as JSON and walking a view tree, passing each view with its JSON
 * state to a Callback2.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

public interface ViewTreeSerializer {
    JSONObject getViewInfo(View view);

    void traverseView(View view, JSONObject state, Callback2 callback, boolean isRoot);

    public interface Callback2 {
        void onViewInfo(View view, ViewTreeSerializer viewTreeSerializer, JSONObject state);
    }
}
