/*
 * Binds layout_calender_hourly to typed fields; its LinearLayout root holds a purchasable-state
 * image, an hour text and a purchase description text. The single inflate method inflates the
 * layout unattached, attaches it if asked and passes it to bind. bind resolves all three children
 * or throws an exception naming the first one that is absent.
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

public final class CalendarHourlyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView purchasableImage;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView purchaseDescText;

  private CalendarHourlyBinding(@NonNull LinearLayout rootView, @NonNull ImageView purchasableImage,
      @NonNull TextView hourText, @NonNull TextView purchaseDescText) {
    this.rootView = rootView;
    this.purchasableImage = purchasableImage;
    this.hourText = hourText;
    this.purchaseDescText = purchaseDescText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarHourlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent but false to the inflater gives the root the parent's layout parameters,
    // and the explicit addView call below does the actual adding.
    View root = inflater.inflate(R.layout.layout_calender_hourly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarHourlyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imagePurchasable;
      ImageView purchasableImage = ViewBindings.findChildViewById(rootView, id);
      if (purchasableImage == null) {
        break missingId;
      }

      id = R.id.textHour;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.textPurchaseDesc;
      TextView purchaseDescText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDescText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; otherwise a ClassCastException is thrown
      // instead of the missing-view error.
      return new CalendarHourlyBinding((LinearLayout) rootView, purchasableImage, hourText,
          purchaseDescText);
    }
    // Only reached by break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
