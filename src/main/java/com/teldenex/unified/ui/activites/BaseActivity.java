/*
 * Abstract base for toolbar activities that tracks its lifecycle in activityState, swaps fragments
 * in the container view given by containerId, and owns a progress dialog and a message dialog.
 * Fragment helpers commit to the support FragmentManager and mirror pushed fragments in
 * backStackFragments, which setTopLevelFragment resets; setContainerId must be called before any
 * of them, since containerId starts at 0. showProgress defers itself while the window lacks focus,
 * and onWindowFocusChanged shows the deferred dialog later. onPause and onStop dismiss and drop
 * the dialogs so the next request rebuilds them. showForceUpdateDialog shows an uncancelable
 * prompt whose button posts a logout navigation event on the application's event bus.
 */
package com.teldenex.unified.ui.activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.localytics.android.Localytics;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.fragments.BaseFragment;
import com.teldenex.unified.ui.interfaces.IApplicationPaused;
import com.teldenex.unified.ui.interfaces.IToolBarController;
import com.teldenex.unified.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The BaseActivity is the base class for Activities that support a toolbar.
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, IProgressActivity, IToolBarController
{
    /**
     * The fragments added with addFragment since the last top level fragment was set
     */
    private ArrayList<Fragment> backStackFragments;

    /**
     * Set by setTopLevelFragment, even to null, and read only by setTopFragmentEnabled.
     */
    private Fragment topLevelFragment;

    /**
     * private member used to hold a pending dialog until the window gains focus
     */
    private boolean dialogPendingFocus = false;
    /**
     * onCreate, onResume, onPause and onDestroy store CREATED, RESUMED, PAUSED and DESTROYED in
     * activityState.
     */
    public enum ActivityState
    {
        CREATED,
        PAUSED,
        RESUMED,
        STOPPED,
        DESTROYED
    };
    /**
     * Bound as an optional view, so it stays null when the inflated layout has no R.id.toolbar;
     * callers here null-check it.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Also optional, so getToolbarTitle can return null.
     */
    @BindView(R.id.toolbar_title)
    MaTextView mToolbarTitle;

    /**
     * View id of the fragment container used by addFragment, replaceFragment and
     * setTopLevelFragment; 0 until setContainerId runs.
     */
    protected int containerId;

    /**
     * Built on first showProgress and reused; onPause and onStop set it to null so the next
     * request builds a new one.
     */
    protected Dialog progressDialog;
    /**
     * Rebuilt on every showProgressWithMessage because its text is only applied when the dialog is
     * first created.
     */
    protected Dialog messageDialog;
    public ActivityState activityState;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activityState = ActivityState.CREATED;

        // The fragment helpers dereference this list, so they must not be called before onCreate.
        backStackFragments = new ArrayList<Fragment>();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        activityState = ActivityState.RESUMED;
    }

    /**
     * Uses replace plus addToBackStack, so the previous fragment comes back when the entry is
     * popped; the commit is asynchronous, unlike replaceFragment.
     */
    public void addFragment(final Fragment fragment)
    {
        L.logMessage("AddFragment " + fragment);
        final FragmentTransaction ttn = getSupportFragmentManager().beginTransaction();

        ttn.replace(getContainerId(), fragment, fragment.getTag());
        ttn.addToBackStack((String) null);
        ttn.commit();
        // Recorded so clearFragments can later remove every fragment pushed this way.
        backStackFragments.add(fragment);
    }

    /**
     * Replaces fragment in the first position of the FragmentManager list, clears all other fragments from the stack
     */
    public void setTopLevelFragment(Fragment fragment)
    {
        // remove all other fragments
        L.logMessage("addTopLevelFragment " + fragment);

        // A null or already visible fragment skips the transaction, but the tracking list is still
        // cleared and topLevelFragment still updated below.
        if (fragment != null && !fragment.isVisible())
        {
            // Emptying the back stack first makes the new fragment the base screen, since this
            // replace is not itself added to the back stack.
            clearBackStack();
            final FragmentManager fragmentManager = getSupportFragmentManager();
            // commitAllowingStateLoss does not throw when the activity state has already been
            // saved, at the cost of the change possibly not surviving a restore.
            fragmentManager.beginTransaction().replace(getContainerId(), fragment, fragment.getTag()).commitAllowingStateLoss();
            // Runs the replace immediately so callers see the new fragment attached on return.
            fragmentManager.executePendingTransactions();
        }

        this.backStackFragments.clear();
        topLevelFragment = fragment;
    }

    /**
     * Clear all the back stack Fragments
     */
    public void clearFragments()
    {
        // Iterates over a copy because removeFragment removes from backStackFragments, and
        // changing the list while looping over it would throw ConcurrentModificationException;
        // every element must be a BaseFragment or the cast fails.
        List<Fragment> copyBackStackFragments = (List<Fragment>)backStackFragments.clone();
        for (Fragment curFragment: copyBackStackFragments)
            removeFragment((BaseFragment)curFragment);
    }

    /**
     * Set the top level fragment as enabled
     */
    public void setTopFragmentEnabled()
    {
        // Only a BaseFragment top-level fragment is affected, and it receives
        // setInitialized(false); any other fragment type is ignored.
        if (topLevelFragment != null)
        {
            if (topLevelFragment instanceof BaseFragment)
            {
                ((BaseFragment)topLevelFragment).setInitialized(false);
            }
        }
    }

    public void replaceFragment(final Fragment fragment)
    {
        replaceFragment(fragment, false);
    }

    /**
     * Replaces whatever fragment is in the content container with {@code fragment}
     */
    public void replaceFragment(final Fragment fragment, final boolean animate)
    {
        L.logMessage("replaceFragment " + fragment);
        final FragmentTransaction ttn = getSupportFragmentManager().beginTransaction();
        // Fade-in applies to the entering fragment and fade-out to the leaving one.
        if (animate)
            ttn.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

        // Not added to the back stack and not recorded in backStackFragments, so Back cannot
        // return to the replaced fragment.
        ttn.replace(getContainerId(), fragment, fragment.getTag());
        ttn.commit();
        // Executed immediately, unlike addFragment.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Removes {@code fragment} from the activity
     */
    public void removeFragment(final BaseFragment fragment)
    {
        // A null fragment is ignored.
        if (fragment == null)
            return;

        final FragmentTransaction ttn = getSupportFragmentManager().beginTransaction();
        ttn.remove(fragment);
        ttn.commitAllowingStateLoss();
        // After removing the fragment it also asynchronously pops the newest back-stack entry.
        getSupportFragmentManager().popBackStack();

        // Removal matches by equals, and does nothing if the fragment was never tracked.
        backStackFragments.remove(fragment);

    }

    /**
     * Clears the stack of all fragments
     */
    public void clearBackStack()
    {
        final FragmentManager fragMan = getSupportFragmentManager();
        final int count = fragMan.getBackStackEntryCount();

        if (count > 0)
        {
            // Popping inclusively to the first entry's id empties the whole stack; with entries of
            // ids 4, 5 and 6, popping id 4 inclusive removes all three.
            final int first = fragMan.getBackStackEntryAt(0).getId();
            fragMan.popBackStack(first, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Run synchronously so a following transaction, as in setTopLevelFragment, sees an
            // empty back stack.
            fragMan.executePendingTransactions();
        }
    }

    public int getContainerId()
    {
        return containerId;
    }

    public void setContainerId(final int containerResourceId)
    {
        containerId = containerResourceId;
    }

    /**
     * Creates the progress dialog and sets the progress message
     */
    public void createProgressDialog(final String initialMsg)
    {
        // The content view and label are set in the dialog's onCreate, which runs on its first
        // show, so the message is fixed at creation and later shows keep the same text.
        progressDialog = new Dialog(this, R.style.dialog)
        {
            @Override
            protected void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);

                setContentView(R.layout.dialog_progress);
                // Looks the label up through the progressDialog field, which already holds this
                // dialog by the time onCreate runs on show.
                TextView label = (TextView) ButterKnife.findById(progressDialog, R.id.tv_status_text);
                label.setText(initialMsg);

                // Stretches the dialog window over the whole screen so touches behind it are
                // blocked.
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };

        // Allowed here because the content view is not set until the first show.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        ColorDrawable dimDrawable = new ColorDrawable(Color.BLACK);
        // Alpha 30 of 255 is roughly 12 percent opaque black, a light dim behind the dialog.
        dimDrawable.setAlpha(30); // 0~255
        progressDialog.getWindow().setBackgroundDrawable(dimDrawable);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Localytics is only called when the configuration has an app key.
        if (Configuration.getCurrentInstance().hasAppKey())
        {
            Localytics.onNewIntent(this, intent);
        }
    }

    @Override
    public Dialog showProgress(boolean focusable)
    {
        // Returns null when finishing or when the dialog is deferred, so callers must handle a
        // null result.
        if (isFinishing())
            return null;
        if (!hasWindowFocus())
        {
            // onWindowFocusChanged shows the dialog when focus arrives, and hideProgress clears
            // this flag to cancel the deferred show.
            dialogPendingFocus = true;
            return null;
        }

        if (progressDialog != null)
        {
            // The focusable argument only sets whether Back can cancel the dialog.
            progressDialog.setCancelable(focusable);
            progressDialog.show();
        }
        else
        {
            // A newly created dialog always shows the loading string.
            createProgressDialog(getString(com.teldenex.unified.R.string.key_loading));
            progressDialog.setCancelable(focusable);
            progressDialog.show();

        }

        return progressDialog;
    }

    /*
     * Shows a progress dialog that was requested before the window had focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && dialogPendingFocus)
        {
            // A deferred dialog is always shown non-cancelable, whatever flag the original caller
            // passed.
            showProgress(false);
            dialogPendingFocus = false;
        }

    }

    @Override
    public Dialog showProgress()
    {
        return showProgress(false);
    }

    @Override
    public void hideProgress()
    {
        // hide keeps each dialog object for reuse, whereas onPause and onStop dismiss and discard
        // them.
        if (progressDialog != null)
        {
            if (progressDialog.isShowing())
            {
                progressDialog.hide();
            }
        }

        if (messageDialog != null)
        {
            if (messageDialog.isShowing())
            {
                messageDialog.hide();
            }
        }
        // Dropping the pending flag keeps a deferred progress dialog from appearing after it was
        // already hidden.
        if (dialogPendingFocus)
            dialogPendingFocus = false;

    }

    @Override
    public Dialog showProgressWithMessage(final String msg)
    {
        if (isFinishing())
            return null;

        // The previous message dialog is dismissed and discarded because its text cannot change
        // after creation.
        if (messageDialog != null)
        {
            // The previous message dialog is dismissed before it is dropped.
            messageDialog.dismiss();
            messageDialog = null;
        }
        createMessageDialog(msg);
        messageDialog.setCancelable(false);
        messageDialog.show();

        return progressDialog;
    }

    public void createMessageDialog(final String message)
    {
        // Same construction as createProgressDialog, but the label reads from the messageDialog
        // field and the text stays fixed after the first show.
        messageDialog = new Dialog(this, R.style.dialog)
        {
            @Override
            protected void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);

                setContentView(R.layout.dialog_progress);
                TextView label = (TextView) ButterKnife.findById(messageDialog, R.id.tv_status_text);
                label.setText(message);

                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };

        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setCancelable(false);
        ColorDrawable dimDrawable = new ColorDrawable(Color.BLACK);
        dimDrawable.setAlpha(30); // 0~255
        messageDialog.getWindow().setBackgroundDrawable(dimDrawable);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // Exceptions from hide or dismiss are swallowed; only progressDialog is handled here,
        // while onPause also handles messageDialog.
        try
        {
            if (progressDialog != null)
            {
                hideProgress();
                progressDialog.dismiss();
                // Cleared so the next showProgress builds a new dialog bound to the current
                // window.
                progressDialog = null;
            }
        }
        catch (Exception e)
        {
            //this may result in an exception if the dialog was not showing at the time of dismission
            //but this is fine, we just need to close it if it is open otherwise it can result in a crash
        }
    }

    @Override
    public void onPause()
    {
        // The application object must implement IApplicationPaused, or the cast that follows
        // throws ClassCastException on every pause.
        super.onPause();
        ((IApplicationPaused)getApplication()).onApplicationPaused();
        activityState = ActivityState.PAUSED;

        try
        {
            if (progressDialog != null)
            {
                hideProgress();
                progressDialog.dismiss();
                progressDialog = null;
            }

            if (messageDialog != null)
            {
                // hideProgress hides both dialogs, so this second call only repeats the hide
                // before the dismiss.
                hideProgress();
                messageDialog.dismiss();
                messageDialog = null;
            }
        }
        catch (Exception e)
        {
            //this may result in an exception if the dialog was not showing at the time of dismission
            //but this is fine, we just need to close it if it is open otherwise it can result in a crash
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        activityState = ActivityState.DESTROYED;
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onPreInflate()
    {

    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onPostInflate()
    {

    }

    public Toolbar getToolbar()
    {
        // May be null, because the toolbar binding is optional.
        return mToolbar;
    }

    public MaTextView getToolbarTitle()
    {
        return mToolbarTitle;
    }

    /**
     * The cast requires the application class to be UnifiedApp.
     */
    protected UnifiedApp getUnifiedApp()
    {
        return (UnifiedApp)getApplication();
    }

    @Override
    public void showToolBar()
    {
        if (null != mToolbar)
        {
            mToolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideToolBar()
    {
        if (null != mToolbar)
        {
            mToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * The context is cast to Activity, so passing any other Context throws; without a focused view
     * there is no window token and the method returns early.
     */
    public void hideKeyboard(final Context context)
    {
        InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus
        View currentFocusedView = ((Activity)context).getCurrentFocus();
        if (currentFocusedView == null)
            return;

        // A flags value of 0 hides the keyboard unconditionally.
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    /**
     * Display the force update dialog using the supplied message
     */
    public void showForceUpdateDialog(final String dialogMessage)
    {
        // The fixed tag lets a repeat call find and dismiss the earlier force-update dialog, so
        // dialogs do not stack.
        final String CUSTOM_DIALOG_FRAGMENT = "force update";

        final Fragment searchPreviousDialogFragment = getSupportFragmentManager().findFragmentByTag(CUSTOM_DIALOG_FRAGMENT);
        if ((searchPreviousDialogFragment != null) && (searchPreviousDialogFragment instanceof CustomDialogFragment))
        {
            ((CustomDialogFragment)searchPreviousDialogFragment).dismiss();
        }

        final CustomDialogFragment dialog = new CustomDialogFragment();

        final Bundle b = new Bundle();
        b.putInt("requesttag", 0);
        b.putString("titletext", getString(com.teldenex.unified.R.string.update_required));
        // A null or empty message falls back to the key_hardupdate_title string.
        b.putString("messageText", TextUtils.isEmpty(dialogMessage) ? getString(com.teldenex.unified.R.string.key_hardupdate_title) : dialogMessage);
        b.putInt("button1id", com.teldenex.unified.R.string.update_app);
        dialog.setArguments(b);
        // Not cancelable, so the button is the only way to close it.
        dialog.setCancelable(false);

        if(Configuration.getCurrentInstance().hasAppKey())
        {
            Map<String, String> attributes = new HashMap<>();
            attributes.put("action", "not applicable");
            attributes.put("type", "mandatory");
            Localytics.tagEvent("app update prompt displayed", attributes);
        }

        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener()
        {
            @Override
            public void onButtonClicked(final int requestTag, final int buttonId)
            {
                // Case 0 and default share one branch, so every button posts a LOGOUT navigation
                // event with the mandatory-update status code under "error_code", then dismisses
                // the dialog.
                switch (buttonId)
                {
                    case 0:
                    default:

                        final UnifiedApp app = (UnifiedApp)getApplication();
                        final NavigationEvent event = new NavigationEvent();
                        event.setActionId(NavigationConstants.LOGOUT);
                        final Bundle bundle = new Bundle();
                        bundle.putInt("error_code", StatusCode.STATUS_APP_MANDATORY_UPDATE.getCode());
                        event.setGenericData(bundle);

                        app.getEventBus().post(event);
                        dialog.dismiss();
                        break;
                }
            }
        });
        // Shown under the same tag that the lookup above searches for.
        dialog.show(getSupportFragmentManager(), CUSTOM_DIALOG_FRAGMENT);
    }
}
