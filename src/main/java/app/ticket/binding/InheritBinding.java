/*
 * Binds the inherit screen. Its ConstraintLayout root holds three inherit action text views, a
 * LinearLayout button area, two nested ConstraintLayout panels, a ScrollView introduction, a
 * FrameLayout login frame and six further text views. Both inflate overloads build the layout and
 * call bind. bind looks up all fourteen children in constructor-parameter order and throws a
 * NullPointerException naming the first id it cannot find. getRoot returns the root
 * ConstraintLayout.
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

public final class InheritBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * These three inherit controls are typed as TextView, so the layout may use a TextView or any
     * subclass, such as a Button, under their ids.
     */
    @NonNull
    public final TextView buttonInheritFinish;
    @NonNull
    public final TextView buttonInheritReceive;
    @NonNull
    public final TextView buttonInheritSend;
    @NonNull
    public final LinearLayout layoutButtonArea;
    /**
     * layoutInherit and layoutInheritFinish are separate panels found by id beneath the root.
     * Neither is rootView itself.
     */
    @NonNull
    public final ConstraintLayout layoutInherit;
    @NonNull
    public final ConstraintLayout layoutInheritFinish;
    /**
     * layoutIntroduction is a ScrollView child of the root, found by id like the other panels.
     */
    @NonNull
    public final ScrollView layoutIntroduction;
    /**
     * loginFrame is a FrameLayout found by id; the binding only locates it and puts nothing into
     * it.
     */
    @NonNull
    public final FrameLayout loginFrame;
    /**
     * textViewCurrentDevice is found under R.id.textView10, not an id matching its name. Renaming
     * this field leaves the lookup unchanged, and changing the layout id requires editing bind.
     */
    @NonNull
    public final TextView textViewCurrentDevice;
    /**
     * textViewNewDevice comes from R.id.textView20, so errors for it report that resource name.
     */
    @NonNull
    public final TextView textViewNewDevice;
    /**
     * textViewIntroduction comes from R.id.textView8, so errors for it report that resource name.
     */
    @NonNull
    public final TextView textViewIntroduction;
    @NonNull
    public final TextView textViewNotice;
    @NonNull
    public final TextView textViewStartInherit;
    @NonNull
    public final TextView textViewTitle;

    /**
     * Parameter order must match the argument order in bind. Many adjacent parameters share the
     * TextView type, so swapping two still compiles but wires the wrong view into a field.
     */
    private InheritBinding (@NonNull ConstraintLayout rootView, @NonNull TextView buttonInheritFinish,
                            @NonNull TextView buttonInheritReceive, @NonNull TextView buttonInheritSend,
                            @NonNull LinearLayout layoutButtonArea,
                            @NonNull ConstraintLayout layoutInherit,
                            @NonNull ConstraintLayout layoutInheritFinish,
                            @NonNull ScrollView layoutIntroduction, @NonNull FrameLayout loginFrame,
                            @NonNull TextView textViewCurrentDevice, @NonNull TextView textViewNewDevice,
                            @NonNull TextView textViewIntroduction,
                            @NonNull TextView textViewNotice,
                            @NonNull TextView textViewStartInherit, @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.buttonInheritFinish = buttonInheritFinish;
        this.buttonInheritReceive = buttonInheritReceive;
        this.buttonInheritSend = buttonInheritSend;
        this.layoutButtonArea = layoutButtonArea;
        this.layoutInherit = layoutInherit;
        this.layoutInheritFinish = layoutInheritFinish;
        this.layoutIntroduction = layoutIntroduction;
        this.loginFrame = loginFrame;
        this.textViewCurrentDevice = textViewCurrentDevice;
        this.textViewNewDevice = textViewNewDevice;
        this.textViewIntroduction = textViewIntroduction;
        this.textViewNotice = textViewNotice;
        this.textViewStartInherit = textViewStartInherit;
        this.textViewTitle = textViewTitle;
    }

    @NonNull
    public ConstraintLayout getRoot () {
        return rootView;
    }

    @NonNull
    public static InheritBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false returns the root detached, without layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InheritBinding inflate (@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // false keeps the inflated root as the view passed to bind; with true the inflater would
        // return parent instead, and the cast in bind would apply to the wrong view.
        View root = inflater.inflate(R.layout.activity_inherit, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InheritBinding bind(@NonNull View rootView) {
        int id;
        // Worked case: if only layoutIntroduction is missing, the first six lookups succeed, id
        // becomes R.id.layoutIntroduction, the break fires, and the exception names it. The
        // remaining seven lookups are skipped.
        missingId:
        {
            id = R.id.buttonInheritFinish;
            TextView buttonInheritFinish = ViewBindings.findChildViewById(rootView, id);
            if (buttonInheritFinish == null) {
                break missingId;
            }

            id = R.id.buttonInheritReceive;
            TextView buttonInheritReceive = ViewBindings.findChildViewById(rootView, id);
            if (buttonInheritReceive == null) {
                break missingId;
            }

            id = R.id.buttonInheritSend;
            TextView buttonInheritSend = ViewBindings.findChildViewById(rootView, id);
            if (buttonInheritSend == null) {
                break missingId;
            }

            id = R.id.layoutButtonArea;
            LinearLayout layoutButtonArea = ViewBindings.findChildViewById(rootView, id);
            if (layoutButtonArea == null) {
                break missingId;
            }

            id = R.id.layoutInherit;
            ConstraintLayout layoutInherit = ViewBindings.findChildViewById(rootView, id);
            if (layoutInherit == null) {
                break missingId;
            }

            id = R.id.layoutInheritFinish;
            ConstraintLayout layoutInheritFinish = ViewBindings.findChildViewById(rootView, id);
            if (layoutInheritFinish == null) {
                break missingId;
            }

            id = R.id.layoutIntroduction;
            ScrollView layoutIntroduction = ViewBindings.findChildViewById(rootView, id);
            if (layoutIntroduction == null) {
                break missingId;
            }

            id = R.id.loginFrame;
            FrameLayout loginFrame = ViewBindings.findChildViewById(rootView, id);
            if (loginFrame == null) {
                break missingId;
            }

            // From here the resource id differs from the field name. A missing view is reported as
            // textView10, textView20 or textView8, not by the field's name.
            id = R.id.textView10;
            TextView textViewCurrentDevice = ViewBindings.findChildViewById(rootView, id);
            if (textViewCurrentDevice == null) {
                break missingId;
            }

            id = R.id.textView20;
            TextView textViewNewDevice = ViewBindings.findChildViewById(rootView, id);
            if (textViewNewDevice == null) {
                break missingId;
            }

            id = R.id.textView8;
            TextView textViewIntroduction = ViewBindings.findChildViewById(rootView, id);
            if (textViewIntroduction == null) {
                break missingId;
            }

            id = R.id.textViewNotice;
            TextView textViewNotice = ViewBindings.findChildViewById(rootView, id);
            if (textViewNotice == null) {
                break missingId;
            }

            id = R.id.textViewStartInherit;
            TextView textViewStartInherit = ViewBindings.findChildViewById(rootView, id);
            if (textViewStartInherit == null) {
                break missingId;
            }

            id = R.id.textViewTitle;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly. The cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new InheritBinding((ConstraintLayout) rootView, buttonInheritFinish, buttonInheritReceive,
                    buttonInheritSend, layoutButtonArea, layoutInherit, layoutInheritFinish,
                    layoutIntroduction, loginFrame, textViewCurrentDevice, textViewNewDevice, textViewIntroduction,
                    textViewNotice,
                    textViewStartInherit, textViewTitle);
        }
        // getResourceName gives the full resource name of the id that failed, and that name goes
        // into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
