/*
 * Binds the ticket-collection screen. It exposes an included button bar through ButtonBarBinding,
 * the collection RecyclerView, several linear and constraint layouts, and text views for time,
 * exhibition period, place, title and facility. inflate produces a detached root and defers to
 * bind. bind first binds the button bar, then checks the thirteen other views in order, throwing
 * with the resource name of the first one missing. The root view is stored twice, as rootView for
 * getRoot and as the public rootLayout field.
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

/** Views of the activity_ticket_collect layout. */
public final class TicketCollectBinding {
  /**
   * This is the same object as rootLayout; both come from one cast of the inflated root.
   */
  private final LinearLayout rootView;

  /**
   * A nested binding for an included layout, whose own bind resolves the children.
   */
  public final ButtonBarBinding buttonLayout;

  public final RecyclerView collectListRecyclerView;

  public final LinearLayout confirmLinearLayout;

  /**
   * This is distinct from buttonLayout: it is a LinearLayout found directly by its id, not the
   * binding of an included layout.
   */
  public final LinearLayout layoutButton;

  public final LinearLayout layoutCollectConfirm;

  public final LinearLayout layoutCollectCount;

  public final ConstraintLayout layoutTitle;

  public final LinearLayout linearLayout2;

  public final TextView textViewCurrentTime;

  public final TextView textViewExhibitionPeriod;

  public final TextView textViewExhibitionPlace;

  public final TextView textViewExhibitionTitle;

  public final TextView textViewFacility;

  public final TextView textViewTitle;

  /**
   * A public alias of the root and the identical instance that getRoot returns, so changes made
   * through either reference affect the same view.
   */
  public final LinearLayout rootLayout;

  private TicketCollectBinding(LinearLayout rootView, ButtonBarBinding buttonLayout,
      RecyclerView collectListRecyclerView, LinearLayout confirmLinearLayout,
      LinearLayout layoutButton, LinearLayout layoutCollectConfirm,
      LinearLayout layoutCollectCount, ConstraintLayout layoutTitle,
      LinearLayout linearLayout2, TextView textViewCurrentTime,
      TextView textViewExhibitionPeriod, TextView textViewExhibitionPlace,
      TextView textViewExhibitionTitle, TextView textViewFacility,
      TextView textViewTitle, LinearLayout rootLayout) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.collectListRecyclerView = collectListRecyclerView;
    this.confirmLinearLayout = confirmLinearLayout;
    this.layoutButton = layoutButton;
    this.layoutCollectConfirm = layoutCollectConfirm;
    this.layoutCollectCount = layoutCollectCount;
    this.layoutTitle = layoutTitle;
    this.linearLayout2 = linearLayout2;
    this.textViewCurrentTime = textViewCurrentTime;
    this.textViewExhibitionPeriod = textViewExhibitionPeriod;
    this.textViewExhibitionPlace = textViewExhibitionPlace;
    this.textViewExhibitionTitle = textViewExhibitionTitle;
    this.textViewFacility = textViewFacility;
    this.textViewTitle = textViewTitle;
    this.rootLayout = rootLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TicketCollectBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  public static TicketCollectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_ticket_collect, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static TicketCollectBinding bind(View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.buttonLayout;
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      // A null buttonLayout skips all later lookups. The block ends with id at R.id.buttonLayout,
      // so the throw reports it.
      if (buttonLayout != null) {
        // The button bar is bound before any other lookup, and anything ButtonBarBinding.bind
        // throws leaves this method unchanged.
        ButtonBarBinding binding_buttonLayout = ButtonBarBinding.bind(buttonLayout);
        id = R.id.collectListRecyclerView;
        RecyclerView collectListRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (collectListRecyclerView == null) {
          break missingId;
        }

        id = R.id.confirmLinearLayout;
        LinearLayout confirmLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (confirmLinearLayout == null) {
          break missingId;
        }

        id = R.id.layoutButton;
        LinearLayout layoutButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutButton == null) {
          break missingId;
        }

        id = R.id.layoutCollectConfirm;
        LinearLayout layoutCollectConfirm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutCollectConfirm == null) {
          break missingId;
        }

        id = R.id.layoutCollectCount;
        LinearLayout layoutCollectCount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutCollectCount == null) {
          break missingId;
        }

        id = R.id.layoutTitle;
        ConstraintLayout layoutTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutTitle == null) {
          break missingId;
        }

        id = R.id.linearLayout2;
        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout2 == null) {
          break missingId;
        }

        id = R.id.textViewCurrentTime;
        TextView textViewCurrentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewCurrentTime == null) {
          break missingId;
        }

        id = R.id.textViewExhibitionPeriod;
        TextView textViewExhibitionPeriod = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewExhibitionPeriod == null) {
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

        id = R.id.textViewFacility;
        TextView textViewFacility = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewFacility == null) {
          break missingId;
        }

        id = R.id.textViewTitle;
        TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewTitle == null) {
          break missingId;
        }

        // The root is cast once and passed twice, filling both rootView and rootLayout. A root
        // that is not a LinearLayout fails here with ClassCastException.
        LinearLayout rootLayout = (LinearLayout) rootView;

        return new TicketCollectBinding(rootLayout, binding_buttonLayout,
            collectListRecyclerView, confirmLinearLayout, layoutButton, layoutCollectConfirm,
            layoutCollectCount, layoutTitle, linearLayout2, textViewCurrentTime,
            textViewExhibitionPeriod, textViewExhibitionPlace, textViewExhibitionTitle,
            textViewFacility, textViewTitle, rootLayout);
      }
    }
    // Example: if only textViewFacility is missing, the button bar and eleven views before it
    // resolve, break leaves id at R.id.textViewFacility, and its full resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
