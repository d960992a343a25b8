/*
 * Exposes the 26 views of layout_payment_for_purchase as final typed fields: card number, expiry,
 * security code and name inputs, a payment radio group, a registration check box and a
 * convenience-store spinner. inflate builds the view tree, and bind resolves each id beneath the
 * root, casting as it goes. Only a complete set of views produces an instance; the first missing
 * id becomes a NullPointerException. The binding only holds the views and never reads, fills or
 * validates their contents.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import jp.selroren.ticket.R;

/**
 * Typed handles to the views of layout_payment_for_purchase. There is no one-argument inflate,
 * so callers always pass a parent, or null, and the attach flag.
 */
public final class PaymentForPurchaseBinding {
  /**
   * The view that was inflated or passed to bind. freeContainer below is a different
   * ConstraintLayout found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five LinearLayout container fields are plain groups. Showing or hiding them to match a
   * payment choice is left to the caller.
   */
  @NonNull
  public final LinearLayout checkBoxContainer;

  @NonNull
  public final CheckBox checkBoxRegisterCredit;

  @NonNull
  public final LinearLayout convenienceStoreContainer;

  /**
   * The EditText fields are handles only. Their text is whatever the user typed, and this class
   * applies no checks to it.
   */
  @NonNull
  public final EditText editTextCreditNumber;

  @NonNull
  public final EditText editTextExpireMonth;

  @NonNull
  public final EditText editTextExpireYear;

  @NonNull
  public final EditText editTextFamilyNameCS;

  @NonNull
  public final EditText editTextFirstName;

  @NonNull
  public final EditText editTextFirstNameCS;

  @NonNull
  public final EditText editTextKanaFamilyNameCS;

  @NonNull
  public final EditText editTextKanaFirstNameCS;

  @NonNull
  public final EditText editTextLastName;

  @NonNull
  public final EditText editTextPhoneNumber;

  @NonNull
  public final EditText editTextRegisteredNum;

  @NonNull
  public final EditText editTextSecurityCode;

  @NonNull
  public final ConstraintLayout freeContainer;

  @NonNull
  public final LinearLayout newCreditCardContainer;

  /**
   * The group and the two radio buttons after it are each found by id. Nothing here checks that
   * the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup paymentRadioGroup;

  @NonNull
  public final RadioButton radioButtonNewCredit;

  @NonNull
  public final RadioButton radioButtonRegisteredCredit;

  @NonNull
  public final LinearLayout registerCardContainer;

  @NonNull
  public final LinearLayout registeredCreditContainer;

  /**
   * A ScrollView nested under the ConstraintLayout root. It is found like any other child and is
   * not the root.
   */
  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final Spinner spinnerConvenienceStore;

  /**
   * The two change-payment text views are plain TextViews; any click handling is attached by the
   * caller.
   */
  @NonNull
  public final TextView textViewChangePayment;

  @NonNull
  public final TextView textViewChangePaymentCS;

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Takes all 27 views by position, 12 of them EditText and 5 LinearLayout. Swapping two arguments
   * of the same type in the call inside bind would still compile and silently mix up the fields,
   * so that argument order must match this list.
   */
  private PaymentForPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout checkBoxContainer, @NonNull CheckBox checkBoxRegisterCredit,
      @NonNull LinearLayout convenienceStoreContainer, @NonNull EditText editTextCreditNumber,
      @NonNull EditText editTextExpireMonth, @NonNull EditText editTextExpireYear,
      @NonNull EditText editTextFamilyNameCS, @NonNull EditText editTextFirstName,
      @NonNull EditText editTextFirstNameCS, @NonNull EditText editTextKanaFamilyNameCS,
      @NonNull EditText editTextKanaFirstNameCS, @NonNull EditText editTextLastName,
      @NonNull EditText editTextPhoneNumber, @NonNull EditText editTextRegisteredNum,
      @NonNull EditText editTextSecurityCode, @NonNull ConstraintLayout freeContainer,
      @NonNull LinearLayout newCreditCardContainer, @NonNull RadioGroup paymentRadioGroup,
      @NonNull RadioButton radioButtonNewCredit,
      @NonNull RadioButton radioButtonRegisteredCredit,
      @NonNull LinearLayout registerCardContainer,
      @NonNull LinearLayout registeredCreditContainer, @NonNull ScrollView scrollView2,
      @NonNull Spinner spinnerConvenienceStore, @NonNull TextView textViewChangePayment,
      @NonNull TextView textViewChangePaymentCS) {
    this.rootView = rootView;
    this.checkBoxContainer = checkBoxContainer;
    this.checkBoxRegisterCredit = checkBoxRegisterCredit;
    this.convenienceStoreContainer = convenienceStoreContainer;
    this.editTextCreditNumber = editTextCreditNumber;
    this.editTextExpireMonth = editTextExpireMonth;
    this.editTextExpireYear = editTextExpireYear;
    this.editTextFamilyNameCS = editTextFamilyNameCS;
    this.editTextFirstName = editTextFirstName;
    this.editTextFirstNameCS = editTextFirstNameCS;
    this.editTextKanaFamilyNameCS = editTextKanaFamilyNameCS;
    this.editTextKanaFirstNameCS = editTextKanaFirstNameCS;
    this.editTextLastName = editTextLastName;
    this.editTextPhoneNumber = editTextPhoneNumber;
    this.editTextRegisteredNum = editTextRegisteredNum;
    this.editTextSecurityCode = editTextSecurityCode;
    this.freeContainer = freeContainer;
    this.newCreditCardContainer = newCreditCardContainer;
    this.paymentRadioGroup = paymentRadioGroup;
    this.radioButtonNewCredit = radioButtonNewCredit;
    this.radioButtonRegisteredCredit = radioButtonRegisteredCredit;
    this.registerCardContainer = registerCardContainer;
    this.registeredCreditContainer = registeredCreditContainer;
    this.scrollView2 = scrollView2;
    this.spinnerConvenienceStore = spinnerConvenienceStore;
    this.textViewChangePayment = textViewChangePayment;
    this.textViewChangePaymentCS = textViewChangePaymentCS;
  }

  @NonNull
  public static PaymentForPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout parameters during inflation; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.layout_payment_for_purchase, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentForPurchaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups follow the field order, so when several views are missing only the first is
    // reported. If checkBoxContainer and scrollView2 were both absent, the message would name
    // checkBoxContainer, and scrollView2 would never be looked up.
    missingId: {
      id = R.id.checkBoxContainer;
      LinearLayout checkBoxContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxContainer == null) {
        break missingId;
      }

      id = R.id.checkBoxRegisterCredit;
      CheckBox checkBoxRegisterCredit = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxRegisterCredit == null) {
        break missingId;
      }

      id = R.id.convenienceStoreContainer;
      LinearLayout convenienceStoreContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (convenienceStoreContainer == null) {
        break missingId;
      }

      // findChildViewById searches below the root at any depth and returns null when no descendant
      // has the id. That null drives each break.
      id = R.id.editTextCreditNumber;
      EditText editTextCreditNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextCreditNumber == null) {
        break missingId;
      }

      id = R.id.editTextExpireMonth;
      EditText editTextExpireMonth = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextExpireMonth == null) {
        break missingId;
      }

      id = R.id.editTextExpireYear;
      EditText editTextExpireYear = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextExpireYear == null) {
        break missingId;
      }

      id = R.id.editTextFamilyNameCS;
      EditText editTextFamilyNameCS = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextFamilyNameCS == null) {
        break missingId;
      }

      id = R.id.editTextFirstName;
      EditText editTextFirstName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstName == null) {
        break missingId;
      }

      id = R.id.editTextFirstNameCS;
      EditText editTextFirstNameCS = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstNameCS == null) {
        break missingId;
      }

      id = R.id.editTextKanaFamilyNameCS;
      EditText editTextKanaFamilyNameCS = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextKanaFamilyNameCS == null) {
        break missingId;
      }

      id = R.id.editTextKanaFirstNameCS;
      EditText editTextKanaFirstNameCS = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextKanaFirstNameCS == null) {
        break missingId;
      }

      id = R.id.editTextLastName;
      EditText editTextLastName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextLastName == null) {
        break missingId;
      }

      id = R.id.editTextPhoneNumber;
      EditText editTextPhoneNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextPhoneNumber == null) {
        break missingId;
      }

      id = R.id.editTextRegisteredNum;
      EditText editTextRegisteredNum = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextRegisteredNum == null) {
        break missingId;
      }

      id = R.id.editTextSecurityCode;
      EditText editTextSecurityCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextSecurityCode == null) {
        break missingId;
      }

      id = R.id.freeContainer;
      // freeContainer has the root's type, but this lookup cannot return the root itself because
      // only descendants are searched.
      ConstraintLayout freeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (freeContainer == null) {
        break missingId;
      }

      id = R.id.newCreditCardContainer;
      LinearLayout newCreditCardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (newCreditCardContainer == null) {
        break missingId;
      }

      id = R.id.paymentRadioGroup;
      RadioGroup paymentRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (paymentRadioGroup == null) {
        break missingId;
      }

      id = R.id.radioButtonNewCredit;
      // Both radio buttons are cast to RadioButton. A view of another type with either id throws a
      // ClassCastException before the missing-view path is reached.
      RadioButton radioButtonNewCredit = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonNewCredit == null) {
        break missingId;
      }

      id = R.id.radioButtonRegisteredCredit;
      RadioButton radioButtonRegisteredCredit = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonRegisteredCredit == null) {
        break missingId;
      }

      id = R.id.registerCardContainer;
      LinearLayout registerCardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (registerCardContainer == null) {
        break missingId;
      }

      id = R.id.registeredCreditContainer;
      LinearLayout registeredCreditContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (registeredCreditContainer == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.spinnerConvenienceStore;
      // bind sets no adapter or items on the spinner; that is left to the caller.
      Spinner spinnerConvenienceStore = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerConvenienceStore == null) {
        break missingId;
      }

      id = R.id.textViewChangePayment;
      TextView textViewChangePayment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewChangePayment == null) {
        break missingId;
      }

      id = R.id.textViewChangePaymentCS;
      TextView textViewChangePaymentCS = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewChangePaymentCS == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The cast of the root to ConstraintLayout is
      // the last check, and it throws a ClassCastException instead of the missing-view message.
      return new PaymentForPurchaseBinding((ConstraintLayout) rootView, checkBoxContainer,
          checkBoxRegisterCredit, convenienceStoreContainer, editTextCreditNumber,
          editTextExpireMonth, editTextExpireYear, editTextFamilyNameCS, editTextFirstName,
          editTextFirstNameCS, editTextKanaFamilyNameCS, editTextKanaFirstNameCS, editTextLastName,
          editTextPhoneNumber, editTextRegisteredNum, editTextSecurityCode, freeContainer,
          newCreditCardContainer, paymentRadioGroup, radioButtonNewCredit, radioButtonRegisteredCredit,
          registerCardContainer, registeredCreditContainer, scrollView2, spinnerConvenienceStore,
          textViewChangePayment, textViewChangePaymentCS);
    }
    // id still holds the failed lookup, and getResourceName turns it into package:id/entry form. A
    // missing editTextSecurityCode, for example, ends the message with id/editTextSecurityCode.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller never receives a binding with gaps. A caller
    // that wants to recover must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
