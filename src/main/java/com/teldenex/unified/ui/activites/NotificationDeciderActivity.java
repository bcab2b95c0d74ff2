package com.teldenex.unified.ui.activites;

import android.content.Intent;
import android.os.Bundle;

import com.teldenex.unified.ui.presenters.NotificationDeciderController;

/**
 * Opened by a push without a link it can follow: brings the app to the front (its launch intent)
 * unless it is already there, then closes.
 */
public class NotificationDeciderActivity extends BaseActivity implements NotificationDeciderController.INotificationDeciderView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new NotificationDeciderController(this).dispatchIntent();
    }

    @Override
    public void showIntent(Intent intent) {
        // A null intent starts nothing. The activity finishes in every case, so it never stays on
        // screen.
        if (intent != null) {
            startActivity(intent);
        }
        finish();
    }
}
