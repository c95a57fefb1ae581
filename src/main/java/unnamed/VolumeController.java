package unnamed;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.smaato.adsession.a;

public class VolumeController implements
    ProgressListener,
        AppForegroundTracker.ForegroundListener {
  private static VolumeController instance;

  private final ControllerFactory factory;
  private final EventRecordFactory builder;
  private SessionRegistry scene;
  private float volume = 0.0f;
  private SensorController orientationSensor;

  public VolumeController(ControllerFactory factory, EventRecordFactory builder) {
    this.factory = factory;
    this.builder = builder;
  }


  public static VolumeController getInstance() {
    if (instance == null) {
      EventRecordFactory builder = new EventRecordFactory();
      ControllerFactory factory = new ControllerFactory();
      instance = new VolumeController(factory, builder);
    }
    return instance;
  }

  private SessionRegistry getScene() {
    if (scene == null) {
      scene = SessionRegistry.getInstance();
    }
    return scene;
  }

  @Override public void onProgress(float progressFraction) {
    volume = progressFraction;
    for (a jsRequest : getScene().getActiveSessions()) {
      jsRequest.getAdSessionStatePublisher().setVolume(progressFraction);
    }
  }

  @Override public void onStateChanged(boolean isMuted) {
    if (isMuted) {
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
    orientationSensor.stop();
  }

  public void start() {
    AppForegroundTracker.getInstance().setListener(this);
    AppForegroundTracker.getInstance().start();
    StateTracker.getInstance().start();
    orientationSensor.start();
  }

  public void init(Context context) {
    EventRecord eventRecord = builder.create();
    orientationSensor = factory.create(new Handler(), context, eventRecord,
        this);
  }
}
