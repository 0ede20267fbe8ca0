/*
 * Runs the postpaid bill payment screen: it reuses the DTH recharge layout, hides the unused
 * divider lines and PIN field, and lets the user choose an operator from a spinner and type a
 * number or pick one from contacts. Choosing an operator writes its two-letter code into the mcode
 * text view, and the recharge button later reads that code back, so the code sent is whatever the
 * last selection set. The recharge button starts JSONAsyncTask, which sends the login details
 * stored under Logindetail, together with the form values, to the recharge endpoint. It then shows
 * the first line of the server's reply in a dialog. Confirming that dialog, pressing back or
 * choosing a menu item each return to Main_navigation_activtiy and finish this screen.
 */
package jl.ls.jupiter.ri.Recharge_type_grid;

import android.app.Activity;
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

import org.json.JSONObject;

public class Postpaid_recharge_n extends AppCompatActivity {
    /**
     * Credentials loaded from the Logindetail preferences in onCreate; Balance builds its request
     * from these two.
     */
    String sp_user_id,sp_password;
    Spinner ddlOperator;
    TextView mcode;
    String operator_name_code;
    EditText recharge_amount, postpaid_number,pin;
    Button rechage;
    /**
     * Labels and icons are paired by index, so both arrays must keep the same length and order;
     * the spinner position indexes operator_name directly.
     */
    String[] operator_name = {"Aircel Post.", "Airtel Post.","BSNL Post.", "Docomo Post.","Idea Post.", "Jio Post.","Reliance Post.", "Vodafone Post."};
    int[] operator_image = {R.drawable.aircel, R.drawable.airtel, R.drawable.bsnl1, R.drawable.docomo, R.drawable.idea,R.drawable.jio, R.drawable.reliance, R.drawable.vodafone};
    /**
     * Request code for the contact picker; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int RESULT_PICK_CONTACT = 65000;
    ProgressDialog pd;
    /**
     * Set by Balance from the "Balance" field of the server's JSON reply; it keeps its previous
     * value if that request fails.
     */
    String setbalance;
    /**
     * Copied from the form when recharge is pressed; user_id and user_pass come from the same
     * preferences as sp_user_id and sp_password.
     */
    String user_id, user_pass,postpaid_no, recharge_amo, pins;
    ImageView contact, imageButton;
    /**
     * Written by JSONAsyncTask on its background thread and read in onPostExecute on the UI
     * thread.
     */
    String response_msg;
    View line1, line2, line3,line5,line6;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dth_recharge);

        line1 = (View) findViewById(R.id.line1);
        line2 = (View) findViewById(R.id.line2);
        line3 = (View) findViewById(R.id.line3);
        line5 = (View) findViewById(R.id.line5);
        line6 = (View) findViewById(R.id.line6);
        // The layout is shared with another screen, so its divider lines are hidden here.
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        line5.setVisibility(View.GONE);
        line6.setVisibility(View.GONE);

        rechage = (Button) findViewById(R.id.recharge);
        ddlOperator = (Spinner) findViewById(R.id.operatorspinner);
        postpaid_number = (EditText) findViewById(R.id.ddd);
        recharge_amount = (EditText) findViewById(R.id.etAmount);
        contact = (ImageView) findViewById(R.id.image1);
        postpaid_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        recharge_amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        pin = (EditText) findViewById(R.id.tpass);
        pin.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The PIN field is hidden, yet its text is still read and sent as txnpwd.
        pin.setVisibility(View.GONE);

        postpaid_number.setHint("Enter Postpaid Number");
        recharge_amount.setHint("Enter Amount");


        // The adapter draws each spinner row from the icon and label at the same index.
        Custom_adapter_for_spinner custom_adapter_for_spinner = new Custom_adapter_for_spinner(getApplicationContext(), operator_image, operator_name);

        ddlOperator.setAdapter(custom_adapter_for_spinner);
        mcode = (TextView) findViewById(R.id.mcode);

        // Login details saved under Logindetail supply the balance request credentials.
        SharedPreferences sharedPreferences = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        sp_user_id = sharedPreferences.getString("userId", "");
        sp_password = sharedPreferences.getString("password", "");

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle("Postpaid Bill");
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);

        contact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens a picker limited to phone-number rows; the chosen row's URI comes back
                // through onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, RESULT_PICK_CONTACT);
            }
        });
        ddlOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getApplicationContext(), operator_name[position], Toast.LENGTH_LONG).show();
                // Each label maps to a fixed code; for example, position 1, "Airtel Post.", sets
                // mcode to PA.
                if (operator_name[position] == "Airtel Post.") {
                    mcode.setText("PA");
                } else if (operator_name[position] == "Idea Post.") {
                    mcode.setText("PI");
                } else if (operator_name[position] == "Vodafone Post.") {
                    mcode.setText("PV");
                } else if (operator_name[position] == "Aircel Post.") {
                    mcode.setText("PC");
                } else if (operator_name[position] == "Docomo Post.") {
                    mcode.setText("PD");
                } else if (operator_name[position] == "BSNL Post.") {
                    mcode.setText("PB");
                } else if (operator_name[position] == "Reliance Post.") {
                    mcode.setText("PR");
                } else if (operator_name[position] == "Jio Post.") {
                    mcode.setText("PJ");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The same preferences are read again to fill the credentials that the recharge request
        // uses.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        user_id = sp.getString("userId", "");
        user_pass = sp.getString("password", "");


        rechage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are flagged whenever either one is empty, so a filled field can also
                // show an error; nothing is sent until both hold text.
                if (postpaid_number.length() == 0 || recharge_amount.length() == 0) {
                    postpaid_number.setError("Please Enter Number");
                    recharge_amount.setError("Please Enter Amount");
                } else {
                    postpaid_no = postpaid_number.getText().toString();
                    recharge_amo = recharge_amount.getText().toString();
                    operator_name_code = mcode.getText().toString();
                    pins = pin.getText().toString();
                    // The argument order must match the params indexes in doInBackground: operator
                    // code, amount, number, user id, password, PIN.
                    new JSONAsyncTask().execute(operator_name_code, recharge_amo, postpaid_no, user_id, user_pass, pins);

                    Log.d("fulldata", postpaid_no + recharge_amo + operator_name_code);

                }
            }
        });


    }
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Cancelled or failed picks are only logged, and the number field keeps its current text.
        if (resultCode == Activity.RESULT_OK) {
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
     * Reads the number from the picked contact row, keeps only its digits, trims a country or
     * trunk prefix by length, and puts the result into the number field.
     */
    private void contactPicked(Intent data) {
        try {
            Uri uri = data.getData();
            String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};

            // The query uses a null projection and returns all columns; the projection array only
            // supplies the column names looked up below.
            Cursor cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();

            int column = cursor.getColumnIndex(projection[0]);
            int column1 = cursor.getColumnIndex(projection[1]);
            // The display name is read but not used.
            cursor.getString(column1);
            String PhoneNumber = cursor.getString(column);
            cursor.close();

            // Everything except digits is dropped; for example, "+91 98765-43210" becomes
            // "919876543210".
            PhoneNumber = PhoneNumber.replaceAll("[^0-9]", "");

            PhoneNumber = PhoneNumber.replace("+", "");

            // An 11-digit number loses its first digit and a 12-digit one loses its first two, so
            // "09876543210" and "919876543210" both become "9876543210"; other lengths are kept as
            // they are.
            if (PhoneNumber.length() == 11) {

                PhoneNumber = PhoneNumber.substring(1);
            }
            if (PhoneNumber.length() == 12) {

                PhoneNumber = PhoneNumber.substring(2);
            }

            postpaid_number.setText(PhoneNumber);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Back does not return to the previous screen on the stack; it opens the main navigation
     * screen and closes this one.
     */
    public void onBackPressed(){
        Intent i = new Intent(this, Main_navigation_activtiy.class);
        startActivity(i);
        finish();
    }
    /**
     * Every menu item, including the up arrow, does the same as back.
     */
    public boolean onOptionsItemSelected(MenuItem item){
        Intent i = new Intent(this, Main_navigation_activtiy.class);
        startActivity(i);
        finish();
        return true;
    }
    /**
     * Sends the recharge request off the UI thread, shows a progress dialog while it runs, and
     * then shows the server's reply.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog cannot be cancelled, so the user waits until onPostExecute
            // dismisses it.
            pd = new ProgressDialog(Postpaid_recharge_n.this);
            pd.setMessage("Wait For Recharge...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();


        }


        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String operator_code = params[0];
                String amount = params[1];
                String postpaid_no = params[2];
                String user_id = params[3];
                String user_pass = params[4];
                String pins = params[5];



                // Every value is URL-encoded and placed in the query string of the recharge
                // endpoint under common.getUrl().
                URL url = new URL(common.getUrl()+"appapi1/recharge?username=" + URLEncoder.encode(user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(user_pass, "UTF-8") + "&operatorcode=" + URLEncoder.encode(operator_code, "UTF-8") + "&number=" + URLEncoder.encode(postpaid_no, "UTF-8") + "&amount=" + URLEncoder.encode(amount, "UTF-8") + "&txnpwd=" + URLEncoder.encode(pins, "UTF-8") );
                URLConnection urlConnection = common.post(url);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                // Only the first line of the reply is read; an empty reply gives null, and the
                // dialog then shows no message.
                line = bufferedReader.readLine();
                bufferedReader.close();
                response_msg = line;

            } catch (Exception e) {
                // Any failure, from URL building to reading, replaces the message with this fixed
                // text.
                response_msg = "Unable to connect to the server";
            }
            // This always returns false; onPostExecute does not look at the flag.
            return false;
        }

        protected void onPostExecute(Boolean result) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Postpaid_recharge_n.this);
            // The reply dialog cannot be dismissed without pressing OK, and OK clears both fields
            // and returns to the main navigation screen.
            builder.setMessage(response_msg)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            postpaid_number.setText("");
                            recharge_amount.setText("");
                            Intent ij = new Intent(Postpaid_recharge_n.this, Main_navigation_activtiy.class);
                            startActivity(ij);
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            // The progress dialog is dismissed only after the reply dialog is shown.
            pd.dismiss();
        }
    }

    /**
     * Fetches the account balance with the stored credentials, parses the first reply line as
     * JSON, and shows the "Balance" value in a dialog. Exceptions are swallowed, so on failure the
     * dialog shows the earlier value of setbalance.
     */
    class Balance extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Boolean doInBackground(String... params) {
            try {
                URL url = new URL(common.getUrl()+"appapi1/balance?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8"));
                URLConnection urlConnection = common.post(url);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                JSONObject jsonObject;
                line = bufferedReader.readLine();
                // The whole first line must be one JSON object containing a "Balance" key;
                // otherwise the catch leaves setbalance unchanged.
                jsonObject = new JSONObject(line);
                setbalance = jsonObject.getString("Balance");
            } catch (Exception e) {

            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(Postpaid_recharge_n.this).create();
            alertDialog.setTitle("Account Balance");
            alertDialog.setMessage(setbalance);

            alertDialog.setButton(android.app.AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();


                        }

                    });
            alertDialog.show();


            imageButton.clearAnimation();

        }
    }

}
