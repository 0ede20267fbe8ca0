/*
 * Lists recharge transactions fetched from the server for the logged-in user. onCreate reads the
 * saved credentials and picks one of three queries from the intent extras: a search number, a
 * from/to date pair, or no filter. It hands the URL to MyTask, which fills arrayOfList on a
 * background thread and then either binds it through setAdapterToListview or shows an error toast.
 * A row tap opens Complain_list with that row's id, and both back and the home button leave for a
 * screen chosen by the "transaction" extra, while Balance reads the account balance and shows it
 * in a dialog.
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

@SuppressWarnings("all")


public class Recharge_transaction extends AppCompatActivity {
    /**
     * Written by Balance on its worker thread and read in its onPostExecute; if the request throws
     * before the assignment, the dialog shows whatever value the field held before, which is null
     * the first time.
     */
    String setbalance;

    /**
     * Created in MyTask.onPreExecute and dismissed in its onPostExecute; it is not cancelable, so
     * the screen stays blocked until the fetch returns.
     */
    ProgressDialog pd;


    String sp_user_id;
    /**
     * opened_from holds the "transaction" extra and is compared with "navimain", "snumber" and
     * "daywise" during back and home navigation; callers are expected to pass it, because equals
     * is called on it directly.
     */
    String sp_password, opened_from;

    ListView report;
    String url,complainid;
    /**
     * Null until MyTask finishes, and null again if the parser returns null; the click listener
     * indexes it by list position, which lines up with the rows because the adapter is built on
     * this same list.
     */
    List<Report_get_set> arrayOfList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listtype_transaction);
        report = (ListView) findViewById(R.id.navi_main);



        Log.d("hello", "Jordan");

        // finish() removes this screen from the back stack, so going back from Complain_list does
        // not return here; the value "money" in the "Complain" extra travels with the row id.
        report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                complainid=arrayOfList.get(position).getId();
                Intent intent=new Intent(Recharge_transaction.this,Complain_list.class);
                intent.putExtra("complainid",complainid);
                intent.putExtra("Complain","money");
                startActivity(intent);
                finish();
                Toast.makeText(Recharge_transaction.this,"elellelee",Toast.LENGTH_LONG).show();
            }
        });


        // Missing keys fall back to empty strings, which are still encoded and sent in the query.
        SharedPreferences sp = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        opened_from=getIntent().getStringExtra("transaction");

        sp_user_id = sp.getString("userId", "");
        sp_password = sp.getString("password", "");



        // Extras are checked in order, so searchnumber wins: an intent carrying searchnumber,
        // fromdate and todate runs the number query, and fromdate without todate falls through to
        // the unfiltered query.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if(extras.containsKey("searchnumber")){

                String snumber = extras.getString("searchnumber");

                // The number is trimmed before encoding, so " 98765 " is sent as 98765.
                url = common.getUrl() + "appapi1/getlist?number=" + common.encode(snumber.trim()) + "&username=" + common.encode(sp_user_id)
                        + "&password=" + common.encode(sp_password);
                new MyTask().execute(url);
            }
            else if(extras.containsKey("fromdate") && extras.containsKey("todate")){

                String fromdate = extras.getString("fromdate");
                String todate = extras.getString("todate");


                // Unlike the credentials, the dates are appended without common.encode, so they go
                // out exactly as the caller formatted them.
                url = common.getUrl() + "appapi1/getlist?username=" + common.encode(sp_user_id)
                        + "&password=" + common.encode(sp_password) + "&from=" + fromdate + "&to=" + todate;

                new MyTask().execute(url);
            }
            else{

                // No filter is applied; the "?&" leaves an empty first parameter before username.
                url = common.getUrl() + "appapi1/getlist?&username=" + common.encode(sp_user_id)
                        + "&password=" + common.encode(sp_password);
                new MyTask().execute(url);
            }

        } else {

            // Runs the same unfiltered query as the branch above, for an intent that has no extras
            // at all.
            url = common.getUrl() + "appapi1/getlist?&username=" + common.encode(sp_user_id)
                    + "&password=" + common.encode(sp_password);
            new MyTask().execute(url);
        }

        ActionBar actionBar =getSupportActionBar();
        actionBar.setTitle("Recharge Transaction");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public void onBackPressed() {
        // The three checks are independent, and any other value does nothing:
        // super.onBackPressed() is never called, so back does not close the screen on its own.
        if(opened_from.equals("navimain")){
            startActivity(new Intent(Recharge_transaction.this,Main_navigation_activtiy.class));
            finish();
        }
        if(opened_from.equals("snumber")){
            startActivity(new Intent(Recharge_transaction.this,Search_number.class));
            finish();
        }
        if(opened_from.equals("daywise")){
            startActivity(new Intent(Recharge_transaction.this,Recharge_report.class));
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only home, takes the same route, and the method returns true on
        // every path, marking the event handled.
        if(opened_from.equals("navimain")){
            startActivity(new Intent(Recharge_transaction.this,Main_navigation_activtiy.class));
            finish();
        }
        if(opened_from.equals("snumber")){
            startActivityForResult(new Intent(getApplicationContext(),Search_number.class) ,0 );
            finish();
        }
        if(opened_from.equals("daywise")){
            startActivity(new Intent(Recharge_transaction.this,Recharge_report.class));
            finish();
        }
        return true;
    }




    /**
     * Touches the ListView, so it must run on the main thread; MyTask.onPostExecute calls it only
     * when arrayOfList is non-null.
     */
    public void setAdapterToListview() {
        Report_row_adpator1 objAdapter = new Report_row_adpator1(Recharge_transaction.this,
                R.layout.navi_main_final, arrayOfList);
        report.setAdapter(objAdapter);
    }


    class MyTask extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // before making http calls
            pd = new ProgressDialog(Recharge_transaction.this);
            pd.setMessage("Wait For Report...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();

        }

        @Override
        protected Void doInBackground(String... params) {
            Report_value_parser objParser = new Report_value_parser();
            // Runs off the main thread and stores the list in the shared field instead of
            // returning it; onPostExecute reads the field after this completes.
            arrayOfList = objParser.getData(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // A null list counts as a connection failure; an empty list still gets an adapter and
            // simply shows no rows.
            if (arrayOfList != null) setAdapterToListview();
            else Toast.makeText(Recharge_transaction.this, "Unable to connect to the server", Toast.LENGTH_LONG).show();

            // Close progress dialog
            pd.dismiss();
        }
    }

    class Balance extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // before making http calls
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // This endpoint takes the password as "pwd", not as "password" like the list
                // query.
                String urlbalance = common.getUrl() + "appapi1/balance?username=" + common.encode(sp_user_id) + "&pwd=" + common.encode(sp_password);

                URL url = new URL(urlbalance);
                URLConnection connection = common.post(url);
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Only the first line of the response is read and parsed, so the JSON object must
                // arrive on a single line and carry a "Balance" key.
                String json = reader.readLine();
                JSONObject jsonObject = new JSONObject(json);

                setbalance = jsonObject.getString("Balance");



            } catch (Exception e) {
            }
            // Exceptions are caught with no handling and false is returned on every path;
            // onPostExecute ignores the flag and shows the dialog regardless.
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            AlertDialog alertDialog = new AlertDialog.Builder(Recharge_transaction.this).create();
            alertDialog.setTitle("Account Balance");
            alertDialog.setMessage(setbalance);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }
}
