/*
 * Shows the logged-in user's commission report. onCreate builds the report URL from the stored
 * login and starts MyTask. MyTask fetches the list with Commission_value_parser off the main
 * thread, then on the UI thread either binds Commission_row_adpator1 to the ListView or shows a
 * connection error. Both back and up return to Main_navigation_activtiy and finish this screen. A
 * separate Balance task fetches the account balance and shows it in a dialog.
 */
package jl.ls.jupiter.ri.MyCommission;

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
import android.widget.ListView;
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

public class MyCommission extends AppCompatActivity {
    /**
     * setbalance is filled by Balance on its background thread and read in that task's
     * onPostExecute.
     */
    String sp_user_id, sp_password,url,setbalance;
    ListView report;
    ProgressDialog pd;
    /**
     * Filled in doInBackground and read in onPostExecute; null means the fetch or parse failed.
     */
    List<Commission_get_set> arrayOfList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listtype_transaction);
        report=(ListView)findViewById(R.id.navi_main);
        Log.d("hello","Ravi");
        SharedPreferences s= getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        sp_user_id=s.getString("userId", "");
        sp_password=s.getString("password", "");
        // Credentials that are missing from the preferences are sent as empty strings rather than
        // stopping the request.
        url=common.getUrl()+"appapi1/mycommission?&username="+common.encode(sp_user_id)+"&password="+common.encode(sp_password);
        new MyTask().execute(url);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setTitle("My Commission");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public void onBackPressed(){
        Intent mainintent=new Intent(this,Main_navigation_activtiy.class);
        startActivity(mainintent);
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any options item, not just the up arrow, returns to the main navigation screen.
        Intent myintent = new Intent(this, Main_navigation_activtiy.class);
        startActivity(myintent);
        finish();
        return true;
    }
    /**
     * Expects arrayOfList to be non-null, since the adapter reads it directly; the only shown
     * caller checks that first.
     */
    public void setAdapterToListview() {
        Commission_row_adpator1 commission_row_adpator1  = new Commission_row_adpator1(MyCommission.this, R.layout.my_commission_row, arrayOfList);
        report.setAdapter(commission_row_adpator1);
    }
    class MyTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd=new ProgressDialog(MyCommission.this);
            pd.setMessage("Wait For Report...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }
        @Override
        protected Void doInBackground(String... params) {
            Commission_value_parser obj = new Commission_value_parser();
            arrayOfList = obj.getData(params[0]);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An empty but non-null list still gets an adapter and shows an empty report; only
            // null, a failed fetch, produces the toast.
            if (arrayOfList != null) setAdapterToListview();
            else Toast.makeText(MyCommission.this, "Unable to connect to the server", Toast.LENGTH_LONG).show();
            // The progress dialog is dismissed on both the success and the error path.
            pd.dismiss();
        }
    }
    class Balance extends AsyncTask<String,Void,Boolean>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                String url1=common.getUrl()+"appapi1/balance?username="+common.encode(sp_user_id)+"&pwd="+common.encode(sp_password);
                URL url=new URL(url1);
                URLConnection urlConnection = common.post(url);
                BufferedReader in =new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                // As with the report, the balance reply must be JSON on its first line.
                String input = in.readLine();
                JSONObject jsonObject=new JSONObject(input);
                setbalance=jsonObject.getString("Balance");

            }catch (Exception e){}
            return false;
        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            AlertDialog alertDialog=new AlertDialog.Builder(MyCommission.this).create();
            alertDialog.setTitle("Account Balance");
            alertDialog.setMessage(setbalance);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }
}
