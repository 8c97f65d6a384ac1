/* Stand-in for the Sina video SDK (not served): lists the titles of the play list it is handed. */
package com.sina.sinavideo.sdk.widgets.playlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import java.util.ArrayList;
import java.util.List;

public class VDVideoPlayListView extends ListView {
    public VDVideoPlayListView(Context context) {
        super(context);
    }

    public VDVideoPlayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onVideoList(VDVideoListInfo list) {
        List<String> titles = new ArrayList<>();
        for (VDVideoInfo info : list.mVideoInfoList) titles.add(info.mTitle);
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
    }
}
