package com.teldenex.unified.jobs;

import static org.hamcrest.CoreMatchers.hasItems;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import com.teldenex.unified.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start-up, driven as a user does through AppDriver. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void start() throws Exception {
        app.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The splash screen, then (the quick login refused off the operator's network) the login options; the form is one of them. */
    @Test
    public void splashThenLoginForm() throws Exception {
        // Before any settle, only the launcher activity is up.
        assertEquals("SplashActivity", app.activity());
        app.settle();
        assertEquals("LoginActivity", app.activity());
        assertEquals("LoginOptionFragment", app.topFragment());
        app.tap("Log in with username and password");
        assertEquals("LoginFragment", app.topFragment());
        // "Keep me logged in" starts checked, and Log in stays disabled while both fields are
        // empty.
        assertThat(app.texts(), hasItems("#1 Username: []", "#2 Password: []", "[x] Keep me logged in",
                "( Log in ) @button_login_1 (disabled)"));
    }
}
