/*
 * Binds the login screen, a ConstraintLayout root with one FragmentContainerView. The inflate
 * overloads build the layout and call bind, which throws a NullPointerException naming the id if
 * the container is absent. getRoot returns the root.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class LoginBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * fragmentLogin is the container view for a fragment; the binding only finds it and does not
     * add a fragment.
     */
    @NonNull
    public final FragmentContainerView fragmentLogin;

    private LoginBinding (@NonNull ConstraintLayout rootView,
                           @NonNull FragmentContainerView fragmentLogin) {
        this.rootView = rootView;
        this.fragmentLogin = fragmentLogin;
    }

    @NonNull
    public ConstraintLayout getRoot () {
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false returns the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate (@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // With only one required view, the error message is built inline, without the labeled
        // block the multi-view bindings use.
        int id = R.id.fragmentLogin;
        FragmentContainerView fragmentLogin = ViewBindings.findChildViewById(rootView, id);
        if (fragmentLogin == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires a ConstraintLayout root; another root type throws ClassCastException.
        return new LoginBinding((ConstraintLayout) rootView, fragmentLogin);
    }
}
