/*
 * Binds the fragment_stamp_view_pager_item layout: a benefit button typed as TextView, seven
 * StampImageView slots stamp1 to stamp7, the LinearLayout stampFrame and a count TextView.
 * inflate() creates the tree and passes the root to bind(), which resolves the ten children in
 * order and calls the private constructor only when all are present. The seven stamp fields are
 * separate rather than an array, so code that walks them must name each one. The root is cast to
 * ConstraintLayout.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.selroren.ticket.R;
import jp.selroren.ticket.view.StampImageView;
import androidx.viewbinding.ViewBindings;

public final class FragmentStampViewPagerItemBinding {
  private final ConstraintLayout rootView;

  public final TextView buttonGetBenefit;

  /**
   * stamp1 to stamp7 are looked up in numeric order; a missing stamp4 is the one reported even
   * when stamp5 to stamp7 are also absent, since lookups stop at the first null.
   */
  public final StampImageView stamp1;

  public final StampImageView stamp2;

  public final StampImageView stamp3;

  public final StampImageView stamp4;

  public final StampImageView stamp5;

  public final StampImageView stamp6;

  public final StampImageView stamp7;

  /**
   * Looked up after all seven stamps, so a missing stamp stops bind() before stampFrame is
   * checked.
   */
  public final LinearLayout stampFrame;

  public final TextView textViewCount;

  private FragmentStampViewPagerItemBinding(ConstraintLayout rootView,
      TextView buttonGetBenefit, StampImageView stamp1,
      StampImageView stamp2, StampImageView stamp3, StampImageView stamp4,
      StampImageView stamp5, StampImageView stamp6, StampImageView stamp7,
      LinearLayout stampFrame, TextView textViewCount) {
    this.rootView = rootView;
    this.buttonGetBenefit = buttonGetBenefit;
    this.stamp1 = stamp1;
    this.stamp2 = stamp2;
    this.stamp3 = stamp3;
    this.stamp4 = stamp4;
    this.stamp5 = stamp5;
    this.stamp6 = stamp6;
    this.stamp7 = stamp7;
    this.stampFrame = stampFrame;
    this.textViewCount = textViewCount;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false); nothing is attached and no parent supplies
   * layout parameters.
   */
  public static FragmentStampViewPagerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, then adds the root itself if attachToParent is true,
   * which needs a non-null parent; this keeps the returned view the layout root that bind()
   * expects.
   */
  public static FragmentStampViewPagerItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stamp_view_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStampViewPagerItemBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.buttonGetBenefit;
      TextView buttonGetBenefit = (TextView) ViewBindings.findChildViewById(rootView, R.id.buttonGetBenefit);
      if (buttonGetBenefit != null) {
        id = R.id.stamp1;
        StampImageView stamp1 = (StampImageView) ViewBindings.findChildViewById(rootView, R.id.stamp1);
        if (stamp1 != null) {
          id = R.id.stamp2;
          StampImageView stamp2 = (StampImageView) ViewBindings.findChildViewById(rootView, R.id.stamp2);
          if (stamp2 != null) {
            id = R.id.stamp3;
            StampImageView stamp3 = (StampImageView) ViewBindings.findChildViewById(rootView, R.id.stamp3);
            if (stamp3 != null) {
              id = R.id.stamp4;
              StampImageView stamp4 = (StampImageView) ViewBindings.findChildViewById(rootView, R.id.stamp4);
              if (stamp4 != null) {
                id = R.id.stamp5;
                StampImageView stamp5 = (StampImageView) ViewBindings.findChildViewById(rootView, R.id.stamp5);
                if (stamp5 != null) {
                  id = R.id.stamp6;
                  StampImageView stamp6 = (StampImageView) ViewBindings.findChildViewById(rootView, R.id.stamp6);
                  if (stamp6 != null) {
                    id = R.id.stamp7;
                    StampImageView stamp7 = (StampImageView) ViewBindings.findChildViewById(rootView, R.id.stamp7);
                    if (stamp7 != null) {
                      id = R.id.stampFrame;
                      LinearLayout stampFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.stampFrame);
                      if (stampFrame != null) {
                        id = R.id.textViewCount;
                        TextView textViewCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewCount);
                        if (textViewCount != null) {
                          return new FragmentStampViewPagerItemBinding((ConstraintLayout) rootView, buttonGetBenefit,
                              stamp1, stamp2, stamp3, stamp4, stamp5, stamp6, stamp7, stampFrame,
                              textViewCount);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only after a null lookup; e.g. stamp1 found but stamp2 null leaves id at
      // R.id.stamp2.
      break missingId;
    }
    // The resource name of the failing id, in package:type/entry form, becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
