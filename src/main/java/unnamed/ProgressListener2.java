/*
 * Receives progress updates as a single float percentage.
 */
package unnamed;

public interface ProgressListener2 {
    void onProgress(float percentage);
}
