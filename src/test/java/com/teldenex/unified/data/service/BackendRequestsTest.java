/*
 * Sends the app's login, balance and voucher top-up requests through Volley to an UmwServer on
 * port 8089 under Robolectric. Each test starts a fresh server and stops it afterwards. Every
 * request reports into an AtomicReference through both of its listeners, and await runs the main
 * looper until a value arrives.
 */
package com.teldenex.unified.data.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.android.volley.Response;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.umw.response.BalanceResponse;
import com.teldenex.umw.stub.UmwServer;
import com.teldenex.unified.global.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The app's own request classes against the backend stand-in on 127.0.0.1 (R.string.server_url). */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private UmwServer server;

    /**
     * Runs before each test, so every test starts against a newly started server.
     */
    @Before
    public void startServer() throws Exception {
        // a phone always has an ANDROID_ID; the session encrypts the token with it
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        server = new UmwServer();
        server.start(8089);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void logInReadBalanceTopUpByVoucherAndReadTheNewBalance() {
        com.teldenex.umw.response.Response login = logIn("anna", "Anna#2024");
        assertEquals(StatusCode.STATUS_OK, login.getStatusCode());
        // Session is a process-wide singleton, so it is cleared before this login's response is
        // stored, and the balance and top-up requests follow after that.
        Session.getInstance().clearResponse();
        Session.getInstance().updateResponse(login);
        Session.getInstance().setSelectedAccountKey(login.getDefaultAccountKey());

        double before = mainBalance();
        final AtomicReference<Object> topUp = new AtomicReference<>();
        // The success and error listeners both set the same reference, so whichever fires first
        // becomes the result.
        new TopupByVoucherRequest(context, topUp::set, topUp::set, null, "1234567890123", null).execute();
        assertEquals(StatusCode.STATUS_OK, ((com.teldenex.umw.response.Response) await(topUp)).getStatusCode());
        // The tolerance of 0.001 allows for double rounding: a balance of 12.5 must read 22.5
        // after the top-up.
        assertEquals(before + 10, mainBalance(), 0.001);
    }

    @Test
    public void wrongPasswordGetsInvalidCredentials() {
        assertEquals(StatusCode.STATUS_INVALID_CREDENTIALS, logIn("anna", "wrong").getStatusCode());
    }

    private com.teldenex.umw.response.Response logIn(String user, String password) {
        final AtomicReference<Object> result = new AtomicReference<>();
        new UserPasswordLoginRequest(context, result::set, result::set, user, password, false).execute();
        return (com.teldenex.umw.response.Response) await(result);
    }

    private double mainBalance() {
        final AtomicReference<Object> result = new AtomicReference<>();
        new BalanceRequest(context, result::set, result::set).execute();
        // Reads the numeric amount of the first balance entry in the reply.
        return ((BalanceResponse) await(result)).getBalances().get(0).numeric;
    }

    /** Runs the main looper until Volley has delivered the answer (or the error) to the listener. */
    static Object await(AtomicReference<Object> result) {
        // Waits at most 15 seconds; the loop stops as soon as a listener has stored a value.
        long deadline = System.currentTimeMillis() + 15000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            // Volley posts its delivery to the main looper, so the listener runs only when idle()
            // executes the queued tasks; the short sleep gives the network thread time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption fails the test rather than waiting on.
                throw new AssertionError(e);
            }
        }
        // Covers both a timeout, where the value is still null, and a Volley error object, and
        // shows the value in the failure message.
        if (!(result.get() instanceof com.teldenex.umw.response.Response)) {
            throw new AssertionError("no answer: " + result.get());
        }
        return result.get();
    }
}
