/*
 * Binds an already created navigation bar whose ConstraintLayout root holds a badge image and five
 * radio buttons. There is no inflate or getRoot, so bind is the only entry point and the caller
 * must supply the view, as TicketTransferTopBinding does for its navigation child. A missing child
 * makes bind throw a NullPointerException that names that child's id.
 */
package app.ticket.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import jp.selroren.ticket.R;

/**
 * The root is kept in a private field with no accessor, so callers reach it through the view they
 * passed to bind.
 */
public final class NavigationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView noticeBadge;

  @NonNull
  public final RadioButton radioButtonCheckPoint;

  @NonNull
  public final RadioButton radioButtonEnter;

  @NonNull
  public final RadioButton radioButtonHome;

  @NonNull
  public final RadioButton radioButtonNotice;

  @NonNull
  public final RadioButton radioButtonTicket;

  private NavigationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView noticeBadge,
      @NonNull RadioButton radioButtonCheckPoint, @NonNull RadioButton radioButtonEnter,
      @NonNull RadioButton radioButtonHome, @NonNull RadioButton radioButtonNotice,
      @NonNull RadioButton radioButtonTicket) {
    this.rootView = rootView;
    this.noticeBadge = noticeBadge;
    this.radioButtonCheckPoint = radioButtonCheckPoint;
    this.radioButtonEnter = radioButtonEnter;
    this.radioButtonHome = radioButtonHome;
    this.radioButtonNotice = radioButtonNotice;
    this.radioButtonTicket = radioButtonTicket;
  }

  @NonNull
  public static NavigationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks run from noticeBadge through radioButtonTicket. The first null breaks out with id
    // naming that child.
    missingId: {
      id = R.id.noticeBadge;
      ImageView noticeBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noticeBadge == null) {
        break missingId;
      }

      id = R.id.radioButtonCheckPoint;
      RadioButton radioButtonCheckPoint = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonCheckPoint == null) {
        break missingId;
      }

      id = R.id.radioButtonEnter;
      RadioButton radioButtonEnter = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonEnter == null) {
        break missingId;
      }

      id = R.id.radioButtonHome;
      RadioButton radioButtonHome = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonHome == null) {
        break missingId;
      }

      id = R.id.radioButtonNotice;
      RadioButton radioButtonNotice = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonNotice == null) {
        break missingId;
      }

      id = R.id.radioButtonTicket;
      RadioButton radioButtonTicket = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTicket == null) {
        break missingId;
      }

      // Throws a ClassCastException if the bound view is not a ConstraintLayout, even after all
      // six children were found.
      return new NavigationBinding((ConstraintLayout) rootView, noticeBadge,
          radioButtonCheckPoint, radioButtonEnter, radioButtonHome, radioButtonNotice,
          radioButtonTicket);
    }
    // When this binding is nested, the message names the navigation child, not the outer layout's
    // navigation id, so the reader has to know which tree the failure came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
