package com.teldenex.unified.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * The start command (README): the app under Robolectric through AppDriver, the phone's screen and touch, with the
 * backend stand-in running. Prints and draws each screen (target/screens) and plays the steps of the file named by
 * -Dsteps: type, tap, back, wait, shot. Not a test: surefire runs it only in the start profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppRunner {

    private final AppDriver app = new AppDriver(true);

    @Test
    public void run() throws Exception {
        File dir = new File("target/screens");
        // Empties target/screens first so it holds only this run's screens.
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        app.start();
        try {
            app.settle();
            // The first screen, taken before any step runs.
            app.shot(null);
            String steps = System.getProperty("steps", "");
            // Without -Dsteps the list is empty, so only the first screen is taken.
            for (String line : steps.isEmpty() ? new ArrayList<String>() : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // A step may close the app. Any steps still left then fail, naming the first of
                // them.
                if (app.activity() == null) {
                    throw new AssertionError("The app has closed; steps left from: " + line);
                }
                step(line);
            }
        } finally {
            // Stops the app even when a step throws.
            app.stop();
        }
    }

    private void step(String line) throws Exception {
        System.out.println("> " + line);
        // At most three words, so the typed text keeps its spaces. For example, "type user my
        // name" gives field "user" and text "my name". For the other steps, arg is everything
        // after the step word.
        String[] word = line.split("\\s+", 3);
        String arg = line.substring(word[0].length()).trim();
        switch (word[0]) {
            case "type":
                app.type(word[1], word.length > 2 ? word[2] : "");
                break;
            case "tap":
                app.tap(arg);
                break;
            case "back":
                app.back();
                break;
            case "wait":
                app.settle(Long.parseLong(arg), false);
                break;
            case "shot":
                app.shot(arg);
                // Returns so that a shot step doesn't also take the shot named by its line below.
                return;
            default:
                throw new AssertionError("Unknown step: " + line);
        }
        app.shot(line);
    }
}
