/*
 * Checks the country, vessel and detail tables of DatabaseHandler through its public calls. Each
 * test adds rows and then reads, updates and deletes them by their string key. A missing key comes
 * back as an object holding empty strings rather than null, and each update call returns the
 * number of rows it changed, 1 or 0.
 */
package indicator.android.port;

import static org.junit.Assert.assertEquals;

import indicator.android.port.utils.CountryId;
import indicator.android.port.utils.DatabaseHandler;
import indicator.android.port.utils.DetailId;
import indicator.android.port.utils.VesselId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lookups, updates and deletes by key that the sync of each screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /**
     * The row counts asserted below assume the tables start empty for each test.
     */
    final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void countriesAreFoundUpdatedAndDeletedByCid() {
        db.addCountry(new CountryId("7", "Chennai"));
        db.addCountry(new CountryId("8", "Mundra"));
        assertEquals("Chennai", db.getCountrydetails("7").getKeyName());
        assertEquals("7", db.getCountrydetails("7").getKeyCID());
        // An unknown cid gives the placeholder, whose name is the empty string, not null.
        assertEquals("", db.getCountrydetails("9").getKeyName());

        assertEquals(1, db.updateCountry(new CountryId("7", "Chennai Port")));
        // No row has cid 9, so nothing changes; the count of 1 after the delete shows no row was
        // inserted for it either.
        assertEquals(0, db.updateCountry(new CountryId("9", "Kandla")));
        assertEquals("Chennai Port", db.getCountrydetails("7").getKeyName());

        db.deleteCountry("8");
        assertEquals(1, db.getAllCountry().size());
        assertEquals("", db.getCountrydetails("8").getKeyCID());
    }

    @Test
    public void vesselsAreFoundUpdatedAndDeletedByVid() {
        db.addVessel(new VesselId("1", "10", "jncpt", "Kobe", "V1", "01/02/2030", "03/02/2030", "R1", "I1", "31/01/2030 / 09:00"));
        VesselId stored = db.getVesseldetails("10");
        assertEquals("jncpt", stored.getKeyPORTNAME());
        assertEquals("03/02/2030", stored.getKeyETD());
        // Dates come back as the day/month/year text given, and the cut-off keeps its " / " time
        // part.
        assertEquals("31/01/2030 / 09:00", stored.getKeyCUTOFF());
        assertEquals("", db.getVesseldetails("11").getKeyVID());

        assertEquals(1, db.updateVessel(new VesselId("1", "10", "jncpt", "Kobe", "V2", "02/02/2030", "04/02/2030", "R1", "I1", "")));
        assertEquals("V2", db.getVesseldetails("10").getKeyVNO());
        // Reading through getAllVessel as well shows the update reached the stored row, not only
        // the keyed lookup.
        assertEquals("04/02/2030", db.getAllVessel().get(0).getKeyETD());

        db.deleteVessel("10");
        assertEquals(0, db.getAllVessel().size());
    }

    @Test
    public void detailsAreFoundUpdatedAndDeletedByAtid() {
        db.addDetail(new DetailId("10", "a1", "Agent", "Sea Lines"));
        assertEquals("Agent", db.getdetails("a1").getKeyATTRIBUTE());
        // A missing atid gives the placeholder with an empty key.
        assertEquals("", db.getdetails("a2").getKeyATID());

        assertEquals(1, db.updateDetail(new DetailId("10", "a1", "Agent", "Ocean Lines")));
        assertEquals("Ocean Lines", db.getAlldetail().get(0).getKeyDETAIL());

        db.deletedetail("a1");
        assertEquals(0, db.getAlldetail().size());
    }
}
