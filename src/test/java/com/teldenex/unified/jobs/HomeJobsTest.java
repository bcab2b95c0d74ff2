package com.teldenex.unified.jobs;

import static org.hamcrest.CoreMatchers.hasItems;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import com.teldenex.unified.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home, driven as a user does through AppDriver against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * JUnit builds a new test instance for each test method, so every test drives its own
     * AppDriver.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void start() throws Exception {
        app.start();
        // Starting and settling happen before each test, so every test begins on the app's first
        // screen.
        app.settle();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Ben's postpaid home: the bill alert, last bill, usage, add-ons and last payment cards. */
    @Test
    public void postpaidHomeShowsItsCards() throws Exception {
        app.logIn("ben", "Ben#2024");
        assertEquals("HomeFragment", app.topFragment());
        assertThat(app.texts(), hasItems("Ben Okafor", "Bill due", "Last bill", "$48.90",
                "( Pay bill ) @button_1", "Usage", "14336 MB of 20480 MB", "My add-ons", "Bill payment", "$45.00 by card"));
    }

    /** Ben switches from his postpaid line to his prepaid line and sees its balance. */
    @Test
    public void switchToPrepaidLineShowsItsBalance() throws Exception {
        app.logIn("ben", "Ben#2024");
        // The prepaid card must be absent on the postpaid home first, so the last assertion proves
        // the switch brought it.
        assertThat(app.texts(), not(hasItem("Prepaid balance")));
        app.tap("Switch account");
        assertEquals("AccountSwitchFragment", app.topFragment());
        // The line is picked by the number shown in the switch list.
        app.tap("7045550203");
        assertEquals("HomeFragment", app.topFragment());
        assertThat(app.texts(), hasItems("Prepaid balance", "Main balance", "$3.75"));
    }
}
