/*
 * OkHttp interceptor that gzips request bodies. The original body is written through a GzipSink
 * into a buffer. A copy of the request then goes on with one extra header and the compressed bytes
 * as its body, keeping the method and content type. Requests without a body pass unchanged.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.connection.StringFog;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

// Compresses the body of each upload request with gzip.
public final class RequestEncoder implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if (body == null) {
            return chain.proceed(request);
        }
        Buffer compressed = new Buffer();
        BufferedSink sink = Okio.buffer(new GzipSink(compressed));
        body.writeTo(sink);
        // Closing flushes the gzip trailer into the buffer; reading the buffer before this would
        // send incomplete data.
        sink.close();
        MediaType type = body.contentType();
        Request encoded = request.newBuilder()
                .header(StringFog.decrypt(""), StringFog.decrypt(""))
                .method(request.method(), RequestBody.create(type, compressed.readByteString()))
                .build();
        return chain.proceed(encoded);
    }
}
