/*
 * Shows the upcoming vessels of one company, whose id arrives in the launching intent, at
 * whichever of five terminals the user picks from a row of tab-like TextViews. Picking a tab
 * stores its code in selectedPortName and calls clickprocess with a URL built from a string
 * resource, the company id and that code. With a network, GetVesselsAsyncTask fetches a JSON array
 * into itemlist, getcategory syncs it into the local DatabaseHandler table, and database() lists
 * the stored rows. Offline, only database() runs. database() keeps rows whose ETD is today or
 * later, deletes earlier ones, and fills parallel lists that drive both the adapter and the detail
 * page opened on a tap.
 */
package indicator.android.port;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import indicator.android.port.utils.DatabaseHandler;
import indicator.android.port.utils.GetVisselId;
import indicator.android.port.utils.HelperHttp;
import indicator.android.port.utils.VesselId;
import indicator.android.port.utils.VisselAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * parseJsonString runs on the AsyncTask's background thread and writes itemlist. Every other
 * method here runs on the main thread, which is why database() can touch views directly.
 */
public class Vissel extends AppCompatActivity {

    ListView listView;
    String id, name;
    TextView jncpt,nsict,nsigt,git,notfound,title,bmcttextview;
    /**
     * The eight lists are parallel, with one entry per listed vessel in adapter order. database()
     * clears all of them and appends to all of them together, so a ListView position picks
     * matching values from each one.
     */
    final ArrayList<String> eta = new ArrayList<String>();
    final ArrayList<String> etd = new ArrayList<String>();
    final ArrayList<String> vnamearray = new ArrayList<String>();
    final ArrayList<String> vid = new ArrayList<String>();
    final ArrayList<String> vno = new ArrayList<String>();
    final ArrayList<String> rno = new ArrayList<String>();
    final ArrayList<String> igmno = new ArrayList<String>();
    final ArrayList<String> cutoffdate = new ArrayList<String>();
    /**
     * Holds the vessels parsed from the latest response for the current tab. It is replaced by a
     * new list on every tab click and set to null after a parse failure.
     */
    ArrayList<GetVisselId> itemlist = new ArrayList<GetVisselId>();
    AdView adView;

    /**
     * Holds today's date as text and its day, month and year parts, plus the same parts of the ETD
     * that database() is currently checking. url holds the query that the next GetVesselsAsyncTask
     * will read.
     */
    String date,cdate,month,year,storedate,scyear="",scdate,scmonth,sccyear,url;

    /**
     * Holds the numeric forms of those parts. They are compared field by field in database()
     * rather than as Date objects.
     */
    int convertdate,convertstoredate,convertmonth,convertyear,convertstoremonth,convertstoreyear;

    /**
     * These codes are sent as the vesselid query value and stored as each row's port name.
     * selectedPortName is the current tab, and getcategory and database() both filter by it.
     */
    String jncp = "jncpt",nsig="nsigt",nsic="nsict",gi="gti",bmct="bmct",selectedPortName="jncpt";



    /**
     * The Hashtable stays empty because the whole query is already in the url field. A new task is
     * created on each call, because an AsyncTask instance can be executed only once.
     */
    private void executeAsyncTask(){
        Hashtable<String, String> params = new Hashtable<String, String>();
        new GetVesselsAsyncTask().execute(params);
    }


    /**
     * Syncs the local vessel table with the vessels just fetched into itemlist, then returns how
     * many were fetched. onPostExecute then rebuilds the list with database(), so an empty
     * response shows the not-found message instead of the previous port's vessels.
     */
    public int getcategory(){
        int count=0;

        if(itemlist!=null){
            count=itemlist.size();

            // db exists only inside this null check, so both passes below are skipped together
            // when parsing failed.
            DatabaseHandler db = new DatabaseHandler(getApplicationContext());
            List<VesselId> storedVessels = db.getAllVessel();

            // The first pass removes a stored row only if no fetched vessel has its VID and the
            // row belongs to the current company and port. Rows of other ports or companies are
            // left alone. For example, if jncpt has stored VIDs A and B and the response holds
            // only A, B is deleted.
            for(int m=0;m<storedVessels.size();m++){
                VesselId storedVessel = storedVessels.get(m);
                // n is declared outside the loop so its value after the loop tells whether a match
                // was found. It equals itemlist.size() only when no fetched vessel has this
                // stored VID.
                int n=0;

                Log.d("dvid", storedVessel.getKeyVID());
                for (n = 0; n < itemlist.size(); n++) {
                    GetVisselId getVisselId1 = itemlist.get(n);
                    Log.d("ivid", getVisselId1.getVid());
                    String visselid = getVisselId1.getVid();
                    // VIDs are matched case-insensitively, so "a1" and "A1" count as the same
                    // vessel.
                    if (storedVessel.getKeyVID().equalsIgnoreCase(visselid)) {
                        break;
                    }
                }

                if(n ==itemlist.size() && storedVessel.getKeyPORTNAME().equalsIgnoreCase(selectedPortName) && storedVessel.getKeyCID().equalsIgnoreCase(id)) {
                    db.deleteVessel(storedVessel.getKeyVID());
                }

            }

        // The second pass upserts every fetched vessel. An empty response therefore adds nothing,
        // and the first pass has already removed this port's rows.
        for(int i=0;i<itemlist.size();i++){
            GetVisselId getVisselId1 = itemlist.get(i);

            // A row whose looked-up VID is empty is treated as not yet stored. The lookup uses the
            // VID alone, not the company or port.
            if (db.getVesseldetails(getVisselId1.getVid()).getKeyVID().length() == 0) {
                // The cutoff column joins date and time with " / ", so "12/03/2026" and "18:00"
                // are stored as "12/03/2026 / 18:00". When both fields are missing it is just " /
                // ".
                db.addVessel(new VesselId(id,getVisselId1.getVid(), selectedPortName, getVisselId1.getVisselname(),getVisselId1.getVno(),getVisselId1.getEta(),getVisselId1.getEtd(),getVisselId1.getRno(), getVisselId1.getImgno(),(getVisselId1.getCutoff()+" / "+getVisselId1.getCutofftime())));
                Log.d("add", id + " " + getVisselId1.getVid() + " " + selectedPortName + " " + getVisselId1.getVisselname() + " " + getVisselId1.getVno() + " " + getVisselId1.getEta() + " " + getVisselId1.getEtd() + " " + getVisselId1.getRno() + " " + getVisselId1.getImgno()+" "+getVisselId1.getCutoff());
            }
            else {
                // An existing row is passed the current company and port together with the fresh
                // fields.
                db.updateVessel(new VesselId(id,getVisselId1.getVid(), selectedPortName, getVisselId1.getVisselname(),getVisselId1.getVno(),getVisselId1.getEta(),getVisselId1.getEtd(),getVisselId1.getRno(), getVisselId1.getImgno(),(getVisselId1.getCutoff()+" / "+getVisselId1.getCutofftime())));
                Log.d("update", id + " " + getVisselId1.getVid() + " " + selectedPortName+ " " + getVisselId1.getVisselname() + " "  + getVisselId1.getVno()+ " " + getVisselId1.getEta()+ " "+ getVisselId1.getEtd()+ " " + getVisselId1.getRno()+ " " + getVisselId1.getImgno()+ " " + getVisselId1.getCutoff()+" / "+getVisselId1.getCutofftime());
            }
        }
        }
        // This is the number of fetched vessels, not the number added or updated. onPostExecute
        // only logs it.
        return count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vissel);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This arrow replaces the default up indicator. Tapping it reaches onOptionsItemSelected,
        // which finishes the activity.
        Drawable upArrow= getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        adView = (AdView)findViewById(R.id.addview);

        // The ad loads independently of the vessel list and does not block it.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);


        listView = (ListView) findViewById(R.id.productListView);
        itemlist = new ArrayList<GetVisselId>();

        jncpt = (TextView) findViewById(R.id.jncpt);
        nsict = (TextView) findViewById(R.id.nsict);
        nsigt = (TextView) findViewById(R.id.nsigt);
        git = (TextView) findViewById(R.id.gti);
        bmcttextview = (TextView) findViewById(R.id.bmct);
        title = (TextView) findViewById(R.id.heading);
        notfound = (TextView) findViewById(R.id.products_not_found);

        // This is the year suffix that database() appends to five-character ETD values. It
        // includes the leading slash so "dd/MM" becomes "dd/MM/" and the current year.
        if(scyear.equalsIgnoreCase("")) {
            scyear = new SimpleDateFormat("/yyyy").format(new Date());
        }


        // id must be non-null, because database() calls id.equalsIgnoreCase on each stored row.
        // name is only shown as the heading.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        getSupportActionBar().setTitle(Html.fromHtml("<font size='15sp'>Port Indiactor </font>"));
        title.setText(name);
        // The substrings below rely on the fixed "dd/MM/yyyy" layout. For example, "07/03/2026"
        // gives day 7, month 3 and year 2026.
        date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

        cdate = date.substring(0, 2);
        month = date.substring(3, 5);
        year = date.substring(6, 10);

        convertdate = Integer.parseInt(cdate);
        convertmonth = Integer.parseInt(month);
        convertyear = Integer.parseInt(year);


            Log.d("cdate",convertdate +" ");
            Log.d("cmonth",convertmonth+" ");
            Log.d("cyear",convertyear+" ");


        // The first screen repeats the jncpt click handler, so the activity opens on that tab and
        // immediately starts its load.
        itemlist = new ArrayList<GetVisselId>();
        jncpt.setBackgroundResource(R.color.appcolor);
        nsict.setBackgroundResource(R.drawable.blackborder);
        nsigt.setBackgroundResource(R.drawable.blackborder);
        git.setBackgroundResource(R.drawable.blackborder);
        bmcttextview.setBackgroundResource(R.drawable.blackborder);
        bmcttextview.setTextColor(getResources().getColor(R.color.black));
        jncpt.setTextColor(getResources().getColor(R.color.white));
        nsict.setTextColor(getResources().getColor(R.color.black));
        nsigt.setTextColor(getResources().getColor(R.color.black));
        git.setTextColor(getResources().getColor(R.color.black));
        selectedPortName = jncp;
        itemlist.clear();
        // The query is the resource text followed by the company id, "&&vesselid=" and the tab
        // code. With id "42" the tail is "42&&vesselid=jncpt".
        clickprocess(getString(R.string.test) + id + "&&vesselid=" + jncp);

        // Each tab handler gives its own view the app-colour background and white text, resets the
        // other four to a black border and black text, and sets selectedPortName before
        // clickprocess, because the sync and the listing filter by it.
        jncpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemlist = new ArrayList<GetVisselId>();
                jncpt.setBackgroundResource(R.color.appcolor);
                nsict.setBackgroundResource(R.drawable.blackborder);
                nsigt.setBackgroundResource(R.drawable.blackborder);
                git.setBackgroundResource(R.drawable.blackborder);
                bmcttextview.setBackgroundResource(R.drawable.blackborder);
                bmcttextview.setTextColor(getResources().getColor(R.color.black));
                jncpt.setTextColor(getResources().getColor(R.color.white));
                nsict.setTextColor(getResources().getColor(R.color.black));
                nsigt.setTextColor(getResources().getColor(R.color.black));
                git.setTextColor(getResources().getColor(R.color.black));
                selectedPortName = jncp;
                itemlist.clear();
                clickprocess(getString(R.string.test) + id + "&&vesselid=" + jncp);

            }
        });

        // This handler does the same for the bmct tab.
        bmcttextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemlist = new ArrayList<GetVisselId>();
                jncpt.setBackgroundResource(R.drawable.blackborder);
                nsict.setBackgroundResource(R.drawable.blackborder);
                nsigt.setBackgroundResource(R.drawable.blackborder);
                git.setBackgroundResource(R.drawable.blackborder);
                bmcttextview.setBackgroundResource(R.color.appcolor);
                bmcttextview.setTextColor(getResources().getColor(R.color.white));
                jncpt.setTextColor(getResources().getColor(R.color.black));
                nsict.setTextColor(getResources().getColor(R.color.black));
                nsigt.setTextColor(getResources().getColor(R.color.black));
                git.setTextColor(getResources().getColor(R.color.black));
                selectedPortName = bmct;
                itemlist.clear();
                clickprocess(getString(R.string.test) + id + "&&vesselid=" + bmct);

            }
        });

        // This handler does the same for the nsict tab; only the order of the styling calls
        // differs.
        nsict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemlist = new ArrayList<GetVisselId>();
                jncpt.setTextColor(getResources().getColor(R.color.black));
                nsict.setTextColor(getResources().getColor(R.color.white));
                nsigt.setTextColor(getResources().getColor(R.color.black));
                bmcttextview.setBackgroundResource(R.drawable.blackborder);
                bmcttextview.setTextColor(getResources().getColor(R.color.black));
                git.setTextColor(getResources().getColor(R.color.black));
                jncpt.setBackgroundResource(R.drawable.blackborder);
                nsict.setBackgroundResource(R.color.appcolor);
                nsigt.setBackgroundResource(R.drawable.blackborder);
                git.setBackgroundResource(R.drawable.blackborder);
                selectedPortName = nsic;
                itemlist.clear();
                clickprocess(getString(R.string.test) + id + "&&vesselid=" + nsic);

            }
        });

        // This handler does the same for the nsigt tab.
        nsigt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemlist = new ArrayList<GetVisselId>();
                jncpt.setTextColor(getResources().getColor(R.color.black));
                nsict.setTextColor(getResources().getColor(R.color.black));
                nsigt.setTextColor(getResources().getColor(R.color.white));
                git.setTextColor(getResources().getColor(R.color.black));
                bmcttextview.setBackgroundResource(R.drawable.blackborder);
                bmcttextview.setTextColor(getResources().getColor(R.color.black));
                jncpt.setBackgroundResource(R.drawable.blackborder);
                nsict.setBackgroundResource(R.drawable.blackborder);
                nsigt.setBackgroundResource(R.color.appcolor);
                git.setBackgroundResource(R.drawable.blackborder);
                selectedPortName = nsig;
                itemlist.clear();
                clickprocess(getString(R.string.test) + id + "&&vesselid=" + nsig);

            }
        });

        // This handler does the same for the gti tab, whose code is held in gi.
        git.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemlist = new ArrayList<GetVisselId>();
                jncpt.setTextColor(getResources().getColor(R.color.black));
                nsict.setTextColor(getResources().getColor(R.color.black));
                nsigt.setTextColor(getResources().getColor(R.color.black));
                git.setTextColor(getResources().getColor(R.color.white));
                bmcttextview.setBackgroundResource(R.drawable.blackborder);
                bmcttextview.setTextColor(getResources().getColor(R.color.black));
                jncpt.setBackgroundResource(R.drawable.blackborder);
                nsict.setBackgroundResource(R.drawable.blackborder);
                nsigt.setBackgroundResource(R.drawable.blackborder);
                git.setBackgroundResource(R.color.appcolor);
                selectedPortName = gi;
                itemlist.clear();
                clickprocess(getString(R.string.test) + id + "&&vesselid=" + gi);

            }
        });


    }

    /**
     * The URL is kept in a field because GetVesselsAsyncTask reads it in doInBackground. With a
     * network the server is queried and the table refreshed, otherwise only stored rows are shown.
     */
    public void clickprocess(String url){
        this.url=url;
        if(isNetworkAvailable()){
            executeAsyncTask();
        }
        if(!isNetworkAvailable()) {
            // Offline: show the vessels stored in the local database
            database();
        }



    }

    /**
     * Builds the visible list from the local table rather than from itemlist, so online and
     * offline loads show the same filtered data. Rows dated before today are deleted from the
     * table along the way.
     */
    public void database(){
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        // All eight lists are cleared first, so entries from the previous tab cannot leak into the
        // new adapter or the click positions.
        vnamearray.clear();
        eta.clear();
        etd.clear();
        rno.clear();
        igmno.clear();
        cutoffdate.clear();
        vno.clear();
        vid.clear();
        final List<VesselId> storedVessels = db.getAllVessel();

      {

            // An empty table skips the loop and shows the not-found message. No item click
            // listener is installed in that case.
            if(storedVessels.size()!=0){
        for (VesselId storedVessel : storedVessels) {


            // Only rows of this company at the current tab are considered. Rows that fail this
            // check are neither listed nor deleted.
            if(id.equalsIgnoreCase(storedVessel.getKeyCID())&&selectedPortName.equalsIgnoreCase(storedVessel.getKeyPORTNAME())) {

                // storedate is a working copy used only for comparison. The etd list still
                // receives the value exactly as stored, without the appended year.
                storedate=storedVessel.getKeyETD();

                // A five-character ETD is taken as "dd/MM" and gets the year suffix. For example,
                // "05/03" becomes "05/03/2026" in 2026.
                if(storedate.length()==5){
                    storedate=storedate+scyear;
                }
                // ETD must be "dd/MM/yyyy" by this point. A value of another length or with
                // non-digits at these positions cannot be compared with today, so that vessel is
                // neither listed nor deleted.
                try {
                    scdate = storedate.substring(0, 2);
                    scmonth = storedate.substring(3, 5);
                    sccyear = storedate.substring(6, 10);

                    convertstoredate = Integer.parseInt(scdate);
                    convertstoremonth = Integer.parseInt(scmonth);
                    convertstoreyear = Integer.parseInt(sccyear);
                } catch (IndexOutOfBoundsException | NumberFormatException e) {
                    continue;
                }


                // ETD is compared with today by year, then month, then day. A row is kept when its
                // ETD is today or later. For example, with today 10/03/2026, "01/04/2026" is kept
                // because the month is later, "10/03/2026" is kept because the day is equal, and
                // "09/03/2026" is deleted.
                if(convertstoreyear>=convertyear) {

                    if (convertstoreyear > convertyear) {
                        vnamearray.add(storedVessel.getKeyVNAME());
                        eta.add(storedVessel.getKeyETA());
                        etd.add(storedVessel.getKeyETD());
                        vno.add(storedVessel.getKeyVNO());
                        vid.add(storedVessel.getKeyVID());
                        rno.add(storedVessel.getKeyRNO());
                        igmno.add(storedVessel.getKeyIMGNO());
                        cutoffdate.add(storedVessel.getKeyCUTOFF());
                        Log.d("cutoff",storedVessel.getKeyCUTOFF());
                    } else {

                        if (convertstoremonth>=convertmonth) {
                            if (convertstoremonth > convertmonth){
                                vnamearray.add(storedVessel.getKeyVNAME());
                                eta.add(storedVessel.getKeyETA());
                                etd.add(storedVessel.getKeyETD());
                                vno.add(storedVessel.getKeyVNO());
                                vid.add(storedVessel.getKeyVID());
                                rno.add(storedVessel.getKeyRNO());
                                igmno.add(storedVessel.getKeyIMGNO());
                                cutoffdate.add(storedVessel.getKeyCUTOFF());
                                Log.d("cutoff",storedVessel.getKeyCUTOFF());
                            }else {

                                // When year and month both match, the day decides, and an equal
                                // day still counts as upcoming.
                                if (convertstoredate >= convertdate) {
                                    vnamearray.add(storedVessel.getKeyVNAME());
                                    eta.add(storedVessel.getKeyETA());
                                    etd.add(storedVessel.getKeyETD());
                                    vno.add(storedVessel.getKeyVNO());
                                    vid.add(storedVessel.getKeyVID());
                                    rno.add(storedVessel.getKeyRNO());
                                    igmno.add(storedVessel.getKeyIMGNO());
                                    cutoffdate.add(storedVessel.getKeyCUTOFF());
                                    Log.d("cutoff",storedVessel.getKeyCUTOFF());
                                }else {
                                    // A vessel whose ETD day has passed is removed from the table,
                                    // so it is also gone on the next offline load.
                                    db.deleteVessel(storedVessel.getKeyVID());

                                    // This not-found display is only interim. The check after the
                                    // loop decides the final visibility once every row has been
                                    // seen.
                                    if(vid.size()==0){
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                listView.setVisibility(View.GONE);
                                                notfound.setVisibility(View.VISIBLE);
                                                notfound.setText("Sorry, No Vessel Found");
                                            }

                                        });
                                    }


                                }
                            }

                        } else {
                            // In the current year with an earlier month, the vessel is deleted.
                            db.deleteVessel(storedVessel.getKeyVID());

                            if(vid.size()==0){
                            notfound.setVisibility(View.VISIBLE);
                            notfound.setText("Sorry, No Vessel Found");
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        listView.setVisibility(View.GONE);
                                    }

                                });

                            }
                        }
                    }
                }
                else {
                    // An ETD in an earlier year is deleted as well.
                    db.deleteVessel(storedVessel.getKeyVID());

                    if(vid.size()==0){
                        runOnUiThread(new Runnable() {
                            public void run() {
                                listView.setVisibility(View.GONE);
                                notfound.setVisibility(View.VISIBLE);
                                notfound.setText("Sorry, No Vessel Found");
                            }

                        });


                    }
                }
            }
        }
                // The final visibility depends only on whether any vessel was kept. It overrides
                // the interim not-found displays posted inside the loop.
                if (vid.size() != 0) {
                    listView.setVisibility(View.VISIBLE);
                    notfound.setVisibility(View.GONE);
                    // The adapter is given names, ETDs and ETAs in that order. It is rebuilt from
                    // scratch on every call.
                    listView.setAdapter(new VisselAdapter(getApplicationContext(), vnamearray, etd, eta));
                }
                else {
                    listView.setVisibility(View.GONE);
                    notfound.setVisibility(View.VISIBLE);
                    notfound.setText("Sorry, No Vessel Found");

                }
                // The listener reads the field lists when tapped, so it always uses the latest
                // rebuild. Its id parameter hides the company id field.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Every extra comes from the same position in the parallel lists, so they
                        // describe one vessel.
                        Intent i = new Intent(getApplicationContext(), DetailPage.class);
                        i.putExtra("vid", vid.get(position));
                        i.putExtra("vname", vnamearray.get(position));
                        i.putExtra("eta", eta.get(position));
                        i.putExtra("etd", etd.get(position));
                        i.putExtra("vno", vno.get(position));

                        i.putExtra("rno", rno.get(position));

                        i.putExtra("igmno", igmno.get(position));
                        i.putExtra("cutoff",cutoffdate.get(position));
                        startActivity(i);

                    }
                });
        }
            else {
                // When the call is already on the main thread, runOnUiThread runs this at once.
                runOnUiThread(new Runnable() {
                    public void run() {
                        listView.setVisibility(View.GONE);
                        notfound.setVisibility(View.VISIBLE);
                        notfound.setText("Sorry, No Vessel Found");
                    }
                });
            }

    }
}

    /**
     * Checks only that an active network exists. It does not query whether that network is
     * connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The action bar's up arrow closes this screen instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.search, menu);

        // The SearchView is built in code and installed as the action view of the menu's search
        // item. This is why it can be styled below.
        SearchView sv = new SearchView(this);
        sv.setOnQueryTextListener(new Searchfilter());
        sv.requestFocus();
        MenuItem searchItem = menu.findItem(R.id.searchimage);
        searchItem.setActionView(sv);

        // Looks up the framework's search button by resource name and swaps in the app's icon.
        // This step sits outside the try block.
        int id = sv.getContext().getResources()
                .getIdentifier("android:id/search_button", null, null);
        ImageView searchicon = (ImageView) sv.findViewById(id);
        searchicon.setImageResource(R.drawable.searchicon);

        // The hint and close button are customised through reflection on framework internals. If
        // any step fails, the error is logged and the remaining steps in this block are skipped,
        // while the menu still appears.
        try {
            int queryTextViewId = getResources().getIdentifier("android:id/search_src_text", null, null);
            View autoComplete = sv.findViewById(queryTextViewId);

            Class<?> clasx = Class.forName("android.widget.SearchView$SearchAutoComplete");
            // The hint starts with three spaces, and the icon span covers the second one, index 1
            // to 2, so the icon sits between two spaces before the text.
            SpannableStringBuilder stopHint = new SpannableStringBuilder("   ");
            stopHint.append("Search Vessel Name ...");

            Drawable searchIcon = getResources().getDrawable(R.drawable.searchicon);
            Method searchIconSize = clasx.getMethod("getTextSize");
            // The icon is scaled to 1.25 times the query text size, so a 40px text size gives a
            // 50px square icon.
            float raw = (float) searchIconSize.invoke(autoComplete);
            int size = (int) (raw * 1.25);
            searchIcon.setBounds(0, 0, size, size);
            stopHint.setSpan(new ImageSpan(searchIcon), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Method setTextMethod = clasx.getMethod("setHint", CharSequence.class);
            setTextMethod.invoke(autoComplete, stopHint);

            // mCloseButton is a private field, so it must be made accessible before it is read.
            Field mSearchCloseField = SearchView.class.getDeclaredField("mCloseButton");
            mSearchCloseField.setAccessible(true);
            ImageView mSearchCloseButton = (ImageView) mSearchCloseField.get(sv);
            mSearchCloseButton.setImageResource(R.drawable.ic_cross);
        } catch (NoSuchFieldException e) {
            Log.e("sv", e.getMessage(), e);
        } catch (IllegalAccessException e) {
            Log.e("sv", e.getMessage(), e);
        } catch (Exception e) {
            Log.e("sv", e.getMessage(), e);
        }

        //Customizing the text color and the hint text color
        int searchPlateId = sv.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = sv.findViewById(searchPlateId);
        if (searchPlate!=null)
        {
            int searchTextId = searchPlate.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView searchText = (TextView) searchPlate.findViewById(searchTextId);
            if (searchText!=null)
            {
                searchText.setTextColor(Color.WHITE);
                searchText.setHintTextColor(Color.BLACK);
                searchText.setImeActionLabel("Search Products Here...",EditorInfo.IME_ACTION_SEARCH);
            }
        }

        return true;

    }

    /**
     * Forwards search queries to a separate screen instead of filtering the list shown here.
     */
    private class Searchfilter implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            // The query goes to SearchVessel under "search_key". This screen's list and database
            // are not touched.
            Intent i = new Intent(getApplicationContext(), SearchVessel.class);
            i.putExtra("search_key", query);
            startActivity(i);
            // Returning false lets the SearchView also run its default submit handling.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing does nothing until the query is submitted.
            return false;
        }

    }

    private class GetVesselsAsyncTask extends
            AsyncTask<Hashtable<String, String>, Void, String> {

        /**
         * Each task owns its own dialog tied to this activity, since a new task is created for
         * every load.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(
                Vissel.this);

        @Override
        protected String doInBackground(
                Hashtable<String, String>... paramsArray) {
            // Make HTTP Call
            String returningStatus = "";
            // paramsArray[0] is the empty table from executeAsyncTask. The query itself comes from
            // the url field, read when the task runs.
            Hashtable<String, String> params = paramsArray[0];
            Log.d("url address",url);
            String jsonString = HelperHttp.getJSONResponseFromURL(url,
                    params);

            // Any non-null response counts as success. A parse failure drops itemlist, so
            // getcategory leaves the stored vessels as they are and database() lists them.
            if (jsonString != null) {
                // Parsing happens here on the background thread, so itemlist is filled before
                // onPostExecute syncs it.
                parseJsonString(jsonString);
                returningStatus = "SUCCESS";
            } else {
                Log.d("not found", "product not found 2");
                returningStatus = "Invalid Company Id";
            }

            return returningStatus;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // The comparison uses reference equality. It matches because doInBackground
                // returns this very string literal, and Java interns identical literals.
                if (result == "SUCCESS") {

                    // The sync must come first, so that database() lists rows that already reflect
                    // the response.
                    int count = getcategory();
                    Log.d("count",count+" ");
                    database();

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }

            }

            // A null response shows a network toast, whatever status text doInBackground chose.
            if (result != "SUCCESS") {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Toast.makeText(
                        getApplicationContext(),
                        "Check your network connection",
                        Toast.LENGTH_SHORT).show();
            }
        }

        // Show the loading dialog while the request runs
        @Override
        protected void onPreExecute() {

            // The dialog cannot be cancelled, so the user waits on it until onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        // Parse the JSON response into itemlist
        protected void parseJsonString(String jsonString) {
            try {

                // The response must be a top-level JSON array. An object or malformed text throws
                // JSONException and takes the catch path.
                JSONArray jsonArray = new JSONArray(jsonString);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    GetVisselId addVessels = new GetVisselId();

                    // Any missing key becomes an empty string instead of failing the whole parse.
                    // An empty vid is then stored like any other value.
                    addVessels.setVid(jsonObject1.optString("vid", ""));
                    addVessels.setVisselname(jsonObject1.optString("vname", ""));
                    addVessels.setEta(jsonObject1.optString("eta", ""));
                    addVessels.setEtd(jsonObject1.optString("etd", ""));
                    addVessels.setVno(jsonObject1.optString("vno", ""));

                    addVessels.setRno(jsonObject1.optString("rotationno", ""));
                    addVessels.setImgno(jsonObject1.optString("igmno", ""));
                    addVessels.setCutoff(jsonObject1.optString("cutoffdate", ""));
                    addVessels.setCutofftime(jsonObject1.optString("cutofftime", ""));

                    // add the vessel to itemlist
                    itemlist.add(addVessels);
                }



            } catch (JSONException e) {
                // This code runs on the worker thread, so the view changes are posted to the main
                // thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        listView.setVisibility(View.GONE);
                        Log.d("Catch ", " ");
                        notfound.setVisibility(View.VISIBLE);
                        notfound.setText("Sorry, No Vessel Found");

                    }

                });
                Log.d("exec5 ", "executed5");
                e.printStackTrace();
                // Vessels parsed before the failing entry are discarded with the list. The null
                // lasts only until the next tab click creates a new list.
                itemlist = null;
            }


        }

    }


}
