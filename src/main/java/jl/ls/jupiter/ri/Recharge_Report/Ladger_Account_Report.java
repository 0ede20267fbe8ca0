/*
 * Loads ledger report rows for a date range and shows them in a list. onCreate reads the stored
 * user id and password. When the launching intent carries the fromdate, todate and type extras, it
 * builds the getLedgerReport request URL and runs MyTask on it. MyTask shows a blocking progress
 * dialog and fetches and parses rows off the main thread into arrayOfList. Back on the main thread
 * it either binds them through setAdapterToListview or shows a toast. Without all three extras no
 * request is made and the list stays empty.
 */
package jl.ls.jupiter.ri.Recharge_Report;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Ladger_Account_Report extends AppCompatActivity {
    String url ;

    ProgressDialog pd;



    /**
     * MyTask fills this on a background thread and reads it back in onPostExecute, where null
     * means the fetch produced no list.
     */
    List<Report_get_set1> arrayOfList ;

    String sp_user_id;
    String sp_password;
    String setbalance;
    TextView balance;
    ImageView imageButton;
    Animation rotation;

    ListView report ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lagder_account_report);

        report=(ListView) findViewById(R.id.ac_report_list);

        SharedPreferences sp = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        sp.getString("userId", "");
        sp.getString("password", "");
        sp.getString("agent_name", "");
        sp.getString("balance", "");

        //Fetch value from Sharedpreference
        sp_user_id = sp.getString("userId", "");
        sp_password = sp.getString("password", "");

        Bundle b = getIntent().getExtras();

        // All three extras must be present. If any one is missing, the request is skipped and only
        // the action bar is set up.
        if(b!=null && b.containsKey("fromdate") && b.containsKey("todate")&& b.containsKey("type"))
        {
            String fromdate = b.getString("fromdate");
            String todate = b.getString("todate");
            String type = b.getString("type");

            // The query sends the chosen dates as text and fixes type to ALL. It passes the
            // encoded credentials and sends the extra named type as the data parameter.
            url = common.getUrl()+"appapi1/getLedgerReport?from="+fromdate.trim()+"&to="+todate+"&type=ALL&username="+common.encode(sp_user_id)+"&pwd="+common.encode(sp_password)+"&data="+type;

            Log.d("ledger1","ledger");

            MyTask task = new MyTask();
            // the endpoint is logged without its values, the user id and password among them
            Log.d("url",url.substring(0, url.indexOf('?')));
            task.execute(url);


        }







        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Ladger Report");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true); }

    /**
     * Any menu item, the Up arrow included, opens Main_navigation_activtiy and finishes this
     * screen, so Back from there does not return here.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = new Intent(getApplicationContext(),
                Main_navigation_activtiy.class);
        startActivityForResult(i, 0);
        finish();
        return true;
    }

    class MyTask extends AsyncTask<String,Void,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it
            // after either outcome.
            pd = new ProgressDialog(Ladger_Account_Report.this);
            pd.setMessage("Wait For Buses...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            Report_value_parser1 obj = new Report_value_parser1();
            // This runs on a worker thread, and the result is left in the shared field instead of
            // being returned through the task's result type.
            arrayOfList = obj.getData(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null list is reported to the user as a failure to reach the server, and the
            // adapter is not touched.
            if (arrayOfList != null) setAdapterToListview();
            else Toast.makeText(Ladger_Account_Report.this, "Unable to connect to the server", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }
    }

    public void setAdapterToListview() {
        // Each row uses the custom row layout. The call must run on the main thread, which
        // onPostExecute provides.
        Report_row_adpator objAdapter = new Report_row_adpator(Ladger_Account_Report.this, R.layout.ladger_account_report_custome, arrayOfList);
        report.setAdapter(objAdapter);



    }



    class Balance extends AsyncTask<String,Void,Boolean>
    {

        @Override
        protected void onPreExecute() {
            imageButton.startAnimation(rotation);

            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Builds the balance request with the same encoded credentials as the report request.
            String nexturl = common.getUrl()+"appapi1/balance?username="+ common.encode(sp_user_id) +"&pwd="+ common.encode(sp_password);


            try {
                URL url = new URL(nexturl);
                URLConnection connection = common.post(url);
                String line;
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Only the first response line is read, so the whole JSON object must arrive on
                // one line.
                line=reader.readLine();
                JSONObject jsonObject= new JSONObject(line);
                // The Balance value is kept as a string in the activity field so that
                // onPostExecute can display it unchanged.
                setbalance=jsonObject.getString("Balance");



            }
            catch (Exception e)
            {

            }
            return false;

        }

        @Override
        protected void onPostExecute(Boolean s) {


            balance.setText(setbalance);
            imageButton.clearAnimation();



        }
    }






}
