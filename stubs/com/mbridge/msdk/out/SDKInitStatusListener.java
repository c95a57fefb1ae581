// Stand-in for Mintegral (ad service, not rebuilt): the init listener.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String message);
}
