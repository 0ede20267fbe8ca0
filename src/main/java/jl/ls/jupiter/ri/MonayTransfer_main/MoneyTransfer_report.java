/*
 * Shows the money-transfer report in a list. onCreate builds the report URL from the saved user id
 * and password and starts a background task. The task fetches the rows with the report parser and
 * then binds them to the list through the row adapter, or shows a toast when nothing came back.
 * Back and Up both return to the report grid.
 */
package jl.ls.jupiter.ri.MonayTransfer_main;

import android.app.ProgressDialog;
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

import java.net.URLEncoder;
import java.util.List;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Report_All.Report_grid;
import jl.ls.jupiter.ri.common;

public class MoneyTransfer_report extends AppCompatActivity {
    ProgressDialog pd;
    ListView report;
    /**
     * Written by the background task in doInBackground and read on the UI thread in onPostExecute,
     * which AsyncTask runs only after doInBackground returns.
     */
    List<MoneyTransfer_Report_get_set> arrayOfList;
    String sp_user_id, sp_password, transaction, url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moneytransfer_report_main);
        report = (ListView) findViewById(R.id.navi_main);
        Log.d("hello", "Mira");
        report.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        SharedPreferences sp = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);
        Intent i = getIntent();
        transaction = i.getStringExtra("transaction");
        sp_user_id = sp.getString("userId", "");
        sp_password = sp.getString("password", "");
        // Both credentials are URL-encoded so that characters such as '&' or spaces cannot split
        // the query string.
        url = common.getUrl() + "appapi1/getDmrList?&username=" + URLEncoder.encode(sp_user_id) + "&password=" + URLEncoder.encode(sp_password);
        // log the endpoint only, never the credentials in the query
        Log.d("url", common.getUrl() + "appapi1/getDmrList");
        new Get_report().execute(url);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle("DMR Report");
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Report_grid.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, Report_grid.class));
        finish();
        return true;
    }

    /**
     * The dialog shown before the fetch stays up until onPostExecute dismisses it, and it cannot
     * be cancelled, so the screen is blocked during the request.
     */
    class Get_report extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(MoneyTransfer_report.this);
            pd.setMessage("Waiting For Report...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            MoneyTransfer_Report_value_parser parser = new MoneyTransfer_Report_value_parser();
            arrayOfList = parser.getData(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Null means the fetch or the parsing failed; an empty list still reaches the adapter
            // and shows an empty list.
            if (arrayOfList == null)
                Toast.makeText(MoneyTransfer_report.this, "Unable to connect to the server", Toast.LENGTH_LONG).show();
            else
                setAdapterToListview();
            // Dismissed on both paths, so the dialog never stays up after the task ends.
            pd.dismiss();
        }
    }

    public void setAdapterToListview() {
        Moneytransfer_Report_row_adpator objAdpt = new Moneytransfer_Report_row_adpator(this, R.layout.moneytransfer_report_custome, arrayOfList);
        report.setAdapter(objAdpt);
    }
}
