/*
 * Binds the purchase-confirmation list item, exposing a ticket LinearLayout and the date,
 * exhibition title and notice text views. The single inflate overload inflates detached against
 * the supplied parent, attaches only when asked, and calls bind. bind checks the four views in
 * order and throws naming the first missing id.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

/** Views of the view_ticket_purchase_confirm_list_item layout. */
public final class TicketPurchaseConfirmItemBinding {
  private final LinearLayout rootView;

  public final LinearLayout linearLayoutTicket;

  public final TextView textViewDate;

  public final TextView textViewExhibitionTitle;

  /**
   * PurchaseConfirmBinding also has a textViewNotice. Here the lookup is rooted at this item's
   * view, so each item binding holds the notice view under its own root.
   */
  public final TextView textViewNotice;

  private TicketPurchaseConfirmItemBinding(LinearLayout rootView,
      LinearLayout linearLayoutTicket, TextView textViewDate,
      TextView textViewExhibitionTitle, TextView textViewNotice) {
    this.rootView = rootView;
    this.linearLayoutTicket = linearLayoutTicket;
    this.textViewDate = textViewDate;
    this.textViewExhibitionTitle = textViewExhibitionTitle;
    this.textViewNotice = textViewNotice;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TicketPurchaseConfirmItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the item root for bind. A non-null parent still supplies layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_ticket_purchase_confirm_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TicketPurchaseConfirmItemBinding bind(View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.linearLayoutTicket;
      LinearLayout linearLayoutTicket = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTicket == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewExhibitionTitle;
      TextView textViewExhibitionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewExhibitionTitle == null) {
        break missingId;
      }

      id = R.id.textViewNotice;
      TextView textViewNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewNotice == null) {
        break missingId;
      }

      // All four views are non-null here. The cast needs a LinearLayout root, or a
      // ClassCastException is thrown instead of the missing-view error.
      return new TicketPurchaseConfirmItemBinding((LinearLayout) rootView, linearLayoutTicket,
          textViewDate, textViewExhibitionTitle, textViewNotice);
    }
    // Example: if only textViewNotice is missing, three lookups succeed, id stays
    // R.id.textViewNotice, and getResourceName turns it into the package:type/entry text of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
