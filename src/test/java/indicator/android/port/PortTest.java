/*
 * Checks the launch path with no network: SplashPage opening Port a little after 900 ms, Port's
 * LoadFrom list built from stored places, and Port's menu switching fragments and starting a
 * search. Two places are stored before each test, so LoadFrom's rows and the tapped row's extras
 * come from the database.
 */
package indicator.android.port;

import static indicator.android.port.TestSupport.offline;
import static indicator.android.port.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.SearchView;

import indicator.android.port.utils.CountryId;
import indicator.android.port.utils.DatabaseHandler;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class PortTest {

    @Before
    public void storeCountries() {
        // Offline first, so LoadFrom lists the stored rows without syncing.
        offline();
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addCountry(new CountryId("1", "Chennai"));
        db.addCountry(new CountryId("2", "Mundra"));
    }

    @Test
    public void splashOpensPortAfterOneSecondAndFinishes() {
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        // At 900 ms nothing has started and the splash is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The next 200 ms cross the one-second point, so Port starts and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Port.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void portShowsLoadFromAndItsMenuSwitchesFragmentsAndSearches() {
        Port port = Robolectric.buildActivity(Port.class).setup().get();
        Fragment shown = port.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof LoadFrom);
        ListView list = (ListView) shown.getView().findViewById(R.id.productListView);
        assertEquals(Arrays.asList("Chennai", "Mundra"), rows(list, R.id.productname));
        // Position 1 is Mundra; its intent carries the place id "2" and its name.
        list.performItemClick(null, 1, 0);
        Intent vessels = shadowOf(port).getNextStartedActivity();
        assertEquals(Vissel.class.getName(), vessels.getComponent().getClassName());
        assertEquals("2", vessels.getStringExtra("id"));
        assertEquals("Mundra", vessels.getStringExtra("name"));

        RoboMenu menu = new RoboMenu(port);
        port.onCreateOptionsMenu(menu);
        Class<?>[] expected = {LoadFrom.class, LatestNews.class, CustomerSupport.class, Feedback.class, WhoWeAre.class};
        for (int i = 0; i < expected.length; i++) {
            // The offset of one skips the item inflated from R.menu.search; each of the five
            // screen items is handled and returns true.
            assertTrue(port.onOptionsItemSelected(menu.getItem(i + 1)));
            // Runs the queued replace before the shown fragment is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[i], port.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
        }

        ((SearchView) menu.findItem(R.id.searchimage).getActionView()).setQuery("chen", true);
        Intent search = shadowOf(port).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("chen", search.getStringExtra("search_key"));
    }
}
