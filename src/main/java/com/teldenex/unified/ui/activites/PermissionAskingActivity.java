/*
 * The permissions are checked first in onCreate, and the activity finishes at once when nothing is
 * missing; otherwise the system prompt runs, and its callback sets the result code and finishes,
 * so each path ends in setResult followed by finish.
 */
package com.teldenex.unified.ui.activites;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the runtime permissions in extra "extra_permission" (joined by commas) and returns
 * RESULT_GRANTED when all of them are held, RESULT_DENIED otherwise.
 */
public class PermissionAskingActivity extends BaseActivity {

    /**
     * These codes differ from the framework's RESULT_CANCELED (0), which a caller gets if the
     * activity closes before either setResult call, e.g. by back.
     */
    public static final int RESULT_DENIED = 1;
    public static final int RESULT_GRANTED = 2;

    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String joined = getIntent().getStringExtra("extra_permission");
        // The split does no trimming, so "a, b" yields " b" with its space; a missing extra gives
        // an empty array, which isGranted accepts, so the result is RESULT_GRANTED.
        final String[] permissions = joined == null ? new String[0] : joined.split(",");

        if (isGranted(permissions)) {
            setResult(RESULT_GRANTED);
            finish();
        } else if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request comes back with no results and counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // One denial clears the flag for good: {GRANTED, DENIED} ends false.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        setResult(granted ? RESULT_GRANTED : RESULT_DENIED);
        finish();
    }

    /**
     * Returns true for an empty array, since the loop never runs.
     */
    private boolean isGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
