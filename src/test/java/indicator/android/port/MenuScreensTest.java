/*
 * Drives the news, who-we-are, customer support and feedback screens through Port's menu against a
 * local PortBackend, started before each test and stopped after. open builds Port, fills a
 * RoboMenu through onCreateOptionsMenu, selects the item by its title and idles the main looper so
 * the fragment transaction runs. Loaded screens are checked by their list rows or the HTML given
 * to a WebView, and forms by EditText errors, toasts and the forms the backend recorded.
 * TestSupport.offline covers the no-connection paths.
 */
package indicator.android.port;

import static indicator.android.port.TestSupport.await;
import static indicator.android.port.TestSupport.awaitAdapter;
import static indicator.android.port.TestSupport.awaitLatestDialogClosed;
import static indicator.android.port.TestSupport.awaitToast;
import static indicator.android.port.TestSupport.offline;
import static indicator.android.port.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.PortBackend;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** News, who-we-are, customer support and feedback, each opened from Port's menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * The exact text the news and who-we-are screens show in place of content when offline.
     */
    static final String NO_INTERNET = "Sorry, No Internet Connection, Please check your internet connection";

    PortBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void stopBackend() {
        // Null when a test has stopped the backend itself and cleared the field, so it is not
        // stopped twice.
        if (backend != null) {
            backend.stop();
        }
    }

    /** Opens Port and picks the menu item with this title; returns the fragment it shows. */
    static Fragment open(String title) {
        Port port = Robolectric.buildActivity(Port.class).setup().get();
        RoboMenu menu = new RoboMenu(port);
        port.onCreateOptionsMenu(menu);
        // Scans every item; a title missing from the menu selects nothing and leaves the LoadFrom
        // shown at creation.
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle())) {
                port.onOptionsItemSelected(menu.getItem(i));
            }
        }
        // Runs the committed replace, without which findFragmentById would still return the
        // previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return port.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static String html(View webView) {
        // Reads the data of the last loadDataWithBaseURL call on that WebView; before any load it
        // is null, which is why the who-we-are test waits first.
        return shadowOf((WebView) webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Sets the name, the mobile and the field given by thirdId, taps submit, then idles the looper
     * so validation and any toast are done before the caller checks.
     */
    static void fill(Fragment form, String name, String mobile, int thirdId, String third) {
        ((EditText) form.getView().findViewById(R.id.nameEditText)).setText(name);
        ((EditText) form.getView().findViewById(R.id.mobilenoEditText)).setText(mobile);
        ((EditText) form.getView().findViewById(thirdId)).setText(third);
        form.getView().findViewById(R.id.submitText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CharSequence error(Fragment form, int id) {
        // Null when the field has no error set.
        return ((EditText) form.getView().findViewById(id)).getError();
    }

    static String text(Fragment form, int id) {
        return ((TextView) form.getView().findViewById(id)).getText().toString();
    }

    /** Checks that the backend got one form, posted to this path, with these field, value pairs. */
    void assertReceived(String path, String... fields) {
        // Exactly one submission must have arrived; its "path" entry names the endpoint, and
        // fields are read in pairs, e.g. ("name", "Asha") checks that sent.get("name") is "Asha".
        assertEquals(1, backend.received.size());
        Map<String, String> sent = backend.received.get(0);
        assertEquals(path, sent.get("path"));
        for (int i = 0; i < fields.length; i += 2) {
            assertEquals(fields[i + 1], sent.get(fields[i]));
        }
    }

    @Test
    public void latestNewsListsEachItemWithItsHtml() throws Exception {
        Fragment news = open("Latest News");
        ListView list = (ListView) news.getView().findViewById(R.id.productListView);
        // Waits for the background fetch to give the list an adapter before reading rows.
        awaitAdapter(list);
        assertEquals(Arrays.asList("15/12/2026", "16/12/2026", "17/12/2026"), rows(list, R.id.fetchdate));
        assertEquals(Arrays.asList("Port Gazette", "Harbour Times", "Port Gazette"), rows(list, R.id.fetchsource));
        // Position 1 is the second item; getView builds its row afresh so the HTML loaded into its
        // WebView can be read.
        assertEquals("<p>Rail handling at the port rose by <i>12%</i> this quarter.</p>",
                html(list.getAdapter().getView(1, null, list).findViewById(R.id.news)));
    }

    @Test
    public void whoWeAreLoadsTheFirstEntrysHtml() throws Exception {
        final Fragment who = open("Who We Are");
        // Polls until the WebView has been given data, since the load finishes off the main
        // thread.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf((WebView) who.getView().findViewById(R.id.terms)).getLastLoadDataWithBaseURL() != null;
            }
        });
        assertEquals("<h3>Who we are</h3><p>We track 100% of the vessels loading for the port, terminal by terminal.</p>",
                html(who.getView().findViewById(R.id.terms)));
    }

    @Test
    public void newsAndWhoWeAreEndTheirLoadingWhenTheServerDoesNotAnswer() throws Exception {
        // With no server listening, the fetch fails and the screen must toast and end its progress
        // dialog.
        backend.stop();
        backend = null;
        open("Latest News");
        awaitToast();
        assertEquals("Check your network connection", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Who We Are is left for Feedback before its fetch ends, so the answer comes after it detaches.
        Port port = Robolectric.buildActivity(Port.class).setup().get();
        // executePendingTransactions runs each show at once, so WhoWeAre is attached and then
        // replaced while its fetch is still pending.
        port.show(new WhoWeAre());
        port.getSupportFragmentManager().executePendingTransactions();
        port.show(new Feedback());
        port.getSupportFragmentManager().executePendingTransactions();
        // Ends once the latest dialog is closed, showing the late failure still closes it after
        // the fragment is gone.
        awaitLatestDialogClosed();
    }

    @Test
    public void newsAndWhoWeAreSayThereIsNoConnectionOffline() {
        offline();
        for (String title : new String[]{"Latest News", "Who We Are"}) {
            Fragment screen = open(title);
            // Each screen reveals the products_not_found view instead of loading.
            assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.products_not_found).getVisibility());
            assertEquals(NO_INTERNET, text(screen, R.id.products_not_found));
        }
    }

    @Test
    public void customerSupportChecksEachFieldThenSendsThemAndClearsNameAndMobile() throws Exception {
        // Adds a device account; the support form prefills its email field from it.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("user@example.com", "com.example"));
        Fragment support = open("Customer Support");
        assertEquals("user@example.com", text(support, R.id.emailEditText));

        // An empty name, a five-digit mobile and a partial address each set their own error in a
        // single submit.
        fill(support, "", "12345", R.id.emailEditText, "user@");
        assertEquals("Please Enter Your Name ", error(support, R.id.nameEditText));
        assertEquals("Please Enter 10 Number", error(support, R.id.mobilenoEditText));
        assertEquals("Please enter a valid email id!", error(support, R.id.emailEditText));
        // A blank email gets a different message from a malformed one.
        fill(support, "Asha", "9876543210", R.id.emailEditText, " ");
        assertEquals("Please Enter Email Id", error(support, R.id.emailEditText));
        // None of the invalid submits reached the backend.
        assertTrue(backend.received.isEmpty());

        fill(support, "Asha", "9876543210", R.id.emailEditText, "asha@example.com");
        awaitToast();
        assertEquals("Send Successfully !!!", ShadowToast.getTextOfLatestToast());
        // Posted to "support", with the mobile under "mono".
        assertReceived("support", "name", "Asha", "mono", "9876543210", "email", "asha@example.com");
        assertEquals("", text(support, R.id.nameEditText));
        assertEquals("", text(support, R.id.mobilenoEditText));
        // Name and mobile are cleared but the email stays for the next message.
        assertEquals("asha@example.com", text(support, R.id.emailEditText));
    }

    @Test
    public void feedbackChecksEachFieldThenSendsThemAndClearsThem() throws Exception {
        Fragment feedback = open("Feedback");
        // A name of spaces counts as empty, like the blank fields.
        fill(feedback, "  ", "", R.id.yourMessageEditText, "");
        assertEquals("Please Enter Your Name ", error(feedback, R.id.nameEditText));
        // Feedback's mobile message differs from the 10-digit one customer support uses.
        assertEquals("Please Enter Contat Number ", error(feedback, R.id.mobilenoEditText));
        assertEquals("Please Enter Your Feedback ", error(feedback, R.id.yourMessageEditText));
        assertTrue(backend.received.isEmpty());

        fill(feedback, "Ravi", "9123456780", R.id.yourMessageEditText, "More terminals please");
        awaitToast();
        assertEquals("Send Successfully !!!", ShadowToast.getTextOfLatestToast());
        assertReceived("feedback", "name", "Ravi", "mono", "9123456780", "msg", "More terminals please");
        assertEquals("", text(feedback, R.id.nameEditText));
        assertEquals("", text(feedback, R.id.mobilenoEditText));
        assertEquals("", text(feedback, R.id.yourMessageEditText));
    }

    @Test
    public void formsSendNothingWithoutNetwork() {
        offline();
        String[] titles = {"Customer Support", "Feedback"};
        int[] thirdIds = {R.id.emailEditText, R.id.yourMessageEditText};
        for (int i = 0; i < titles.length; i++) {
            Fragment form = open(titles[i]);
            // Clears the toast left by the previous form so the check reads this one's.
            ShadowToast.reset();
            fill(form, "Asha", "9876543210", thirdIds[i], "asha@example.com");
            assertEquals("Check your network connection than try again ", ShadowToast.getTextOfLatestToast());
            // Valid fields raise no error; only the network check stops the send.
            assertNull(error(form, R.id.nameEditText));
        }
        // Neither form reached the backend.
        assertTrue(backend.received.isEmpty());
    }
}
