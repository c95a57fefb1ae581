package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.eGPXX5t;
import com.bumptech.glide.k0;

@Deprecated
public interface LegacyGlideModule {
    void registerComponents(@NonNull Context context, @NonNull k0 glide, @NonNull Registry registry);
    
    void applyOptions(@NonNull Context context, @NonNull eGPXX5t builder);
}
