package com.teldenex.unified.jobs;

import static org.hamcrest.CoreMatchers.hasItems;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.teldenex.umw.response.Response;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.umw.stub.UmwServer;
import com.teldenex.unified.data.service.ActivateCodeRequest;
import com.teldenex.unified.data.service.LoginRequestFactory;
import com.teldenex.unified.data.service.UserPasswordLoginRequest;
import com.teldenex.unified.start.AppDriver;
import com.teldenex.unified.ui.configuration.Login.LoginConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ways to log in (SMS code, quick network login, web login, stay logged in). The login options
 * (loginConfiguration.json) offer the SMS code and the quick network login beside the form; the web login replaces them
 * all when configured (its test switches it on). The wrong code and the persistent token are tested through the
 * first-commit code that serves them, called as the app calls it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginMethodsJobsTest {

    private final AppDriver app = new AppDriver();
    private Context context;

    @Before
    public void start() throws Exception {
        app.start();
        app.settle();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Off the operator's network the quick login is refused and the login options stay with the SMS login;
     * the code the stand-in sends to the line logs it in.
     */
    @Test
    public void networkLoginFallsBackToTheSmsCodeLogin() throws Exception {
        app.tap("Quick login on our mobile network");
        assertEquals("LoginOptionFragment", app.topFragment());
        app.type("enter_line_edit_text", "7045550101");
        app.tap("Continue");
        assertEquals("SMSLoginActivateCodeFragment", app.topFragment());
        app.type("enter_line_edit_text", "4821");
        app.tap("Log in");
        app.tap("teaser_skip_btn");
        app.tap("Allow");
        assertEquals("HomeFragment", app.topFragment());
        assertThat(app.texts(), hasItems("Anna Reyes", "$12.50"));
    }

    /** Error path: a wrong code is refused with STATUS_INVALID_PIN, which the code screen shows. */
    @Test
    public void smsLoginWithAWrongCodeIsRefused() throws Exception {
        AtomicReference<Object> in = new AtomicReference<>();
        new ActivateCodeRequest(context, in::set, in::set, "0000", "7045550101").execute();
        assertEquals(StatusCode.STATUS_INVALID_PIN, ((Response) app.await(in)).getStatusCode());
    }

    /**
     * With the web login switched on (it replaces the other logins, so after a logout): this host draws no page, so
     * the test does the web view's part. A wrong password gives the page again with its message; ben's sets the cookie
     * and goes on to the callback, where the client logs in with the cookie's URL and ben's home shows.
     */
    @Test
    @Config(shadows = AppDriver.PageLoadingWebView.class)
    public void webLoginFromThePageToHome() throws Exception {
        app.logIn("anna", "Anna#2024");
        LoginConfiguration.getInstance(context).getLoginWeb().setLoginWeb(true);
        app.openMenu();
        app.tap("Log out");
        assertEquals("LoginWebFragment", app.topFragment());
        WebView web = app.webView();
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(AppDriver.http(page, null).contains("<input name='password' type='password'>"));
        assertTrue(AppDriver.http(page, "username=ben&password=wrong").contains("The username or password is incorrect."));
        Matcher callback = Pattern.compile("location.replace\\('([^']+)'").matcher(AppDriver.http(page, "username=ben&password=Ben%232024"));
        assertTrue(callback.find());
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        shadowOf(web).getWebViewClient().onPageStarted(web, callback.group(1), null);
        app.settle();
        assertEquals("HomeFragment", app.topFragment());
        assertThat(app.texts(), hasItems("Ben Okafor", "$48.90"));
    }

    /** With Keep me logged in, a session the backend has dropped is renewed silently: the next screen just shows. */
    @Test
    public void keptLoginRenewsALostSessionSilently() throws Exception {
        app.logIn("anna", "Anna#2024");
        UmwServer restarted = restartBackend();
        try {
            app.openMenu();
            app.tap("Balance");
            assertEquals("BalancesFragment", app.topFragment());
            assertThat(app.texts(), hasItems("Main balance", "$12.50"));
        } finally {
            restarted.stop();
        }
    }

    /** Error path: without Keep me logged in, a lost session asks the user to log in again. */
    @Test
    public void withoutKeepMeLoggedInALostSessionAsksForLogin() throws Exception {
        logInWithoutKeepMeLoggedIn("anna", "Anna#2024");
        UmwServer restarted = restartBackend();
        try {
            app.openMenu();
            app.tap("Balance");
            assertThat(app.texts(), hasItems("Login required", "Your session has ended. Please log in again."));
            app.tap("OK");
            assertEquals("LoginFragment", app.topFragment());
        } finally {
            restarted.stop();
        }
    }

    /** Error path: without Keep me logged in, a session lost on a line switch gives the backend's message and the login form. */
    @Test
    public void withoutKeepMeLoggedInALineSwitchAfterALostSessionAsksForLogin() throws Exception {
        logInWithoutKeepMeLoggedIn("ben", "Ben#2024");
        UmwServer restarted = restartBackend();
        try {
            app.tap("Switch account");
            app.tap("7045550203");
            assertThat(app.texts(), hasItems("Login required", "Your session has expired. Please log in again."));
            app.tap("OK");
            assertEquals("LoginFragment", app.topFragment());
        } finally {
            restarted.stop();
        }
    }

    /** Persistent-token login (it has no caller in the tree): the token of a kept login logs in again without a password. */
    @Test
    public void persistentTokenLogsInAgain() throws Exception {
        AtomicReference<Object> kept = new AtomicReference<>();
        new UserPasswordLoginRequest(context, kept::set, kept::set, "anna", "Anna#2024", true).execute();
        String token = ((Response) app.await(kept)).getPersistentToken();
        AtomicReference<Object> again = new AtomicReference<>();
        LoginRequestFactory.execute(context, again::set, again::set, token);
        Response response = (Response) app.await(again);
        assertEquals(StatusCode.STATUS_OK, response.getStatusCode());
        assertTrue(response.getAccounts().containsKey("L1001"));
    }

    private void logInWithoutKeepMeLoggedIn(String user, String password) throws Exception {
        app.tap("Log in with username and password");
        app.tap("Keep me logged in");
        app.logIn(user, password);
    }

    /** The backend stand-in starts afresh on the same port: every session it had is gone. */
    private UmwServer restartBackend() throws Exception {
        app.stop();
        UmwServer server = new UmwServer();
        server.start(UmwServer.PORT);
        return server;
    }
}
