/*
 * Receives progress as a float. Its range is set by whoever calls it.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(float progress);
}
