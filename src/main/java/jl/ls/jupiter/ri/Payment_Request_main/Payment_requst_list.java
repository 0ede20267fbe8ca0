/*
 * Downloads the user's payment requests and shows one row per request. onCreate builds a query URL
 * from the stored credentials and starts Fetch_requests, whose background step hands the URL to
 * Report_value_parser. The parsed list is kept in arrayOfList. onPostExecute then calls
 * setAdapterToListview on the UI thread, which binds the list through Report_row_adpator1 or shows
 * a toast when the parser gave null. Up and back navigation open the agent or distributor panel
 * chosen by the "payment" extra and finish this screen.
 */
package jl.ls.jupiter.ri.Payment_Request_main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.List;

import jl.ls.jupiter.ri.Distibuter_panel.Distibutor_main_panel;
import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

public class Payment_requst_list extends AppCompatActivity {
    String sp_user_id, url, setbalance, sp_password, from;
    ListView report;
    /**
     * Written by the background step and read in onPostExecute; null marks a failed fetch, while
     * an empty list means the server returned no requests.
     */
    List<Report_get_set> arrayOfList;
    ProgressDialog pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_request_list_main);
        report = (ListView) findViewById(R.id.payment_request);
        SharedPreferences logindetail = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        sp_user_id = logindetail.getString("userId", "");
        sp_password = logindetail.getString("password", "");
        // Username and password are encoded with the platform default charset and are the only
        // values filled in.
        url = common.getUrl() + "appapi1/payment_request_list?&username=" + URLEncoder.encode(sp_user_id) + "&pwd=" + URLEncoder.encode(sp_password) + "&responsetype=";
        // The task starts before from is read; from is used only by the navigation handlers, which
        // run after onCreate returns.
        new Fetch_requests().execute(url);
        from = getIntent().getStringExtra("payment");

// set toolbar
        ActionBar abar = getSupportActionBar();
        abar.setTitle("Payment Requestlist");
        abar.setDisplayShowCustomEnabled(true);
        abar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Exactly "agent" returns to the agent navigation and anything else to the distributor
        // panel; the extra must be present or equals fails.
        if (from.equals("agent")) {
            Intent in = new Intent(getApplicationContext(), Main_navigation_activtiy.class);
            startActivityForResult(in, 0);
            finish();
        } else {
            Intent in = new Intent(getApplicationContext(), Distibutor_main_panel.class);
            startActivityForResult(in, 0);
            finish();
        }
        return true;
    }

    public void onBackPressed() {
        if (from.equals("agent")) {
            Intent in = new Intent(getApplicationContext(), Main_navigation_activtiy.class);
            startActivityForResult(in, 0);
            finish();
        } else {
            Intent in = new Intent(getApplicationContext(), Distibutor_main_panel.class);
            startActivityForResult(in, 0);
            finish();
        }
    }

    class Fetch_requests extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            // display a progress dialog for good user experiance
            super.onPreExecute();
            pd = new ProgressDialog(Payment_requst_list.this);
            pd.setMessage("Wait For Report...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        protected Void doInBackground(String... urls) {
            // download and parse the payment request list
            Report_value_parser parser = new Report_value_parser();
            // The blocking network read happens here on the background thread; AsyncTask runs
            // onPostExecute after this returns, so the assigned list is visible there.
            arrayOfList = parser.getData(urls[0]);
            return null;
        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // close dialog
            setAdapterToListview();
            // The adapter is set before the dialog closes, so the rows or the error toast are in
            // place when it goes away.
            pd.dismiss();
        }
    }

    public void setAdapterToListview() {
        // The list view is left without a new adapter on failure; only the toast reports it.
        if (arrayOfList == null) {
            Toast.makeText(this, "Unable to connect to the server", Toast.LENGTH_LONG).show();
            return;
        }
        // Rows use the custom layout, and the adapter fills only the views it finds by the ids it
        // expects.
        Report_row_adpator1 obj_adapter = new Report_row_adpator1(this, R.layout.custome_payment_request_list, arrayOfList);
        report.setAdapter(obj_adapter);
    }
}
