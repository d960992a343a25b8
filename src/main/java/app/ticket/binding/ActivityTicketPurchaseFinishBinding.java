/*
 * Binds the activity_ticket_purchase_finish layout, whose fifteen required children include a back
 * button, the convenienceStorePaymentContainer, five cvs-prefixed text views, an image, a confirm
 * ConstraintLayout, a ScrollView, a PurchaseStepView, a RecyclerView and a WebView. inflate()
 * builds the view tree and gives its root to bind(), which looks up the children one by one in the
 * same order as the constructor parameters. Only if all fifteen are found is the private
 * constructor called, so every public field is non-null on any instance. The root is cast to
 * ConstraintLayout.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.selroren.ticket.R;
import jp.selroren.ticket.view.PurchaseStepView;
import androidx.viewbinding.ViewBindings;

public final class ActivityTicketPurchaseFinishBinding {
  /**
   * Private and returned by getRoot(); it is the view that bind() received.
   */
  private final ConstraintLayout rootView;

  public final Button buttonGoBack;

  public final LinearLayout convenienceStorePaymentContainer;

  public final TextView cvsNameText;

  public final TextView cvsNumber1;

  public final TextView cvsNumber2;

  public final TextView cvsText1;

  public final TextView cvsText2;

  public final ImageView exhibitionImage;

  /**
   * A ConstraintLayout found under the root, distinct from rootView even though both share that
   * type.
   */
  public final ConstraintLayout layoutConfirm;

  public final ScrollView scrollView3;

  /**
   * ActivityTicketPurchaseBinding binds the same id; each binding holds the instance found under
   * its own root.
   */
  public final PurchaseStepView stepViewContainer;

  public final TextView textCvsUrl;

  public final TextView textPaymentDeadLine;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here.
   */
  public final RecyclerView ticketConfirmList;

  public final WebView webViewTicketDetail;

  private ActivityTicketPurchaseFinishBinding(ConstraintLayout rootView,
      Button buttonGoBack, LinearLayout convenienceStorePaymentContainer,
      TextView cvsNameText, TextView cvsNumber1, TextView cvsNumber2,
      TextView cvsText1, TextView cvsText2, ImageView exhibitionImage,
      ConstraintLayout layoutConfirm, ScrollView scrollView3,
      PurchaseStepView stepViewContainer, TextView textCvsUrl,
      TextView textPaymentDeadLine, RecyclerView ticketConfirmList,
      WebView webViewTicketDetail) {
    this.rootView = rootView;
    this.buttonGoBack = buttonGoBack;
    this.convenienceStorePaymentContainer = convenienceStorePaymentContainer;
    this.cvsNameText = cvsNameText;
    this.cvsNumber1 = cvsNumber1;
    this.cvsNumber2 = cvsNumber2;
    this.cvsText1 = cvsText1;
    this.cvsText2 = cvsText2;
    this.exhibitionImage = exhibitionImage;
    this.layoutConfirm = layoutConfirm;
    this.scrollView3 = scrollView3;
    this.stepViewContainer = stepViewContainer;
    this.textCvsUrl = textCvsUrl;
    this.textPaymentDeadLine = textPaymentDeadLine;
    this.ticketConfirmList = ticketConfirmList;
    this.webViewTicketDetail = webViewTicketDetail;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the XML layout parameters of the root are
   * not applied.
   */
  public static ActivityTicketPurchaseFinishBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false so the returned view is the layout's own root, which bind()
   * casts; attaching afterwards when attachToParent is true requires a non-null parent.
   */
  public static ActivityTicketPurchaseFinishBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ticket_purchase_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Across fifteen nested checks the lookups stop at the first null, and the id assignment before
   * each one is what the error message later reads.
   */
  public static ActivityTicketPurchaseFinishBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.buttonGoBack;
      Button buttonGoBack = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonGoBack);
      if (buttonGoBack != null) {
        id = R.id.convenienceStorePaymentContainer;
        LinearLayout convenienceStorePaymentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.convenienceStorePaymentContainer);
        if (convenienceStorePaymentContainer != null) {
          id = R.id.cvsNameText;
          TextView cvsNameText = (TextView) ViewBindings.findChildViewById(rootView, R.id.cvsNameText);
          if (cvsNameText != null) {
            id = R.id.cvsNumber1;
            TextView cvsNumber1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.cvsNumber1);
            if (cvsNumber1 != null) {
              id = R.id.cvsNumber2;
              TextView cvsNumber2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.cvsNumber2);
              if (cvsNumber2 != null) {
                id = R.id.cvsText1;
                TextView cvsText1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.cvsText1);
                if (cvsText1 != null) {
                  id = R.id.cvsText2;
                  TextView cvsText2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.cvsText2);
                  if (cvsText2 != null) {
                    id = R.id.exhibitionImage;
                    ImageView exhibitionImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.exhibitionImage);
                    if (exhibitionImage != null) {
                      id = R.id.layoutConfirm;
                      ConstraintLayout layoutConfirm = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layoutConfirm);
                      if (layoutConfirm != null) {
                        id = R.id.scrollView3;
                        ScrollView scrollView3 = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scrollView3);
                        if (scrollView3 != null) {
                          id = R.id.stepViewContainer;
                          PurchaseStepView stepViewContainer = (PurchaseStepView) ViewBindings.findChildViewById(rootView, R.id.stepViewContainer);
                          if (stepViewContainer != null) {
                            id = R.id.textCvsUrl;
                            TextView textCvsUrl = (TextView) ViewBindings.findChildViewById(rootView, R.id.textCvsUrl);
                            if (textCvsUrl != null) {
                              id = R.id.textPaymentDeadLine;
                              TextView textPaymentDeadLine = (TextView) ViewBindings.findChildViewById(rootView, R.id.textPaymentDeadLine);
                              if (textPaymentDeadLine != null) {
                                id = R.id.ticketConfirmList;
                                RecyclerView ticketConfirmList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.ticketConfirmList);
                                if (ticketConfirmList != null) {
                                  id = R.id.webViewTicketDetail;
                                  WebView webViewTicketDetail = (WebView) ViewBindings.findChildViewById(rootView, R.id.webViewTicketDetail);
                                  if (webViewTicketDetail != null) {
                                    // The constructor takes the views in lookup order; since many
                                    // share type TextView, swapping two arguments would still
                                    // compile but put views in the wrong fields.
                                    return new ActivityTicketPurchaseFinishBinding((ConstraintLayout) rootView,
                                        buttonGoBack, convenienceStorePaymentContainer, cvsNameText,
                                        cvsNumber1, cvsNumber2, cvsText1, cvsText2, exhibitionImage,
                                        layoutConfirm, scrollView3, stepViewContainer, textCvsUrl,
                                        textPaymentDeadLine, ticketConfirmList, webViewTicketDetail);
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
              }
            }
          }
        }
      }
      // Falls through here only after a null lookup; e.g. if everything up to textCvsUrl is found
      // but textPaymentDeadLine is not, id equals R.id.textPaymentDeadLine.
      break missingId;
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
