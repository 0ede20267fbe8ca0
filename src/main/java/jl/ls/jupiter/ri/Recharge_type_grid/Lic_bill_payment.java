/*
 * Lets a user pay a bill. The operator spinner decides which inputs are shown, and the contact
 * picker can fill the service number. GetAmount fetches the due amount for a service number, shows
 * the customer name and amount labels, and stores the amount in etAmount. JSONAsyncTask then
 * submits the payment with the operator code from common.getMCode, the service number, the
 * customer mobile and etAmount, and returns to the main navigation screen once the user
 * acknowledges the reply. Both tasks share the progress dialog pd, and every request carries the
 * Logindetail credentials read in onCreate as query parameters.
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

public class Lic_bill_payment extends AppCompatActivity {
    Button btnRecharge, btnGetBill;
    Spinner ddlOperators, ddlCity;
    TextView mcode, labelfor_custname;
    EditText etServiceNo, etAmount, etOption1, etCustomerMobile, etTxnPwd;
    String operator_name_code;
    String user_id, user_pass;
    ImageView imageButton, contact;
    TextView tvlabelamountinfo_forbillamount, tvlabelamountinfo_billamount;
    /**
     * Progress dialog shared by GetAmount and JSONAsyncTask; each task creates a new one in
     * onPreExecute and dismisses whatever this field holds in onPostExecute.
     */
    ProgressDialog pd;
    String dth_vr_number, sp_user_id, sp_password;
    TextView tvlabel_custname,tvlabel_amount;
    String recharge_amo;
    String pins;

    /**
     * Request code for the contact picker, matched in onActivityResult. It stays below 65536
     * because support-library activities accept only the lower 16 bits of a request code.
     */
    private static final int RESULT_PICK_CONTACT = 65000;
    /**
     * Set to false for Mahanagar Gas and to true for every other operator by the spinner listener.
     */
    Boolean fatchbill = true;
    /**
     * setbalance is filled by Balance and is the body text of the GetAmount dialogs. response_msg
     * holds the raw first line of the payment reply, or a fixed error text if the request threw.
     */
    String setbalance, response_msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lic_bill_payment);

        btnRecharge = (Button) findViewById(R.id.btnRecharge);
        btnGetBill = (Button) findViewById(R.id.btnGetBill);

        ddlCity = (Spinner) findViewById(R.id.ddlCity);

        etServiceNo = (EditText) findViewById(R.id.etServiceNo);
        etOption1 = (EditText) findViewById(R.id.etOption1);
        etAmount = (EditText) findViewById(R.id.tvAmount);

        tvlabel_amount=(TextView)findViewById(R.id.tvlabel_amount);

        etCustomerMobile = (EditText) findViewById(R.id.etCustomerMobile);

        tvlabel_custname = (TextView) findViewById(R.id.tvlabel_custname);
        labelfor_custname = (TextView) findViewById(R.id.labelfor_custname);
        tvlabelamountinfo_forbillamount = (TextView) findViewById(R.id.tvlabelamountinfo_forbillamount);
        tvlabelamountinfo_billamount = (TextView) findViewById(R.id.tvlabelamountinfo_billamount);


        etTxnPwd = (EditText) findViewById(R.id.etTxnPwd);
        // The transaction-password field stays hidden, but its text is still passed as txnpwd to
        // both tasks.
        etTxnPwd.setVisibility(View.GONE);


        //Contact list Intent
        contact = (ImageView) findViewById(R.id.image1);

        etServiceNo.setHint("Enter Service Number");
        etAmount.setHint("Enter Amount");

        mcode = (TextView) findViewById(R.id.mcode);


        ddlOperators = (Spinner) findViewById(R.id.ddlOperators);

        ddlOperators.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Mahanagar Gas takes a typed amount, so any earlier value is cleared and the
                // amount field and its label are shown. The option field, city spinner and
                // bill-fetch button are hidden.
                if(ddlOperators.getSelectedItem().toString().trim().equals("Mahanagar Gas")) {
                    fatchbill = false;
                    etAmount.setText("");
                    etOption1.setVisibility(View.GONE);
                    ddlCity.setVisibility(View.GONE);
                    btnGetBill.setVisibility(View.GONE);
                    btnRecharge.setVisibility(View.VISIBLE);
                    etAmount.setVisibility(View.VISIBLE);
                    tvlabel_amount.setVisibility(View.VISIBLE);

                } else
                {
                    // Every other operator also hides the bill-fetch button, option field and city
                    // spinner and leaves Pay visible; the amount field keeps whatever visibility
                    // it had.
                    fatchbill = true;
                    btnGetBill.setVisibility(View.GONE);
                    btnRecharge.setVisibility(View.VISIBLE);
                    etOption1.setVisibility(View.GONE);
                    ddlCity.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Credentials saved at login, defaulting to an empty string when a key is absent.
        // sp_user_id and sp_password are the pair the network tasks put into their URLs.
        SharedPreferences pref = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);
        sp_user_id = pref.getString("userId", "");
        sp_password = pref.getString("password", "");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("LIC Bill Payment");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system picker over phone-number rows, so the returned URI points at a
                // single number entry that contactPicked reads back.
                Intent contactPickerIntent = new Intent(
                        Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT);
            }
        });


        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "Logindetail", MODE_PRIVATE);

        // Re-reads the same two keys into user_id and user_pass; the requests use the sp_ pair
        // instead.
        user_id = prefs.getString("userId", "");
        user_pass = prefs.getString("password", "");


        btnGetBill.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked before fetching: the service number must be longer than three
                        // characters ("1234" passes, "123" fails), and the mobile text must be
                        // exactly 10 characters, counted before trimming.
                        if (etServiceNo.getText().toString().length() <= 3) {

                            etServiceNo.setError("Please Enter Service Number");
                        } else if (etCustomerMobile.getText().toString().length() != 10) {
                            etCustomerMobile.setError("Please Enter Valid Customer Mobile Number");
                        } else {
                            // Argument order is fixed by the indexes GetAmount.doInBackground
                            // reads: operator code, service number, customer mobile, transaction
                            // password, option1 (always empty here), amount.
                            new GetAmount().execute(
                                    common.getMCode(ddlOperators.getSelectedItem().toString().trim()),
                                    etServiceNo.getText().toString().trim(),
                                    etCustomerMobile.getText().toString().trim(),
                                    etTxnPwd.getText().toString(),
                                    "",
                                    etAmount.getText().toString().trim()
                            );
                            Log.d("fulldata final", etServiceNo.getText().toString() + etAmount.getText().toString() + ddlOperators.getSelectedItem().toString());
                        }
                    }
                });

        btnRecharge.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same checks as the fetch button, so no payment is sent with a service
                        // number of three characters or fewer or with a mobile that is not 10
                        // characters long.
                        if (etServiceNo.getText().toString().length() <= 3) {

                            etServiceNo.setError("Please Enter Service Number");
                        } else if (etCustomerMobile.getText().toString().length() != 10) {
                            etCustomerMobile.setError("Please Enter Valid Customer Mobile Number");
                        } else {
                            // Arguments follow the index order JSONAsyncTask.doInBackground reads.
                            // The amount is whatever etAmount holds, which after a successful
                            // fetch is the due amount even while the field is hidden.
                            new JSONAsyncTask().execute(
                                    common.getMCode(ddlOperators.getSelectedItem().toString().trim()),
                                    etServiceNo.getText().toString().trim(),
                                    etCustomerMobile.getText().toString().trim(),
                                    etTxnPwd.getText().toString(),
                                    "",
                                    etAmount.getText().toString().trim()
                            );

                            Log.d("fulldata final", etServiceNo.getText().toString() + etAmount.getText().toString() + ddlOperators.getSelectedItem().toString());

                        }


                    }


                });


    }


    /**
     * Only a successful result carrying the contact request code is handled; a cancelled pick just
     * logs.
     */
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case (RESULT_PICK_CONTACT):
                    contactPicked(data);

                    break;
            }
        } else {
            Log.e("MainActivity", "Failed to pick contact");
        }
    }

    /**
     * Reads the number from the picked row and writes a shortened form into etServiceNo. Any
     * failure, such as a null cursor or a missing column, is caught and only printed.
     */
    private void contactPicked(Intent data) {
        try {
            Uri uri = data.getData();
            Cursor cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
            // The picker returns a single phone row, so the first row is the chosen number.
            cursor.moveToFirst();
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            cursor.getString(nameIndex);

            String phoneNo = cursor.getString(phoneIndex);
            cursor.close();
            // Keeps digits only, so "+91 98765-43210" becomes "919876543210".
            String digits = phoneNo.replaceAll("[^0-9]", "");
            String number = digits.replace("+", "");

            // The length checks below then drop one leading digit from 11 ("09876543210" gives
            // "9876543210") or two from 12 ("919876543210" gives "9876543210"). Any other length
            // is kept unchanged.
            String localNumber = number;

            // strip a leading trunk or country code prefix
            if (localNumber.length() == 11) {
                localNumber = localNumber.substring(1);

            } else if (localNumber.length() == 12) {
                localNumber = localNumber.substring(2);

            } else {
                localNumber = number;
            }

            etServiceNo.setText(localNumber);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onBackPressed() {

        // Back always starts the main navigation screen and finishes this one, rather than popping
        // the back stack.
        Intent ik = new Intent(Lic_bill_payment.this, Main_navigation_activtiy.class);

        startActivity(ik);

        finish();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the Up arrow, behaves like Back and reports the event as
        // handled.
        Intent i = new Intent(Lic_bill_payment.this, Main_navigation_activtiy.class);

        startActivity(i);
        finish();
        return true;
    }

    /**
     * Fetches the bill for a service number. doInBackground always returns false and that value is
     * not read, so the outcome reaches onPostExecute through jsonResponse.
     */
    class GetAmount extends AsyncTask<String, Void, Boolean> {
        /**
         * Stays null if the request or parsing throws. In that case onPostExecute dismisses pd,
         * then throws on the first has() call, the exception is swallowed, and no dialog appears.
         */
        JSONObject jsonResponse;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Lic_bill_payment.this);
            pd.setMessage("Wait For Recharge...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(String... data2) {

            try {
                String mcode = data2[0];
                String serviceno = data2[1];
                String customer_mobile = data2[2];
                String txnpwd = data2[3];
                String option1 = data2[4];
                String amount = data2[5];
                // Each value is URL-encoded as UTF-8 so that spaces or "&" inside it cannot split
                // the query; for example, "A B&C" becomes "A+B%26C". The customer name is read
                // from the label, which holds the name from any earlier fetch.
                URL url = new URL(common.getUrl() + "appapi1/getBillAmount?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8") + "&mcode=" + URLEncoder.encode(mcode, "UTF-8") + "&serviceno=" + URLEncoder.encode(serviceno, "UTF-8") + "&customer_mobile=" + URLEncoder.encode(customer_mobile, "UTF-8") + "&option1=" + URLEncoder.encode(option1, "UTF-8") + "&txnpwd=" + URLEncoder.encode(txnpwd, "UTF-8") + "&customer_name=" + URLEncoder.encode(tvlabel_custname.getText().toString().trim(), "UTF-8"));
                URLConnection urlConnection = common.post(url);
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                // Only the first line is read, so the reply must be a single line of JSON.
                String response = reader.readLine();
                jsonResponse = new JSONObject(response);
                // log only the endpoint, the query carries credentials
                Log.d("billfetchurl", url.getPath());
                Log.d("response", response);

            } catch (Exception e) {

            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            pd.dismiss();
            try {

                // A reply lacking either message or status shows nothing. Status "1" shows
                // setbalance as the body and the server message as the button label.
                if (jsonResponse.has("message") && jsonResponse.has("status")) {
                    String message = jsonResponse.getString("message");
                    String status = jsonResponse.getString("status");

                    if (status.equals("1")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(Lic_bill_payment.this)
                                .create();
                        alertDialog.setTitle("Response Message");
                        alertDialog.setMessage(setbalance);
                        alertDialog.setButton(android.app.AlertDialog.BUTTON_NEUTRAL, message,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    } else if (status.equals("0")) {

                        // Status "0" with particulars carries the bill; without particulars it
                        // falls through to the generic dialog below.
                        if (jsonResponse.has("particulars")) {
                            JSONObject billDetails = jsonResponse.getJSONObject("particulars");
                            Log.d("particulars", billDetails.toString());
                            // With both keys present, the name and amount labels are shown and the
                            // amount field is hidden, but the due amount is stored in it so Pay
                            // sends that exact value. The single "&" evaluates both has() calls,
                            // which gives the same result as "&&" here.
                            if (billDetails.has("dueamount") & billDetails.has("customername")) {

                                btnGetBill.setVisibility(View.GONE);
                                btnRecharge.setVisibility(View.VISIBLE);
                                String dueamount = billDetails.getString("dueamount");
                                String customername = billDetails.getString("customername");
                                Log.d("DueAmount", dueamount);
                                tvlabel_custname.setVisibility(View.VISIBLE);
                                tvlabel_custname.setText(customername);
                                labelfor_custname.setVisibility(View.VISIBLE);
                                tvlabelamountinfo_forbillamount.setVisibility(View.VISIBLE);
                                tvlabelamountinfo_billamount.setVisibility(View.VISIBLE);
                                tvlabelamountinfo_billamount.setText(dueamount);
                                etAmount.setVisibility(View.GONE);
                                etAmount.setText(dueamount);

                                AlertDialog.Builder builder = new AlertDialog.Builder(Lic_bill_payment.this);
                                builder.setMessage(String.valueOf(message + " Customer Name : " + customername + ", "+"Due Amount : " + dueamount))
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.dismiss();

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else if (billDetails.has("dueamount")) {

                                // With only dueamount, the name labels are hidden and the amount
                                // field becomes INVISIBLE, keeping its layout space while it holds
                                // the due amount for Pay. If particulars has neither key, no
                                // dialog appears.
                                btnGetBill.setVisibility(View.GONE);
                                btnRecharge.setVisibility(View.VISIBLE);
                                String dueamount = billDetails.getString("dueamount");
                                Log.d("DueAmount", dueamount);
                                tvlabel_custname.setVisibility(View.GONE);
                                labelfor_custname.setVisibility(View.GONE);
                                tvlabelamountinfo_forbillamount.setVisibility(View.VISIBLE);
                                tvlabelamountinfo_billamount.setVisibility(View.VISIBLE);
                                tvlabelamountinfo_billamount.setText(dueamount);
                                etAmount.setVisibility(View.INVISIBLE);
                                etAmount.setText(dueamount);
                                AlertDialog.Builder builder = new AlertDialog.Builder(Lic_bill_payment.this);
                                builder.setMessage(String.valueOf(message + "  Due Amount : " + dueamount))
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.dismiss();

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }

                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(Lic_bill_payment.this)
                                    .create();
                            alertDialog.setTitle("Response Message");
                            alertDialog.setMessage(setbalance);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, message,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                    } else {
                        // Any status other than "1" or "0" gets the same dialog, but with a
                        // positive button.
                        AlertDialog alertDialog = new AlertDialog.Builder(Lic_bill_payment.this)
                                .create();
                        alertDialog.setTitle("Response Message");
                        alertDialog.setMessage(setbalance);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, message,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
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
     * Fetches the account balance into setbalance, then shows it in a dialog and stops the
     * animation on imageButton.
     */
    class Balance extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params1) {
            try {
                URL url1 = new URL(common.getUrl() + "appapi1/balance?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8"));
                URLConnection urlConnection = common.post(url1);
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                // The reply is expected as one JSON line with a Balance key. On any failure
                // setbalance keeps its previous value, and the dialog shows that value.
                String bal_detail = reader.readLine();

                JSONObject obj = new JSONObject(bal_detail);
                setbalance = obj.getString("Balance");

            } catch (Exception e) {

            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            //dialog for balance
            AlertDialog alertDialog = new AlertDialog.Builder(Lic_bill_payment.this)
                    .create();
            alertDialog.setTitle("Account Balance");
            alertDialog.setMessage(setbalance);
            alertDialog.setButton(android.app.AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            alertDialog.show();


            //hide refresh acitvity
            imageButton.clearAnimation();
        }
    }

    /**
     * Submits the payment. Every path in onPostExecute ends with a one-button dialog whose OK
     * clears the service number and amount, starts the main navigation screen and finishes this
     * one.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Copies of the six arguments, kept in the order the click handler passes them.
         */
        String astr_mcode = "", astr_serviceno = "", astr_txnPwd = "", astr_option1 = "", astr_amount = "", astr_customer_no = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Lic_bill_payment.this);
            pd.setMessage("Wait For Recharge...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {


            try {
                Log.d("context", "Do IN Background");

                astr_mcode = params[0];
                astr_serviceno = params[1];
                astr_customer_no = params[2];
                astr_txnPwd = params[3];
                astr_option1 = params[4];
                astr_amount = params[5];
                // Same query scheme as the bill fetch, but the amount is sent as Amount and no
                // customer name is included.
                URL url = new URL(common.getUrl() + "appapi1/doBillrecharge?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8") + "&mcode=" + URLEncoder.encode(astr_mcode, "UTF-8") + "&serviceno=" + URLEncoder.encode(astr_serviceno, "UTF-8") +
                        "&txnpwd=" + URLEncoder.encode(astr_txnPwd, "UTF-8") + "&option1=" + URLEncoder.encode(astr_option1, "UTF-8") + "&Amount=" + URLEncoder.encode(astr_amount, "UTF-8") + "&customer_mobile=" + URLEncoder.encode(astr_customer_no, "UTF-8"));

                // log only the endpoint, the query carries credentials
                Log.d("url", url.getPath());
                URLConnection urlConnection = common.post(url);
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                response_msg = reader.readLine();

            } catch (Exception e) {
                // This plain text cannot be parsed as JSON, so onPostExecute lands in its catch
                // branch and shows the text to the user.
                response_msg = "Unable to connect to the server";
            }
            return false;
        }


        @Override
        protected void onPostExecute(Boolean result) {

            try {
                // There are three outcomes. JSON with both message and status shows the message;
                // JSON missing either shows the raw reply; text that is not JSON shows that text.
                // status is read but does not decide the path.
                JSONObject jsonObjectresponse = new JSONObject(response_msg);

                if (jsonObjectresponse.has("message") && jsonObjectresponse.has("status")) {
                    String message = jsonObjectresponse.getString("message");
                    String status = jsonObjectresponse.getString("status");
                    // pd is dismissed in each of the three branches before its dialog appears.
                    pd.dismiss();

                    AlertDialog.Builder builder = new AlertDialog.Builder(Lic_bill_payment.this);
                    builder.setMessage(String.valueOf(message))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    etServiceNo.setText("");
                                    etAmount.setText("");
                                    Intent i = new Intent(Lic_bill_payment.this, Main_navigation_activtiy.class);
                                    startActivity(i);
                                    finish();


                                }
                            });


                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    pd.dismiss();

                    AlertDialog.Builder builder = new AlertDialog.Builder(Lic_bill_payment.this);
                    builder.setMessage(String.valueOf(response_msg))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    etServiceNo.setText("");
                                    etAmount.setText("");
                                    Intent i = new Intent(Lic_bill_payment.this, Main_navigation_activtiy.class);
                                    startActivity(i);
                                    finish();

                                }
                            });


                    AlertDialog alert = builder.create();
                    alert.show();
                }

            } catch (Exception e) {
                // Reached when response_msg is not JSON, including the connection-failure text set
                // in doInBackground.
                pd.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(Lic_bill_payment.this);
                builder.setMessage(String.valueOf(response_msg))
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                etServiceNo.setText("");
                                etAmount.setText("");
                                Intent i = new Intent(Lic_bill_payment.this, Main_navigation_activtiy.class);
                                startActivity(i);
                                finish();

                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }


        }

    }

}
