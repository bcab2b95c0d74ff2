/*
 * Connects the platform fingerprint API to a FingerprintResult listener. authenticate starts a
 * scan only when USE_FINGERPRINT is granted. The callbacks report true on a match and false on a
 * rejected finger. Errors cancel the scan without notifying the listener, and help messages appear
 * as a long toast.
 */
package com.teldenex.unified.ui.presenters;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.teldenex.unified.ui.interfaces.views.IView;

/**
 * Small helper class to handle the fingerprint authentication callbacks.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {
    private Context context;
    /**
     * A new signal is created for each authenticate call and cleared on cancel, so
     * cancelAuthentication does nothing when no scan is running.
     */
    private CancellationSignal cancellationSignal;
    private FingerprintResult result;

    public FingerprintUiHelper(Context context, FingerprintResult result) {
        this.context = context;
        this.result = result;
    }

    public void authenticate(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
        cancellationSignal = new CancellationSignal();

        // Without the permission, no scan starts and no callback ever reaches the listener.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                == PackageManager.PERMISSION_GRANTED) {
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this, null);
        }
    }

    public void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }

    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Errors end the session, and the listener receives no result from this path.
        cancelAuthentication();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Toast.makeText(context,  "Authentication help\n" + helpString, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationFailed() {
        // A finger that is not recognised reports false, but the session is not cancelled here, so
        // a later success can still report true.
        result.onResult(false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        this.result.onResult(true);
    }

    public interface FingerprintResult extends IView {
        void onResult(Boolean result);
    }
}
