package com.raltetix.android.engine.install.gson.dto;

import com.raltetix.android.engine.install.gson.IGSon;

import java.util.ArrayList;

/**
 * The screen-capture engine's install information: the packages that make up the engine.
 */
public class EngineGSon extends IGSon.Stub {

    public ArrayList<InstallFileInfo> installFiles = null;

    public static class InstallFileInfo extends IGSon.Stub {
        public String packageName = null;
    }
}
