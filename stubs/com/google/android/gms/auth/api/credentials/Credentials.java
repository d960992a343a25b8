/*
 * Stands in for Credentials of play-services-auth (Smart Lock for Passwords): the saved-account service is a
 * Google sign-in service that runs in the Play services app, which isn't on this host. getClient hands out a
 * client that answers as that service would for the account saved on this device, named by the system
 * property stub.smartlock.account ("id:password"): that account at once; with none saved, SIGN_IN_REQUIRED,
 * so that the caller brings up the hint picker (a Play services screen, named by its intent only).
 */
package com.google.android.gms.auth.api.credentials;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Credentials {
    public static final String ACCOUNT_PROPERTY = "stub.smartlock.account";

    public static CredentialsClient getClient(Activity activity) {
        return new SavedAccounts(activity);
    }

    static final class SavedAccounts extends CredentialsClient {
        private final Context context;

        SavedAccounts(Activity activity) {
            super((Context) activity, CredentialsOptions.DEFAULT);
            context = activity;
        }

        @Override
        public Task<CredentialRequestResponse> request(CredentialRequest request) {
            String saved = System.getProperty(ACCOUNT_PROPERTY, "");
            int cut = saved.indexOf(':');
            if (cut <= 0) return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
            Credential credential = new Credential.Builder(saved.substring(0, cut)).setPassword(saved.substring(cut + 1)).build();
            CredentialRequestResponse response = new CredentialRequestResponse();
            response.setResult(new CredentialRequestResult() {
                @Override public Credential getCredential() { return credential; }
                @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
            });
            return Tasks.forResult(response);
        }

        @Override
        public PendingIntent getHintPickerIntent(HintRequest request) {
            Intent picker = new Intent("com.google.android.gms.auth.api.credentials.PICKER");
            return PendingIntent.getActivity(context, 2, picker, PendingIntent.FLAG_IMMUTABLE);
        }
    }
}
