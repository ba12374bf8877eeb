/*
 * Lists the load-from entries for vessels and keeps a local copy in the database, so the list also
 * works offline. With an active network, onCreateView starts GetLoadFromAsyncTask, whose worker
 * thread fetches the JSON and fills itemlist. onPostExecute then has getcategory sync the database
 * table to itemlist, and if the list is non-empty, database() reads the table back into cid and
 * names and binds the list. Without a network, stored rows are shown directly, and a toast appears
 * when there are none. Tapping a row opens Vissel with that row's id and name.
 */
package indicator.android.port;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import indicator.android.port.utils.CountryId;
import indicator.android.port.utils.DatabaseHandler;
import indicator.android.port.utils.GetLoadFormId;
import indicator.android.port.utils.HelperHttp;
import indicator.android.port.utils.LoadfromAdapter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadFrom extends Fragment {

    ListView listView;
    String url;
    TextView notfound;
    /**
     * cid and names are parallel lists filled by database(), so index i of both is the same stored
     * row; the click listener reads both by list position.
     */
    final ArrayList<String> cid = new ArrayList<String>();
    final ArrayList<String> names = new ArrayList<String>();

    String[] namestringarray, cidstringarray;


    /**
     * Reset in onCreateView before the task starts; parseJsonString sets it to null on a parse
     * error, which getcategory checks before touching the database.
     */
    ArrayList<GetLoadFormId> itemlist = new ArrayList<GetLoadFormId>();
    AdView adView;

    private void executeAsyncTask() {
        Hashtable<String, String> params = new Hashtable<String, String>();
        GetLoadFromAsyncTask task = new GetLoadFromAsyncTask();
        task.execute(params);
    }

    /**
     * Syncs the local table with itemlist and returns itemlist's size. Deletions run before adds
     * and updates. For example, stored {1,2,3} with server {2,4} deletes 1 and 3, updates 2 and
     * adds 4. An empty itemlist deletes every stored row, because none can match. An unparseable
     * body leaves itemlist null, so the table is left as it is.
     */
    public int getcategory() {
        int size = 0;


        if (itemlist != null) {
            size = itemlist.size();

            DatabaseHandler db = new DatabaseHandler(getActivity());

            List<CountryId> countrys = db.getAllCountry();

            // drop stored countries that are no longer in the server list
            for (int j = 0; j < countrys.size(); j++) {
                CountryId country = countrys.get(j);
                int n = 0;
                for (n = 0; n < itemlist.size(); n++) {
                    GetLoadFormId item = itemlist.get(n);

                    // The match ignores case, so a stored "ab" is kept when the server sends "AB".
                    if (country.getKeyCID().equalsIgnoreCase(
                            item.getCid())) {
                        break;
                    }
                }
                // The inner loop reaches itemlist.size() only when no server entry matched.
                if (n == itemlist.size()) {
                    db.deleteCountry(country.getKeyCID());
                }
            }

            int i = 0;

            for (i = 0; i < itemlist.size(); i++) {
                GetLoadFormId item = itemlist.get(i);

                // A stored entry with an empty name is taken as absent and added; any other stored
                // entry is overwritten with the server's name.
                CountryId storedCountry = db.getCountrydetails(item
                        .getCid());
                if (storedCountry.getKeyName().length() == 0) {
                    db.addCountry(new CountryId(item.getCid(), item
                            .getCatname()));
                } else {
                    db.updateCountry(new CountryId(item.getCid(),
                            item.getCatname()));
                }
            }
        }
        return size;
    }

    private class GetLoadFromAsyncTask extends
            AsyncTask<Hashtable<String, String>, Void, String> {

        /**
         * Built when the task is constructed, so the fragment must be attached; executeAsyncTask
         * runs only from onCreateView.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(
                getActivity());

        @Override
        protected String doInBackground(Hashtable<String, String>... params) {
            Hashtable<String, String> hashParams = params[0];
            Log.d("url address", url);
            String response = HelperHttp
                    .getJSONResponseFromURL(url, hashParams);
            String responsemesg = "";
            Log.d("json response", String.valueOf(response));
            // Only a null body gives a non-SUCCESS result; an unparseable body still returns
            // SUCCESS, but itemlist is then null, getcategory returns 0, and the not-found text is
            // shown.
            if (response != null) {
                Log.d("in if json", response);
                parseJsonString(response);
                responsemesg = "SUCCESS";
            } else {
                Log.d("not found", "product not found 2");
                responsemesg
                        = "Invalid Company Id";
            }
            return responsemesg;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(String result) {
            try {
                if (result == "SUCCESS") {
                    int size = getcategory();
                    Log.d("category", size + " ");
                    if (size > 0) {
                        // The list is bound from the table that getcategory just synced, not from
                        // itemlist, so online and offline rows are displayed the same way.
                        database();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else {
                        // Product Not Found
                        notfound.setVisibility(View.VISIBLE);
                        // A zero size also means getcategory has already emptied the table, so a
                        // later offline start finds no rows.
                        notfound.setText("Sorry, No Products Found");
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    // With no response, the table is left untouched and the stored rows are not
                    // shown here.
                    notfound.setVisibility(View.VISIBLE);
                    notfound.setText("Sorry, No Products Found");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception ex) {
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("Sorry, No Products Found");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the spinner stays until one of onPostExecute's branches dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        /**
         * Maps lfid to cid and lfname to catname, with a missing key giving an empty string. A
         * JSONException drops itemlist, entries parsed before it included.
         */
        protected void parseJsonString(String response) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    GetLoadFormId item = new GetLoadFormId();


                    item.setCid(jsonobject.optString("lfid", ""));
                    item.setCatname(jsonobject.optString("lfname", ""));

                    itemlist.add(item);
                }
            } catch (JSONException e) {
                Log.d("exec5 ", "executed5");
                e.printStackTrace();
                itemlist = null;
            }
        }

    }

    /**
     * itemlist is reset and url is set before the task starts, because the worker thread appends
     * to the one and reads the other.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_load_from,
                container, false);

        notfound = (TextView) v.findViewById(R.id.products_not_found);
        listView = (ListView) v.findViewById(R.id.productListView);

        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        adView = (AdView) v.findViewById(R.id.addview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        itemlist = new ArrayList<GetLoadFormId>();
        // The small tag is rendered by Html.fromHtml, so the title shows in a reduced size.
        getActivity().setTitle(Html.fromHtml("<small>Vessels Load For...From JN Port </small>"));
        url = getString(R.string.loadfrom);
        if (isNetworkAvailable()) {
            executeAsyncTask();
            Log.d("IN NETWORK", " ");
        }
        // Offline, the stored rows from an earlier sync are shown; a toast appears only when the
        // table is empty.
        if (!isNetworkAvailable() ) {
            // offline: fall back to the countries stored in the database
            DatabaseHandler db = new DatabaseHandler(getActivity());
            List<CountryId> countrys = db.getAllCountry();
            if (countrys.size() == 0) {
                Toast.makeText(getActivity(), "Check your network connection",
                        Toast.LENGTH_SHORT).show();
            }
            else {
                database();
                Log.d("OFFLINE", " ");
            }
        }
        return v;
    }


    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Reads every stored row and appends its id and name at the same index, then binds the names.
     * For rows (7, "A") and (9, "B"), tapping position 1 sends id "9" and name "B" to Vissel.
     */
    public void database() {
        DatabaseHandler db = new DatabaseHandler(getActivity());
        List<CountryId> countrys = db.getAllCountry();
        if (countrys.size() != 0) {
            for (int k = 0; k < countrys.size(); k++) {
                CountryId country = countrys.get(k);
                cid.add(country.getKeyCID());
                names.add(country.getKeyName());
                Log.d("GET COUNTRY", "Name : " + country.getKeyName() + " ID: " + country.getKeyCID());
            }
            listView.setAdapter(new LoadfromAdapter(getActivity(),
                    names));
            // The listener captures the cid and names fields, so a row's position picks the
            // matching id and name.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent in = new Intent(getActivity(), Vissel.class);
                    in.putExtra("id", cid
                            .get(position));
                    in.putExtra("name", names
                            .get(position));
                    startActivity(in);
                }
            });
        } else {
            // Product Not Found
            notfound.setVisibility(View.VISIBLE);
            notfound.setText("Sorry, No Products Found");
        }
    }

    /**
     * Counts any active network without checking whether it is connected, unlike the check in
     * LatestNews; a null ConnectivityManager would throw here rather than return false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

}
