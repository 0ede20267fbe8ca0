/*
 * Collects a ledger report query and hands it to Account_Report as intent extras. The query is a
 * date range, LIVE or ARCHIVE data, and Wallet1 or Wallet2. Both date fields start at today in
 * dd-MM-yyyy form and are changed through date pickers whose listeners share one set of year,
 * month and day fields. Search checks that both dates are non-empty before it launches the report
 * and finishes. Back routes by the first digit of the stored user id. A nested Balance task can
 * fetch the account balance and show it in an alert.
 */
package jl.ls.jupiter.ri.Recharge_Report;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jl.ls.jupiter.ri.Distibuter_panel.Distibutor_main_panel;
import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Ladger_report extends AppCompatActivity {
    String dreport;
    EditText fromdate , todate ;
    /**
     * Both pickers share these fields, so each picker opens at the last date chosen in either
     * field, not at that field's own value.
     */
    private int mYear, mMonth, mDay;
    final int DATE_DIALOG_ID1 = 0 ;
    /**
     * The pattern 00 pads day and month to two digits, which matches the dd-MM-yyyy text set when
     * the screen starts.
     */
    DecimalFormat df = new DecimalFormat("00");
    DecimalFormat df_1 = new DecimalFormat("00");
    String from_date , to_date;
    String finalstring;
    Spinner typeofdata;
    String spinner_selected_value;

    Spinner typeofreport;
    String spinner_selected_value_w;

    String Typelt;
    String sp_user_id;
    String sp_password;
    String setbalance;
    TextView balance;
    Button Search;
    ImageView imageButton;
    Animation rotation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ladgerreport);

        fromdate = (EditText) findViewById(R.id.fromdate);
        todate = (EditText) findViewById(R.id.todate);
        Search = (Button) findViewById(R.id.search);

        Intent i = getIntent();
        i.getStringExtra("parameter");
        dreport = i.getStringExtra("dreport");

        Calendar c = Calendar.getInstance();

        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared as the picker opens. Cancelling the picker leaves it empty,
                // and Search then rejects it with a toast.
                new DatePickerDialog(Ladger_report.this, mDateSetListener1, mYear, mMonth, mDay).show();
                fromdate.setText("");
            }
        });


        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(Ladger_report.this, mDateSetListener_1, mYear, mMonth, mDay).show();
                todate.setText("");
            }
        });

        Date date = c.getTime();
        // This gives the same dd-MM-yyyy shape the listeners produce, so a default date and a
        // picked date look alike.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String formatDate = sdf.format(date);


        fromdate.setText(formatDate);
        todate.setText(formatDate);
        typeofdata = (Spinner)findViewById(R.id.rechargespinner);
        // The chosen label is sent unchanged as the type extra.
        List<String> dataTypes = new ArrayList<String>();

        dataTypes.add("LIVE");
        dataTypes.add("ARCHIVE");


        ArrayAdapter<String> dataTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dataTypes);

        // Drop down layout style - list view with radio button
        dataTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        typeofdata.setAdapter(dataTypeAdapter);

        typeofreport = (Spinner) findViewById(R.id.typeofreport) ;
        List<String> typereportType = new ArrayList<String>();
        // The chosen label is sent unchanged as the wtype extra.
        typereportType.add("Wallet1");
        typereportType.add("Wallet2");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typereportType);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        typeofreport.setAdapter(dataAdapter);


        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                from_date = fromdate.getText().toString();
                to_date = todate.getText().toString();
                spinner_selected_value = typeofdata.getSelectedItem().toString();
                spinner_selected_value_w=typeofreport.getSelectedItem().toString();

                // Only emptiness is checked here. The order of the two dates and their format are
                // not validated.
                if (from_date.length()!=0 && to_date.length()!=0){


                    // Account_Report receives both dates as displayed text, payment fixed to ALL,
                    // and both spinner labels. Finishing removes this form from the back stack.
                    Intent ii = new Intent(Ladger_report.this, Account_Report.class);

                    ii.putExtra("fromdate",from_date);
                    ii.putExtra("todate",to_date);
                    ii.putExtra("payment", "ALL");
                    ii.putExtra("final",finalstring);
                    ii.putExtra("type", typeofdata.getSelectedItem().toString());
                    ii.putExtra("wtype", typeofreport.getSelectedItem().toString());

                    startActivity(ii);
                    finish();

                }
                else {
                    Toast.makeText(getApplicationContext(),"select Date",Toast.LENGTH_SHORT).show();

                }



            }

        });



        // The credentials are read for the Balance task and for onBackPressed. Missing keys give
        // empty strings.
        SharedPreferences sp = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        sp.getString("agent_name", "");
        sp.getString("balance", "");

        //Fetch value from Sharedpreference
        sp_user_id = sp.getString("userId", "");
        sp_password = sp.getString("password", "");



        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Ladger Report");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public void onBackPressed()
    {
        // An id starting with 1 goes to Main_navigation_activtiy and one starting with 2 goes to
        // Distibutor_main_panel. Any other id, the empty default included, leaves Back with no
        // effect because the default back handling is not called.
        if (sp_user_id.startsWith("1")) {
            Intent i = new Intent(getApplicationContext(),
                    Main_navigation_activtiy.class);
            startActivityForResult(i, 0);
            finish();
        }

        if (sp_user_id.startsWith("2"))
        {
            Intent i = new Intent(getApplicationContext(),
                    Distibutor_main_panel.class);
            startActivityForResult(i, 0);
            finish();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id)
        {
            case DATE_DIALOG_ID1:
                return new DatePickerDialog(this, mDateSetListener1, mYear,
                        mMonth, mDay);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener()
    {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            // For example, day 5 with month index 0 is written as 05-01- followed by the
            // four-digit year.
            fromdate.setText(new StringBuilder()
                    // Month is 0 based so add 1
                    .append(df.format(mDay)).append("-").append(df.format((mMonth + 1))).append("-")
                    .append(mYear));
        }
    };



    private DatePickerDialog.OnDateSetListener mDateSetListener_1 = new DatePickerDialog.OnDateSetListener()
    {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            // This also moves the shared date, so the from-date picker next opens at the chosen
            // end date.
            todate.setText(new StringBuilder()
                    // Month is 0 based so add 1
                    .append(df_1.format(mDay)).append("-").append(df_1.format((mMonth + 1))).append("-")
                    .append(mYear)
            );
        }
    };

    /**
     * Consumes every menu item, the Up arrow included, without navigating anywhere.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    class Balance extends AsyncTask<String,Void,Boolean>
    {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Builds the balance request from the encoded stored credentials.
            String nexturl = common.getUrl()+"appapi1/balance?username="+ common.encode(sp_user_id) +"&pwd="+ common.encode(sp_password);


            try {
                URL url = new URL(nexturl);
                URLConnection connection = common.post(url);
                String line;
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Only the first response line is read and parsed as one JSON object.
                line=reader.readLine();
                JSONObject jsonObject= new JSONObject(line);
                // The Balance value is stored as a string in the activity field for onPostExecute.
                setbalance=jsonObject.getString("Balance");



            }
            catch (Exception e)
            {

            }
            return false;

        }

        @Override
        protected void onPostExecute(Boolean s) {
            // Shows whatever setbalance holds when the task ends, in an alert titled Account
            // Balance with a single OK button.
            AlertDialog alertDialog = new AlertDialog.Builder(Ladger_report.this).create();
            alertDialog.setTitle("Account Balance");
            alertDialog.setMessage(setbalance);

            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        } });
            alertDialog.show();
        }
    }

}
