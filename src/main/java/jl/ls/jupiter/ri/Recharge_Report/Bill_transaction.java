/*
 * Lists the user's bill payments and lets the user open a complaint for one. onCreate chooses one
 * of three getbilllist queries from the intent extras and starts MyTask. MyTask shows a progress
 * dialog, fetches rows through BillReport_value_parser off the main thread into arrayOfList, and
 * binds them with BillReport_row_adpator1 or shows a connection error. Tapping a row hands its id
 * to Complain_list, and back and the action bar go to the screen named by the transaction extra.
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

public class Bill_transaction extends AppCompatActivity {

    /**
     * Null until MyTask finishes and after a failed fetch; the click listener reads it by
     * position, so row positions must match list indexes.
     */
    List<BillReport_get_set> arrayOfList;
    ListView report;
    String url;
    ProgressDialog pd;
    String sp_user_id, sp_password, setbalance, opened_from, complainid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listtype_transaction);
        report = (ListView) findViewById(R.id.navi_main);
        Log.d("hello", "Sam");

        // Clicks can only arrive once an adapter is set, which happens only when arrayOfList is
        // non-null, so the get call sees a loaded list.
        report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                complainid = arrayOfList.get(position).getId();
                Intent intent = new Intent(Bill_transaction.this, Complain_list.class);
                intent.putExtra("complainid", complainid);
                intent.putExtra("Complain", "money");
                startActivity(intent);
                // finish removes this list, so leaving Complain_list does not come back here.
                finish();
                Toast.makeText(Bill_transaction.this, "elellelee", Toast.LENGTH_LONG).show();
            }
        });
        SharedPreferences getPrefs = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        sp_user_id = getPrefs.getString("userId", "");
        sp_password = getPrefs.getString("password", "");

        // Decides where back and up lead; both handlers call equals on it, so the launching intent
        // must carry a transaction extra.
        opened_from = getIntent().getStringExtra("transaction");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A search number wins over dates: with searchnumber, fromdate and todate all present,
            // only the number query is sent. The number is trimmed and encoded; the dates are
            // inserted as given.
            if (bundle.containsKey("searchnumber")) {

                String searchnumber = bundle.getString("searchnumber");
                url = common.getUrl() + "appapi1/getbilllist?number=" + common.encode(searchnumber.trim()) + "&username=" + common.encode(sp_user_id) + "&password=" + common.encode(sp_password);
                MyTask task = new MyTask();
                task.execute(url);
            } else if (bundle.containsKey("fromdate") && bundle.containsKey("todate")) {

                String fromdate = bundle.getString("fromdate");
                String todate = bundle.getString("todate");
                url = common.getUrl() + "appapi1/getbilllist?username=" + common.encode(sp_user_id) + "&password=" + common.encode(sp_password) + "&from=" + fromdate + "&to=" + todate;
                MyTask task = new MyTask();
                task.execute(url);

            } else {
                // No filter, only the credentials are sent. The same query is used when the intent
                // has no extras at all.
                url = common.getUrl() + "appapi1/getbilllist?&username=" + common.encode(sp_user_id) + "&password=" + common.encode(sp_password);
                MyTask task = new MyTask();
                task.execute(url);
            }
        } else {
            url = common.getUrl() + "appapi1/getbilllist?&username=" + common.encode(sp_user_id) + "&password=" + common.encode(sp_password);
            MyTask task = new MyTask();
            task.execute(url);

        }
        ActionBar bar = getSupportActionBar();
        bar.setTitle("Bill Payment Transaction");
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
    }


    /**
     * The three checks test distinct values, so at most one runs. Any other value, e.g. "search",
     * makes back do nothing and leaves the screen open.
     */
    @Override
    public void onBackPressed() {

        if (opened_from.equals("navimain")) {
            Intent intent = new Intent(this, Main_navigation_activtiy.class);
            startActivity(intent);
            finish();
        }
        if (opened_from.equals("snumber")) {
            Intent intent = new Intent(this, Search_number.class);
            startActivity(intent);
            finish();
        }
        if (opened_from.equals("daywise")) {
            Intent intent = new Intent(this, Recharge_report.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Handles every menu item, the up arrow included, with the same routing as onBackPressed and
     * always reports it handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (opened_from.equals("navimain")) {
            Intent intent = new Intent(this, Main_navigation_activtiy.class);
            startActivity(intent);
            finish();
        }
        if (opened_from.equals("snumber")) {
            Intent intent = new Intent(getApplicationContext(), Search_number.class);
            startActivityForResult(intent, 0);
            finish();
        }
        if (opened_from.equals("daywise")) {
            Intent intent = new Intent(this, Recharge_report.class);
            startActivity(intent);
            finish();
        }
        return true;
    }


    class MyTask extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Bill_transaction.this);
            pd.setMessage("Wait For Report...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            BillReport_value_parser obj = new BillReport_value_parser();
            arrayOfList = obj.getData(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An empty list still gets an adapter and shows no rows; null, which
            // BillReport_value_parser returns on any failure, shows the toast.
            if (arrayOfList != null) setAdapterToListview();
            else Toast.makeText(Bill_transaction.this, "Unable to connect to the server", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }

    }

    public void setAdapterToListview() {
        BillReport_row_adpator1 objAdapter = new BillReport_row_adpator1(Bill_transaction.this, R.layout.bills_row_item, arrayOfList);
        report.setAdapter(objAdapter);

    }

    /**
     * Fetches appapi1/balance with the saved credentials, parses the first response line as JSON
     * and shows its Balance field in a dialog. On any exception the dialog shows the previous
     * setbalance value, null at first.
     */
    class Balance extends AsyncTask<String, Void, Boolean> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Boolean doInBackground(String... strings) {
            try {
                String urlbalance = common.getUrl() + "appapi1/balance?username=" + common.encode(sp_user_id) + "&pwd=" + common.encode(sp_password);
                URL url1 = new URL(urlbalance);
                URLConnection connection = common.post(url1);
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line = reader.readLine();

                JSONObject json = new JSONObject(line);
                setbalance = json.getString("Balance");
            } catch (Exception e) {

            }
            return false;
        }

        protected void onPostExecute(Boolean bool) {
            AlertDialog alertDialog = new AlertDialog.Builder(Bill_transaction.this).create();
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
