/*
 * Wraps the login layout's view tree and exposes its child views as typed final fields. Callers
 * either inflate the layout through one of the inflate methods, which end in bind, or call bind on
 * a view tree they already hold. bind looks up each required child by its id and stops at the
 * first one that is absent, throwing a NullPointerException that names that id. A binding that is
 * returned therefore has every field set. The root must be a LinearLayout, because bind casts it
 * to one.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentLoginBinding {
  /**
   * Returned by getRoot; it is the view bind was given, cast to LinearLayout once all children
   * were found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputEditText accountId;

  @NonNull
  public final Button googleLogin;

  @NonNull
  public final Button lineLogin;

  @NonNull
  public final Button yahooLogin;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView notYet;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView whatIs;

  @NonNull
  public final TextInputLayout accountIdLayout;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull Button loginButton,
      @NonNull TextInputEditText password, @NonNull TextInputEditText accountId,
      @NonNull Button googleLogin, @NonNull Button lineLogin, @NonNull Button yahooLogin,
      @NonNull TextInputLayout passwordLayout, @NonNull TextView forgotPassword,
      @NonNull TextView notYet, @NonNull TextView privacyPolicy, @NonNull TextView terms,
      @NonNull TextView whatIs, @NonNull TextInputLayout accountIdLayout) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.password = password;
    this.accountId = accountId;
    this.googleLogin = googleLogin;
    this.lineLogin = lineLogin;
    this.yahooLogin = yahooLogin;
    this.passwordLayout = passwordLayout;
    this.forgotPassword = forgotPassword;
    this.notYet = notYet;
    this.privacyPolicy = privacyPolicy;
    this.terms = terms;
    this.whatIs = whatIs;
    this.accountIdLayout = accountIdLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root element are not resolved against any
    // parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent; attaching is done by hand on the next lines. A non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed; for example, if only the password field is absent, id stays R.id.editTextPassword
      // and none of the later ids are tried.
      id = R.id.buttonLogin;
      // findChildViewById searches the views beneath rootView; a view with the right id but
      // another class makes the cast throw ClassCastException instead of reaching the missing-view
      // path.
      Button loginButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      TextInputEditText password = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.editTextYomiuriId;
      TextInputEditText accountId = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (accountId == null) {
        break missingId;
      }

      id = R.id.loginGoogle;
      Button googleLogin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (googleLogin == null) {
        break missingId;
      }

      id = R.id.loginLine;
      Button lineLogin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (lineLogin == null) {
        break missingId;
      }

      id = R.id.loginYahoo;
      Button yahooLogin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (yahooLogin == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.textViewForgotPassword;
      TextView forgotPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.textViewNotYet;
      TextView notYet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notYet == null) {
        break missingId;
      }

      id = R.id.textViewPrivacyPolicy;
      TextView privacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.textViewTerms;
      TextView terms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.textViewWhat;
      TextView whatIs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (whatIs == null) {
        break missingId;
      }

      id = R.id.yomiuriIdLayout;
      TextInputLayout accountIdLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountIdLayout == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, so a root that is not a LinearLayout
      // fails here with ClassCastException, not with the missing-view message.
      return new FragmentLoginBinding((LinearLayout) rootView, loginButton, password, accountId,
          googleLogin, lineLogin, yahooLogin, passwordLayout, forgotPassword, notYet,
          privacyPolicy, terms, whatIs, accountIdLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
