/*
 * Binds the mail confirmation screen: a ConstraintLayout root with a confirm button, a code
 * EditText, a Material TextInputLayout and the sentMailTo text view. Both inflate overloads create
 * the layout and call bind. bind looks up all four children in order and throws naming the first
 * absent id. getRoot returns the root.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class MailConfirmBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button buttonConfirm;
    /**
     * editTextConfirmCode is found under R.id.editTextNumber1. The layout id, not this field's
     * name, decides the lookup, so renaming one does not rename the other.
     */
    @NonNull
    public final EditText editTextConfirmCode;
    /**
     * mailConfirmLayout is looked up by its own id, independently of editTextConfirmCode.
     */
    @NonNull
    public final TextInputLayout mailConfirmLayout;
    @NonNull
    public final TextView sentMailTo;

    private MailConfirmBinding (@NonNull ConstraintLayout rootView, @NonNull Button buttonConfirm,
                                 @NonNull EditText editTextConfirmCode,
                                 @NonNull TextInputLayout mailConfirmLayout,
                                 @NonNull TextView sentMailTo) {
        this.rootView = rootView;
        this.buttonConfirm = buttonConfirm;
        this.editTextConfirmCode = editTextConfirmCode;
        this.mailConfirmLayout = mailConfirmLayout;
        this.sentMailTo = sentMailTo;
    }

    @NonNull
    public ConstraintLayout getRoot () {
        return rootView;
    }

    @NonNull
    public static MailConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false returns the root detached, without layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailConfirmBinding inflate (@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // false keeps the inflated root as the view passed to bind. A true flag below requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_mail_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Worked case: if the code field is missing, buttonConfirm is found, id becomes
        // R.id.editTextNumber1, the break fires, and the message names editTextNumber1, not
        // editTextConfirmCode.
        missingId:
        {
            id = R.id.buttonConfirm;
            Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirm == null) {
                break missingId;
            }

            id = R.id.editTextNumber1;
            EditText editTextConfirmCode = ViewBindings.findChildViewById(rootView, id);
            if (editTextConfirmCode == null) {
                break missingId;
            }

            id = R.id.mailConfirmLayout;
            TextInputLayout mailConfirmLayout = ViewBindings.findChildViewById(rootView, id);
            if (mailConfirmLayout == null) {
                break missingId;
            }

            id = R.id.sentMailTo;
            TextView sentMailTo = ViewBindings.findChildViewById(rootView, id);
            if (sentMailTo == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a ConstraintLayout.
            return new MailConfirmBinding((ConstraintLayout) rootView, buttonConfirm, editTextConfirmCode,
                    mailConfirmLayout, sentMailTo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
