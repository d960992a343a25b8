package analytics;

import android.content.Context;

import com.bumptech.glide.Glide;

public abstract class GlideManagerKt {

    /**
     * The cast fails with ClassCastException if Glide.with returns another RequestManager type.
     */
    public static final GlideRequestManager getGlideManager(Context context) {
         return (GlideRequestManager) Glide.with(context);
    }
}
