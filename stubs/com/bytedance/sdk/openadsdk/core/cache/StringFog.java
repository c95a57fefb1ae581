// Stand-in for the string decoder that the app's files import from this package (outside code).
// It decodes nothing: decrypt returns its argument unchanged.
package com.bytedance.sdk.openadsdk.core.cache;

public final class StringFog {
    private StringFog() {
    }

    public static String decrypt(String value) {
        return value;
    }
}
