package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface DataHandle<T> {
  @NonNull
  T loadData() throws IOException;

  void cleanup();

  interface DataHandleFactory<T> {
    @NonNull
    DataHandle<T> build(@NonNull T url);

    @NonNull
    Class<T> getDataClass();
  }
}
