/*
 * Binds a banner screen whose root is a ScrollView, finding its banner container, website button,
 * banner image and empty-state text by resource id and keeping them in final fields. The static
 * bind method is the only way to build one. It looks the views up in a fixed order, stops at the
 * first one that is absent and throws naming that id; otherwise it passes every view to the
 * private constructor.
 */
package app.ticket.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class BannerBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final LinearLayout bannerView;
    @NonNull
    public final Button buttonGoWebSite;
    @NonNull
    public final ImageView imageViewBanner;
    /**
     * Holds the same object as the private root, cast to ScrollView, so callers can scroll it
     * without a separate lookup.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView textViewEmpty;

    private BannerBinding(@NonNull ScrollView rootView, @NonNull LinearLayout bannerView,
                           @NonNull Button buttonGoWebSite, @NonNull ImageView imageViewBanner,
                           @NonNull ScrollView scrollView, @NonNull TextView textViewEmpty) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.buttonGoWebSite = buttonGoWebSite;
        this.imageViewBanner = imageViewBanner;
        this.scrollView = scrollView;
        this.textViewEmpty = textViewEmpty;
    }

    @NonNull
    public static BannerBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below. id still holds
        // the resource id just tried, so the message names the first missing view and skips every
        // later lookup.
        missingId:
        {
            id = R.id.bannerView;
            LinearLayout bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.buttonGoWebSite;
            Button buttonGoWebSite = ViewBindings.findChildViewById(rootView, id);
            if (buttonGoWebSite == null) {
                break missingId;
            }

            id = R.id.imageViewBanner;
            ImageView imageViewBanner = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBanner == null) {
                break missingId;
            }

            // The root view itself is also exposed as the scroll view
            ScrollView scrollView = (ScrollView) rootView;

            id = R.id.textViewEmpty;
            TextView textViewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (textViewEmpty == null) {
                break missingId;
            }

            // The root was already cast to ScrollView above, so a root of any other type fails
            // with ClassCastException there, before textViewEmpty is looked up.
            return new BannerBinding((ScrollView) rootView, bannerView, buttonGoWebSite, imageViewBanner,
                    scrollView, textViewEmpty);
        }
        // getResourceName turns the numeric id into its full resource name, so the exception text
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
