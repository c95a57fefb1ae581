/*
 * Holds the advertising ID in a lazily created singleton, writes it to the store obtained from
 * c_2.a(m.a()) and reads it back on demand.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.c_2;
import com.bytedance.sdk.openadsdk.core.m;

public class AdIdManager {
    private static volatile AdIdManager instance;
    private String gaid = "";

    private AdIdManager() {
    }

    public static AdIdManager getInstance() {
        if (instance == null) {
            synchronized (AdIdManager.class) {
                if (instance == null) {
                    instance = new AdIdManager();
                }
            }
        }
        return instance;
    }

    public static void saveGaid(String gaid) {
        if (!TextUtils.isEmpty(gaid)) {
            c_2.a(m.a()).a("gaid", gaid);
        }
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    /**
     * Returns empty text unless m.d().x("gaid") allows it. Otherwise it serves the cached value,
     * and when that is empty it reloads the value from the store, with an empty default.
     */
    public String getGaid() {
        if (m.d().x("gaid")) {
            if (!TextUtils.isEmpty(this.gaid)) {
                return this.gaid;
            } else {
                this.gaid = c_2.a(m.a()).b("gaid", "");
            }
            return this.gaid;
        }
        return "";
    }
}
