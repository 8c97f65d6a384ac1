/* Small working replacement of SpringView (not served): the pull-to-refresh header, plain text. */
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultHeader extends StateText {
    public DefaultHeader(Context context) {
        super(context, "下拉刷新", "松开立即刷新", "正在刷新...");
    }
}
