/* Stand-in for the Umeng share SDK (not served): keeps the app keys per platform; no service is contacted. */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String secret) {
        KEYS.put("WEIXIN", new String[]{appId, secret});
    }

    public static void setSinaWeibo(String key, String secret) {
        KEYS.put("SINA", new String[]{key, secret});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("QQ", new String[]{appId, appKey});
    }
}
