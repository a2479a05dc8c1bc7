package com.raltetix.android.engine.install.gson;

import com.google.gson.Gson;

/**
 * A data object that is read from and written as JSON with Gson.
 */
public interface IGSon {

    String getJSONText();

    /**
     * Base of the app's JSON data objects: getJSONText() writes the object's own fields.
     */
    class Stub implements IGSon {
        @Override
        public String getJSONText() {
            return new Gson().toJson(this);
        }
    }
}
