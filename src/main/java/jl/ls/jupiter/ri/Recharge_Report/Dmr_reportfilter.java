/*
 * The user picks a from date and a to date, and may enter a remitter number, before
 * Dmr_transactions is opened with them as extras. Both date pickers read and write the same year,
 * month and day fields, so each picker opens on the date chosen last. Submit goes on only when
 * both date fields are filled. Back and the Up button return to Main_navigation_activtiy and close
 * this screen. Credentials are read from the "Logindetail" preferences for the balance task.
 */
package jl.ls.jupiter.ri.Recharge_Report;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.Calendar;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Dmr_reportfilter extends AppCompatActivity{
	/**
	 * These start at today and are updated by either listener, so after a from date is chosen the
	 * to-date picker opens on that same date.
	 */
	private int mYear, mMonth, mDay;
	EditText r_fromdate,r_todate;
	EditText et_remitter;
	ImageView imageButton;
	String sp_user_id,sp_password,setbalance;
	Button submit;
	String R_from_date;
	String R_to_date;
	/**
	 * The dialog id that onCreateDialog answers with the from-date picker.
	 */
	final int DATE_DIALOG_ID1=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmr_daywisereport);
		r_fromdate=(EditText) findViewById(R.id.recharge_fromdate);
		r_todate=(EditText) findViewById(R.id.bus_todate);
		et_remitter = (EditText)findViewById(R.id.et_remitter);
		submit=(Button)findViewById(R.id.recharge_submit);
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		r_fromdate.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				new DatePickerDialog(Dmr_reportfilter.this, mDateSetListener1, mYear, mMonth, mDay).show();
				// The field is cleared as the picker opens, so dismissing the picker without
				// choosing leaves it empty and submit then asks for a date.
				r_fromdate.setText("");

			}
		});
		r_todate.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				new DatePickerDialog(Dmr_reportfilter.this, mDateSetListener_1, mYear, mMonth, mDay).show();
				r_todate.setText("");

			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				R_from_date=r_fromdate.getText().toString();
				R_to_date=r_todate.getText().toString();

				// The remitter field may be empty and is still sent as "searchfield", because
				// Dmr_transactions needs all three keys to build the date-range query.
				if(R_from_date.length()!=0 && R_to_date.length()!=0){

					Intent intent =new Intent(Dmr_reportfilter.this,Dmr_transactions.class);
					intent.putExtra("fromdate", R_from_date);
					intent.putExtra("todate", R_to_date);
					intent.putExtra("transaction", "daywise");
					intent.putExtra("searchfield",et_remitter.getText().toString().trim());
					startActivity(intent);
					// Closing this screen means Back from the report does not come back here.
					finish();
				}

				else{
					Toast.makeText(getApplicationContext(), "select Date", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		SharedPreferences prf = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
		@SuppressWarnings("unused")
		String sp_agent_name = prf.getString("agent_name", "");
		@SuppressWarnings("unused")
		String sp_balance = prf.getString("balance", "");
		// The credentials are only used by Balance to build its request.
		sp_user_id = prf.getString("userId", "");
		sp_password = prf.getString("password", "");
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("Money Transfer Report");
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener1 =new DatePickerDialog.OnDateSetListener()

	{
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			mYear=year;
			mMonth=monthOfYear;
			mDay=dayOfMonth;
			// The picker's month is zero-based, so day 5 and monthOfYear 2 give "05-03-" followed
			// by the year.
			r_fromdate.setText(df.format(mDay)+"-"+df.format(mMonth+1)+"-"+mYear);

		}
	};

	/**
	 * These formatters are set up after the first listener field, which works because the listener
	 * only reads them once a date is chosen.
	 */
	DecimalFormat df = new DecimalFormat("00");
	DecimalFormat df_1 = new DecimalFormat("00");
	private DatePickerDialog.OnDateSetListener mDateSetListener_1 =new DatePickerDialog.OnDateSetListener()

	{
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			mYear=year;
			mMonth=monthOfYear;
			mDay=dayOfMonth;
			r_todate.setText(df_1.format(mDay)+"-"+df_1.format(mMonth+1)+"-"+mYear);
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, Up included, leads to the main screen.
		Intent i = new Intent(getApplicationContext(), 	Main_navigation_activtiy.class);
		startActivityForResult(i, 0);
		finish();
		return true;
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(this,
				Main_navigation_activtiy.class);
		startActivity(i);
		finish();
	}

	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID1:
			return new DatePickerDialog(this, mDateSetListener1, mYear, mMonth, mDay);
		}
		return null;

	}

	/**
	 * Requests the account balance, reads its "Balance" value from the first response line, and
	 * shows it in an alert. The alert is shown whether or not the request worked, with whatever
	 * setbalance held before.
	 */
	class Balance extends AsyncTask<String, Void, Boolean > {


		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected Boolean doInBackground(String... params) {

			try{
				String url_bal=common.getUrl()+"appapi1/balance?username="+common.encode(sp_user_id)+"&pwd="+common.encode(sp_password);
				URL url = new URL(url_bal);
				URLConnection urlConnection = common.post(url);
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
				String jsonString = bufferReader.readLine();
				JSONObject rootJsonOBj= new JSONObject(jsonString);
				setbalance=rootJsonOBj.getString("Balance");
			}catch (Exception e) {
				// on failure the balance is left as it was
			}
			// onPostExecute does not look at this result.
			return false;
		}
		protected void onPostExecute(Boolean result) {
			
			AlertDialog alertdialog = new AlertDialog.Builder(Dmr_reportfilter.this).create();
			alertdialog.setTitle("Account Balance");
			alertdialog.setMessage(setbalance);
			
			alertdialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",

					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();

						}
					});
			alertdialog.show();

		}

	}

}
