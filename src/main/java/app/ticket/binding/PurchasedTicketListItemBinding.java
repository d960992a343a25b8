/*
 * Binds the view_purchased_ticket_list layout: a ticket image, two status images, a cancel image,
 * title, place, period and unpaid text, a delete text and an operation menu container. Only the
 * three-argument inflate exists, so callers always state a parent and whether to attach. bind
 * finds all ten children in declaration order and returns the holder, or throws naming the first
 * id it could not find.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import jp.selroren.ticket.R;

public final class PurchasedTicketListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewCancel;

  /**
   * imageViewStatus and imageViewStatus2 are two separate views with their own ids, and bind
   * requires both to be present.
   */
  @NonNull
  public final ImageView imageViewStatus;

  @NonNull
  public final ImageView imageViewStatus2;

  @NonNull
  public final ImageView imageViewTicket;

  @NonNull
  public final TextView textViewDelete;

  @NonNull
  public final TextView textViewTicketPeriod;

  @NonNull
  public final TextView textViewTicketPlace;

  @NonNull
  public final TextView textViewTicketTitle;

  @NonNull
  public final TextView textViewTicketUnpaid;

  /**
   * This is a ConstraintLayout child, distinct from the LinearLayout root, and bind requires it
   * like every other field.
   */
  @NonNull
  public final ConstraintLayout ticketOperationMenu;

  private PurchasedTicketListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewCancel, @NonNull ImageView imageViewStatus,
      @NonNull ImageView imageViewStatus2, @NonNull ImageView imageViewTicket,
      @NonNull TextView textViewDelete, @NonNull TextView textViewTicketPeriod,
      @NonNull TextView textViewTicketPlace, @NonNull TextView textViewTicketTitle,
      @NonNull TextView textViewTicketUnpaid, @NonNull ConstraintLayout ticketOperationMenu) {
    this.rootView = rootView;
    this.imageViewCancel = imageViewCancel;
    this.imageViewStatus = imageViewStatus;
    this.imageViewStatus2 = imageViewStatus2;
    this.imageViewTicket = imageViewTicket;
    this.textViewDelete = textViewDelete;
    this.textViewTicketPeriod = textViewTicketPeriod;
    this.textViewTicketPlace = textViewTicketPlace;
    this.textViewTicketTitle = textViewTicketTitle;
    this.textViewTicketUnpaid = textViewTicketUnpaid;
    this.ticketOperationMenu = ticketOperationMenu;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasedTicketListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout parameters from parent while the call
    // still returns the root for bind. Attaching is done by hand, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.view_purchased_ticket_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasedTicketListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // There are ten lookups, each followed by a break on null. id is reassigned just before each
    // lookup, so the throw below names exactly the first absent view.
    missingId: {
      id = R.id.imageViewCancel;
      ImageView imageViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCancel == null) {
        break missingId;
      }

      id = R.id.imageViewStatus;
      ImageView imageViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatus == null) {
        break missingId;
      }

      id = R.id.imageViewStatus2;
      ImageView imageViewStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatus2 == null) {
        break missingId;
      }

      id = R.id.imageViewTicket;
      ImageView imageViewTicket = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTicket == null) {
        break missingId;
      }

      id = R.id.textViewDelete;
      TextView textViewDelete = ViewBindings.findChildViewById(rootView, id);
      if (textViewDelete == null) {
        break missingId;
      }

      id = R.id.textViewTicketPeriod;
      TextView textViewTicketPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textViewTicketPeriod == null) {
        break missingId;
      }

      id = R.id.textViewTicketPlace;
      TextView textViewTicketPlace = ViewBindings.findChildViewById(rootView, id);
      if (textViewTicketPlace == null) {
        break missingId;
      }

      id = R.id.textViewTicketTitle;
      TextView textViewTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTicketTitle == null) {
        break missingId;
      }

      id = R.id.textViewTicketUnpaid;
      TextView textViewTicketUnpaid = ViewBindings.findChildViewById(rootView, id);
      if (textViewTicketUnpaid == null) {
        break missingId;
      }

      id = R.id.ticketOperationMenu;
      ConstraintLayout ticketOperationMenu = ViewBindings.findChildViewById(rootView, id);
      if (ticketOperationMenu == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a LinearLayout; a different root type
      // throws ClassCastException here even after every child was found.
      return new PurchasedTicketListItemBinding((LinearLayout) rootView, imageViewCancel,
          imageViewStatus, imageViewStatus2, imageViewTicket, textViewDelete, textViewTicketPeriod,
          textViewTicketPlace, textViewTicketTitle, textViewTicketUnpaid, ticketOperationMenu);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // the exception is a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
