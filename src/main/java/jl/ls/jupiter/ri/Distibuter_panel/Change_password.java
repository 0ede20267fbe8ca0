/*
 * Lets the signed-in user change their password and then returns them to one of two home screens.
 * The intent extra "changepassword" decides the destination: "Achange" leads to
 * Main_navigation_activtiy and any other value to Distibutor_main_panel, for the up button, back
 * and the dialog alike. A click checks both fields and starts password_change, which sends the
 * stored credentials with the old and new passwords. The task keeps the server's message in
 * responce and shows it in a dialog. When that message is the success text, the new password
 * replaces the stored one so later requests keep authenticating.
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
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Change_password extends AppCompatActivity {
    EditText oldpass, newpass;
    Button changepass;
    ImageView imageButton;
    /**
     * responce carries the background task's outcome to onPostExecute, while oldpass1 and newpass1
     * hold the field values captured at the click.
     */
    String oldpass1, newpass1, sp_user_id, sp_password, responce, setbalance, type, changepassdataintent;
    ProgressDialog pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        oldpass = (EditText) findViewById(R.id.enteroldpass);
        newpass = (EditText) findViewById(R.id.entrnewpass);
        // The password variation masks the typed characters in both fields.
        oldpass.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newpass.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
        changepass = (Button) findViewById(R.id.changepass);
        // The listener is set before the preferences are read below, but a click can only arrive
        // after onCreate returns, when sp_user_id and sp_password are filled.
        changepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldpass1 = oldpass.getText().toString();
                newpass1 = newpass.getText().toString();
                // Either field being empty marks both with an error, even the one that was filled.
                if (oldpass1.length() == 0 || newpass1.length() == 0) {
                    oldpass.setError("Please enter old pass");
                    newpass.setError("Please enter new pass");

                } else {
                    new password_change().execute();
                }
            }
        });
        Intent intent = getIntent();
        changepassdataintent = intent.getStringExtra("changepassword");
        SharedPreferences login_sp = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);
        sp_user_id = login_sp.getString("userId", "");
        sp_password = login_sp.getString("password", "");
        type = login_sp.getString("usertype", "");
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle("Change Password");
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Same test as onBackPressed and the dialog's OK button, so all three exits lead to the
        // same screen.
        if (changepassdataintent.equals("Achange")) {
            Intent main_act = new Intent(getApplicationContext(), Main_navigation_activtiy.class);
            startActivityForResult(main_act, 0);
            finish();
        } else {
            Intent main_act = new Intent(getApplicationContext(), Distibutor_main_panel.class);
            startActivityForResult(main_act, 0);
            finish();
        }

        return true;

    }

    @Override
    public void onBackPressed() {
        if (changepassdataintent.equals("Achange")) {
            Intent in = new Intent(this, Main_navigation_activtiy.class);
            startActivity(in);
            finish();
        } else {
            Intent in = new Intent(this, Distibutor_main_panel.class);
            startActivity(in);
            finish();
        }
    }

    class password_change extends AsyncTask<String, Void, Boolean> {

        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Change_password.this);
            pd.setMessage("Wait For change Password...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            try {

                // All four values go through URLEncoder with UTF-8, so an & or a space in a
                // password stays inside its own parameter; pwd carries the stored password and
                // oldpwd the typed one.
                String http_url = common.getUrl() + "appapi1/change_password?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8") + "&oldpwd=" + URLEncoder.encode(oldpass1, "UTF-8") + "&newpwd=" + URLEncoder.encode(newpass1, "UTF-8");
                Log.d("getuser", common.getUrl() + "appapi1/change_password?username=" + sp_user_id);
                URL url = new URL(http_url);
                URLConnection urlConnection = common.post(url);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                // Only the first line is read, so the reply must be a one-line JSON object.
                String response = bufferedReader.readLine();

                JSONObject ob1 = new JSONObject(response);
                // This endpoint's key is Message with a capital M; if it is missing, getString
                // throws and the catch below replaces responce with the connection message.
                responce = ob1.getString("Message");
                Log.d("responce", responce);

            } catch (Exception e) {
                // Any failure, whether the network, an empty reply or a parse error, ends with
                // this text, which is not the success text, so the stored password stays
                // unchanged.
                responce = "Unable to connect to the server";
            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            pd.dismiss();
            // The dialog is shown for every outcome, and saving the password and choosing the next
            // screen happen only when OK is pressed.
            AlertDialog alertDialog = new AlertDialog.Builder(Change_password.this).create();
            alertDialog.setTitle("Alert");
            alertDialog.setMessage(responce);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // the reply carries no status: only the server's success message means the new password holds
                    if ("Password changed successfully".equals(responce)) {
                        // commit writes synchronously, so newpass1, the value just sent to the
                        // server, is stored before the next screen starts and reads the
                        // preferences.
                        SharedPreferences.Editor editor = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE).edit();
                        editor.putString("password", newpass1);
                        editor.commit();
                    }
                    if (changepassdataintent.equals("Achange")) {
                        Intent myintent = new Intent(Change_password.this, Main_navigation_activtiy.class);
                        startActivity(myintent);
                        finish();
                    } else {
                        Intent myintent = new Intent(Change_password.this, Distibutor_main_panel.class);
                        startActivity(myintent);
                        finish();
                    }
                    dialog.dismiss();

                }
            });
            alertDialog.show();
        }
    }

    /**
     * Reads the account balance with the stored credentials and shows it in a dialog titled
     * "Account Balance".
     */
    class Balance extends AsyncTask<String, Void, Boolean> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                String balance = common.getUrl() + "appapi1/balance?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8");
                URL url = new URL(balance);
                URLConnection urlConnection = common.post(url);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                // Only the first line of the reply is read, so the JSON object must fit on one
                // line.
                String response = bufferedReader.readLine();
                JSONObject balance_json = new JSONObject(response);
                // Any exception leaves setbalance at its previous value, null the first time, and
                // the dialog shows that instead of a balance.
                setbalance = balance_json.getString("Balance");
            } catch (Exception e) {
            }
            // Always false, and onPostExecute ignores the value.
            return false;

        }


        protected void onPostExecute(Boolean result) {

            AlertDialog alertDialog = new AlertDialog.Builder(Change_password.this).create();
            // Setting Dialog Title
            alertDialog.setTitle("Account Balance");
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
