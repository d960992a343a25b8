/*
 * Binds activity_ticket_transfer_finish, whose LinearLayout root holds a close text, an exhibition
 * name text, a ticket image and a ticket-ID layout. inflate creates the tree and forwards it to
 * bind. bind looks up the four children and either returns the binding or throws an exception
 * naming the first one missing.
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

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class TicketTransferFinishBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view with ID closeButton, which in this layout must be a TextView; other
   * layouts may use the same ID for a different view type.
   */
  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView exhibitionNameText;

  @NonNull
  public final ImageView ticketImage;

  @NonNull
  public final LinearLayout ticketIdLayout;

  private TicketTransferFinishBinding(@NonNull LinearLayout rootView,
      @NonNull TextView closeText, @NonNull TextView exhibitionNameText,
      @NonNull ImageView ticketImage, @NonNull LinearLayout ticketIdLayout) {
    this.rootView = rootView;
    this.closeText = closeText;
    this.exhibitionNameText = exhibitionNameText;
    this.ticketImage = ticketImage;
    this.ticketIdLayout = ticketIdLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketTransferFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketTransferFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root, so when attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_ticket_transfer_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketTransferFinishBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.closeButton;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.textViewExhibitionName2;
      TextView exhibitionNameText = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionNameText == null) {
        break missingId;
      }

      id = R.id.ticketImage;
      ImageView ticketImage = ViewBindings.findChildViewById(rootView, id);
      if (ticketImage == null) {
        break missingId;
      }

      id = R.id.viewTicketId;
      LinearLayout ticketIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketIdLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new TicketTransferFinishBinding((LinearLayout) rootView, closeText, exhibitionNameText,
          ticketImage, ticketIdLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
