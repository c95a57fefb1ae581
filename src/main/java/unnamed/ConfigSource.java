package unnamed;

import android.content.Context;

// Where the analytics settings come from: the app context and its settings.
public interface ConfigSource {
    Context getContext();

    InfoProvider getInfoProvider();
}
