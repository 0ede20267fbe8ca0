/*
 * Fetches the signed-in user's complaint list from the server and shows it in a scrolling list.
 * onCreate loads the stored user id and password from the "Logindetail" preferences and starts
 * AsyncFetch. AsyncFetch sends them as encoded query parameters and reads the reply on a
 * background thread. Back on the UI thread, it turns each element of the reply's "data" array into
 * a Complain_get_set handed to Complain_adapter. The Balance inner class uses the same credentials
 * to fetch an account balance and show it in a dialog.
 */
package jl.ls.jupiter.ri.Complain_list;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Complain_list_main extends AppCompatActivity {
    private RecyclerView mRVComplain;
    private Complain_adapter mAdapter;
    String sp_user_id, sp_password;
    public static final int CONNECTION_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    TextView balance;
    ImageView imageButton;
    Animation rotation;
    String setbalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complain_userlist);
        // Both values fall back to an empty string when nothing was saved, and the requests below
        // send them as they are, so a user who never signed in still triggers a request.
        SharedPreferences login_sp = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);
        sp_user_id = login_sp.getString("userId", "");
        sp_password = login_sp.getString("password", "");
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle("Complain list");
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        // The fetch starts once each time the activity is created, and the list is built only when
        // its result arrives, so until then the RecyclerView has no adapter.
        new AsyncFetch().execute();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, not only the up arrow, lands here, and each one replaces this screen
        // with Complain_list and returns true to mark the event handled.
        Intent intent = new Intent(getApplicationContext(), Complain_list.class);
        // Passes on the "Complain" extra this screen was started with, null if there was none, so
        // Complain_list receives the same value.
        intent.putExtra("Complain", getIntent().getStringExtra("Complain"));
        startActivityForResult(intent, 0);
        finish();

        return true;

    }


    private class AsyncFetch extends AsyncTask<String, String, String> {
        /**
         * Created with the task, so each AsyncFetch owns its own dialog; it cannot be cancelled,
         * which blocks the screen until onPostExecute dismisses it.
         */
        ProgressDialog pdLoading = new ProgressDialog(Complain_list_main.this);
        HttpURLConnection conn;
        URL url = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("\tLoading...");
            pdLoading.setCancelable(false);
            pdLoading.show();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // URLEncoder escapes the credentials, e.g. a password a&b becomes a%26b, so they
                // cannot split into extra query parameters.
                String u = common.getUrl() + "appapi1/complain/getcomplainList?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&password=" + URLEncoder.encode(sp_password, "UTF-8");
                Log.d("userlistdata", common.getUrl() + "appapi1/complain/getcomplainList?username=" + sp_user_id);
                url = new URL(u);

                // common.post supplies the connection, and it is cast to HttpURLConnection so the
                // status code can be read.
                conn = (HttpURLConnection) common.post(url);
                int response_code = conn.getResponseCode();
                // Any status other than 200 skips reading the body and falls through to the
                // empty-string return.
                if (response_code == HttpURLConnection.HTTP_OK) {
                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder result = new StringBuilder();
                    String line;

                    // Lines are joined with no separator, which JSON does not need, so a
                    // multi-line reply still parses as one object.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    Log.d("resp", result.toString());
                    return result.toString();
                }

            } catch (Exception e) {
                // Any failure, from encoding to the network, is logged here and also ends in the
                // empty-string return.
                Log.d("loadmoreerror", e.getMessage());
            }

            // The empty string is the only failure signal, and onPostExecute treats it like any
            // other reply that does not parse.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            pdLoading.dismiss();
            List<Complain_get_set> data = new ArrayList<>();
            Log.d("result", result);
            pdLoading.dismiss();

            try {
                // An empty or non-JSON result throws JSONException here, which lands in the catch
                // below and shows the exception text in a toast.
                JSONObject complain_data = new JSONObject(result);
                JSONArray data_array = complain_data.getJSONArray("data");
                // Each field is read with getString, which throws when a key is missing, so one
                // incomplete element discards the whole list rather than one row.
                for (int i = 0; i < data_array.length(); i++) {
                    JSONObject complain_json = data_array.getJSONObject(i);
                    Complain_get_set complain = new Complain_get_set();
                    complain.id = complain_json.getString("id");
                    complain.operator = complain_json.getString("operator");
                    complain.mobile = complain_json.getString("mobile");
                    complain.amount = complain_json.getString("amount");
                    complain.recstatus = complain_json.getString("recstatus");
                    complain.operator_id = complain_json.getString("operator_id");
                    complain.recDate = complain_json.getString("recDate");
                    complain.complain_id = complain_json.getString("complain_id");
                    complain.remark = complain_json.getString("remark");
                    complain.complain_date = complain_json.getString("complain_date");
                    complain.solv_date = complain_json.getString("solv_date");
                    complain.response_message = complain_json.getString("response_message");

                    data.add(complain);
                }
                // The view is looked up and the adapter attached only after every element parsed;
                // an empty data array still yields an adapter, just with no rows.
                mRVComplain = (RecyclerView) findViewById(R.id.complain_recycle);
                mAdapter = new Complain_adapter(Complain_list_main.this, data);
                mRVComplain.setAdapter(mAdapter);
                mRVComplain.setLayoutManager(new LinearLayoutManager(Complain_list_main.this));

            } catch (JSONException e) {
                Log.d("error", e.getMessage());
                Toast.makeText(Complain_list_main.this, e.toString(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Reads the account balance with the same stored credentials and shows it in a dialog titled
     * "DistiButor Balance".
     */
    class Balance extends AsyncTask<String, Void, Boolean> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                // The balance endpoint takes the password as pwd, not as password like the list
                // request.
                String balanceUrl = common.getUrl() + "appapi1/balance?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8");
                URL url = new URL(balanceUrl);
                URLConnection urlConnection = common.post(url);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                // Only the first line of the reply is read, so the JSON object must fit on one
                // line.
                String response = bufferedReader.readLine();
                JSONObject balance_json = new JSONObject(response);
                // Any exception leaves setbalance at its previous value, null on first use, and
                // the dialog then shows that.
                setbalance = balance_json.getString("Balance");
            } catch (Exception e) {
            }
            // The Boolean result is always false, and onPostExecute does not read it.
            return false;

        }


        protected void onPostExecute(Boolean result) {

            // Runs on the UI thread after doInBackground, so it can build and show the dialog
            // directly.
            AlertDialog alertDialog = new AlertDialog.Builder(Complain_list_main.this).create();
            // Setting Dialog Title
            alertDialog.setTitle("DistiButor Balance");
            // Setting Dialog Message
            alertDialog.setMessage(setbalance);

            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });

            // Showing Alert Message
            alertDialog.show();


        }

    }

}
