/*
 * Binds the ticket-selection layout, exposing two linear layouts, the exhibition-name and total
 * text views, and the ticket count list. Both inflate overloads produce a detached root,
 * optionally attach it, and then defer to bind. bind looks up the five views in order and throws
 * with the resource name of the first one missing.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

/** Views of the fragment_purchase_ticket_select layout. */
public final class PurchaseTicketSelectBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout layoutSelect;

  public final LinearLayout linearLayout3;

  /**
   * Filled from the id textViewExhibitionName1; the field name drops the trailing digit.
   */
  public final TextView textViewExhibitionName;

  /**
   * Filled from the id textViewTotal1, while PurchaseConfirmBinding fills its field of the same
   * name from textViewTotal2, so the two layouts use different ids.
   */
  public final TextView textViewTotal;

  public final RecyclerView ticketCountList;

  private PurchaseTicketSelectBinding(ConstraintLayout rootView,
      LinearLayout layoutSelect, LinearLayout linearLayout3,
      TextView textViewExhibitionName, TextView textViewTotal,
      RecyclerView ticketCountList) {
    this.rootView = rootView;
    this.layoutSelect = layoutSelect;
    this.linearLayout3 = linearLayout3;
    this.textViewExhibitionName = textViewExhibitionName;
    this.textViewTotal = textViewTotal;
    this.ticketCountList = ticketCountList;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PurchaseTicketSelectBinding inflate(LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout params from a container;
    // the caller places it.
    return inflate(inflater, null, false);
  }

  public static PurchaseTicketSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation is detached so that bind always receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_purchase_ticket_select, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PurchaseTicketSelectBinding bind(View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.layoutSelect;
      LinearLayout layoutSelect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSelect == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.textViewExhibitionName1;
      TextView textViewExhibitionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewExhibitionName == null) {
        break missingId;
      }

      id = R.id.textViewTotal1;
      TextView textViewTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      id = R.id.ticketCountList;
      RecyclerView ticketCountList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (ticketCountList == null) {
        break missingId;
      }

      // The five views are non-null here. The cast requires the layout root to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new PurchaseTicketSelectBinding((ConstraintLayout) rootView, layoutSelect, linearLayout3,
          textViewExhibitionName, textViewTotal, ticketCountList);
    }
    // Example: a layout that lacks ticketCountList passes the first four checks, leaves id at
    // R.id.ticketCountList, and throws with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
