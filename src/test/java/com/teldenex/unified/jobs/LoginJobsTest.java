package com.teldenex.unified.jobs;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.hasItems;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import com.teldenex.unified.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login, driven as a user does through AppDriver against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void start() throws Exception {
        app.start();
        app.settle();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Anna logs in and sees her home screen with her prepaid balance. */
    @Test
    public void logInShowsHomeWithBalance() throws Exception {
        app.logIn("anna", "Anna#2024");
        assertEquals("MainActivity", app.activity());
        assertEquals("HomeFragment", app.topFragment());
        assertThat(app.texts(), hasItems("Anna Reyes", "Main balance", "$12.50"));
    }

    /** Error path: a wrong password shows the backend's message for STATUS_INVALID_CREDENTIALS; the form stays. */
    @Test
    public void wrongPasswordShowsMessageAndStaysOnForm() throws Exception {
        // This test types into the form itself instead of using logIn, because it has to stop at
        // the error dialog.
        app.tap("Log in with username and password");
        app.type("#1", "anna");
        app.type("#2", "wrong");
        app.tap("Log in");
        assertThat(app.texts(), hasItem("The username or password is incorrect."));
        app.tap("OK");
        assertEquals("LoginActivity", app.activity());
        assertEquals("LoginFragment", app.topFragment());
        // texts() shows a field as "#n Label: [value]", which is how "#1" and "#2" name the
        // username and password fields. The username typed before the error must still be there.
        assertThat(app.texts(), hasItems("#1 Username: [anna]", "( Log in ) @button_login_1"));
    }

    /** After login: cleo has no line yet, so her login opens the first linking; her line linked, its home shows. */
    @Test
    public void loginWithNoLineLinksTheFirstLine() throws Exception {
        app.tap("Log in with username and password");
        app.type("#1", "cleo");
        app.type("#2", "Cleo#2024");
        app.tap("Log in");
        // This login has no line yet, so after the teaser it goes to linking instead of home.
        app.tap("teaser_skip_btn");
        assertEquals("AccountLinkingFragment", app.topFragment());
        app.tap("Select account type");
        app.tap("Prepaid line");
        app.type("account_linking_phone_number", "7045550304");
        app.tap("account_linking_continue");
        app.type("account_linking_activation_code", "2604");
        app.tap("Confirm");
        // The linking ends on home only after this prompt is allowed.
        app.tap("Allow");
        assertEquals("HomeFragment", app.topFragment());
        assertThat(app.texts(), hasItems("(704) 555-0304", "Main balance", "$1.00"));
    }

    /** Log out from the side menu's footer; the login form comes back. */
    @Test
    public void logOutFromSideMenu() throws Exception {
        app.logIn("anna", "Anna#2024");
        app.openMenu();
        app.tap("Log out");
        assertEquals("LoginActivity", app.activity());
        assertEquals("LoginFragment", app.topFragment());
        // The "(disabled)" marker checks that the login form is back in its starting state, not
        // just on screen.
        assertThat(app.texts(), hasItem("( Log in ) @button_login_1 (disabled)"));
    }
}
