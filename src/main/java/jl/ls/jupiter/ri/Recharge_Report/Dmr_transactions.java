/*
 * A list of money-transfer transactions is loaded from the getDmrList endpoint and shown in a
 * ListView through DmrReport_row_adpator1. onCreate builds the query from the extras: a
 * "searchnumber", or a date range with a search field, or no filter. MyTask then runs
 * DmrReport_value_parser in the background and fills arrayOfList. Back on the main thread it
 * either binds the adapter or shows a toast. Tapping a row opens Complain_list for that row's id,
 * and Back or Up returns to the main screen.
 */
package jl.ls.jupiter.ri.Recharge_Report;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import jl.ls.jupiter.ri.Complain_list.Complain_list;
import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Dmr_transactions extends AppCompatActivity{
	ListView report;
	String url,opened_from,complainid;
	String sp_user_id,setbalance,sp_password;
	ProgressDialog pd;
	/**
	 * Written by MyTask in the background and read on the UI thread after it finishes. The adapter
	 * is built on this same list, so a clicked position indexes it directly.
	 */
	List<DmrReport_get_set> arrayOfList;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listtype_transaction);
		report =(ListView)findViewById(R.id.navi_main);
		Log.d("hello", "Robin");
		report.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{


			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped record's id is passed as "complainid" together with "Complain" set to
				// "money".
				complainid = arrayOfList.get(position).getId();

				Intent intent = new Intent(Dmr_transactions.this, Complain_list.class);
				intent.putExtra("complainid", complainid);
				intent.putExtra("Complain", "money");
				startActivity(intent);
				finish();
				Toast.makeText(Dmr_transactions.this, "elellelee", Toast.LENGTH_LONG).show();
			}
		});
		SharedPreferences prf = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
		opened_from = getIntent().getStringExtra("transaction");
		sp_user_id = prf.getString("userId","");
		sp_password = prf.getString("password","");


		Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // A "searchnumber" extra wins over any date extras.
            if(bundle.containsKey("searchnumber")){
                String snumber = bundle.getString("searchnumber");

                url = common.getUrl()+"appapi1/getDmrList?number="+common.encode(snumber.trim())+"&username="+ common.encode(sp_user_id)+"&password="+common.encode(sp_password);
                new MyTask().execute(url);
            }

            else if (bundle.containsKey("fromdate")&& bundle.containsKey("todate")&& bundle.containsKey("searchfield")) {
                String from_date = bundle.getString("fromdate");
                String to_date = bundle.getString("todate");
                String searchfield = bundle.getString("searchfield");

                // With an empty search field the "number" parameter is sent with no value.
                url = common.getUrl()+"appapi1/getDmrList?username="+common.encode(sp_user_id)+"&password="+common.encode(sp_password)+"&from="+common.encode(from_date)+"&to="+common.encode(to_date)+"&number="+common.encode(searchfield);
                new MyTask().execute(url);

            }
            else
            {
                // With no matching extras the list is requested with the user's credentials only.
                url = common.getUrl()+"appapi1/getDmrList?&username="+common.encode(sp_user_id)+"&password="+common.encode(sp_password);
                new MyTask().execute(url);
            }

        }
        else
        {
            url = common.getUrl()+"appapi1/getDmrList?&username="+ common.encode(sp_user_id)+"&password="+common.encode(sp_password);
            new MyTask().execute(url);

        }
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("DMR Transaction");
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);


	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(this,
				Main_navigation_activtiy.class);
		startActivity(i);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent i = new Intent(this, Main_navigation_activtiy.class);
		startActivity(i);
		finish();
		return true;
	}



	public void setAdapterToListview(){

		// A new adapter is built from the current arrayOfList each time this is called.
		DmrReport_row_adpator1 objAdapter= new DmrReport_row_adpator1(Dmr_transactions.this , R.layout.dmr_row_item,arrayOfList);
		report.setAdapter(objAdapter);


	}
	/**
	 * The progress dialog cannot be cancelled. It is shown before the fetch and dismissed in
	 * onPostExecute whether or not the fetch worked.
	 */
	class MyTask extends AsyncTask<String, Void,Void>{
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pd =new ProgressDialog(Dmr_transactions.this);
			pd.setMessage("Wait For Report...");
			pd.setCancelable(false);
			pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
			pd.show();
		}

		@Override
		protected Void doInBackground(String... urls) {
			DmrReport_value_parser objParser=new DmrReport_value_parser();
			// Null here means the fetch or the parse failed.
			arrayOfList =objParser.getData(urls[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// On failure the list keeps whatever it showed before, and only the toast reports the
			// failure.
			if (arrayOfList != null) setAdapterToListview();
			else Toast.makeText(Dmr_transactions.this, "Unable to connect to the server", Toast.LENGTH_LONG).show();
			pd.dismiss();

		}


	}
	/**
	 * Requests the balance, reads "Balance" from the first response line, and always shows it in
	 * an alert, using the earlier value if the request fails.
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
			return false;
		}
		protected void onPostExecute(Boolean result) {
			
			AlertDialog alertdialog = new AlertDialog.Builder(Dmr_transactions.this).create();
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
