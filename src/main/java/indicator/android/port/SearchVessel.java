/*
 * Lists the vessels whose stored records match a search string that arrives in the launching
 * intent under "search_key", and opens a detail screen for the tapped one. onCreate reads the key,
 * sets it as the title and calls getcategory, which queries DatabaseHandler and unpacks each
 * VesselId into eight parallel lists. When anything matched, a VisselAdapter shows names with ETD
 * and ETA, and a row tap starts DetailPage with every field stored at that row's index. Otherwise
 * a not-found message replaces the list.
 */
package indicator.android.port;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import indicator.android.port.utils.DatabaseHandler;
import indicator.android.port.utils.VesselId;
import indicator.android.port.utils.VisselAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchVessel extends AppCompatActivity {

    ListView listView;
    TextView notFoundTextView;

    String searchname;
    AdView adView;

    /**
     * Eight parallel lists: index i in each one holds a field of the same vessel, and the click
     * handler depends on that alignment to pick one vessel's fields by list position.
     */
    final ArrayList<String> eta = new ArrayList<String>();
    final ArrayList<String> etd = new ArrayList<String>();
    final ArrayList<String> vnamearray = new ArrayList<String>();
    final ArrayList<String> vid = new ArrayList<String>();
    final ArrayList<String> vno = new ArrayList<String>();
    final ArrayList<String> rno = new ArrayList<String>();
    final ArrayList<String> imgno = new ArrayList<String>();
    final ArrayList<String> cutoff = new ArrayList<String>();

    /**
     * Clears all lists first so a repeated call does not append duplicates behind old entries,
     * then refills them in query order; for example, three matching vessels leave every list at
     * length 3 and return 3.
     */
    public int getcategory() {
        eta.clear();
        etd.clear();
        vnamearray.clear();
        vid.clear();
        vno.clear();
        rno.clear();
        imgno.clear();
        cutoff.clear();
        int list_len = 0;

        DatabaseHandler db = new DatabaseHandler(getApplicationContext());

        // searchname must already be set, which onCreate does before calling this method.
        List<VesselId> vessels = db.getSearchVesse(searchname);

        // A null result counts as no match: the lists stay empty and the method returns 0, which
        // onCreate shows as not found.
        if (vessels != null) {
            list_len = vessels.size();

            for (int z = 0; z < vessels.size(); z++) {

                VesselId vesselidName = vessels.get(z);

                eta.add(vesselidName.getKeyETA());
                etd.add(vesselidName.getKeyETD());
                vnamearray.add(vesselidName.getKeyVNAME());
                vid.add(vesselidName.getKeyVID());
                vno.add(vesselidName.getKeyVNO());
                rno.add(vesselidName.getKeyRNO());
                imgno.add(vesselidName.getKeyIMGNO());
                cutoff.add(vesselidName.getKeyCUTOFF());
            }
        }
        Log.i("Hashmap not set", "yes");
        return list_len;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_vessel);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Replaces the default Up arrow with the app's own back drawable.
        Drawable upArrow = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        //Initialize the Mobile Ads SDK
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        adView = (AdView) findViewById(R.id.addview);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        listView = (ListView) findViewById(R.id.productListView);
        notFoundTextView = (TextView) findViewById(R.id.products_not_found);
        notFoundTextView.setVisibility(TextView.GONE);

        // The search string feeds both the title and the query in getcategory, so it is read
        // before either.
        searchname = getIntent().getStringExtra("search_key");

        // Html.fromHtml turns the font markup into styled text for the action bar title.
        getSupportActionBar().setTitle(Html.fromHtml("<font size='15sp'>" + searchname + " " + "</font>"));
        int listsize = getcategory();

        if (listsize > 0) {
            notFoundTextView.setVisibility(TextView.GONE);
            // The adapter gets the same list instances the click handler reads, so a row position
            // maps to the same index in every list.
            VisselAdapter adapter = new VisselAdapter(getApplicationContext(), vnamearray, etd, eta);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent objIntent = new Intent(getApplicationContext(), DetailPage.class);
                    // All eight fields of the tapped position travel as extras; the image-number
                    // list goes under the key "igmno".
                    objIntent.putExtra("vid", vid.get(position));
                    objIntent.putExtra("vname", vnamearray.get(position));
                    objIntent.putExtra("eta", eta.get(position));
                    objIntent.putExtra("etd", etd.get(position));
                    objIntent.putExtra("vno",vno.get(position));
                    objIntent.putExtra("rno", rno.get(position));
                    objIntent.putExtra("igmno",imgno.get(position));
                    objIntent.putExtra("cutoff",cutoff.get(position));
                    startActivity(objIntent);
                }
            });
        } else {
            Log.d("else", "");
            notFoundTextView.setVisibility(TextView.VISIBLE);
            notFoundTextView.setText("Sorry, No Vessel Found");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button finishes this screen, which returns to whatever activity is below it on
        // the back stack.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
