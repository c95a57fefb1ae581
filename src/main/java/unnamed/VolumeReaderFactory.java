/*
 * Makes a new VolumeReader on each call and keeps no state.
 */
package unnamed;

public class VolumeReaderFactory {

    public VolumeReader create() {
        return new VolumeReader();
    }
}
