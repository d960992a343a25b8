/*
 * Binds activity_card_info to public typed fields: a LinearLayout root with four buttons, a button
 * container, registered and not-registered layouts, two FrameLayouts and a change-card text.
 * Callers inflate the layout with or without a parent, or pass an existing tree to bind. Either
 * way, bind resolves all ten children by ID before the private constructor runs. A layout missing
 * any one of these IDs cannot produce a binding, and the first absent ID, in lookup order, is
 * named in the thrown exception.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and non-null once the binding is built, so code holding a binding can use
 * every view without checks.
 */
public final class CardInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button registerCreditCardButton;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final FrameLayout creditCardContainer;

  @NonNull
  public final LinearLayout notRegisteredLayout;

  @NonNull
  public final LinearLayout registeredLayout;

  @NonNull
  public final FrameLayout loginFrame;

  @NonNull
  public final TextView changeCreditCardText;

  private CardInfoBinding(@NonNull LinearLayout rootView, @NonNull Button deleteButton,
      @NonNull Button registerButton, @NonNull Button registerCreditCardButton,
      @NonNull Button updateButton, @NonNull LinearLayout buttonsContainer,
      @NonNull FrameLayout creditCardContainer, @NonNull LinearLayout notRegisteredLayout,
      @NonNull LinearLayout registeredLayout, @NonNull FrameLayout loginFrame,
      @NonNull TextView changeCreditCardText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.registerButton = registerButton;
    this.registerCreditCardButton = registerCreditCardButton;
    this.updateButton = updateButton;
    this.buttonsContainer = buttonsContainer;
    this.creditCardContainer = creditCardContainer;
    this.notRegisteredLayout = notRegisteredLayout;
    this.registeredLayout = registeredLayout;
    this.loginFrame = loginFrame;
    this.changeCreditCardText = changeCreditCardText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, which leaves the root detached and without
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so parent must be non-null whenever it is
    // true.
    View root = inflater.inflate(R.layout.activity_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. For example, if both buttonDelete
      // and loginFrame were absent, only buttonDelete would be reported.
      id = R.id.buttonDelete;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.buttonRegister;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.buttonRegisterCreditCard;
      Button registerCreditCardButton = ViewBindings.findChildViewById(rootView, id);
      if (registerCreditCardButton == null) {
        break missingId;
      }

      id = R.id.buttonUpdate;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.creditCardContainer;
      FrameLayout creditCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditCardContainer == null) {
        break missingId;
      }

      id = R.id.layoutNotRegistered;
      LinearLayout notRegisteredLayout = ViewBindings.findChildViewById(rootView, id);
      if (notRegisteredLayout == null) {
        break missingId;
      }

      id = R.id.layoutRegistered;
      LinearLayout registeredLayout = ViewBindings.findChildViewById(rootView, id);
      if (registeredLayout == null) {
        break missingId;
      }

      id = R.id.loginFrame;
      FrameLayout loginFrame = ViewBindings.findChildViewById(rootView, id);
      if (loginFrame == null) {
        break missingId;
      }

      id = R.id.textViewChangeCreditCard;
      TextView changeCreditCardText = ViewBindings.findChildViewById(rootView, id);
      if (changeCreditCardText == null) {
        break missingId;
      }

      // Casting the root requires it to be a LinearLayout; a different root type throws a
      // ClassCastException here.
      return new CardInfoBinding((LinearLayout) rootView, deleteButton, registerButton,
          registerCreditCardButton, updateButton, buttonsContainer, creditCardContainer,
          notRegisteredLayout, registeredLayout, loginFrame, changeCreditCardText);
    }
    // id still holds the ID from the failed lookup, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
