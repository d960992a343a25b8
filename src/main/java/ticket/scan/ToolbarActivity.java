package ticket.scan;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;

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
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setHomeAsUpIndicator(R.drawable.ic_arrow_left);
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
        // At most one dialog is shown at a time, and none once the activity is destroyed or its state saved.
        if (this.progressDialog != null || isDestroyed() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        ProgressDialogFragment dialog = ProgressDialogFragment.Factory.newInstance();
        this.progressDialog = dialog;
        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), "progress");
        }
    }

    public final void dismissProgress() {
        DialogFragment dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        // The field is cleared every time so a later showProgress can show a fresh dialog.
        this.progressDialog = null;
    }
}
