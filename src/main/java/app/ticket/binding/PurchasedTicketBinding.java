/*
 * Binds the activity_purchased_ticket layout. It holds two nested bindings built from included
 * views and plain references to two frames, a swipe-refresh layout, a tab layout and a view pager.
 * The inflate overloads build the tree and call bind. bind finds each view by id in order. For the
 * included action bar and navigation views, it passes the found view to that layout's own bind and
 * keeps the resulting binding. If any lookup returns null, bind throws with the resource name of
 * that id instead.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.selroren.ticket.R;

public final class PurchasedTicketBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built in bind from the view with id actionbar; callers reach that view's children through this
   * nested binding.
   */
  @NonNull
  public final ReceiveMethodBinding actionBar;

  @NonNull
  public final FrameLayout actionBarFrame;

  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final FrameLayout navigationFrame;

  /**
   * Holds the view whose id is refresh, not refreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private PurchasedTicketBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ReceiveMethodBinding actionBar,
                                 @NonNull FrameLayout actionBarFrame,
                                 @NonNull NavigationBinding navigation,
                                 @NonNull FrameLayout navigationFrame,
                                 @NonNull SwipeRefreshLayout refreshLayout,
                                 @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarFrame = actionBarFrame;
    this.navigation = navigation;
    this.navigationFrame = navigationFrame;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasedTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasedTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, since attaching is done by hand; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_purchased_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasedTicketBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionbar;
      View actionbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // The view is checked for null before it is handed to ReceiveMethodBinding.bind, and if that
      // call throws, the exception propagates from there rather than through the missingId path.
      ReceiveMethodBinding actionBar = ReceiveMethodBinding.bind(actionbar);

      id = R.id.actionbarFrame;
      FrameLayout actionbarFrame = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionbarFrame == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }
      // The trailing underscore is needed because the name navigation already holds the raw view
      // found just above.
      NavigationBinding navigation_ = NavigationBinding.bind(navigation);

      id = R.id.navigationFrame;
      FrameLayout navigationFrame = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (navigationFrame == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The nested bindings, not the raw included views, are passed here, in constructor order;
      // rootView must be a ConstraintLayout, or the cast throws.
      return new PurchasedTicketBinding((ConstraintLayout) rootView, actionBar, actionbarFrame,
          navigation_, navigationFrame, refresh, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
