package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface LegacyGlideModule {
    void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
    
    void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
