/*
 * Keeps its construction inputs for subclasses, plus two flags: enabled can be toggled freely
 * until release(), and after that it stays false for good.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.model.n;

/** Controls one Pangle ad view: can be switched on and off until released. */
public class ModernAdController implements Toggleable {
    protected final Context context;
    protected final n materialMeta;
    protected final String generatorId;
    private boolean enabled;
    private boolean released;

    public ModernAdController(Context context, n materialMeta, String generatorId) {
        this.context = context;
        this.materialMeta = materialMeta;
        this.generatorId = generatorId;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Once released, any request to enable becomes false, so release cannot be undone through
        // this setter.
        this.enabled = enabled && !released;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void release() {
        released = true;
        enabled = false;
    }

    @Override
    public boolean isReleased() {
        return released;
    }
}
