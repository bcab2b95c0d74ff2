package com.teldenex.unified.jobs;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.hasItems;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.teldenex.umw.response.Response;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.data.service.CustomBillNumberRequest;
import com.teldenex.unified.data.service.CustomBillPaymentRequest;
import com.teldenex.unified.data.service.CustomChangePlanRequest;
import com.teldenex.unified.data.service.CustomTopUpRequest;
import com.teldenex.unified.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicReference;

/** Bills and payments with ben's postpaid line, driven as a user does through AppDriver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.PageLoadingWebView.class)
public class BillingJobsTest {

    /**
     * Same dd/MM/yyyy form as the app's payment dates and date spinner; computed once when the
     * class loads.
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));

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

    /** My bill shows the last bill with what is due, the unbilled usage and the last bills. */
    @Test
    public void billScreenShowsCurrentBillUnbilledAndHistory() throws Exception {
        openBill();
        assertEquals("BillCurrentBalanceFragment", app.topFragment());
        // Values from ben's data on the test server: the last bill of $48.90 and the unpaid $45.00
        // bill.
        assertThat(app.texts(), hasItems("Last bill", "$48.90", "Balance due: $48.90", "Unbilled usage", "$12.30",
                "Bill history", "Unpaid", "$45.00", "Paid"));
    }

    /** A bill of the history opens its summary with its line items; Itemised bill itemises the last bill. */
    @Test
    public void billDetailsShowLineItemsAndItemisedBill() throws Exception {
        openBill();
        // Taps the $45.00 bill of the history, INV-1002, to open its summary.
        app.tap("$45.00");
        assertEquals("BillDetailsFragment", app.topFragment());
        assertThat(app.texts(), hasItems("INV-1002", "Paid", "Plan Plus monthly fee", "$40.00", "Calls to other networks", "$1.40", "Amount: $45.00"));
        // Back to the bill screen, where the Itemised bill button is.
        app.back();
        app.tap("Itemised bill");
        assertEquals("ItemizedBillDetailsFragment", app.topFragment());
        assertThat(app.texts(), hasItems("$48.90", "Travel pass 7 days", "$5.00", "Taxes", "$3.90"));
    }

    /** The download icon of the last bill saves its PDF for the phone's viewer, with no error shown. */
    @Test
    public void downloadBillSavesThePdf() throws Exception {
        openBill();
        app.tap("Download bill");
        // The app saves the PDF to the external cache dir, named after the invoice number of the
        // last bill.
        File pdf = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "INV-1003.pdf");
        assertTrue(pdf.exists());
        // ISO_8859_1 maps every byte to a character, so the raw PDF can be searched without
        // decoding errors.
        assertThat(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1), containsString("Travel pass 7 days"));
        assertThat(app.texts(), not(hasItem("Could not download the bill.")));
    }

    /** The bill screen's payment history card, and its Details button to the whole payment history. */
    @Test
    public void paymentHistoryListsPastPayments() throws Exception {
        openBill();
        assertThat(app.texts(), hasItems("Payment history", "$45.00", "$43.60"));
        // Adds a $20 payment dated today, so the full history must show it next to the older ones.
        reportPayment("20");
        openBill();
        app.tap("Details");
        assertEquals("BillPaymentHistoryFragment", app.topFragment());
        assertThat(app.texts(), hasItems(TODAY, "$20.00", "$45.00", "$43.60"));
    }

    /** Pay bill opens the operator's checkout page; paid there, the bill screen shows less due and the payment. */
    @Test
    public void payBillThroughWebCheckout() throws Exception {
        openBill();
        app.tap("Pay bill");
        assertEquals("BillPaymentFragment", app.topFragment());
        // Posts the checkout form directly, as the page would; the web view here does not submit
        // forms.
        assertThat(checkout("20"), containsString("Payment accepted"));
        // Back, then the bill screen opened again, so it loads the balance anew.
        app.back();
        openBill();
        // $48.90 less the $20 paid is $28.90 due.
        assertThat(app.texts(), hasItems("Balance due: $28.90", TODAY, "$20.00"));
    }

    /** The home card's Pay opens the card form for the amount due (paying goes to Stripe, out of reach here). */
    @Test
    public void payByCardShowsTheCardForm() throws Exception {
        app.logIn("ben", "Ben#2024");
        app.tap("Pay");
        assertEquals("CardPaymentFragmentForBills", app.topFragment());
        assertThat(app.texts(), hasItems("Pay your bill", "Amount to pay: $48.90", "( Pay ) @button_1"));
    }

    /** $5 of the bill paid with the saved Visa; the bill screen then shows $43.90 due. */
    @Test
    public void payPartOfBillWithSavedCard() throws Exception {
        partialPayment("5");
        assertEquals("SuccessFragment", app.topFragment());
        app.tap("OK");
        openBill();
        // $48.90 less $5 is $43.90 due, with today's $5.00 payment listed.
        assertThat(app.texts(), hasItems("Balance due: $43.90", TODAY, "$5.00"));
    }

    /** The confirmation of $7.25 paid with the saved Visa names the $7.25, not the bill's amount. */
    @Test
    public void partPaymentConfirmationNamesTheAmountPaid() throws Exception {
        partialPayment("7.25");
        // $7.25, not the $48.90 due, must appear in the confirmation.
        assertThat(app.texts(), hasItem("Your payment of $7.25 was received."));
    }

    /** More than is owed is refused with the backend's message, and nothing is paid. */
    @Test
    public void payingMoreThanOwedIsRefused() throws Exception {
        partialPayment("60");
        // $60 is more than the $48.90 due.
        assertThat(app.texts(), hasItem("You owe $48.90. Pay this amount or less."));
        app.tap("OK");
        openBill();
        // The dismissed refusal must leave the balance unchanged.
        assertThat(app.texts(), hasItem("Balance due: $48.90"));
    }

    /** An amount with more digits than an int holds is refused like 60, not a crash. */
    @Test
    public void payingAnAmountTooLongForAnIntIsRefused() throws Exception {
        // 99999999999 is larger than Integer.MAX_VALUE (2147483647) and must get the same refusal
        // as 60.
        partialPayment("99999999999");
        assertThat(app.texts(), hasItem("You owe $48.90. Pay this amount or less."));
    }

    /** Removing the saved Mastercard; the card list shows only the Visa when opened again. */
    @Test
    public void removeSavedCard() throws Exception {
        openProfile("Payment cards");
        assertThat(app.texts(), hasItems("Mastercard ****5454", "Visa ****1881", "Add payment method"));
        // The first Remove is the Mastercard's; the second confirms it.
        app.tap("Remove");
        app.tap("Remove");
        app.back();
        app.tap("Payment cards");
        // Opening the list again must show that the removal reached the server.
        assertThat(app.texts(), hasItem("Visa ****1881"));
        assertThat(app.texts(), not(hasItem("Mastercard ****5454")));
    }

    /** The removed Mastercard leaves the card list at once, without leaving the screen. */
    @Test
    public void removedCardLeavesTheListAtOnce() throws Exception {
        openProfile("Payment cards");
        app.tap("Remove");
        app.tap("Remove");
        assertThat(app.texts(), hasItem("Visa ****1881"));
        assertThat(app.texts(), not(hasItem("Mastercard ****5454")));
    }

    /** The last card removed leaves the list too; with no cards "Add payment method" shows once, also opened anew. */
    @Test
    public void removingTheLastCardLeavesAddPaymentMethodOnce() throws Exception {
        openProfile("Payment cards");
        app.tap("Remove");
        app.tap("Remove");
        // A second pair of taps removes the Visa, the last card.
        app.tap("Remove");
        app.tap("Remove");
        // The exact list, so Add payment method must appear once and no card remains.
        assertEquals("[Payment methods, Add payment method]", app.texts().toString());
        app.back();
        app.tap("Payment cards");
        assertEquals("[Payment methods, Add payment method]", app.texts().toString());
    }

    /** Ben pays $10 on account 200300400 with his saved card; the bill there shows $38.90 due. */
    @Test
    public void payAnotherBillWithSavedCard() throws Exception {
        startAnotherBill("200300400");
        app.tap("Select a card");
        app.tap("Mastercard ****5454");
        app.tap("Continue");
        assertThat(app.texts(), hasItem("Enter the amount in USD to pay for Ben Okafor."));
        app.type("amount", "10");
        app.tap("Pay");
        // This screen shows the amount as typed, without currency formatting.
        assertThat(app.texts(), hasItem("Your payment of 10 was received."));
        app.tap("OK");
        openBill();
        // 200300400 is ben's own account, so his bill drops from $48.90 to $38.90.
        assertThat(app.texts(), hasItem("Balance due: $38.90"));
    }

    /** A guest pays $15 of account 200300400 (no saved cards, so on the checkout page, which takes it). */
    @Test
    public void guestPaysAnotherBillThroughCheckout() throws Exception {
        app.tap("Continue as guest");
        app.tap("Pay another bill");
        app.type("line_to_call", "200300400");
        app.tap("Continue");
        app.type("amount", "15");
        app.tap("Pay");
        // With no saved cards, Pay stays on the amount screen, which shows the checkout page.
        assertEquals("ThirdPartyPaymentAmountFragment", app.topFragment());
        assertThat(checkout("15"), containsString("We received your payment of $15.00"));
    }

    /** A number with no bills (anna's prepaid line) is refused before any payment. */
    @Test
    public void anotherBillOfALineWithoutBillsIsRefused() throws Exception {
        startAnotherBill("7045550101");
        app.tap("Select a card");
        app.tap("Visa ****1881");
        app.tap("Continue");
        assertThat(app.texts(), hasItem("We found no account with bills under that number."));
        // The refusal keeps the user on the number form.
        assertEquals("ThirdPartyBillPayFragment", app.topFragment());
    }

    /** Help, Where to pay lists the kinds of payment points, and Stores lists the stores. */
    @Test
    public void paymentPointsListStores() throws Exception {
        app.logIn("ben", "Ben#2024");
        app.openMenu();
        app.tap("Help");
        app.tap("Where to pay");
        assertEquals("PaymentPointsFragment", app.topFragment());
        assertThat(app.texts(), hasItems("Stores", "Banks"));
        app.tap("Stores");
        assertThat(app.texts(), hasItems("Main Street store", "Northlake store"));
    }

    /** A $20 payment at First City Bank today is reported, then shows at the top of the payment history. */
    @Test
    public void reportPaymentMadeElsewhere() throws Exception {
        app.logIn("ben", "Ben#2024");
        reportPayment("20");
        openBill();
        assertThat(app.texts(), hasItems("Payment history", TODAY, "$20.00"));
    }

    /** Bills by e-mail to a new address; the paperless screen shows it when opened again. */
    @Test
    public void switchToPaperlessBilling() throws Exception {
        openProfile("Paperless billing");
        app.tap("Bills by e-mail");
        app.type("et_email", "ben@example.com");
        app.tap("Save");
        assertEquals("ProfileFragment", app.topFragment());
        app.tap("Paperless billing");
        assertThat(app.texts(), hasItem("#1 @et_email E-mail address: [ben@example.com]"));
    }

    /** An address that is not an e-mail leaves Save disabled. */
    @Test
    public void paperlessBillingNeedsAValidEmail() throws Exception {
        openProfile("Paperless billing");
        app.tap("Bills by e-mail");
        app.type("et_email", "ben.okafor@");
        assertThat(app.texts(), hasItem("( Save ) @btn_submit (disabled)"));
    }

    /** Other charges lists the one-off charges and their total. */
    @Test
    public void miscChargesListed() throws Exception {
        app.logIn("ben", "Ben#2024");
        app.openMenu();
        app.tap("Other charges");
        assertEquals("MiscChargesFragment", app.topFragment());
        assertThat(app.texts(), hasItems("$6.50", "SIM replacement", "$5.00", "Itemised paper bill", "$1.50"));
    }

    /**
     * No screen reaches the custom flows (ids 71, 74, 75, 98 have no navigation case), so their request classes
     * are sent as the app would, with ben's session from logging in through the app.
     */
    @Test
    public void customRequestsAgainstTheBackend() throws Exception {
        app.logIn("ben", "Ben#2024");
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<Object> pay = new AtomicReference<>(), number = new AtomicReference<>(),
                topUp = new AtomicReference<>(), plan = new AtomicReference<>();
        // All four are sent before any await; each answer waits in its own reference.
        new CustomBillPaymentRequest(context, pay::set, pay::set, "webview").execute();
        new CustomBillNumberRequest(context, number::set, number::set, "200300400").execute();
        new CustomTopUpRequest(context, topUp::set, topUp::set).execute();
        new CustomChangePlanRequest(context, plan::set, plan::set).execute();
        assertThat(((Response) app.await(pay)).getWebviewLocation().getUrl(), containsString("/checkout/"));
        // Account 200300400 has 3 bills on the test server.
        assertEquals(3, ((Response) app.await(number)).getBills().size());
        assertThat(((Response) app.await(topUp)).getWebviewLocation().getUrl(), containsString("/checkout/"));
        // Sent with no plan, so the server answers with a missing parameter.
        assertEquals(StatusCode.STATUS_MISSING_PARAMETER, ((Response) app.await(plan)).getStatusCode());
    }

    private void openBill() throws Exception {
        // Logs in only when not already on MainActivity, so a second openBill in one test keeps
        // the session.
        if (!"MainActivity".equals(app.activity())) {
            app.logIn("ben", "Ben#2024");
        }
        app.openMenu();
        app.tap("My bill");
    }

    private void openProfile(String item) throws Exception {
        // Always logs in, so it must be called from the start screen.
        app.logIn("ben", "Ben#2024");
        app.openMenu();
        app.tap("Profile");
        app.tap(item);
    }

    private void partialPayment(String amount) throws Exception {
        openProfile("Pay part of my bill");
        app.type("partial_bill_amount", amount);
        app.tap("Select a card");
        app.tap("Visa ****1881");
        // Pays at once with the chosen Visa; tests then check the result screen.
        app.tap("pay_bill_button");
    }

    private void startAnotherBill(String number) throws Exception {
        app.logIn("ben", "Ben#2024");
        app.openMenu();
        app.tap("Pay another bill");
        app.type("line_to_call", number);
    }

    private void reportPayment(String amount) throws Exception {
        // Starts from the menu, so the caller must already be logged in.
        app.openMenu();
        app.tap("Report a payment");
        app.tap("date_spinner");
        // Picks today's entry of the date spinner, in the TODAY format.
        app.tap(TODAY);
        app.tap("Select a payment location");
        app.tap("First City Bank");
        app.type("amount_edittext", amount);
        app.tap("Report payment");
        // Confirms the report; the "Payment reported" message must follow.
        app.tap("Accept");
        assertThat(app.texts(), hasItem("Payment reported"));
        app.tap("OK");
    }

    /** The checkout page's form sent as its Pay button does (amount, a test card number); returns the page it answers. */
    private String checkout(String amount) throws Exception {
        // Posts to the URL last loaded in the web view, with the fields its form sends: the amount
        // and a test card number.
        return AppDriver.http(shadowOf(app.webView()).getLastLoadedUrl(), "amount=" + amount + "&card=4111111111111111");
    }
}
