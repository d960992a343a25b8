/*
 * Binds the activity_transfer_tutorial layout's ViewPager, Button, four numbered indicator image
 * views, a LinearLayout and an inner ConstraintLayout to final fields. inflate builds the tree and
 * passes its root to bind. bind looks up each child by ID and either returns a complete object or
 * throws a NullPointerException naming the first ID it could not find.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import jp.selroren.ticket.R;

public final class TransferTutorialBinding {
  private final ConstraintLayout rootView;

  public final Button buttonNext;

  public final ConstraintLayout controlPanel;

  public final ImageView indicator1;

  public final ImageView indicator2;

  public final ImageView indicator3;

  public final ImageView indicator4;

  /**
   * Filled from the view with ID linearLayout5; the field name and the ID differ.
   */
  public final LinearLayout indicatorLayout;

  /**
   * Only the reference is stored; no adapter or listener is set in this class.
   */
  public final ViewPager viewPagerTutorial;

  private TransferTutorialBinding(ConstraintLayout rootView, Button buttonNext,
      ConstraintLayout controlPanel, ImageView indicator1, ImageView indicator2,
      ImageView indicator3, ImageView indicator4, LinearLayout indicatorLayout,
      ViewPager viewPagerTutorial) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.controlPanel = controlPanel;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.indicator4 = indicator4;
    this.indicatorLayout = indicatorLayout;
    this.viewPagerTutorial = viewPagerTutorial;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TransferTutorialBinding inflate(LayoutInflater inflater) {
    // Same as passing a null parent and false, giving a detached root.
    return inflate(inflater, null, false);
  }

  public static TransferTutorialBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps LayoutInflater from returning the parent in place of the inflated root, which
    // bind needs for its ConstraintLayout cast; attaching is then done by addView below.
    View root = inflater.inflate(R.layout.activity_transfer_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TransferTutorialBinding bind(View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out with id set to that view's ID, and
    // later views are not checked.
    missingId: {
      id = R.id.buttonNext;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.controlPanel;
      ConstraintLayout controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.indicator1;
      ImageView indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      ImageView indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      ImageView indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.indicator4;
      ImageView indicator4 = ViewBindings.findChildViewById(rootView, id);
      if (indicator4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.viewPagerTutorial;
      ViewPager viewPagerTutorial = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTutorial == null) {
        break missingId;
      }

      // The four indicator arguments are all ImageViews, so their 1-to-4 order must match the
      // constructor; a swap would compile and mix up the indicators.
      return new TransferTutorialBinding((ConstraintLayout) rootView, buttonNext, controlPanel,
          indicator1, indicator2, indicator3, indicator4, indicatorLayout, viewPagerTutorial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
