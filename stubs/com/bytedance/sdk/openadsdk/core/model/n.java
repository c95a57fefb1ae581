// Stand-in for Pangle's material meta (com.bytedance.sdk.openadsdk.core.model.n): only passed along.
package com.bytedance.sdk.openadsdk.core.model;

public class n {
}
