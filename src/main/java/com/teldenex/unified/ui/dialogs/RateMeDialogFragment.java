/*
 * Asks the user to rate the app and records the choice in AppPreferences under
 * AppStoreRatingPromptAnswer. The value is "true" once the store page opens, "false" for never
 * asking again, and "later" for a reminder, which also stamps the prompt time and resets the
 * launch count. The preferences object is fetched in onCreateView, so the button handlers work
 * only after the view has been created.
 */
package com.teldenex.unified.ui.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RateMeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_main_title)
    MaTextView mTitle;
    @BindView(R.id.ll_rate_me)
    LinearLayout mRateMeSection;
    @BindView(R.id.tv_rating_indicator)
    TextView mRatingIndicator;
    @BindView(R.id.button_rate_me_toappstore)
    MaButton mButtonRateMeToAppStore;
    @BindView(R.id.button_rate_me_noshow)
    MaButton mButtonRateMeNoShow;
    @BindView(R.id.button_rate_me_remind)
    MaButton mButtonRateMeRemind;
    private AppPreferences appPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        sizeDialogToVisibleFrame();
        View view = inflater.inflate(R.layout.dialog_rateme, container);
        ButterKnife.bind(this, view);
        appPreferences = AppPreferences.getInstance(getActivity().getApplication());
        appPreferences.save();
        return view;
    }

    @OnClick
    public void selectGoToAppStore() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store activity out of the back stack once the user leaves it.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(marketIntent);
            // The answer is written only when startActivity returns without throwing; the web
            // fallback below records nothing.
            appPreferences.putValue("AppStoreRatingPromptAnswer", "true");
        } catch (ActivityNotFoundException e) {
            // Used when no installed app handles market links; it opens the same listing as a web
            // page.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
        dismiss();

    }

    @OnClick
    public void selecDoNotShowAgain() {
        appPreferences.putValue("AppStoreRatingPromptAnswer", "false");
        appPreferences.save();
        dismiss();
    }

    @OnClick
    public void selectRemindMeLater() {
        this.postponePrompt();
        dismiss();
    }

    /**
     * Marks the answer as later and stores the current time, formatted month/day/year with a
     * 24-hour clock in the device's default zone. It also resets the launch count to the string
     * "0", then saves all three values together.
     */
    public void postponePrompt() {
        appPreferences.putValue("AppStoreRatingPromptAnswer", "later");
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        String fdate = sdf.format(new Date());
        appPreferences.putValue("AppStoreRatingLastPrompt", fdate);
        appPreferences.putValue("AppStoreRatingLaunchCount", "0");
        appPreferences.save();
    }
}
