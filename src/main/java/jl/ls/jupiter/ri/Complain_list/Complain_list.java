/*
 * Lets the user file a complaint against a recharge. The screen prefills the recharge id from the
 * intent and reads the stored login from shared preferences. The Complain button sends id, remark
 * and credentials to the server in a background task. That task keeps the server's first response
 * line in a field, and onPostExecute shows it in a dialog whose OK button opens the main
 * navigation screen and closes this one. The "Complain" extra, held in frommoney, decides where
 * back and the home button lead and is passed on to the complaint list screen.
 */
package jl.ls.jupiter.ri.Complain_list;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_Report.Bill_transaction;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Complain_list extends AppCompatActivity {
     EditText rechargeid,rechargeremark;
     TextView balance;
     String idnumber,remark,response,sp_password,sp_user_id,setbalance,frommoney,complainid;
     ProgressDialog pd;
     Animation rotation = null;
     Button complain,allcomplain;
     ImageView imageButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complain_list);
        rechargeid = (EditText) findViewById(R.id.enterrechargeid);
        rechargeremark = (EditText) findViewById(R.id.remarkid);

        complain = (Button) findViewById(R.id.Complain);

        allcomplain = (Button) findViewById(R.id.complainlist);

        // The listener reads frommoney only when clicked, after onCreate has filled it further
        // down, so registering it first is fine.
        allcomplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Complain_list.this, Complain_list_main.class);
                intent.putExtra("Complain", frommoney);
                startActivity(intent);
            }
        });
        // getString falls back to "" below, so with no stored login the request goes out with an
        // empty username and password rather than failing here.
        SharedPreferences sharedpreferences = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
       Intent intent = getIntent();
        complainid = intent.getStringExtra("complainid");
        frommoney = intent.getStringExtra("Complain");
        // A missing "complainid" extra gives null, which leaves the id field empty for the user to
        // type.
        rechargeid.setText(complainid);

        sp_user_id =  sharedpreferences.getString("userId", "");
        sp_password =  sharedpreferences.getString("password", "");

        // The activity theme has to supply an action bar, since getSupportActionBar returns null
        // otherwise and the title call would throw.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Recharge Complain");
        actionBar.setDisplayShowCustomEnabled(true);
        // The Up arrow this enables arrives in onOptionsItemSelected like any menu item.
        actionBar.setDisplayHomeAsUpEnabled(true);

        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values go into fields because the background task reads them from there, not
                // from execute arguments.
                idnumber = rechargeid.getText().toString();
                remark = rechargeremark.getText().toString();
                // Both texts must be non-empty; a single space passes. If either is empty, both
                // fields get an error mark, for example id "123" with no remark.
                if (idnumber.length() != 0 && remark.length() != 0) {
                    new Complain().execute();
                } else {
                    rechargeid.setError("please enter Id");
                    rechargeremark.setError("please Enter Remark");
                }

            }
        });




    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker. The
     * progress dialog cannot be cancelled, so the screen waits for a response or a failure.
     */
    class Complain extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Complain_list.this);
            pd.setMessage("Wait For ...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }
        @Override
        protected Boolean doInBackground(String... args) {

            try {
                // Each value is URL-encoded into the query, and common.post then moves that query
                // into the POST body.
                String newURL = common.getUrl() + "appapi1/complain?username="+ URLEncoder.encode(sp_user_id, "UTF-8") + "&password=" +URLEncoder.encode(sp_password, "UTF-8") + "&recharge_id=" +URLEncoder.encode(idnumber, "UTF-8")+ "&remark=" +URLEncoder.encode(remark);
                // the password is left out of the log
                Log.d("getuser",common.getUrl() + "appapi1/complain?username="+ sp_user_id + "&recharge_id=" +idnumber);
                URL url = new URL(newURL);
                URLConnection conn = common.post(url);
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Only the first line is read. An empty body makes readLine return null, so
                // toString throws and the catch sets the connection message.
                String line = rd.readLine();
                response = line.toString();
            } catch (Exception e) {
                // Any failure lands here: a bad URL, an I/O error, or an HTTP error status, on
                // which getInputStream throws.
                response = "Unable to connect to the server";
            }

            // The Boolean result carries nothing; the message reaches onPostExecute through the
            // response field, written on the worker before onPostExecute runs.
            return false;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // The progress dialog is dismissed before the alert appears, so the two never show
            // together.
            pd.dismiss();
            AlertDialog alertDialog = new AlertDialog.Builder(Complain_list.this).create();
            alertDialog.setTitle("Alert");
            alertDialog.setMessage(response);
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // OK leads to the main navigation screen whatever the server answered,
                            // and finish removes this screen from the back stack.
                            Intent intenttransaction = new Intent(Complain_list.this,Main_navigation_activtiy.class);
                            startActivity(intenttransaction);
                            finish();
                            dialog.dismiss();
                        }
                    });

            alertDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Callers must pass the "Complain" extra, since equals is called on it directly. "money"
        // returns to the transaction report with "navimain", and "Complain" returns to main
        // navigation.
        if ( frommoney.equals("money")){
            Intent i = new Intent(getApplicationContext(), Bill_transaction.class);
            i.putExtra("transaction", "navimain");
            startActivityForResult(i, 0);
            finish();
        }
        if (frommoney.equals("Complain")){
            Intent i = new Intent(getApplicationContext(),Main_navigation_activtiy.class);
            startActivityForResult(i, 0);
            finish();
        }

        // Returning true consumes every menu item, not only the Up arrow.
        return true;
    }
    @Override
    public void onBackPressed() {
        // Back mirrors the menu handler. With any other extra value neither branch runs and super
        // is not called, so back does nothing.
        if ( frommoney.equals("money")){
            Intent i = new Intent(getApplicationContext(), Bill_transaction.class);
            i.putExtra("transaction", "navimain");
            startActivityForResult(i, 0);
            finish();
        }
        if (frommoney.equals("Complain")){
            Intent i = new Intent(getApplicationContext(),Main_navigation_activtiy.class);
            startActivityForResult(i, 0);
            finish();
        }
    }

    /**
     * Fetches the account balance in the background and shows it in a dialog, with no progress
     * indicator.
     */
    class Balance extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... args) {

            try {
                // The password goes in a "pwd" parameter here, unlike "password" in the complaint
                // request.
                String newURL = common.getUrl() + "appapi1/balance?username="+ URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" +URLEncoder.encode(sp_password, "UTF-8");
                URL url = new URL(newURL);
                URLConnection conn = common.post(url);
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = rd.readLine();
                // Expects a one-line JSON object with a string "Balance", for example
                // {"Balance":"250.00"} giving "250.00". On any failure setbalance keeps its
                // previous value, null at first.
                JSONObject jsonobjectresp = new JSONObject(line);
                setbalance = jsonobjectresp.getString("Balance");

            } catch (Exception e) {
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            AlertDialog alertDialog = new AlertDialog.Builder(Complain_list.this).create();
            alertDialog.setTitle("Account Balance");
            // The dialog shows whatever setbalance holds, so a failed request still opens it.
            alertDialog.setMessage(setbalance);
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }




}
