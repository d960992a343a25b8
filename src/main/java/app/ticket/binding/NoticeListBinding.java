/*
 * Binds the notice-list layout: a ConstraintLayout root with the actionbar and navigation
 * includes, their frames, a text view, a ViewPager and a TabLayout. bind looks the children up in
 * order. The two includes are found as plain views and handed straight to
 * ReceiveMethodBinding.bind and NavigationBinding.bind, so their inner views are checked before
 * the views that follow. A missing view ends bind with a NullPointerException naming its id.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class NoticeListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built by ReceiveMethodBinding.bind from the actionbar include root; the
   * include's views are reached through it.
   */
  @NonNull
  public final ReceiveMethodBinding actionbar;

  @NonNull
  public final FrameLayout actionbarFrame;

  /**
   * A nested binding built by NavigationBinding.bind from the navigation include root.
   */
  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final FrameLayout navigationFrame;

  /**
   * Stored under R.id.textViewEmpty; the field name and the id name differ.
   */
  @NonNull
  public final TextView emptyText;

  /**
   * viewPager and viewpagerTab are found by their own ids as separate views; this class does not
   * link the tabs to the pager.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TabLayout viewpagerTab;

  private NoticeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReceiveMethodBinding actionbar, @NonNull FrameLayout actionbarFrame,
      @NonNull NavigationBinding navigation, @NonNull FrameLayout navigationFrame,
      @NonNull TextView emptyText, @NonNull ViewPager viewPager,
      @NonNull TabLayout viewpagerTab) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.actionbarFrame = actionbarFrame;
    this.navigation = navigation;
    this.navigationFrame = navigationFrame;
    this.emptyText = emptyText;
    this.viewPager = viewPager;
    this.viewpagerTab = viewpagerTab;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the inflated root comes back; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_notice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // The nested bind runs before actionbarFrame is looked up, so a view missing inside the
      // actionbar include is reported by ReceiveMethodBinding first.
      ReceiveMethodBinding binding_actionbar = ReceiveMethodBinding.bind(actionbar);

      id = R.id.actionbarFrame;
      FrameLayout actionbarFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionbarFrame == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }
      // NavigationBinding.bind likewise checks the navigation include before navigationFrame and
      // the remaining views.
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigationFrame;
      FrameLayout navigationFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationFrame == null) {
        break missingId;
      }

      id = R.id.textViewEmpty;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewpagerTab;
      TabLayout viewpagerTab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewpagerTab == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last step; a root of another type throws
      // ClassCastException only after every child was found.
      return new NoticeListBinding((ConstraintLayout) rootView, binding_actionbar, actionbarFrame,
          binding_navigation, navigationFrame, emptyText, viewPager, viewpagerTab);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
