/*
 * Keeps one process-wide flag for whether the app is hidden, driven by activity start and stop
 * callbacks once register hooks this singleton into the Application. An activity start clears the
 * flag. An activity stop sets it only when the process is not at foreground importance and no view
 * from the registry's active sessions that pass f() has window focus. Only real changes go out,
 * and only after start(): the registry's deferred sessions get the foreground boolean first, then
 * the optional listener. stop() halts this and drops the listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import com.iab.omid.library.smaato.adsession.a;

/**
 * Tracks whether the application is hidden and, while started, forwards changes
 * to the ad sessions ({@link #notifySessions()}) and to the listener.
 * It is registered through {@link #register(Context)} with the {@link Application}.
 */
public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppForegroundTracker instance = new AppForegroundTracker();

    private ForegroundListener listener;
    /**
     * false means foreground; this is also the starting value.
     */
    private boolean hidden;
    /**
     * Gates notification only: hidden keeps updating while disabled, which is why start() resets
     * it.
     */
    private boolean enabled;

    private AppForegroundTracker() {
    }

    public static AppForegroundTracker getInstance() {
        return instance;
    }

    /**
     * Writes and notifies only on a real change, so several activities starting in a row notify
     * once, on the first.
     */
    private void setHidden(boolean hidden) {
        if (this.hidden != hidden) {
            this.hidden = hidden;

            if (enabled) {
                notifySessions();
                if (listener != null) {
                    // The listener receives the inverse of hidden: true means the app is in the
                    // foreground.
                    listener.onStateChanged(!hidden);
                }
            }
        }
    }

    /**
     * Pushes the current state to every deferred session whether or not it changed, since start()
     * uses it to seed sessions as well as on changes.
     */
    private void notifySessions() {
        final boolean inForeground = !hidden;
        for (a session : SessionRegistry.getInstance().getDeferredSessions()) {
            session.getAdSessionStatePublisher().a(inForeground);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @VisibleForTesting
    ActivityManager.RunningAppProcessInfo getRunningProcessInfo() {
        final ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // Fills the passed object in place with this process's state; onActivityStopped reads its
        // importance.
        ActivityManager.getMyMemoryState(info);
        return info;
    }

    public void start() {
        enabled = true;
        // Resets to foreground and pushes that unconditionally, without calling the listener, so
        // sessions begin from a known visible state.
        hidden = false;
        notifySessions();
    }

    public void stop() {
        enabled = false;
        // Clearing hidden lets a later start() begin from foreground; the listener must be set
        // again after restarting.
        hidden = false;
        listener = null;
    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Any single activity start counts as foreground, even if others are stopped.
        setHidden(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Below this API level a stop changes nothing, so the state stays as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // true when the process is not at foreground importance
            final boolean isApplicationForegroundImportance = getRunningProcessInfo().importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            // Starts true and flips when any session view still has focus; with no active sessions
            // the result depends only on importance.
            boolean allViewsDetached = true;
            for (a session : SessionRegistry.getInstance().getActiveSessions()) {
                if (session.f()) {
                    final View view = session.c();
                    if (view != null && view.hasWindowFocus()) {
                        allViewsDetached = false;
                    }
                }
            }
            // Both must hold: a process still at foreground importance stays visible even if no
            // session view has focus.
            final boolean isAppHidden = isApplicationForegroundImportance && allViewsDetached;
            setHidden(isAppHidden);
        }
    }

    /**
     * Register this class as a listener for application state
     */
    public void register(@NonNull Context context) {
        // Any other Context is silently ignored, so passing an Activity registers nothing and no
        // lifecycle events arrive.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    public interface ForegroundListener {
        /**
         * Called with true when the app became foreground, false when it became hidden.
         */
        void onStateChanged(boolean inForeground);
    }
}
