package com.teldenex.unified.jobs;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.hasItems;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.teldenex.unified.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Prepaid, driven as a user does through AppDriver against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrepaidJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void start() throws Exception {
        app.start();
        // The splash screen must be past before logIn, which expects the login options or the form
        // on screen.
        app.settle();
        app.logIn("anna", "Anna#2024");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The side menu's Balance shows anna's balance and her last top-ups. */
    @Test
    public void balancesShowBalanceAndLastTopUps() throws Exception {
        app.openMenu();
        app.tap("Balance");
        assertEquals("BalancesFragment", app.topFragment());
        // $12.50 is the starting balance that the other tests in this class add to or subtract
        // from.
        assertThat(app.texts(), hasItems("Main balance", "$12.50", "Last top-ups", "$20.00"));
    }

    /** A $10 voucher tops up anna's own line; the success screen and then Balance show $22.50. */
    @Test
    public void topUpByVoucherThenSeeNewBalance() throws Exception {
        app.openMenu();
        app.tap("Top-up");
        assertEquals("TopUpFragment", app.topFragment());
        app.tap("Select a top-up method");
        app.tap("Voucher");
        app.type("voucherEditText", "1234567890123");
        app.tap("topup_button");
        // The number is shown formatted, while the voucher code is echoed exactly as it was typed.
        assertThat(app.texts(), hasItems("Voucher top-up", "Top up (704) 555-0101 with voucher 1234567890123?"));
        app.tap("Top-up");
        assertEquals("SuccessVoucherTopupFragment", app.topFragment());
        // $12.50 + $10.00 = $22.50.
        assertThat(app.texts(), hasItems("Your line has been topped up.", "$10.00", "$22.50"));
        app.tap("OK");
        app.openMenu();
        app.tap("Balance");
        assertThat(app.texts(), hasItems("Main balance", "$22.50"));
    }

    /** A card top-up is confirmed, then ends unpaid: Stripe, which would take the card, is off here (stripeKey empty). */
    @Test
    public void topUpByCardEndsUnpaid() throws Exception {
        app.openMenu();
        app.tap("Top-up");
        app.tap("Select a top-up method");
        app.tap("Bank card");
        app.type("et_card_number", "4242424242424242");
        app.type("et_expiry_date", "1230");
        app.type("et_cvc_number", "123");
        app.type("creditAmount", "5");
        app.tap("topup_button");
        assertThat(app.texts(), hasItems("Confirm payment", "Pay $5 with this card?"));
        app.tap("Top-up");
        // No success screen follows: the app stays on the top-up screen.
        assertEquals("TopUpFragment", app.topFragment());
        app.openMenu();
        app.tap("Balance");
        // The balance is unchanged because the card was never charged.
        assertThat(app.texts(), hasItems("Main balance", "$12.50"));
    }

    /** Online payment opens the stand-in's checkout page in the web view; paid there, Balance shows the top-up. */
    @Test
    @Config(shadows = AppDriver.PageLoadingWebView.class)
    public void topUpThroughWebCheckout() throws Exception {
        app.openMenu();
        app.tap("Top-up");
        app.tap("Select a top-up method");
        app.tap("Online payment");
        // Online payment starts with a $5.00 amount already chosen.
        assertThat(app.texts(), hasItem("$5.00"));
        app.tap("topup_button");
        assertThat(app.texts(), hasItem("Continue to the payment page?"));
        app.tap("Top-up");
        assertEquals("TopUpWebViewFragment", app.topFragment());
        // This holds only with PageLoadingWebView (the @Config above), which makes the load
        // finish; otherwise the app keeps its loading state.
        assertThat(app.texts(), not(hasItem("Loading…")));
        // the page the web view shows goes on to the checkout form; the user pays there
        Matcher page = Pattern.compile("location.replace\\('([^']+)'").matcher(webPage());
        assertTrue(page.find());
        // A null form makes a GET, which returns the checkout form for the line; the next call
        // POSTs the form and pays.
        assertTrue(AppDriver.http(page.group(1), null).contains("Top up 7045550101"));
        assertTrue(AppDriver.http(page.group(1), "amount=5.00&card=4242424242424242").contains("Payment accepted"));
        app.back();
        assertEquals("TopUpFragment", app.topFragment());
        app.openMenu();
        app.tap("Balance");
        // $12.50 + $5.00 = $17.50.
        assertThat(app.texts(), hasItems("Main balance", "$17.50"));
    }

    /** Balance's "Balance by SMS" opens the balance and top-up page, which sends the balance by SMS. */
    @Test
    public void balanceBySms() throws Exception {
        app.openMenu();
        app.tap("Balance");
        app.tap("Balance by SMS");
        assertEquals("BalanceAndRechargeFragment", app.topFragment());
        // This tap finds the "Balance by SMS" on the page just opened, not the one on Balance.
        app.tap("Balance by SMS");
        assertThat(app.texts(), hasItem("Receive your balance by SMS?"));
        app.tap("Confirm");
        // The confirmation is a toast, which is in no window that texts() reads, so ShadowToast is
        // checked instead.
        assertEquals("Your balance will arrive by SMS.", ShadowToast.getTextOfLatestToast());
    }

    /** Ben adds a $5 top-up to his next bill from the bill screen; it shows among his recent activities. */
    @Test
    public void topUpChargedToBill() throws Exception {
        app.openMenu();
        app.tap("Log out");
        app.type("#1", "ben");
        app.type("#2", "Ben#2024");
        app.tap("Log in");
        app.openMenu();
        app.tap("My bill");
        app.tap("Top up on my bill");
        assertEquals("RechargeAndPayFragment", app.topFragment());
        // Top-up stays disabled until an amount is picked.
        assertThat(app.texts(), hasItem("( Top-up ) @button_1 (disabled)"));
        app.tap("Amount");
        app.tap("$5.00");
        app.tap("Top-up");
        assertThat(app.texts(), hasItem("Add $5.00 to your next bill?"));
        app.tap("Confirm");
        assertThat(app.texts(), hasItem("$5.00 of credit was added and will be on your next bill."));
        app.tap("Accept");
        assertEquals("BalancesFragment", app.topFragment());
        app.openMenu();
        app.tap("Home");
        assertThat(app.texts(), hasItems("Top-up on bill", "$5.00 added to your next bill"));
    }

    /** The profile's recharge history lists the top-ups and the promotional credit; a top-up opens to its amount. */
    @Test
    public void rechargeHistory() throws Exception {
        app.openMenu();
        app.tap("Profile");
        app.tap("Recharge history");
        assertEquals("RechargeHistoryFragment", app.topFragment());
        assertThat(app.texts(), hasItems("Voucher top-up", "Card top-up", "Welcome bonus"));
        app.tap("Card top-up");
        assertThat(app.texts(), hasItems("$20.00", "Reference: T2"));
    }

    /** Anna sends $5 to ben's prepaid line; her balance drops by the amount and the $0.10 fee. */
    @Test
    public void transferCreditLowersBalance() throws Exception {
        // Transfer credit is tapped on the home screen, without opening the side menu.
        app.tap("Transfer credit");
        app.type("line_to_recharge", "7045550203");
        app.type("gift_payment_amount", "5");
        app.tap("Send");
        assertThat(app.texts(), hasItem("Send $5 to (704) 555-0203?"));
        app.tap("Send");
        assertThat(app.texts(), hasItem("You sent $5.00 to 7045550203."));
        app.tap("OK");
        app.openMenu();
        app.tap("Balance");
        // $12.50 − $5.00 − $0.10 fee = $7.40.
        assertThat(app.texts(), hasItems("Main balance", "$7.40"));
    }

    /** Above the stand-in's $20 limit the transfer is refused with its message, and the balance stays. */
    @Test
    public void transferAboveLimitIsRefused() throws Exception {
        app.tap("Transfer credit");
        app.type("line_to_recharge", "7045550203");
        app.type("gift_payment_amount", "25");
        app.tap("Send");
        // The second Send is the confirmation dialog's.
        app.tap("Send");
        // $25 is above the $20 limit, so the server refuses and nothing is taken.
        assertThat(app.texts(), hasItem("Send between $1.00 and $20.00."));
        app.tap("OK");
        // Back leaves the transfer screen so that the side menu can open.
        app.back();
        app.openMenu();
        app.tap("Balance");
        // The balance is still the starting $12.50.
        assertThat(app.texts(), hasItems("Main balance", "$12.50"));
    }

    /** "Call me" sends the request to another line and confirms it. */
    @Test
    public void callMe() throws Exception {
        app.openMenu();
        app.tap("Call me");
        app.type("line_to_call", "7045550203");
        // Digits typed plainly are shown formatted in the field.
        assertThat(app.texts(), hasItem("#1 @line_to_call Line number: [(704) 555-0203]"));
        app.tap("Send");
        assertThat(app.texts(), hasItems("Call me back", "We sent your request by SMS to 7045550203."));
    }

    /** "Credit me" sends the request to another line and confirms it. */
    @Test
    public void creditMe() throws Exception {
        app.openMenu();
        app.tap("Credit me");
        app.type("line_to_request", "7045550203");
        app.tap("Send");
        assertThat(app.texts(), hasItems("Credit me", "We sent your request by SMS to 7045550203."));
    }

    /** A number that is no line of the operator gets the server's refusal. */
    @Test
    public void creditMeFromUnknownNumberIsRefused() throws Exception {
        app.openMenu();
        app.tap("Credit me");
        app.type("line_to_request", "7045550999");
        app.tap("Send");
        assertThat(app.texts(), hasItem("That number is not one of our lines."));
    }

    /** The HTML of the page in the web view on screen. */
    private String webPage() {
        WebView web = app.webView();
        if (web == null) {
            // Throwing here gives a clear failure instead of a NullPointerException inside
            // shadowOf.
            throw new AssertionError("No web view on the screen");
        }
        // The checkout page reaches the web view as HTML through loadDataWithBaseURL, not as an
        // address.
        return Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
