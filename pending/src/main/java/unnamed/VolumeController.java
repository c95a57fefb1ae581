package unnamed;

import android.content.Context;
import android.os.Handler;

public class VolumeController implements
    ProgressListener,
        SensorRegistry.SensorListener {
  private static VolumeController instance;

  private final ControllerFactory factory;
  private final EventRecordFactory builder;
  private PluginRegistry scene;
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

  private PluginRegistry getScene() {
    if (scene == null) {
      scene = PluginRegistry.getInstance();
    }
    return scene;
  }

  @Override public void onProgress(float progressFraction) {
    volume = progressFraction;
    for (JsRequest jsRequest : getScene().getRequests()) {
      jsRequest.getPublisher().setVolume(progressFraction);
    }
  }

  @Override public void setMuted(boolean isMuted) {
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
    SensorRegistry.getInstance().stop();
    orientationSensor.stop();
  }

  public void start() {
    SensorRegistry.getInstance().setListener(this);
    SensorRegistry.getInstance().start();
    StateTracker.getInstance().start();
    orientationSensor.start();
  }

  public void init(Context context) {
    EventRecord eventRecord = builder.create();
    orientationSensor = factory.create(new Handler(), context, eventRecord,
        this);
  }
}
