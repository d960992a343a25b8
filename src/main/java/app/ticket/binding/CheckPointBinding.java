/*
 * Wraps the views of the activity_check_point layout in typed, final fields, so callers need no
 * findViewById calls or casts of their own. Both inflate overloads pass the new view to bind. bind
 * looks up nine views by id under the root, casts each one, and hands them to the private
 * constructor. If any lookup fails, bind throws a NullPointerException that names the first
 * missing id, so no partly filled object is ever returned.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import jp.selroren.ticket.R;
import jp.selroren.ticket.view.CameraView2;

/**
 * Every instance comes from bind, so each public field is non-null and points into the same view
 * tree that getRoot returns.
 */
public final class CheckPointBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonEntry;

  @NonNull
  public final CameraView2 cameraView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final FrameLayout frameLayout3;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final LinearLayout linearLayoutTitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private so that bind, which has already checked every view, is the only way to get an
   * instance.
   */
  private CheckPointBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonEntry, @NonNull CameraView2 cameraView, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout frameLayout2, @NonNull FrameLayout frameLayout3,
      @NonNull ImageView imageViewClose, @NonNull LinearLayout linearLayoutTitle,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonEntry = buttonEntry;
    this.cameraView = cameraView;
    this.frameLayout = frameLayout;
    this.frameLayout2 = frameLayout2;
    this.frameLayout3 = frameLayout3;
    this.imageViewClose = imageViewClose;
    this.linearLayoutTitle = linearLayoutTitle;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckPointBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with a false flag means the root is not attached and gets no layout parameters
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent is still used to build the root's
    // layout parameters, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_check_point, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it. The
    // one-argument overload never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckPointBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A successful pass returns from inside this block. The statements after it run only after a
    // break, with id still holding the lookup that failed.
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonEntry;
      Button buttonEntry = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonEntry == null) {
        break missingId;
      }

      id = R.id.cameraView;
      // The cast requires the view with this id to be a CameraView2 or a subclass; any other type
      // throws a ClassCastException instead of the missing-view message.
      CameraView2 cameraView = (CameraView2) ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.frameLayout3;
      FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = R.id.imageViewClose;
      ImageView imageViewClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitle;
      LinearLayout linearLayoutTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The lookups search only the root's descendants, not the root itself, and the root must be
      // a ConstraintLayout for this cast to succeed.
      return new CheckPointBinding((ConstraintLayout) rootView, buttonCancel, buttonEntry,
          cameraView, frameLayout, frameLayout2, frameLayout3, imageViewClose, linearLayoutTitle,
          textViewTitle);
    }
    // getResourceName returns the package:type/entry form, so a missing textViewTitle gives a
    // message ending in id/textViewTitle. Lookups stop at the first gap, so only one id is ever
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
