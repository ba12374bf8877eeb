/*
 * Runs the vessel path against a local PortBackend on PortBackend.PORT, started before and stopped
 * after each test: Port's place list, then Vissel for each terminal, then DetailPage and its share
 * intent. It checks that synced data renames and deletes stored rows, that an empty terminal shows
 * the not-found text, and that a non-JSON answer or no answer leaves stored rows in place or
 * brings a network toast. Waits go through TestSupport's await helpers because fetches finish off
 * the main thread.
 */
package indicator.android.port;

import static indicator.android.port.TestSupport.await;
import static indicator.android.port.TestSupport.awaitLatestDialogClosed;
import static indicator.android.port.TestSupport.awaitRows;
import static indicator.android.port.TestSupport.awaitToast;
import static indicator.android.port.TestSupport.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.PortBackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import indicator.android.port.utils.CountryId;
import indicator.android.port.utils.DatabaseHandler;
import indicator.android.port.utils.DetailId;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The vessel jobs against the backend stand-in, from Port's list to a vessel's shared details. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    PortBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void placesSyncThenEachTerminalListsItsVesselsAndAVesselSharesItsDetails() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Place 1 is stored under an old name and place 9 is one the server does not list, so the
        // sync must rename the first and delete the second.
        db.addCountry(new CountryId("1", "Old name"));
        db.addCountry(new CountryId("9", "Gone"));
        Port port = Robolectric.buildActivity(Port.class).setup().get();
        ListView places = (ListView) port.findViewById(R.id.productListView);
        // Port shows LoadFrom, whose rows end up as the server's three places.
        awaitRows(places, R.id.productname, Arrays.asList("Colombo", "Mundra", "Singapore"));
        assertEquals("Colombo", db.getCountrydetails("1").getKeyName());
        assertEquals("", db.getCountrydetails("9").getKeyCID());

        places.performItemClick(null, 0, 0);
        // Vissel is built from the intent the row tap started, so the place id arrives as the app
        // sends it.
        Vissel vissel = Robolectric.buildActivity(Vissel.class, shadowOf(port).getNextStartedActivity()).setup().get();
        ListView vessels = (ListView) vissel.findViewById(R.id.productListView);
        awaitRows(vessels, R.id.visselname, Arrays.asList("Sea Kobe", "Blue Tigris"));
        assertEquals("", db.getVesseldetails("102").getKeyVID());
        // Each other tab fetches its own terminal and lists one vessel; names[i] belongs to
        // tabs[i].
        int[] tabs = {R.id.nsict, R.id.nsigt, R.id.gti, R.id.bmct};
        String[] names = {"Harbour Pride", "Lucky Dawn", "Coral Bay", "North Wind"};
        for (int i = 0; i < tabs.length; i++) {
            vissel.findViewById(tabs[i]).performClick();
            awaitRows(vessels, R.id.visselname, Collections.singletonList(names[i]));
        }
        // Returning to jncpt lists its two vessels again.
        vissel.findViewById(R.id.jncpt).performClick();
        awaitRows(vessels, R.id.visselname, Arrays.asList("Sea Kobe", "Blue Tigris"));

        vessels.performItemClick(null, 0, 0);
        DetailPage page = Robolectric.buildActivity(DetailPage.class, shadowOf(vissel).getNextStartedActivity()).setup().get();
        ListView details = (ListView) page.findViewById(R.id.productListView);
        // The server's three attributes follow the six fixed rows.
        awaitRows(details, R.id.lefttext, Arrays.asList("ETA", "ETD", "VOY NO.", "CY Cut-off Date / Time", "ROT NO.",
                "IGM NO.", "Agent", "Berth", "Gate open"));
        // The cut-off value joins a date and a time with " / ".
        awaitRows(details, R.id.righttext, Arrays.asList(day(-1), day(2), "0112E", day(1) + " / 18:00", "2231", "5501",
                "Sea Lines Shipping", "Berth 2", "Yes"));

        // The share item starts a chooser whose EXTRA_INTENT holds the plain-text send intent.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.shareimage));
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("VESSEL NAME: Sea Kobe\n"));
        // Each entry is written as "label : value" followed by a blank line.
        assertTrue(text, text.contains("VOY NO. : 0112E\n\n") && text.contains("Agent : Sea Lines Shipping\n\n"));
    }

    @Test
    public void aTerminalWithNoVesselsShowsNoneAndAnAnswerThatIsNotJsonKeepsTheStoredRows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Vissel.class)
                .putExtra("id", "2").putExtra("name", "Mundra");
        // Place 2, whose jncpt list holds one vessel.
        final Vissel vissel = Robolectric.buildActivity(Vissel.class, intent).setup().get();
        final ListView vessels = (ListView) vissel.findViewById(R.id.productListView);
        awaitRows(vessels, R.id.visselname, Collections.singletonList("Boston Trader"));
        vissel.findViewById(R.id.nsict).performClick();
        // Polls because the list is hidden only when the nsict fetch ends.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return vessels.getVisibility() == View.GONE;
            }
        });
        assertEquals(View.GONE, vessels.getVisibility());
        assertEquals("Sorry, No Vessel Found", ((TextView) vissel.findViewById(R.id.products_not_found)).getText().toString());

        backend.stop();
        backend = null;
        // Binds the loopback port the backend used and answers every path with status 200 and an
        // HTML page, so the app gets a body that does not parse as JSON.
        HttpServer errorPage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PortBackend.PORT), 0);
        errorPage.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] page = "<html><body>Service unavailable</body></html>".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
            }
        });
        errorPage.start();
        try {
            DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
            // A stored attribute of vessel 201 that the failed detail fetch must leave in place.
            db.addDetail(new DetailId("201", "5", "Agent", "West Coast Lines"));
            vissel.findViewById(R.id.jncpt).performClick();
            // Boston Trader is still listed after the non-JSON answer, and the list is visible
            // again.
            awaitRows(vessels, R.id.visselname, Collections.singletonList("Boston Trader"));
            assertEquals(View.VISIBLE, vessels.getVisibility());
            // The stored vessel row keeps its id 201.
            assertEquals("201", db.getVesseldetails("201").getKeyVID());

            vessels.performItemClick(null, 0, 0);
            Robolectric.buildActivity(DetailPage.class, shadowOf(vissel).getNextStartedActivity()).setup();
            // Waits for the detail fetch's dialog to close before checking the store.
            awaitLatestDialogClosed();
            assertEquals("West Coast Lines", db.getdetails("5").getKeyDETAIL());
        } finally {
            // Frees the port for later tests even when an assertion fails.
            errorPage.stop(0);
        }
    }

    @Test
    public void visselSaysCheckTheNetworkWhenTheServerDoesNotAnswer() throws Exception {
        // No server listens, so the vessel request fails outright.
        backend.stop();
        backend = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Vissel.class)
                .putExtra("id", "1").putExtra("name", "Colombo");
        Robolectric.buildActivity(Vissel.class, intent).setup();
        awaitToast();
        assertEquals("Check your network connection", ShadowToast.getTextOfLatestToast());
    }
}
