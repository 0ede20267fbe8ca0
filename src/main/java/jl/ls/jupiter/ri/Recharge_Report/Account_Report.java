/*
 * Shows a ledger report for the logged-in user. onCreate reads the saved user id and password and,
 * when the intent carries fromdate, todate and type, builds a getLedgerReport URL and starts
 * MyTask. MyTask shows a blocking progress dialog and fetches the rows off the main thread through
 * Report_value_parser_a into the shared arrayOfList field. It then binds them to the list with
 * setAdapterToListview or shows a connection error. The Balance task fetches the account balance
 * and shows it in a dialog, and back and the action bar both lead to Report_grid.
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
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Report_All.Report_grid;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Account_Report extends AppCompatActivity{

    /**
     * Filled in MyTask.doInBackground and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns, so the UI thread sees the finished list.
     */
    List<Report_get_set_a> arrayOfList;
    ListView report;
    String url,dreport;
    String fromdate, todate,type,wtype,payment;
    Animation rotation;
    ProgressDialog pd;
    String sp_user_id,sp_password,setbalance;
    ImageView imageButton;
    TextView balance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_report);
        report=(ListView)findViewById(R.id.ac_report_list);
        dreport= getIntent().getStringExtra("final");

        // Credentials come from the Logindetail preferences; missing keys give empty strings,
        // which are still sent to the server.
        SharedPreferences getPrefs = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        sp_user_id=getPrefs.getString("userId", "");
        sp_password=getPrefs.getString("password", "");

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null)
        {
            // Only these three keys are checked; wtype and payment are read as they are. Without
            // all three keys no request is made and the list stays empty.
            if(bundle.containsKey("fromdate") && bundle.containsKey("todate") && bundle.containsKey("type"))
            {
                fromdate = bundle.getString("fromdate");
                todate = bundle.getString("todate");
                type =bundle.getString("type");
                wtype =bundle.getString("wtype");
                payment =bundle.getString("payment");

                // The server's type parameter receives the payment extra and its data parameter
                // receives the type extra; only the user id and password go through common.encode.
                url=common.getUrl()+"appapi1/getLedgerReport?fromdate=" + fromdate.trim() + "&todate=" + todate + "&type="+payment+"&username="+ common.encode(sp_user_id) +"&pwd="+common.encode(sp_password)+"&data="+type+"&wtype="+wtype;
                Log.d("ledger1","ledger");
                MyTask task = new MyTask();
                task.execute(url);
            }
        }
        ActionBar bar = getSupportActionBar();
        bar.setTitle("Report Data");
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Any menu item, the up arrow included, goes to Report_grid, and finish removes this screen
     * from the back stack. Returning true marks the item handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent=new Intent(getApplicationContext(),Report_grid.class);
        startActivityForResult(intent, 0);
        finish();
        return true;
    }
    @Override
    public void onBackPressed()
    {
        Intent intent=new Intent(getApplicationContext(),Report_grid.class);
        startActivityForResult(intent, 0);
        finish();
    }
    class MyTask extends AsyncTask<String, Void, Void>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pd = new ProgressDialog(Account_Report.this);
            pd.setMessage("Wait For Report...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }
        @Override
        protected Void doInBackground(String... params)
        {
            Report_value_parser_a obj = new Report_value_parser_a();
            arrayOfList = obj.getData(params[0]);
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // An empty list still gets an adapter and shows no rows; only a null result leads to
            // the toast.
            if (arrayOfList != null) setAdapterToListview();
            else Toast.makeText(Account_Report.this, "Unable to connect to the server", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }

    }
    public void setAdapterToListview()
    {
        Report_row_adpator_a objAdapter = new Report_row_adpator_a(Account_Report.this, R.layout.account_report_custome, arrayOfList);
        report.setAdapter(objAdapter);

    }

    /**
     * Fetches appapi1/balance with the saved credentials and shows the result in a dialog with one
     * OK button.
     */
    class Balance extends AsyncTask<String, Void,Boolean>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected Boolean doInBackground(String... strings)
        {
            try {
                String  urlbalance=common.getUrl()+"appapi1/balance?username="+ common.encode(sp_user_id) +"&pwd="+common.encode(sp_password);
                URL url1=new URL(urlbalance);
                URLConnection connection=common.post(url1);
                BufferedReader reader=new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Only the first response line is parsed, as a JSON object whose Balance field is
                // kept in setbalance.
                String line=reader.readLine();

                JSONObject json=new JSONObject(line);
                setbalance=json.getString("Balance");
            }catch(Exception e)
            {

            }
            // On any exception setbalance keeps its earlier value, null at first, and the dialog
            // still opens. The result is always false and onPostExecute does not read it.
            return false;
        }
        @Override
        protected void onPostExecute(Boolean bool)
        {
            AlertDialog alertDialog = new AlertDialog.Builder(Account_Report.this).create();
            alertDialog.setTitle("Current Balance");
            alertDialog.setMessage(setbalance);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            alertDialog.show();
        }

    }


}
