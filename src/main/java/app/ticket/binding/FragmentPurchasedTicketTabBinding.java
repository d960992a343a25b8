/*
 * Gives typed access to the purchased-ticket tab layout, fragment_purchased_ticket_tab: a text
 * view and a RecyclerView under a ConstraintLayout root. inflate builds the tree and bind resolves
 * both children, returning a binding only when both exist and otherwise throwing a
 * NullPointerException that names the first one missing.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import jp.selroren.ticket.R;

public final class FragmentPurchasedTicketTabBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewEmpty;

  @NonNull
  public final RecyclerView ticketRecyclerView;

  private FragmentPurchasedTicketTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewEmpty, @NonNull RecyclerView ticketRecyclerView) {
    this.rootView = rootView;
    this.textViewEmpty = textViewEmpty;
    this.ticketRecyclerView = ticketRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchasedTicketTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchasedTicketTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind receives the inflated root, not parent; attaching happens
    // by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_purchased_ticket_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchasedTicketTabBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // textViewEmpty is checked first, so when both views are absent the message names
    // textViewEmpty.
    missingId: {
      id = R.id.textViewEmpty;
      TextView textViewEmpty = ViewBindings.findChildViewById(rootView, R.id.textViewEmpty);
      if (textViewEmpty == null) {
        break missingId;
      }

      id = R.id.ticketRecyclerView;
      RecyclerView ticketRecyclerView = ViewBindings.findChildViewById(rootView, R.id.ticketRecyclerView);
      if (ticketRecyclerView == null) {
        break missingId;
      }

      // Unchecked cast: a root other than a ConstraintLayout throws ClassCastException here, after
      // both lookups succeed.
      return new FragmentPurchasedTicketTabBinding((ConstraintLayout) rootView, textViewEmpty,
          ticketRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
