/*
 * Interface for a GIF decoder that exposes frames one at a time along with the image size, the
 * frame count, the loop count and the current index. It can reset its frames and set the bitmap
 * config. Bitmaps and work arrays are obtained from, and released back to, a BitmapProvider.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface GifDecoder {

    void clear();

    void advance();

    @Nullable
    Bitmap getNextFrame();

    @NonNull
    ByteBuffer getData();

    int getWidth();

    int getHeight();

    int getLoopCount();

    int getFrameCount();

    int getCurrentFrameIndex();

    void resetFrames();

    void setBitmapConfig(@NonNull Bitmap.Config config);

    /**
     * Each obtain method has a matching release method, for bitmaps, byte arrays and int arrays.
     */
    interface BitmapProvider {

        @NonNull
        Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config);

        @NonNull
        byte[] obtainByteArray(int size);

        void releaseBitmap(@NonNull Bitmap bitmap);

        void releaseIntArray(@NonNull int[] bytes);

        void releaseByteArray(@NonNull byte[] bytes);

        @NonNull
        int[] obtainIntArray(int size);
    }
}
