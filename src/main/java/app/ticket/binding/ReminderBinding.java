/*
 * Binds the activity_reminder layout, whose root is a LinearLayout. It holds a set button, two
 * SwitchCompat toggles and three text views. The inflate overloads build the view tree and call
 * bind. bind looks up the six children by id in order and returns a binding only when all are
 * present. Otherwise it throws, naming the first id that was not found.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import jp.selroren.ticket.R;

public final class ReminderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSet;

  @NonNull
  public final SwitchCompat switchDayBefore;

  @NonNull
  public final SwitchCompat switchToday;

  @NonNull
  public final TextView textViewDayBefore;

  @NonNull
  public final TextView textViewDesc;

  @NonNull
  public final TextView textViewToday;

  /**
   * Private, so bind is the only way to get an instance, and each argument has passed a null check
   * there.
   */
  private ReminderBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSet,
                          @NonNull SwitchCompat switchDayBefore,
                          @NonNull SwitchCompat switchToday, @NonNull TextView textViewDayBefore,
                          @NonNull TextView textViewDesc, @NonNull TextView textViewToday) {
    this.rootView = rootView;
    this.buttonSet = buttonSet;
    this.switchDayBefore = switchDayBefore;
    this.switchToday = switchToday;
    this.textViewDayBefore = textViewDayBefore;
    this.textViewDesc = textViewDesc;
    this.textViewToday = textViewToday;
  }

  /**
   * Returns the root as a LinearLayout, so callers get that type directly without a cast.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done by hand below, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups follow field order and stop at the first missing view; with switchToday and
    // textViewDesc both absent, the exception names switchToday.
    missingId: {
      id = R.id.buttonSet;
      Button buttonSet = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonSet == null) {
        break missingId;
      }

      id = R.id.switchDayBefore;
      SwitchCompat switchDayBefore = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchDayBefore == null) {
        break missingId;
      }

      id = R.id.switchToday;
      SwitchCompat switchToday = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchToday == null) {
        break missingId;
      }

      id = R.id.textViewDayBefore;
      TextView textViewDayBefore = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewDayBefore == null) {
        break missingId;
      }

      id = R.id.textViewDesc;
      TextView textViewDesc = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewDesc == null) {
        break missingId;
      }

      id = R.id.textViewToday;
      TextView textViewToday = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewToday == null) {
        break missingId;
      }

      // rootView must be a LinearLayout here, or the cast throws ClassCastException.
      return new ReminderBinding((LinearLayout) rootView, buttonSet, switchDayBefore, switchToday,
          textViewDayBefore, textViewDesc, textViewToday);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
