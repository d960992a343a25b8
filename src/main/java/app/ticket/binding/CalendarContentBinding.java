/*
 * Holds typed references to the three child views of layout_calender_content: a day label, an
 * availability image and an availability text inside a ConstraintLayout. Only the three-argument
 * inflate is offered, so callers always state a parent and whether to attach. bind resolves the
 * children and also works on a view that was inflated earlier.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class CalendarContentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayLabel;

  @NonNull
  public final ImageView purchaseAvailabilityImage;

  @NonNull
  public final TextView purchaseAvailabilityText;

  private CalendarContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dayLabel,
      @NonNull ImageView purchaseAvailabilityImage, @NonNull TextView purchaseAvailabilityText) {
    this.rootView = rootView;
    this.dayLabel = dayLabel;
    this.purchaseAvailabilityImage = purchaseAvailabilityImage;
    this.purchaseAvailabilityText = purchaseAvailabilityText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping the attach flag false lets the inflater apply the parent's
    // layout parameters to the root without adding it. Attaching, when requested, happens next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_calender_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarContentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first null stops the rest, so the exception names
      // only the earliest missing view in this sequence.
      id = R.id.dayLabel;
      TextView dayLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayLabel == null) {
        break missingId;
      }

      id = R.id.image_purchase_availability;
      ImageView purchaseAvailabilityImage = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAvailabilityImage == null) {
        break missingId;
      }

      id = R.id.text_purchase_availability;
      TextView purchaseAvailabilityText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAvailabilityText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws a
      // ClassCastException instead of the missing-view error.
      return new CalendarContentBinding((ConstraintLayout) rootView, dayLabel,
          purchaseAvailabilityImage, purchaseAvailabilityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
