/*
 * Fragment that downloads "who we are" HTML from the URL in R.string.weare and shows the first
 * entry in a WebView below a banner ad. onCreateView checks connectivity: when online it starts
 * GetWhoWeAreAsyncTask, and when offline it shows a toast and an inline message. The task shows a
 * spinner, fetches JSON through HelperHttp on a background thread and parses each element's "who"
 * field into itemlist. On the main thread, getaboutusdetails copies those entries into trms and
 * the WebView loads trms[0]. itemlist is reset before the task starts and is filled only by the
 * task.
 */
package indicator.android.port;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import indicator.android.port.utils.GetAboutusId;
import indicator.android.port.utils.HelperHttp;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhoWeAre extends Fragment {
    String url;

    WebView terms;
    AdView adView;
    /**
     * Holds the terms of itemlist by the same index; getaboutusdetails rebuilds it on each call.
     */
    private String[] trms = null;
    ArrayList<GetAboutusId> itemlist = new ArrayList<GetAboutusId>();
    TextView notfound;

    /**
     * The request carries no parameters: an empty table is passed, and doInBackground reads it
     * back as params[0].
     */
    private void executeAsyncTask() {
        Hashtable<String, String> params = new Hashtable<String, String>();
        new GetWhoWeAreAsyncTask().execute(params);
    }

    /**
     * Rebuilds trms from itemlist and returns the item count, or 0 when itemlist is null; for
     * example, two parsed objects give a trms of length 2 and a return of 2, though only trms[0]
     * is displayed.
     */
    public int getaboutusdetails() {
        trms = null;
        int list_len = 0;
        if (itemlist != null) {
            list_len = itemlist.size();
            trms = new String[itemlist.size()];
            for (int z = 0; z < itemlist.size(); z++) {
                GetAboutusId item = itemlist.get(z);
                trms[z] = item.getTerms();
            }
        }
        return list_len;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View v= inflater.inflate(R.layout.fragment_who_we_are, container, false);

        //Initialize the Mobile Ads SDK
        MobileAds.initialize(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        adView = (AdView)v.findViewById(R.id.addview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        notfound = (TextView) v.findViewById(R.id.products_not_found);
        terms = (WebView) v.findViewById(R.id.terms);

        notfound.setVisibility(TextView.GONE);
        // A fresh list before the task starts, so the only entries are the ones this fetch parses.
        itemlist = new ArrayList<GetAboutusId>();

        url = getString(R.string.weare);

        if (isNetworkAvailable()) {
            executeAsyncTask();
        }

        // Offline path: no task starts, so no spinner appears, and the message stands in for the
        // content.
        if (!isNetworkAvailable()) {
            showToast("No Network Connection!!!");
            notfound.setVisibility(TextView.VISIBLE);
            notfound.setText("Sorry, No Internet Connection, Please check your internet connection");
        }
        return v;
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo reports CONNECTED; it returns
     * false when the manager or the array is null or none is connected.
     */
    public boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(getActivity().CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int index = 0; index < networkInfos.length; index++) {
                    if (networkInfos[index].getState() == NetworkInfo.State.CONNECTED) {
                        isNetworkAvailable = true;
                        break;
                    }
                }
            }
        }
        return isNetworkAvailable;
    }

    private class GetWhoWeAreAsyncTask extends AsyncTask<Hashtable<String, String>, Void, String> {
        /**
         * Built when the task is constructed, from the fragment's activity at that moment, so the
         * task must be created while the fragment is attached.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {

            // The user can dismiss the spinner with Back; nothing here ties that to the task,
            // which keeps running.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Hashtable<String, String>... params) {
            // Runs off the main thread; parseJsonString fills itemlist here, and onPostExecute
            // reads it later on the main thread.
            String resultString = null;

            Hashtable<String, String> asyncParams = params[0];
            Log.d("url address", url);
            String jsonString = HelperHttp.getJSONResponseFromURL(url, asyncParams);
            Log.d("json response", String.valueOf(jsonString));

            // HelperHttp returning null is the failure case, and the returned "Invalid Company Id"
            // does not take the success branch in onPostExecute.
            if (jsonString != null) {
                parseJsonString(jsonString);
                resultString = "SUCCESS";
            } else {
                Log.d("not found", "product not found  2");
                resultString = "Invalid Company Id";
                return resultString;
            }

            return resultString;
        }

        @Override
        protected void onPostExecute(String paramString) {
            try {

                // Only a success result with at least one parsed item loads content and returns
                // early; every other result falls through to dismissing the spinner and the
                // network toast.
                if (paramString == "SUCCESS") {
                    int listsize = getaboutusdetails();
                    if (listsize > 0) {
                         getaboutusdetails();
                        // Only the first entry is shown, loaded as text/html with no base URL and
                        // no encoding given.
                        terms.loadDataWithBaseURL(null, trms[0], "text/html", null, null);
                        // A transparent background lets the layout behind the WebView show
                        // through.
                        terms.setBackgroundColor(Color.TRANSPARENT);

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                // Any exception while showing the content gives "No Profile Found" in place of the
                // network toast.
                notfound.setVisibility(TextView.VISIBLE);
                notfound.setText("No Profile Found");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Also reached on "SUCCESS" with zero parsed items, so an empty response shows the
            // network message, unless the fragment has left its activity in the meantime.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Check your network connection", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Expects a top-level JSON array, and each element's "who" string becomes one item, or ""
         * when the key is missing; for example, [{"who":"<p>A</p>"},{}] yields "<p>A</p>" and "".
         * Malformed JSON stops at the failing element, keeps the items already added and is only
         * logged, so doInBackground still reports success.
         */
        protected void parseJsonString(String paramString) {
            try {
                JSONArray jsonArray = new JSONArray(paramString);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.getJSONObject(i);
                    GetAboutusId objItems = new GetAboutusId();

                    objItems.setTerms(objJson.optString("who", ""));
                    itemlist.add(objItems);
                }
            } catch (JSONException jsonEx) {
                Log.d("exec5 ", "executed5");
                jsonEx.printStackTrace();
            }
        }
    }
}
