/*
 * Runs a two-stage electricity bill payment screen. First, the fetch button sends the operator
 * code, service number, customer mobile and an operator-specific extra value to the server's
 * bill-amount endpoint. On a reply that carries a due amount, the screen shows the amount field
 * and a pay button, and the pay button posts the details to the bill-recharge endpoint. Each
 * operator selection puts the screen back in the fetch stage and picks whether the city spinner or
 * the free-text option field supplies the extra value. The background tasks share the activity's
 * progress dialog field and send credentials read from the "Logindetail" preferences in onCreate.
 */
package jl.ls.jupiter.ri.Recharge_type_grid;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.Window;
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

/**
 * Screen state lives in these view fields, which the anonymous listeners and inner tasks read
 * directly when they build requests.
 */
public class Electricity_bill_payment extends AppCompatActivity {
    /**
     * Shared by the tasks: each onPreExecute replaces it with a new dialog, and each onPostExecute
     * dismisses whichever instance is current at that moment.
     */
    ProgressDialog pd;
    Button btnGetBill, btnRecharge;
    ImageView contact, imageButton;
    /**
     * sp_user_id and sp_password are the credentials placed in every request URL. response_msg
     * carries the raw recharge reply, or a failure text, from JSONAsyncTask's background step to
     * its UI step. setbalance does the same job for Balance.
     */
    String sp_user_id, sp_password, user_id, user_pass, pins, setbalance, response_msg;
    EditText etAmount, etServiceNo, etTxnPwd, etCustomerMobile;
    TextView mcode;
    Spinner ddlOperators, ddlCity;
    /**
     * Request code for the contact picker; onActivityResult hands a result to contactPicked only
     * when it carries this code.
     */
    private static final int RESULT_PICK_CONTACT = 65000;
    String dth_vr_number;
    String operator_name_code;
    String recharge_amo;
    EditText etCustomerName, etDueDate,etOption1;

    Boolean fatchbill = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electricity_bill_payment);
        btnRecharge = (Button) findViewById(R.id.btnRecharge);
        btnGetBill = (Button) findViewById(R.id.btnGetBill);
        ddlCity = (Spinner) findViewById(R.id.ddlCity);
        ddlOperators = (Spinner) findViewById(R.id.ddlOperators);
        // This listener reads etAmount and etOption1, which are assigned further down in onCreate.
        // That works because the spinner delivers selection callbacks after onCreate returns.
        ddlOperators.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection returns the screen to the fetch stage: fetch button shown, pay
                // button and amount hidden. The pay button comes back only after a later fetch
                // succeeds.
                fatchbill = true;
                btnGetBill.setVisibility(View.VISIBLE);
                btnRecharge.setVisibility(View.GONE);
                etAmount.setVisibility(View.GONE);
                // Operators are matched by their exact trimmed display text, so spinner entries
                // must spell these names exactly. Torrent Power takes its extra value from the
                // city spinner. MSEDC and JBVNL take it from the option field labelled Division,
                // and Reliance Energy from the same field labelled Cycle Number. All other
                // operators use neither control.
                if(ddlOperators.getSelectedItem().toString().trim().equals("Torrent Power")){
                    ddlCity.setVisibility(View.VISIBLE);
                    etOption1.setVisibility(View.GONE);
                }else if (ddlOperators.getSelectedItem().toString().trim().equals("MSEDC - MAHARASHTRA")
                        |
                        ddlOperators.getSelectedItem().toString().trim().equals("JBVNL-Jharkhand Bijli Vitran Nigam Ltd"))
                {
                    ddlCity.setVisibility(View.GONE);
                    etOption1.setVisibility(View.VISIBLE);
                    etOption1.setHint("Division");
                }
                else if(ddlOperators.getSelectedItem().toString().trim().equals("Reliance Energy")){
                    ddlCity.setVisibility(View.GONE);
                    etOption1.setVisibility(View.VISIBLE);
                    etOption1.setHint("Cycle Number");
                }
                else{
                    etOption1.setVisibility(View.GONE);
                    ddlCity.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        etServiceNo = (EditText) findViewById(R.id.etServiceNo);
        etOption1 = (EditText) findViewById(R.id.etOption1);
        etAmount = (EditText) findViewById(R.id.tvAmount);
        etCustomerMobile = (EditText) findViewById(R.id.etCustomerMobile);

        etTxnPwd = (EditText) findViewById(R.id.etTxnPwd);
        // Numeric and hidden; its current text is still passed as the transaction-password
        // argument of both tasks.
        etTxnPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
        etTxnPwd.setVisibility(View.GONE);
        contact = (ImageView) findViewById(R.id.image1);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCustomerName = (EditText) findViewById(R.id.etCustomerName);
        etDueDate = (EditText) findViewById(R.id.etDueDate);


        etServiceNo.setHint("Enter VR Number");
        etAmount.setHint("Enter Amount");
        mcode = (TextView) findViewById(R.id.mcode);
        // These two values are URL-encoded into every request; a missing key yields an empty
        // string, not null.
        SharedPreferences user_detail = getApplication().getSharedPreferences(
                "Logindetail", MODE_PRIVATE);
        sp_user_id = user_detail.getString("userId", "");
        sp_password = user_detail.getString("password", "");

        // The up arrow enabled here is handled by onOptionsItemSelected, which returns to the main
        // navigation screen.
        final ActionBar abar = getSupportActionBar();
        abar.setTitle("Electricity Recharge");
        abar.setDisplayShowCustomEnabled(true);
        abar.setDisplayHomeAsUpEnabled(true);

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Picking from the phone-number content URI makes the result point at one phone
                // row, so contactPicked can read NUMBER and DISPLAY_NAME from it.
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(i, RESULT_PICK_CONTACT);

            }
        });
        // Same preference file and keys as sp_user_id and sp_password above.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("Logindetail", android.content.Context.MODE_PRIVATE);
        user_id = prefs.getString("userId", "");
        user_pass = prefs.getString("password", "");

        btnGetBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("here", "Step 1");
                // The first failing check sets an error on its field and stops the click. The
                // service number must be longer than 3 characters ("1234" passes, "123" fails),
                // and the mobile must be exactly 10 characters.
                if (etServiceNo.getText().toString().length() <= 3) {
                    etServiceNo.setError("Please Enter Service Number");
                }

                else if(etCustomerMobile.getText().toString().length() != 10)
                {
                    etCustomerMobile.setError("Please Enter Valid Customer Mobile Number");
                }
                else {

                    Log.d("here", "Step 2");
                    // For MSEDC or JBVNL, the division text must be at least 2 trimmed characters
                    // before a fetch is sent.
                    if(ddlOperators.getSelectedItem().toString().trim().equals("MSEDC - MAHARASHTRA")
                            |
                            ddlOperators.getSelectedItem().toString().trim().equals("JBVNL-Jharkhand Bijli Vitran Nigam Ltd"))
                    {
                        Log.d("here", "Step 3");
                        if(etOption1.getText().toString().trim().length() < 2)
                        {
                            etOption1.setError("Please Enter Sub Division");
                        }
                        else
                        {
                            Log.d("here", "Step 4");
                            Log.d("here",etOption1.getText().toString().trim());
                            String str_option1 =  etOption1.getText().toString().trim();
                            // Argument order is mcode, service number, mobile, transaction
                            // password, option1, amount. GetAmount reads them by index, so every
                            // call site must keep this order. common.getMCode turns the spinner's
                            // display name into the operator code.
                            new GetAmount().execute(common.getMCode(ddlOperators.getSelectedItem().toString().trim()),
                                    etServiceNo.getText().toString().trim(),
                                    etCustomerMobile.getText().toString().trim(),
                                    etTxnPwd.getText().toString(),
                                    str_option1,
                                    etAmount.getText().toString().trim());
                            Log.d("fulldata final",etServiceNo.getText().toString() + etAmount.getText().toString() +ddlOperators.getSelectedItem().toString());
                        }
                    }
                    else if(ddlOperators.getSelectedItem().toString().trim().equals("Reliance Energy")){
                        //Reliance Energy
                        if(etOption1.getText().toString().trim().length() < 1)
                        {
                            etOption1.setError("Please Enter Cycle Number");
                        }
                        else
                        {
                            // Reliance Energy accepts any non-empty cycle number.
                            String str_option1 =  etOption1.getText().toString().trim();
                            new GetAmount().execute(common.getMCode(ddlOperators.getSelectedItem().toString().trim()),
                                    etServiceNo.getText().toString().trim(),
                                    etCustomerMobile.getText().toString().trim(),
                                    etTxnPwd.getText().toString(),
                                    str_option1,
                                    etAmount.getText().toString().trim());
                            Log.d("fulldata final",etServiceNo.getText().toString() + etAmount.getText().toString() +ddlOperators.getSelectedItem().toString());
                        }
                    }
                    else if(ddlOperators.getSelectedItem().toString().trim().equals("Torrent Power")){
                        // Torrent Power: the selected city is sent as option1
                        String str_city = ddlCity.getSelectedItem().toString().trim();
                            // The city spinner's item text is sent unchecked as option1.
                            new GetAmount().execute(common.getMCode(ddlOperators.getSelectedItem().toString().trim()),
                                    etServiceNo.getText().toString().trim(),
                                    etCustomerMobile.getText().toString().trim(),
                                    etTxnPwd.getText().toString(),
                                    str_city,
                                    etAmount.getText().toString().trim());
                            Log.d("fulldata final",etServiceNo.getText().toString() + etAmount.getText().toString() +ddlOperators.getSelectedItem().toString());
                    } else {
                        Log.d("here", "Step 6");
                        // Operators without an extra field send an empty option1.
                        new GetAmount().execute(common.getMCode(ddlOperators.getSelectedItem().toString().trim()),
                                etServiceNo.getText().toString().trim(),
                                etCustomerMobile.getText().toString().trim(),
                                etTxnPwd.getText().toString(),
                                "",
                                etAmount.getText().toString().trim());
                        Log.d("fulldata final",etServiceNo.getText().toString() + etAmount.getText().toString() +ddlOperators.getSelectedItem().toString());
                    }
                }
            }

        });
        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the fetch-stage checks, because the fields stay editable after a fetch.
                if (etServiceNo.getText().toString().length() <= 3) {
                    etServiceNo.setError("Please Enter Service Number");
                }
                else if(etCustomerMobile.getText().toString().length() != 10)
                {
                    etCustomerMobile.setError("Please Enter Valid Customer Mobile Number");
                }else if (ddlOperators.getSelectedItem().toString().trim().equals("MSEDC - MAHARASHTRA")
                        |
                        ddlOperators.getSelectedItem().toString().trim().equals("JBVNL-Jharkhand Bijli Vitran Nigam Ltd")) {
                    // At the pay stage, the division must be at least 4 trimmed characters.
                    if(etOption1.getText().toString().trim().length() < 4)
                    {
                        etOption1.setError("Please Enter Sub Division");
                    }
                    else
                    {
                        String str_option1 =  etOption1.getText().toString().trim();
                        // Same argument order as the fetch calls; JSONAsyncTask uses index 4 for
                        // option1 and reads the other values from the views.
                        new JSONAsyncTask().execute(common.getMCode(ddlOperators.getSelectedItem().toString().trim()),
                                etServiceNo.getText().toString().trim(),
                                etCustomerMobile.getText().toString().trim(),
                                etTxnPwd.getText().toString(),
                                str_option1,
                                etAmount.getText().toString().trim());
                        Log.d("fulldata final",etServiceNo.getText().toString() + etAmount.getText().toString() +ddlOperators.getSelectedItem().toString());
                    }

                } else if (ddlOperators.getSelectedItem().toString().trim().equals("Reliance Energy")) {
                    //Reliance Energy
                    if(etOption1.getText().toString().trim().length() < 1)
                    {
                        etOption1.setError("Please Enter Cycle Number");
                    }
                    else
                    {
                        String str_option1 =  etOption1.getText().toString().trim();
                        new JSONAsyncTask().execute(common.getMCode(ddlOperators.getSelectedItem().toString().trim()),
                                etServiceNo.getText().toString().trim(),
                                etCustomerMobile.getText().toString().trim(),
                                etTxnPwd.getText().toString(),
                                str_option1,
                                etAmount.getText().toString().trim());
                        Log.d("fulldata final",etServiceNo.getText().toString() + etAmount.getText().toString() +ddlOperators.getSelectedItem().toString());
                    }

                }
                else if(ddlOperators.getSelectedItem().toString().trim().equals("Torrent Power")){
                    // Torrent Power: the selected city is sent as option1
                    String str_city = ddlCity.getSelectedItem().toString().trim();
                    new JSONAsyncTask().execute(common.getMCode(ddlOperators.getSelectedItem().toString().trim()),
                            etServiceNo.getText().toString().trim(),
                            etCustomerMobile.getText().toString().trim(),
                            etTxnPwd.getText().toString(),
                            str_city,
                            etAmount.getText().toString().trim());
                    Log.d("fulldata final",etServiceNo.getText().toString() + etAmount.getText().toString() +ddlOperators.getSelectedItem().toString());
                }else
                {
                    // Operators other than the three special cases send an empty option1, the same
                    // as at the fetch stage.
                    new JSONAsyncTask().execute(common.getMCode(ddlOperators.getSelectedItem().toString().trim()),
                            etServiceNo.getText().toString().trim(),
                            etCustomerMobile.getText().toString().trim(),
                            etTxnPwd.getText().toString(),
                            "",
                            etAmount.getText().toString().trim());
                    Log.d("fulldata final",etServiceNo.getText().toString() + etAmount.getText().toString() +ddlOperators.getSelectedItem().toString());
                }
            }

        });


    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // check whether the result is ok
        if (resultCode == RESULT_OK) {
            // A successful result with any other request code is ignored.
            switch (reqCode) {
                case RESULT_PICK_CONTACT:
                    contactPicked(data);
                    break;
            }
        } else {
            // Covers the user backing out of the picker as well as real failures; the service
            // number is left unchanged.
            Log.e("MainActivity", "Failed to pick contact");
        }
    }


    /**
     * Query the Uri and read contact details. Handle the picked contact data.
     */
    private void contactPicked(Intent data) {
        // Trace: "+12 3456 789012" becomes "123456789012" (12 digits), which drops two leading
        // digits to give "3456789012". An 11-digit result drops one digit, and after that the
        // 12-digit check no longer matches. Any exception, such as a null URI or an empty cursor,
        // is printed and leaves the field as it was.
        try {

            Cursor cursor = null;
            String phoneNo = null;
            String name = null;

            // getData() method will have the Content Uri of the selected contact
            Uri uri = data.getData();
            //Query the content uri
            cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            // column index of the phone number
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            // column index of the contact name
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            name = cursor.getString(nameIndex);
            phoneNo = cursor.getString(phoneIndex);
            cursor.close();
            phoneNo = phoneNo.replaceAll("[^0-9]", "");
            phoneNo = phoneNo.replace("+", "");
            // strip a leading trunk or country prefix to keep the 10-digit number
            if (phoneNo.length() == 11) {
                phoneNo = phoneNo.substring(1);
            }
            if (phoneNo.length() == 12) {
                phoneNo = phoneNo.substring(2);
            }
            // The picked number fills the service number field, not the customer mobile field.
            etServiceNo.setText(phoneNo);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Back starts the main navigation screen and finishes this one, so this screen is not left
        // on the back stack.
        Intent i = new Intent(Electricity_bill_payment.this, Main_navigation_activtiy.class);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, takes the same route home and reports the event
        // as handled.
        Intent h = new Intent(Electricity_bill_payment.this, Main_navigation_activtiy.class);
        startActivity(h);
        finish();
        return true;
    }
    /*class for add Payment*/
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * These fields copy the six arguments. Only the mcode and option1 copies go into the
         * request URL.
         */
        String astr_mcode = "", astr_serviceno = "", astr_customer_no = "", astr_txnPwd = "",
                astr_option1 = "", astr_amount = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(Electricity_bill_payment.this);
            pd.setMessage("Wait For Recharge...");
            pd.setCancelable(false);
            // Not cancelable, so the user cannot dismiss the dialog while the request is in
            // flight.
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(String... sp) {
            URLConnection url_connection1;
            try {
                Log.d("context", "Do IN Background");

                astr_mcode = sp[0];
                astr_serviceno = sp[1];
                astr_customer_no = sp[2];
                astr_txnPwd = sp[3];
                astr_option1 = sp[4];
                astr_amount = sp[5];


                // Credentials are encoded as UTF-8. The service number, amount, mobile and
                // customer name are read directly from the views and encoded with the
                // single-argument URLEncoder.encode, which uses the platform default charset.
                URL url = new URL(common.getUrl() + "appapi1/doBillrecharge?username="
                        + URLEncoder.encode(sp_user_id, "UTF-8") +
                        "&pwd=" +
                        URLEncoder.encode(sp_password, "UTF-8") +
                        "&mcode=" +
                        astr_mcode +
                        "&serviceno=" +
                        URLEncoder.encode(etServiceNo.getText().toString().trim()) +
                        "&txnpwd=" +
                        "1234" +
                        "&option1=" +
                        URLEncoder.encode(astr_option1) +
                        "&Amount=" +
                        URLEncoder.encode(etAmount.getText().toString().trim()) +
                        "&customer_mobile=" +
                        URLEncoder.encode(etCustomerMobile.getText().toString().trim()) +
                        "&custname=" +
                        URLEncoder.encode(etCustomerName.getText().toString().trim())
                );
                Log.d("url", url.getPath());
                url_connection1 = common.post(url);
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(
                                url_connection1.getInputStream()));

                // Only the first line is read, so the reply is expected to be single-line JSON.
                response_msg = in.readLine();
            } catch (Exception e) {
                // This fixed text is not JSON, so onPostExecute lands in its catch branch and
                // shows the text as the message.
                response_msg = "Unable to connect to the server";
            }
            // The return value is ignored; the outcome travels through response_msg.
            return false;

        }

        @Override
        protected void onPostExecute(Boolean result) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Electricity_bill_payment.this);
            try {
                // Whichever branch runs, the user sees a non-cancelable dialog whose OK clears the
                // service number and amount and returns to the main screen. The server's "message"
                // is shown when both "message" and "status" are present; otherwise the raw reply
                // text is shown.
                JSONObject obj_return = new JSONObject(response_msg);
                if (obj_return.has("message") && obj_return.has("status")) {
                    String msg = obj_return.getString("message");
                    String status = obj_return.getString("status");
                    pd.dismiss();

                    builder.setMessage(msg).setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            etServiceNo.setText("");
                                            etAmount.setText("");
                                            Intent i = new Intent(Electricity_bill_payment.this, Main_navigation_activtiy.class);
                                            startActivity(i);
                                            finish();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    pd.dismiss();
                    builder.setMessage(response_msg).setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            etServiceNo.setText("");
                                            etAmount.setText("");
                                            Intent i = new Intent(Electricity_bill_payment.this, Main_navigation_activtiy.class);
                                            startActivity(i);
                                            finish();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } catch (Exception e) {
                // Reached when response_msg is not a JSON object, including the connection-failure
                // text set in the background step.
                pd.dismiss();
                builder.setMessage(response_msg).setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        etServiceNo.setText("");
                                        etAmount.setText("");
                                        Intent i = new Intent(Electricity_bill_payment.this, Main_navigation_activtiy.class);
                                        startActivity(i);
                                        finish();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }
/*------------------------------------------------------------------------------------*/
/*class for get Amount*/
class GetAmount extends AsyncTask<String, Void, Boolean> {

    /**
     * Stays null until a reply line parses as JSON.
     */
    JSONObject json;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new ProgressDialog(Electricity_bill_payment.this);
        pd.setMessage("Wait For Recharge...");
        pd.setCancelable(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        pd.show();

    }

    @Override
    protected Boolean doInBackground(String... sp) {
        try {
            // Unpacks the arguments in the order the click handlers pass them.
            String  sp_mcode=sp[0],sp_serviceno=sp[1],sp_customer_no=sp[2],sp_txnPwd=sp[3],sp_option1=sp[4],sp_amount=sp[5];
            // Credentials are encoded as UTF-8. The service number, mobile, option1 and
            // transaction password go through the single-argument encode; mcode is appended as
            // common.getMCode returned it.
            URL url = new URL(common.getUrl() + "appapi1/getBillAmount?username="
                    +URLEncoder.encode(sp_user_id, "UTF-8")+
                    "&pwd="+URLEncoder.encode(sp_password, "UTF-8")+
                    "&mcode="+ sp_mcode+
                    "&serviceno="+ URLEncoder.encode(sp_serviceno)+
                    "&customer_mobile="+ URLEncoder.encode(sp_customer_no)+
                    "&option1="+URLEncoder.encode(sp_option1)+
                    "&txnpwd="+URLEncoder.encode(sp_txnPwd)
            );

            Log.d("bill fetch url", url.getPath());

            URLConnection url_connection1 = common.post(url);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            url_connection1.getInputStream()));
            // Only the first line of the reply is parsed into a JSON object.
            String data_from_server1 = in.readLine();
            json = new JSONObject(data_from_server1);
            Log.d("billfetchurl", url.getPath());
            Log.d("response", data_from_server1);

        } catch (Exception e) {
        }
        // The return value is ignored; onPostExecute works only from the json field.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        // Dismissed before any parsing, so the progress dialog goes away even on the paths that
        // show nothing else.
        pd.dismiss();
        try {
            // If the request or parsing failed, json is still null; the resulting exception is
            // caught below and no message is shown. A reply with both keys is handled by status:
            // "0" with particulars moves to the pay stage, "0" without particulars shows the
            // message, and any other status also shows the message.
            if (json.has("message") && json.has("status")) {
                String msg = json.getString("message");
                String status = json.getString("status");
                if (status.equals("0")) {
                    if (json.has("particulars")) {
                        JSONObject obj_particulars = json.getJSONObject("particulars");
                        Log.d("particulars", obj_particulars.toString());
                        // Only a reply whose particulars contain "dueamount" switches the screen
                        // to the pay stage; particulars without it change nothing.
                        if (obj_particulars.has("dueamount")) {
                            btnGetBill.setVisibility(View.GONE);
                            btnRecharge.setVisibility(View.VISIBLE);

                            String DueAmount = obj_particulars.getString("dueamount");
                            Log.d("DueAmount", DueAmount);

                            etAmount.setVisibility(View.VISIBLE);
                            // The due amount prefills the editable amount field, and the pay step
                            // sends whatever that field holds when the pay button is pressed.
                            etAmount.setText(DueAmount);

                            String customername = "";

                            // Customer name and due date are optional in the reply. A missing one
                            // hides its field and clears its text, and the summary dialog then
                            // receives an empty string for it.
                            if (obj_particulars.has("customername")) {
                                customername = obj_particulars.getString("customername");
                                etCustomerName.setVisibility(View.VISIBLE);
                                etCustomerName.setText(customername);
                            } else {
                                etCustomerName.setVisibility(View.GONE);
                                etCustomerName.setText("");
                            }

                            String duedate = "";
                            if (obj_particulars.has("duedate")) {
                                duedate = obj_particulars.getString("duedate");
                                etDueDate.setVisibility(View.VISIBLE);
                                etDueDate.setText(duedate);
                            } else {
                                etDueDate.setVisibility(View.GONE);
                                etDueDate.setText("");
                            }
                            myAlertDialog(customername,DueAmount,duedate);

                        }
                    } else {
                        // Status "0" without particulars shows the server message in a dialog.
                        AlertDialog alertDialog = new AlertDialog.Builder(Electricity_bill_payment.this).create();
                        alertDialog.setTitle("Response Message");
                        alertDialog.setMessage(msg);
                        // The button's label is the message text itself.
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, msg, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                } else {
                    // A non-zero status shows the server message, with the message also used as
                    // the positive button's label.
                    AlertDialog alertDialog = new AlertDialog.Builder(Electricity_bill_payment.this).create();
                    alertDialog.setTitle("Response Message");
                    alertDialog.setMessage(msg);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, msg, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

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
/*-------------------------- my alert dialog --------------------------------------------*/
    private void myAlertDialog(String customerName, String billAmount, String DueDate) {
        final Dialog dialog = new Dialog(Electricity_bill_payment.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_bill_info);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
        Button btnOK = (Button) dialog.findViewById(R.id.btnOK);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tvCustomerName, tvBillAmount, tvDueDate;
        tvCustomerName = (TextView) dialog.findViewById(R.id.tvCustomerNameValue);
        tvBillAmount = (TextView) dialog.findViewById(R.id.tvBillAmount_value);
        tvDueDate = (TextView) dialog.findViewById(R.id.tvDueDate_value);
        tvCustomerName.setText(customerName);
        tvBillAmount.setText(billAmount);
        tvDueDate.setText(DueDate);
        dialog.show();
    }
 /* class for check account balance */
 class Balance extends AsyncTask<String, Void, Boolean> {

     @Override
     protected void onPreExecute() {
         super.onPreExecute();

     }

     @Override
     protected Boolean doInBackground(String... sp) {
         try {
             // Only the credentials are sent to the balance endpoint.
             URL url = new URL(common.getUrl() + "appapi1/balance?username="+URLEncoder.encode(sp_user_id, "UTF-8")+"&pwd="+URLEncoder.encode(sp_password, "UTF-8"));
             URLConnection url_connection1 = common.post(url);
             BufferedReader in = new BufferedReader(
                     new InputStreamReader(
                             url_connection1.getInputStream()));
             String data_from_server1 = in.readLine();
             JSONObject json = new JSONObject(data_from_server1);
             // A missing "Balance" key or any earlier failure is swallowed, leaving setbalance at
             // its previous value (null before the first success). onPostExecute shows whatever
             // value setbalance then holds.
             setbalance = json.getString("Balance");

         } catch (Exception e) {
         }
         return false;
     }

     @Override
     protected void onPostExecute(Boolean result) {
         // A single neutral OK button just dismisses the dialog.
         AlertDialog alertDialog = new AlertDialog.Builder(Electricity_bill_payment.this).create();
         alertDialog.setTitle("Account Balance");
         alertDialog.setMessage(setbalance);
         alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int which) {

                 dialog.dismiss();

             }
         });
         alertDialog.show();
         imageButton.clearAnimation();
     }
 }

}
