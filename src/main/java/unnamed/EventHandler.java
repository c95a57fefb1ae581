/*
 * Moves event storage and trace work for a SyncManager onto the thread of one Looper. The queue
 * and request methods wrap a code, and for events a JSONObject, in a Message and post it.
 * handleMessage maps each code to a SyncManager call or a storage operation, so they run one at a
 * time in posting order on that thread. The SyncManager is held weakly; once it has been
 * collected, every message arriving afterwards is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.internal.connection.StringFog;

import org.json.JSONObject;

public final class EventHandler extends Handler {

  /**
   * A weak reference, so queued messages do not keep the SyncManager alive.
   */
  private WeakReference<SyncManager> listenerRef;

  EventHandler(SyncManager queue, Looper myLooper) {
    super(myLooper);
    this.listenerRef = new WeakReference<>(queue);
  }

  final void queueScheduled(JSONObject event) {
    Message message = Message.obtain();
    message.what = 3;
    message.obj = event;
    sendMessage(message);
  }

  final void queueImmediate(JSONObject event) {
    Message message = Message.obtain();
    message.what = 2;
    message.obj = event;
    sendMessage(message);
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    SyncManager queue = listenerRef.get();
    if (queue == null) return;

    // Codes 10 and 9 only drive scheduling; code 9 passes its task value in arg1.
    if (msg.what == 10) {
      queue.scheduleNext();
      return;
    }
    if (msg.what == 9) {
      queue.onTaskFinished(msg.arg1);
      return;
    }

    // Store codes are renumbered on the way in: 1 stores with 0, 2 with 3 and 3 with 2, matching
    // queueEvent, queueImmediate and queueScheduled.
    if (msg.what == 1) {
      queue.storeEvent(0, (JSONObject) msg.obj);
    } else if (msg.what == 2) {
      queue.storeEvent(3, (JSONObject) msg.obj);
    } else if (msg.what == 3) {
      queue.storeEvent(2, (JSONObject) msg.obj);
    } else if (msg.what == 4) {
      // The id is read as a long from the message's Bundle under a fixed key; Bundle.getLong
      // yields 0 when the key is absent.
      queue.getStorage().removeById(msg.getData().getLong(StringFog.decrypt("WFU=")));
    } else if (msg.what == 6) {
      // Codes 5 to 8 cast obj to the type each storage call takes, so a message must carry exactly
      // that type or a ClassCastException is thrown here.
      queue.getStorage().removeAll((List) msg.obj);
    } else if (msg.what == 7) {
      queue.getStorage().removeItem((CacheItem) msg.obj);
    } else if (msg.what == 5) {
      queue.getStorage().removeByIds((long[]) msg.obj);
    } else if (msg.what == 8) {
      queue.getStorage().bumpAll((List) msg.obj);
    } else if (msg.what == 11 || msg.what == 12 || msg.what == 13 || msg.what == 14) {
      // Codes 11 to 14 act on a trace object; a null obj, or one that is none of the three types,
      // is ignored.
      Object targetObj = msg.obj;
      if (targetObj == null) {
        return;
      }

      // For code 11 a TimedTrace is stopped, while an EventBuilder or ActivityTrace is started.
      if (msg.what == 11) {
        if (targetObj instanceof EventBuilder) {
          ((EventBuilder) targetObj).start();
        } else if (targetObj instanceof TimedTrace) {
          ((TimedTrace) targetObj).stop();
        } else if (targetObj instanceof ActivityTrace) {
          ((ActivityTrace) targetObj).start();
        }
      } else if (msg.what == 13) {

        if (targetObj instanceof EventBuilder) {
          EventBuilder.stopImmediately((EventBuilder) targetObj);
        } else if (targetObj instanceof TimedTrace) {
          TimedTrace.stopImmediately((TimedTrace) targetObj);
        } else if (targetObj instanceof ActivityTrace) {
          ActivityTrace.stopImmediately((ActivityTrace) targetObj);
        }
      } else if (msg.what == 12) {
        if (targetObj instanceof EventBuilder) {
          EventBuilder.stopNormally((EventBuilder) targetObj);
        } else if (targetObj instanceof TimedTrace) {
          TimedTrace.stopNormally((TimedTrace) targetObj);
        } else if (targetObj instanceof ActivityTrace) {
          ActivityTrace.stopNormally((ActivityTrace) targetObj);
        }
      } else if (msg.what == 14) {
        if (targetObj instanceof EventBuilder) {
          EventBuilder.stopScheduled((EventBuilder) targetObj);
        } else if (targetObj instanceof TimedTrace) {
          TimedTrace.stopScheduled((TimedTrace) targetObj);
        } else if (targetObj instanceof ActivityTrace) {
          ActivityTrace.stopScheduled((ActivityTrace) targetObj);
        }
      }
    }
  }

  /**
   * Posts code 10, which calls scheduleNext on the handler thread.
   */
  final void requestUpload() {
    Message message = Message.obtain();
    message.what = 10;
    sendMessage(message);
  }

  final void queueEvent(JSONObject event) {
    Message message = Message.obtain();
    message.what = 1;
    message.obj = event;
    sendMessage(message);
  }
}
