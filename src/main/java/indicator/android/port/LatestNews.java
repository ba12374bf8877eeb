/*
 * Shows a list of latest news fetched as JSON from the URL in the latestnews string resource, with
 * a banner ad above it. onCreateView builds the view and, if a connected network exists, starts
 * GetNewsAsyncTask. The task's worker thread fetches the body, and parseJsonString appends one
 * GetNewsId per array element to itemlist. Back on the UI thread, getnewsdetails copies itemlist
 * into the parallel arrays, and the date, source and news arrays go to LatestNewsAdapter. A
 * spinner dialog covers the load, and the notfound text reports an empty result, a failure while
 * binding, or no network.
 */
package indicator.android.port;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import indicator.android.port.utils.GetNewsId;
import indicator.android.port.utils.HelperHttp;
import indicator.android.port.utils.LatestNewsAdapter;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestNews extends Fragment {
    ListView listView;
    /**
     * Set from the latestnews string resource in onCreateView before the task starts;
     * doInBackground reads it, so it must not be null by then.
     */
    String url;
    /**
     * Hidden when the view is created and made visible with a message on an empty result, an
     * exception while binding, or no network.
     */
    TextView notfound;
    /**
     * Parallel arrays rebuilt by getnewsdetails. Index i of each array belongs to the same
     * itemlist entry.
     */
    private String[] id = null, date = null, source = null, news = null;

    /**
     * Replaced with a new list in onCreateView, so a recreated view does not append to earlier
     * results; parseJsonString adds to it from the worker thread.
     */
    ArrayList<GetNewsId> itemlist = new ArrayList<GetNewsId>();
    SharedPreferences preferences;

    DisplayImageOptions options;
    /**
     * The shared ImageLoader singleton; onCreateView initialises it before wiring it to the list's
     * scroll listener.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();

    AdView adView;

    /**
     * A new task is built on each call because an AsyncTask instance can run only once; the empty
     * table means the request carries no extra parameters.
     */
    private void executeAsyncTask() {
        Hashtable<String, String> params = new Hashtable<String, String>();
        GetNewsAsyncTask task = new GetNewsAsyncTask();
        task.execute(params);
    }

    /**
     * Returns the number of items copied, e.g. three parsed items give arrays of length 3 and a
     * result of 3, while a null itemlist leaves all four arrays null and returns 0.
     */
    public int getnewsdetails() {
        int size = 0;
        id = null;
        date = null;
        source = null;
        news = null;

        if (itemlist != null) {
            size = itemlist.size();
            id = new String[size];
            date = new String[size];
            source = new String[size];
            news = new String[size];

            int i = 0;
            GetNewsId item = null;
            for (i = 0; i < itemlist.size(); i++) {
                item = itemlist.get(i);

                id[i] = item.getId();
                date[i] = item.getDate();
                source[i] = item.getSource();
                news[i] = item.getNews();



                // The string concatenation turns a null news value into "null " rather than
                // throwing.
                Log.d("news",item.getNews()+" ");
            }
        }
        Log.i("Hashmap not set", "yes");
        return size;
    }

    /**
     * onPreExecute shows the spinner on the UI thread, doInBackground fetches and parses off it,
     * and onPostExecute binds the result back on the UI thread.
     */
    private class GetNewsAsyncTask extends
            AsyncTask<Hashtable<String, String>, Void, String> {

        /**
         * Built when the task is constructed, so getActivity() must be non-null then;
         * executeAsyncTask is only reached from onCreateView, while the fragment is attached.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(
                getActivity());

        /**
         * Any non-null body counts as SUCCESS, even one that fails to parse; such a body leaves
         * itemlist empty, and onPostExecute then shows the not-found text.
         */
        @Override
        protected String doInBackground(Hashtable<String, String>... params) {
            Hashtable<String, String> hashParams = params[0];
            Log.d("url address", url);
            String response = HelperHttp
                    .getJSONResponseFromURL(url, hashParams);
            Log.d("json response", String.valueOf(response));
            String responsemesg = "";
            if (response != null) {
                parseJsonString(response);
                responsemesg = "SUCCESS";
            } else {
                Log.d("not found", "product not found  2");
                responsemesg = "Invalid Company Id";
            }
            return responsemesg;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(String result) {
            try {
                // Only the non-null-body case reaches here; a body that parsed to zero items falls
                // into the else branch below.
                if (result == "SUCCESS") {
                    int size = getnewsdetails();
                    if (size > 0) {
                        getnewsdetails();
                        // The id array is not passed; the adapter gets only date, source and news,
                        // index-aligned from the same item.
                        listView.setAdapter(new LatestNewsAdapter(getActivity(),
                                date,source,
                                news));


                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    } else {
                        // Product Not Found
                        notfound.setVisibility(View.VISIBLE);
                        notfound.setText("Sorry, No Catalogue Found");
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // With no response, only a toast is shown and the notfound text stays hidden.
                    Toast.makeText(getActivity(), "Check your network connection",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                // Any exception while binding shows the not-found text and still dismisses the
                // spinner, so it does not stay on screen.
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("Sorry, No Catalogue Found");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Cancelable, so the back key can dismiss the spinner; no cancel listener is set, so
            // the task keeps running and still binds the list.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        /**
         * Expects a top-level JSON array and reads nid, date, source and news from each element,
         * with a missing key giving an empty string. A JSONException stops the loop but keeps the
         * items added before it, e.g. a third element that is not an object leaves the first two
         * in itemlist.
         */
        protected void parseJsonString(String response) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    GetNewsId item = new GetNewsId();


                    item.setId(jsonobject.optString("nid", ""));
                    item.setDate(jsonobject.optString("date", ""));
                    item.setSource(jsonobject.optString("source", ""));
                    item.setNews(jsonobject.optString("news", ""));


                    itemlist.add(item);
                }
            } catch (JSONException e) {
                Log.d("exec5 ", "executed5");
                e.printStackTrace();
            }
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_latest_news, container,
                false);

        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        adView = (AdView) v.findViewById(R.id.addview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        notfound = (TextView) v.findViewById(R.id.products_not_found);
        notfound.setVisibility(View.GONE);
        listView = (ListView) v.findViewById(R.id.productListView);
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
                true, true));

        // Reset here so the task always fills a fresh list for this view.
        itemlist = new ArrayList<GetNewsId>();
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.color.white).cacheInMemory()
                .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();


        // Must be set before executeAsyncTask, because the worker thread reads url as soon as it
        // runs.
        url = getString(R.string.latestnews);
        if (isNetworkAvailable()) {
            executeAsyncTask();
        }

        if (!isNetworkAvailable()) {
            showToast("No Network Connection!!!");
            notfound.setVisibility(View.VISIBLE);
            notfound.setText("Sorry, No Internet Connection, Please check your internet connection");
        }

        return v;
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true as soon as any network reports CONNECTED; a null ConnectivityManager or a null
     * network array gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivity = ((ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
