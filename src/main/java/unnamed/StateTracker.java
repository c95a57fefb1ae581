/*
 * Polls the active ad sessions on the main thread. start posts a runnable that reposts itself
 * after each run. Each run builds one JSON object keyed by session id, holding the wrapped
 * Source's state of each session view, and hands it to the JsonDispatcher. pause removes the
 * runnable, and stop also flushes the dispatcher.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.iab.omid.library.smaato.adsession.a;

import java.util.HashSet;

import org.json.JSONObject;

/** While started, publishes the state of the active ad sessions' views every 200 ms. */
public class StateTracker {
    private static final StateTracker instance = new StateTracker();
    private static final long INTERVAL = 200;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final JsonDispatcher dispatcher = new JsonDispatcher(new SerialTaskQueue());
    private final SourcePair sources = new SourcePair();
    private final Runnable walk = new Runnable() {
        @Override
        public void run() {
            publish();
            handler.postDelayed(this, INTERVAL);
        }
    };

    public static StateTracker getInstance() {
        return instance;
    }

    public void start() {
        // Removing first keeps repeated start calls from running two loops at once.
        handler.removeCallbacks(walk);
        handler.post(walk);
    }

    public void pause() {
        handler.removeCallbacks(walk);
    }

    public void stop() {
        pause();
        dispatcher.flush();
    }

    void publish() {
        JSONObject state = new JSONObject();
        HashSet<String> ids = new HashSet<>();
        // Sessions without a view are left out, so when none has a view nothing is dispatched for
        // that run.
        for (a session : SessionRegistry.getInstance().getActiveSessions()) {
            View view = session.c();
            if (view != null) {
                CacheChecker.putValue(state, session.getAdSessionId(), sources.getWrappedSource().getState(view));
                ids.add(session.getAdSessionId());
            }
        }
        if (!ids.isEmpty()) {
            dispatcher.prepareAsync(state, ids, NanoClock.now());
        }
    }
}
