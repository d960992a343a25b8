/*
 * Binds the stamp-list screen. It holds two included layouts as nested bindings,
 * ReceiveMethodBinding for the action bar and NavigationBinding for navigation, plus frames, text
 * views, a login frame and the stamp ViewPager. inflate creates a detached root and bind resolves
 * each view in a fixed order, binding each include through its own bind method as soon as it is
 * found. A missing view at any step ends in one NullPointerException that names that view's id.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

/** Views of the activity_stamp_list layout. */
public final class StampListBinding {
  private final ConstraintLayout rootView;

  /**
   * Wraps the included action-bar layout in ReceiveMethodBinding instead of holding the raw view.
   */
  public final ReceiveMethodBinding actionbar;

    public final FrameLayout actionbarFrame;

    public final TextView buttonBenefitList;

    public final ConstraintLayout constraintLayout;

    public final ConstraintLayout loginFrame;

  /**
   * Wraps the included navigation layout in NavigationBinding; navigationFrame below is a separate
   * view found by its own id.
   */
  public final NavigationBinding navigation;

    public final FrameLayout navigationFrame;

    public final TextView textViewPageNo;

  public final ViewPager viewPagerStamps;

  private StampListBinding(ConstraintLayout rootView,
                           ReceiveMethodBinding actionbar,
                           FrameLayout actionbarFrame,
                           TextView buttonBenefitList,
                           ConstraintLayout constraintLayout,
                           ConstraintLayout loginFrame,
                           NavigationBinding navigation,
                           FrameLayout navigationFrame,
                           TextView textViewPageNo,
                           ViewPager viewPagerStamps) {
    this.rootView = rootView;
    this.actionbar = actionbar;
      this.actionbarFrame = actionbarFrame;
      this.buttonBenefitList = buttonBenefitList;
      this.constraintLayout = constraintLayout;
      this.loginFrame = loginFrame;
    this.navigation = navigation;
      this.navigationFrame = navigationFrame;
      this.textViewPageNo = textViewPageNo;
    this.viewPagerStamps = viewPagerStamps;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static StampListBinding inflate(LayoutInflater inflater) {
    // With a null parent the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  public static StampListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflation is detached, so bind sees the layout root even when a parent is given.
    View root = inflater.inflate(R.layout.activity_stamp_list, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static StampListBinding bind(View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      // A null actionbar skips every remaining lookup. The block then ends with id at
      // R.id.actionbar, so the throw reports it without a break.
      if (actionbar != null) {
        // The nested bind runs before the remaining lookups, and anything it throws propagates out
        // of this method directly.
        ReceiveMethodBinding binding_actionbar = ReceiveMethodBinding.bind(actionbar);
          id = R.id.actionbarFrame;
          FrameLayout actionbarFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
          if (actionbarFrame == null) {
              break missingId;
          }

          id = R.id.buttonBenefitList;
          TextView buttonBenefitList = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (buttonBenefitList == null) {
              break missingId;
          }

          id = R.id.constraintLayout;
          ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
          if (constraintLayout == null) {
              break missingId;
          }

          id = R.id.loginFrame;
          ConstraintLayout loginFrame = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
          if (loginFrame == null) {
              break missingId;
          }

          id = R.id.navigation;
        View navigation = ViewBindings.findChildViewById(rootView, id);
        // As with actionbar, a null navigation falls out of both nested ifs with id at
        // R.id.navigation.
        if (navigation != null) {
          NavigationBinding binding_navigation = NavigationBinding.bind(navigation);
            id = R.id.navigationFrame;
            FrameLayout navigationFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (navigationFrame == null) {
                break missingId;
            }

            id = R.id.textViewPageNo;
            TextView textViewPageNo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewPageNo == null) {
                break missingId;
            }

            id = R.id.viewPagerStamps;
          ViewPager viewPagerStamps = (ViewPager) ViewBindings.findChildViewById(rootView, id);
          if (viewPagerStamps == null) {
            break missingId;
          }

          // The constructor arguments follow field order, with the two nested bindings in place of
          // the raw included views. The cast requires a ConstraintLayout root.
          return new StampListBinding((ConstraintLayout) rootView, binding_actionbar, actionbarFrame,
              buttonBenefitList, constraintLayout, loginFrame, binding_navigation, navigationFrame,textViewPageNo,
              viewPagerStamps);
        }
      }
    }
    // Example: if actionbar is found but loginFrame is missing, break exits with id at
    // R.id.loginFrame. If navigation is missing, no break runs, yet id still holds
    // R.id.navigation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
