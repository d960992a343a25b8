/*
 * Wraps four child views of an existing ConstraintLayout tree (an image view, a LinearLayout and
 * two radio buttons) in typed final fields. It only binds and never inflates, so the tree must
 * already exist, for example the subtree EntryBinding finds at its actionbar ID.
 */
package app.ticket.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import jp.selroren.ticket.R;

public final class ReceiveMethodBinding {
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with ID imageView2, whose name differs from this field's.
   */
  public final ImageView imageViewLogo;

  public final LinearLayout layoutButtons;

  public final RadioButton radioButtonMypage;

  public final RadioButton radioButtonUketori;

  private ReceiveMethodBinding(ConstraintLayout rootView, ImageView imageViewLogo,
      LinearLayout layoutButtons, RadioButton radioButtonMypage, RadioButton radioButtonUketori) {
    this.rootView = rootView;
    this.imageViewLogo = imageViewLogo;
    this.layoutButtons = layoutButtons;
    this.radioButtonMypage = radioButtonMypage;
    this.radioButtonUketori = radioButtonUketori;
  }

  public static ReceiveMethodBinding bind(View rootView) {
    int id;
    // Lookups stop at the first null, leaving id on that view's ID for the error message below.
    missingId: {
      id = R.id.imageView2;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.radioButtonMypage;
      RadioButton radioButtonMypage = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonMypage == null) {
        break missingId;
      }

      id = R.id.radioButtonUketori;
      RadioButton radioButtonUketori = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonUketori == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a ConstraintLayout; the four children are
      // searched beneath it.
      return new ReceiveMethodBinding((ConstraintLayout) rootView, imageViewLogo, layoutButtons,
          radioButtonMypage, radioButtonUketori);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
