/*
 * Runs a bill-payment screen where the user picks an operator and enters a service number and a
 * 10-digit customer mobile number. The fetch button starts GetAmount, which asks the server for
 * the due bill, shows the customer name and amount, and copies the amount into the amount field.
 * The pay button starts JSONAsyncTask, which sends the payment, shows the server's reply and then
 * returns to the main navigation screen. Every request URL carries the credentials that onCreate
 * loads from the "Logindetail" preferences. Both tasks share the progress dialog field pd, and a
 * contact picker can fill the service number field.
 */
package jl.ls.jupiter.ri.Recharge_type_grid;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Water_bill_payment extends AppCompatActivity {
	/**
	 * Shared by JSONAsyncTask and GetAmount: each onPreExecute puts a new dialog here, and each
	 * onPostExecute dismisses whatever dialog the field holds at that moment.
	 */
	ProgressDialog pd;
	Button btnRecharge;
	Button btnGetBill;
	Spinner ddlCity;
	/**
	 * Loaded in onCreate with "" as the default, then URL-encoded into the username and pwd
	 * parameters of every request.
	 */
	String sp_user_id,sp_password;
	Spinner ddlOperators;
	EditText etServiceNo,etCustomerMobile;
	EditText etAmount;
	EditText etTxnPwd;
	EditText etOption1;
	String pins,recharge_amo;
	ImageView contact;
	/**
	 * Request code for the contact picker, matched again in onActivityResult; it stays below 65536
	 * because AppCompat's FragmentActivity accepts only 16-bit request codes.
	 */
	private static final int RESULT_PICK_CONTACT = 65000;
	ImageView imageButton;
	TextView mcode;
	/**
	 * response_msg is written on JSONAsyncTask's background thread and read in its onPostExecute,
	 * which runs after doInBackground returns.
	 */
	String response_msg,user_id,user_pass,operator_name_code;
	/**
	 * Set only by Balance; the GetAmount dialogs also use it as their message text, so they show
	 * whatever Balance last stored.
	 */
	String setbalance;
	String dth_vr_number;
	TextView tvlabel_custname,labelfor_custname,tvlabel_amount,tvlabelamountinfo_forbillamount,tvlabelamountinfo_billamount;
	Boolean fatchbill = true;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.water_bill_payment);
		this.btnRecharge = ((Button)findViewById(R.id.btnRecharge));
		this.btnGetBill = ((Button)findViewById(R.id.btnGetBill));
		this.ddlCity = ((Spinner)findViewById(R.id.ddlCity));
		this.etServiceNo = ((EditText)findViewById(R.id.etServiceNo));
		this.etOption1 = ((EditText)findViewById(R.id.etOption1));
		this.etAmount = ((EditText)findViewById(R.id.tvAmount));
		this.tvlabel_amount = ((TextView)findViewById(R.id.tvlabel_amount));
		this.etCustomerMobile = ((EditText)findViewById(R.id.etCustomerMobile));
		this.tvlabel_custname = ((TextView)findViewById(R.id.tvlabel_custname));
		this.labelfor_custname = ((TextView)findViewById(R.id.labelfor_custname));
		this.tvlabelamountinfo_forbillamount = ((TextView)findViewById(R.id.tvlabelamountinfo_forbillamount));
		this.tvlabelamountinfo_billamount = ((TextView)findViewById(R.id.tvlabelamountinfo_billamount));
		this.etTxnPwd = ((EditText)findViewById(R.id.etTxnPwd));
		// The transaction password field is hidden, so both buttons send whatever text it holds,
		// which is normally empty.
		etTxnPwd.setVisibility(View.GONE);
		this.contact = ((ImageView)findViewById(R.id.image1));
		this.etServiceNo.setHint("Enter Service Number");
		this.etAmount.setHint("Enter Amount");
		this.mcode = ((TextView)findViewById(R.id.mcode));
		this.ddlOperators = ((Spinner)findViewById(R.id.ddlOperators));
		// For one named operator the amount field is cleared and shown so the user types the
		// amount; for every other operator it is left as it was. Both branches hide the fetch
		// button and show the pay button.
		this.ddlOperators.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Exact match on the trimmed display text, so a spinner entry spelled differently
				// takes the else branch.
				if (ddlOperators.getSelectedItem().toString().trim().equals("Mahanagar Gas"))
				{
					fatchbill = false;
					etAmount.setText("");
					etOption1.setVisibility(View.GONE);
					ddlCity.setVisibility(View.GONE);
					btnGetBill.setVisibility(View.GONE);
					btnRecharge.setVisibility(View.VISIBLE);
					etAmount.setVisibility(View.VISIBLE);
					tvlabel_amount.setVisibility(View.VISIBLE);
				}
				else
				{
					fatchbill = true;
					btnGetBill.setVisibility(View.GONE);
					btnRecharge.setVisibility(View.VISIBLE);

					etOption1.setVisibility(View.GONE);
					ddlCity.setVisibility(View.GONE);
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		// The same preferences are read again a few lines below into user_id and user_pass; both
		// reads use "" when nothing is stored.
		SharedPreferences logindetail = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);

		sp_user_id = logindetail.getString("userId","");
		sp_password = logindetail.getString("password","");

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("Water Bill Payment");
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		this.contact.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Picks from phone-number rows, so the returned URI points at a single number row
				// that contactPicked can read directly.
				Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

				startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT);
			}
		});
		SharedPreferences userdetailsSharedPreference = getApplicationContext()
				.getSharedPreferences("Logindetail", MODE_PRIVATE);
		this.user_id = userdetailsSharedPreference.getString("userId", "");
		this.user_pass = userdetailsSharedPreference.getString("password","");
		this.btnGetBill.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				// Checks length only: "1234" passes and "123" fails. The mobile must be exactly 10
				// characters, but they are not checked for digits.
				if (etServiceNo.getText().toString().length() <= 3) {
					etServiceNo.setError("Please Enter Service Number");
				} else if (etCustomerMobile.getText().toString().length() != 10) {
					etCustomerMobile.setError("Please Enter Valid Customer Mobile Number");
				} else {
					// common.getMCode turns the operator's display name into the code sent as
					// mcode; the tasks append it to the URL without encoding.
					String operator_mcode = common.getMCode(ddlOperators.getSelectedItem().toString().trim());
					// Position matters: index 0 mcode, 1 service number, 2 mobile, 3 transaction
					// password, 4 option1 (always ""), 5 amount; GetAmount never reads index 5.
					new GetAmount().execute(operator_mcode, etServiceNo.getText().toString().trim(), etCustomerMobile.getText().toString().trim(), etTxnPwd.getText().toString(), "", etAmount.getText().toString().trim());

					Log.d("fulldata final", etServiceNo.getText().toString() + etAmount.getText().toString() + ddlOperators.getSelectedItem().toString());
				}
			}
		});
		this.btnRecharge.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				if (etServiceNo.getText().toString().length() <= 3) {
					etServiceNo.setError("Please Enter Service Number");
				} else if (etCustomerMobile.getText().toString().length() != 10) {
					etCustomerMobile.setError("Please Enter Valid Customer Mobile Number");
				} else {
					String operator_mcode = common.getMCode(ddlOperators.getSelectedItem().toString().trim());
					// Same argument order as the fetch call; JSONAsyncTask copies all six values
					// into its fields by index.
					new JSONAsyncTask().execute(operator_mcode, etServiceNo.getText().toString().trim(), etCustomerMobile.getText().toString().trim(), etTxnPwd.getText().toString(), "", etAmount.getText().toString().trim());

					Log.d("fulldata final", etServiceNo.getText().toString() + etAmount.getText().toString() + ddlOperators.getSelectedItem().toString());
				}
			}
		});
	}

	public void onActivityResult(int reqCode, int resultCode, Intent data)
	{
		// A cancelled picker, or any other non-OK result, only logs an error, and the service
		// number stays unchanged.
		if (resultCode == RESULT_OK)
		{
			switch (reqCode)
			{
				// This is the only case, so any other request code with RESULT_OK is ignored.
				case RESULT_PICK_CONTACT:
					contactPicked(data);
			}
		}
		else {
			Log.e("MainActivity", "Failed to pick contact");
		}
	}

	/**
	 * Reads the number from the first row of the picked URI, keeps only its digits, and trims a
	 * leading prefix so ten digits remain. Any failure, such as null data or an empty cursor, is
	 * caught and printed, and the field stays unchanged.
	 */
	private void contactPicked(Intent data)
	{
		try
		{
			Uri uri = data.getData();

			Cursor cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();

			int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String ScontactNumber = cursor.getString(phoneIndex);
			cursor.close();

			// Removes spaces, dashes, brackets and the plus sign, so "+91 98765-43210" becomes
			// "919876543210".
			ScontactNumber = ScontactNumber.replaceAll("[^0-9]", "");
			ScontactNumber = ScontactNumber.replace("+", "");
			// drop a leading trunk or country prefix to keep the 10-digit number
			if (ScontactNumber.length() == 11) {
				ScontactNumber = ScontactNumber.substring(1);
			}
			// A 12-digit value drops two digits: "919876543210" becomes "9876543210". The 11-digit
			// check runs first and leaves 10 digits, so one number is never trimmed twice. Any
			// other length is kept as it is.
			if (ScontactNumber.length() == 12) {
				ScontactNumber = ScontactNumber.substring(2);
			}
			// The picked number goes into the service number field, not the customer mobile field.
			this.etServiceNo.setText(ScontactNumber);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back starts the main navigation screen and finishes this one, instead of returning to
	 * whatever screen came before.
	 */
	public void onBackPressed()
	{
		startActivity(new Intent(this, Main_navigation_activtiy.class));
		finish();
	}

	/**
	 * Every menu item, including the action bar's Up arrow, does the same as Back and reports the
	 * event as handled.
	 */
	public boolean onOptionsItemSelected(MenuItem item)
	{
		startActivity(new Intent(this, Main_navigation_activtiy.class));
		finish();

		return true;
	}
	/**
	 * Fetches the account balance in the background by parsing the first response line as JSON and
	 * storing its "Balance" value. It then shows that value in a dialog with an OK button.
	 */
	class Balance extends AsyncTask<String, Void, Boolean>
	{
		Balance() {}
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		protected Boolean doInBackground(String... urls)
		{
			// Any failure is swallowed, so setbalance keeps its previous value and the dialog
			// still opens.
			try {
				String Baseurl = common.getUrl();
				String url = Baseurl + "appapi1/balance?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8");
				URL url1 = new URL(url);
				URLConnection tc = common.post(url1);
				BufferedReader in = new BufferedReader(new InputStreamReader(tc.getInputStream()));
				String line = in.readLine();

				JSONObject jsonResponse = new JSONObject(line);
				setbalance = jsonResponse.getString("Balance");
			} catch (Exception e) {
			}
			// The result is always false; onPostExecute never reads it.
			return  false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			AlertDialog alertDialog = new AlertDialog.Builder(Water_bill_payment.this).create();
			alertDialog.setTitle("Account Balance");
			alertDialog.setMessage(setbalance);
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
			imageButton.clearAnimation();
		}
	}

	/**
	 * Sends the bill payment request. The six execute arguments are copied into these fields, and
	 * the outcome is always shown through one OK dialog that clears the inputs and goes back to
	 * the main screen.
	 */
	class JSONAsyncTask extends AsyncTask<String, Void, Boolean>
	{
		String astr_mcode = "";String astr_serviceno = "";String astr_customer_no = "";
		String astr_txnPwd = "";String astr_option1 = "";String astr_amount = "";

		JSONAsyncTask()
		{
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			pd = new ProgressDialog(Water_bill_payment.this);
			pd.setMessage("Wait For Recharge...");
			pd.setCancelable(false);
			pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
			pd.show();
		}

		protected Boolean doInBackground(String... params)
		{
			try {
				Log.d("context", "Do IN Background");
				this.astr_mcode = params[0];
				this.astr_serviceno = params[1];
				this.astr_customer_no = params[2];
				this.astr_txnPwd = params[3];
				this.astr_option1 = params[4];
				this.astr_amount = params[5];

				String Baseurl = common.getUrl();
				// Every value is URL-encoded except mcode, which comes from common.getMCode and is
				// appended as is.
				String url = Baseurl + "appapi1/doBillrecharge?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8") + "&mcode=" + this.astr_mcode + "&serviceno=" + URLEncoder.encode(this.astr_serviceno, "UTF-8") + "&txnpwd=" + URLEncoder.encode(this.astr_txnPwd, "UTF-8") + "&option1=" + URLEncoder.encode(this.astr_option1, "UTF-8") + "&Amount=" + URLEncoder.encode(this.astr_amount, "UTF-8") + "&customer_mobile=" + URLEncoder.encode(this.astr_customer_no, "UTF-8");

				URL urll = new URL(url);
				// the query carries credentials, so only the path is logged
				Log.d("url", urll.getPath());
				URLConnection tc = common.post(urll);
				BufferedReader urlBuffer = new BufferedReader(new InputStreamReader(tc.getInputStream()));
				// Only the first line is read, so the reply is expected to be JSON on a single
				// line.
				response_msg = urlBuffer.readLine();
			} catch (Exception e) {
				// This plain-text message is not JSON, so onPostExecute fails to parse it and its
				// catch branch shows the text.
				response_msg = "Unable to connect to the server";
			}

			return false;
		}

		protected void onPostExecute(Boolean result)
		{
			try {
				// Three outcomes. Text that is not JSON reaches the catch block and is shown raw.
				// JSON without both "message" and "status" is also shown raw. Otherwise the
				// "message" value is shown. In every case the status is read but never changes
				// which path runs.
				JSONObject jResponse = new JSONObject(response_msg);
				if ((!jResponse.has("message")) || (!jResponse.has("status"))) {
					pd.dismiss();
					AlertDialog.Builder builder = new AlertDialog.Builder(Water_bill_payment.this);
					builder.setMessage(response_msg)
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id)
								{
									etServiceNo.setText("");
									etAmount.setText("");
									Intent i = new Intent(Water_bill_payment.this, Main_navigation_activtiy.class);
									startActivity(i);
									finish();
								}
							});
					builder.create().show();
				} else {
					String message = jResponse.getString("message");
					String status = jResponse.getString("status");
					pd.dismiss();
					AlertDialog.Builder builder = new AlertDialog.Builder(Water_bill_payment.this);
					builder.setMessage(message)
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id)
								{
									etServiceNo.setText("");
									etAmount.setText("");
									Intent i = new Intent(Water_bill_payment.this, Main_navigation_activtiy.class);
									startActivity(i);
									finish();
								}
							});
					builder.create().show();
				}
			}
			catch (Exception e)
			{
				pd.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(Water_bill_payment.this);
				builder.setMessage(response_msg)
						.setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								etServiceNo.setText("");
								etAmount.setText("");
								Intent i = new Intent(Water_bill_payment.this, Main_navigation_activtiy.class);
								startActivity(i);
								finish();
							}
						});
				builder.create().show();
			}
		}
	}
	class GetAmount extends AsyncTask<String, Void, Boolean>
	{
		/**
		 * Stays null if the request or the JSON parse fails; onPostExecute then throws inside its
		 * try and shows nothing beyond dismissing pd.
		 */
		JSONObject jResponse;

		GetAmount()
		{
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			pd = new ProgressDialog(Water_bill_payment.this);
			pd.setMessage("Wait For Recharge...");
			pd.setCancelable(false);
			pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
			pd.show();
		}

		protected Boolean doInBackground(String... params)
		{
			try {
				// Takes indexes 0 to 4 only. The customer name sent is the text currently in the
				// name label, which is empty until a previous fetch fills it.
				String url = common.getUrl() +"appapi1/getBillAmount?username=" +
						URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8") + "&mcode=" + params[0] + "&serviceno=" + URLEncoder.encode(params[1], "UTF-8") + "&customer_mobile=" + URLEncoder.encode(params[2], "UTF-8") + "&option1=" + URLEncoder.encode(params[4], "UTF-8") + "&txnpwd=" + URLEncoder.encode(params[3], "UTF-8") + "&customer_name=" + URLEncoder.encode(tvlabel_custname.getText().toString().trim());
				URL url1 = new URL(url);
				URLConnection tc = common.post(url1);
				BufferedReader in = new BufferedReader(new InputStreamReader(tc.getInputStream()));
				String page = in.readLine();
				this.jResponse = new JSONObject(page);
				// the query carries credentials, so only the path is logged
				Log.d("billfetchurl", url1.getPath());
				Log.d("response", page);
			} catch (Exception e) {}
			return  false;
		}

		protected void onPostExecute(Boolean result)
		{
			// Dismissed before parsing, so the spinner closes even when the response is missing or
			// malformed.
			pd.dismiss();

			try {
				// If either key is missing, no dialog appears. Status "1", or any value other than
				// "0", shows the message as the button label. Status "0" fills in the bill
				// details.
				if ((this.jResponse.has("message")) && (this.jResponse.has("status"))) {
					String statusMsg = this.jResponse.getString("message");
					String status_code = this.jResponse.getString("status");
					// getString turns a JSON number into text, so a numeric 1 and the string "1"
					// both match.
					if (status_code.equals("1")) {
						AlertDialog alertDialog = new AlertDialog.Builder(Water_bill_payment.this).create();
						alertDialog.setTitle("Response Message");
						alertDialog.setMessage(setbalance);
						alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, statusMsg, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						alertDialog.show();
					} else if (status_code.equals("0")) {
						if (this.jResponse.has("particulars")) {
							JSONObject particulars = this.jResponse.getJSONObject("particulars");
							Log.d("particulars", particulars.toString());
							String due_amount;
							String customer_name;
							// Uses the non-short-circuit &, so both has() checks always run; with
							// boolean operands the result is the same as &&.
							if ((particulars.has("dueamount")) & (particulars.has("customername"))) {
								btnGetBill.setVisibility(View.GONE);
								btnRecharge.setVisibility(View.VISIBLE);

								due_amount = particulars.getString("dueamount");
								customer_name = particulars.getString("customername");
								Log.d("DueAmount", due_amount);

								tvlabel_custname.setVisibility(View.VISIBLE);
								tvlabel_custname.setText(customer_name);
								labelfor_custname.setVisibility(View.VISIBLE);
								tvlabelamountinfo_forbillamount.setVisibility(View.VISIBLE);
								tvlabelamountinfo_billamount.setVisibility(View.VISIBLE);
								tvlabelamountinfo_billamount.setText(due_amount);
								// The amount field is hidden but still holds the due amount, so
								// the pay button submits the fetched amount instead of a typed
								// one.
								etAmount.setVisibility(View.GONE);
								etAmount.setText(due_amount);

								AlertDialog.Builder builder = new AlertDialog.Builder(Water_bill_payment.this);
								builder.setMessage(statusMsg + " " + "Customer Name : " + customer_name + ", Due Amount : " + due_amount).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
								builder.create().show();
							}
							else if (particulars.has("dueamount")) {
								btnGetBill.setVisibility(View.GONE);
								btnRecharge.setVisibility(View.VISIBLE);

								due_amount = particulars.getString("dueamount");
								Log.d("DueAmount", due_amount);

								tvlabel_custname.setVisibility(View.GONE);
								labelfor_custname.setVisibility(View.GONE);
								tvlabelamountinfo_forbillamount.setVisibility(View.VISIBLE);
								tvlabelamountinfo_billamount.setVisibility(View.VISIBLE);
								tvlabelamountinfo_billamount.setText(due_amount);
								etAmount.setVisibility(View.INVISIBLE);
								etAmount.setText(due_amount);

								AlertDialog.Builder builder = new AlertDialog.Builder(Water_bill_payment.this);
								builder.setMessage(statusMsg + "  " + "Due Amount : " + due_amount)
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener()
										{
											public void onClick(DialogInterface dialog, int id)
											{
												dialog.dismiss();
											}
										});
								builder.create().show();
							}
						} else {
							// Status "0" without a "particulars" object falls back to the same
							// message-as-button dialog used for status "1".
							AlertDialog alertDialog = new AlertDialog.Builder(Water_bill_payment.this).create();
							alertDialog.setTitle("Response Message");
							alertDialog.setMessage(setbalance);
							alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, statusMsg, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							alertDialog.show();
						}
					} else {
						// Any status other than "0" or "1" shows the message on a positive button
						// instead of a neutral one.
						AlertDialog alertDialog = new AlertDialog.Builder(Water_bill_payment.this).create();
						alertDialog.setTitle("Response Message");
						alertDialog.setMessage(setbalance);
						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, statusMsg, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						alertDialog.show();

					}
				}
			} catch (Exception e) {}
		}
	}
}
