package unnamed;

import com.iab.omid.library.smaato.adsession.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/** The Open Measurement ad sessions: all that are known, and those that are active. */
public class SessionRegistry {
    private static final SessionRegistry instance = new SessionRegistry();
    private final ArrayList<a> deferredSessions = new ArrayList<>();
    private final ArrayList<a> activeSessions = new ArrayList<>();

    public static SessionRegistry getInstance() {
        return instance;
    }

    /** Adds an ad session; a started one is active too. */
    public void add(a session) {
        deferredSessions.add(session);
        if (session.f()) {
            activeSessions.add(session);
        }
    }

    public Collection<a> getDeferredSessions() {
        return Collections.unmodifiableCollection(deferredSessions);
    }

    public Collection<a> getActiveSessions() {
        return Collections.unmodifiableCollection(activeSessions);
    }
}
