/*
 * Gives typed access to the views of the activity_area_setting layout: inflate() creates the view
 * tree and passes its root to bind(), which looks up the area layout, the spinner and the set
 * button and stores them in final fields. The private constructor is reached only from bind(), and
 * only after every lookup succeeded, so each public field is non-null on any instance. The root
 * must be a LinearLayout, since bind() casts it.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityAreaSettingBinding {
  private final LinearLayout rootView;

  public final RelativeLayout areaLayout;

  public final Spinner areaSpinner;

  public final Button buttonSet;

  private ActivityAreaSettingBinding(LinearLayout rootView,
      RelativeLayout areaLayout, Spinner areaSpinner,
      Button buttonSet) {
    this.rootView = rootView;
    this.areaLayout = areaLayout;
    this.areaSpinner = areaSpinner;
    this.buttonSet = buttonSet;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAreaSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root itself when attachToParent is true,
   * so bind() receives the layout's own root rather than the parent; parent must then be non-null.
   */
  public static ActivityAreaSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_area_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAreaSettingBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.areaLayout;
      RelativeLayout areaLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.areaLayout);
      if (areaLayout != null) {
        id = R.id.areaSpinner;
        Spinner areaSpinner = (Spinner) ViewBindings.findChildViewById(rootView, R.id.areaSpinner);
        if (areaSpinner != null) {
          id = R.id.buttonSet;
          Button buttonSet = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonSet);
          if (buttonSet != null) {
            return new ActivityAreaSettingBinding((LinearLayout) rootView, areaLayout, areaSpinner,
                buttonSet);
          }
        }
      }
      // Reached only when a lookup returned null, with id still holding that lookup's id; e.g.
      // areaLayout and areaSpinner found but buttonSet null leaves id at R.id.buttonSet.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
