/*
 * Inflates or wraps the number-pick layout and keeps its two NumberPicker views in final fields,
 * so callers do not look them up again. inflate builds the view tree detached, adds it to the
 * parent only on request, and then hands the root to bind. bind resolves the pickers in a fixed
 * order and returns a complete binding, or throws with the resource name of the first id it could
 * not find.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

/** Views of the fragment_number_pick layout. */
public final class NumberPickBinding {
  private final LinearLayout rootView;

  public final NumberPicker numberPicker1;

  public final NumberPicker numberPicker2;

  private NumberPickBinding(LinearLayout rootView, NumberPicker numberPicker1,
      NumberPicker numberPicker2) {
    this.rootView = rootView;
    this.numberPicker1 = numberPicker1;
    this.numberPicker2 = numberPicker2;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NumberPickBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which bind requires. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_number_pick, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  public static NumberPickBinding bind(View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.numberPicker1;
      NumberPicker numberPicker1 = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (numberPicker1 == null) {
        break missingId;
      }

      id = R.id.numberPicker2;
      NumberPicker numberPicker2 = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (numberPicker2 == null) {
        break missingId;
      }

      // Both pickers are non-null here. The cast assumes the layout root is a LinearLayout; any
      // other root type fails with ClassCastException, not the missing-view error.
      return new NumberPickBinding((LinearLayout) rootView, numberPicker1, numberPicker2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
