/* Small working replacement of SpringView (not served): the load-more footer, plain text. */
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter extends StateText {
    public DefaultFooter(Context context) {
        super(context, "上拉加载更多", "松开立即加载", "正在加载...");
    }
}
