/*
 * Binds the activity_recipient_number layout. It holds a nested ButtonBarBinding for the included
 * button layout, plus text, edit-text and layout views. Both inflate overloads build the tree and
 * call bind. bind finds each view by id in a fixed order and builds the binding once all of them
 * are present. The first null lookup ends the search and raises an exception naming that id. The
 * fields are final and public, so callers read the views directly from the returned binding.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.selroren.ticket.R;

public final class RecipientNumberBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding made in bind from the included view with id buttonLayout; the buttons inside
   * it are reached through this object.
   */
  @NonNull
  public final ButtonBarBinding buttonLayout;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final EditText editTextNickname;

  /**
   * Typed as TextView, matching the lookup in bind; casting it to any other view type would fail
   * at runtime.
   */
  @NonNull
  public final TextView imageBaloon;

  @NonNull
  public final ConstraintLayout layoutInput;

  @NonNull
  public final LinearLayout layoutNickname;

  @NonNull
  public final LinearLayout layoutNumber;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView textViewCopy;

  @NonNull
  public final TextView textViewRecipientNo;

  /**
   * Private, so bind is the only caller, and each argument has already passed a null check there.
   */
  private RecipientNumberBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ButtonBarBinding buttonLayout,
                                 @NonNull TextView closeButton,
                                 @NonNull EditText editTextNickname, @NonNull TextView imageBaloon,
                                 @NonNull ConstraintLayout layoutInput,
                                 @NonNull LinearLayout layoutNickname,
                                 @NonNull LinearLayout layoutNumber,
                                 @NonNull LinearLayout linearLayout4, @NonNull TextView textViewCopy,
                                 @NonNull TextView textViewRecipientNo) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.closeButton = closeButton;
    this.editTextNickname = editTextNickname;
    this.imageBaloon = imageBaloon;
    this.layoutInput = layoutInput;
    this.layoutNickname = layoutNickname;
    this.layoutNumber = layoutNumber;
    this.linearLayout4 = linearLayout4;
    this.textViewCopy = textViewCopy;
    this.textViewRecipientNo = textViewRecipientNo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipientNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater; parent supplies layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recipient_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientNumberBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first missing view; if editTextNickname and
    // textViewCopy are both absent, only editTextNickname is named and textViewCopy is never
    // looked up.
    missingId: {
      id = R.id.buttonLayout;
      View buttonLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      // The raw view and its binding need distinct names, and only binding_buttonLayout reaches the
      // constructor.
      ButtonBarBinding binding_buttonLayout = ButtonBarBinding.bind(buttonLayout);

      id = R.id.closeButton;
      TextView closeButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.editTextNickname;
      EditText editTextNickname = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editTextNickname == null) {
        break missingId;
      }

      id = R.id.imageBaloon;
      TextView imageBaloon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageBaloon == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      ConstraintLayout layoutInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layoutNickname;
      LinearLayout layoutNickname = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutNickname == null) {
        break missingId;
      }

      id = R.id.layoutNumber;
      LinearLayout layoutNumber = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutNumber == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.textViewCopy;
      TextView textViewCopy = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewCopy == null) {
        break missingId;
      }

      id = R.id.textViewRecipientNo;
      TextView textViewRecipientNo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewRecipientNo == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws ClassCastException; the arguments
      // follow the constructor's parameter order.
      return new RecipientNumberBinding((ConstraintLayout) rootView, binding_buttonLayout, closeButton,
          editTextNickname, imageBaloon, layoutInput, layoutNickname, layoutNumber, linearLayout4,
          textViewCopy, textViewRecipientNo);
    }
    // getResourceName maps the int id to its full resource name, package:id/entry, so the
    // exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
