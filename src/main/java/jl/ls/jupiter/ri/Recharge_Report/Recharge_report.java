/*
 * Asks for a date range and opens Recharge_transaction with it as a day-wise transaction query.
 * Both date fields are filled through date pickers that share one year, month and day state
 * starting at today. Submit proceeds only when both fields hold text. Up and Back both return to
 * Report_grid and close this screen. The stored credentials are read on start for the nested
 * Balance task, which can fetch the account balance and show it in an alert.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.Calendar;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Report_All.Report_grid;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Recharge_report extends AppCompatActivity {
    EditText r_fromdate , r_todate ;
   String R_from_date , R_to_date;
    /**
     * These start at today and each pick overwrites them, so the other field's picker then opens
     * at the date just chosen.
     */
    private int mYear, mMonth, mDay;
    final int DATE_DIALOG_ID1 = 0 ;
    DecimalFormat df = new DecimalFormat("00");
    DecimalFormat df_1 = new DecimalFormat("00");
    Button submit;
    String sp_user_id;
    String sp_password;
    String setbalance;
    ImageView imageButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.daywisereport);

        // These fields get no default text here, so both must be picked before submit passes.
        r_fromdate = (EditText) findViewById(R.id.recharge_fromdate);
        r_todate = (EditText) findViewById(R.id.bus_todate);
        submit = (Button) findViewById(R.id.recharge_submit);





        Calendar c = Calendar.getInstance();

        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        r_fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared as the picker opens, so cancelling the picker leaves it
                // empty and submit shows the select Date toast.
                new DatePickerDialog(Recharge_report.this, mDateSetListener1, mYear, mMonth, mDay).show();
                r_fromdate.setText("");
            }
        });


        r_todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(Recharge_report.this, mDateSetListener_1, mYear, mMonth, mDay).show();
                r_todate.setText("");
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                R_from_date = r_fromdate.getText().toString();
                R_to_date = r_todate.getText().toString();
                // Only emptiness is checked. The date order and format are left to
                // Recharge_transaction.
                if (R_from_date.length()!=0 && R_to_date.length()!=0){

                    // Recharge_transaction receives both dates as shown, in dd-MM-yyyy form, plus
                    // transaction set to daywise. Finishing drops this form from the back stack.
                    Intent intent = new Intent(Recharge_report.this , Recharge_transaction.class);


                    intent.putExtra("fromdate",R_from_date);
                    intent.putExtra("todate",R_to_date);
                    intent.putExtra("transaction", "daywise");



                    startActivity(intent);
                    finish();

                }
                else {
                    Toast.makeText(getApplicationContext(),"select Date",Toast.LENGTH_SHORT).show();

                }



            }

        });



        //Fetch value from Sharedpreference
        SharedPreferences Fetchvalue = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        Fetchvalue.getString("agent_name", "");
        Fetchvalue.getString("balance", "");

        sp_user_id = Fetchvalue.getString("userId", "");
        // Missing keys give empty strings, which the Balance request would then send.
        sp_password = Fetchvalue.getString("password", "");




        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Recharge Report");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Any menu item, Up included, opens Report_grid and finishes, which gives the same result as
     * Back.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = new Intent(getApplicationContext(),
                Report_grid.class);
        startActivityForResult(i, 0);
        finish();
        return true;
    }
    @Override
    public void onBackPressed() {
        // Report_grid is started explicitly instead of using the default back behaviour, so Back
        // lands there whatever screen launched this one.
        startActivity(new Intent(this, Report_grid.class));
        finish();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 0 yields a dialog, the from-date picker seeded with the shared date. Any other
        // id returns null.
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
            // For example, day 9 with month index 11 is written as 09-12- followed by the
            // four-digit year.
            r_fromdate.setText(new StringBuilder()
                    // Month is 0 based so add 1
                    .append(df.format(mDay)).append("-").append(df.format((mMonth + 1))).append("-")
                    .append(mYear)

            );
        }
    };





    private DatePickerDialog.OnDateSetListener mDateSetListener_1 = new DatePickerDialog.OnDateSetListener()
    {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            // The same two-digit padding applies here, and the shared date now moves to the chosen
            // end date.
            r_todate.setText(new StringBuilder()
                    // Month is 0 based so add 1
                    .append(df_1.format(mDay)).append("-").append(df_1.format((mMonth + 1))).append("-")
                    .append(mYear)
            );
        }
    };


    class Balance extends AsyncTask<String,Void,Boolean>
    {

        @Override
        protected void onPreExecute() {


            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Builds the balance request from the encoded stored credentials.
            String nexturl = common.getUrl()+"appapi1/balance?username="+common.encode(sp_user_id) +"&pwd="+common.encode(sp_password);


            try {
                URL url = new URL(nexturl);
                URLConnection connection = common.post(url);
                String line;
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Only the first response line is read and parsed as one JSON object.
                line=reader.readLine();
                JSONObject jsonObject= new JSONObject(line);
                // The Balance value is kept as a string in the activity field so that
                // onPostExecute can show it.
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
            // Balance that closes with its single OK button.
            AlertDialog alertDialog = new AlertDialog.Builder(Recharge_report.this).create();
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
