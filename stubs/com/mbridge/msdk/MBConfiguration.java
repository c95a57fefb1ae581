// Stand-in for Mintegral (ad service, not rebuilt): the SDK's version constant.
package com.mbridge.msdk;

public final class MBConfiguration {
    public static final String SDK_VERSION = "0.0.0-stand-in";

    private MBConfiguration() {
    }
}
