/*
 * Shows the details of one vessel, whose id and fixed fields such as ETA, ETD and voyage number
 * arrive as intent extras. With a network, GetDetailsAsyncTask fetches a JSON array of attribute
 * rows for that id in the background and parses it into itemlist. Then, on the UI thread,
 * getcategory syncs the rows into the local database and database rebuilds the list. Without a
 * network, database builds the list from rows saved by earlier fetches. When built, the list
 * starts with six fixed label and value pairs followed by this vessel's stored rows, and the same
 * pairs go into the text the share menu item sends.
 */
package indicator.android.port;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import indicator.android.port.utils.DatabaseHandler;
import indicator.android.port.utils.DetailAdapter;
import indicator.android.port.utils.DetailId;
import indicator.android.port.utils.GetDetailId;
import indicator.android.port.utils.HelperHttp;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailPage extends AppCompatActivity {
    /**
     * Filled from intent extras in onCreate; vid both completes the fetch address and selects
     * which stored rows belong to this vessel.
     */
    String vid,eta,etd,vno,rno,igmno,cutoff,url,vname;
    private String[] sid = null;
    ListView listView;
    AdView adView;
    /**
     * Parallel lists: the label at an index in variablename belongs with the value at the same
     * index in attributename, and the adapter and the share loop read them pairwise.
     */
    ArrayList<String> variablename=new ArrayList<String>();
    ArrayList<String> attributename=new ArrayList<String>();
    TextView vnotext,etatext,etdtext,title;
    public String appPackageName = null;
    /**
     * share is set to a vessel-name header in onCreate and grows by one line per pair in database.
     */
    String share="",etdstaic="ETD",etastatic="ETA",vnostatic="VOY NO.",rnostatic="ROT NO.",igmnostatic="IGM NO.",cutoffstatic="CY Cut-off Date / Time";
    /**
     * Replaced in onCreate; parseJsonString sets it to null on a parse error, which getcategory
     * treats as nothing fetched.
     */
    ArrayList<GetDetailId> itemlist=new ArrayList<GetDetailId>();

    private void executeAsyncTask() {
        Hashtable hashtable = new Hashtable<String, String>();

        new GetDetailsAsyncTask().execute(hashtable);
    }
    // Syncs the fetched details into the local database: drops stale rows of this vessel, adds or updates the rest
    public int getcategory() {

        // Returns how many items were fetched, or 0 when itemlist is null; onPostExecute rebuilds
        // the list only for a positive count.
        int max = 0;

        if (itemlist != null) {
            max = itemlist.size();
            DatabaseHandler db = new DatabaseHandler(
                    getApplicationContext());

            List<DetailId> storedDetails = db.getAlldetail();

            // Each stored row is looked up among the fetched items by id, ignoring case. A row
            // with no match is deleted only when it belongs to this vessel, so rows of other
            // vessels survive.
            for (int k = 0; k < storedDetails.size(); k++) {
                DetailId data = storedDetails.get(k);
                int i = 0;
                for (i = 0; i < itemlist.size(); i++) {
                    GetDetailId fetched = itemlist.get(i);
                    if(data.getKeyATID().equalsIgnoreCase(fetched.getSid()))
                    {
                        Log.d("size",itemlist.size()+" ");
                        break;
                    }

                }
                if(i==itemlist.size())
                {
                    if(vid.equalsIgnoreCase(data.getKeyVID()))
                    {
                        Log.d("indelete"," ");
                        db.deletedetail(data.getKeyATID());
                    }



                }
            }

            // Every fetched item is then written under this vid: added when the lookup by id
            // returns a row with an empty id, updated otherwise. With stored ids 1, 2 and 3 for
            // this vessel and fetched ids 2 and 4, rows 1 and 3 are deleted, 2 is updated and 4 is
            // added.
            for (int j = 0; j < itemlist.size(); j++) {
                GetDetailId fetched = itemlist.get(j);
                DetailId stored = db.getdetails(fetched.getSid());
                if (stored.getKeyATID().length() == 0) {
                    db.addDetail(new DetailId(vid, fetched.getSid(), fetched
                            .getVariablename(), fetched.getAttributename()));
                } else {
                    db.updateDetail(new DetailId(vid,fetched.getSid(), fetched
                            .getVariablename(), fetched.getAttributename()));
                }
            }

        }
        return max;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_page);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        appPackageName=getApplicationContext().getPackageName();
        title=(TextView)findViewById(R.id.heading);
        MobileAds.initialize(getApplicationContext(),
                "ca-app-pub-0000000000000000~0000000000");
        adView = (AdView)findViewById(R.id.addview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        listView=(ListView)findViewById(R.id.productListView);
         itemlist=new ArrayList<GetDetailId>();
        vid=getIntent().getStringExtra("vid");
        eta=getIntent().getStringExtra("eta");
        etd=getIntent().getStringExtra("etd");
        vno=getIntent().getStringExtra("vno");
        rno=getIntent().getStringExtra("rno");
        igmno=getIntent().getStringExtra("igmno");
        cutoff=getIntent().getStringExtra("cutoff");
        vname=getIntent().getStringExtra("vname");
        share=vname+"\n\n\nVessel Details : \n\n";
        getSupportActionBar().setTitle(Html.fromHtml("<font size='15sp'>Port Indiactor "+"</font>"));
        title.setText(vname);
        // vid is appended directly to the detail string resource to form the fetch address.
        url=getString(R.string.detail)+vid;
        if(isNetworkAvailable())
        {
            executeAsyncTask();
        }

        // Checked again instead of using an else: when no active network is reported, the list
        // comes only from stored rows.
        if(!isNetworkAvailable())
        {
            database();
        }



    }
    /**
     * Clears both lists and refills them only when the database holds at least one row of any
     * vessel. The six fixed pairs from the intent extras come first, then the label and value of
     * each stored row whose vid matches, ignoring case. With two matching rows the list shows 8
     * entries. Every pair is also appended to share, and then a new adapter replaces the list
     * contents.
     */
    public void database()
    {
        variablename.clear();
        attributename.clear();
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        List<DetailId> storedDetails = db.getAlldetail();
        Log.d("product from cart size", storedDetails.size() + " ");
        // Counts the rows of all vessels, so an empty database leaves the list view unchanged even
        // though both lists were just cleared.
        if(storedDetails.size()!=0)
        {
            variablename.add(etastatic);
            variablename.add(etdstaic);
            variablename.add(vnostatic);
            variablename.add(cutoffstatic);
            variablename.add(rnostatic);
            variablename.add(igmnostatic);

            attributename.add(eta);
            attributename.add(etd);
            attributename.add(vno);
            attributename.add(cutoff);
            attributename.add(rno);
            attributename.add(igmno);
            for(int k=0;k<storedDetails.size();k++)
            {
                DetailId data = storedDetails.get(k);
                Log.d("vid in for","vid = " + vid+ "vid from cart = " + data.getKeyVID());
                if (vid.equalsIgnoreCase(data.getKeyVID()))
                {
                    variablename.add(data.getKeyATTRIBUTE());
                    attributename.add(data.getKeyDETAIL());
                    Log.d("GET Detail","Name : " + data.getKeyATTRIBUTE() + " ID: " + data.getKeyATID());
                }
            }
            for(int q=0;q<variablename.size();q++)
            {
                // Adds one "label : value" line per pair, for example "ETA : " followed by the eta
                // extra.
                share=share+variablename.get(q)+" : "+attributename.get(q)+"\n\n";
            }

            DetailAdapter adapter = new DetailAdapter(getApplicationContext(), variablename, attributename);
            listView.setAdapter(adapter);
        }
    }



    /**
     * True whenever an active network exists, without asking whether it is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        switch (id) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.shareimage:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Sends the share text behind a label, plus an app link built from the package
                // name; if database never ran, only the vessel-name header is included.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "VESSEL NAME: " + share + "\n\nDownload the Port Indicator Android App for more vessel details\nhttps://play.google.com/store/apps/details?id=" + appPackageName);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share vessel detail "+ vname));

                Log.d("share",share+" ");
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * onPreExecute shows a non-cancelable dialog on the UI thread, doInBackground fetches and
     * parses off it, and onPostExecute syncs the database and refreshes the list back on the UI
     * thread. The parse fills itemlist in the background before onPostExecute reads it.
     */
    private class GetDetailsAsyncTask extends
            AsyncTask<Hashtable<String, String>, Void, String> {

        private final ProgressDialog progressDialog = new ProgressDialog(
                DetailPage.this);

        @Override
        protected String doInBackground(Hashtable<String, String>... params) {
            Hashtable<String, String> param = params[0];
            Log.d("url address", url);
            String report = null;
            // Stays "SUCCESS" even when the JSON fails to parse; parseJsonString then drops
            // itemlist, so getcategory leaves the stored details as they are. Only a null response
            // produces the failure result.
            String results = "SUCCESS";
            report = HelperHttp.getJSONResponseFromURL(url, param);
            Log.d("json response", "" + report);
            if (report != null)
            {
                Log.d("in if json", report);
                parseJsonString(report);
            }
            else {
                Log.d("not found", "product not found 2");
                results = "Invalid Company Id";
            }

            return results;
        }

        @Override
        protected void onPostExecute(String results) {


            try {
                // Compared by reference; this works because doInBackground returns the "SUCCESS"
                // literal itself, and identical string literals are the same object.
                if (results == "SUCCESS") {

                    int category = getcategory();
                    // The log call runs getcategory a second time, so the database sync is
                    // repeated before the list is rebuilt.
                    Log.d("category", getcategory() + " ");
                    // An empty array or a parse failure gives 0, so the list is not rebuilt from
                    // the fetch.
                    if (category > 0) {
                        database();
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(),
                            "Check your network connection", Toast.LENGTH_SHORT)
                            .show();
                }

            } catch (Exception e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        /**
         * Each array element becomes one GetDetailId, and a missing key becomes "". A parse error
         * drops itemlist, items already added included.
         */
        protected void parseJsonString(String report) {
            try {
                JSONArray jsonArray = new JSONArray(report);
                // An element that is not an object throws here and counts as a parse error.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    GetDetailId items = new GetDetailId();
                    items.setSid(jsonObject.optString("atid", ""));
                    items.setVariablename(jsonObject.optString("attribute", ""));
                    items.setAttributename(jsonObject.optString("details", ""));
                    itemlist.add(items);

                }
            } catch (JSONException e) {
                Log.d("exec5 ", "executed5");
                e.printStackTrace();
                itemlist = null;
            }
        }

    }
}
