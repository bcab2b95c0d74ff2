package com.teldenex.unified.jobs;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.endsWith;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.hasItems;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.teldenex.umw.response.NetworkComplaintsResponse;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.data.service.NetworkComplaintsRequest;
import com.teldenex.unified.data.service.args.SubmitNetworkComplaintRequest;
import com.teldenex.unified.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** Support, help and the operator's pages, driven as a user does through AppDriver. */
@RunWith(RobolectricTestRunner.class)
public class SupportAndHelpJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void start() throws Exception {
        app.start();
        // No login here: each test picks its user.
        app.settle();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Help, My tickets lists anna's tickets; a ticket shows its details and the agent's answer. */
    @Test
    public void ticketsAndTheirDetails() throws Exception {
        app.logIn("anna", "Anna#2024");
        openHelp("My tickets");
        assertThat(app.texts(), hasItems("TK-1001", "Closed", "TK-1002", "Voucher code rejected", "Open"));
        app.tap("TK-1002");
        assertEquals("TicketDetailsFragment", app.topFragment());
        assertThat(app.texts(), hasItems("TK-1002", "Voucher code rejected", "We are checking the voucher batch."));
    }

    /** A complaint sent from Complaints and suggestions comes back as an open ticket in My tickets. */
    @Test
    public void complaintBecomesATicket() throws Exception {
        app.logIn("anna", "Anna#2024");
        openHelp("Complaints and suggestions");
        app.tap("Select a category");
        app.tap("Slow data");
        app.type("et_feedback", "Data is slow at home every evening");
        app.tap("Send");
        // Back returns to the help menu, where My tickets is listed.
        app.back();
        app.tap("My tickets");
        assertThat(app.texts(), hasItems("Network: Slow data", "Open"));
    }

    /** The form sends nothing while the e-mail address is not valid. */
    @Test
    public void complaintNeedsAValidEmail() throws Exception {
        app.logIn("anna", "Anna#2024");
        openHelp("Complaints and suggestions");
        app.tap("Select a category");
        app.tap("Slow data");
        app.type("et_feedback", "Data is slow at home every evening");
        // An address with nothing after "@" is not valid.
        app.type("et_email", "anna.reyes@");
        assertThat(app.texts(), hasItem("( Send ) @btn_submit (disabled)"));
    }

    /**
     * No screen reports a network problem (help.network has no navigation case); its request classes, called as
     * the app would with anna's session, read the problem types and file one, which then shows in My tickets.
     */
    @Test
    public void networkProblemRequestsFileATicket() throws Exception {
        app.logIn("anna", "Anna#2024");
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<Object> config = new AtomicReference<>();
        // Answer and error go to the same consumer, so whichever arrives lands in config; await
        // runs the app until it does.
        new NetworkComplaintsRequest(context, config::set, config::set).execute();
        NetworkComplaintsResponse types = (NetworkComplaintsResponse) app.await(config);
        // The type names come back as given, while the filed ticket shows the lower-case type that
        // was sent.
        assertEquals("Coverage", types.getNetworkComplaintsConfig().getComplaintTypes().get(0).getName());

        SubmitNetworkComplaintRequest.SubmitNetworkComplaintRequestArgs.ComplaintTypes problem =
                new SubmitNetworkComplaintRequest.SubmitNetworkComplaintRequestArgs.ComplaintTypes();
        problem.setType("coverage");
        problem.setSelectedOption("Indoors");
        AtomicReference<Object> sent = new AtomicReference<>();
        new SubmitNetworkComplaintRequest(context, sent::set, sent::set, "35.2271", "-80.8431", "today 18:00",
                "No signal in the kitchen", Collections.singletonList(problem)).execute();
        assertEquals(StatusCode.STATUS_OK, ((NetworkComplaintsResponse) app.await(sent)).getStatusCode());

        // The ticket filed outside any screen must still show in the app's list.
        openHelp("My tickets");
        assertThat(app.texts(), hasItem("coverage: Indoors"));
    }

    /** Call me back with a topic asks for a call (the phone's dialler opens outside the app) and files a ticket. */
    @Test
    public void callBackRequestBecomesATicket() throws Exception {
        app.logIn("anna", "Anna#2024");
        openHelp("Call me back");
        assertThat(app.texts(), hasItems("Billing", "Technical support", "Sales"));
        // The dialler intent leaves the app (open only prints it), so the app's screen stays and
        // back returns to the menu.
        app.tap("Billing");
        app.back();
        app.tap("My tickets");
        assertThat(app.texts(), hasItem("Call back: Billing"));
    }

    /** The help menu lists its groups; Device help opens the operator's device page. */
    @Test
    public void helpMenuAndDeviceHelp() throws Exception {
        app.logIn("anna", "Anna#2024");
        openHelp("Device help");
        assertEquals("DeviceHelpFragment", app.topFragment());
        // Only the path is checked; the host is the backend server's.
        assertThat(webPage(), endsWith("/web/device"));
        app.back();
        assertThat(app.texts(), hasItems("Support", "FAQ", "My tickets", "More help", "Help pages", "About"));
    }

    /** FAQ, a topic, a question: the answer's page. */
    @Test
    public void faqAnswer() throws Exception {
        app.logIn("anna", "Anna#2024");
        openHelp("FAQ");
        assertThat(app.texts(), hasItems("Top-up", "Bills"));
        app.tap("Top-up");
        app.tap("How do I top up with a voucher?");
        assertEquals("HelpFAQAnswerFragment", app.topFragment());
        // The answer is given to the web view as HTML, so its text is searched.
        assertThat(webPage(), containsString("enter the 13-digit code of your voucher"));
    }

    /** Ben's side menu Chat with us opens the live chat page (the voice assistant needs a phone's microphone). */
    @Test
    public void chatWithAnAgent() throws Exception {
        app.logIn("ben", "Ben#2024");
        app.openMenu();
        app.tap("Chat with us");
        assertEquals("CommonWebViewFragment", app.topFragment());
        assertThat(webPage(), endsWith("/web/liveChat"));
    }

    /** The store locator needs Google Play services for the location; this phone has none, and the app says so. */
    @Test
    public void storeLocatorAsksForPlayServices() throws Exception {
        app.logIn("anna", "Anna#2024");
        app.openMenu();
        app.tap("Find a store");
        assertEquals("StoreLocatorFragment", app.topFragment());
        assertThat(app.texts(), hasItem(containsString("without Google Play services")));
    }

    /** Settings, About shows the version; Additional licenses shows the third-party notices. */
    @Test
    public void aboutAndLicences() throws Exception {
        app.logIn("anna", "Anna#2024");
        app.openMenu();
        app.tap("Settings");
        app.tap("About");
        assertThat(app.texts(), hasItems("Version 6.11.0.266", "Additional licenses"));
        app.tap("Additional licenses");
        assertEquals("AdditionalLicenseFragment", app.topFragment());
        assertThat(webPage(), containsString("open-source libraries"));
    }

    /** Offers opens the first promotion of anna's line. */
    @Test
    public void offersShowThePromotion() throws Exception {
        app.logIn("anna", "Anna#2024");
        app.openMenu();
        app.tap("Offers");
        assertEquals("PromotionFragment", app.topFragment());
        // Offers loads this address itself, not a page of the backend server.
        assertEquals("https://example.com/offers/double-data", webPage());
    }

    /** The side menu's web page slot (News) opens the operator's page for it. */
    @Test
    public void operatorPageFromTheSideMenu() throws Exception {
        app.logIn("anna", "Anna#2024");
        app.openMenu();
        app.tap("News");
        assertEquals("CommonWebViewFragment", app.topFragment());
        assertThat(webPage(), endsWith("/web/sideNav1WebviewLocation"));
    }

    /**
     * Opens a help entry through the side menu, as a user would.
     */
    private void openHelp(String item) throws Exception {
        app.openMenu();
        app.tap("Help");
        app.tap(item);
    }

    /** What the web view on the screen was given to show, its address or its HTML (this host draws no web pages). */
    private String webPage() {
        WebView view = app.webView();
        if (view == null) {
            return null;
        }
        ShadowWebView web = shadowOf(view);
        // What was loaded last, in this order: an address, then HTML with a base URL, then plain
        // data.
        return web.getLastLoadedUrl() != null ? web.getLastLoadedUrl()
                : web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadData().data;
    }
}
