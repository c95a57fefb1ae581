package unnamed;

/** What a rewarded ad tells its owner. */
public interface AdCallbacks {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onAdOpened();

    void onUserEarnedReward();

    void onAdClosed();
}
