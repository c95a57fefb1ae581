package unnamed;

public interface ResultCallback {
    void onResult(ResultCallback2 data);
}
