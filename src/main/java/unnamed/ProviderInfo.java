package unnamed;

// An error as the API callbacks receive it: its code and its message.
public interface ProviderInfo {
    int getLevel();

    String getLabel();
}
