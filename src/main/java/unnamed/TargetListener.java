/*
 * Contract for code that tracks Glide targets, with an active flag, attach and detach hooks, and
 * three yes-or-no checks per target.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;

public interface TargetListener {
    boolean isActive();
    boolean accepts(Target target);
    boolean rejects(Target target);
    void onAttach(Target target);
    void onDetach(Target target);
    boolean matches(Target target);
}
