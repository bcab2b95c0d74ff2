/*
 * Common base for the app's screen fragments: it ties a presenter to the fragment lifecycle, tags
 * an analytics event on creation and a screen on each resume, and implements the view callbacks
 * presenters use for progress, error, update and no-data feedback. Subclasses provide
 * initPresenter and set rootView and app. onResume attaches or creates the presenter, and onStop
 * unregisters from the event bus and stops it. The stopped flag, set in onStop and cleared in
 * onResume, makes the dialog methods and most of the no-data flow return early while the fragment
 * is stopped. Progress calls go to the hosting activity, which must implement IProgressActivity.
 */
package com.teldenex.unified.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.localytics.android.Localytics;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.IProgressActivity;
import com.teldenex.unified.ui.activites.PermissionAskingActivity;
import com.teldenex.unified.ui.configuration.Login.Property;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.IPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements DialogInterface.OnCancelListener,
        IView {

    /**
     * Set by subclasses in onCreateView; onStop reaches the event bus through it and skips that
     * step while it is null.
     */
    UnifiedApp app;
    /**
     * Null until initPresenter assigns it; onResume and onActivityResult call initPresenter while
     * it is still null.
     */
    protected IPresenter presenter;
    /**
     * Saved in onSaveInstanceState and restored in onActivityCreated, so it survives recreation;
     * together with resumed it decides whether onResume reloads through presenter.onCreate.
     */
    protected boolean initialized = false;
    /**
     * Inflated no-data layout, reused by later no-data calls; onResume drops it before a reload.
     */
    protected View noDataView;
    /**
     * True from onStop until the next onResume; the dialog methods return early while it is set.
     */
    protected boolean stopped = false;
    /**
     * Becomes true at the end of the first onResume; setResumed can reset it.
     */
    protected boolean resumed = false;
    protected WeakReference<Activity> activityRef;
    /**
     * Root of the subclass layout; while it is null, showNoData falls back to a toast and
     * showSnackbar does nothing.
     */
    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.logMessage("start =>" + this.getClass().getName());

        Map<String, String> attributes = new HashMap<>();

        // The session's pin-required flag is reported as the "via side nav" attribute and then
        // cleared, so only the first fragment created after the flag was set reports yes.
        if(Session.getInstance().getPinRequired()) {
            attributes.put("via side nav", "yes");
        } else {
            attributes.put("via side nav", "no");
        }

        Session.getInstance().setPinRequired(false);

        String className = getClass().getSimpleName();
        // The event is named after the concrete subclass, so each screen is tagged separately.
        LocalyticsEvents.getInstance().tagLocalyticsEvent(className, getContext(), attributes);
    }

    /***
     * Clears the child fragment manager reference via reflection.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        L.logMessage(this + " detached");

        try {
            // The lookup uses the private field's name in the support Fragment class; if that
            // field is absent or can't be set, the exception is rethrown unchecked and detaching
            // crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField(
                    "mChildFragmentManager");

            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        this.stopped = false;

        String className = getClass().getSimpleName();
        LocalyticsEvents.getInstance().tagScreen(className, getContext());

        // Trace: on the first resume presenter is null, so only initPresenter runs. On a later
        // resume with initialized and resumed both true, the view is re-attached and
        // presenter.onCreate reloads. With initialized false, the presenter only gets onStart.
        if(presenter != null){
            presenter.attachView(this);
                if (initialized && resumed) {
                    noDataView = null;
                    presenter.onCreate();
                } else {
                    presenter.onStart();
                }
        }else{
            initPresenter();
        }
        // Set after the branch, so the first resume can never take the reload path.
        resumed = true;
    }

    // just for fragment view state save
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("initialized", initialized);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // savedInstanceState is null on first creation, so initialized keeps its default false.
        if (savedInstanceState != null) {
            this.initialized = savedInstanceState.getBoolean("initialized", false);
        }
        // Hides the soft keyboard if a view in the activity currently has focus.
        hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        this.stopped = true;

        L.logMessage("onStop() called for " + this);

        // Teardown errors are only printed so that the presenter below still gets onStop.
        try {
            if (app != null) {
                if (app.getEventBus() != null) {
                    app.getEventBus().unregister(this);
                }
            }
            this.activityRef = null;

            hideProgressDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if(presenter != null) {
            presenter.onStop();
        }
    }

    /**
     * Linear scan that returns the first property whose name equals needle ignoring case, or null
     * when none matches; data itself must not be null.
     */
    protected Property findProperty(List<Property> data, String needle) {

        for (Property p : data) {
            if (p.getName().equalsIgnoreCase(needle)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Looks a string resource up by name at runtime. An unknown name yields identifier 0 and
     * getString throws. The exception is then logged to Crashlytics, and a placeholder text
     * containing the name is returned in place of the resource.
     */
    public String getStringByName(String name, String packageName) {
        try {
            return getResources().getString(getResources().getIdentifier(name, "string", packageName));
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            return "wrong identifier - " + name;
        }
    }

    // IView

    @Override
    public void showErrorDialog(String id) {
        // id is used as the message text itself; null or empty falls back to the generic error
        // text. Any CustomDialogFragment found under the "Error Dialog" tag is dismissed first.
        if (this.stopped == true)
            return;

        Fragment errorDialog = getChildFragmentManager().findFragmentByTag("Error Dialog");

        if (errorDialog != null && errorDialog instanceof CustomDialogFragment) {
            ((CustomDialogFragment) errorDialog).dismiss();
        }
        final CustomDialogFragment dialogFragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putString("titletext", getString(R.string.error_dialog_title));

        if (TextUtils.isEmpty(id)) {
            args.putString("messageText", getString(R.string.error_dialog_text));
        } else {
            args.putString("messageText", id);
        }
        args.putInt("button1id", R.string.error_dialog_button);
        dialogFragment.setArguments(args);
        // Non-cancelable, so the single button, which only dismisses, is the way out.
        dialogFragment.setCancelable(false);

        dialogFragment.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int reqTag, int which) {
                dialogFragment.dismiss();
            }
        });

        dialogFragment.show(this.getChildFragmentManager(), "Error");
    }

    @Override
    public void showProgress() {
        // Defaults to the non-transparent progress style.
        showProgress(false);
    }

    @Override
    public void hideProgress() {
        // Each progress method does nothing once the fragment has no activity, and otherwise casts
        // the activity to IProgressActivity.
        if (getActivity() == null) {
            return;
        }

        ((IProgressActivity) getActivity()).hideProgress();
    }

    @Override
    public void showProgress(boolean isTransparent) {
        if (getActivity() == null) {
            return;
        }

        Dialog dialog = ((IProgressActivity) getActivity()).showProgress(isTransparent);
        // The activity may return no dialog. When it returns one, cancelling that dialog runs
        // onCancel below.
        if (dialog != null) {
            dialog.setOnCancelListener(this);
        }
    }

    @Override
    public void showProgressMessage(String message) {
        if (getActivity() == null) {
            return;
        }

        ((IProgressActivity) getActivity()).showProgressWithMessage(message);
    }

    @Override
    public void hideProgressDialog() {
        if (getActivity() == null) {
            return;
        }

        // Also requires the fragment to be added, since onStop calls this during teardown.
        if (this.isAdded()) {
            ((IProgressActivity) getActivity()).hideProgress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result can arrive before onResume has created the presenter, so it is created here
        // first.
        if (presenter == null) {
            initPresenter();
        }

        // Forwards the result to every non-null child fragment so nested fragments that started
        // activities also receive it.
        List<Fragment> fragments = getChildFragmentManager().getFragments();

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null)
                    fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Picks the first path that applies: a toast when there is no root view; retitling the
     * already-inflated no-data view; inflating the layout's no_data_viewstub; or clearing the root
     * container and adding the no_data_error layout to it. If there is no root container either, a
     * toast is shown instead.
     */
    @Override
    public void showNoData(String message) {
        if (rootView == null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            return;
        }

        // Checked after the rootView fallback, so a missing root still shows a toast while
        // stopped.
        if (this.stopped == true)
            return;

        // After the first message the same view is only retitled and made visible again.
        if (noDataView != null) {
            TextView textView = noDataView.findViewById(com.atni.myaccount.gtt.R.id.tv_line_item1);
            textView.setText(message);
            noDataView.setVisibility(View.VISIBLE);

            return;
        }


        ViewGroup rootHolder = null;
        View stub = null;
        ViewStub viewStub = (ViewStub) rootView.findViewById(com.atni.myaccount.gtt.R.id.no_data_viewstub);

        // A ViewStub replaces itself with its layout when inflated, so later lookups find no stub.
        if (viewStub != null) {
            stub = viewStub.inflate();
        } else {
            if (rootView != null) {
                rootHolder = (ViewGroup) ButterKnife.findById(rootView, com.atni.myaccount.gtt.R.id.root);
            } else {
                rootHolder = (ViewGroup) ButterKnife.findById(getActivity(), com.atni.myaccount.gtt.R.id.root);
            }

            // Clearing the root container removes everything the screen showed before the no-data
            // layout is added.
            if (rootHolder != null)
                rootHolder.removeAllViews();

            if (rootHolder == null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            } else {
                if (getActivity() == null)
                    return;

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context
                        .LAYOUT_INFLATER_SERVICE);
                stub = inflater.inflate(com.atni.myaccount.gtt.R.layout.no_data_error, null);
                rootHolder.addView(stub);
            }
        }

        // stub is still null after the toast fallback, so noDataView is only set when a view was
        // actually inflated.
        if (stub != null) {
            TextView textView = (TextView) stub.findViewById(com.atni.myaccount.gtt.R.id.tv_line_item1);
            textView.setText(message);
            this.noDataView = stub;
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDefaultError() {
        // Sends the generic error text through the no-data flow, not through a dialog.
        showNoData(getString(R.string.err_fragment_default));
    }

    /**
     * Only hides the view; it stays in noDataView for reuse by the next message.
     */
    protected void hideNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the same dialog as showErrorDialog but returns early when rootView is null, and shows
     * it through getFragmentManager rather than the child manager.
     */
    @Override
    public void showErrorDialogIfAttached(String message) {
        if (rootView == null)
            return;

        if (this.stopped == true)
            return;

        Fragment errorDialog = getChildFragmentManager().findFragmentByTag("Error Dialog");
        if (errorDialog != null && errorDialog instanceof CustomDialogFragment) {
            ((CustomDialogFragment) errorDialog).dismiss();
        }
        final CustomDialogFragment dialogFragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putString("titletext", getString(R.string.error_dialog_title));

        if (TextUtils.isEmpty(message)) {
            args.putString("messageText", getString(R.string.error_dialog_text));
        } else {
            args.putString("messageText", message);
        }

        args.putInt("button1id", R.string.error_dialog_button);
        dialogFragment.setArguments(args);
        dialogFragment.setCancelable(false);

        dialogFragment.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int reqTag, int which) {
                dialogFragment.dismiss();
            }
        });

        dialogFragment.show(getFragmentManager(), "Error");
    }

    @Override
    public void showSnackbar(String message) {
        if (rootView == null)
            return;
        Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Optional-update prompt with an update button and a cancel button; unlike the error dialogs
     * it stays cancelable.
     */
    @Override
    public void showSoftUpdateDialog(String message) {
        if (this.stopped == true)
            return;

        Fragment errorDialog = getChildFragmentManager().findFragmentByTag("soft update");
        if (errorDialog != null && errorDialog instanceof CustomDialogFragment) {
            ((CustomDialogFragment) errorDialog).dismiss();
        }

        final CustomDialogFragment dialogFragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putString("titletext", getString(R.string.soft_update_title));

        if (TextUtils.isEmpty(message)) {
            args.putString("messageText", getString(R.string.key_softupdate_title));
        } else {
            args.putString("messageText", message);
        }

        args.putInt("button1id", R.string.update_app);
        args.putInt("button3id", R.string.key_cancel);
        dialogFragment.setArguments(args);
        dialogFragment.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {

            @Override
            public void onButtonClicked(int reqTag, int which) {

                Map<String, String> attributes = new HashMap<>();

                // The update button tags action "yes" and opens the store; any other button tags
                // action "no". Tagging happens only when the configuration has an app key.
                if (which == Dialog.BUTTON_POSITIVE) {
                    if (Configuration.getCurrentInstance().hasAppKey()) {
                        attributes.put("action", "yes");
                        attributes.put("type", "optional");
                        Localytics.tagEvent("app update prompt displayed", attributes);
                    }

                    openAppStore();
                } else {
                    if (Configuration.getCurrentInstance().hasAppKey()) {
                        attributes.put("action", "no");
                        attributes.put("type", "optional");
                        Localytics.tagEvent("app update prompt displayed", attributes);
                    }

                }
                dialogFragment.dismiss();
            }
        });

        // Shown under the same tag that is looked up above, so a repeat call dismisses the earlier
        // prompt.
        dialogFragment.show(getChildFragmentManager(), "soft update");

    }

    /**
     * Tries the store app's market URI first and falls back to the web store page when no activity
     * handles it.
     */
    private void openAppStore() {

        final String appPackageName = getActivity().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Runs when the progress dialog from showProgress is cancelled: it posts a NavigationEvent
     * with REMOVE_SELF and this fragment as data on the app's event bus, and does nothing when
     * detached.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (getActivity() == null)
            return;

        NavigationEvent event = new NavigationEvent();
        event.setActionId(NavigationConstants.REMOVE_SELF);
        event.setGenericData(this);
        ((UnifiedApp) getActivity().getApplicationContext()).getEventBus().post(event);
    }

    /**
     * context must be an Activity, because it is cast to one to find the focused view.
     */
    public void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = ((Activity) context).getCurrentFocus();
        //Nothing to hide when no view has focus
        if (view == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the same non-cancelable dialog, with the error title and button, as showErrorDialog,
     * under the "force update" tag; the button only dismisses it.
     */
    @Override
    public void showForceUpdateDialog(String message) {
        if (this.stopped == true)
            return;

        Fragment errorDialog = getChildFragmentManager().findFragmentByTag("Error Dialog");
        if (errorDialog != null && errorDialog instanceof CustomDialogFragment) {
            ((CustomDialogFragment) errorDialog).dismiss();
        }

        final CustomDialogFragment dialogFragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putString("titletext", getString(R.string.error_dialog_title));

        if (TextUtils.isEmpty(message)) {
            args.putString("messageText", getString(R.string.error_dialog_text));
        } else {
            args.putString("messageText", message);
        }

        args.putInt("button1id", R.string.error_dialog_button);
        dialogFragment.setArguments(args);
        dialogFragment.setCancelable(false);

        dialogFragment.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int reqTag, int which) {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getChildFragmentManager(), "force update");
    }

    /**
     * Same flow as showForceUpdateDialog, but the title comes from the caller instead of the error
     * title.
     */
    @Override
    public void showForceUpdateDialogWithTitle(String message, String title) {
        if (this.stopped == true)
            return;

        Fragment errorDialog = getChildFragmentManager().findFragmentByTag("Error Dialog");
        if (errorDialog != null && errorDialog instanceof CustomDialogFragment) {
            ((CustomDialogFragment) errorDialog).dismiss();
        }

        final CustomDialogFragment dialogFragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putString("titletext", title);

        if (TextUtils.isEmpty(message)) {
            args.putString("messageText", getString(R.string.error_dialog_text));
        } else {
            args.putString("messageText", message);
        }

        args.putInt("button1id", R.string.error_dialog_button);
        dialogFragment.setArguments(args);
        dialogFragment.setCancelable(false);

        dialogFragment.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int reqTag, int which) {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getChildFragmentManager(), "force update");
    }

    /**
     * Saved with the instance state; once true, a later resume with resumed also set reloads
     * through presenter.onCreate.
     */
    @Override
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Clearing it makes the next onResume call presenter.onStart instead of reloading.
     */
    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    /**
     * Subclasses create and assign presenter here. The default leaves it null, so onResume calls
     * this again on every resume.
     */
    public void initPresenter(){

    }

    /**
     * Empty hooks for subclasses to override; this class never calls onBackPressed,
     * onDataLoadStart or onDataLoadEnd itself.
     */
    public void onBackPressed(){

    }

    public void onDataLoadStart(){

    }

    public void onDataLoadEnd(){

    }

    @Override
    public void showNoDataAvailable() {
        // Sends a fixed message through the shared no-data flow.
        showNoDataMessage(getString(R.string.no_data_available_message));
    }

    /**
     * Same flow as showNoData; a missing root here also falls back to a
     * toast.
     */
    public void showNoDataMessage(String message) {
        if (rootView == null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            return;
        }

        if (this.stopped == true)
            return;

        if (noDataView != null) {
            TextView textView = noDataView.findViewById(com.atni.myaccount.gtt.R.id.tv_line_item1);
            textView.setText(message);
            noDataView.setVisibility(View.VISIBLE);

            return;
        }


        ViewGroup rootHolder = null;
        View stub = null;
        ViewStub viewStub = (ViewStub) rootView.findViewById(com.atni.myaccount.gtt.R.id.no_data_viewstub);

        if (viewStub != null) {
            stub = viewStub.inflate();
        } else {
            if (rootView != null) {
                rootHolder = (ViewGroup) ButterKnife.findById(rootView, com.atni.myaccount.gtt.R.id.root);
            } else {
                rootHolder = (ViewGroup) ButterKnife.findById(getActivity(), com.atni.myaccount.gtt.R.id.root);
            }

            // Returns right after the toast with noDataView still null, so the next call repeats
            // the lookup.
            if (rootHolder == null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                return;
            }
            rootHolder.removeAllViews();

            if (getActivity() == null)
                return;

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            stub = inflater.inflate(com.atni.myaccount.gtt.R.layout.no_data_error, null);
            rootHolder.addView(stub);
        }

        if (stub != null) {
            TextView textView = stub.findViewById(com.atni.myaccount.gtt.R.id.tv_line_item1);
            textView.setText(message);
            this.noDataView = stub;
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Remembers in a shared-preferences file every permission ever passed here, and starts
     * PermissionAskingActivity when any permission has never been recorded or the system says a
     * rationale should be shown. Example: the first call with a new permission finds it
     * unrecorded, starts the activity and returns true. A later call with no rationale due returns
     * false. The result comes back to onActivityResult with requestCode.
     */
    public boolean requestPermissionsIfNeeded(String[] permissions, int requestCode) {

        SharedPreferences settings = getActivity().getSharedPreferences("asked_permissions", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        boolean displayPermissionDialog = false;

        for (String permission: permissions) {

            // OR-ed across the loop, so one qualifying permission is enough to show the dialog.
            displayPermissionDialog |= ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
            displayPermissionDialog |= !settings.contains(permission);
            // Every permission is marked as asked in this same pass, so the next call finds them
            // recorded.
            editor.putBoolean(permission, true);
        }

        if (displayPermissionDialog) {

            Intent intent = new Intent(getActivity(), PermissionAskingActivity.class);
            // The permissions are joined with commas into a single extra for the asking activity.
            intent.putExtra("extra_permission", StringUtils.join(",", permissions));
            startActivityForResult(intent, requestCode);
        }

        // commit writes to disk synchronously, and it runs even when no dialog is started.
        editor.commit();
        return displayPermissionDialog;
    }
}
