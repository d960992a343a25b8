/*
 * Binds the activity_ticket_collect_finish layout: a close text view, a RecyclerView, two linear
 * layouts, the exhibition place and title text views, and an image. Both inflate overloads inflate
 * detached, attach on request and call bind. bind looks up the seven views in declaration order
 * and builds the binding only when all are present; otherwise it throws naming the first missing
 * id. There are no included layouts here, so every failure goes through an explicit break.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

/** Views of the activity_ticket_collect_finish layout. */
public final class TicketCollectFinishBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as a TextView, so callers get TextView methods rather than Button ones.
   */
  public final TextView closeButton;

  public final RecyclerView finishRecyclerView;

  public final LinearLayout layoutCollectConfirm;

  /**
   * TicketCollectBinding has a field with the same id name. Lookups are rooted at this binding's
   * own view, so each layout resolves its own instance.
   */
  public final LinearLayout linearLayout2;

  public final TextView textViewExhibitionPlace;

  public final TextView textViewExhibitionTitle;

  public final ImageView ticketImage;

  private TicketCollectFinishBinding(ConstraintLayout rootView,
      TextView closeButton, RecyclerView finishRecyclerView,
      LinearLayout layoutCollectConfirm, LinearLayout linearLayout2,
      TextView textViewExhibitionPlace, TextView textViewExhibitionTitle,
      ImageView ticketImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.finishRecyclerView = finishRecyclerView;
    this.layoutCollectConfirm = layoutCollectConfirm;
    this.linearLayout2 = linearLayout2;
    this.textViewExhibitionPlace = textViewExhibitionPlace;
    this.textViewExhibitionTitle = textViewExhibitionTitle;
    this.ticketImage = ticketImage;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TicketCollectFinishBinding inflate(LayoutInflater inflater) {
    // With a null parent the root is returned unattached and without container layout params; the
    // caller places it.
    return inflate(inflater, null, false);
  }

  public static TicketCollectFinishBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflation ensures bind receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_ticket_collect_finish, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static TicketCollectFinishBinding bind(View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.closeButton;
      TextView closeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.finishRecyclerView;
      RecyclerView finishRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (finishRecyclerView == null) {
        break missingId;
      }

      id = R.id.layoutCollectConfirm;
      LinearLayout layoutCollectConfirm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCollectConfirm == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.textViewExhibitionPlace;
      TextView textViewExhibitionPlace = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewExhibitionPlace == null) {
        break missingId;
      }

      id = R.id.textViewExhibitionTitle;
      TextView textViewExhibitionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewExhibitionTitle == null) {
        break missingId;
      }

      id = R.id.ticketImage;
      ImageView ticketImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ticketImage == null) {
        break missingId;
      }

      // All seven views are non-null here. The cast needs a ConstraintLayout root, or a
      // ClassCastException is raised instead of the missing-view error.
      return new TicketCollectFinishBinding((ConstraintLayout) rootView, closeButton,
          finishRecyclerView, layoutCollectConfirm, linearLayout2, textViewExhibitionPlace,
          textViewExhibitionTitle, ticketImage);
    }
    // Example: if ticketImage is the only absent view, six lookups succeed, id stays
    // R.id.ticketImage, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
