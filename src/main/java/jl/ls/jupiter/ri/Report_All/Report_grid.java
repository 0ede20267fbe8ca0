/*
 * Entry screen for reports: it fills five labels, shows them through Main_Grid in a GridView, and
 * on a tap opens the matching report screen and finishes itself. Ledger and Topup both open
 * Ladger_report and differ only in the "parameter" extra. Refund opens Refund_Report with
 * "dreport" set to "areport". Recharge and Moneytransfer open their screens with no extras.
 * Credentials loaded on create feed the nested Balance task, and Back or any action bar item goes
 * to Main_navigation_activtiy.
 */
package jl.ls.jupiter.ri.Report_All;

import android.app.AlertDialog;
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
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_Report.Dmr_reportfilter;
import jl.ls.jupiter.ri.Recharge_Report.Ladger_report;
import jl.ls.jupiter.ri.Recharge_Report.Recharge_report;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Report_grid extends AppCompatActivity {

    TextView balance, dname, dbalance, marque;
    ImageView imageButton;
    Animation rotation;
    String sp_user_id, sp_password, setbalance;
    private ArrayList<String> listReport;
    private ArrayList<Integer> listIcon;
    private Main_Grid mAdapter;
    private GridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_main_grid);

        // Reads the same "Logindetail" keys that Refund_Report reads, with an empty string when a
        // key is missing.
        SharedPreferences prfs = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        sp_user_id= prfs.getString("userId", "");
        sp_password = prfs.getString("password", "");

        ActionBar bar = getSupportActionBar();
        bar.setTitle("All Report");
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);

        // prepareList must run before the adapter is built. Main_Grid keeps these list references,
        // and without this call it would receive null lists.
        prepareList();

        mAdapter = new Main_Grid(this, listReport, listIcon);
        gridView = (GridView)findViewById(R.id.maingrid);
        // perform setOnItemClickListener event on GridView
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The tapped label is matched against the literals added in prepareList. The five
                // labels differ, so at most one branch runs, and its finish() removes the grid
                // from the back stack.
                if(mAdapter.getItem(position) == "Ledger Report") {
                    Intent ledger = new Intent(Report_grid.this, Ladger_report.class);
                    // Ladger_report gets the "areport" mode string here and in the Topup branch;
                    // only the "parameter" value differs between the two.
                    ledger.putExtra("dreport", "areport");
                    ledger.putExtra("parameter", "Ladger");
                    startActivity(ledger);
                    finish();
                }
                if(mAdapter.getItem(position) == "Topup Report"){
                    Intent ledger = new Intent(Report_grid.this, Ladger_report.class);
                    ledger.putExtra("parameter", "topup");
                    ledger.putExtra("dreport", "areport");
                    startActivity(ledger);
                    finish();
                }
                if(mAdapter.getItem(position) == "Refund Report"){
                    Intent refund = new Intent(Report_grid.this, Refund_Report.class);
                    refund.putExtra("parameter", "refund");
                    // Refund_Report turns this "areport" value into its finalstring "areport",
                    // which it forwards to Account_Report.
                    refund.putExtra("dreport", "areport");
                    startActivity(refund);
                    finish();
                }
                if(mAdapter.getItem(position) == "Recharge Report"){
                    Intent recharge = new Intent(Report_grid.this, Recharge_report.class);
                    startActivity(recharge);
                    finish();
                }
                if(mAdapter.getItem(position) == "Moneytransfer Report"){
                    Intent moneytransfer = new Intent(Report_grid.this, Dmr_reportfilter.class);
                    startActivity(moneytransfer);
                    finish();
                }
            }
        });

    }

    /**
     * Every menu item, including the up arrow, leads to Main_navigation_activtiy and closes this
     * screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent myIntent = new Intent(getApplicationContext(), Main_navigation_activtiy.class);
        startActivityForResult(myIntent, 0);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Main_navigation_activtiy.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the grid labels in display order, plus one icon id per label. Both lists end up with
     * five entries, index i of one matching index i of the other, and every icon uses the same
     * drawable.
     */
    public void prepareList(){
        listReport = new ArrayList<>();
        listReport.add("Ledger Report");
        listReport.add("Recharge Report");
        listReport.add("Refund Report");
        listReport.add("Topup Report");
        listReport.add("Moneytransfer Report");


        listIcon = new ArrayList<Integer>();
        listIcon.add(R.drawable.report);
        listIcon.add(R.drawable.report);
        listIcon.add(R.drawable.report);
        listIcon.add(R.drawable.report);
        listIcon.add(R.drawable.report);
    }

    /**
     * Performs the same balance lookup as in Refund_Report. The encoded user id and password go
     * into the query string, the "Balance" field of the one-line JSON reply is kept in setbalance,
     * and onPostExecute shows it in an alert.
     */
    class Balance extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Boolean doInBackground(final String... args) {

            String jsonResponse = "";
            try {


                String urlbalance = common.getUrl()+"appapi1/balance?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8");
                URL url = new URL(urlbalance);
                URLConnection conn = common.post(url);
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                jsonResponse = reader.readLine();
                JSONObject json = new JSONObject(jsonResponse);

                setbalance = json.getString("Balance");

            } catch (Exception ex) {
                // the exception message may contain the request URL with the password
                Log.d("erroe", ex.getClass().getName());

            }
            // On any failure only the exception class name is logged and setbalance keeps its
            // previous value, but the alert still opens. The false result is never read.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            AlertDialog alertDialog = new AlertDialog.Builder(
                    Report_grid.this).create();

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
