package unnamed;

public interface AdEventListener2 {
    void onEvent2(AdEvent2 event);
}
