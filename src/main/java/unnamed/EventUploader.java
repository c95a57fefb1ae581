/*
 * Uploads a batch of cached events as one encrypted JSON array, posted through OkHttp, and reports
 * the batch back to an UploadListener. upload records each item in the ReportStore, encrypts the
 * array text with SettingsStore and signs the request with an MD5 of the payload and the current
 * time. The call runs asynchronously with this object as its own Callback. onResponse and
 * onFailure hand pendingItems to the listener and then clear it. pendingItems holds one batch, so
 * an instance carries one upload at a time.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.connection.StringFog;

import org.json.JSONArray;

public final class EventUploader implements Callback {

  private static String separator;

  static {
    separator = StringFog.decrypt("");
  }

  private UploadListener listener;
  /**
   * The batch of the upload in flight. upload sets it, and it is cleared after either callback has
   * reported it.
   */
  private List<CacheItem> pendingItems;

  public EventUploader(UploadListener listener) {
    this.listener = listener;
  }

  public final void upload(List<CacheItem> items) {
    this.pendingItems = items;
    ReportStore storage = AnalyticsHub.getInstance().getReportStore();
    JSONArray array = new JSONArray();

    // Null entries are neither recorded nor sent. They still stay in the list that the listener
    // later receives.
    for (CacheItem evt:items) {
      if (evt!=null){
        storage.record(evt);
        array.put(evt.toJson());
      }
    }

    final String value = array.toString();
    Logger2.debugAll(AnalyticsHub.TAG, StringFog.decrypt(""), value, StringFog.decrypt(""));
    String data = SettingsStore.encrypt(value);

    long timestamp = System.currentTimeMillis();
    // The hash covers separator, encrypted data, timestamp and separator, in that order. The same
    // timestamp goes into the URL next to the hash, so both describe one request.
    String hash = HashUtil.hash((separator + data + separator + timestamp + separator).getBytes());
    Logger2.debugAll(AnalyticsHub.TAG, StringFog.decrypt(""), data, StringFog.decrypt(""));
    RequestBody body = RequestBody.create(null, data.getBytes());

    OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(new RequestEncoder())
            .build();

    Request.Builder builder = new Request.Builder();
    // The config is synced before the server address is read from preferences.
    AnalyticsHub.getInstance().syncConfig();
    String instantServer = AnalyticsHub.getInstance().getPreferences().getString(StringFog.decrypt(""), "");
    instantServer += StringFog.decrypt("");
    // With no address the batch fails at once through the listener, and no request is made.
    if (TextUtils.isEmpty(instantServer)) {
      Logger2.error(AnalyticsHub.TAG, StringFog.decrypt(""));
      if (listener != null) {
        StringFog.decrypt("");
        listener.onUploadFailed(pendingItems);
      }
      return;
    }

    Logger2.debug(AnalyticsHub.TAG, StringFog.decrypt("") + instantServer);

    // The URL carries the timestamp and the hash computed above. The body is the encrypted text
    // with no media type.
    builder.url(instantServer + StringFog.decrypt("") + timestamp + StringFog.decrypt("") + hash)
            .addHeader(StringFog.decrypt("")
                    , StringFog.decrypt("")
            );

    Call call = client.newCall(builder.post(body).build());
    call.enqueue(this);

  }

  @Override
  public final void onFailure(Call call, IOException e) {
    if (Logger2.isEnabled()) {
      Logger2.debug(AnalyticsHub.TAG, StringFog.decrypt("") + e);
    }
    if (listener != null) {
      listener.onUploadFailed(pendingItems);
    }
    // Cleared after reporting, so the finished batch is not handed out again. The config is synced
    // again after a network failure.
    pendingItems = null;
    AnalyticsHub.getInstance().syncConfig();
  }

  @Override
  public final void onResponse(Call call, Response response) {
    if (Logger2.isEnabled()) {
      Logger2.debug(AnalyticsHub.TAG, StringFog.decrypt("") + response.code());
    }

    if (listener != null) {
      // Only a 2xx code counts as uploaded. Any other code, for example 500, fails the whole
      // batch.
      if (response.isSuccessful()) {
        listener.onUploaded(pendingItems);
      } else {
        new StringBuilder().append(StringFog.decrypt("")).append(response.code());
        listener.onUploadFailed(pendingItems);
      }
    }
    pendingItems = null;
    // Closing the response releases its connection. Its body is never read.
    response.close();
  }
}
