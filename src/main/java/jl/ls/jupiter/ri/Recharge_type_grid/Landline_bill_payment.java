/*
 * Collects a landline bill payment on one screen and sends it to the server in the background.
 * onCreate binds the views and reads the saved login from the "Logindetail" preferences. It then
 * reshapes the option fields whenever the operator spinner changes, and checks the form when the
 * pay button is tapped before it starts JSONAsyncTask. A contact picker fills the service number
 * through onActivityResult and contactPicked. The inner tasks share the activity's fields: pd
 * holds the current progress dialog, and setbalance and response_msg carry server replies from the
 * background thread to the dialogs shown on the UI thread.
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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

/**
 * The inner tasks read this activity's EditText and Spinner fields directly, so they depend on the
 * views that onCreate binds.
 */
public class Landline_bill_payment extends AppCompatActivity {

    TextView mcode;
    Spinner ddlOperators,ddlCity;
    EditText etServiceNo,etOption1,etOption2,etAmount,etTxnPwd,etCustomerMobile;
    Button btnRecharge,btnGetBill;
    ImageView contact,imageButton;
    /**
     * sp_user_id and sp_password are sent as username and pwd with every request. setbalance is
     * written only by Balance and is used as the dialog body in both Balance and GetAmount.
     */
    String sp_user_id, sp_password,setbalance;
    /**
     * Each task's onPreExecute replaces pd and its onPostExecute dismisses it, so the field always
     * refers to the most recently created progress dialog.
     */
    ProgressDialog pd;
    /**
     * Starts true and is set to false on every operator selection.
     */
    Boolean fatchbill=true;
    /**
     * user_id and user_pass are read from the same preference keys as sp_user_id and sp_password.
     * response_msg carries JSONAsyncTask's raw reply, or its connection error text, from
     * doInBackground to onPostExecute.
     */
    String user_id, user_pass,dth_vr_number,recharge_amo,response_msg,operator_name_code,pins;

    /**
     * Request code that onActivityResult matches so that only the contact picker's result reaches
     * contactPicked.
     */
    private static final int RESULT_PICK_CONTACT = 65000;

    /**
     * Percent-encodes one query value as UTF-8, so spaces and reserved characters cannot split the
     * query string; for example "a b&c" becomes "a+b%26c".
     */
    private static String enc(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every runtime to support UTF-8, so in practice this branch is not
            // reached and the raw value is only a fallback.
            return value;
        }
    }


    /**
     * The view lookups must come before the listeners below, because every listener and task reads
     * these fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landline_bill_payment);
        btnRecharge =(Button)findViewById(R.id.btnRecharge);
        btnGetBill =(Button)findViewById(R.id.btnGetBill);
        ddlCity=(Spinner)findViewById(R.id.ddlCity);

        ddlOperators=(Spinner)findViewById(R.id.ddlOperators);

        etServiceNo=(EditText)findViewById(R.id.etServiceNo);
        etOption1 =(EditText)findViewById(R.id.etOption1);
        etOption2 =(EditText)findViewById(R.id.etOption2);
        etAmount=(EditText)findViewById(R.id.tvAmount);
        etCustomerMobile=(EditText)findViewById(R.id.etCustomerMobile);
        etTxnPwd=(EditText)findViewById(R.id.etTxnPwd);
        // Opens a numeric keypad for the PIN; the amount field is given the same input type
        // further down.
        etTxnPwd.setInputType(InputType.TYPE_CLASS_NUMBER);

        contact=(ImageView)findViewById(R.id.image1);

        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etServiceNo.setHint("Enter Landline Number");
        etAmount.setHint("Enter Amount");
        mcode=(TextView)findViewById(R.id.mcode);

        // If no login was saved, both credentials default to empty strings and are then sent as
        // empty parameters.
        SharedPreferences prefs = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);
        sp_user_id = prefs.getString("userId", "");
        sp_password = prefs.getString("password", "");

        // getSupportActionBar needs the activity theme to provide an action bar. The up arrow
        // enabled here is handled by onOptionsItemSelected.
        ActionBar actionBar=getSupportActionBar();
        actionBar.setTitle("Landline Bill Payment");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker is limited to phone entries, so the returned URI points at a row that
                // has the NUMBER column contactPicked reads.
                Intent t = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(t, RESULT_PICK_CONTACT);

            }
        });


        // Android also calls this once for the spinner's initial selection, so the field layout
        // matches the first operator before any tap.
        ddlOperators.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Every selection hides the bill-fetch button and shows the pay button,
                    // whichever operator is chosen.
                    fatchbill=false;
                    btnGetBill.setVisibility(View.GONE);
                    btnRecharge.setVisibility(View.VISIBLE);

                // The single | on booleans evaluates both comparisons but gives the same result as
                // ||. These two labels need only an STD code, entered in option1.
                if (ddlOperators.getSelectedItem().toString().trim().equals("Airtel Landline") |ddlOperators.getSelectedItem().toString().trim().equals("Tata Docomo Landline")) {
                    ddlCity.setVisibility(View.GONE);
                    etOption2.setVisibility(View.GONE);
                    etOption1.setVisibility(View.VISIBLE);
                    etOption1.setHint("Enter STD Code");

                } else if (ddlOperators.getSelectedItem().toString().trim().equals("MTNL DELHI Landline")|ddlOperators.getSelectedItem().toString().trim().equals("MTNL MUMBAI Landline")) {
                    // The second pair of labels reuses option1 for an account number and hides the
                    // city spinner and option2.
                    ddlCity.setVisibility(View.GONE);
                    etOption2.setVisibility(View.GONE);
                    etOption1.setVisibility(View.VISIBLE);
                    etOption1.setHint("Enter AC Number");

                }else if (ddlOperators.getSelectedItem().toString().trim().equals("BSNL Landline")) {
                    // Only this label shows the city spinner and option2, which take an account
                    // number and an STD code. A label that matches none of the three branches
                    // keeps the layout left by the previous selection.
                    ddlCity.setVisibility(View.VISIBLE);
                    etOption2.setVisibility(View.VISIBLE);
                    etOption1.setVisibility(View.VISIBLE);
                    etOption1.setHint("Account Number");
                    etOption2.setHint("Enter STD Code");

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        SharedPreferences prefs1= getApplicationContext().getSharedPreferences("Logindetail", MODE_PRIVATE);
        user_id=prefs1.getString("userId", "");
        user_pass=prefs1.getString("password", "");

        btnRecharge.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v){
                 // The checks run in order and stop at the first failure. The service number must
                 // be longer than 8 characters, so 9 or more; the PIN needs at least 4; the
                 // customer mobile needs exactly 10. For example, a 10-digit landline, a 4-digit
                 // PIN and a 10-digit mobile all pass and reach the operator checks.
                 if(etServiceNo.getText().toString().length()<=8) {
                    etServiceNo.setError("Please Enter Landline Number");
                }
                else if (etTxnPwd.getText().toString().length()< 4) {
                     etTxnPwd.setError("Please Enter Transaction Pin");
                 }

                 else if (etCustomerMobile.getText().toString().length() != 10) {
                     etCustomerMobile.setError("Please Enter Valid Customer Mobile Number");
                 }else

                     if (ddlOperators.getSelectedItem().toString().trim().equals("Airtel Landline") |ddlOperators.getSelectedItem().toString().trim().equals("Tata Docomo Landline")) {
                         // option1 needs at least 2 trimmed characters. If the operator label is
                         // outside the three groups, nothing is sent and no error is shown.
                         if (etOption1.getText().toString().trim().length() < 2) {
                             etOption1.setError("Please Enter STD Code");
                    }
                    else
                    {

                    String f_option1= etOption1.getText().toString().trim();
                        // common.getMCode turns the displayed operator label into the value sent
                        // as the mcode parameter.
                        String operator_mcode = common.getMCode(ddlOperators.getSelectedItem().toString().trim());


                    // The argument order must match the indexes doInBackground reads: 0 mcode, 1
                    // service number, 2 customer mobile, 3 PIN, 4 option1, 5 amount.
                    new JSONAsyncTask().execute(operator_mcode,etServiceNo.getText().toString().trim()
                            , etCustomerMobile.getText().toString().trim(), etTxnPwd.getText().toString(), f_option1,
                            etAmount.getText().toString().trim());
                        // Logs the number, amount and operator label joined with no separator.
                        Log.d("fulldata final",etServiceNo.getText().toString()+etAmount.getText().toString()+ddlOperators.getSelectedItem().toString());

                }//else

                    }else if (ddlOperators.getSelectedItem().toString().trim().equals("MTNL DELHI Landline") |ddlOperators.getSelectedItem().toString().trim().equals("MTNL MUMBAI Landline")) {
                         // The same 2-character minimum applies, but here option1 holds the
                         // account number.
                         if (etOption1.getText().toString().trim().length() < 2) {
                        etOption1.setError("Please Enter Account Number");
                      }
                   else
                    {

                        String f_option1= etOption1.getText().toString().trim();
                        String operator_mcode = common.getMCode(ddlOperators.getSelectedItem().toString().trim());


                        // Same six-argument order as the first branch, because all three branches
                        // start the same task.
                        new JSONAsyncTask().execute(operator_mcode,etServiceNo.getText().toString().trim()
                                , etCustomerMobile.getText().toString().trim(), etTxnPwd.getText().toString(), f_option1,
                                etAmount.getText().toString().trim());
                        Log.d("fulldata final",etServiceNo.getText().toString()+etAmount.getText().toString()+ddlOperators.getSelectedItem().toString());

                    }//else

                }
                else if (ddlOperators.getSelectedItem().toString().trim().equals("BSNL Landline")) {
                             // Both option fields are checked here. option2 is not among the
                             // execute arguments, but doInBackground reads it directly from its
                             // view when it builds the URL.
                             if (etOption1.getText().toString().trim().length() < 2) {
                        etOption1.setError("Please Enter Account Number");
                    }
                    else  if (etOption2.getText().toString().trim().length() <2) {
                        etOption2.setError("Please Enter STD Code");
                    }

                    else

                    {
                        String f_option1= etOption1.getText().toString().trim();
                        String operator_mcode = common.getMCode(ddlOperators.getSelectedItem().toString().trim());

                        // Same call as in the other branches; only the checks above differ.
                        new JSONAsyncTask().execute(operator_mcode,etServiceNo.getText().toString().trim()
                                , etCustomerMobile.getText().toString().trim(), etTxnPwd.getText().toString(), f_option1,
                                etAmount.getText().toString().trim());
                        Log.d("fulldata final",etServiceNo.getText().toString()+etAmount.getText().toString()+ddlOperators.getSelectedItem().toString());

                    }//else
                }//else




                }
        });


    }
    /**
     * Any result other than OK, including the user cancelling the picker, is only logged. An OK
     * result that carries a different request code is ignored.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (reqCode == RESULT_PICK_CONTACT) {
                contactPicked(data);
            }
        } else {
            Log.e("MainActivity", "Failed to pick contact");
        }
    }

    /**
     * Takes the first row of the picked phone URI and keeps only its digits. Then it trims a
     * prefix by length: 11 digits drops one, 12 drops two. For example "+91 98765 43210" becomes
     * "919876543210" and then "9876543210". Any exception, such as a missing row, is caught and
     * leaves the field unchanged.
     */
    private void contactPicked(Intent data) {
        try {
            Uri contactData = data.getData();

            Cursor c = getApplicationContext().getContentResolver().query(contactData, null, null, null, null);
            c.moveToFirst();

            int phoneIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            // Reads the display name column but does not keep the value.
            c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String num = c.getString(phoneIndex);
            c.close();
            num=num.replaceAll("[^0-9]", "");
            num=num.replace("+","");

            // Numbers of any other length, such as 10 digits, are put in the field unchanged.
            if(num.length()==11)
            { num=num.substring(1); }else if(num.length()==12) {
                num=num.substring(2);
            }
        etServiceNo.setText(num);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the main navigation screen and finishes this one, instead of returning to whatever
     * screen was below it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Landline_bill_payment.this, Main_navigation_activtiy.class);
        startActivity(intent);
        finish();
    }

    /**
     * Every menu item, including the up arrow, takes the same route as the back button and always
     * reports the event as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(Landline_bill_payment.this, Main_navigation_activtiy.class));
        finish();
        return true;
    }



    /**
     * Sends the bill payment and shows the server's reply. The astr_ fields keep the execute
     * arguments for the duration of the task.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        String astr_mcode="", astr_serviceno="", astr_customer_no="", astr_txnPwd="", astr_option1="",astr_amount="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
                pd = new ProgressDialog(Landline_bill_payment.this);
                pd.setMessage("Wait For Recharge...");
                // Not cancelable, so the user cannot dismiss the progress dialog while the request
                // is in flight.
                pd.setCancelable(false);
                pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pd.show();

        }

        @Override
        protected Boolean doInBackground(final String... args) {
            try
            {

                Log.d("context","Do IN Background");
                // With fewer than six arguments, an index exception is thrown here. The catch
                // below handles it and reports it like a connection failure.
                astr_mcode = args[0];
                astr_serviceno =args[1];
                astr_customer_no =args[2];
                astr_txnPwd = args[3];
                astr_option1 =args[4];
                astr_amount = args[5];

                // Except for mcode, each parameter is read from the views at this point rather
                // than from args. ddlcity is sent for every operator, even when the city spinner
                // is hidden.
                URL url = new URL(common.getUrl()+"appapi1/doBillrecharge?username=" +enc(sp_user_id)+"&pwd="+enc(sp_password)+
                        "&mcode="+  enc(astr_mcode)+"&serviceno="+enc(etServiceNo.getText().toString().trim())+"&txnpwd="+ enc(etTxnPwd.getText().toString().trim())+
                        "&option1="+enc(etOption1.getText().toString().trim())+"&Amount="+enc(etAmount.getText().toString().trim())+
                                "&customer_mobile="+enc(etCustomerMobile.getText().toString().trim())+"&option2="+
                                enc(etOption2.getText().toString().trim())+"&ddlcity="+enc(ddlCity.getSelectedItem().toString().trim()));
                // common.post opens the connection. Only the first line of the reply is read, so
                // the server's JSON has to arrive on a single line.
                URLConnection urlConnection = common.post(url);
                BufferedReader buffreader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                response_msg = buffreader.readLine();


            }  catch (Exception e  ) {
                // Any failure, from building the URL to reading the reply, replaces the reply with
                // this text. onPostExecute cannot parse it as JSON and shows it as it is.
                response_msg = "Unable to connect to the server";
            }


            // Always returns false, and onPostExecute ignores the value; the outcome travels only
            // through response_msg.
            return false;
        }

        /**
         * All three paths show the same dialog with the same OK action. JSON with both message and
         * status shows message; other JSON shows the raw reply; text that does not parse ends in
         * the catch and also shows the raw reply. OK clears the number and amount and returns to
         * the main screen.
         */
        @Override
        protected void onPostExecute(Boolean result) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Landline_bill_payment.this);
            try {
                JSONObject jsonResponse = new JSONObject(response_msg);

                if (jsonResponse.has("message") && jsonResponse.has("status")) {
                    String msg = jsonResponse.getString("message");
                    jsonResponse.getString("status");
                    // pd is dismissed before the result dialog is built, in each of the three
                    // paths.
                    pd.dismiss();
                    builder.setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    etServiceNo.setText("");
                                    etAmount.setText("");
                                    Intent intent = new Intent(Landline_bill_payment.this, Main_navigation_activtiy.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                    //go back button on dialog disable.
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {

                    pd.dismiss();
                    builder.setMessage(response_msg)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                    etServiceNo.setText("");
                                    etAmount.setText("");
                                    Intent intent = new Intent(Landline_bill_payment.this, Main_navigation_activtiy.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                    //go back button on dialog disable.
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } catch (Exception e) {

                pd.dismiss();
                builder.setMessage(response_msg)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                etServiceNo.setText("");
                                etAmount.setText("");
                                Intent intent = new Intent(Landline_bill_payment.this, Main_navigation_activtiy.class);
                                startActivity(intent);
                                finish();
                            }
                        });

                //go back button on dialog disable.
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }


    /**
     * Asks the server for the amount due on the entered details. It sends only the execute
     * arguments, without option2 or city, and parses the reply in the background into
     * jsonResponse.
     */
    class GetAmount extends AsyncTask<String, Void, Boolean> {
        JSONObject jsonResponse;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Landline_bill_payment.this);
            pd.setMessage("Wait For Recharge...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(final String... args) {
            try
            {
                // The amount is copied into astr_amount but is not added to this request.
                String  astr_mcode, astr_serviceno,  astr_customer_no,  astr_txnPwd, astr_option1,  astr_amount;

                astr_mcode = args[0];
                astr_serviceno =args[1];
                astr_customer_no =args[2];
                astr_txnPwd = args[3];
                astr_option1 =args[4];
                astr_amount = args[5];

                // Built from args only, unlike JSONAsyncTask, so the caller must pass the same
                // six-argument order.
                String url1= common.getUrl()+"appapi1/getBillAmount?username=" +enc(sp_user_id)+"&pwd="+enc(sp_password)+
                        "&mcode="+  enc(astr_mcode)+"&serviceno="+enc(astr_serviceno)+
                        "&customer_mobile="+ enc(astr_customer_no)+"&option1="+enc(astr_option1)+
                        "&txnpwd="+enc(astr_txnPwd);

                URL url = new URL(url1);

                URLConnection urlConnection = common.post(url);
                BufferedReader buffreader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String response_msg1 =buffreader.readLine();
                // If anything up to this point throws, jsonResponse keeps its earlier value, which
                // is null for a new task. The has call in onPostExecute then throws into its empty
                // catch, so only the progress dialog closes.
                jsonResponse =new JSONObject(response_msg1);
                Log.d("response",response_msg1);

            }  catch (Exception e  ) {

            }


            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // Dismissed first, so the progress dialog closes even when the parsing below fails.
            pd.dismiss();

                try{


                    // A reply without both message and status shows no dialog at all.
                    if (jsonResponse.has("message") && jsonResponse.has("status")) {
                        String message = jsonResponse.getString("message");
                        String status= jsonResponse.getString("status");

                    // Status "1" shows setbalance as the body and uses the server message as the
                    // button label.
                    if(status.equals("1"))
                    {
                        AlertDialog alertDialog = new AlertDialog.Builder(Landline_bill_payment.this).create();
                        alertDialog.setTitle("Response Message");
                        alertDialog.setMessage(setbalance);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, message, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    }
                    else if(status.equals("0"))
                    {
                        // Status "0" with a particulars object that has dueamount shows the amount
                        // field, fills it with the due amount and switches back to the pay button.
                        // If particulars lacks dueamount, no dialog is shown.
                        if(jsonResponse.has("particulars"))
                        {
                            JSONObject particulars=jsonResponse.getJSONObject("particulars");
                            Log.d("particulars",particulars.toString());
                            if(particulars.has("dueamount"))
                            {

                                btnGetBill.setVisibility(View.GONE);
                                btnRecharge.setVisibility(View.VISIBLE);



                                String dueamount=particulars.getString("dueamount");
                                Log.d("DueAmount",dueamount);

                                etAmount.setVisibility(View.VISIBLE);
                                etAmount.setText(dueamount);
                                AlertDialog alertDialog = new AlertDialog.Builder(Landline_bill_payment.this).create();
                                alertDialog.setTitle("Response Message");
                                // setbalance is filled only by Balance, so this body is empty
                                // unless a Balance task has finished earlier.
                                alertDialog.setMessage(setbalance);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, message, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                alertDialog.show();
                            }

                        }else
                        {
                            // Status "0" without particulars shows only the message, as the button
                            // label.
                            AlertDialog alertDialog = new AlertDialog.Builder(Landline_bill_payment.this).create();
                            alertDialog.setTitle("Response Message");
                            alertDialog.setMessage(setbalance);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, message, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();

                        }


                    }else {
                        // Any other status shows the same dialog, but on the positive button slot.
                        AlertDialog alertDialog = new AlertDialog.Builder(Landline_bill_payment.this).create();
                        alertDialog.setTitle("Response Message");
                        alertDialog.setMessage(setbalance);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, message, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
            }


                }catch (Exception ex){

                }

        }
    }

    /**
     * Reads the account balance into setbalance and shows it in a dialog. No progress dialog is
     * used, so pd is left untouched.
     */
    class Balance extends AsyncTask<String, Void, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(final String... args) {
            try
            {

                // Only the credentials are sent; the reply is expected to be a JSON object on one
                // line.
                String url1=common.getUrl()+"appapi1/balance?username=" +
                        enc(sp_user_id)+"&pwd="+enc(sp_password);


                URL url = new URL(url1);
                URLConnection urlConnection = common.post(url);
                BufferedReader buffreader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String data = buffreader.readLine();
                JSONObject jsonResponse = new JSONObject(data);


                // getString throws if the "Balance" key is missing. The empty catch then leaves
                // setbalance at its previous value, which the dialog below shows.
                setbalance = jsonResponse.getString("Balance");




            }  catch (Exception e  ) {
            }


            return false;
        }
        @Override
        protected void onPostExecute(Boolean result) {

            // Runs after doInBackground whether or not the request succeeded, so the dialog
            // appears even when no balance was read.
            AlertDialog alertDialog = new AlertDialog.Builder(Landline_bill_payment.this).create();
            alertDialog.setTitle("Account Balance");
            alertDialog.setMessage(setbalance);

            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();

            imageButton.clearAnimation();
        }
    }
}
