/*
 * Screen where the user types a number to search recharge transactions. On Search, a non-empty
 * entry goes to Recharge_transaction with the extras "searchnumber" and "transaction" set to
 * "snumber", and this screen finishes. onCreate also loads the saved user id and password from the
 * "Logindetail" preferences. The Balance task uses these to request the account balance and show
 * it in a dialog. Both the action bar and the back key return to Main_navigation_activtiy.
 */
package jl.ls.jupiter.ri.Recharge_Report;

import android.app.AlertDialog;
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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Search_number extends AppCompatActivity {
    EditText searchnumber;
    Button Search;
    String search_number;
    String sp_user_id, sp_password, setbalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_number);

        searchnumber = (EditText) findViewById(R.id.todate);
        Search = (Button) findViewById(R.id.Search);

        // The number input type brings up a digit keyboard.
        searchnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        Search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                search_number = searchnumber.getText().toString();
                // Only an empty entry is rejected; the text is passed on as typed, without
                // trimming.
                if (search_number.length() == 0) {
                    searchnumber.setError("Please Enter Number");
                } else {
                    Intent i=new Intent(Search_number.this,Recharge_transaction.class);
                    i.putExtra("searchnumber", search_number);
                    i.putExtra("transaction","snumber");
                    startActivity(i);
                    // Finishing here takes this screen off the back stack, so going back from the
                    // results does not return to it.
                    finish();


                }
            }
        });
        SharedPreferences sp1 = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);
        // Missing preferences fall back to empty strings, which are then sent as blank
        // credentials.
        sp_user_id = sp1.getString("userId", "");
        sp_password = sp1.getString("password", "");
        ActionBar abar = getSupportActionBar();
        abar.setTitle("Search Number");

        abar.setDisplayShowCustomEnabled(true);
        abar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Runs the balance request off the main thread and shows the result on it; onPostExecute does
     * not look at the value doInBackground returns.
     */
    class Balance extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {

                // Credentials are URL-encoded as UTF-8 so characters such as & or spaces keep
                // their place in the query string.
                String url1 = common.getUrl()+"appapi1/balance?username="+URLEncoder.encode(sp_user_id, "UTF-8")+"&pwd="+URLEncoder.encode(sp_password, "UTF-8");
                URL url=new URL(url1);
                URLConnection connection = common.post(url);
                BufferedReader rd = new BufferedReader(new
                        InputStreamReader(connection.getInputStream()));
                String json_string = rd.readLine();
                JSONObject res = new JSONObject(json_string);
                setbalance = res.getString("Balance");
            }
            catch (Exception e){

            }
            // Any failure leaves setbalance unchanged, so the dialog shows the earlier balance, or
            // no text if none was ever fetched.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            AlertDialog alertDialog = new AlertDialog.Builder(Search_number.this).create();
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
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, the home-up arrow included, opens the main navigation screen and closes
        // this one.
        startActivityForResult(new Intent(getApplicationContext(), Main_navigation_activtiy.class), 0);
        finish();
        return true;
    }
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Search_number.this, Main_navigation_activtiy.class));
        finish();
    }
}
