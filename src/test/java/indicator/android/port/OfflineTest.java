/*
 * Switches the network off, seeds DatabaseHandler and opens Vissel and DetailPage from intents
 * shaped like the ones the app builds, so every row shown comes from stored data. The vessel test
 * covers filtering by place, terminal and ETD, the extras a tapped row passes on, the search box
 * and an empty terminal. The detail test covers the fixed rows built from intent extras followed
 * by the stored attributes of the one vessel.
 */
package indicator.android.port;

import static indicator.android.port.TestSupport.day;
import static indicator.android.port.TestSupport.offline;
import static indicator.android.port.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import indicator.android.port.utils.DatabaseHandler;
import indicator.android.port.utils.DetailId;
import indicator.android.port.utils.VesselId;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** Vissel and DetailPage with no network show what the database holds. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    DatabaseHandler db;

    @Before
    public void setUp() {
        offline();
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    static VesselId vessel(String cid, String vid, String port, String name, String etd) {
        // Voyage, rotation and IGM values are built from vid so rows can be told apart; e.g. vid
        // "12" gives "V12", "R12" and "I12". ETA is day(-3) and the cut-off is fixed.
        return new VesselId(cid, vid, port, name, "V" + vid, day(-3), etd, "R" + vid, "I" + vid, "01/01/2030 / 10:00");
    }

    @Test
    public void visselListsStoredVesselsOfItsPlaceAndTerminalFromTodayOnAndDropsOlderOnes() {
        // Seven vessels: three of place 1 at jncpt that should show (ETD day(0), day(400) and the
        // first five characters of day(0)), plus one with ETD day(-1), one at another terminal,
        // one at another place and one with an empty ETD.
        db.addVessel(vessel("1", "10", "jncpt", "Today", day(0)));
        db.addVessel(vessel("1", "11", "jncpt", "Past", day(-1)));
        db.addVessel(vessel("1", "12", "jncpt", "NextYear", day(400)));
        db.addVessel(vessel("1", "13", "nsict", "OtherTerminal", day(2)));
        db.addVessel(vessel("2", "14", "jncpt", "OtherPlace", day(2)));
        db.addVessel(vessel("1", "15", "jncpt", "NoDate", ""));
        db.addVessel(vessel("1", "16", "jncpt", "DayMonthToday", day(0).substring(0, 5)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Vissel.class)
                .putExtra("id", "1").putExtra("name", "Chennai");
        Vissel vissel = Robolectric.buildActivity(Vissel.class, intent).setup().get();
        ListView list = (ListView) vissel.findViewById(R.id.productListView);
        assertEquals("Chennai", ((TextView) vissel.findViewById(R.id.heading)).getText().toString());
        // Only place 1's jncpt vessels with an ETD from today on are listed, in the order added.
        assertEquals(Arrays.asList("Today", "NextYear", "DayMonthToday"), rows(list, R.id.visselname));
        // The shortened ETD is shown as stored.
        assertEquals(day(0).substring(0, 5), rows(list, R.id.etd).get(0));
        // Opening the screen deleted the vessel whose ETD is day(-1) from the database.
        assertEquals("", db.getVesseldetails("11").getKeyVID());
        // Only that one of the seven rows is removed; the empty-ETD row and the rows of other
        // terminals and places remain.
        assertEquals(6, db.getAllVessel().size());

        // Position 1 is NextYear; its intent carries the vessel's fields as extras.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(vissel).getNextStartedActivity();
        assertEquals(DetailPage.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("vid"));
        assertEquals("NextYear", detail.getStringExtra("vname"));
        assertEquals(day(400), detail.getStringExtra("etd"));
        assertEquals("V12", detail.getStringExtra("vno"));
        assertEquals("R12", detail.getStringExtra("rno"));
        assertEquals("I12", detail.getStringExtra("igmno"));
        assertEquals("01/01/2030 / 10:00", detail.getStringExtra("cutoff"));

        // The nsict tab relists from the store for that terminal, still for place 1, so only
        // OtherTerminal shows.
        vissel.findViewById(R.id.nsict).performClick();
        assertEquals(Collections.singletonList("OtherTerminal"), rows(list, R.id.visselname));

        // The search box is the action view Vissel sets on its menu; submitting starts
        // SearchVessel with the query as "search_key".
        RoboMenu menu = new RoboMenu(vissel);
        vissel.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.searchimage).getActionView()).setQuery("Year", true);
        Intent search = shadowOf(vissel).getNextStartedActivity();
        assertEquals(SearchVessel.class.getName(), search.getComponent().getClassName());
        assertEquals("Year", search.getStringExtra("search_key"));

        // gti has no stored vessels, so the list is hidden and the not-found text shown.
        vissel.findViewById(R.id.gti).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Sorry, No Vessel Found", ((TextView) vissel.findViewById(R.id.products_not_found)).getText().toString());
    }

    @Test
    public void detailPageListsTheSixFixedRowsThenTheStoredAttributesOfItsVessel() {
        // Two attributes of vessel 12 and one of vessel 99, so the page must pick only the opened
        // vessel's rows.
        db.addDetail(new DetailId("12", "a1", "Agent", "Sea Lines"));
        db.addDetail(new DetailId("99", "a2", "Berth", "Other vessel"));
        db.addDetail(new DetailId("12", "a3", "Berth", "B4"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPage.class)
                .putExtra("vid", "12").putExtra("vname", "NextYear").putExtra("eta", "01/02/2030")
                .putExtra("etd", "03/02/2030").putExtra("vno", "V12").putExtra("rno", "R12")
                .putExtra("igmno", "I12").putExtra("cutoff", "01/01/2030 / 10:00");
        DetailPage page = Robolectric.buildActivity(DetailPage.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.productListView);
        assertEquals("NextYear", ((TextView) page.findViewById(R.id.heading)).getText().toString());
        // The six fixed rows come first in this order, with the cut-off before ROT and IGM, then
        // vessel 12's stored attributes; vessel 99's Berth row is absent.
        assertEquals(Arrays.asList("ETA", "ETD", "VOY NO.", "CY Cut-off Date / Time", "ROT NO.", "IGM NO.", "Agent", "Berth"),
                rows(list, R.id.lefttext));
        // Values follow the same order: eta, etd, vno, cutoff, rno, igmno, then the stored
        // details.
        assertEquals(Arrays.asList("01/02/2030", "03/02/2030", "V12", "01/01/2030 / 10:00", "R12", "I12", "Sea Lines", "B4"),
                rows(list, R.id.righttext));
    }
}
