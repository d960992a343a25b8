/*
 * Binds a LinearLayout button bar holding a cancel and a next button. bind finds both by id,
 * cancel first, and throws a NullPointerException naming the first id it cannot find; otherwise it
 * returns a binding over the root and both buttons.
 */
package app.ticket.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class ButtonBarBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button buttonCancel;
    @NonNull
    public final Button buttonNext;

    private ButtonBarBinding (@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
                                 @NonNull Button buttonNext) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonNext = buttonNext;
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        int id;
        // On a break, id is the lookup that failed, which is why it is assigned before each search
        // rather than passed inline.
        missingId:
        {
            id = R.id.buttonCancel;
            Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.buttonNext;
            Button buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a LinearLayout, even when
            // both buttons were found.
            return new ButtonBarBinding((LinearLayout) rootView, buttonCancel, buttonNext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
