/*
 * Lets Glide read one InputStream more than once by wrapping it in a pooled buffered stream that
 * is marked at its start. The nested Factory builds one rewinder per stream, and all of them share
 * a single ArrayPool.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamRewinder implements DataRewinder<InputStream> {
  private final RecyclableBufferedInputStream bufferedStream;

  InputStreamRewinder(InputStream other, ArrayPool byteArrayPool) {
    bufferedStream = new RecyclableBufferedInputStream(other, byteArrayPool);
    // Allow rewinding across the first 5 MB of the stream.
    bufferedStream.mark(5242880);
  }

  @NonNull
  @Override
  public InputStream rewindAndGet() throws IOException {
    // Goes back to the mark set in the constructor, so each caller reads from the start; every
    // call returns the same stream object.
    bufferedStream.reset();
    return bufferedStream;
  }

  @Override
  public void cleanup() {
    // Gives the buffer back to the ArrayPool, so call it only once the stream is no longer being
    // read.
    bufferedStream.release();
  }

  public static final class Factory implements DataRewinder.Factory<InputStream> {
    private final ArrayPool byteArrayPool;

    public Factory(ArrayPool byteArrayPool) {
      this.byteArrayPool = byteArrayPool;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
      return InputStream.class;
    }

    @NonNull
    @Override
    public DataRewinder<InputStream> build(InputStream data) {
      return new InputStreamRewinder(data, byteArrayPool);
    }
  }
}
