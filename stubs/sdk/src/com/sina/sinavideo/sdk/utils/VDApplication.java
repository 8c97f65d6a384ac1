/* Stand-in for the Sina video SDK (not served): the player's process-wide setup (keeps the context). */
package com.sina.sinavideo.sdk.utils;

import android.content.Context;

public class VDApplication {
    private static final VDApplication INSTANCE = new VDApplication();
    private Context context;

    public static VDApplication getInstance() {
        return INSTANCE;
    }

    public void initPlayer(Context c) {
        context = c.getApplicationContext();
    }
}
