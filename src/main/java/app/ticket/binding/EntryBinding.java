/*
 * Holds typed references to the views of the activity_entry layout so callers need no repeated ID
 * lookups. inflate builds the view tree from that layout and hands its root to bind. bind looks up
 * each required child by ID in a fixed order and wraps the action bar and navigation subtrees in
 * their own binding objects. It builds the object only when every lookup succeeds; otherwise it
 * throws a NullPointerException naming the first ID it could not find. Every reference sits in a
 * final field, so one instance stays tied to the single view tree it was built from.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import jp.selroren.ticket.R;

public final class EntryBinding {
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the child with ID actionbar; the views inside that subtree are
   * reached through it, not through fields of this class.
   */
  public final ReceiveMethodBinding actionBar;

  public final FrameLayout actionBarFrame;

  public final NavigationBinding navigation;

  public final FrameLayout navigationFrame;

  public final SwipeRefreshLayout refresh;

  public final TextView textViewEmpty;

  public final RecyclerView ticketRecyclerView;

  private EntryBinding(ConstraintLayout rootView, ReceiveMethodBinding actionBar,
      FrameLayout actionBarFrame, NavigationBinding navigation, FrameLayout navigationFrame,
      SwipeRefreshLayout refresh, TextView textViewEmpty, RecyclerView ticketRecyclerView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarFrame = actionBarFrame;
    this.navigation = navigation;
    this.navigationFrame = navigationFrame;
    this.refresh = refresh;
    this.textViewEmpty = textViewEmpty;
    this.ticketRecyclerView = ticketRecyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EntryBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached root whose layout params do not
    // come from any parent.
    return inflate(inflater, null, false);
  }

  public static EntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, because LayoutInflater would otherwise return the
    // parent instead of the layout root that bind casts. Attaching is done by hand below. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EntryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, so any failure inside it propagates
      // before the remaining IDs of this layout are checked.
      ReceiveMethodBinding binding_actionbar = ReceiveMethodBinding.bind(actionbar);

      id = R.id.actionbarFrame;
      FrameLayout actionbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionbarFrame == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigationFrame;
      FrameLayout navigationFrame = ViewBindings.findChildViewById(rootView, id);
      if (navigationFrame == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.textViewEmpty;
      TextView textViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmpty == null) {
        break missingId;
      }

      id = R.id.ticketRecyclerView;
      RecyclerView ticketRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ticketRecyclerView == null) {
        break missingId;
      }

      return new EntryBinding((ConstraintLayout) rootView, binding_actionbar, actionbarFrame,
          binding_navigation, navigationFrame, refresh, textViewEmpty, ticketRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
