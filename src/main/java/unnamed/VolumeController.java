/*
 * Process-wide coordinator that records the latest volume fraction, pushes it to every active ad
 * session, and starts or pauses a StateTracker as the app enters or leaves the foreground. init
 * must run before start or stop because it creates the VolumeObserver they use. start registers
 * this object as the foreground listener and starts all three trackers, and stop halts them.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.smaato.adsession.a;

public class VolumeController implements
    ProgressListener,
        AppForegroundTracker.ForegroundListener {
  private static VolumeController instance;

  private final ControllerFactory factory;
  private final VolumeReaderFactory builder;
  private SessionRegistry sessionRegistry;
  private float volume = 0.0f;
  private VolumeObserver volumeObserver;

  public VolumeController(ControllerFactory factory, VolumeReaderFactory builder) {
    this.factory = factory;
    this.builder = builder;
  }


  /**
   * Lazily builds the shared instance with default factories on the first call.
   */
  public static VolumeController getInstance() {
    if (instance == null) {
      VolumeReaderFactory builder = new VolumeReaderFactory();
      ControllerFactory factory = new ControllerFactory();
      instance = new VolumeController(factory, builder);
    }
    return instance;
  }

  private SessionRegistry getSessionRegistry() {
    if (sessionRegistry == null) {
      sessionRegistry = SessionRegistry.getInstance();
    }
    return sessionRegistry;
  }

  /**
   * The value is both cached for getVolume and forwarded to each session's state publisher.
   */
  @Override public void onProgress(float progressFraction) {
    volume = progressFraction;
    for (a session : getSessionRegistry().getActiveSessions()) {
      session.getAdSessionStatePublisher().setVolume(progressFraction);
    }
  }

  @Override public void onStateChanged(boolean inForeground) {
    if (inForeground) {
      StateTracker.getInstance().start();
    } else {
      StateTracker.getInstance().pause();
    }
  }

  public float getVolume() {
    return volume;
  }

  public void stop() {
    StateTracker.getInstance().stop();
    AppForegroundTracker.getInstance().stop();
    volumeObserver.stop();
  }

  public void start() {
    AppForegroundTracker.getInstance().setListener(this);
    AppForegroundTracker.getInstance().start();
    StateTracker.getInstance().start();
    volumeObserver.start();
  }

  public void init(Context context) {
    VolumeReader volumeReader = builder.create();
    // new Handler() binds to the calling thread's Looper, so init needs a thread that has one, and
    // passing this lets the observer call back into this controller.
    volumeObserver = factory.create(new Handler(), context, volumeReader,
        this);
  }
}
