package com.teldenex.unified.jobs;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.hasItems;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.teldenex.unified.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The online account (teaser, register, terms, forgot password / username, change password, link a line, guest
 * features), driven as a user does through AppDriver against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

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

    /** The post-login teaser comes once: after the first login, not after the next one. */
    @Test
    public void teaserAfterTheFirstLoginOnly() throws Exception {
        app.tap("Log in with username and password");
        app.type("#1", "anna");
        app.type("#2", "Anna#2024");
        app.tap("Log in");
        assertEquals("TeaserFragment", app.topFragment());
        app.tap("Skip");
        app.tap("Allow");
        assertEquals("HomeFragment", app.topFragment());
        app.openMenu();
        app.tap("Log out");
        app.type("#1", "anna");
        app.type("#2", "Anna#2024");
        app.tap("Log in");
        assertEquals("HomeFragment", app.topFragment());
        assertThat(app.texts(), hasItem("$12.50"));
    }

    /** The Register link of the login form; the new account's confirmation names its e-mail address. */
    @Test
    public void registerAnOnlineAccount() throws Exception {
        app.tap("Log in with username and password");
        app.tap("Register");
        fillRegistration("carla");
        app.tap("Register");
        assertEquals("RegistrationSuccessFragment", app.topFragment());
        assertThat(app.texts().toString(), containsString("carla@example.com"));
    }

    /** Error path: a username that is taken gets the backend's message; the form stays. */
    @Test
    public void registerWithATakenUsernameIsRefused() throws Exception {
        app.tap("Log in with username and password");
        app.tap("Register");
        fillRegistration("anna");
        app.tap("Register");
        assertThat(app.texts(), hasItem("This username is taken."));
        app.tap("OK");
        assertEquals("RegistrationFragment", app.topFragment());
    }

    /** The terms link of the login form shows the terms page; Accept returns to the form. */
    @Test
    public void readAndAcceptTheTerms() throws Exception {
        app.tap("Log in with username and password");
        app.tap("By logging in you accept the terms and conditions");
        assertEquals("TermsConditionsFragment", app.topFragment());
        assertTrue(shownPage().contains("<h2>Terms of use</h2>"));
        app.tap("Accept");
        assertEquals("LoginFragment", app.topFragment());
    }

    /** Forgot password: username and the characters of the picture; the temporary password goes by e-mail. */
    @Test
    public void forgotPasswordSendsATemporaryOne() throws Exception {
        openRecovery("Forgot password");
        app.type("reset_password_input1", "anna");
        app.type("captcha_text_input", captcha());
        app.tap("Reset");
        assertEquals("ConfirmationFragment", app.topFragment());
        assertThat(app.texts(), hasItem("We sent a temporary password to anna.reyes@example.com."));
    }

    /** Back from Forgot password the login form is whole again, and it logs in. */
    @Test
    public void backFromForgotPasswordTheFormLogsIn() throws Exception {
        openRecovery("Forgot password");
        app.back();
        assertEquals("LoginFragment", app.topFragment());
        app.logIn("anna", "Anna#2024");
        assertEquals("HomeFragment", app.topFragment());
    }

    /** Log in on the reset's confirmation opens the login form again, and it logs in. */
    @Test
    public void logInAfterAResetShowsTheForm() throws Exception {
        openRecovery("Forgot password");
        app.type("reset_password_input1", "anna");
        app.type("captcha_text_input", captcha());
        app.tap("Reset");
        app.tap("Log in");
        assertEquals("LoginFragment", app.topFragment());
        app.logIn("ben", "Ben#2024");
        assertEquals("HomeFragment", app.topFragment());
    }

    /** Forgot username: the e-mail address and the picture's characters; the username goes by e-mail. */
    @Test
    public void forgotUsernameSendsIt() throws Exception {
        openRecovery("Forgot username");
        app.type("forgot_user_id_email", "anna.reyes@example.com");
        app.type("captcha_text_input", captcha());
        app.tap("Reset");
        assertEquals("ConfirmationFragment", app.topFragment());
        assertThat(app.texts(), hasItem("We sent your username to anna.reyes@example.com."));
    }

    /** The Reset button turns on with the e-mail address typed last, after the picture's characters. */
    @Test
    public void forgotUsernameWithTheAddressTypedLast() throws Exception {
        openRecovery("Forgot username");
        app.type("captcha_text_input", captcha());
        app.type("forgot_user_id_email", "anna.reyes@example.com");
        app.tap("Reset");
        assertEquals("ConfirmationFragment", app.topFragment());
    }

    /** Error path: characters that don't match the picture get the backend's message; the form stays. */
    @Test
    public void forgotPasswordWithWrongCaptchaIsRefused() throws Exception {
        openRecovery("Forgot password");
        app.type("reset_password_input1", "anna");
        app.type("captcha_text_input", "00000");
        app.tap("Reset");
        assertThat(app.texts(), hasItem("The characters don't match the picture. Try a new one."));
        app.tap("OK");
        assertEquals("ResetPasswordFragment", app.topFragment());
    }

    /** Profile > Change password, confirmed; after logging out the new password logs in. */
    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        app.logIn("anna", "Anna#2024");
        app.openMenu();
        app.tap("Profile");
        app.tap("Change password");
        app.type("old_password", "Anna#2024");
        app.type("new_password", "Anna#2025");
        app.type("confirm_new_password", "Anna#2025");
        app.tap("button_1");
        app.tap("Change password");
        assertEquals("ChangePasswordConfirmationFragment", app.topFragment());
        assertThat(app.texts(), hasItem("Your password was changed."));
        app.tap("OK");
        app.openMenu();
        app.tap("Log out");
        app.type("#1", "anna");
        app.type("#2", "Anna#2025");
        app.tap("Log in");
        assertEquals("HomeFragment", app.topFragment());
    }

    /** Error path: a wrong current password gets the backend's message and nothing changes. */
    @Test
    public void changePasswordWithWrongCurrentPasswordIsRefused() throws Exception {
        app.logIn("anna", "Anna#2024");
        app.openMenu();
        app.tap("Profile");
        app.tap("Change password");
        app.type("old_password", "Anna#2023");
        app.type("new_password", "Anna#2025");
        app.type("confirm_new_password", "Anna#2025");
        app.tap("button_1");
        app.tap("Change password");
        assertThat(app.texts(), hasItem("Your current password is incorrect."));
    }

    /** Profile > Link an account: the prepaid line 7045550304 with the code sent to it by SMS; Switch line lists it. */
    @Test
    public void linkAnotherLine() throws Exception {
        app.logIn("anna", "Anna#2024");
        openLinking("7045550304");
        assertEquals("AccountLinkingCodeActivationFragment", app.topFragment());
        app.type("account_linking_activation_code", "2604");
        app.tap("Confirm");
        assertThat(app.texts(), hasItem("Line 7045550304 is now linked to your login."));
        app.tap("button_go_to_login");
        app.tap("Switch account");
        assertThat(app.texts(), hasItems("7045550101", "7045550304"));
    }

    /** Error path: a wrong SMS code gets the backend's message and the line stays unlinked. */
    @Test
    public void linkWithAWrongCodeIsRefused() throws Exception {
        app.logIn("anna", "Anna#2024");
        openLinking("7045550304");
        app.type("account_linking_activation_code", "1111");
        app.tap("Confirm");
        assertThat(app.texts(), hasItem("The code is incorrect."));
        app.tap("OK");
        assertEquals("AccountLinkingCodeActivationFragment", app.topFragment());
    }

    /** Continue as guest shows the guest features; paying another bill opens without a login. */
    @Test
    public void guestFeaturesWithoutLoggingIn() throws Exception {
        app.tap("Continue as guest");
        assertEquals("GuestMenuFragment", app.topFragment());
        assertThat(app.texts(), hasItems("Pay another bill", "Top up a number"));
        app.tap("Pay another bill");
        assertEquals("ThirdPartyBillPayFragment", app.topFragment());
        assertThat(app.texts(), not(hasItem("Error")));
    }

    private void fillRegistration(String username) throws Exception {
        app.type("register_username", username);
        app.type("register_input_name", "Carla");
        app.type("register_input_last_name", "Diaz");
        app.type("register_input_email", "carla@example.com");
        app.type("register_input_password", "Carla#2024");
        app.type("register_input_repeat_password", "Carla#2024");
        app.tap("Select a security question");
        app.tap("Name of your first pet?");
        app.type("register_secret_answer", "Rex");
        app.tap("register_input_date_of_birth");
        app.tap("OK");
    }

    /** The login form's Forgot password? link, then the recovery chosen; the screen waits for its captcha first. */
    private void openRecovery(String what) throws Exception {
        app.tap("Log in with username and password");
        app.tap("Forgot password?");
        for (int i = 0; i < 20 && !app.texts().contains("What do you want to recover?"); i++) {
            app.settle();
        }
        app.tap("What do you want to recover?");
        app.tap(what);
    }

    private void openLinking(String line) throws Exception {
        app.openMenu();
        app.tap("Profile");
        app.tap("Link an account");
        app.tap("Select account type");
        app.tap("Prepaid line");
        app.type("account_linking_phone_number", line);
        app.tap("account_linking_continue");
    }

    /** The characters of the captcha picture on the screen, as the user reads them: the stand-in's only pending one. */
    @SuppressWarnings("unchecked")
    private String captcha() throws Exception {
        Field server = AppDriver.class.getDeclaredField("server");
        server.setAccessible(true);
        Object umw = server.get(app);
        Field captchas = umw.getClass().getDeclaredField("captchas");
        captchas.setAccessible(true);
        return ((Map<String, String>) captchas.get(umw)).values().iterator().next();
    }

    /** The HTML that the shown web view displays (Robolectric's web view draws nothing). */
    private String shownPage() {
        WebView web = app.webView();
        return web == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
