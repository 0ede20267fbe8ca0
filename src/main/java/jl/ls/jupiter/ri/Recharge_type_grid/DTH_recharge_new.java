/*
 * Runs a screen that recharges a TV subscription account. The user picks an operator from a
 * spinner, enters a subscriber number (typed or taken from a contact) and an amount, and confirms
 * in a dialog. A background task then sends the recharge request and shows the server's reply.
 * Choosing an operator stores its code in the operatorcode field and the mcode label; leaving the
 * number field then fetches customer details with that code and fills in the amount. After the
 * recharge reply is acknowledged, or on back or any action-bar item, the screen opens the main
 * navigation activity and finishes.
 */
package jl.ls.jupiter.ri.Recharge_type_grid;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Custom_adapter_for_spinner;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONArray;
import org.json.JSONObject;

public class DTH_recharge_new extends AppCompatActivity {

    String sp_user_id, sp_password;
    TextView mcode;
    ImageView contact;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult, so only the
     * contact picker's result reaches contactPicked.
     */
    private static final int RESULT_PICK_CONTACT = 65000;
    String user_id, user_pass;
    /**
     * Parallel to dth_operator_image and to the spinner positions: index i of each array must
     * describe the same operator, so both arrays must keep the same length and order.
     */
    String dth_operator_name[] = {"Airtel DTH", "Big TV", "Dish TV", "Sun TV", "Tata Sky", "Videocon DTH"};
    int dth_operator_image[] = {R.drawable.dth_airtel, R.drawable.dth_big, R.drawable.dth_dish, R.drawable.dth_sun,
            R.drawable.dth_tata, R.drawable.dth_d2h};

    EditText dth_number, etAmount, pin;
    Button rechage;
    ImageView imageButton;
    /**
     * Captured when the recharge button is pressed and read later by the confirmation dialog's OK
     * handler, which passes them to JSONAsyncTask.
     */
    String operatorcode, dth_vr_number, recharge_amo, operator_name_code, pins;
    Spinner ddlOperator;
    TextView tvBalance, tvMonthlyRecharge, tvCustomerName, tvNextRechargeDate, tvplanname, textView1;


    //balance
    String setbalance;
    /**
     * Written by JSONAsyncTask.doInBackground on the worker thread and read in onPostExecute;
     * holds either the server's first response line or a fixed connection-error text.
     */
    String response_msg;
    View line1, line2, line3, line5, line6;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dth_recharge);


        //customer info
        tvCustomerName = (TextView) findViewById(R.id.tvCustomerName);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        tvMonthlyRecharge = (TextView) findViewById(R.id.tvMonthlyRecharge);
        tvNextRechargeDate = (TextView) findViewById(R.id.tvNextRechargeDate);
        tvplanname = (TextView) findViewById(R.id.tvplanname);
        line1 = (View) findViewById(R.id.line1);
        line2 = (View) findViewById(R.id.line2);
        line3 = (View) findViewById(R.id.line3);
        line5 = (View) findViewById(R.id.line5);
        line6 = (View) findViewById(R.id.line6);

        // The divider lines stay hidden until GetCustomerInfo receives a complete customer record.
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        line5.setVisibility(View.GONE);
        line6.setVisibility(View.GONE);
        rechage = (Button) findViewById(R.id.recharge);
        ddlOperator = (Spinner) findViewById(R.id.operatorspinner);
        dth_number = (EditText) findViewById(R.id.ddd);
        etAmount = (EditText) findViewById(R.id.etAmount);
        pin = (EditText) findViewById(R.id.tpass);
        pin.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The PIN field is hidden, but its text is still read and passed as the sixth task
        // argument.
        pin.setVisibility(View.GONE);
        contact = (ImageView) findViewById(R.id.image1);


        dth_number.setInputType(InputType.TYPE_CLASS_NUMBER);

        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        dth_number.setHint("Enter VR Number");
        etAmount.setHint("Enter Amount");

        //Custom Adapter
        Custom_adapter_for_spinner custom_adapter_for_spinner = new Custom_adapter_for_spinner(getApplicationContext(), dth_operator_image,
                dth_operator_name);
        ddlOperator.setAdapter(custom_adapter_for_spinner);
        mcode = (TextView) findViewById(R.id.mcode);

        // Both values default to empty strings when no login has been stored.
        SharedPreferences sp_values = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);
        sp_user_id = sp_values.getString("userId", "");
        sp_password = sp_values.getString("password", "");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Dth Recharge");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);


        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, RESULT_PICK_CONTACT);
            }
        });

        ddlOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Toast.makeText(getApplicationContext(), dth_operator_name[position], Toast.LENGTH_LONG).show();
                // operatorcode is the value both network tasks put into their URLs; the mcode
                // label shows the same code, and the recharge click reads it back into
                // operator_name_code.
                operatorcode = common.getDthOperatorCode(dth_operator_name[position]);
                mcode.setText(operatorcode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Reads the same preferences file again; this pair (user_id, user_pass) is what the
        // recharge and customer-lookup requests send, while sp_user_id/sp_password feed the
        // balance request.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("Logindetail", MODE_PRIVATE);
        user_id = sp.getString("userId", "");
        user_pass = sp.getString("password", "");


        rechage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If either field is empty, both fields get an error, even the filled one, and
                // nothing is sent; the only other input check is the numeric input type.
                if (dth_number.length() == 0 || etAmount.length() == 0) {
                    dth_number.setError("Please Enter Number");
                    etAmount.setError("Please Enter Amount");
                    return;
                }
                dth_vr_number = dth_number.getText().toString();
                recharge_amo = etAmount.getText().toString();
                operator_name_code = mcode.getText().toString();
                pins = pin.getText().toString();

                // Confirmation step; Cancel does nothing, so a request is only sent from the OK
                // handler.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(DTH_recharge_new.this);
                builder1.setMessage("Number : " + dth_vr_number + "  Amount : " + recharge_amo)
                        .setCancelable(true)
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Reads the PIN again at confirm time, so text entered while the
                                // dialog was open is included.
                                pins = pin.getText().toString();
                                // Argument order must match the params indices read in
                                // JSONAsyncTask.doInBackground: code, amount, number, user,
                                // password, pin.
                                new JSONAsyncTask().execute(operator_name_code, recharge_amo, dth_vr_number, user_id, user_pass, pins);
                                Log.d("fulldata", dth_vr_number + recharge_amo + operator_name_code);

                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

            }
        });

        dth_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Runs on every loss of focus, even when the number has not changed, so each one
                // starts a new lookup and progress dialog.
                if(!hasFocus) {
                    GetCustomerInfo getCustomerInfo = new GetCustomerInfo();
                    getCustomerInfo.execute();
                }
            }
        });
    }

    /**
     * Shared by GetCustomerInfo runs; each onPreExecute replaces it, and onPostExecute cancels
     * whichever dialog it holds at that time.
     */
    ProgressDialog dialog;
    /**
     * Looks up the subscriber for the current operator and number, then shows name, balance,
     * monthly amount, next date and plan, and pre-fills the amount field.
     */
    private class GetCustomerInfo extends AsyncTask<Object, Integer, Object> {
        String customerinfo_resp = "";

        @Override
        protected void onPreExecute() {
            Log.d("custinfo", "start");
            super.onPreExecute();
            dialog = new ProgressDialog(DTH_recharge_new.this);
            dialog.setMessage("Please wait....");
            dialog.show();
        }
        @Override
        protected Object doInBackground(Object... params) {
            try {

                // The operator code is added without URL encoding; if no spinner item has been
                // selected yet, concatenating the null field puts the text "null" into the query.
                String url = common.getUrl() + "api_users/getCustomerName?username=" + URLEncoder.encode(user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(user_pass, "UTF-8") +
                        "&mcode=" + operatorcode + "&number=" + URLEncoder.encode(dth_number.getText().toString().trim(), "UTF-8");
                URL obj = new URL(url);
                URLConnection con = common.post(obj);
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        con.getInputStream()));
                // Only the first line of the body is kept; the parser below expects the whole JSON
                // object on that line.
                customerinfo_resp = in.readLine();
            } catch (Exception e) {

            }

            // The result is passed through the customerinfo_resp field instead of the return
            // value.
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The dialog is closed before parsing, so it disappears even when parsing throws and
            // the catch swallows the error.
            dialog.cancel();
            try {
                JSONObject jsonObjec = new JSONObject(customerinfo_resp);
                // A reply without "records" leaves the views unchanged.
                if(jsonObjec.has("records")) {
                    JSONArray jsonArray = jsonObjec.getJSONArray("records");
                    String monthlyRecharge, balance, customerName, nextRechargeDate, planname;
                    // Records missing any of the five keys are skipped; when several records
                    // qualify, each one overwrites the views, so the last one is what remains
                    // shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if(jsonObject.has("MonthlyRecharge") && jsonObject.has("Balance")
                                && jsonObject.has("customerName") && jsonObject.has("NextRechargeDate")
                                && jsonObject.has("planname")) {
                            monthlyRecharge = jsonObject.getString("MonthlyRecharge");
                            balance = jsonObject.getString("Balance");
                            customerName = jsonObject.getString("customerName");
                            nextRechargeDate = jsonObject.getString("NextRechargeDate");
                            planname = jsonObject.getString("planname");
                            tvCustomerName.setVisibility(View.VISIBLE);
                            tvBalance.setVisibility(View.VISIBLE);
                            tvMonthlyRecharge.setVisibility(View.VISIBLE);
                            tvNextRechargeDate.setVisibility(View.VISIBLE);
                            tvplanname.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.VISIBLE);
                            line2.setVisibility(View.VISIBLE);
                            line3.setVisibility(View.VISIBLE);
                            line5.setVisibility(View.VISIBLE);
                            line6.setVisibility(View.VISIBLE);
                            tvCustomerName.setText("Name : " + customerName);
                            tvBalance.setText("Balance : " + balance);
                            tvMonthlyRecharge.setText("Monthly Recharge Amount : " + monthlyRecharge);
                            // Pre-fills the amount field with the monthly amount, replacing
                            // anything the user typed.
                            etAmount.setText(monthlyRecharge);
                            tvNextRechargeDate.setText("Next Rech. Date : " + nextRechargeDate);
                            tvplanname.setText("Plan : " + planname);

                        }
                    }
                }

            } catch (Exception e) {

            }

        }
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Any non-OK result, such as the user backing out of the picker, is only logged.
        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case (RESULT_PICK_CONTACT):
                    contactPicked(data);
                    break;
            }
        } else {
            // gracefully handle failure
            Log.e("MainActivity", "Failed to pick contact");
        }
    }

    private void contactPicked(Intent data) {
        Cursor cursor = null;
        try {
            String phoneNo = null;
            String name = null;
            // getData() method will have the Content Uri of the selected contact
            Uri uri = data.getData();
            //Query the content uri
            cursor = this.getApplicationContext().getContentResolver().query(uri, null, null, null, null);
            // Only the first row of the query is used.
            cursor.moveToFirst();
            // column index of the phone number
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            // column index of the contact name
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            name = cursor.getString(nameIndex);
            phoneNo = cursor.getString(phoneIndex);
            cursor.close();
            // Keeps only digits, so spaces, dashes and the plus sign are removed before the length
            // checks.
            phoneNo = phoneNo.replaceAll("[^0-9]", "");
            phoneNo = phoneNo.replace("+", "");
            String number = phoneNo;
            // strip a leading trunk or country prefix
            if (number.length() == 11) {
                number = number.substring(1);
            }
            if (number.length() == 12) {
                number = number.substring(2);
            }
            dth_number.setText(number);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the account balance with the stored login and shows it in an alert dialog.
     */
    class Balance extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String check_Balance = common.getUrl() + "appapi1/balance?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8");
                URL ballance_Url = new URL(check_Balance);
                URLConnection ub_connection = common.post(ballance_Url);
                BufferedReader in = new BufferedReader(new InputStreamReader(ub_connection.getInputStream()));

                String bal_response = in.readLine();
                JSONObject jsonObject = new JSONObject(bal_response);
                // If the request or parsing fails, setbalance keeps its previous value, null on
                // the first run, and that value is what the dialog shows.
                setbalance = jsonObject.getString("Balance");
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            AlertDialog alertDialog = new AlertDialog.Builder(DTH_recharge_new.this).create();
            alertDialog.setTitle("Account Balance");
            alertDialog.setMessage(setbalance);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
            imageButton.clearAnimation();

        }
    }

    ProgressDialog pd;

    /**
     * Sends the recharge request in the background and shows the server's reply in a dialog whose
     * OK returns to the main navigation screen.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(DTH_recharge_new.this);
            pd.setMessage("Wait For Recharge...");
            // Not cancelable, so the user cannot dismiss the wait indicator while the request is
            // in flight.
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String mcode = params[0];
                String recharge_amount = params[1];
                String dth_number = params[2];
                String user_id = params[3];
                String user_pass = params[4];
                String pins = params[5];

                // The operator code in the URL comes from the operatorcode field, the value last
                // set by the spinner listener, not from params[0]; the number and amount come from
                // the task arguments and are URL-encoded.
                URL url = new URL(common.getUrl() + "appapi1/recharge?username=" + URLEncoder.encode(user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(user_pass, "UTF-8") +
                        "&operatorcode=" + operatorcode + "&number=" + URLEncoder.encode(dth_number, "UTF-8") + "&amount=" + URLEncoder.encode(recharge_amount, "UTF-8") + "&txnpwd=&crypt=YOUR_CRYPT_KEY");
                URLConnection con = common.post(url);
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        con.getInputStream()));
                // The reply's first line is shown to the user as is, with no JSON parsing.
                response_msg = in.readLine();
                Log.d("message", response_msg);


            } catch (Exception e) {
                // Any failure while building the URL, connecting or reading lands here and
                // replaces the message with a fixed text.
                response_msg = "Unable to connect to the server";
                Log.d("exception", String.valueOf(e.getMessage()));
            }
            // The return value is always false and onPostExecute does not use it; the outcome
            // travels through response_msg.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(DTH_recharge_new.this);
            // Not cancelable, so the user must press OK, which is the only path that clears the
            // inputs and leaves the screen.
            builder1.setMessage(response_msg)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dth_number.setText("");
                            etAmount.setText("");
                            Intent y = new Intent(DTH_recharge_new.this, Main_navigation_activtiy.class);
                            startActivity(y);
                            finish();
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
            // The progress dialog is dismissed after the reply dialog is shown.
            pd.dismiss();

        }
    }

    @Override
    public void onBackPressed() {

        // Back starts the main navigation activity and finishes this one, instead of just popping
        // back to the previous screen.
        Intent y = new Intent(this, Main_navigation_activtiy.class);
        startActivity(y);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, including the Up arrow enabled in onCreate, returns to the main
        // navigation screen and reports the event as handled.
        Intent y = new Intent(this, Main_navigation_activtiy.class);
        startActivity(y);
        finish();
        return true;
    }
}
