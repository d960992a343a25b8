/*
 * Holds the views of one notice list row: a LinearLayout root with article title, date and title
 * text views. inflate builds the row from its layout and passes it to bind. bind finds the three
 * text views by id in that order, throws a NullPointerException naming the first absent one, and
 * otherwise returns the binding. getRoot returns the row's root.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class NoticeListItemBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * textViewArticleTitle and textViewTitle are distinct views with distinct ids, even though
     * both are titles.
     */
    @NonNull
    public final TextView textViewArticleTitle;
    @NonNull
    public final TextView textViewDate;
    @NonNull
    public final TextView textViewTitle;

    /**
     * All three view parameters are TextView, so the argument order in bind alone decides which
     * view lands in which field; a swap still compiles.
     */
    private NoticeListItemBinding (@NonNull LinearLayout rootView, @NonNull TextView textViewArticleTitle,
                                    @NonNull TextView textViewDate, @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.textViewArticleTitle = textViewArticleTitle;
        this.textViewDate = textViewDate;
        this.textViewTitle = textViewTitle;
    }

    @NonNull
    public LinearLayout getRoot () {
        return rootView;
    }

    @NonNull
    public static NoticeListItemBinding inflate (@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // false keeps the new row as the view handed to bind, and parent only supplies layout
        // params. A true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.adapter_notice_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoticeListItemBinding bind(@NonNull View rootView) {
        int id;
        // Worked case: if textViewDate is absent, the article title is found, id becomes
        // R.id.textViewDate, the break fires, and textViewTitle is never looked up.
        missingId:
        {
            id = R.id.textViewArticleTitle;
            TextView textViewArticleTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewArticleTitle == null) {
                break missingId;
            }

            id = R.id.textViewDate;
            TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewDate == null) {
                break missingId;
            }

            id = R.id.textViewTitle;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new NoticeListItemBinding((LinearLayout) rootView, textViewArticleTitle, textViewDate,
                    textViewTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
