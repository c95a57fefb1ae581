package unnamed;

import android.content.Context;
import android.media.AudioManager;

/** Reads the device's media volume as a fraction of its maximum. */
public class VolumeReader {
    public float read(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return 0.0f;
        }
        return Math.min(1.0f, (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max);
    }
}
