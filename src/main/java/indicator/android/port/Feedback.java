/*
 * Shows a feedback form with name, mobile number and message fields, a banner ad and a spinner
 * dialog. Submitting needs a connection and all three fields valid. login then posts them to the
 * address in the feedback string resource, and a reply with "success" equal to 1 shows a
 * confirmation and clears every field.
 */
package indicator.android.port;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends Fragment {

	/**
	 * Static, so one instance is shared by every Feedback fragment and kept between submissions,
	 * separate from the one in CustomerSupport.
	 */
	static RequestParams params = new RequestParams();
	EditText name,mobileno,feednack;
	ProgressDialog progressDialog;
	TextView submit;
	String querymail="";
	AdView adView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View v=inflater.inflate(R.layout.fragment_feedback, container, false);
		MobileAds.initialize(getActivity(),
				"ca-app-pub-0000000000000000~0000000000");
		adView = (AdView)v.findViewById(R.id.addview);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		name=(EditText)v.findViewById(R.id.nameEditText);
		mobileno=(EditText)v.findViewById(R.id.mobilenoEditText);
		feednack=(EditText)v.findViewById(R.id.yourMessageEditText);
		progressDialog=new ProgressDialog(getActivity());
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("Loading...");
		submit=(TextView)v.findViewById(R.id.submitText);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				registerprocess();
			}
		});
		return  v;
	}
	public void registerprocess() {
		if (isConnected()) {

			// Nothing is sent and no dialog appears unless the connection check and every field
			// check pass.
			if (validate()) {
				login();
				progressDialog.show();
			}
		} else {
			Toast.makeText(getActivity(),
					"Check your network connection than try again ",
					Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * All three checks run without an early return, so each bad field gets its error in one pass;
	 * the result is true only when all 3 pass. A name, a 9-character number and a message give 2,
	 * so the result is false.
	 */
	private boolean validate() {
		int ii = 0;
		if (name.getText().toString().trim().equals("")) {
			name.setError("Please Enter Your Name ");
		}
		else {
			ii++;
		}






		if (mobileno.getText().toString().trim().equals("")) {
			mobileno.setError("Please Enter Contat Number ");
		} else {
			// Only the trimmed length counts; exactly 10 characters pass.
			if (mobileno.getText().toString().trim().length() == 10) {
				ii++;
			} else {
				mobileno.setError("Please Enter 10 Number");
			}
		}

		if (feednack.getText().toString().trim().equals(""))
		{
			feednack.setError("Please Enter Your Feedback ");
		}
		else {
			ii++;
		}

		if (ii == 3)
			return true;
		else
			return false;
	}


	/**
	 * Needs an active network that also reports itself connected; no active network gives false.
	 */
	public boolean isConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) getActivity()
				.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected())
			return true;
		else
			return false;
	}
	/**
	 * Posts the trimmed values under "name", "mono" and "msg". On success the body is parsed
	 * before the dialog is dismissed.
	 */
	public void login() {
		params.put("name", name.getText().toString().trim());
		params.put("mono", mobileno.getText().toString().trim());
		params.put("msg", feednack.getText().toString().trim());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(getString(R.string.feedback), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						Log.d("filter response", response);
						parseJsonString(response);
						progressDialog.dismiss();
					}

					// When error occured
					@Override
					public void onFailure(int statusCode, Throwable error,
										  String content) {
						// Dismisses the non-cancelable dialog on every failure, so the screen is not
						// left blocked.
						progressDialog.dismiss();
						// Only 404 and 500 are told apart in the log; no message is shown to the
						// user.
						if (statusCode == 404) {
							Log.d("error", "404");
						} else if (statusCode == 500) {
							Log.d("error", "500");
						} else {
							Log.d("error", "other");
						}
					}

				});

	}
	public void parseJsonString(String response) {
		try {

			JSONObject jsonObj = new JSONObject(response);
			// optInt gives 0 when "success" is missing or not a number, so only an exact 1 clears
			// the form; anything else shows nothing.
			int success = jsonObj.optInt("success");
			jsonObj.optString("message");
			if(success==1)
			{
				Toast.makeText(getActivity(),"Send Successfully !!!",Toast.LENGTH_LONG).show();
				name.setText("");
				mobileno.setText("");
				feednack.setText("");
			}


		} catch (JSONException e) {
			// A malformed body is only logged. The caller still dismisses the dialog afterwards.
			e.printStackTrace();
		}

	}

}
