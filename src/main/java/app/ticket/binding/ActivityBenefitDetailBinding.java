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
import views.ViewLookup;

/**
 * Holds the child views of activity_benefit_detail. All eleven are required, and bind throws
 * rather than leaving any field null.
 */
public final class ActivityBenefitDetailBinding {
  private final ConstraintLayout rootView;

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
   * Inflates with no parent and without attaching.
   */
  public static ActivityBenefitDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBenefitDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the layout root is returned. It is added to parent
    // only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_benefit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBenefitDetailBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by name.
    int id;
    // Lookups run in alphabetical order of the field names and stop at the first missing view. id
    // always names the view just looked up.
    missingId: {
      id = R.ViewIds.buttonApply;
      TextView buttonApply = (TextView) ViewLookup.findChildView(rootView, R.ViewIds.buttonApply);
      if (buttonApply != null) {
        id = R.ViewIds.imageViewPoster;
        ImageView imageViewPoster = (ImageView) ViewLookup.findChildView(rootView, R.ViewIds.imageViewPoster);
        if (imageViewPoster != null) {
          id = R.ViewIds.loginFrame;
          FrameLayout loginFrame = (FrameLayout) ViewLookup.findChildView(rootView, R.ViewIds.loginFrame);
          if (loginFrame != null) {
            id = R.ViewIds.scrollView;
            // scrollView must be a TransparentScrollView in the layout; a view of another type
            // under this id throws ClassCastException.
            TransparentScrollView scrollView = (TransparentScrollView) ViewLookup.findChildView(rootView, R.ViewIds.scrollView);
            if (scrollView != null) {
              id = R.ViewIds.textViewDescription;
              TextView textViewDescription = (TextView) ViewLookup.findChildView(rootView, R.ViewIds.textViewDescription);
              if (textViewDescription != null) {
                id = R.ViewIds.textViewInquiry;
                TextView textViewInquiry = (TextView) ViewLookup.findChildView(rootView, R.ViewIds.textViewInquiry);
                if (textViewInquiry != null) {
                  id = R.ViewIds.textViewOrganizer;
                  TextView textViewOrganizer = (TextView) ViewLookup.findChildView(rootView, R.ViewIds.textViewOrganizer);
                  if (textViewOrganizer != null) {
                    id = R.ViewIds.textViewPeriod;
                    TextView textViewPeriod = (TextView) ViewLookup.findChildView(rootView, R.ViewIds.textViewPeriod);
                    if (textViewPeriod != null) {
                      id = R.ViewIds.textViewPlace;
                      TextView textViewPlace = (TextView) ViewLookup.findChildView(rootView, R.ViewIds.textViewPlace);
                      if (textViewPlace != null) {
                        id = R.ViewIds.textViewPrice;
                        TextView textViewPrice = (TextView) ViewLookup.findChildView(rootView, R.ViewIds.textViewPrice);
                        if (textViewPrice != null) {
                          id = R.ViewIds.textViewTitle;
                          TextView textViewTitle = (TextView) ViewLookup.findChildView(rootView, R.ViewIds.textViewTitle);
                          if (textViewTitle != null) {
                            // The root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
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
      // Reached only when a lookup returned null.
      break missingId;
    }
    // The exception names the missing view by resource name, such as package:id/textViewTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
