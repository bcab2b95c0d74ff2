package com.teldenex.unified.ui.activites;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.global.LocalyticsEvents;

/**
 * Two-step setup wizard: ask for phone-state permission, then usage access. It hands off to
 * MainActivity once both are held, and finishes on denial or cancel.
 */
public class AppsUsageSetupActivity extends FragmentActivity
{

    /**
     * The pager widget, which handles animation and allows swiping horizontally to access previous
     * and next wizard steps.
     */
    private ViewPager mPager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private PagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_usage_setup);

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (ViewPager) findViewById(R.id.pager);
        // getSupportFragmentManager() is used here as the fragment manager passed to the adapter; pages are built lazily
        // by position.
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Both checks run on every resume, so returning from the system usage settings screen
        // re-evaluates state without any result callback.
        final boolean phonePermission = isPhonePermissionGranted(this);
        final boolean usagePermission = hasUsageAccess(this);

        // check for permissions
        if (phonePermission && usagePermission)
        {
            // opening Apps Usage screen
            final Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP plus REORDER_TO_FRONT brings an existing MainActivity forward instead of
            // stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }

        // move to usage permission request step
        if (phonePermission)
        {
            // This runs even right after finish() above, since there is no return; moving the
            // pager on a finishing activity is harmless.
            mPager.setCurrentItem(1);
        }
    }

    private boolean isPhonePermissionGranted(final Context context)
    {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasUsageAccess(final Context context)
    {
        final AppOpsManager aom = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing; anything other than MODE_ALLOWED,
        // including the default mode, counts as no access here.
        int mode = aom.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
    {
        // 79 must match the request code used in PhonePermissionFragment.requestPhonePermission,
        // or the result is ignored.
        if (requestCode == 79)
        {
            final boolean granted = isGrantResultsGranted(grantResults);

            // tag phone permission outcome
            LocalyticsEvents.getInstance().tagPermission("phone", granted);

            if (granted)
            {
                // phone permission has been granted
                if (hasUsageAccess(this))
                {
                    // Both permissions are held, so the wizard closes without starting
                    // MainActivity itself.
                    finish();
                }
                else
                {
                    // move to usage permission request step
                    mPager.setCurrentItem(1);
                }
            }
            else
            {
                finish();  // phone permission not granted, finishing Apps Usage request
            }
        }
    }

    /**
     * One denied entry makes the whole result denied. An empty array, as when the request is
     * interrupted, yields true.
     */
    private boolean isGrantResultsGranted(final int[] grantResults)
    {
        boolean granted = true;
        for (final int result : grantResults)
        {
            if (result == PackageManager.PERMISSION_DENIED)
            {
                granted = false;
            }
        }

        return granted;
    }

    /**
     * A pager adapter with two pages: the phone permission step and the usage access step.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter
    {
        public ScreenSlidePagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * Any position other than 0 yields the usage step, so getCount must stay 2.
         */
        @Override
        public Fragment getItem(int position)
        {
            if (position == 0)
            {
                return new PhonePermissionFragment();
            }
            else
            {
                return new UsageAccessFragment();
            }
        }

        @Override
        public int getCount()
        {
            return 2;
        }
    }

    /**
     * Fragment that requests for Phone permission.
     */
    public static class PhonePermissionFragment extends Fragment
    {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // Inflate the layout containing welcome message and Phone permission request button
            ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_apps_usage_setup_phone, container, false);

            final View okayButton = rootView.findViewById(R.id.okay_btn);
            okayButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    requestPhonePermission();
                }
            });

            return rootView;
        }

        private void requestPhonePermission()
        {
            // The cast assumes the hosting context is an Activity; the result is delivered to that
            // activity's onRequestPermissionsResult, not to this fragment.
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.READ_PHONE_STATE}, 79);
        }
    }

    /**
     * Fragment that requests for Apps Usage (PACKAGE_USAGE_STATS) permission.
     */
    public static class UsageAccessFragment extends Fragment
    {
        private AppOpsManager.OnOpChangedListener mUsageListener;

        @Override
        public void onDestroy()
        {
            if (mUsageListener != null)
            {
                ((AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(mUsageListener);
                mUsageListener = null;
            }
            super.onDestroy();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // Inflate the layout containing permission request message and button
            ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_apps_usage_setup_usage, container, false);

            // set up click listeners for Usage permission page
            rootView.findViewById(R.id.okay_btn).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    openUsageSettings();
                }
            });

            rootView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // user chose to cancel the request, closing Apps Usage request
                    getActivity().finish();
                }
            });

            return rootView;
        }

        private void openUsageSettings()
        {
            final Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            startActivity(intent);

            final AppOpsManager appOpsManager = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
            final String appPackage = getContext().getPackageName();
            // Only one watcher is kept: a previous one is stopped before a new one is registered,
            // and the last one is stopped in onDestroy.
            if (mUsageListener != null) {
                appOpsManager.stopWatchingMode(mUsageListener);
            }
            mUsageListener = new AppOpsManager.OnOpChangedListener() {
                @Override
                public void onOpChanged(String op, String packageName) {
                    // Mode is re-read because the callback fires on any change to the op,
                    // including revocation; only a grant reopens the wizard.
                    final int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), appPackage);
                    if (mode != AppOpsManager.MODE_ALLOWED) {
                        return;
                    }

                    // re-open the wizard to continue the setup
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    final Intent intent = new Intent(activity, AppsUsageSetupActivity.class);
                    // REORDER_TO_FRONT returns the existing wizard from behind the settings
                    // screen; its onResume then detects both permissions.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                }
            };
            appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, appPackage, mUsageListener);
        }
    }
}
