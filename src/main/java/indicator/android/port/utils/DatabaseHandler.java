/*
 * Keeps three SQLite tables (country, vessel and details) and maps their rows to CountryId,
 * VesselId and DetailId objects. Every row gets an integer id from SQLite, but lookups, updates
 * and deletes match on a text key column instead: cid for countries, vid for vessels and atid for
 * details. The cursor readers read columns by position, so they depend on the column order that
 * onCreate sets. Any change to the schema must raise DATABASE_VERSION, and onUpgrade then drops
 * and rebuilds all three tables, which discards their rows.
 */
package indicator.android.port.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "loadfrom";

    // Table names
    private static final String TABLE_COUNTRY = "country";
    private static final String TABLE_VESSEL = "vessel";
    private static final String TABLE_DETAILS = "details";

    // Table column names
    private static final String KEY_ID = "id";
    /**
     * Country name column, which getSearchCountry and checkIfExist match against.
     */
    private static final String KEY_NAME = "pname";
    /**
     * Text key that country lookups, updates and deletes match on. It also appears in the vessel
     * table.
     */
    private static final String KEY_CID = "cid";

    /**
     * Text key that vessel lookups, updates and deletes match on. It also appears in the details
     * table.
     */
    private static final String KEY_VID = "vid";
    private static final String KEY_VNO = "vno";
    private static final String KEY_CUTOFF = "cutoff";
    private static final String KEY_PORTNAME = "portname";
    private static final String KEY_VNAME = "vname";
    private static final String KEY_ETA = "eta";
    private static final String KEY_ETD = "etd";
    private static final String KEY_RNO = "rno";

    private static final String KEY_IMGNO = "imgno";

    /**
     * Text key that detail lookups, updates and deletes match on.
     */
    private static final String KEY_ATID = "atid";
    /**
     * This string is the stored column name, so renaming it needs a version bump, because existing
     * tables keep the old name.
     */
    private static final String KEY_ATTRIBUTE = "atribute";
    private static final String KEY_DETAIL = "detail";


    /**
     * Nothing is opened here. SQLiteOpenHelper opens the file on the first getWritableDatabase or
     * getReadableDatabase call and runs onCreate then if the file does not exist.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The column order here fixes the cursor indexes used by the SELECT * readers. For
        // country: id=0, pname=1, cid=2.
        String CREATE_CART_TABLE = "CREATE TABLE " + TABLE_COUNTRY + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"  + KEY_CID + " TEXT)";
        db.execSQL(CREATE_CART_TABLE);

        Log.d("CREATE TABLE", "COUNTRY TABLE CREATED");

        // Vessel indexes: id=0, cid=1, vid=2, portname=3, vname=4, vno=5, eta=6, etd=7, rno=8,
        // imgno=9, cutoff=10. getAllVessel and getSearchVesse read by these positions.
        String CREATE_VESSEL_TABLE = "CREATE TABLE " + TABLE_VESSEL + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_CID + " TEXT," + KEY_VID + " TEXT," + KEY_PORTNAME + " TEXT," + KEY_VNAME + " TEXT," + KEY_VNO+ " TEXT,"+ KEY_ETA+ " TEXT,"+ KEY_ETD+ " TEXT,"+ KEY_RNO+ " TEXT,"+ KEY_IMGNO+ " TEXT,"+ KEY_CUTOFF+ " TEXT)";
        db.execSQL(CREATE_VESSEL_TABLE);

        Log.d("CREATE VESSEL TABLE", "VESSEL TABLE CREATED");

        // Detail indexes: id=0, vid=1, atid=2, atribute=3, detail=4.
        String CREATE_DETAIL_TABLE = "CREATE TABLE " + TABLE_DETAILS + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_VID + " TEXT," + KEY_ATID + " TEXT," + KEY_ATTRIBUTE + " TEXT," + KEY_DETAIL+ " TEXT)";
        db.execSQL(CREATE_DETAIL_TABLE);

        Log.d("CREATE TABLE", "Detail TABLE CREATED");

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COUNTRY);
        // All three tables are dropped on any version change, so stored rows are lost. IF EXISTS
        // stops this from failing when a table is absent.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VESSEL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DETAILS);


        // Create tables again
        onCreate(db);
    }

    /**
     * All CRUD Operations
     */

    // Adding new country
    public void addCountry(CountryId getProd) {

        // Each add call opens the writable connection and closes it before returning. The id is
        // left out of values, so SQLite assigns the next rowid.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, getProd.getKeyName());
        values.put(KEY_CID, getProd.getKeyCID());
        // Inserting Row
        db.insert(TABLE_COUNTRY, null, values);
        Log.d("ADD COUNTRY", "Name : " + getProd.getKeyName() + " ID: " + getProd.getKeyCID());
        db.close(); // Closing database connection
    }

    /**
     * Copies the ten text columns other than id from the matching getters. A null getter value is
     * stored as SQL NULL.
     */
    public void addVessel(VesselId getProd) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CID, getProd.getKeyCID());
        values.put(KEY_VID, getProd.getKeyVID());
        values.put(KEY_PORTNAME, getProd.getKeyPORTNAME());
        values.put(KEY_VNAME, getProd.getKeyVNAME());
        values.put(KEY_VNO, getProd.getKeyVNO());
        values.put(KEY_ETA, getProd.getKeyETA());
        values.put(KEY_ETD, getProd.getKeyETD());
        values.put(KEY_RNO, getProd.getKeyRNO());
        values.put(KEY_IMGNO, getProd.getKeyIMGNO());
        values.put(KEY_CUTOFF, getProd.getKeyCUTOFF());

        // Inserting Row
        db.insert(TABLE_VESSEL, null, values);
        Log.d("ADD VISSEL", "Name : " + getProd.getKeyPORTNAME() + " ID: " + getProd.getKeyVID());
        db.close(); // Closing database connection
    }

    /**
     * Same pattern as addVessel for the four text columns of details. Several rows may share one
     * vid, because nothing here enforces uniqueness.
     */
    public void addDetail(DetailId getProd) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_VID, getProd.getKeyVID());
        values.put(KEY_ATID, getProd.getKeyATID());
        values.put(KEY_ATTRIBUTE, getProd.getKeyATTRIBUTE());
        values.put(KEY_DETAIL, getProd.getKeyDETAIL());


        // Inserting Row
        db.insert(TABLE_DETAILS, null, values);
        Log.d("ADD DETAIL", "Name : " + getProd.getKeyATTRIBUTE() + " ID: " + getProd.getKeyATID());
        db.close(); // Closing database connection
    }

    // Getting single country
    public CountryId getCountrydetails(String name) {
        // The argument is matched against cid, not against the name column. If several rows share
        // that cid, only the first row the cursor lands on is used. With no match, a CountryId
        // built from two empty strings is returned instead of null.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_COUNTRY, new String[]{KEY_ID, KEY_CID, KEY_NAME}, KEY_CID + " =?", new String[]{String.valueOf(name)}, null, null, null, null);
        CountryId country;
        if (cursor != null && cursor.moveToFirst()) {

            // The projection order is id, cid, name, so index 0 is parsed to int and indexes 1 and
            // 2 go to the constructor in that order. The id column holds integers, so its text
            // form parses.
            country = new CountryId(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2));
        } else {

            country = new CountryId("", "");
        }

        // return country
        cursor.close();
        db.close();
        return country;
    }

    /**
     * Matches on vid and lists all eleven columns in table order, so cursor index n lines up with
     * the constructor argument n. With no match, it returns a VesselId built from ten empty
     * strings.
     */
    public VesselId getVesseldetails(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_VESSEL, new String[]{KEY_ID, KEY_CID, KEY_VID, KEY_PORTNAME, KEY_VNAME, KEY_VNO, KEY_ETA, KEY_ETD, KEY_RNO, KEY_IMGNO, KEY_CUTOFF}, KEY_VID + " =?", new String[]{String.valueOf(name)}, null, null, null, null);
        VesselId vesselId;
        if (cursor != null && cursor.moveToFirst()) {
            vesselId = new VesselId(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10));

        } else {

            vesselId = new VesselId("", "", "", "", "", "", "", "", "", "");
        }

        // return vessel
        cursor.close();
        db.close();
        return vesselId;
    }

    /**
     * Matches on atid. The projection order id, vid, atid, atribute, detail feeds the
     * five-argument DetailId constructor. With no match, it returns the four-argument form with
     * empty strings.
     */
    public DetailId getdetails(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_DETAILS, new String[]{KEY_ID, KEY_VID, KEY_ATID, KEY_ATTRIBUTE, KEY_DETAIL}, KEY_ATID + " =?", new String[]{String.valueOf(name)}, null, null, null, null);
        DetailId detail;
        if (cursor != null && cursor.moveToFirst()) {

            detail = new DetailId(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
        } else {

            detail = new DetailId("", "", "", "");
        }

        // return detail
        cursor.close();
        db.close();
        return detail;
    }

    // Getting All Countries
    public List<CountryId> getAllCountry() {
        // With SELECT *, columns arrive in onCreate order, so indexes 0, 1 and 2 are id, pname and
        // cid. An empty table gives an empty list, because moveToFirst returns false.
        List<CountryId> countries = new ArrayList<CountryId>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_COUNTRY;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // The do-while starts only after moveToFirst succeeds, so each row is visited once,
            // the first included.
            do {
                CountryId product = new CountryId();
                product.setKeyID(Integer.parseInt(cursor.getString(0)));
                product.setKeyName(cursor.getString(1));
                product.setKeyCID(cursor.getString(2));
                countries.add(product);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return country list
        return countries;
    }

    /**
     * Reads all eleven vessel columns by position 0 to 10 into a VesselId built empty and filled
     * by setters.
     */
    public List<VesselId> getAllVessel() {
        List<VesselId> vessels = new ArrayList<VesselId>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_VESSEL;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VesselId product = new VesselId();
                product.setKeyID(Integer.parseInt(cursor.getString(0)));
                product.setKeyCID(cursor.getString(1));
                product.setKeyVID(cursor.getString(2));
                product.setKeyPORTNAME(cursor.getString(3));
                product.setKeyVNAME(cursor.getString(4));
                product.setKeyVNO(cursor.getString(5));
                product.setKeyETA(cursor.getString(6));
                product.setKeyETD(cursor.getString(7));
                product.setKeyRNO(cursor.getString(8));
                product.setKeyIMGNO(cursor.getString(9));
                product.setKeyCUTOFF(cursor.getString(10));
                vessels.add(product);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return vessel list
        return vessels;
    }

    /**
     * Reads the five details columns by position into setters. An empty table yields an empty
     * list.
     */
    public List<DetailId> getAlldetail() {
        List<DetailId> details = new ArrayList<DetailId>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_DETAILS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DetailId product = new DetailId();
                product.setKeyID(Integer.parseInt(cursor.getString(0)));
                product.setKeyVID(cursor.getString(1));
                product.setKeyATID(cursor.getString(2));
                product.setKeyATTRIBUTE(cursor.getString(3));
                product.setKeyDETAIL(cursor.getString(4));
                details.add(product);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return detail list
        return details;
    }

    // Updating single country
    public int updateCountry(CountryId product) {
        // The row is located by the cid of the same object, so writing cid back leaves it
        // unchanged. Returns the count of rows changed: 0 when no row has that cid, and more than
        // 1 when several share it.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, product.getKeyName());

        values.put(KEY_CID, product.getKeyCID());
        Log.d("UPDATE COUNTRY", "Name : " + product.getKeyName() + " ID: " + product.getKeyCID());

        // updating row
        return db.update(TABLE_COUNTRY, values, KEY_CID + " =? ", new String[]{String.valueOf(product.getKeyCID())});
    }

    /**
     * Locates rows by the object's own vid and rewrites the other ten text columns. The return
     * value counts the rows matched.
     */
    public int updateVessel(VesselId product) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_CID, product.getKeyCID());
        values.put(KEY_VID, product.getKeyVID());
        values.put(KEY_PORTNAME, product.getKeyPORTNAME());
        values.put(KEY_VNAME, product.getKeyVNAME());
        values.put(KEY_VNO, product.getKeyVNO());
        values.put(KEY_ETA, product.getKeyETA());
        values.put(KEY_ETD, product.getKeyETD());
        values.put(KEY_RNO, product.getKeyRNO());
        values.put(KEY_IMGNO, product.getKeyIMGNO());
        values.put(KEY_CUTOFF, product.getKeyCUTOFF());
        Log.d("UPDATE VESSEL", "Name : " + product.getKeyPORTNAME() + " ID: " + product.getKeyVID());

        // updating row
        return db.update(TABLE_VESSEL, values, KEY_VID + " =?", new String[]{String.valueOf(product.getKeyVID())});
    }

    /**
     * Locates rows by the object's own atid and rewrites vid, atribute and detail.
     */
    public int updateDetail(DetailId product) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_VID, product.getKeyVID());
        values.put(KEY_ATID, product.getKeyATID());
        values.put(KEY_ATTRIBUTE, product.getKeyATTRIBUTE());
        values.put(KEY_DETAIL, product.getKeyDETAIL());
        Log.d("UPDATE DETAILS", "Name : " + product.getKeyATTRIBUTE() + " ID: " + product.getKeyATID());

        // updating row
        return db.update(TABLE_DETAILS, values, KEY_ATID + " =?", new String[]{String.valueOf(product.getKeyATID())});
    }

    // Deleting single row
    public void deleteCountry(String cid) {
        // Removes every country row whose cid equals the argument. Nothing happens if none match.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_COUNTRY, KEY_CID + " =?", new String[]{String.valueOf(cid)});
        db.close();
    }

    /**
     * Removes every vessel row with that vid. Detail rows that carry the same vid are left in
     * place.
     */
    public void deleteVessel(String vid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_VESSEL, KEY_VID + " =?", new String[]{String.valueOf(vid)});
        db.close();
    }

    /**
     * Removes every detail row with that atid.
     */
    public void deletedetail(String atid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DETAILS, KEY_ATID + " =?", new String[]{String.valueOf(atid)});
        db.close();
    }

    // Deleting all countries from table
    public void deleteAll() {
        // Clears only the country table. Vessel and detail rows stay.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_COUNTRY);
        db.releaseMemory();
        db.close();
    }

    // Getting country count
    public int getCountryCount() {
        // Counts by building a cursor over every country row and taking its size. An empty table
        // gives 0.
        String countQuery = "SELECT  * FROM " + TABLE_COUNTRY;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Wrapping the argument in % makes LIKE match it anywhere in pname, and SQLite's LIKE ignores
     * ASCII case by default. For example, "ind" matches "India". A % or _ inside the argument acts
     * as a wildcard, and an empty argument becomes "%%", which matches every row with a non-null
     * name.
     */
    public List<CountryId> getSearchCountry(String name) {
        List<CountryId> countries = new ArrayList<CountryId>();
        // Search Query
        String selectQuery = "SELECT  * FROM " + TABLE_COUNTRY + " where " + KEY_NAME + " like ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // The pattern is bound through ?, so quotes in the search text cannot change the SQL.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + name + "%"});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CountryId product = new CountryId();
                product.setKeyID(Integer.parseInt(cursor.getString(0)));
                product.setKeyName(cursor.getString(1));
                product.setKeyCID(cursor.getString(2));
                countries.add(product);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return country list
        return countries;
    }

    /**
     * Same substring LIKE search as getSearchCountry, but on the vessel name column. Rows are read
     * by the same positions as getAllVessel.
     */
    public List<VesselId> getSearchVesse(String name) {
        List<VesselId> vessels = new ArrayList<VesselId>();
        // Search Query
        String selectQuery = "SELECT  * FROM " + TABLE_VESSEL + " where " + KEY_VNAME + " like ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + name + "%"});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VesselId product = new VesselId();
                product.setKeyID(Integer.parseInt(cursor.getString(0)));
                product.setKeyCID(cursor.getString(1));
                product.setKeyVID(cursor.getString(2));
                product.setKeyPORTNAME(cursor.getString(3));
                product.setKeyVNAME(cursor.getString(4));
                product.setKeyVNO(cursor.getString(5));
                product.setKeyETA(cursor.getString(6));
                product.setKeyETD(cursor.getString(7));
                product.setKeyRNO(cursor.getString(8));
                product.setKeyIMGNO(cursor.getString(9));
                product.setKeyCUTOFF(cursor.getString(10));
                vessels.add(product);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return vessel list
        return vessels;
    }

    /**
     * Uses exact equality on pname, unlike the LIKE search, and returns true when at least one row
     * matches.
     */
    public boolean checkIfExist(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_COUNTRY, new String[]{KEY_ID, KEY_NAME}, KEY_NAME + "=?", new String[]{String.valueOf(name)}, null, null, null, null);
        boolean exist = (cursor.getCount() > 0);
        cursor.close();
        return exist;
    }

}
