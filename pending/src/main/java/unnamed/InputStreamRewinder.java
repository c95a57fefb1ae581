package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamRewinder implements DataFetcher<InputStream> {
  private final ReusableBufferedStream bufferedStream;

  InputStreamRewinder(InputStream other, ObjectPool byteArrayPool) {
    bufferedStream = new ReusableBufferedStream(other, byteArrayPool);
    // Allow rewinding across the first 5 MB of the stream.
    bufferedStream.mark(5242880);
  }

  @NonNull
  @Override
  public InputStream loadData() throws IOException {
    bufferedStream.reset();
    return bufferedStream;
  }

  @Override
  public void cleanup() {
    bufferedStream.release();
  }

  public static final class InputStreamRewinderFactory implements DataFetcher.DataFetcherFactory<InputStream> {
    private final ObjectPool byteArrayPool;

    public InputStreamRewinderFactory(ObjectPool byteArrayPool) {
      this.byteArrayPool = byteArrayPool;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
      return InputStream.class;
    }

    @NonNull
    @Override
    public DataFetcher<InputStream> build(InputStream data) {
      return new InputStreamRewinder(data, byteArrayPool);
    }
  }
}
