/*
 * Binds the activity_mail_registration screen, whose root is a ConstraintLayout, exposing a
 * register button, a Material text field with its wrapping layout, two LinearLayout sections and a
 * text view for the current address. inflate builds the view tree and passes it to bind. bind
 * resolves six children by id and returns a holder only if all are found; otherwise it throws,
 * naming the first missing id. Callers keep the holder and read its public fields directly.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import jp.selroren.ticket.R;

public final class MailRegistrationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names differ from the layout ids: this one is looked up as buttonRegister, and the
   * others likewise swap word order (editTextMailAddress, layoutMailEdit, layoutMailRegister,
   * textViewCurrentMailAddress).
   */
  @NonNull
  public final Button registerButton;

  @NonNull
  public final TextInputEditText mailAddressEdit;

  @NonNull
  public final LinearLayout mailEditLayout;

  @NonNull
  public final LinearLayout mailRegisterLayout;

  @NonNull
  public final TextInputLayout mailAddressLayout;

  @NonNull
  public final TextView currentMailAddress;

  private MailRegistrationBinding(@NonNull ConstraintLayout rootView, @NonNull Button registerButton,
      @NonNull TextInputEditText mailAddressEdit, @NonNull LinearLayout mailEditLayout,
      @NonNull LinearLayout mailRegisterLayout, @NonNull TextInputLayout mailAddressLayout,
      @NonNull TextView currentMailAddress) {
    this.rootView = rootView;
    this.registerButton = registerButton;
    this.mailAddressEdit = mailAddressEdit;
    this.mailEditLayout = mailEditLayout;
    this.mailRegisterLayout = mailRegisterLayout;
    this.mailAddressLayout = mailAddressLayout;
    this.currentMailAddress = currentMailAddress;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters even though attaching is deferred, and the call then
    // returns the root rather than parent, which bind needs. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_mail_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailRegistrationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks straight to the throw below, so the order of the lookups here decides
    // which id is reported when several are absent.
    missingId: {
      id = R.id.buttonRegister;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.editTextMailAddress;
      TextInputEditText mailAddressEdit = ViewBindings.findChildViewById(rootView, id);
      if (mailAddressEdit == null) {
        break missingId;
      }

      id = R.id.layoutMailEdit;
      LinearLayout mailEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (mailEditLayout == null) {
        break missingId;
      }

      id = R.id.layoutMailRegister;
      LinearLayout mailRegisterLayout = ViewBindings.findChildViewById(rootView, id);
      if (mailRegisterLayout == null) {
        break missingId;
      }

      id = R.id.mailAddressLayout;
      TextInputLayout mailAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (mailAddressLayout == null) {
        break missingId;
      }

      id = R.id.textViewCurrentMailAddress;
      TextView currentMailAddress = ViewBindings.findChildViewById(rootView, id);
      if (currentMailAddress == null) {
        break missingId;
      }

      return new MailRegistrationBinding((ConstraintLayout) rootView, registerButton, mailAddressEdit,
          mailEditLayout, mailRegisterLayout, mailAddressLayout, currentMailAddress);
    }
    // getResourceName yields the full package:type/entry name, so the message names the layout id
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
