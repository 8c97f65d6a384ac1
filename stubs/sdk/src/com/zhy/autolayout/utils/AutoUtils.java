/*
 * Small replacement of AutoLayout (not served). AutoLayout scales sizes written in design-draft px; the app's
 * layouts give theirs in dp, which Android already scales, so the sizes are left as they are.
 */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void auto(View view) {
    }
}
