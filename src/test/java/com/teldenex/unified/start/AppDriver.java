package com.teldenex.unified.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inspector.WindowInspector;
import android.webkit.CookieManager;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.teldenex.umw.stub.UmwServer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

/**
 * The phone's screen and touch for the app under Robolectric (NATIVE graphics, w360dp-h640dp-xhdpi), with the backend
 * stand-in running: starts the launcher activity, follows every activity the app starts or finishes, types, taps and
 * goes back as a user does, then runs the app until its screen is quiet. Verbose (the start command, or -Dapp.verbose)
 * it prints and draws (target/screens) each screen it leaves. Used by AppRunner and the job tests.
 */
public class AppDriver {

    /**
     * Timing in ms. One settle step advances app time by TICK; the screen counts as quiet after
     * QUIET of app time (30 steps) and REST of real time without change; DEADLINE is real time
     * beyond atLeast; PACE is the real-time sleep between steps.
     */
    private static final long TICK = 50, QUIET = 1500, REST = 300, PACE = 5, DEADLINE = 30000;

    /** An activity of the task, bottom to top. */
    private static class Screen {
        /**
         * caller is set only for activities started for a result, and it gets that result when
         * this one finishes; stopped tells destroy and back whether stop/restart still have to
         * run.
         */
        ActivityController<? extends Activity> controller;
        Activity activity;
        Intent intent;
        Screen caller;
        boolean stopped;
    }

    private final List<Screen> task = new ArrayList<>();
    private final File dir = new File("target/screens");
    private Activity last;
    private int shots, toasts;
    private String shown = "";
    private final boolean verbose;
    private UmwServer server;
    /**
     * Filled once per JVM by state() and reused by every later start().
     */
    private static List<Field> state;
    /**
     * Created once at the display's size on the first redraw; only dirty windows are drawn into
     * it.
     */
    private Canvas frame;

    /** For tests: silent unless -Dapp.verbose=true. */
    public AppDriver() {
        this(Boolean.getBoolean("app.verbose"));
    }

    AppDriver(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * A new process (the app's own objects kept in static fields go: its singletons, its last navigation events), the
     * backend stand-in, the phone's ANDROID_ID and USE_FINGERPRINT (a normal permission: the phone grants it at install),
     * then the launcher activity (its first screen, not yet settled).
     * Needs lazyApplication=ON (robolectric.properties), so that the application is made after the reset.
     */
    public void start() throws Exception {
        // This must run before getApplication() below creates the application, so the app builds
        // its singletons afresh.
        for (Field field : state()) {
            field.set(null, null);
        }
        // A new server per start gives every test the same initial backend data.
        server = new UmwServer();
        server.start(UmwServer.PORT);
        Context app = RuntimeEnvironment.getApplication();
        // Android makes the manifest's content providers as the process starts, Robolectric only on a first query:
        // Picasso's keeps the context that Picasso.get() needs.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // A fixed ANDROID_ID, so the app reads the same device id in every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c4f9b2d7e31");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        // requestCode -1: the launcher activity has no caller to receive a result.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
    }

    /** Stops the backend stand-in. */
    public void stop() {
        server.stop();
    }

    /** The static fields of the app's classes (target/classes) that hold the app's own objects. */
    private static List<Field> state() throws Exception {
        if (state == null) {
            List<String[]> names = new ArrayList<>();
            try (Stream<Path> files = Files.walk(Paths.get("target", "classes", "com", "teldenex"))) {
                // Walks every .class file under target/classes/com/teldenex; the stream is closed
                // by the try.
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    ClassReader type = new ClassReader(Files.readAllBytes(file));
                    type.accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
                            // Keeps fields that are static but not final (final ones cannot be set
                            // to null) whose type is a class under com.teldenex; primitives,
                            // arrays and other types are left alone.
                            if ((access & (Opcodes.ACC_STATIC | Opcodes.ACC_FINAL)) == Opcodes.ACC_STATIC && descriptor.startsWith("Lcom/teldenex/")) {
                                names.add(new String[] {type.getClassName().replace('/', '.'), name});
                            }
                            // Returning null skips the field's annotations and attributes.
                            return null;
                        }
                    }, ClassReader.SKIP_CODE);
                }
            }
            state = new ArrayList<>();
            for (String[] name : names) {
                // initialize=false finds the field without running the class's static initializer.
                state.add(Class.forName(name[0], false, AppDriver.class.getClassLoader()).getDeclaredField(name[1]));
                // setAccessible is needed because many of these fields are private.
                state.get(state.size() - 1).setAccessible(true);
            }
        }
        return state;
    }

    /** Types into a text field (its id name, or #N: the Nth text field of the screen), then lets the app settle. */
    public void type(String what, String text) throws Exception {
        key(what, text);
        settle();
    }

    /** Taps a view by its id name or visible text, then lets the app settle. */
    public void tap(String what) throws Exception {
        touch(what);
        settle();
    }

    public void back() throws Exception {
        backKey();
        settle();
    }

    /**
     * Taps the toolbar's navigation button, the hamburger (it has neither id nor text), lets the app settle and checks
     * that the side menu is open (on a pushed screen that button is the up arrow: it goes back instead).
     */
    public void openMenu() throws Exception {
        List<View> views = new ArrayList<>();
        // The views are collected before the click; the DrawerLayout found among them is queried
        // again for its live state after settling.
        collect(top().activity.getWindow().getDecorView(), views);
        for (View view : views) {
            // The hamburger is recognised by its drawable being the toolbar's navigation icon, the
            // same object.
            if (view instanceof ImageButton && view.getParent() instanceof Toolbar
                    && ((ImageButton) view).getDrawable() == ((Toolbar) view.getParent()).getNavigationIcon()) {
                view.performClick();
                settle();
                break;
            }
        }
        for (View view : views) {
            if (view instanceof DrawerLayout && ((DrawerLayout) view).isDrawerOpen(GravityCompat.START)) {
                return;
            }
        }
        // A tap that went back, or no button at all, ends here.
        throw new AssertionError("No side menu opened on " + activity() + " / " + topFragment());
    }

    /** Runs the app until its screen has been quiet a while. */
    public void settle() throws Exception {
        settle(0, true);
    }

    /** The steps of start/login.steps: the login options (when shown), the form, the teaser after it, home's location permission. */
    public void logIn(String user, String password) throws Exception {
        // The options screen appears only on some starts; the form is reached either way.
        if ("LoginOptionFragment".equals(topFragment())) {
            tap("Log in with username and password");
        }
        // Each step fails if its view is missing, so this order must match the app's flow: form,
        // teaser, then the location permission dialog answered by ask().
        type("#1", user);
        type("#2", password);
        tap("Log in");
        tap("teaser_skip_btn");
        tap("Allow");
    }

    /** The top activity's simple name; null when the app has closed. */
    public String activity() {
        return task.isEmpty() ? null : top().activity.getClass().getSimpleName();
    }

    /** The simple name of the fragment on top of the top activity (see title), else null. */
    public String topFragment() {
        Fragment fragment = task.isEmpty() ? null : topFragment(top().activity);
        return fragment == null ? null : fragment.getClass().getSimpleName();
    }

    /** The view on the screen with this id name or visible text, as tap finds it. */
    public View view(String what) {
        return find(what, false);
    }

    /** The texts of the window on top (a dialog, else the activity), each as printed: "#N @id hint: [text]", "( button ) @id"... */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (!task.isEmpty()) {
            // Only the top window is read, so an open dialog hides the activity's texts.
            List<View> windows = windows();
            for (String line : lines(windows.get(windows.size() - 1))) {
                // Trimmed of the three-space indent that describe() adds.
                out.add(line.trim());
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- time and activities

    /**
     * Runs the main looper in steps of app time until atLeast ms of it have passed and, if quiet, the screen has been
     * still (no change, nothing loading) for QUIET ms of app time and REST ms of real time (the network's).
     */
    void settle(long atLeast, boolean quiet) throws Exception {
        // calm and calmTime mark the last change in real and app time; time counts app time from
        // the call.
        long now = System.currentTimeMillis(), start = now, calm = now, time = 0, calmTime = 0;
        String before = signature();
        // This returns at once once the app has closed.
        while (!task.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(TICK, TimeUnit.MILLISECONDS);
            time += TICK;
            // Redrawing before comparing lets drawers and scrollers move, because they advance as
            // they are drawn.
            redraw();
            boolean moved = follow();
            String after = task.isEmpty() ? "" : signature();
            now = System.currentTimeMillis();
            if (moved || !after.equals(before) || busy()) {
                calm = now;
                calmTime = time;
                before = after;
            }
            // settle() is settle(0, true): it returns after at least 1500 ms of app time and 300
            // ms of real time with no change; with quiet false it returns as soon as atLeast ms of
            // app time have passed.
            if (time >= atLeast && (!quiet || time - calmTime >= QUIET && now - calm >= REST)) {
                return;
            }
            // For example, atLeast 0 gives up after 30 s of real time and prints "(still busy
            // after 30 s)".
            if (now - start >= atLeast + DEADLINE) {
                print("   (still busy after " + DEADLINE / 1000 + " s)");
                return;
            }
            Thread.sleep(PACE);
        }
    }

    /** As the phone's screen does: draws the windows that changed (a drawer or a scroller moves as it is drawn). */
    private void redraw() {
        if (task.isEmpty()) {
            return;
        }
        if (frame == null) {
            DisplayMetrics display = top().activity.getResources().getDisplayMetrics();
            frame = new Canvas(Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888));
        }
        for (View window : windows()) {
            if (window.isDirty()) {
                window.draw(frame);
            }
        }
    }

    private List<IntentForResult> started() {
        List<IntentForResult> started = new ArrayList<>();
        // Drains every intent started for a result; add(0) puts each one taken ahead of the
        // earlier ones, so the list is reversed from the order the shadow hands them out.
        for (IntentForResult next; (next = shadowOf(last).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        // Draining the plain list keeps it from growing across calls.
        while (shadowOf(last).getNextStartedActivity() != null) {
            // the same intents, logged twice
        }
        return started;
    }

    /** Opens the activities the app started since the last look and closes those that finished. */
    private boolean follow() throws Exception {
        boolean moved = false;
        // again after opening: an activity may start the next one while it is set up
        for (List<IntentForResult> started = started(); !started.isEmpty(); started = started()) {
            for (IntentForResult next : started) {
                open(next.intent, next.requestCode);
            }
            moved = true;
        }
        // Top down; finish() may resume the screen below and run app code that finishes more
        // screens, so i is checked against the current size.
        for (int i = task.size() - 1; i >= 0; i--) {
            if (i < task.size() && task.get(i).activity.isFinishing()) {
                finish(task.get(i));
                moved = true;
            }
        }
        return moved;
    }

    private void open(Intent intent, int requestCode) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A permission request becomes ask()'s dialog over the asking activity, not a new screen.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            ask(intent);
            return;
        }
        ComponentName name = intent.getComponent();
        // An implicit intent is resolved against the package manager; if nothing answers, name
        // stays null.
        if (name == null) {
            ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
            name = found == null ? null : new ComponentName(found.activityInfo.packageName, found.activityInfo.name);
        }
        // Other apps (dialler, browser, system settings) are not run: the intent is only printed
        // and the app stays where it is.
        if (name == null || !name.getPackageName().equals(app.getPackageName())) {
            print("   (leaves the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> type = Class.forName(name.getClassName()).asSubclass(Activity.class);
        int flags = intent.getFlags(), same = -1;
        // launchMode singleTop from the manifest acts like the flag.
        if (app.getPackageManager().getActivityInfo(name, 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP) {
            flags |= Intent.FLAG_ACTIVITY_SINGLE_TOP;
        }
        // same is the highest index of an activity of this class, or -1.
        for (int i = 0; i < task.size(); i++) {
            if (task.get(i).activity.getClass() == type) {
                same = i;
            }
        }
        List<Screen> gone = new ArrayList<>();
        Screen reuse = null;
        // CLEAR_TASK counts only together with NEW_TASK, then every screen goes.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            gone.addAll(task);
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && same >= 0) {
            // CLEAR_TOP removes everything above the match; the match itself is reused under
            // SINGLE_TOP, otherwise it is recreated.
            gone.addAll(task.subList(same + 1, task.size()));
            if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                reuse = task.get(same);
            } else {
                gone.add(task.get(same));
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && same >= 0 && same == task.size() - 1) {
            reuse = task.get(same);
        }
        Screen previous = top();
        if (previous != null) {
            // Android's order: the old screen pauses, the new one is created and resumed, then the
            // old one stops.
            leave(previous);
        }
        if (reuse == null) {
            Screen screen = new Screen();
            screen.intent = intent;
            // Only an activity started for a result (requestCode ≥ 0) gets a caller to answer.
            screen.caller = requestCode >= 0 ? previous : null;
            screen.controller = Robolectric.buildActivity(type, intent);
            screen.activity = last = screen.controller.get();
            task.add(screen);
            print("-> " + type.getSimpleName());
            screen.controller.setup().windowFocusChanged(true);
        }
        // A screen that is going, or is being reused, is not stopped here; destroy stops one that
        // is going.
        if (previous != null && !gone.contains(previous) && previous != reuse) {
            stop(previous);
        }
        for (Screen screen : gone) {
            screen.activity.finish();
            task.remove(screen);
            destroy(screen);
        }
        // A reused screen was paused above; it gets the intent through onNewIntent, then resumes.
        if (reuse != null) {
            reuse.controller.newIntent(intent);
            back(reuse);
        }
    }

    /** Closes a finished activity the way Android does: the result to its caller, then the one below it back. */
    private void finish(Screen screen) throws Exception {
        boolean top = screen == top();
        if (top) {
            leave(screen);
        }
        task.remove(screen);
        // The result is sent before the screen below resumes, so onActivityResult runs before
        // onResume, as on Android.
        if (screen.caller != null && task.contains(screen.caller)) {
            shadowOf(screen.caller.activity).receiveResult(screen.intent, shadowOf(screen.activity).getResultCode(),
                    shadowOf(screen.activity).getResultIntent());
        }
        if (top && !task.isEmpty()) {
            back(top());
        }
        destroy(screen);
        if (task.isEmpty()) {
            print("-- the app has closed");
        }
    }

    /** The screen as last seen (when it changed since it was printed), then it loses focus and pauses. */
    private void leave(Screen screen) throws Exception {
        // The screen is printed only when verbose and when it changed since it was last printed.
        if (verbose && !signature().equals(shown)) {
            shot(null);
        }
        screen.controller.windowFocusChanged(false).pause();
    }

    private void destroy(Screen screen) {
        if (!screen.stopped) {
            stop(screen);
        }
        screen.controller.destroy();
        print("x  " + screen.activity.getClass().getSimpleName());
    }

    private void stop(Screen screen) {
        // State is saved after stop, in the order the app expects.
        screen.controller.stop().saveInstanceState(new Bundle());
        // Hidden, because collect() skips views that are not VISIBLE.
        screen.activity.getWindow().getDecorView().setVisibility(View.INVISIBLE);
        screen.stopped = true;
    }

    private void back(Screen screen) {
        if (screen.stopped) {
            screen.controller.restart();
            screen.stopped = false;
        }
        // visible() shows the window again after stop hid it.
        screen.controller.resume().visible().windowFocusChanged(true);
        print("<- " + screen.activity.getClass().getSimpleName());
    }

    /** The system's permission dialog over the activity that asks; the answer goes back to it as Android sends it. */
    private void ask(Intent request) {
        Application app = RuntimeEnvironment.getApplication();
        Screen screen = top();
        // The short names are listed, for example android.permission.READ_PHONE_STATE gives
        // READ_PHONE_STATE.
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        StringBuilder list = new StringBuilder();
        for (String name : names) {
            list.append(list.length() == 0 ? "" : ", ").append(name.substring(name.lastIndexOf('.') + 1));
        }
        // Both buttons share this listener; button tells which one was tapped, and every asked
        // permission gets the same answer.
        DialogInterface.OnClickListener answer = (dialog, button) -> {
            int[] results = new int[names.length];
            Arrays.fill(results, button == DialogInterface.BUTTON_POSITIVE ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // Granted or denied on the application first, so a checkSelfPermission in the app's
            // result handler already sees the answer.
            if (button == DialogInterface.BUTTON_POSITIVE) {
                shadowOf(app).grantPermissions(names);
            } else {
                shadowOf(app).denyPermissions(names);
            }
            // The answer travels as a result carrying the names and the grant results.
            answered(screen, request, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        };
        new android.app.AlertDialog.Builder(screen.activity)
                .setMessage("Allow " + app.getPackageManager().getApplicationLabel(app.getApplicationInfo()) + " to use " + list + "?")
                .setPositiveButton("Allow", answer).setNegativeButton("Don't allow", answer)
                .setOnCancelListener(dialog -> answered(screen, request, Activity.RESULT_CANCELED, null)).show();
        // The dialog takes focus, so the activity pauses until answered() resumes it.
        screen.controller.windowFocusChanged(false).pause();
    }

    private void answered(Screen screen, Intent request, int resultCode, Intent result) {
        shadowOf(screen.activity).receiveResult(request, resultCode, result);
        screen.controller.resume().windowFocusChanged(true);
    }

    private Screen top() {
        return task.isEmpty() ? null : task.get(task.size() - 1);
    }

    // ---------------------------------------------------------------- touch

    private void key(String what, String text) {
        // field=true lets "#N" pick the Nth text field.
        View field = find(what, true);
        if (!(field instanceof EditText)) {
            throw new AssertionError(what + " is not a text field");
        }
        if (!field.isEnabled()) {
            print("   (" + what + " is disabled: nothing is typed)");
            return;
        }
        // as the keyboard does: the field takes focus, its text is selected and replaced key by key
        field.requestFocus();
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        // The whole current text is selected, so the first key replaces it.
        keyboard.setSelection(0, ((EditText) field).length());
        // Stepping by code points keeps characters outside the BMP whole; each one is committed as
        // one key, so text watchers see every key.
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            keyboard.commitText(new String(Character.toChars(text.codePointAt(i))), 1);
        }
    }

    private void touch(String what) {
        View view = find(what, false);
        while (true) {
            ViewParent parent = view.getParent();
            // A RecyclerView row counts as the target even when it is not clickable itself.
            if (view.isClickable() || parent instanceof RecyclerView) {
                if (!view.isEnabled()) {
                    print("   (" + what + " is disabled: the tap does nothing)");
                } else {
                    view.performClick();
                }
                return;
            }
            // ListView-style items are tapped through performItemClick; a spinner's shown item is
            // not, so the walk goes on to the spinner, which opens.
            if (parent instanceof AdapterView && !(parent instanceof AbsSpinner)) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            // The root was reached and nothing on the way takes a tap.
            if (!(parent instanceof View)) {
                throw new AssertionError("Nothing to tap at " + what);
            }
            view = (View) parent;
        }
    }

    /** Back goes to the window on top: a dialog of the activity, else the activity. */
    private void backKey() {
        List<View> windows = windows();
        View window = windows.get(windows.size() - 1);
        // Back on the activity's own window goes to onBackPressed; a dialog gets the key as a down
        // and up pair.
        if (window == top().activity.getWindow().getDecorView()) {
            top().activity.onBackPressed();
        } else {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /**
     * A shown view of the window on top: by id name, by number among the text fields ("#2") or by its text;
     * the first match in screen order. Lists are scrolled down, as a user swipes, until it shows.
     */
    private View find(String what, boolean field) {
        while (true) {
            List<View> views = new ArrayList<>();
            List<View> windows = windows();
            collect(windows.get(windows.size() - 1), views);
            // "#N" counts EditTexts in screen order within the top window, the same numbering
            // texts() prints.
            if (field && what.matches("#\\d+")) {
                int n = Integer.parseInt(what.substring(1));
                for (View view : views) {
                    if (view instanceof EditText && --n == 0) {
                        return view;
                    }
                }
            }
            Activity activity = top().activity;
            int id = activity.getResources().getIdentifier(what, "id", activity.getPackageName());
            // An id name missing from the app is tried among the platform's ids; 0 means neither
            // has it.
            id = id != 0 ? id : activity.getResources().getIdentifier(what, "id", "android");
            for (View view : views) {
                if (id != 0 && view.getId() == id) {
                    return view;
                }
            }
            // Exact text is tried first, then case-insensitive text, so "Top-up" prefers an exact
            // match over a looser one.
            for (boolean exact : new boolean[] {true, false}) {
                for (View view : views) {
                    CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
                    if (text != null && (exact ? text.toString().trim().equals(what) : text.toString().trim().equalsIgnoreCase(what))) {
                        return view;
                    }
                }
            }
            // The loop ends when no list can scroll further.
            if (!scroll(views)) {
                throw new AssertionError("No " + what + " on the screen");
            }
        }
    }

    /** Swipes each list (its rows are made as they come into view) down by most of its height; false if none moved. */
    private static boolean scroll(List<View> views) {
        boolean moved = false;
        for (View view : views) {
            if ((view instanceof AbsListView || view instanceof RecyclerView) && view.canScrollVertically(1)) {
                // Three quarters of the height, so a 1000 px list moves 750 px and the last
                // quarter stays in sight.
                if (view instanceof AbsListView) {
                    ((AbsListView) view).scrollListBy(view.getHeight() * 3 / 4);
                } else {
                    view.scrollBy(0, view.getHeight() * 3 / 4);
                }
                moved = true;
            }
        }
        return moved;
    }

    /** The shown views, in screen order; an open side drawer hides the content under it. */
    private static void collect(View view, List<View> out) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        // While a drawer is out, only children with a gravity (the drawers) are walked; the
        // content, with NO_GRAVITY, is left out.
        boolean drawer = view instanceof DrawerLayout && (((DrawerLayout) view).isDrawerVisible(GravityCompat.START)
                || ((DrawerLayout) view).isDrawerVisible(GravityCompat.END));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (!drawer || ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY) {
                    collect(child, out);
                }
            }
        }
    }

    /** What a web page does: GET the URL, or POST its form; a cookie the answer sets goes to the CookieManager. The answer's body. */
    public static String http(String url, String form) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            page.setDoOutput(true);
            // The form is written before any header is read, because reading a header sends the
            // request.
            page.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        if (page.getHeaderField("Set-Cookie") != null) {
            // The cookie goes to the CookieManager, so the app's web view can send it later.
            CookieManager.getInstance().setCookie(url, page.getHeaderField("Set-Cookie"));
        }
        // A 4xx or 5xx answer makes getInputStream throw.
        return new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The phone's web view: a page it is given finishes loading (Robolectric's only records it). For @Config(shadows). */
    @Implements(android.webkit.WebView.class)
    public static class PageLoadingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url) {
            // The client callbacks run before the load is recorded, so the app's onPageFinished
            // fires as on a phone.
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url);
        }

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /** Runs the app until a request the test sent has its answer (or error) in result; that, or null. */
    public Object await(AtomicReference<Object> result) throws Exception {
        // At most 20 settles, each at least 1500 ms of app time; the result is null if nothing
        // came.
        for (int i = 0; i < 20 && result.get() == null; i++) {
            settle();
        }
        return result.get();
    }

    /** The web view shown on the screen, or null: this host draws no web pages, so tests read what it was given. */
    public android.webkit.WebView webView() {
        List<View> views = new ArrayList<>();
        // The web view is searched in every shown window, not only the top one.
        for (View window : windows()) {
            collect(window, views);
        }
        for (View view : views) {
            if (view instanceof android.webkit.WebView) {
                return (android.webkit.WebView) view;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- screen

    /** The shown windows of the top activity, its own first, then its dialogs in the order they opened. */
    private List<View> windows() {
        Activity activity = top().activity;
        View decor = activity.getWindow().getDecorView();
        List<View> out = new ArrayList<>();
        out.add(decor);
        // Every window root in the process, filtered to the visible, attached ones whose context
        // leads back to this activity.
        for (View root : WindowInspector.getGlobalWindowViews()) {
            if (root != decor && root.getVisibility() == View.VISIBLE && root.isAttachedToWindow() && ownedBy(root, activity)) {
                out.add(root);
            }
        }
        return out;
    }

    private static boolean ownedBy(View root, Activity activity) {
        // A dialog's context wraps the activity, so the ContextWrapper chain is followed down to
        // it.
        for (Context context = root.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context == activity) {
                return true;
            }
        }
        return false;
    }

    private String signature() {
        if (task.isEmpty()) {
            return "";
        }
        // Title plus every window's lines: any change here counts as the screen moving in
        // settle().
        StringBuilder out = new StringBuilder(title(top().activity));
        for (View window : windows()) {
            out.append(dialog(window));
            for (String line : lines(window)) {
                out.append('\n').append(line);
            }
        }
        return out.toString();
    }

    private static List<String> lines(View window) {
        List<View> views = new ArrayList<>();
        collect(window, views);
        List<String> out = new ArrayList<>();
        // The counter is shared by all views of one window, so "#N" restarts at 1 in each window,
        // as in find().
        int[] fields = {0};
        for (View view : views) {
            String line = describe(view, fields);
            if (line != null) {
                out.add(line);
            }
        }
        return out;
    }

    /** Something loads: an indeterminate progress bar, or a dialog with nothing to tap (the app's "Loading…"). */
    private boolean busy() {
        List<View> windows = task.isEmpty() ? new ArrayList<View>() : windows();
        for (View window : windows) {
            List<View> views = new ArrayList<>();
            collect(window, views);
            // The activity's own window never counts as loading; a dialog does when none of its
            // shown views is clickable.
            boolean wait = window != windows.get(0);
            for (View view : views) {
                if (view instanceof ProgressBar && ((ProgressBar) view).isIndeterminate()) {
                    return true;
                }
                wait &= !view.isClickable();
            }
            if (wait) {
                return true;
            }
        }
        return false;
    }

    /** Prints the activity, the fragment on top and the texts of the screen, and draws it to target/screens/NN-name.png. */
    public void shot(String name) throws Exception {
        if (task.isEmpty()) {
            return;
        }
        String text = signature();
        String title = name == null ? top().activity.getClass().getSimpleName() : name;
        dir.mkdirs();
        // For example, the 3rd shot of "Main Activity!" is saved as 03-Main-Activity.png.
        File png = new File(dir, String.format("%02d-%s.png", ++shots, title.replaceAll("[^A-Za-z0-9]+", "-").replaceAll("^-|-$", "")));
        // The appended newline guarantees one to replace, so the png path ends the first (title)
        // line.
        System.out.println("== " + (text + "\n").replaceFirst("\n", "   " + png.getPath() + "\n").trim());
        // Only a toast shown since the last shot is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        shown = text;
        DisplayMetrics display = top().activity.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // frame starts as the whole screen, where the activity's own window is drawn; each dialog
        // gets its own rect from Gravity.apply.
        Rect frame = new Rect(0, 0, display.widthPixels, display.heightPixels), screen = new Rect(frame);
        List<View> windows = windows();
        for (View window : windows) {
            // a dialog or popup window where the window manager puts it: by its gravity and offsets, over a dim
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window != windows.get(0)) {
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // A dim of 0.6, for example, becomes alpha 153 over what is already drawn.
                    canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
                }
                Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), screen, params.x, params.y, frame);
            }
            canvas.save();
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The activity and the fragment on top. */
    private static String title(Activity activity) {
        Fragment top = topFragment(activity);
        return activity.getClass().getSimpleName() + (top == null ? "" : " / " + top.getClass().getSimpleName());
    }

    /** The fragment on top of the activity's page container (else its last visible one). */
    private static Fragment topFragment(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        int container = activity.getResources().getIdentifier("page_container", "id", activity.getPackageName());
        // An empty or missing page_container falls back to the last visible non-dialog fragment.
        Fragment top = container == 0 ? null : fragments.findFragmentById(container);
        for (Fragment fragment : top == null ? fragments.getFragments() : new ArrayList<Fragment>()) {
            if (fragment.isVisible() && !(fragment instanceof DialogFragment)) {
                top = fragment;
            }
        }
        return top;
    }

    private String dialog(View window) {
        if (window == top().activity.getWindow().getDecorView()) {
            return "";
        }
        String name = top().activity instanceof FragmentActivity
                ? dialogFragment(((FragmentActivity) top().activity).getSupportFragmentManager(), window) : null;
        return "\n   -- dialog" + (name == null ? "" : " " + name) + " --";
    }

    private static String dialogFragment(FragmentManager fragments, View window) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().getWindow().getDecorView() == window) {
                return fragment.getClass().getSimpleName();
            }
            // Child fragment managers are searched too, for dialogs opened by nested fragments.
            String child = fragment.isAdded() ? dialogFragment(fragment.getChildFragmentManager(), window) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** One line for a view that shows text: fields with their number and hint, buttons, check boxes, texts. */
    private static String describe(View view, int[] fields) {
        if (!(view instanceof TextView)) {
            return null;
        }
        TextView textView = (TextView) view;
        // Multi-line text becomes one line with " / " between its parts.
        String text = textView.getText().toString().trim().replaceAll("\\s*\n\\s*", " / ");
        String id = "";
        if (view.getId() != View.NO_ID && (view instanceof EditText || view instanceof Button)) {
            try {
                // Generated ids have no resource entry and throw, so those views show no id.
                id = " @" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        String state = view.isEnabled() ? "" : " (disabled)";
        if (view instanceof EditText) {
            CharSequence hint = textView.getHint();
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                // The hint of an enclosing TextInputLayout replaces the field's own hint.
                if (parent instanceof TextInputLayout && ((TextInputLayout) parent).getHint() != null) {
                    hint = ((TextInputLayout) parent).getHint();
                    break;
                }
            }
            if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                // Password text is masked one "*" per character, so passwords never appear in
                // output.
                text = text.replaceAll(".", "*");
            }
            // fields is incremented before use: the first field is "#1".
            return "   #" + ++fields[0] + id + " " + (hint == null ? "" : hint + ": ") + "[" + text + "]" + state;
        }
        // CompoundButton must be tested before Button, which it extends.
        if (view instanceof CompoundButton) {
            return "   [" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] " + text + id + state;
        }
        if (view instanceof Button) {
            return "   ( " + text + " )" + id + state;
        }
        return text.isEmpty() ? null : "   " + text;
    }

    private void print(String line) {
        if (verbose) {
            System.out.println(line);
        }
    }
}
