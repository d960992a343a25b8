package ticket.scan;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.a_2;
import androidx.fragment.app.k_2;

import app.fragment.ProgressDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import jp.selroren.ticket.R;
import jp.selroren.ticket.activity.BaseActivity;

public abstract class ToolbarActivity extends BaseActivity {
    private long lastTapTime = -1;
    private ProgressDialogFragment progressDialog;

    // Shows the back arrow in the action bar
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        a_2 actionBar = m0();
        if (actionBar != null) {
            actionBar.t(true);
        }
        a_2 actionBar2 = m0();
        if (actionBar2 != null) {
            actionBar2.w(R.drawable.ic_arrow_left);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The toolbar's home arrow behaves like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void showProgress() {
        // At most one dialog is shown at a time, and none once the activity is destroyed.
        if (this.progressDialog != null || isDestroyed()) {
            return;
        }
        ProgressDialogFragment dialog = ProgressDialogFragment.Companion.newInstance();
        this.progressDialog = dialog;
        if (dialog != null) {
            dialog.j2(a0(), "progress");
        }
    }

    public final void dismissProgress() {
        k_2 dialog = this.progressDialog;
        if (dialog != null) {
            dialog.Y1();
        }
        // The field is cleared every time so a later showProgress can show a fresh dialog.
        this.progressDialog = null;
    }
}
