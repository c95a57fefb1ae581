/*
 * Lets a loader be given the LoadCallback that it reports to.
 */
package unnamed;

public interface LoadCallbackHolder {
    void setCallback(LoadCallback callback);
}
