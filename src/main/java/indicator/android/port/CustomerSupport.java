/*
 * Shows a support form with name, mobile number and email fields, a banner ad and a spinner
 * dialog. The email field is prefilled from device account names shaped like an email address.
 * Submitting needs a connection and three valid fields. login then posts them to the address in
 * the support string resource. A reply with "success" equal to 1 shows a confirmation and clears
 * name and mobile number.
 */
package indicator.android.port;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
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

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSupport extends Fragment {
	/**
	 * Static, so one instance is shared by every CustomerSupport fragment and kept between
	 * submissions; login writes the same three keys into it before each post.
	 */
	static RequestParams params = new RequestParams();
	TextView submit;
	EditText name,mobileno,emailid;
	ProgressDialog progressDialog;
	String querymail="";
	String possibleEmail;
	AdView adView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_customer_support, container, false);
		MobileAds.initialize(getActivity(),
				"ca-app-pub-0000000000000000~0000000000");
		adView = (AdView)v.findViewById(R.id.addview);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		name=(EditText)v.findViewById(R.id.nameEditText);
		mobileno=(EditText)v.findViewById(R.id.mobilenoEditText);
		emailid=(EditText)v.findViewById(R.id.emailEditText);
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

		// Prefill the email field with an email-shaped account name from the device
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		AccountManager accountManager = AccountManager.get(getActivity().getBaseContext());
		Account[] accounts = accountManager.getAccounts();
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				possibleEmail = account.name;
				Log.d("123",possibleEmail + "122234");
			}
		}

		// When no account matched, possibleEmail is null and the field is left empty.
		emailid.setText(possibleEmail);
		return  v;
	}
	public void registerprocess() {
		if (isConnected()) {

			// Nothing is sent and no dialog appears unless both the connection check and every
			// field check pass.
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
	 * Checks all three fields without returning early, so each bad field gets its own error marker
	 * in one pass, and counts the fields that pass. Only a count of 3 gives true: name "Ann",
	 * email "ann@x" and mobile "9876543210" give 2, so the result is false and the email field
	 * shows an error.
	 */
	private boolean validate() {
		int ii = 0;
		if (name.getText().toString().trim().equals("")) {
			name.setError("Please Enter Your Name ");
		}
		else {
			ii++;
		}



		if (emailid.getText().toString().trim().length()==0) {
			emailid.setError("Please Enter Email Id");
		} else {
			// The untrimmed text is tested here, so spaces around an otherwise valid address make
			// the whole-string match fail.
			if (isValidEmail(emailid.getText().toString())) {
				querymail = querymail+"\n\nEmail Id : "
						+ emailid.getText().toString().trim();
				ii++;
			} else {
				emailid.setError("Please enter a valid email id!");
			}
		}
		if (mobileno.getText().toString().trim().equals("")) {
			mobileno.setError("Please Enter Contat Number ");
		} else {
			// Only the trimmed length is checked: a 10-character entry passes, while 9 or 11
			// characters get the error.
			if (mobileno.getText().toString().trim().length() == 10) {
				ii++;
			} else {
				mobileno.setError("Please Enter 10 Number");
			}
		}

		if (ii == 3)
			return true;
		else
			return false;
	}

	public static final boolean isValidEmail(CharSequence target) {

		if (TextUtils.isEmpty(target)) {

			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}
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
	 * Sends the trimmed field values under the keys "name", "mono" and "email". On success the
	 * body is parsed before the dialog is dismissed.
	 */
	public void login() {
		params.put("name", name.getText().toString().trim());
		params.put("mono", mobileno.getText().toString().trim());
		params.put("email", emailid.getText().toString().trim());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(getString(R.string.support), params,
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
			// optInt gives 0 when "success" is missing or not a number, so any reply without an
			// exact 1 leaves the form as it is and shows nothing.
			int success = jsonObj.optInt("success");
			jsonObj.optString("message");
			if(success==1)
			{
				Toast.makeText(getActivity(),"Send Successfully !!!",Toast.LENGTH_LONG).show();
				// The email field is not cleared, so the address stays for the next request.
				name.setText("");
				mobileno.setText("");
			}


		} catch (JSONException e) {
			// A malformed body is only logged. The caller still dismisses the dialog because the
			// exception is caught here.
			e.printStackTrace();
		}

	}

}
