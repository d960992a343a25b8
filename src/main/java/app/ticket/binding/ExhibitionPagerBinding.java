/*
 * Binds the fragment_exhibition_pager layout, a poster image with title, place and period text, to
 * one holder object. Both inflate overloads end in bind, which looks up five required children in
 * a fixed order. The first absent child stops the lookup and is reported by resource name, so a
 * holder exists only when every view was found. rootView and rootLayout refer to the same
 * LinearLayout root.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import jp.selroren.ticket.R;

public final class ExhibitionPagerBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object that getRoot() returns; bind casts the root view itself rather than
   * looking it up by id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView imageViewPoster;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textViewBannerPeriod;

  @NonNull
  public final TextView textViewBannerPlace;

  @NonNull
  public final TextView textViewBannerTitle;

  private ExhibitionPagerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull ImageView imageViewPoster, @NonNull LinearLayout linearLayout,
      @NonNull TextView textViewBannerPeriod, @NonNull TextView textViewBannerPlace,
      @NonNull TextView textViewBannerTitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.imageViewPoster = imageViewPoster;
    this.linearLayout = linearLayout;
    this.textViewBannerPeriod = textViewBannerPeriod;
    this.textViewBannerPlace = textViewBannerPlace;
    this.textViewBannerTitle = textViewBannerTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExhibitionPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExhibitionPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false ties the root's layout parameters to parent but still returns the
    // root, which bind needs. Attaching by hand afterwards means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_exhibition_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExhibitionPagerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below. The lookups run in the order
    // the constructor takes them, so if two views are missing, the earlier one is named.
    missingId: {
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.imageViewPoster;
      ImageView imageViewPoster = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPoster == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textViewBannerPeriod;
      TextView textViewBannerPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textViewBannerPeriod == null) {
        break missingId;
      }

      id = R.id.textViewBannerPlace;
      TextView textViewBannerPlace = ViewBindings.findChildViewById(rootView, id);
      if (textViewBannerPlace == null) {
        break missingId;
      }

      id = R.id.textViewBannerTitle;
      TextView textViewBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewBannerTitle == null) {
        break missingId;
      }

      return new ExhibitionPagerBinding((LinearLayout) rootView, rootLayout, imageViewPoster,
          linearLayout, textViewBannerPeriod, textViewBannerPlace, textViewBannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
