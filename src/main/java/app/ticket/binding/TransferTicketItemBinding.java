/*
 * Holds the views of one transfer-ticket row: a LinearLayout root with a ticket image and
 * description, nickname, number and ticket-count text views. inflate builds the row from its
 * layout and calls bind. bind finds the five children by id in declaration order and throws a
 * NullPointerException naming the first absent one. getRoot returns the row's root.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class TransferTicketItemBinding {

    @NonNull
    private final LinearLayout rootView;
    /**
     * imageTicket is the only non-text child; the other four views are TextViews.
     */
    @NonNull
    public final ImageView imageTicket;
    @NonNull
    public final TextView textViewDescription;
    @NonNull
    public final TextView textViewNickname;
    /**
     * textViewNumber and textViewTicketCount are separate views with their own ids.
     */
    @NonNull
    public final TextView textViewNumber;
    @NonNull
    public final TextView textViewTicketCount;

    /**
     * Four adjacent parameters are TextView, so the argument order in bind alone decides the
     * wiring; a swapped pair still compiles.
     */
    private TransferTicketItemBinding (@NonNull LinearLayout rootView, @NonNull ImageView imageTicket,
                                            @NonNull TextView textViewDescription,
                                            @NonNull TextView textViewNickname,
                                            @NonNull TextView textViewNumber,
                                            @NonNull TextView textViewTicketCount) {
        this.rootView = rootView;
        this.imageTicket = imageTicket;
        this.textViewDescription = textViewDescription;
        this.textViewNickname = textViewNickname;
        this.textViewNumber = textViewNumber;
        this.textViewTicketCount = textViewTicketCount;
    }

    @NonNull
    public LinearLayout getRoot () {
        return rootView;
    }

    @NonNull
    public static TransferTicketItemBinding inflate (@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // false keeps the new row as the view passed to bind, while parent still supplies layout
        // params.
        View root = inflater.inflate(R.layout.adapter_transfer_ticket_list, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransferTicketItemBinding bind(@NonNull View rootView) {
        int id;
        // Worked case: if textViewNickname is missing, the image and description are found, id
        // becomes R.id.textViewNickname, the break fires, and the number and count lookups are
        // skipped.
        missingId:
        {
            id = R.id.imageTicket;
            ImageView imageTicket = ViewBindings.findChildViewById(rootView, id);
            if (imageTicket == null) {
                break missingId;
            }

            id = R.id.textViewDescription;
            TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
            if (textViewDescription == null) {
                break missingId;
            }

            id = R.id.textViewNickname;
            TextView textViewNickname = ViewBindings.findChildViewById(rootView, id);
            if (textViewNickname == null) {
                break missingId;
            }

            id = R.id.textViewNumber;
            TextView textViewNumber = ViewBindings.findChildViewById(rootView, id);
            if (textViewNumber == null) {
                break missingId;
            }

            id = R.id.textViewTicketCount;
            TextView textViewTicketCount = ViewBindings.findChildViewById(rootView, id);
            if (textViewTicketCount == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new TransferTicketItemBinding((LinearLayout) rootView, imageTicket, textViewDescription,
                    textViewNickname, textViewNumber, textViewTicketCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
