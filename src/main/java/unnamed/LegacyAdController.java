package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.model.n;

/** The ad view controller for devices where the newer one does not apply. */
public class LegacyAdController extends ModernAdController {
    public LegacyAdController(Context context, n materialMeta, String generatorId) {
        super(context, materialMeta, generatorId);
    }
}
