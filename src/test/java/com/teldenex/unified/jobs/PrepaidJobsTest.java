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

/** Prepaid (jobs.md J15, J16), driven as a user does through AppDriver against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrepaidJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void start() throws Exception {
        app.start();
        app.settle();
        app.logIn("anna", "Anna#2024");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** J15: the side menu's Balance shows anna's balance and her last top-ups. */
    @Test
    public void balancesShowBalanceAndLastTopUps() throws Exception {
        app.openMenu();
        app.tap("Balance");
        assertEquals("BalancesFragment", app.topFragment());
        assertThat(app.texts(), hasItems("Main balance", "$12.50", "Last top-ups", "05/12/2026", "$20.00"));
    }

    /** J16: a $10 voucher tops up anna's own line; the success screen and then Balance show $22.50. */
    @Test
    public void topUpByVoucherThenSeeNewBalance() throws Exception {
        app.openMenu();
        app.tap("Top-up");
        assertEquals("TopUpFragment", app.topFragment());
        app.tap("Select a top-up method");
        app.tap("Voucher");
        app.type("voucherEditText", "1234567890123");
        app.tap("topup_button");
        assertThat(app.texts(), hasItems("Voucher top-up", "Top up (704) 555-0101 with voucher 1234567890123?"));
        app.tap("Top-up");
        assertEquals("SuccessVoucherTopupFragment", app.topFragment());
        assertThat(app.texts(), hasItems("Your line has been topped up.", "$10.00", "$22.50"));
        app.tap("OK");
        app.openMenu();
        app.tap("Balance");
        assertThat(app.texts(), hasItems("Main balance", "$22.50"));
    }
}
