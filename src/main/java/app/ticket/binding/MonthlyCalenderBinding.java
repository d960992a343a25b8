/*
 * Holds typed references to the views of the fragment_monthly_calender layout: a RecyclerView,
 * month and closed-day texts, a LinearLayout container and a pair of image buttons with their
 * labels. Both inflate overloads build the view tree and hand its root to bind. bind looks up each
 * view by id in a fixed order. It returns a binding only when all eight are found, and otherwise
 * throws an exception naming the first missing id. The fields are final and set once through the
 * private constructor, so a binding never changes which views it points at.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.selroren.ticket.R;

public final class MonthlyCalenderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView calenderRecyclerView;

  @NonNull
  public final TextView closedDayText;

  @NonNull
  public final TextView currentMonthText;

  @NonNull
  public final LinearLayout moveMonthContainer;

  @NonNull
  public final ImageButton nextMonthButton;

  @NonNull
  public final TextView nextMonthText;

  @NonNull
  public final ImageButton previousMonthButton;

  @NonNull
  public final TextView previousMonthText;

  /**
   * Private, so bind is the only way to get an instance, and every field it sets has already
   * passed a null check there.
   */
  private MonthlyCalenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView calenderRecyclerView, @NonNull TextView closedDayText,
      @NonNull TextView currentMonthText, @NonNull LinearLayout moveMonthContainer,
      @NonNull ImageButton nextMonthButton, @NonNull TextView nextMonthText,
      @NonNull ImageButton previousMonthButton, @NonNull TextView previousMonthText) {
    this.rootView = rootView;
    this.calenderRecyclerView = calenderRecyclerView;
    this.closedDayText = closedDayText;
    this.currentMonthText = currentMonthText;
    this.moveMonthContainer = moveMonthContainer;
    this.nextMonthButton = nextMonthButton;
    this.nextMonthText = nextMonthText;
    this.previousMonthButton = previousMonthButton;
    this.previousMonthText = previousMonthText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthlyCalenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no layout params from a parent and
    // is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthlyCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes to the inflater as false and is applied by hand below; parent then
    // serves only for layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_monthly_calender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthlyCalenderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first failure, so only one id is reported; if
    // both closedDayText and nextMonthText are absent, the exception names closedDayText and the
    // lookups after it never run.
    missingId: {
      id = R.id.calenderRecyclerView;
      RecyclerView calenderRecyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (calenderRecyclerView == null) {
        break missingId;
      }

      id = R.id.closedDayText;
      TextView closedDayText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closedDayText == null) {
        break missingId;
      }

      id = R.id.currentMonthText;
      TextView currentMonthText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (currentMonthText == null) {
        break missingId;
      }

      id = R.id.moveMonthContainer;
      LinearLayout moveMonthContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (moveMonthContainer == null) {
        break missingId;
      }

      id = R.id.nextMonthButton;
      ImageButton nextMonthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = R.id.nextMonthText;
      TextView nextMonthText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextMonthText == null) {
        break missingId;
      }

      id = R.id.previousMonthButton;
      ImageButton previousMonthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (previousMonthButton == null) {
        break missingId;
      }

      id = R.id.previousMonthText;
      TextView previousMonthText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (previousMonthText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws ClassCastException; the arguments
      // follow the constructor's parameter order.
      return new MonthlyCalenderBinding((ConstraintLayout) rootView, calenderRecyclerView,
          closedDayText, currentMonthText, moveMonthContainer, nextMonthButton, nextMonthText,
          previousMonthButton, previousMonthText);
    }
    // getResourceName turns the int id into its full resource name, of the form package:id/entry,
    // so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
