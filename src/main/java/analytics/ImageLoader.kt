package analytics

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/**
 * Starts a Glide load of an image URL; the caller puts it into a view with into(). A null URL
 * loads nothing, and Glide shows the view's fallback.
 */
class ImageLoader {
    companion object {
        fun load(context: Context, url: String?): RequestBuilder<Drawable> = Glide.with(context).load(url)
    }
}
