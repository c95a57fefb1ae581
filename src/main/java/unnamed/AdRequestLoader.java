package unnamed;

public interface AdRequestLoader {
    void loadAd(AdEventListener2 adEventListener2);
}
