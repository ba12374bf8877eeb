package indicator.android.port;

import static indicator.android.port.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import indicator.android.port.utils.CountryId;
import indicator.android.port.utils.DatabaseHandler;
import indicator.android.port.utils.VesselId;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SearchActivity and SearchVessel search the stored rows by name. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void store() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addCountry(new CountryId("1", "Chennai"));
        db.addCountry(new CountryId("2", "Mundra"));
        db.addCountry(new CountryId("3", "Chittagong"));
        db.addVessel(new VesselId("1", "10", "jncpt", "Maersk Kobe", "V10", "01/02/2030", "03/02/2030", "R10", "I10", "31/01/2030 / 09:00"));
        db.addVessel(new VesselId("1", "11", "nsict", "MSC Anna", "V11", "05/02/2030", "06/02/2030", "R11", "I11", "04/02/2030 / 09:00"));
    }

    static <T extends Activity> T search(Class<T> screen, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("search_key", key);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void assertNotFound(Activity screen, String text) {
        TextView notFound = (TextView) screen.findViewById(R.id.products_not_found);
        assertEquals(View.VISIBLE, notFound.getVisibility());
        assertEquals(text, notFound.getText().toString());
        assertNull(((ListView) screen.findViewById(R.id.productListView)).getAdapter());
    }

    @Test
    public void searchActivityListsMatchingCountriesAndOpensVissel() {
        SearchActivity screen = search(SearchActivity.class, "CH");
        ListView list = (ListView) screen.findViewById(R.id.productListView);
        assertEquals(Arrays.asList("Chennai", "Chittagong"), rows(list, R.id.productname));

        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Vissel.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
        assertEquals("Chittagong", next.getStringExtra("name"));

        assertNotFound(search(SearchActivity.class, "Dubai"), "Sorry, No Country Found");
    }

    @Test
    public void searchVesselListsMatchingVesselsAndOpensDetailPage() {
        SearchVessel screen = search(SearchVessel.class, "anna");
        ListView list = (ListView) screen.findViewById(R.id.productListView);
        assertEquals(Arrays.asList("MSC Anna"), rows(list, R.id.visselname));
        assertEquals(Arrays.asList("05/02"), rows(list, R.id.eta));

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailPage.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("vid"));
        assertEquals("MSC Anna", next.getStringExtra("vname"));
        assertEquals("05/02/2030", next.getStringExtra("eta"));
        assertEquals("06/02/2030", next.getStringExtra("etd"));
        assertEquals("V11", next.getStringExtra("vno"));
        assertEquals("R11", next.getStringExtra("rno"));
        assertEquals("I11", next.getStringExtra("igmno"));
        assertEquals("04/02/2030 / 09:00", next.getStringExtra("cutoff"));

        assertNotFound(search(SearchVessel.class, "Evergreen"), "Sorry, No Vessel Found");
    }
}
