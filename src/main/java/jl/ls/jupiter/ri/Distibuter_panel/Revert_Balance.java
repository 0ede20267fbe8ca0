/*
 * Lets a logged-in distributor take balance back from another user in two server round trips. The
 * stored login id and password are read once in onCreate and sent with each request.
 * Getagentdetail looks up the typed id and reveals the amount, remark and send controls unless the
 * reply's Error is "1". Revertbalance then posts the id from that lookup with the amount and
 * remark, shows the reply, and returns to Distibutor_main_panel. The tasks pass results to the
 * activity only through its fields, and both reuse the pd field for their progress dialog.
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
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Revert_Balance extends AppCompatActivity {
    /**
     * sp_user_id and sp_password come from preferences and go into each request; userid1 is the id
     * captured on the last Get detail click, and Revertbalance sends that value, not whatever the
     * id field holds now.
     */
    String sp_user_id, sp_password,userid1;
    EditText userid,amount,remark;
    /**
     * Results written by the background tasks and read in their onPostExecute; amount1 and remark1
     * are captured on the send click before Revertbalance starts.
     */
    String error,massage,agentname,agentbalance,setbalance,amount1,remark1,fundmassage;
    TextView username,balance;
    Button getuserdetail,sendmoney;
    ProgressDialog pd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revertbalance_disti);
        // Missing keys read as empty strings, so requests still go out, with empty credentials,
        // rather than stopping here.
        SharedPreferences sp = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);     // create object of the share preference
        String sp_agent_name = sp.getString("agent_name", "");
        String sp_balance = sp.getString("balance", "");
        sp_user_id = sp.getString("userId", "");
        sp_password = sp.getString("password", "");


        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Revert Balance");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        userid = (EditText) findViewById(R.id.userid);
        getuserdetail = (Button) findViewById(R.id.getdetail);
        sendmoney = (Button) findViewById(R.id.sendmoney);
        // Amount, remark and send stay hidden until a lookup succeeds, and an invisible button
        // takes no clicks, so a revert can only start after Getagentdetail has run for userid1.
        sendmoney.setVisibility(View.INVISIBLE);

        username = (TextView) findViewById(R.id.usernameadd);
        balance = (TextView) findViewById(R.id.addbalance);
        amount= (EditText) findViewById(R.id.addamount);
        // A plain number input class accepts digits only, so the amount sent is a whole-number
        // string such as "500".
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        remark=(EditText) findViewById(R.id.remarkid);
        amount.setVisibility(View.INVISIBLE);
        remark.setVisibility(View.INVISIBLE);

        getuserdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userid1 = userid.getText().toString();
                // Only an empty id is rejected here; any other text goes to the server as typed.
                if (userid1.length() == 0) {
                    userid.setError("Please Enter ID");
                }
                else {
                    new Getagentdetail().execute();
                }
            }
        });

        sendmoney.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                amount1 = amount.getText().toString();
                remark1 = remark.getText().toString();
                // Either field being empty flags both fields, so a filled amount with an empty
                // remark still shows the amount error.
                if (amount1.length() == 0 || remark1.length() == 0) {
                    amount.setError("Please Enter Amount");
                    remark.setError("Please Enter remark");
                }
                else {
                    new Revertbalance().execute();
                }
            }
        });

    }



    /**
     * Every menu item, not only the Up arrow enabled in onCreate, goes back to
     * Distibutor_main_panel and closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //open the distributor panel from the seperate new activtiy and get the result afterword
        startActivityForResult(new Intent(getApplicationContext(), Distibutor_main_panel.class), 0);
        // Finishing removes this screen from the back stack, so Back from the panel does not
        // return here.
        finish();
        return true;



    }

    @Override
    public void onBackPressed() {
        // Back behaves like Up: the panel is opened fresh and this screen is finished.
        Intent intent = new Intent(Revert_Balance.this, Distibutor_main_panel.class);
        startActivity(intent);
        finish();
    }

    //AsnyScTask to get the user balance from the  sever

    class Balance extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override

        protected Boolean doInBackground(String... values) {
            try {

                String address1 = common.getUrl() + "appapi1/balance?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8");
                URL address = new URL(address1);
                URLConnection connection = common.post(address);


                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));

                String json1 = reader.readLine();


                JSONObject jsonObject = new JSONObject(json1);

                setbalance= jsonObject.getString("Balance");



            } catch (Exception e) {
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean value) {
            AlertDialog alertDialog = new AlertDialog.Builder(Revert_Balance.this).create();
            alertDialog.setTitle("DistiButor Balance");
            // If the request or parsing fails, setbalance keeps its previous value, null before
            // any success, and the dialog shows that.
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

    //AsnyScTask to get the detail of the entered user from the  sever

    class Getagentdetail extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is made on each run and stored in the shared pd field, which
            // onPostExecute dismisses; setCancelable(false) keeps it on screen while the request
            // runs.
            pd = new ProgressDialog(Revert_Balance.this);
            pd.setMessage("Wait For ...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);        // pd style show
            pd.show();

        }

        @Override

        protected Boolean doInBackground(String... values) {
            // what is shown if the lookup fails before the reply says otherwise
            error = "1";
            massage = "Unable to connect to the server";
            try {

                String address1 = common.getUrl() + "appapi1/fund_transfer/getBName?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8") + "&otheruserid=" + URLEncoder.encode(userid1, "UTF-8");
                URL address = new URL(address1);
                URLConnection connection = common.post(address);


                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));

                // Only the first line of the reply is parsed; if the stream ends at once, readLine
                // gives null, the JSONObject constructor throws, and the preset error and message
                // stay.
                String json1 = reader.readLine();


                JSONObject jsonObject = new JSONObject(json1);

                // Fields are read in order, so a reply missing BusinessName or Balance still
                // leaves Error and Message as the server sent them.
                error = jsonObject.getString("Error");
                massage = jsonObject.getString("Message");
                agentname = jsonObject.getString("BusinessName");
                agentbalance = jsonObject.getString("Balance");


            } catch (Exception e) {
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean value) {
            pd.dismiss();
            // The check is a string match on "1"; any other value, such as "0" or an empty string,
            // counts as success and reveals the send controls.
            if (error.equals("1")) {
                amount.setVisibility(View.INVISIBLE);
                remark.setVisibility(View.INVISIBLE);
                sendmoney.setVisibility(View.INVISIBLE);
                AlertDialog alertDialog = new AlertDialog.Builder(Revert_Balance.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(massage);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else {
                amount.setVisibility(View.VISIBLE);
                remark.setVisibility(View.VISIBLE);
                sendmoney.setVisibility(View.VISIBLE);

            }
            // These run on both branches, so after a failed lookup the labels show whatever
            // agentname and agentbalance last held.
            username.setText(agentname);
            balance.setText(agentbalance);


        }

    }
    //AsnyScTask to revert the amount from the agent on the server

    class Revertbalance extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Revert_Balance.this);
            pd.setMessage("Wait For ...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);        // pd style show
            pd.show();


        }

        @Override

        protected Boolean doInBackground(String... values) {
            try {

                // Each value is URL-encoded as UTF-8, so spaces or an ampersand in the remark stay
                // inside the remark parameter instead of splitting the query.
                String address1 = common.getUrl() + "appapi1/fund_transfer/revertBalance?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8") + "&OthersId=" + URLEncoder.encode(userid1, "UTF-8") + "&amount=" + URLEncoder.encode(amount1, "UTF-8") + "&remark=" + URLEncoder.encode(remark1, "UTF-8");

                URL address = new URL(address1);
                URLConnection connection = common.post(address);


                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));

                String json1 = reader.readLine();

                // The raw first line is shown as-is, without JSON parsing; if readLine returns
                // null, toString throws and the catch below supplies the connection message.
                fundmassage = json1.toString();


            } catch (Exception e) {
                fundmassage = "Unable to connect to the server";
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean value) {
            pd.dismiss();
            AlertDialog alertDialog = new AlertDialog.Builder(Revert_Balance.this).create();
            alertDialog.setTitle("Alert");
            alertDialog.setMessage(fundmassage);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // OK returns to the panel whether the revert succeeded or failed, so
                            // another attempt starts again from the main panel.
                            Intent intent=new Intent(Revert_Balance.this,Distibutor_main_panel.class);
                            startActivity(intent);
                            finish();

                            dialog.dismiss();
                        }
                    });
            alertDialog.show();

        }
    }
}
