/* Stand-in for the Sina video SDK (not served): keeps the chosen resolution level. */
package com.sina.sinavideo.sdk.utils;

import android.content.Context;

public class VDResolutionManager {
    private static VDResolutionManager instance;
    private int resolution;

    public static synchronized VDResolutionManager getInstance(Context c) {
        if (instance == null) instance = new VDResolutionManager();
        return instance;
    }

    public void init(int resolution) {
        this.resolution = resolution;
    }
}
