/*
 * Gives typed, final references to the seventeen named child views of the
 * activity_exhibition_detail layout: text views, floating action buttons, an image view, several
 * linear layouts, a frame layout, a TransparentScrollView and a WebView. inflate creates the view
 * tree and passes its root to bind. bind finds each child by ID in declaration order and builds
 * the object only when every lookup succeeds. The root must be a CoordinatorLayout, because bind
 * casts the view it receives to that type.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.selroren.ticket.R;
import jp.selroren.ticket.view.TransparentScrollView;

public final class ExhibitionDetailBinding {
  /**
   * The same object bind received, returned by getRoot; its children are the views held in the
   * public fields.
   */
  private final CoordinatorLayout rootView;

  public final TextView buttonBuyByDate;

  public final TextView buttonBuyBySales;

  public final LinearLayout exhibitionDetails;

  public final FloatingActionButton fabShare;

  public final ImageView imageViewPoster;

  public final TextView imageZoom;

  public final LinearLayout linearLayout3;

  public final FrameLayout loginFrame;

  /**
   * Typed as the project's own scroll view class, so the view at this ID must be of that class for
   * the lookup in bind to assign without error.
   */
  public final TransparentScrollView scrollView;

  public final LinearLayout setTicketDetail;

  public final FloatingActionButton shareFb;

  public final FloatingActionButton shareLine;

  public final FloatingActionButton shareTw;

  public final LinearLayout sheet;

  public final TextView textViewPrice;

  public final TextView textViewTitle;

  public final WebView webViewPrecaution;

  private ExhibitionDetailBinding(CoordinatorLayout rootView, TextView buttonBuyByDate,
      TextView buttonBuyBySales, LinearLayout exhibitionDetails, FloatingActionButton fabShare,
      ImageView imageViewPoster, TextView imageZoom, LinearLayout linearLayout3,
      FrameLayout loginFrame, TransparentScrollView scrollView, LinearLayout setTicketDetail,
      FloatingActionButton shareFb, FloatingActionButton shareLine, FloatingActionButton shareTw,
      LinearLayout sheet, TextView textViewPrice, TextView textViewTitle,
      WebView webViewPrecaution) {
    this.rootView = rootView;
    this.buttonBuyByDate = buttonBuyByDate;
    this.buttonBuyBySales = buttonBuyBySales;
    this.exhibitionDetails = exhibitionDetails;
    this.fabShare = fabShare;
    this.imageViewPoster = imageViewPoster;
    this.imageZoom = imageZoom;
    this.linearLayout3 = linearLayout3;
    this.loginFrame = loginFrame;
    this.scrollView = scrollView;
    this.setTicketDetail = setTicketDetail;
    this.shareFb = shareFb;
    this.shareLine = shareLine;
    this.shareTw = shareTw;
    this.sheet = sheet;
    this.textViewPrice = textViewPrice;
    this.textViewTitle = textViewTitle;
    this.webViewPrecaution = webViewPrecaution;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ExhibitionDetailBinding inflate(LayoutInflater inflater) {
    // Form with no parent and no attaching, yielding a detached root.
    return inflate(inflater, null, false);
  }

  public static ExhibitionDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps LayoutInflater from returning the parent in place of the inflated root, which
    // bind relies on for its cast; attaching happens afterwards only when asked for.
    View root = inflater.inflate(R.layout.activity_exhibition_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExhibitionDetailBinding bind(View rootView) {
    int id;
    // In this labeled block each failed lookup breaks out with id still holding the ID being
    // searched. The code after the block can then tell which view was absent without a separate
    // variable per view.
    missingId: {
      id = R.id.buttonBuyByDate;
      // findChildViewById has a generic return type, so the value is cast to TextView at this
      // assignment; a view of another class at this ID raises ClassCastException instead of the
      // missing-view error.
      TextView buttonBuyByDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyByDate == null) {
        break missingId;
      }

      id = R.id.buttonBuyBySales;
      TextView buttonBuyBySales = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyBySales == null) {
        break missingId;
      }

      id = R.id.exhibitionDetails;
      LinearLayout exhibitionDetails = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionDetails == null) {
        break missingId;
      }

      id = R.id.fabShare;
      FloatingActionButton fabShare = ViewBindings.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.imageViewPoster;
      ImageView imageViewPoster = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPoster == null) {
        break missingId;
      }

      id = R.id.imageZoom;
      TextView imageZoom = ViewBindings.findChildViewById(rootView, id);
      if (imageZoom == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.loginFrame;
      FrameLayout loginFrame = ViewBindings.findChildViewById(rootView, id);
      if (loginFrame == null) {
        break missingId;
      }

      id = R.id.scrollView;
      TransparentScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.setTicketDetail;
      LinearLayout setTicketDetail = ViewBindings.findChildViewById(rootView, id);
      if (setTicketDetail == null) {
        break missingId;
      }

      id = R.id.shareFb;
      FloatingActionButton shareFb = ViewBindings.findChildViewById(rootView, id);
      if (shareFb == null) {
        break missingId;
      }

      id = R.id.shareLine;
      FloatingActionButton shareLine = ViewBindings.findChildViewById(rootView, id);
      if (shareLine == null) {
        break missingId;
      }

      id = R.id.shareTw;
      FloatingActionButton shareTw = ViewBindings.findChildViewById(rootView, id);
      if (shareTw == null) {
        break missingId;
      }

      id = R.id.sheet;
      LinearLayout sheet = ViewBindings.findChildViewById(rootView, id);
      if (sheet == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.webViewPrecaution;
      WebView webViewPrecaution = ViewBindings.findChildViewById(rootView, id);
      if (webViewPrecaution == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view, so every field of the new object is
      // non-null. The cast throws ClassCastException if rootView is not a CoordinatorLayout.
      return new ExhibitionDetailBinding((CoordinatorLayout) rootView, buttonBuyByDate,
          buttonBuyBySales, exhibitionDetails, fabShare, imageViewPoster, imageZoom, linearLayout3,
          loginFrame, scrollView, setTicketDetail, shareFb, shareLine, shareTw, sheet, textViewPrice,
          textViewTitle, webViewPrecaution);
    }
    // Example: when the layout lacks both textViewPrice and textViewTitle, the block exits at
    // textViewPrice first. The message then names only that view, in the package:type/entry form
    // that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
