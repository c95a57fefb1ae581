// Stand-in for Mintegral (ad service, not rebuilt): the SDK; init answers success on the main looper.
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        MBridgeSDKFactory.post(listener::onInitSuccess);
    }
}
