package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

/** Keeps the application context for the Open Measurement parts. */
public class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static final AppContextHolder instance = new AppContextHolder();
    private Context context;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
