/*
 * Binds the purchase-confirmation layout: a check box, a price container, an image, a list, a
 * coupon view, a web view, three text views and an included button bar, which is exposed through a
 * nested ButtonBarBinding. The one-argument inflate passes a null parent and no attach, and both
 * inflate overloads end in bind, so every binding comes from the same lookup sequence. bind
 * fetches each required view in a fixed order and stops at the first absent one. It turns that
 * view's id into the resource name carried by the thrown NullPointerException.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.selroren.ticket.R;
import jp.selroren.ticket.view.CouponView;
import androidx.viewbinding.ViewBindings;

/** Views of the fragment_purchase_confirm layout. */
public final class PurchaseConfirmBinding {
  private final ConstraintLayout rootView;

  public final CheckBox checkBoxAcceptDetail;

  public final LinearLayout confirmPriceContainer;

  public final ImageView exhibitionImage;

  public final ConstraintLayout layoutConfirm;

  /**
   * Holds a binding for an included layout rather than a single view, so the button bar's children
   * are reached through this nested object.
   */
  public final ButtonBarBinding purchaseFragmentButtonLayout;

  public final TextView textViewNotice;

  public final TextView textViewRefund;

  public final TextView textViewTotal;

  public final RecyclerView ticketConfirmList;

  public final CouponView ticketUseCoupon;

  public final WebView webViewTicketDetail;

  private PurchaseConfirmBinding(ConstraintLayout rootView,
      CheckBox checkBoxAcceptDetail, LinearLayout confirmPriceContainer,
      ImageView exhibitionImage, ConstraintLayout layoutConfirm,
      ButtonBarBinding purchaseFragmentButtonLayout, TextView textViewNotice,
      TextView textViewRefund, TextView textViewTotal,
      RecyclerView ticketConfirmList, CouponView ticketUseCoupon,
      WebView webViewTicketDetail) {
    this.rootView = rootView;
    this.checkBoxAcceptDetail = checkBoxAcceptDetail;
    this.confirmPriceContainer = confirmPriceContainer;
    this.exhibitionImage = exhibitionImage;
    this.layoutConfirm = layoutConfirm;
    this.purchaseFragmentButtonLayout = purchaseFragmentButtonLayout;
    this.textViewNotice = textViewNotice;
    this.textViewRefund = textViewRefund;
    this.textViewTotal = textViewTotal;
    this.ticketConfirmList = ticketConfirmList;
    this.ticketUseCoupon = ticketUseCoupon;
    this.webViewTicketDetail = webViewTicketDetail;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PurchaseConfirmBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflated root's layout params from the XML are not applied by a
    // container, and the root is not attached; the caller must add it to a parent.
    return inflate(inflater, null, false);
  }

  public static PurchaseConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching afterwards means bind always receives the layout root,
    // whether or not a parent is given.
    View root = inflater.inflate(R.layout.fragment_purchase_confirm, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PurchaseConfirmBinding bind(View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.checkBoxAcceptDetail;
      CheckBox checkBoxAcceptDetail = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAcceptDetail == null) {
        break missingId;
      }

      id = R.id.confirm_price_container;
      LinearLayout confirmPriceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmPriceContainer == null) {
        break missingId;
      }

      id = R.id.exhibitionImage;
      ImageView exhibitionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (exhibitionImage == null) {
        break missingId;
      }

      id = R.id.layoutConfirm;
      ConstraintLayout layoutConfirm = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirm == null) {
        break missingId;
      }

      id = R.id.purchaseFragmentButtonLayout;
      // The included layout is found as a plain View and then handed to ButtonBarBinding.bind,
      // which resolves that layout's own children. Anything that call throws leaves this method
      // unchanged.
      View purchaseFragmentButtonLayout = ViewBindings.findChildViewById(rootView, id);
      // A null result skips the whole nested branch. Control then reaches the end of the labelled
      // block with id still holding R.id.purchaseFragmentButtonLayout, so the throw below names it
      // without an explicit break.
      if (purchaseFragmentButtonLayout != null) {
        ButtonBarBinding binding_purchaseFragmentButtonLayout = ButtonBarBinding.bind(purchaseFragmentButtonLayout);
        id = R.id.textViewNotice;
        TextView textViewNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewNotice == null) {
          break missingId;
        }

        id = R.id.textViewRefund;
        TextView textViewRefund = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewRefund == null) {
          break missingId;
        }

        // The field textViewTotal is filled from the id textViewTotal2, so the layout must keep
        // that id for this lookup to succeed.
        id = R.id.textViewTotal2;
        TextView textViewTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewTotal == null) {
          break missingId;
        }

        id = R.id.ticketConfirmList;
        RecyclerView ticketConfirmList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (ticketConfirmList == null) {
          break missingId;
        }

        id = R.id.ticketUseCoupon;
        CouponView ticketUseCoupon = (CouponView) ViewBindings.findChildViewById(rootView, id);
        if (ticketUseCoupon == null) {
          break missingId;
        }

        id = R.id.webViewTicketDetail;
        WebView webViewTicketDetail = (WebView) ViewBindings.findChildViewById(rootView, id);
        if (webViewTicketDetail == null) {
          break missingId;
        }

        // All ten views and the nested binding are non-null here. The root is cast to
        // ConstraintLayout, which fails with ClassCastException if the layout root has another
        // type.
        return new PurchaseConfirmBinding((ConstraintLayout) rootView, checkBoxAcceptDetail,
            confirmPriceContainer, exhibitionImage, layoutConfirm, binding_purchaseFragmentButtonLayout,
            textViewNotice, textViewRefund, textViewTotal, ticketConfirmList, ticketUseCoupon,
            webViewTicketDetail);
      }
    }
    // Example: if textViewRefund is absent, the lookups up to textViewNotice succeed, break leaves
    // id at R.id.textViewRefund, and getResourceName yields its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
