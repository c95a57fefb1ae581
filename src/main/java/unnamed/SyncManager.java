/*
 * Turns each analytics event into a handler message chosen by its retry code, stores queued JSON
 * in the ItemQueue, and uploads one page at a time. The uploading flag keeps a second upload from
 * starting until onTaskFinished clears it. Upload results come back as message 6 for success or 8
 * for failure, each followed by message 9 on the same handler.
 */
package unnamed;

import android.os.Looper;

import java.util.List;

import org.json.JSONObject;

// Takes events into the pending-event queue (ItemQueue) through EventHandler and uploads them in batches;
// a failed batch stays queued and goes with the next upload.
public final class SyncManager implements UploadListener {
    private static SyncManager instance;

    private final EventHandler handler;
    private final ItemQueue storage;
    private final RetryPolicy policy = new RetryCodePolicy();
    private final EventUploader uploader = new EventUploader(this);
    private boolean uploading;

    private SyncManager(AnalyticsHub hub) {
        handler = new EventHandler(this, Looper.getMainLooper());
        storage = ItemQueue.getInstance(hub.getContext(), true);
    }

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager(AnalyticsHub.getInstance());
        }
        return instance;
    }

    public ItemQueue getStorage() {
        return storage;
    }

    // The retry policy chooses how the event finishes: 0 send, 3 immediately, 2 scheduled.
    void submit(AnalyticsEvent<?> event) {
        int code = policy.getRetryCode(event);
        // Example: code 3 posts message 13, code 2 posts 14, and 0 or any other code posts 12.
        handler.sendMessage(handler.obtainMessage(code == 3 ? 13 : code == 2 ? 14 : 12, event));
    }

    public void dispatch(AnalyticsEvent<?> event) {
        handler.queueEvent(event.toJson());
    }

    public void send(AnalyticsEvent<?> event) {
        handler.queueEvent(event.toJson());
        handler.requestUpload();
    }

    public void sendImmediate(AnalyticsEvent<?> event) {
        handler.queueImmediate(event.toJson());
        handler.requestUpload();
    }

    public void scheduleDispatch(AnalyticsEvent<?> event) {
        handler.queueScheduled(event.toJson());
    }

    void storeEvent(int type, JSONObject json) {
        storage.addItem(type, json);
    }

    // Uploads one batch of the first type that has queued events.
    void scheduleNext() {
        if (uploading) {
            return;
        }
        int pageSize = AnalyticsHub.getInstance().getLimits().getPageSize();
        // Types are tried in the order 3, 2, 0, so one queued type-3 event goes out before any
        // number of type-0 events; other types are not uploaded by this method.
        for (int type : new int[]{3, 2, 0}) {
            List<CacheItem> items = storage.getItems(type, pageSize);
            if (!items.isEmpty()) {
                uploading = true;
                // An exception thrown while starting the upload is logged and routed through
                // onUploadFailed, so that batch is handled like one that failed later.
                try {
                    uploader.upload(items);
                } catch (RuntimeException e) {
                    Logger2.error(AnalyticsHub.TAG, e);
                    onUploadFailed(items);
                }
                return;
            }
        }
    }

    void onTaskFinished(int type) {
        // Clears the flag set in scheduleNext whatever the type, so the next scheduleNext may
        // start another batch.
        uploading = false;
    }

    @Override
    public void onUploaded(List<CacheItem> items) {
        // The items message goes first, and message 9 follows it on the same handler.
        handler.sendMessage(handler.obtainMessage(6, items));
        handler.sendMessage(handler.obtainMessage(9));
    }

    @Override
    public void onUploadFailed(List<CacheItem> items) {
        handler.sendMessage(handler.obtainMessage(8, items));
        handler.sendMessage(handler.obtainMessage(9));
    }
}
