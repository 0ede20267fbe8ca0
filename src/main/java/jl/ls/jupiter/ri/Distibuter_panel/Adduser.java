/*
 * Lets a distributor register a new user by business name, mobile number and e-mail. A click on
 * the add button reads the three fields, checks the name and number, and starts adduserinlist.
 * That task sends the fields with the stored credentials to the add_retailer endpoint on a
 * background thread and keeps the reply's message and status in shared fields. onPostExecute reads
 * those fields to show the message, and a status of "0" is the only case whose OK button leaves
 * for Distibutor_main_panel. Up and back both return to that panel and finish this screen.
 */
package jl.ls.jupiter.ri.Distibuter_panel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Adduser extends AppCompatActivity {
    Button adduser;
    ProgressDialog pd;
    EditText businessname, mobilenumber, emailid,address,pincode,pan,pin,aadhar;
    /**
     * The strings ending in 1 hold the values read at click time for the background task, and
     * responce and getstatus carry its outcome to onPostExecute.
     */
    String sp_user_id, sp_password, businessname1, mobilenumber1, emailid1,responce,getstatus,address1,pincode1,pan1,pin1,aadhar1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_user);
        SharedPreferences login_sp = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);
        sp_user_id = login_sp.getString("userId", "");
        sp_password = login_sp.getString("password", "");
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle("Add User");
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        businessname = (EditText) findViewById(R.id.businessname);
        mobilenumber = (EditText) findViewById(R.id.mobilenumber);
        // Only the numeric keyboard is requested here; the length check below still counts the
        // characters as typed.
        mobilenumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        emailid = (EditText) findViewById(R.id.emailid);
        adduser = (Button) findViewById(R.id.adduser);

        adduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessname1 = businessname.getText().toString();
                mobilenumber1 = mobilenumber.getText().toString();
                emailid1 = emailid.getText().toString();

                // Checks run in order and stop at the first failure, so an empty name hides a
                // wrong number until the name is filled; the e-mail is sent without any check.
                if (businessname1.length() == 0) {
                    businessname.setError("Enter Business name");
                } else if (mobilenumber1.length() != 10) {
                    mobilenumber.setError("Enter Mobile Number");
                }
                else {
                    // Each click needs a new task because an AsyncTask can run only once; the
                    // dialog it opens cannot be cancelled, so clicks cannot reach the button while
                    // the task runs.
                    new adduserinlist().execute();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item returns to Distibutor_main_panel and closes this screen.
        Intent main_act = new Intent(getApplicationContext(), Distibutor_main_panel.class);
        startActivityForResult(main_act, 0);
        finish();
        return true;

    }

    @Override
    public void onBackPressed() {
        // Back starts the panel again instead of returning to whatever screen came before, then
        // finishes this one.
        Intent in=new Intent(this, Distibutor_main_panel.class);
        startActivity(in);
        finish();
    }

    class adduserinlist extends AsyncTask<String, Void, Boolean> {

        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Adduser.this);
            pd.setMessage("Adding User...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            // what is shown if the request fails before the reply says otherwise
            responce = "Unable to connect to the server";
            // Reset on each run so a status left from an earlier attempt cannot select the leaving
            // branch.
            getstatus = null;
            try {

                // The one-argument URLEncoder.encode uses the platform default charset; the number
                // is trimmed here, though the ten-character check ran on the untrimmed text.
                String http_url = common.getUrl() + "appapi1/add_retailer?username=" + URLEncoder.encode(sp_user_id) + "&pwd=" + URLEncoder.encode(sp_password) + "&name=" + URLEncoder.encode(businessname1) + "&mobile=" + URLEncoder.encode(mobilenumber1.trim()) + "&email=" + URLEncoder.encode(emailid1);
                Log.d("getuser", common.getUrl() + "appapi1/add_retailer?username=" + sp_user_id);
                URL url = new URL(http_url);
                URLConnection urlConnection = common.post(url);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                // Only the first line is read, so the reply must be a one-line JSON object; an
                // empty reply gives null, the next line throws, and the default message stays.
                String response = bufferedReader.readLine();
                // Keeps the raw line first, so if JSON parsing fails next, the dialog shows the
                // server's text as received rather than the default message.
                responce = response.toString();
                Log.d("responce", responce);
                JSONObject ob = new JSONObject(response);
                // message is read before status, so a reply with a message but no status still
                // shows that message, with getstatus left null.
                responce = ob.getString("message");
                getstatus = ob.getString("status");

            } catch (Exception e) {
            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            pd.dismiss();

            // Putting the literal first copes with a null getstatus; e.g.
            // {"status":"0","message":"..."} takes this branch and its OK leaves the screen, while
            // any other status, or none, keeps the form open for another try.
            if ("0".equals(getstatus)) {
                AlertDialog alertDialog = new AlertDialog.Builder(Adduser.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(responce);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent myintent = new Intent(Adduser.this, Distibutor_main_panel.class);
                        startActivity(myintent);
                        finish();
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(Adduser.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(responce);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }
}
