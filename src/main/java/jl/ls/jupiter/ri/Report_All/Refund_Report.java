/*
 * Screen that collects a from date, a to date and a LIVE or ARCHIVE choice, then opens
 * Account_Report with them. It also passes a fixed "Recharge_Refund" payment value and a mode
 * string derived from the "dreport" extra. Both date fields open pickers whose listeners write the
 * shared mYear, mMonth and mDay fields and fill in a day-month-year string. Stored login
 * credentials are loaded on create for the nested Balance task, which fetches an account balance
 * and shows it in an alert. Back and any action bar item return to Report_grid and close this
 * screen.
 */
package jl.ls.jupiter.ri.Report_All;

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
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_Report.Account_Report;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Refund_Report extends AppCompatActivity {
    ImageView imageButton;
    TextView balance;
    /**
     * Holds the last date picked in either picker and is seeded with today in onCreate. Both
     * pickers open on it, so the to-date picker starts on the from date just chosen.
     */
    private int mYear, mMonth, mDay;
    final int DATE_DIALOG_ID1 = 0;
    EditText fromdate, todate;
    Button Search;
    String sp_user_id, sp_password, setbalance, finalstring, dreport, from_date, to_date, spinner_selected_value;
    /**
     * The "00" pattern pads to at least two digits: 5 becomes "05", while 12 stays "12".
     */
    DecimalFormat df = new DecimalFormat("00");
    DecimalFormat df_1 = new DecimalFormat("00");
    Spinner typeofdata;
    Animation rotation;

    private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;

            // monthOfYear is zero-based, hence the +1. For example, day 5 and month index 2 give
            // "05-03-" followed by the year.
            fromdate.setText(new StringBuilder().append(df.format(mDay)).append("-").append(df.format(mMonth+1)).append("-").append(mYear));

        }
    };

    private DatePickerDialog.OnDateSetListener mDateSetListener_1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;

            todate.setText(new StringBuilder().append(df_1.format(mDay)).append("-").append(df_1.format(mMonth+1)).append("-").append(mYear));

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_report_grid);

        fromdate = (EditText) findViewById(R.id.fromdate);
        todate = (EditText) findViewById(R.id.todate);
        Search = (Button) findViewById(R.id.search);

        dreport = getIntent().getStringExtra("dreport");

        // The extra is required, since equals is called on it directly. "dreport" keeps that mode,
        // and any other value selects "areport"; Report_grid sends "areport".
        if (dreport.equals("dreport")) {
            finalstring = "dreport";
        }
        else {
            finalstring = "areport";
        }

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(Refund_Report.this, mDateSetListener1,
                        mYear, mMonth, mDay).show();
                // show() does not block, so the field is cleared at once. If the picker is then
                // cancelled, the field stays empty and Search will not proceed.
                fromdate.setText("");

            }
        });

        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(Refund_Report.this, mDateSetListener_1,
                        mYear, mMonth, mDay).show();
                todate.setText("");

            }
        });

        typeofdata = (Spinner) findViewById(R.id.rechargespinner);

        List<String> list = new ArrayList<String>();
        // Adapter order fixes the spinner positions: LIVE is position 0, which a Spinner selects
        // by default.
        list.add("LIVE");
        list.add("ARCHIVE");

        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeofdata.setAdapter(adp1);

        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                from_date = fromdate.getText().toString();
                to_date = todate.getText().toString();
                spinner_selected_value = typeofdata.getSelectedItem().toString();

                // Only emptiness is checked. While either field is blank a toast appears and
                // nothing is launched.
                if (from_date.length() == 0 || to_date.length() == 0) {
                    Toast.makeText(getApplicationContext(), "select Date", Toast.LENGTH_SHORT).show();
                } else {
                    // Account_Report receives both dates as the picker-formatted strings, "final"
                    // as dreport or areport, the spinner label as "type", and the fixed payment
                    // value "Recharge_Refund".
                    Intent ledger = new Intent(Refund_Report.this, Account_Report.class);
                    ledger.putExtra("fromdate", from_date);
                    ledger.putExtra("todate", to_date);
                    ledger.putExtra("final", finalstring);
                    ledger.putExtra("type", typeofdata.getSelectedItem().toString());
                    ledger.putExtra("payment", "Recharge_Refund");
                    startActivity(ledger);
                }
            }
        });

        // Credentials are saved under the "Logindetail" preferences. A missing key becomes an
        // empty string, which the Balance task encodes as-is.
        SharedPreferences prfs = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);

        sp_user_id= prfs.getString("userId", "");
        sp_password = prfs.getString("password", "");

        ActionBar bar = getSupportActionBar();
        bar.setTitle("Refund Report");
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Runs for every menu item, including the up arrow enabled in onCreate, and always opens
     * Report_grid and then finishes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent myIntent = new Intent(getApplicationContext(), Report_grid.class);
        startActivityForResult(myIntent, 0);
        finish();
        return true;
    }

    /**
     * Back opens Report_grid explicitly and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Report_grid.class);
        startActivity(intent);
        finish();
    }

    /**
     * Legacy dialog hook: only DATE_DIALOG_ID1 (0) yields a from-date picker opened on the current
     * mYear, mMonth and mDay. Any other id returns null.
     */
    @Override

    protected Dialog onCreateDialog(int id)
    {
        switch (id)
        {
            case DATE_DIALOG_ID1:
                return new DatePickerDialog(Refund_Report.this, mDateSetListener1, mYear, mMonth, mDay);

        }

        return null;
    }

    /**
     * doInBackground builds a balance URL with the user id and password as URL-encoded query
     * parameters. It parses the reply as JSON and stores its "Balance" string in setbalance.
     * onPostExecute then shows that value in an alert on the UI thread.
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
                // Only the first line is read, so the whole JSON object must arrive on one line.
                jsonResponse = reader.readLine();
                JSONObject json = new JSONObject(jsonResponse);

                setbalance = json.getString("Balance");

            } catch (Exception ex) {

            }
            // Any failure is swallowed, and setbalance keeps its earlier value, which is null if
            // no fetch ever succeeded; the alert still opens. The result is always false, and
            // onPostExecute does not read it.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            AlertDialog alertDialog = new AlertDialog.Builder(
                    Refund_Report.this).create();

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
