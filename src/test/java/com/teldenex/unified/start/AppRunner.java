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
import android.support.v7.widget.RecyclerView;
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
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldenex.umw.stub.UmwServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): the phone's screen and touch for the app under Robolectric, with the backend stand-in
 * running. Starts the launcher activity, follows every activity the app starts or finishes, prints and draws each
 * screen (target/screens), and plays the steps of the file named by -Dsteps: type, tap, back, wait, shot.
 * Not a test: surefire runs it only in the start profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    private static final long TICK = 50, QUIET = 1500, DEADLINE = 30000;

    /** An activity of the task, bottom to top. */
    private static class Screen {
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

    @Test
    public void run() throws Exception {
        UmwServer server = new UmwServer();
        server.start(UmwServer.PORT);
        try {
            dir.mkdirs();
            for (File old : dir.listFiles()) {
                old.delete();
            }
            Context app = RuntimeEnvironment.getApplication();
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c4f9b2d7e31");
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
            settle(0, true);
            show(null);
            String steps = System.getProperty("steps", "");
            for (String line : steps.isEmpty() ? new ArrayList<String>() : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (task.isEmpty()) {
                    throw new AssertionError("The app has closed; steps left from: " + line);
                }
                step(line);
            }
        } finally {
            server.stop();
        }
    }

    private void step(String line) throws Exception {
        System.out.println("> " + line);
        String[] word = line.split("\\s+", 3);
        String arg = line.substring(word[0].length()).trim();
        switch (word[0]) {
            case "type":
                type(word[1], word.length > 2 ? word[2] : "");
                settle(0, true);
                break;
            case "tap":
                tap(arg);
                settle(0, true);
                break;
            case "back":
                back();
                settle(0, true);
                break;
            case "wait":
                settle(Long.parseLong(arg), false);
                break;
            case "shot":
                show(arg);
                return;
            default:
                throw new AssertionError("Unknown step: " + line);
        }
        show(line);
    }

    // ---------------------------------------------------------------- time and activities

    /** Runs the main looper in small steps of fake and real time until the screen has been quiet a while. */
    private void settle(long atLeast, boolean quiet) throws Exception {
        long start = System.currentTimeMillis(), calm = start;
        String before = signature();
        while (!task.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(TICK, TimeUnit.MILLISECONDS);
            boolean moved = follow();
            String now = task.isEmpty() ? "" : signature();
            long time = System.currentTimeMillis();
            if (moved || !now.equals(before) || busy()) {
                calm = time;
                before = now;
            }
            if (time - start >= atLeast && (!quiet || time - calm >= QUIET)) {
                return;
            }
            if (time - start >= atLeast + DEADLINE) {
                System.out.println("   (still busy after " + DEADLINE / 1000 + " s)");
                return;
            }
            Thread.sleep(TICK);
        }
    }

    /** Opens the activities the app started since the last look and closes those that finished. */
    private boolean follow() throws Exception {
        List<IntentForResult> started = new ArrayList<>();
        for (IntentForResult next; (next = shadowOf(last).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        while (shadowOf(last).getNextStartedActivity() != null) {
            // the same intents, logged twice
        }
        for (IntentForResult next : started) {
            open(next.intent, next.requestCode);
        }
        boolean moved = !started.isEmpty();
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
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            ask(intent);
            return;
        }
        ComponentName name = intent.getComponent();
        if (name == null) {
            ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
            name = found == null ? null : new ComponentName(found.activityInfo.packageName, found.activityInfo.name);
        }
        if (name == null || !name.getPackageName().equals(app.getPackageName())) {
            System.out.println("   (leaves the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> type = Class.forName(name.getClassName()).asSubclass(Activity.class);
        int flags = intent.getFlags(), same = -1;
        for (int i = 0; i < task.size(); i++) {
            if (task.get(i).activity.getClass() == type) {
                same = i;
            }
        }
        List<Screen> gone = new ArrayList<>();
        Screen reuse = null;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            gone.addAll(task);
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && same >= 0) {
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
            leave(previous);
        }
        if (reuse == null) {
            Screen screen = new Screen();
            screen.intent = intent;
            screen.caller = requestCode >= 0 ? previous : null;
            screen.controller = Robolectric.buildActivity(type, intent);
            screen.activity = last = screen.controller.get();
            task.add(screen);
            System.out.println("-> " + type.getSimpleName());
            screen.controller.setup().windowFocusChanged(true);
        }
        if (previous != null && !gone.contains(previous) && previous != reuse) {
            stop(previous);
        }
        for (Screen screen : gone) {
            screen.activity.finish();
            task.remove(screen);
            destroy(screen);
        }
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
        if (screen.caller != null && task.contains(screen.caller)) {
            shadowOf(screen.caller.activity).receiveResult(screen.intent, shadowOf(screen.activity).getResultCode(),
                    shadowOf(screen.activity).getResultIntent());
        }
        if (top && !task.isEmpty()) {
            back(top());
        }
        destroy(screen);
        if (task.isEmpty()) {
            System.out.println("-- the app has closed");
        }
    }

    /** The screen as last seen (when it changed since it was printed), then it loses focus and pauses. */
    private void leave(Screen screen) throws Exception {
        if (!signature().equals(shown)) {
            show(null);
        }
        screen.controller.windowFocusChanged(false).pause();
    }

    private void destroy(Screen screen) {
        if (!screen.stopped) {
            stop(screen);
        }
        screen.controller.destroy();
        System.out.println("x  " + screen.activity.getClass().getSimpleName());
    }

    private void stop(Screen screen) {
        screen.controller.stop().saveInstanceState(new Bundle());
        screen.activity.getWindow().getDecorView().setVisibility(View.INVISIBLE);
        screen.stopped = true;
    }

    private void back(Screen screen) {
        if (screen.stopped) {
            screen.controller.restart();
            screen.stopped = false;
        }
        screen.controller.resume().visible().windowFocusChanged(true);
        System.out.println("<- " + screen.activity.getClass().getSimpleName());
    }

    /** The system's permission dialog over the activity that asks; the answer goes back to it as Android sends it. */
    private void ask(Intent request) {
        Application app = RuntimeEnvironment.getApplication();
        Screen screen = top();
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        StringBuilder list = new StringBuilder();
        for (String name : names) {
            list.append(list.length() == 0 ? "" : ", ").append(name.substring(name.lastIndexOf('.') + 1));
        }
        DialogInterface.OnClickListener answer = (dialog, button) -> {
            int[] results = new int[names.length];
            Arrays.fill(results, button == DialogInterface.BUTTON_POSITIVE ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (button == DialogInterface.BUTTON_POSITIVE) {
                shadowOf(app).grantPermissions(names);
            } else {
                shadowOf(app).denyPermissions(names);
            }
            answered(screen, request, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        };
        new android.app.AlertDialog.Builder(screen.activity)
                .setMessage("Allow " + app.getPackageManager().getApplicationLabel(app.getApplicationInfo()) + " to use " + list + "?")
                .setPositiveButton("Allow", answer).setNegativeButton("Don't allow", answer)
                .setOnCancelListener(dialog -> answered(screen, request, Activity.RESULT_CANCELED, null)).show();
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

    private void type(String what, String text) {
        View field = find(what, true);
        if (!(field instanceof EditText)) {
            throw new AssertionError(what + " is not a text field");
        }
        if (!field.isEnabled()) {
            System.out.println("   (" + what + " is disabled: nothing is typed)");
            return;
        }
        // as the keyboard does: the field takes focus, its text is selected and replaced key by key
        field.requestFocus();
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        keyboard.setSelection(0, ((EditText) field).length());
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            keyboard.commitText(new String(Character.toChars(text.codePointAt(i))), 1);
        }
    }

    private void tap(String what) {
        View view = find(what, false);
        while (true) {
            ViewParent parent = view.getParent();
            if (view.isClickable() || parent instanceof RecyclerView) {
                if (!view.isEnabled()) {
                    System.out.println("   (" + what + " is disabled: the tap does nothing)");
                } else {
                    view.performClick();
                }
                return;
            }
            if (parent instanceof AdapterView && !(parent instanceof AbsSpinner)) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            if (!(parent instanceof View)) {
                throw new AssertionError("Nothing to tap at " + what);
            }
            view = (View) parent;
        }
    }

    /** Back goes to the window on top: a dialog of the activity, else the activity. */
    private void back() {
        List<View> windows = windows();
        View window = windows.get(windows.size() - 1);
        if (window == top().activity.getWindow().getDecorView()) {
            top().activity.onBackPressed();
        } else {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /**
     * A shown view of the window on top: by id name, by number among the text fields ("#2") or by its text;
     * the first match in screen order.
     */
    private View find(String what, boolean field) {
        List<View> views = new ArrayList<>();
        List<View> windows = windows();
        collect(windows.get(windows.size() - 1), views);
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
        for (View view : views) {
            if (id != 0 && view.getId() == id) {
                return view;
            }
        }
        for (boolean exact : new boolean[] {true, false}) {
            for (View view : views) {
                CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
                if (text != null && (exact ? text.toString().trim().equals(what) : text.toString().trim().equalsIgnoreCase(what))) {
                    return view;
                }
            }
        }
        throw new AssertionError("No " + what + " on the screen");
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // ---------------------------------------------------------------- screen

    /** The shown windows of the top activity, its own first, then its dialogs in the order they opened. */
    private List<View> windows() {
        Activity activity = top().activity;
        View decor = activity.getWindow().getDecorView();
        List<View> out = new ArrayList<>();
        out.add(decor);
        for (View root : WindowInspector.getGlobalWindowViews()) {
            if (root != decor && root.getVisibility() == View.VISIBLE && root.isAttachedToWindow() && ownedBy(root, activity)) {
                out.add(root);
            }
        }
        return out;
    }

    private static boolean ownedBy(View root, Activity activity) {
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
        StringBuilder out = new StringBuilder(title(top().activity));
        for (View window : windows()) {
            out.append(dialog(window));
            List<View> views = new ArrayList<>();
            collect(window, views);
            int[] fields = {0};
            for (View view : views) {
                String line = describe(view, fields);
                if (line != null) {
                    out.append('\n').append(line);
                }
            }
        }
        return out.toString();
    }

    private boolean busy() {
        List<View> views = new ArrayList<>();
        for (View window : task.isEmpty() ? new ArrayList<View>() : windows()) {
            collect(window, views);
        }
        for (View view : views) {
            if (view instanceof ProgressBar && ((ProgressBar) view).isIndeterminate()) {
                return true;
            }
        }
        return false;
    }

    /** Prints the activity, the fragment on top and the texts of the screen, and draws it to target/screens. */
    private void show(String name) throws Exception {
        if (task.isEmpty()) {
            return;
        }
        String text = signature();
        String title = name == null ? top().activity.getClass().getSimpleName() : name;
        File png = new File(dir, String.format("%02d-%s.png", ++shots, title.replaceAll("[^A-Za-z0-9]+", "-").replaceAll("^-|-$", "")));
        System.out.println("== " + (text + "\n").replaceFirst("\n", "   " + png.getPath() + "\n").trim());
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        shown = text;
        DisplayMetrics display = top().activity.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect frame = new Rect(0, 0, display.widthPixels, display.heightPixels), screen = new Rect(frame);
        List<View> windows = windows();
        for (View window : windows) {
            // a dialog or popup window where the window manager puts it: by its gravity and offsets, over a dim
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window != windows.get(0)) {
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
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

    /** The activity and the fragment on top of its page container (else its last visible one). */
    private static String title(Activity activity) {
        String title = activity.getClass().getSimpleName();
        if (activity instanceof FragmentActivity) {
            FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
            int container = activity.getResources().getIdentifier("page_container", "id", activity.getPackageName());
            Fragment top = container == 0 ? null : fragments.findFragmentById(container);
            for (Fragment fragment : top == null ? fragments.getFragments() : new ArrayList<Fragment>()) {
                if (fragment.isVisible() && !(fragment instanceof DialogFragment)) {
                    top = fragment;
                }
            }
            if (top != null) {
                title += " / " + top.getClass().getSimpleName();
            }
        }
        return title;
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
        String text = textView.getText().toString().trim().replaceAll("\\s*\n\\s*", " / ");
        String id = "";
        if (view.getId() != View.NO_ID && (view instanceof EditText || view instanceof Button)) {
            try {
                id = " @" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        String state = view.isEnabled() ? "" : " (disabled)";
        if (view instanceof EditText) {
            CharSequence hint = textView.getHint();
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof TextInputLayout && ((TextInputLayout) parent).getHint() != null) {
                    hint = ((TextInputLayout) parent).getHint();
                    break;
                }
            }
            if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                text = text.replaceAll(".", "*");
            }
            return "   #" + ++fields[0] + id + " " + (hint == null ? "" : hint + ": ") + "[" + text + "]" + state;
        }
        if (view instanceof CompoundButton) {
            return "   [" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] " + text + id + state;
        }
        if (view instanceof Button) {
            return "   ( " + text + " )" + id + state;
        }
        return text.isEmpty() ? null : "   " + text;
    }
}
