/*
 * Binds the my-page layout: a ConstraintLayout root with two included sub-layouts, a scroll view,
 * frame containers and many text views. bind walks the ids in a fixed order. For the actionbar and
 * navigation includes, it finds the included root as a plain View and hands it to
 * ReceiveMethodBinding.bind and NavigationBinding.bind, so their inner views are checked during
 * this bind. Any absent view ends the walk with a NullPointerException naming its id, and a view
 * of the wrong class fails its cast. A MyPageBinding that is returned therefore has every field
 * filled.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class MyPageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a view; the actionbar include is bound with
   * ReceiveMethodBinding, and its inner views are reached through this field.
   */
  @NonNull
  public final ReceiveMethodBinding actionbar;

  /**
   * A separate FrameLayout found under its own id; because a view has one id, it is a different
   * view from the actionbar include root.
   */
  @NonNull
  public final FrameLayout actionbarFrame;

  /**
   * Like actionbar, this is a nested binding built by NavigationBinding.bind from the navigation
   * include root.
   */
  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final FrameLayout navigationFrame;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textAreaSetting;

  @NonNull
  public final TextView textMailAddress;

  @NonNull
  public final TextView textViewAppId;

  @NonNull
  public final TextView textViewCardInfo;

  @NonNull
  public final TextView textViewContact;

  @NonNull
  public final TextView textViewDataPolicy;

  @NonNull
  public final TextView textViewDesc;

  @NonNull
  public final TextView textViewInherit;

  @NonNull
  public final TextView textViewLicense;

  @NonNull
  public final TextView textViewLogin;

  @NonNull
  public final TextView textViewMemberInfo;

  @NonNull
  public final TextView textViewMemberRegister;

  @NonNull
  public final TextView textViewPrivacyPolicy;

  @NonNull
  public final TextView textViewReminder;

  @NonNull
  public final TextView textViewSpecific;

  @NonNull
  public final TextView textViewStamp;

  @NonNull
  public final TextView textViewTerms;

  @NonNull
  public final TextView textViewVersion;

  /**
   * A LinearLayout, found under its own id; textViewAppId is a separate view looked up on its own.
   */
  @NonNull
  public final LinearLayout viewAppId;

  /**
   * Takes the views in the same order bind finds them; the two included sub-layouts arrive already
   * wrapped in their own bindings.
   */
  private MyPageBinding(@NonNull ConstraintLayout rootView, @NonNull ReceiveMethodBinding actionbar,
      @NonNull FrameLayout actionbarFrame, @NonNull NavigationBinding navigation,
      @NonNull FrameLayout navigationFrame, @NonNull ScrollView scrollView,
      @NonNull TextView textAreaSetting, @NonNull TextView textMailAddress,
      @NonNull TextView textViewAppId, @NonNull TextView textViewCardInfo,
      @NonNull TextView textViewContact, @NonNull TextView textViewDataPolicy,
      @NonNull TextView textViewDesc, @NonNull TextView textViewInherit,
      @NonNull TextView textViewLicense, @NonNull TextView textViewLogin,
      @NonNull TextView textViewMemberInfo, @NonNull TextView textViewMemberRegister,
      @NonNull TextView textViewPrivacyPolicy, @NonNull TextView textViewReminder,
      @NonNull TextView textViewSpecific, @NonNull TextView textViewStamp,
      @NonNull TextView textViewTerms, @NonNull TextView textViewVersion,
      @NonNull LinearLayout viewAppId) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.actionbarFrame = actionbarFrame;
    this.navigation = navigation;
    this.navigationFrame = navigationFrame;
    this.scrollView = scrollView;
    this.textAreaSetting = textAreaSetting;
    this.textMailAddress = textMailAddress;
    this.textViewAppId = textViewAppId;
    this.textViewCardInfo = textViewCardInfo;
    this.textViewContact = textViewContact;
    this.textViewDataPolicy = textViewDataPolicy;
    this.textViewDesc = textViewDesc;
    this.textViewInherit = textViewInherit;
    this.textViewLicense = textViewLicense;
    this.textViewLogin = textViewLogin;
    this.textViewMemberInfo = textViewMemberInfo;
    this.textViewMemberRegister = textViewMemberRegister;
    this.textViewPrivacyPolicy = textViewPrivacyPolicy;
    this.textViewReminder = textViewReminder;
    this.textViewSpecific = textViewSpecific;
    this.textViewStamp = textViewStamp;
    this.textViewTerms = textViewTerms;
    this.textViewVersion = textViewVersion;
    this.viewAppId = viewAppId;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the inflated root comes back; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.activity_mypage, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.actionbar;
      // Found as a plain View with no cast, because its class is that of the included layout's
      // root; ReceiveMethodBinding.bind decides what it must contain.
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // The nested bind runs at once, before actionbarFrame is looked up. A view missing inside
      // the include is therefore reported by that binding's own exception, ahead of any later
      // missing id here, and the id held in this method is never used.
      ReceiveMethodBinding binding_actionbar = ReceiveMethodBinding.bind(actionbar);

      id = R.id.actionbarFrame;
      FrameLayout actionbarFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionbarFrame == null) {
        break missingId;
      }

      id = R.id.navigation;
      // Kept as a plain View for the same reason as actionbar; its class comes from the included
      // layout.
      View navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }
      // NavigationBinding.bind checks the included views now, before navigationFrame is looked up,
      // so a failure inside the include is reported first.
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigationFrame;
      FrameLayout navigationFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationFrame == null) {
        break missingId;
      }

      // The views after this one are searched from rootView as well, whether or not they sit
      // inside the scroll view, since the lookup covers the whole subtree.
      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textAreaSetting;
      TextView textAreaSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAreaSetting == null) {
        break missingId;
      }

      id = R.id.textMailAddress;
      TextView textMailAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMailAddress == null) {
        break missingId;
      }

      id = R.id.textViewAppId;
      TextView textViewAppId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewAppId == null) {
        break missingId;
      }

      // Example: if only textViewCardInfo is missing, every lookup through textViewAppId succeeds,
      // id is set to R.id.textViewCardInfo, the lookup returns null, and the break leaves that id
      // for the message.
      id = R.id.textViewCardInfo;
      TextView textViewCardInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCardInfo == null) {
        break missingId;
      }

      id = R.id.textViewContact;
      TextView textViewContact = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewContact == null) {
        break missingId;
      }

      id = R.id.textViewDataPolicy;
      TextView textViewDataPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDataPolicy == null) {
        break missingId;
      }

      id = R.id.textViewDesc;
      TextView textViewDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDesc == null) {
        break missingId;
      }

      id = R.id.textViewInherit;
      TextView textViewInherit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewInherit == null) {
        break missingId;
      }

      id = R.id.textViewLicense;
      TextView textViewLicense = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewLicense == null) {
        break missingId;
      }

      id = R.id.textViewLogin;
      TextView textViewLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewLogin == null) {
        break missingId;
      }

      id = R.id.textViewMemberInfo;
      TextView textViewMemberInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMemberInfo == null) {
        break missingId;
      }

      id = R.id.textViewMemberRegister;
      TextView textViewMemberRegister = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMemberRegister == null) {
        break missingId;
      }

      id = R.id.textViewPrivacyPolicy;
      TextView textViewPrivacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.textViewReminder;
      TextView textViewReminder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewReminder == null) {
        break missingId;
      }

      id = R.id.textViewSpecific;
      TextView textViewSpecific = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSpecific == null) {
        break missingId;
      }

      id = R.id.textViewStamp;
      TextView textViewStamp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewStamp == null) {
        break missingId;
      }

      id = R.id.textViewTerms;
      TextView textViewTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTerms == null) {
        break missingId;
      }

      id = R.id.textViewVersion;
      TextView textViewVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewVersion == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every id, including those inside the two
      // includes, was found.
      id = R.id.viewAppId;
      LinearLayout viewAppId = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewAppId == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every lookup; the nested bindings
      // are passed in place of the raw include views.
      return new MyPageBinding((ConstraintLayout) rootView, binding_actionbar, actionbarFrame,
          binding_navigation, navigationFrame, scrollView, textAreaSetting, textMailAddress,
          textViewAppId, textViewCardInfo, textViewContact, textViewDataPolicy, textViewDesc,
          textViewInherit, textViewLicense, textViewLogin, textViewMemberInfo,
          textViewMemberRegister, textViewPrivacyPolicy, textViewReminder, textViewSpecific,
          textViewStamp, textViewTerms, textViewVersion, viewAppId);
    }
    // Reached only by a break; id then holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
