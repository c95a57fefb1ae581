/*
 * Callback interface that receives a width and height pair through onSizeChanged.
 */
package unnamed;

public interface SizeCallback {
    void onSizeChanged(int w, int h);
}
