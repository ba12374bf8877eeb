/*
 * Shows the stored countries that match the search key passed in the "search_key" intent extra, in
 * a full-screen activity with a banner ad. onCreate reads the key, getcategory asks
 * DatabaseHandler.getSearchCountry for matches and fills the parallel name and cid lists, and the
 * names are bound to the list. Tapping a row opens Vissel with that row's id and name. When there
 * are no matches, a not-found message is shown instead, and the up arrow closes the activity.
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

import indicator.android.port.utils.CountryId;
import indicator.android.port.utils.DatabaseHandler;
import indicator.android.port.utils.LoadfromAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    ListView listView;

    TextView notFoundTextView;
    AdView adView;

    /**
     * name and cid are parallel: getcategory fills both at the same index, and the click listener
     * reads both by list position.
     */
    ArrayList<String> name = new ArrayList<String>();
    ArrayList<String> cid = new ArrayList<String>();
    /**
     * Read from the intent in onCreate before getcategory uses it; it is null if the extra is
     * absent.
     */
    String searchname;

    /**
     * Clears both lists first, so a repeated call does not duplicate rows. A null search result
     * returns 0 with both lists empty, and two matches return 2.
     */
    public int getcategory() {
        int size = 0;
        name.clear();
        cid.clear();

        DatabaseHandler db = new DatabaseHandler(getApplicationContext());

        List<CountryId> countrys = db.getSearchCountry(searchname);
        if (countrys != null) {
            size = countrys.size();

            for (int i = 0; i < countrys.size(); i++) {
                CountryId country = countrys.get(i);
                cid.add(country.getKeyCID());
                name.add(country.getKeyName());
            }
        }

        Log.i("Hashmap not set", "yes");
        return size;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate and setContentView, so the window is full-screen before any
        // content is attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
         adView = (AdView) findViewById(R.id.addview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        listView = (ListView) findViewById(R.id.productListView);
        notFoundTextView = (TextView) findViewById(R.id.products_not_found);
        notFoundTextView.setVisibility(View.GONE);
        searchname = getIntent().getStringExtra("search_key");
        // A null key is concatenated as the text "null" in the title.
        getSupportActionBar().setTitle(Html.fromHtml("<font size='15sp'>" + searchname + " </font>"));


        // Must run after searchname is read, because getcategory passes it to the search query.
        int size = getcategory();
        if (size > 0) {
            listView.setAdapter(new LoadfromAdapter(getApplicationContext(),
                    name));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The position indexes name and cid the same way as the adapter, which was
                    // built from name.
                    Intent in = new Intent(getApplicationContext(), Vissel.class);
                    in.putExtra("id", cid
                            .get(position));
                    in.putExtra("name", name
                            .get(position));
                    startActivity(in);
                }
            });
        } else {
            // Product Not Found
            notFoundTextView.setVisibility(View.VISIBLE);
            notFoundTextView.setText("Sorry, No Country Found");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow simply finishes this activity and returns to whichever screen started
            // it.
            case android.R.id.home: {
                finish();
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }
}
