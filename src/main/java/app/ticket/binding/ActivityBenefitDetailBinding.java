/*
 * Binds the activity_benefit_detail layout to typed fields: an apply button typed as TextView, a
 * poster image, a login frame, a TransparentScrollView and seven more text views. inflate() builds
 * the tree and hands its root to bind(), which resolves eleven children in a fixed order and only
 * then calls the private constructor. Each public field is therefore non-null once an instance
 * exists, and the root is cast to ConstraintLayout. If any child is absent, bind() throws a
 * NullPointerException naming the first absent id rather than returning a partial binding.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.selroren.ticket.R;
import jp.selroren.ticket.view.TransparentScrollView;
import androidx.viewbinding.ViewBindings;

public final class ActivityBenefitDetailBinding {
  /**
   * Held privately and returned by getRoot(); it is the same view that bind() received, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView; the cast in bind() throws ClassCastException if the view with this id is
   * not a TextView.
   */
  public final TextView buttonApply;

  public final ImageView imageViewPoster;

  public final FrameLayout loginFrame;

  public final TransparentScrollView scrollView;

  public final TextView textViewDescription;

  public final TextView textViewInquiry;

  public final TextView textViewOrganizer;

  public final TextView textViewPeriod;

  public final TextView textViewPlace;

  public final TextView textViewPrice;

  public final TextView textViewTitle;

  private ActivityBenefitDetailBinding(ConstraintLayout rootView,
      TextView buttonApply, ImageView imageViewPoster,
      FrameLayout loginFrame, TransparentScrollView scrollView,
      TextView textViewDescription, TextView textViewInquiry,
      TextView textViewOrganizer, TextView textViewPeriod,
      TextView textViewPlace, TextView textViewPrice,
      TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.imageViewPoster = imageViewPoster;
    this.loginFrame = loginFrame;
    this.scrollView = scrollView;
    this.textViewDescription = textViewDescription;
    this.textViewInquiry = textViewInquiry;
    this.textViewOrganizer = textViewOrganizer;
    this.textViewPeriod = textViewPeriod;
    this.textViewPlace = textViewPlace;
    this.textViewPrice = textViewPrice;
    this.textViewTitle = textViewTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the view is created with no parent, so the XML layout
   * parameters of its root are not applied against any container.
   */
  public static ActivityBenefitDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the returned view the layout root rather than the
   * parent, which is what bind() casts; attaching by hand when attachToParent is true needs a
   * non-null parent.
   */
  public static ActivityBenefitDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_benefit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sits inside the previous one's null check, so later ids are never searched once
   * one is missing, and setting id before each lookup is what lets the error name the right view.
   */
  public static ActivityBenefitDetailBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.buttonApply;
      TextView buttonApply = (TextView) ViewBindings.findChildViewById(rootView, R.id.buttonApply);
      if (buttonApply != null) {
        id = R.id.imageViewPoster;
        ImageView imageViewPoster = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewPoster);
        if (imageViewPoster != null) {
          id = R.id.loginFrame;
          FrameLayout loginFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.loginFrame);
          if (loginFrame != null) {
            id = R.id.scrollView;
            TransparentScrollView scrollView = (TransparentScrollView) ViewBindings.findChildViewById(rootView, R.id.scrollView);
            if (scrollView != null) {
              id = R.id.textViewDescription;
              TextView textViewDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewDescription);
              if (textViewDescription != null) {
                id = R.id.textViewInquiry;
                TextView textViewInquiry = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewInquiry);
                if (textViewInquiry != null) {
                  id = R.id.textViewOrganizer;
                  TextView textViewOrganizer = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewOrganizer);
                  if (textViewOrganizer != null) {
                    id = R.id.textViewPeriod;
                    TextView textViewPeriod = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewPeriod);
                    if (textViewPeriod != null) {
                      id = R.id.textViewPlace;
                      TextView textViewPlace = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewPlace);
                      if (textViewPlace != null) {
                        id = R.id.textViewPrice;
                        TextView textViewPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewPrice);
                        if (textViewPrice != null) {
                          id = R.id.textViewTitle;
                          TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewTitle);
                          if (textViewTitle != null) {
                            return new ActivityBenefitDetailBinding((ConstraintLayout) rootView,
                                buttonApply, imageViewPoster, loginFrame, scrollView,
                                textViewDescription, textViewInquiry, textViewOrganizer, textViewPeriod,
                                textViewPlace, textViewPrice, textViewTitle);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Only a failed lookup gets here; e.g. if textViewPeriod is null, id was last set to
      // R.id.textViewPeriod and the message names that resource.
      break missingId;
    }
    // getResourceName gives the full package:type/entry name of the id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
