/*
 * Wraps Glide.with, giving callers a RequestManager tied to the lifecycle of the given context.
 */
package analytics;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public abstract class GlideManagerKt {

    /**
     * Glide's RequestManager for the context.
     */
    public static final RequestManager getGlideManager(Context context) {
         return Glide.with(context);
    }
}
