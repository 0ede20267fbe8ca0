/*
 * Collects a new user's registration details, checks them field by field and submits them to the
 * server's userRegistration endpoint. The save button copies every input into string fields and
 * runs the checks. Only when all checks pass does it start Registerdata. That task shows a
 * blocking progress dialog, sends the values as query parameters on a background thread, and then
 * shows the server's first reply line, or a fixed error text, in a dialog whose OK button returns
 * to App_main_activity.
 */
package jl.ls.jupiter.ri.Other_Detail;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import jl.ls.jupiter.ri.Main_activity.App_main_activity;
import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.common;

public class Register_form extends AppCompatActivity {

    EditText name, number, email, aadhar, address, pincode, city, state;
    Button save;
    String sname, snumber, semail, saadhar, saddress, spincode, scity, sstate, responce;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_form);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Registeration Form");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);


        save = (Button) findViewById(R.id.save);
        name = (EditText) findViewById(R.id.name);

        number = (EditText) findViewById(R.id.mobile);
        number.setInputType(InputType.TYPE_CLASS_NUMBER);

        email = (EditText) findViewById(R.id.email);

        aadhar = (EditText) findViewById(R.id.aadhar);
        aadhar.setInputType(InputType.TYPE_CLASS_NUMBER);

        address = (EditText) findViewById(R.id.address);

        pincode = (EditText) findViewById(R.id.pincode);
        pincode.setInputType(InputType.TYPE_CLASS_NUMBER);

        city = (EditText) findViewById(R.id.city);

        state = (EditText) findViewById(R.id.state);


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are copied into fields here because Registerdata reads them later from
                // its background thread.
                sname = name.getText().toString();
                snumber = number.getText().toString();
                semail = email.getText().toString();
                saadhar = aadhar.getText().toString();
                saddress = address.getText().toString();
                spincode = pincode.getText().toString();
                scity = city.getText().toString();
                sstate = state.getText().toString();

                // Checks run in order and stop at the first failure, so each click marks at most
                // one field. The number, Aadhar and pincode must have exactly 10, 12 and 6
                // characters; for example, a 9-digit mobile number fails the length() < 10 test
                // and gets "Enter Proper Number".
                if (name.length() == 0) {
                    name.setError("Enter Your Name");
                } else if (number.length() > 10 | number.length() < 10) {
                    number.setError("Enter Proper Number");
                } else if (email.length() == 0) {
                    email.setError("Enter Proper Email");
                } else if (aadhar.length() > 12 | aadhar.length() < 12) {
                    aadhar.setError("Enter Aadhar Number");
                } else if (address.length() == 0) {
                    address.setError("Enter Address");
                } else if (pincode.length() > 6 | pincode.length() < 6) {
                    pincode.setError("Enter Pincode");
                } else if (city.length() == 0) {
                    city.setError("Enter City Name");
                } else if (state.length() == 0) {
                    state.setError("Enter State Name");
                } else {
                    // Echoes the entered name before the request starts.
                    Toast.makeText(getApplicationContext(), sname, Toast.LENGTH_LONG).show();
                    new Registerdata().execute();

                }

            }
        });
    }

    /**
     * Any menu item, including Up, opens App_main_activity and closes this form, discarding
     * whatever was typed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent(getApplicationContext(), App_main_activity.class);
        startActivityForResult(intent, 0);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(Register_form.this, App_main_activity.class);
        startActivity(i);
        finish();
    }

    class Registerdata extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            // pd is created here and dismissed in onPostExecute, both on the UI thread; because it
            // is not cancelable, it stays up until the request finishes.
            pd = new ProgressDialog(Register_form.this);
            pd.setMessage("Wait For Submit...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {

                // Each value goes through the single-argument URLEncoder.encode, which uses the
                // platform's default charset.
                String UrlStr = common.getUrl() + "appapi1/userRegistration?Name=" + URLEncoder.encode(sname) + "&MobileNo=" + URLEncoder.encode(snumber)
                        + "&Email=" + URLEncoder.encode(semail) + "&Aadhar=" + URLEncoder.encode(saadhar)
                        + "&Address=" + URLEncoder.encode(saddress) + "&pincode=" + URLEncoder.encode(spincode) + "&city=" + URLEncoder.encode(scity) + "&state=" + URLEncoder.encode(sstate);


                // the endpoint only: the form's personal data stays out of the log
                Log.d("register", common.getUrl() + "appapi1/userRegistration");
                URL url = new URL(UrlStr);
                URLConnection connection = common.post(url);
                BufferedReader bir = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // readLine returns null on an empty body; line.toString() then throws, and the
                // catch replaces the reply with the fixed connection message, just as it does for
                // network errors.
                String line = bir.readLine();
                responce = line.toString();
            } catch (Exception e)
            {
                responce = "Unable to connect to the server";

            }
            // The Boolean is always false and onPostExecute does not read it; the outcome travels
            // in responce.
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            // Shows the server text as-is. OK always returns to App_main_activity and finishes the
            // form, whether or not registration worked.
            AlertDialog alertDialog = new AlertDialog.Builder(Register_form.this).create();
            alertDialog.setTitle("massage");
            alertDialog.setMessage(responce);
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent=new Intent(Register_form.this,App_main_activity.class);
                            startActivity(intent);
                            finish();
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();

            // The progress dialog is dismissed only after the result dialog is shown, so the form
            // stays covered until the message appears.
            pd.dismiss();
        }
    }
}
