/* Stand-in for the Sina video SDK (not served): one video; times in milliseconds. */
package com.sina.sinavideo.sdk.data;

public class VDVideoInfo {
    public String mTitle;
    public String mPlayUrl;
    public long mVideoDuration;
    public long mVideoPosition;
}
