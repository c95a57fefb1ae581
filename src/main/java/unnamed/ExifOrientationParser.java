/*
 * Glide header parser that reads only the EXIF orientation tag through the platform ExifInterface,
 * and only on API 27 and above. Type detection always answers UNKNOWN, so it decides no image
 * format itself.
 */
package unnamed;

import android.media.ExifInterface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

@RequiresApi(27)
public final class ExifOrientationParser implements ImageHeaderParser {
    @Override
    public int getOrientation(@NonNull InputStream inputStream, @NonNull ArrayPool arrayPool) throws IOException {
        // A missing tag yields the default 1, which EXIF defines as the normal, unrotated
        // orientation.
        int attributeInt = new ExifInterface(inputStream).getAttributeInt("Orientation", 1);
        // An explicit 0 is reported as -1, the value Glide uses for an unknown orientation. Any
        // other value is passed through unchanged.
        if (attributeInt == 0) {
            return -1;
        }
        return attributeInt;
    }

    @Override
    public int getOrientation(@NonNull ByteBuffer byteBuffer, @NonNull ArrayPool arrayPool) throws IOException {
        // The buffer is wrapped as a stream and handed to the stream overload, so both inputs
        // follow the same rules.
        return getOrientation(ByteBufferUtil.toStream(byteBuffer), arrayPool);
    }

    @Override
    @NonNull
    public ImageHeaderParser.ImageType getType(@NonNull InputStream inputStream) throws IOException {
        // Both getType overloads ignore their input and do not read from it.
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    @NonNull
    public ImageHeaderParser.ImageType getType(@NonNull ByteBuffer byteBuffer) throws IOException {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
