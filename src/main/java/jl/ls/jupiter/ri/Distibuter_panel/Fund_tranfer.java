/*
 * Lets the logged-in distributor send funds from a chosen wallet to another user ID and see that
 * user's details first. onCreate reads the stored login from the "Logindetail" preferences; every
 * request sends those values as username and pwd. Once the user-ID field holds text, a focus
 * change runs Getagentdetail, which fills or hides the user-info and two wallet sections. Submit
 * validates the ID and amount, then runs Fundtransfer, which posts the transfer and shows the
 * server's reply before returning to Distibutor_main_panel. The tasks exchange results through the
 * activity's String fields: doInBackground writes them and onPostExecute reads them.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Fund_tranfer extends AppCompatActivity {

    Button btnSubmit;
    EditText etUserID,etAmount,etRemark,etTxnPwd;
    Spinner ddlwallettype;
    LinearLayout linearlayout_userinfo,linearlayout_wallet1,linearlayout_wallet2;
    TextView mobilenumber,username,balance,balance1,tvBalance1,tvBalance2,tvUsername;
    ImageView imageButton;
    Button getuserdetail, userlist;

    /**
     * Each task's onPreExecute assigns a new dialog here and its onPostExecute dismisses it, so
     * the dialog last assigned is the one closed.
     */
    ProgressDialog pd;

/**
 * Written on the background thread and read in onPostExecute: error and massage hold the lookup
 * outcome, agentname, agentbalance and balance2 the looked-up user, fundmassage the transfer
 * reply, and setbalance the balance result.
 */
String spinner_selected_value_w,userid1,setbalance,remark1,tpass1,error,massage,agentname,agentbalance,balance2,fundmassage,amount1;
    /**
     * Both are the empty string when the preference keys were never stored.
     */
    String sp_user_id,sp_password;

String parameter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_tranfer);
        SharedPreferences sp = getApplication().getSharedPreferences("Logindetail",MODE_PRIVATE);
        sp_user_id=sp.getString("userId","");
        sp_password=sp.getString("password","");
        linearlayout_userinfo = (LinearLayout) findViewById(R.id.linearlayout_userinfo);
        linearlayout_wallet1 = (LinearLayout) findViewById(R.id.linearlayout_wallet1);
        linearlayout_wallet2 = (LinearLayout) findViewById(R.id.linearlayout_wallet2);

        tvUsername = (TextView) findViewById(R.id.tvUsername);
        tvBalance1 = (TextView) findViewById(R.id.tvBalance1);
        tvBalance2 = (TextView) findViewById(R.id.tvBalance2);


        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        etAmount = (EditText) findViewById(R.id.etAmount);
        // A plain number class without the decimal flag, so the keyboard offers whole numbers such
        // as 250 rather than 250.50.
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);//number only visible
        etRemark = (EditText) findViewById(R.id.etRemark);
        ddlwallettype = (Spinner) findViewById(R.id.ddlwallettype);
        etTxnPwd = (EditText) findViewById(R.id.etTxnPwd);
        etUserID = (EditText) findViewById(R.id.etUserID);

        // hasFocus is not checked, so both gaining and losing focus start a lookup when the field
        // is non-empty.
        etUserID.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (etUserID.getText().toString().trim().length() == 0) {
                    etUserID.setError("Please Enter ID");

                } else {

                    // look up the entered user's name and balances
                    new Getagentdetail().execute();
                }

            }
        });

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Fund Transfer");

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // A caller can prefill the target ID through the "passuser" extra.
        if (getIntent().getExtras() != null) {


            parameter = getIntent().getStringExtra("passuser");
            etUserID.setText(parameter);
        } else {

            // No extra found
            new Fund_tranfer();
        }

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checks run in order: a blank ID first, then a blank or negative amount. Zero
                    // passes, because "0" parses to 0.0, which is not below 0.
                    if (etUserID.getText().toString().trim().equals("")) {

                        etUserID.setError("Please Enter UserId");

                    } else if (etAmount.getText().toString().trim().length() == 0
                            || Double.parseDouble(etAmount.getText().toString().trim()) < 0) {

                        etAmount.setError("Please Enter Amount");

                    } else {
                        // The task reads the ID, amount, remark, password and wallet type straight
                        // from the views when it builds its request.
                        new Fundtransfer().execute();
                    }
                }

            });
    }

    // when back botton is pressed then go for previous activity
    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        // Any menu item, including the Up arrow, opens the main panel with request code 0 and
        // closes this screen.
        Intent i = new Intent(getApplicationContext(),Distibutor_main_panel.class);
        startActivityForResult(i, 0);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {//hardware

        // The hardware back key goes to the main panel the same way, so this screen is not left on
        // the back stack.
        Intent i = new Intent(this, Distibutor_main_panel.class);
        startActivity(i);
        finish();
    }

    class Getagentdetail extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Fund_tranfer.this);
            pd.setMessage("Wait For Detail ...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // what is shown if the lookup fails before the reply says otherwise
            error="1";
            massage="Unable to connect to the server";
            // If anything fails (connection, an empty reply, or a missing key), the catch ignores
            // it. Fields assigned before the failure keep their new values, and the rest keep
            // their previous ones.
            try {

                // Every value is URL-encoded, so an ID containing spaces or '&' cannot split the
                // query.
                String strUrl = common.getUrl()+"appapi1/fund_transfer/getBName?username="+URLEncoder.encode(sp_user_id, "UTF-8")+"&pwd="+URLEncoder.encode(sp_password, "UTF-8")+"&otheruserid="+URLEncoder.encode(etUserID.getText().toString().trim(), "UTF-8");

                URL url = new URL(strUrl);
                URLConnection connection = common.post(url);
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));
                // Only the first line is parsed, so the reply must be a single-line JSON object.
                String line = in.readLine();

                JSONObject jObject = new JSONObject(line);

                // If "Error" is present but a later key is missing, error keeps the server's value
                // while the remaining fields keep older values.
                error=jObject.getString("Error");
                massage=jObject.getString("Message");
                agentname=jObject.getString("BusinessName");
                agentbalance=jObject.getString("Balance");
                balance2=jObject.getString("Balance2");


            }
            catch (Exception e) {
            }

            // The Boolean result is never used; onPostExecute decides from error alone.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            pd.dismiss();

            // "1" means failure: the three sections are hidden and massage is shown. Any other
            // value shows the name and both balances.
            if (error.equals("1")) {

                linearlayout_userinfo.setVisibility(View.GONE);
                linearlayout_wallet1.setVisibility(View.GONE);
                linearlayout_wallet2.setVisibility(View.GONE);

                AlertDialog alertDialog = new AlertDialog.Builder(Fund_tranfer.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(massage);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                alertDialog.show();
            }

            else {
                linearlayout_userinfo.setVisibility(View.VISIBLE);
                linearlayout_wallet1.setVisibility(View.VISIBLE);
                linearlayout_wallet2.setVisibility(View.VISIBLE);


                tvUsername.setText(agentname);
                tvBalance1.setText(agentbalance);
                tvBalance2.setText(balance2);

            }
        }
    }

// Task for getting values of edittexts and spinner and send datas to sever
    class Fundtransfer extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Fund_tranfer.this);
            pd.setMessage("Wait For ...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {

                // The wallet type sent is the text of the spinner's selected item. The remark uses
                // the one-argument encode, while the other values are encoded as UTF-8.
                String strUrl = common.getUrl()+"appapi1/fund_transfer/addBalance?username="+URLEncoder.encode(sp_user_id, "UTF-8")+"&pwd="+URLEncoder.encode(sp_password, "UTF-8")+"&OthersId="+URLEncoder.encode(etUserID.getText().toString().trim(), "UTF-8")+"&"+"amount="+URLEncoder.encode(etAmount.getText().toString().trim(), "UTF-8")+"&remark="+ URLEncoder.encode(etRemark.getText().toString().trim())+"&txnpwd="+URLEncoder.encode(etTxnPwd.getText().toString().trim(), "UTF-8")+"&type="+URLEncoder.encode(ddlwallettype.getSelectedItem().toString().trim(), "UTF-8");

                URL url = new URL(strUrl);
                URLConnection connection = common.post(url);
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));
                String line = in.readLine();


                // The server's first line is shown as is. If the reply is empty, readLine gives
                // null, toString throws, and the catch sets the connection message instead.
                fundmassage=line.toString();


            }
            catch (Exception e) {
                fundmassage="Unable to connect to the server";
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            pd.dismiss();

            AlertDialog alertDialog = new AlertDialog.Builder(Fund_tranfer.this).create();
            alertDialog.setTitle("Alert");
            alertDialog.setMessage(fundmassage);
            // Pressing OK always returns to the main panel, whether the transfer succeeded or not.
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(Fund_tranfer.this, Distibutor_main_panel.class);
                            startActivity(i);
                            finish();

                            dialog.dismiss();
                        }
                    });


            alertDialog.show();

            }
    }

// Task for getting balance of the logged-in user... append parameters and send to sever and get response back

    class Balance extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Fetches the logged-in user's own balance. On failure setbalance keeps its previous
         * value, which is null before any successful fetch.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            try {

                String strUrl = common.getUrl()+"appapi1/balance?username="+URLEncoder.encode(sp_user_id, "UTF-8")+"&pwd="+URLEncoder.encode(sp_password, "UTF-8");

                URL url = new URL(strUrl);
                URLConnection connection = common.post(url);
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));
                String line = in.readLine();


                JSONObject jObject = new JSONObject(line);

                setbalance=jObject.getString("Balance");


            }
            catch (Exception e) {
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // Shows setbalance as a dialog, with no progress dialog before it.
            AlertDialog alertDialog = new AlertDialog.Builder(Fund_tranfer.this).create();
            alertDialog.setTitle("Account Balance");
            alertDialog.setMessage(setbalance);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });


            alertDialog.show();
        }
    }

}
