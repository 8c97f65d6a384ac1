/* Stand-in for the Sina video SDK (not served): the play list and which entry is current. */
package com.sina.sinavideo.sdk.data;

import java.util.ArrayList;
import java.util.List;

public class VDVideoListInfo {
    public final List<VDVideoInfo> mVideoInfoList = new ArrayList<>();
    public int mIndex;

    public void addVideoInfo(VDVideoInfo info) {
        mVideoInfoList.add(info);
    }

    public VDVideoInfo getCurrInfo() {
        return mIndex < mVideoInfoList.size() ? mVideoInfoList.get(mIndex) : null;
    }
}
