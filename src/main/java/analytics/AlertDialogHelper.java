/*
 * Builds and shows styled AlertDialogs for an Activity, keeping at most one on screen through the
 * static dialog field. Each show path returns early if the activity is finishing, dismisses the
 * stored dialog if it is still showing, then creates a non-cancelable dialog, stores it and shows
 * it. The variants differ in their buttons: a single OK that dismisses, a caller-chosen button, a
 * transfer confirm/cancel pair, or a yes/no pair where a missing listener becomes a plain dismiss.
 * Static methods on AlertDialogHelper forward to the shared Companion.
 */
package analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import jp.selroren.ticket.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AlertDialogHelper {

    /**
     * Holds the last dialog created by any show path. It is replaced on each show and not cleared
     * when the dialog closes, so getDialog may return a dialog that is already dismissed.
     */
    private static AlertDialog dialog;
    public static final Companion companion = new Companion(null);

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private final void showDialog(Activity activity, String title, String message, String buttonText, DialogInterface.OnClickListener dialogOnClickListener) {
            // Nothing is built for a finishing Activity, and the stored dialog is left as it is.
            if (activity.isFinishing()) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
            if(!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            // With a null listener no button is added, and since the dialog is not cancelable it
            // stays until another show call replaces it or getDialog().dismiss() is called.
            if(dialogOnClickListener != null) {
                builder.setPositiveButton(buttonText, dialogOnClickListener);
            }
            // Only one dialog is shown at a time
            if (AlertDialogHelper.getDialog() != null) {
                if (AlertDialogHelper.getDialog().isShowing()) {
                    AlertDialogHelper.getDialog().dismiss();
                }
            }
            // setCancelable(false) stops back presses and outside taps from closing the dialog;
            // only a button or an explicit dismiss closes it.
            AlertDialogHelper.setDialog(builder.setMessage(message).setCancelable(false).create());
            AlertDialog alertDialog = AlertDialogHelper.getDialog();
            if(alertDialog != null) {
                alertDialog.show();
            }
        }

        /**
         * Closes the dialog the click came from, which is the one passed in, not necessarily the
         * one in the stored field.
         */
        private static final void dismissDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        private final void showMessageDialog(Activity context, String title, String message, DialogInterface.OnClickListener okClickListener) {
            if (context.isFinishing()) {
                return;
            }

            // TextUtils.isEmpty is true for null as well as "", so a missing message shows nothing
            // and leaves any current dialog on screen.
            if(TextUtils.isEmpty(message)) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
            if(!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            if (okClickListener != null) {
                builder.setPositiveButton(R.string.ok, okClickListener);
            }
            if (AlertDialogHelper.getDialog() != null) {
                if (AlertDialogHelper.getDialog().isShowing()) {
                    AlertDialogHelper.getDialog().dismiss();
                }
            }
            AlertDialogHelper.setDialog(builder.setMessage(message).setCancelable(false).create());
            AlertDialog alertDialog = AlertDialogHelper.getDialog();
            if(alertDialog != null) {
                alertDialog.show();
            }
        }

        /**
         * An empty title skips setTitle, so the dialog shows only the message and an OK button
         * that dismisses it.
         */
        public void showMessage(Activity context, String message)  {
            showMessageDialog(context, "", message, createDismissListener());
        }

        public void showTitledMessage(Activity context, String title, String message)  {
            showMessageDialog(context, title, message, createDismissListener());
        }

        /**
         * The text comes from the dialog_message_comm_error resource, with no title.
         */
        public void showCommError(Activity context)  {
            String string = context.getString(R.string.dialog_message_comm_error);
            showMessageDialog(context, "", string, createDismissListener());
        }

        /**
         * A new listener is made on each call; it only dismisses, so it suits buttons that need no
         * other action.
         */
        private final DialogInterface.OnClickListener createDismissListener() {
            return (dialog, which) -> dismissDialog(dialog, which);
        }

        /**
         * Unlike the message variants, an empty message is not filtered out here.
         */
        public void showButtonDialog(Activity context, String title, String message, String buttonText, DialogInterface.OnClickListener clickListener)  {
            showDialog(context, title, message, buttonText, clickListener);
        }

        /**
         * The confirm button runs the caller's listener and the cancel button only dismisses;
         * okClickListener goes to the builder as given, with no null substitution as in
         * showConfirmDialog.
         */
        public void showTransferDialog(Activity context, String title, String message, DialogInterface.OnClickListener okClickListener)  {
            if (context.isFinishing()) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
            if(!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }

            builder.setPositiveButton(R.string.cancel_transfer_button_transfer_ok, okClickListener);
            builder.setNegativeButton(R.string.cancel_transfer_button_transfer_cancel, createDismissListener());

            if (AlertDialogHelper.getDialog() != null) {
                if (AlertDialogHelper.getDialog().isShowing()) {
                    AlertDialogHelper.getDialog().dismiss();
                }
            }
            AlertDialogHelper.setDialog(builder.setMessage(message).setCancelable(false).create());
            AlertDialog alertDialog = AlertDialogHelper.getDialog();
            if(alertDialog != null) {
                alertDialog.show();
            }
        }

        // Bit 16 of the mask means the cancel listener was omitted
        public static void showConfirmDialogWithDefaults(AlertDialogHelper.Companion companion, Activity context, String title, String message, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener, int mask, Object obj) {
            // Bits other than 16 change nothing. For example, mask 16 turns any cancel listener
            // into null, which showConfirmDialog then swaps for a dismiss-only listener.
            if ((mask & 16) != 0) {
                cancelClickListener = null;
            }
            companion.showConfirmDialog(context, title, message, okClickListener, cancelClickListener);
        }

        public void showConfirmDialog(Activity context, String title, String message, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener)  {
            if (context.isFinishing()) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
            if(!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }

            // Null listeners are replaced with dismiss-only ones, so Yes and No each always have a
            // handler.
            builder.setPositiveButton(context.getString(R.string.yes), okClickListener == null ? createDismissListener() : okClickListener);
            builder.setNegativeButton(context.getString(R.string.no), cancelClickListener == null ? createDismissListener() : cancelClickListener);

            if (AlertDialogHelper.getDialog() != null) {
                if (AlertDialogHelper.getDialog().isShowing()) {
                    AlertDialogHelper.getDialog().dismiss();
                }
            }
            AlertDialogHelper.setDialog(builder.setMessage(message).setCancelable(false).create());
            AlertDialog alertDialog = AlertDialogHelper.getDialog();
            if(alertDialog != null) {
                alertDialog.show();
            }
        }

        private Companion() {
        }
    }

    // Static forms of the companion's methods, so Kotlin callers can write AlertDialogHelper.showX(...)
    public static void showMessage(Activity activity, String message) { companion.showMessage(activity, message); }
    public static void showTitledMessage(Activity activity, String title, String message) { companion.showTitledMessage(activity, title, message); }
    public static void showCommError(Activity activity) { companion.showCommError(activity); }
    public static void showButtonDialog(Activity activity, String title, String message, String buttonText, DialogInterface.OnClickListener listener) { companion.showButtonDialog(activity, title, message, buttonText, listener); }
    public static void showTransferDialog(Activity activity, String title, String message, DialogInterface.OnClickListener ok) { companion.showTransferDialog(activity, title, message, ok); }
    /**
     * This overload passes null for the cancel listener, so No just dismisses.
     */
    public static void showConfirmDialog(Activity activity, String title, String message, DialogInterface.OnClickListener ok) { companion.showConfirmDialog(activity, title, message, ok, null); }
    public static void showConfirmDialog(Activity activity, String title, String message, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) { companion.showConfirmDialog(activity, title, message, ok, cancel); }

    /**
     * Public, so code outside this class can read or replace the stored dialog, and that changes
     * which dialog the next show call dismisses.
     */
    public static final AlertDialog getDialog() {
        return dialog;
    }

    public static final void setDialog(AlertDialog alertDialog) {
        dialog = alertDialog;
    }
}
