/*
 * A gas-bill payment screen that reads the saved login, takes an operator, service number,
 * customer mobile and amount, can fetch the due bill, and then submits a payment request. Button
 * clicks check the inputs and start one of the background tasks. Each task builds a query URL of
 * URL-encoded parameters, opens it through common.post, reads one line of JSON and reports the
 * result in dialogs on the UI thread. The tasks share the progress dialog, the stored credentials
 * and the response fields. Leaving the screen by any route starts the main navigation activity and
 * finishes this one.
 */
package jl.ls.jupiter.ri.Recharge_type_grid;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Gas_bill_payment extends AppCompatActivity {
    /**
     * etTxnPwd is hidden in onCreate, yet both request tasks still send its text as the txnpwd
     * parameter.
     */
    EditText etServiceNo, etCustomerMobile, etAmount, etTxnPwd, etOption1;
    TextView tvlabel_amount, tvlabel_custname;
    TextView labelfor_custname, tvlabelamountinfo_forbillamount, tvlabelamountinfo_billamount;
    Button btnRecharge, btnGetBill;
    ImageView imageButton, contact;
    /**
     * Set by the operator spinner listener: false for one operator name and true for every other.
     */
    Boolean fatchbill = true;
    /**
     * sp_user_id and sp_password are read once in onCreate, before any task can run. setbalance is
     * written only by Balance, and the GetAmount dialogs use it as their body. JSONAsyncTask
     * writes response_msg in the background and reads it in onPostExecute.
     */
    String sp_user_id, sp_password, setbalance, recharge_amo, response_msg;
    Spinner ddlOperators, ddlCity;
    TextView mcode;
    /**
     * Shared by GetAmount and JSONAsyncTask. Each overwrites it in onPreExecute and dismisses it
     * in onPostExecute, so running the tasks at the same time would lose the first dialog
     * reference.
     */
    ProgressDialog pd;
    /**
     * Filled from the same "Logindetail" preferences as sp_user_id and sp_password.
     */
    String user_id, user_pass,  dth_vr_number, operator_name_code,pins;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gas_bill_payment);

        btnRecharge = (Button) findViewById(R.id.btnRecharge);
        btnGetBill = (Button) findViewById(R.id.btnGetBill);
        ddlCity = (Spinner) findViewById(R.id.ddlCity);
        etServiceNo = (EditText) findViewById(R.id.etServiceNo);
        etOption1 = (EditText) findViewById(R.id.etOption1);
        etAmount = (EditText) findViewById(R.id.tvAmount);
        tvlabel_amount = (TextView) findViewById(R.id.tvlabel_amount);
        etCustomerMobile = (EditText) findViewById(R.id.etCustomerMobile);
        tvlabel_custname = (TextView) findViewById(R.id.tvlabel_custname);
        labelfor_custname = (TextView) findViewById(R.id.labelfor_custname);
        tvlabelamountinfo_forbillamount = (TextView) findViewById(R.id.tvlabelamountinfo_forbillamount);
        tvlabelamountinfo_billamount = (TextView) findViewById(R.id.tvlabelamountinfo_billamount);
        etTxnPwd = (EditText) findViewById(R.id.etTxnPwd);
        etTxnPwd.setVisibility(View.GONE);

        contact = (ImageView) findViewById(R.id.image1);
        etServiceNo.setHint("Enter Service Number");
        etAmount.setHint("Enter Amount");

        mcode = (TextView) findViewById(R.id.mcode);
        ddlOperators = (Spinner) findViewById(R.id.ddlOperators);
        ddlOperators.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The operator is matched by its trimmed display text. Both branches hide
                // btnGetBill and show btnRecharge, so within this listener the bill fetch button
                // never becomes visible.
                if (ddlOperators.getSelectedItem().toString().trim().equals("Mahanagar Gas")) {
                    // For this one operator the amount is cleared and the amount field and label
                    // are shown, so the user types the amount by hand.
                    fatchbill = false;
                    etAmount.setText("");
                    etOption1.setVisibility(View.GONE);
                    ddlCity.setVisibility(View.GONE);
                    btnGetBill.setVisibility(View.GONE);
                    btnRecharge.setVisibility(View.VISIBLE);
                    etAmount.setVisibility(View.VISIBLE);
                    tvlabel_amount.setVisibility(View.VISIBLE);


                } else {
                    // Other operators leave the amount field's visibility and text as they were.
                    fatchbill = true;
                    btnGetBill.setVisibility(View.GONE);
                    btnRecharge.setVisibility(View.VISIBLE);
                    etOption1.setVisibility(View.GONE);
                    ddlCity.setVisibility(View.GONE);
                }


            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The "" default means a missing key gives an empty parameter instead of passing null to
        // URLEncoder.encode.
        SharedPreferences pss = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        sp_user_id = pss.getString("userId", "");
        sp_password = pss.getString("password", "");


        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("GAS Bill Payment");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);



        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the phone-number picker. The result returns through onActivityResult with
                // request code RESULT_PICK_CONTACT.
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT);
            }
        });
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Logindetail",
                Context.MODE_PRIVATE);
        user_id = pref.getString("userId", "");
        user_pass = pref.getString("password", "");

        btnGetBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The service number needs more than 3 characters and the mobile exactly 10. Only
                // the first failing field gets an error, and no task starts until both pass.
                if (etServiceNo.getText().toString().length() <= 3) {
                    etServiceNo.setError("Please Enter Service Number");


                } else if (etCustomerMobile.getText().toString().length() != 10) {
                    etCustomerMobile.setError("Please Enter Valid Customer Mobile Number");


                } else {

                    // The argument order must match strings[0] to strings[5] in GetAmount:
                    // operator code from common.getMCode, service number, mobile, transaction
                    // password, empty option1, amount.
                    new GetAmount().execute(common.getMCode(ddlOperators.getSelectedItem().toString().trim()), etServiceNo.getText().toString().trim(),
                            etCustomerMobile.getText().toString().trim(), etTxnPwd.getText().toString(), "", etAmount.getText().toString().trim());


                    Log.d("fulldata final", etServiceNo.getText().toString() + etAmount.getText().toString() + ddlOperators.getSelectedItem().toString());


                }
            }
        });


        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks as the fetch button, so a payment is never sent with a short service
                // number or a mobile that is not 10 characters long.
                if (etServiceNo.getText().toString().length() <= 3) {
                    etServiceNo.setError("Please Enter Service Number");


                }

                 else if (etCustomerMobile.getText().toString().length() != 10) {
                    etCustomerMobile.setError("Please Enter Valid Customer Mobile Number");



                }
                else {
                    // Same six-argument order as GetAmount. The amount is whatever etAmount holds,
                    // which a successful bill fetch overwrites with the due amount.
                    new JSONAsyncTask().execute(common.getMCode(ddlOperators.getSelectedItem().toString().trim()), etServiceNo.getText().toString().trim(),
                            etCustomerMobile.getText().toString().trim(),
                            etTxnPwd.getText().toString(), "", etAmount.getText().toString().trim());


                    Log.d("fulldata final", etServiceNo.getText().toString() + etAmount.getText().toString() + ddlOperators.getSelectedItem().toString());
                }


            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and any other non-OK result only log, so the service number field keeps
        // its text.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_PICK_CONTACT) {
                contactPicked(data);
            }
        } else {
            Log.e("MainActivity", "Failed to pick contact");
        }
    }

    /**
     * Request code for the contact picker, checked in onActivityResult.
     */
    private static final int RESULT_PICK_CONTACT = 65000;

    /**
     * Reads the first row of the picked contact URI and takes its number. Any exception, such as a
     * null cursor or an empty one, is printed and leaves the field unchanged.
     */
    private void contactPicked(Intent data) {
        try {

            Uri contactData = data.getData();
            Cursor cursor = getApplicationContext().getContentResolver().query(contactData, null, null, null, null);
            cursor.moveToFirst();
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String nm = cursor.getString(phoneIndex);
            cursor.close();
            // Keeps only digits and then trims a prefix by length. For example, "0 12345 67890"
            // becomes "01234567890" (11 digits) and loses one digit, giving "1234567890". "+99
            // 12345 67890" becomes "991234567890" (12 digits) and loses two.
            nm = nm.replaceAll("[^0-9]", "");
            nm = nm.replace("+", "");
            // strip a leading trunk digit or country code
            if (nm.length() == 11) {
                nm = nm.substring(1);
            } else if (nm.length() == 12) {
                nm = nm.substring(2);
            }

            // The picked number fills the service number field, not the customer mobile field.
            etServiceNo.setText(nm);
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    @Override
    public void onBackPressed() {
        // Back does not pop the stack. It starts a fresh main navigation activity and finishes
        // this screen.
        startActivity(new Intent(Gas_bill_payment.this, Main_navigation_activtiy.class));
        finish();
    }   @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, does the same thing.
        // Returning true marks the item as handled.
        startActivity(new Intent(Gas_bill_payment.this, Main_navigation_activtiy.class));
        finish();
        return true;
    }

    /**
     * Fetches the due bill for the entered service number and, on success, puts the due amount
     * into etAmount, so a later Recharge pays that amount.
     */
    class GetAmount extends AsyncTask<String, Void, Boolean> {
        JSONObject jsonObjectchk;

        /**
         * The progress dialog cannot be cancelled, which blocks input until onPostExecute
         * dismisses it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Gas_bill_payment.this);
            pd.setMessage("Wait For Recharge...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {

                // These positional arguments come from the btnGetBill click handler.
                String mcode = strings[0];
                String serviceno = strings[1];
                String customer_mobile = strings[2];
                String txnpwd = strings[3];
                String option1 = strings[4];
                String amount = strings[5];

                // customer_name carries the current text of the name label, which an earlier
                // successful fetch may have filled.
                String strurl = common.getUrl() + "appapi1/getBillAmount?"
                        + "username=" + URLEncoder.encode(sp_user_id, "UTF-8")
                        + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8")
                        + "&mcode=" + URLEncoder.encode(mcode, "UTF-8")
                        + "&serviceno=" + URLEncoder.encode(serviceno, "UTF-8")
                        + "&customer_mobile=" + URLEncoder.encode(customer_mobile, "UTF-8")
                        + "&option1=" + URLEncoder.encode(option1, "UTF-8")
                        + "&txnpwd=" + URLEncoder.encode(txnpwd, "UTF-8")
                        + "&customer_name=" + URLEncoder.encode(tvlabel_custname.getText().toString().trim());
                URL url = new URL(strurl);
                URLConnection con = common.post(url);
                BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                // Only the first line is read, so the server's JSON object must sit on a single
                // line.
                String respmsg = br.readLine();

                jsonObjectchk = new JSONObject(respmsg);
                Log.d("billfetchurl", url.getPath());
                Log.d("response", respmsg);

            } catch (Exception e) {
            }
            // onPostExecute ignores this value and works only from jsonObjectchk.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The dialog is dismissed before parsing, so it closes even when the handling below
            // throws. Such exceptions are swallowed and no message appears.
            pd.dismiss();
            try {


                // If either key is missing, no dialog is shown at all.
                if (jsonObjectchk.has("message") && jsonObjectchk.has("status")) {

                    String message = jsonObjectchk.getString("message");
                    String status = jsonObjectchk.getString("status");

                    // Status "1" shows a dialog whose button text is the server message.
                    if (status.equals("1")) {


                        AlertDialog alertDialog = new AlertDialog.Builder(Gas_bill_payment.this).create();
                        alertDialog.setTitle("Response Message");
                        alertDialog.setMessage(setbalance);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "" + message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else if (status.equals("0")) {

                        // Status "0" with particulars means a bill was found. If particulars has
                        // no dueamount, nothing is shown.
                        if (jsonObjectchk.has("particulars")) {
                            JSONObject obj1 = jsonObjectchk.getJSONObject("particulars");
                            Log.d("particulars", obj1.toString());
                            // Both keys present: the name and due-amount labels are shown.
                            // etAmount is hidden with GONE but still holds the due amount, which
                            // Recharge then sends.
                            if (obj1.has("dueamount") & obj1.has("customername")) {

                                btnGetBill.setVisibility(View.GONE);
                                btnRecharge.setVisibility(View.VISIBLE);


                                String dueAmount = obj1.getString("dueamount");
                                String custname = obj1.getString("customername");
                                Log.d("DueAmount", dueAmount);

                                tvlabel_custname.setVisibility(View.VISIBLE);
                                tvlabel_custname.setText(custname);
                                labelfor_custname.setVisibility(View.VISIBLE);
                                tvlabelamountinfo_forbillamount.setVisibility(View.VISIBLE);
                                tvlabelamountinfo_billamount.setVisibility(View.VISIBLE);
                                tvlabelamountinfo_billamount.setText(dueAmount);
                                etAmount.setVisibility(View.GONE);
                                // Because the hidden field now holds the due amount, the next
                                // payment sends exactly the fetched bill amount.
                                etAmount.setText(dueAmount);


                                AlertDialog.Builder builder = new AlertDialog.Builder(Gas_bill_payment.this);
                                builder.setMessage(message + " Customer Name : " + custname + ", Due Amount : " + dueAmount)
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.dismiss();
                                            }
                                        });

                                final AlertDialog alert = builder.create();
                                alert.show();

                            } else if (obj1.has("dueamount")) {

                                btnGetBill.setVisibility(View.GONE);
                                btnRecharge.setVisibility(View.VISIBLE);

                                String dueAmount = obj1.getString("dueamount");
                                Log.d("DueAmount", dueAmount);

                                tvlabel_custname.setVisibility(View.GONE);
                                labelfor_custname.setVisibility(View.GONE);
                                tvlabelamountinfo_forbillamount.setVisibility(View.VISIBLE);
                                tvlabelamountinfo_billamount.setVisibility(View.VISIBLE);
                                tvlabelamountinfo_billamount.setText(dueAmount);
                                etAmount.setVisibility(View.INVISIBLE);
                                etAmount.setText(dueAmount);


                                AlertDialog.Builder builder = new AlertDialog.Builder(Gas_bill_payment.this);
                                builder.setMessage(message + "  Due Amount : " + dueAmount)
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.dismiss();
                                            }
                                        });

                                final AlertDialog alert = builder.create();
                                alert.show();

                            }


                        } else {
                            // Status "0" without particulars shows the server message as the
                            // button text.
                            AlertDialog alertDialog = new AlertDialog.Builder(Gas_bill_payment.this).create();
                            alertDialog.setTitle("Response Message");
                            alertDialog.setMessage(setbalance);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "" + message, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                    } else {

                        // Any other status value also shows the message, here on a positive
                        // button.
                        AlertDialog alertDialog = new AlertDialog.Builder(Gas_bill_payment.this).create();
                        alertDialog.setTitle("Response Message");
                        alertDialog.setMessage(setbalance);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "" + message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        alertDialog.show();

                    }


                }

            } catch (Exception e) {

            }

        }


    }

    /**
     * Requests the account balance, stores it in setbalance and shows it in a dialog.
     */
    class Balance extends AsyncTask<String, Void, Boolean> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {

                String strurl = common.getUrl() + "appapi1/balance?"
                        + "username=" + URLEncoder.encode(sp_user_id, "UTF-8")
                        + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8");
                URL url = new URL(strurl);
                URLConnection con = common.post(url);
                BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String respmsg = br.readLine();
                JSONObject jsonObject = new JSONObject(respmsg);
                // A reply without a "Balance" key throws here, and the exception is swallowed, so
                // setbalance keeps its earlier value.
                setbalance = jsonObject.getString("Balance");
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            AlertDialog alertDialog = new AlertDialog.Builder(Gas_bill_payment.this).create();
            alertDialog.setTitle("Account Balance");
            alertDialog.setMessage(setbalance);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                }
            });
            alertDialog.show();
            imageButton.clearAnimation();


        }
    }


    /**
     * Submits the bill payment and shows the server's reply. Every exit path returns to the main
     * navigation screen.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Copies of the six task arguments, in the same order as the btnRecharge click handler
         * passes them.
         */
        String astr_mcode = "", astr_serviceno = "", astr_customer_no = "", astr_txnPwd = "", astr_option1 = "",
                astr_amount = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Gas_bill_payment.this);
            pd.setMessage("Wait For Recharge...");

            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();

        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                Log.d("context", "Do IN Background");
                astr_mcode = strings[0];
                astr_serviceno = strings[1];
                astr_customer_no = strings[2];
                astr_txnPwd = strings[3];
                astr_option1 = strings[4];
                astr_amount = strings[5];


                // The parameter names, including the capitalised Amount, are sent exactly as
                // written.
                URL url = new URL(common.getUrl() + "appapi1/doBillrecharge?"
                        + "username=" + URLEncoder.encode(sp_user_id, "UTF-8")
                        + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8")
                        + "&mcode=" + URLEncoder.encode(astr_mcode, "UTF-8")
                        + "&serviceno=" + URLEncoder.encode(astr_serviceno, "UTF-8")
                        + "&txnpwd=" + URLEncoder.encode(astr_txnPwd, "UTF-8")
                        + "&option1=" + URLEncoder.encode(astr_option1, "UTF-8")
                        + "&Amount=" + URLEncoder.encode(astr_amount, "UTF-8")
                        + "&customer_mobile=" + URLEncoder.encode(astr_customer_no, "UTF-8"));

                Log.d("url", url.getPath());
                URLConnection con = common.post(url);
                BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                // A null from readLine leaves response_msg null, and onPostExecute then handles
                // that through its exception branch.
                response_msg = br.readLine();


            } catch (Exception e) {
                // Any failure replaces the reply with readable text. That text is not JSON, so
                // onPostExecute shows it through its catch branch.
                response_msg = "Unable to connect to the server";
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            try {


                JSONObject jsonObject = null;
                jsonObject = new JSONObject(response_msg);

                // status is read but not branched on. Success and failure both show the server
                // message and exit the same way.
                if (jsonObject.has("message") && jsonObject.has("status")) {
                    String message = jsonObject.getString("message");
                    String status = jsonObject.getString("status");

                    // Dismissed in every branch, including the catch, so the non-cancellable
                    // progress dialog never stays on screen.
                    pd.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(Gas_bill_payment.this);
                    builder.setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // The dialog cannot be cancelled, so OK is the only way out:
                                    // it clears the inputs, opens the main navigation activity and
                                    // finishes this screen.
                                    etServiceNo.setText("");
                                    etAmount.setText("");

                                    Intent in = new Intent(Gas_bill_payment.this,
                                            Main_navigation_activtiy.class);
                                    startActivity(in);
                                    finish();
                                }
                            });

                    final AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // JSON missing either key: the raw reply text is shown as it is.
                    pd.dismiss();

                   AlertDialog.Builder builder = new AlertDialog.Builder(Gas_bill_payment.this);
                    builder.setMessage(response_msg)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    etServiceNo.setText("");
                                    etAmount.setText("");
                                    Intent in = new Intent(Gas_bill_payment.this,
                                            Main_navigation_activtiy.class);
                                    startActivity(in);
                                    finish();
                                }
                            });

                    final AlertDialog alert = builder.create();
                    alert.show();


                }

            } catch (Exception e) {
                // Reached when the reply does not parse, for example after the connection error
                // text set in doInBackground. The raw text is shown with the same OK exit.
                pd.dismiss();

                  AlertDialog.Builder builder = new AlertDialog.Builder(Gas_bill_payment.this);
                builder.setMessage(response_msg)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                etServiceNo.setText("");
                                etAmount.setText("");
                                Intent in = new Intent(Gas_bill_payment.this,
                                        Main_navigation_activtiy.class);
                                startActivity(in);
                                finish();
                            }
                        });

                final AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

}
