/*
 * Picks the ad view controller for a context: ModernAdController when y.i(context) is true,
 * LegacyAdController otherwise, both built from the same arguments.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.model.n;
import com.bytedance.sdk.openadsdk.l.y;

public class ViewControllerFactory {
  public static Toggleable create(Context context, n materialMeta, String generatorId) {
    if(  y.i(context)){
      return new ModernAdController(context, materialMeta, generatorId);
    } else {
      return new LegacyAdController(context, materialMeta, generatorId);
    }
  }
}
