/*
 * Lets the user submit a payment request to the server, then returns to the panel chosen by the
 * caller. onCreate reads stored login credentials, fills two spinners with fixed choices and sets
 * up the submit button. The click handler copies the form into string fields. The Send_request
 * task then reads those fields on its background thread to build a query URL. The server's
 * one-line reply, or a fixed error text on any failure, appears in a dialog. Its OK button, like
 * the up and back actions, opens the agent or distributor screen depending on the "payment" extra,
 * then finishes this activity.
 */
package jl.ls.jupiter.ri.Payment_Request_main;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jl.ls.jupiter.ri.Distibuter_panel.Distibutor_main_panel;
import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

public class Payment_request extends AppCompatActivity {
    Button addfund;
    EditText txnid,amount,remark,tpass;
    ImageView imageButton;
    Spinner banktype,wallettype;
    /**
     * Form values are copied into these fields on the UI thread before the task starts, so the
     * background thread reads the values as they were at the click; message carries the result
     * text from doInBackground to onPostExecute.
     */
    String sp_user_id,sp_password,from,swallettype,setbalance,samount,stxnid,sremark,sbanktype,message,stpass;
    ProgressDialog pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_request);
        // Credentials default to empty strings when nothing was stored under these keys; both are
        // sent with every request.
        SharedPreferences logindetail = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        sp_user_id = logindetail.getString("userId","");
        sp_password = logindetail.getString("password","");
// set toolbar
        ActionBar abar = getSupportActionBar();
        abar.setTitle("Payment Request");
        abar.setDisplayShowCustomEnabled(true);
        abar.setDisplayHomeAsUpEnabled(true);

        banktype = (Spinner) findViewById(R.id.spinner);
        txnid = (EditText) findViewById(R.id.txnid);
        amount = (EditText) findViewById(R.id.enteramount);
        remark = (EditText) findViewById(R.id.remark);
        tpass = (EditText) findViewById(R.id.tpass);
        addfund = (Button) findViewById(R.id.addpayment);
        // The "payment" extra picks the return screen: exactly "agent" goes to the agent
        // navigation, any other value to the distributor panel. Navigation calls from.equals, so
        // the starting intent must carry this extra.
        from = getIntent().getStringExtra("payment");
        // The selected label itself is sent as banktype, so the server has to recognise these
        // exact texts; list order only sets display order.
        List<String> listbanktype = new ArrayList<String>();
        listbanktype.add("CREDIT");
        listbanktype.add("Saraswat CASH");
        listbanktype.add("Saraswat NET");
        listbanktype.add("Saraswat TO Saraswat");
        listbanktype.add("Saraswat IMPS");
        listbanktype.add("");
        listbanktype.add("BOI CASH");
        listbanktype.add("BOI NET");
        listbanktype.add("BOI TO BOI");
        listbanktype.add("BOI IMPS");
        listbanktype.add("");
        listbanktype.add("ICICI CASH");
        listbanktype.add("ICICI NET");
        listbanktype.add("ICICI TO ICICI");
        listbanktype.add("ICICI IMPS");
        listbanktype.add("");
        listbanktype.add("SBI CASH");
        listbanktype.add("SBI NET");
        listbanktype.add("SBI TO SBI");
        listbanktype.add("SBI IMPS");
        ArrayAdapter<String> bankadapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listbanktype);
        bankadapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        banktype.setAdapter(bankadapter);

        wallettype = (Spinner) findViewById(R.id.wallettype);
        // The chosen label, Recharge or DMR, is sent as wallet_type.
        List<String> listWallettype= new ArrayList<String>();
        listWallettype.add("Recharge");
        listWallettype.add("DMR");
        ArrayAdapter<String> walletadapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listWallettype);
        walletadapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wallettype.setAdapter(walletadapter);

        addfund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stxnid=txnid.getText().toString();
                samount=amount.getText().toString();
                 sremark=remark.getText().toString();
                 sbanktype=banktype.getSelectedItem().toString();
                 swallettype = wallettype.getSelectedItem().toString();
                 stpass=tpass.getText().toString();
                // All four text inputs must be non-empty, so the remark is required too;
                // whitespace counts as content, so a single space passes.
                if(txnid.length()!=0 && amount.length()!=0 && remark.length()!=0 && stpass.length()!=0)
                {
                    new Send_request().execute();
                }
                else {
                    amount.setError("Enter Amount");
                    remark.setError("Enter Remark");
                    tpass.setError("Enter pin");

                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation starts the panel the user came from and finishes this screen, rather than
        // popping the back stack.
        if(from.equals("agent")){
            Intent in = new Intent(getApplicationContext(), Main_navigation_activtiy.class);
            startActivityForResult(in, 0);
            finish();
        }
        else {
            Intent in = new Intent(getApplicationContext(), Distibutor_main_panel.class);
            startActivityForResult(in, 0);
            finish();
        }
        return true;
    }

    /**
     * Back follows the same rule as up navigation, so both lead to the same panel.
     */
    public void onBackPressed()
    {
        if(from.equals("agent")){
            Intent in = new Intent(getApplicationContext(), Main_navigation_activtiy.class);
            startActivityForResult(in, 0);
            finish();
        }
        else {
            Intent in = new Intent(getApplicationContext(), Distibutor_main_panel.class);
            startActivityForResult(in, 0);
            finish();
        }
    }
    /**
     * Runs the submission off the UI thread; the Boolean result is not used, and all outcome text
     * travels through the message field.
     */
    class Send_request extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(Payment_request.this);
            pd.setMessage("Wait For Request...");
            // A non-cancellable dialog blocks further clicks on the form until onPostExecute
            // dismisses it.
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
            super.onPreExecute();
        }
        @Override
        protected Boolean doInBackground(String... params) {
            try {

                // Every form value and both credentials go into the query string URL-encoded;
                // username, password and wallet type use UTF-8 explicitly, the others the platform
                // default charset.
                String payment = common.getUrl()+"appapi1/payment_request?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8") + "&banktype=" + URLEncoder.encode(sbanktype) + "&amount=" + URLEncoder.encode(samount) + "&txnid=" +URLEncoder.encode(stxnid)+ "&remark=" + URLEncoder.encode(sremark) + "&wallet_type=" + URLEncoder.encode(swallettype, "UTF-8") + "&txnpwd=" + URLEncoder.encode(stpass);
                URL url = new URL(payment);
                URLConnection conn = common.post(url);
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        (conn.getInputStream())));
                // the server answers with a single line
                String response = reader.readLine();
                // If the server closes the stream without sending a line, readLine returns null
                // and toString throws, so the catch below turns an empty reply into the connection
                // error text.
                message=response.toString();

            }
            catch (Exception e) {
                // Any failure, from building the URL to reading the reply, is reported with this
                // one fixed text, and the result dialog still appears.
                message = "Unable to connect to the server";
            }
            return false;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // The progress dialog is dismissed before the alert is built, so it never stays over
            // the result.
            pd.dismiss();
             AlertDialog alertDialog = new AlertDialog.Builder(Payment_request.this).create();
            alertDialog.setTitle("Payment Request");
            alertDialog.setMessage(message);
            // Pressing OK leaves the form even after a failed request, and the typed values are
            // discarded with the finished activity.
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if(from.equals("agent")){
                                Intent in = new Intent(getApplicationContext(), Main_navigation_activtiy.class);
                                startActivityForResult(in, 0);
                                finish();
                            }
                            else {
                                Intent in = new Intent(getApplicationContext(), Distibutor_main_panel.class);
                                startActivityForResult(in, 0);
                                finish();
                            }
                        }
                    });
            alertDialog.show();
        }
    }

}
