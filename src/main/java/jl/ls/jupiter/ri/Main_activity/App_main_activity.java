/*
 * Checks that both fields are filled when Login is tapped, then runs the Login task, which sends
 * the encoded id and password off the main thread and parses a one-line JSON reply. The activity's
 * fields carry state between the steps: the click handler sets userid1 and password1 before the
 * task starts, doInBackground sets name, balances and usertype, and onPostExecute reads them back
 * on the main thread. A failure shows a message and stays on this screen.
 */
package jl.ls.jupiter.ri.Main_activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import jl.ls.jupiter.ri.Distibuter_panel.Distibutor_main_panel;
import jl.ls.jupiter.ri.Other_Detail.Register_form;
import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

// Login screen: the launcher. Saves the login in prefs "Logindetail" and opens the panel of the user's type.
public class App_main_activity extends AppCompatActivity {
    EditText userid, password;
    Button login, register;
    /**
     * Written by the click handler and by doInBackground, and read by onPostExecute; execute is
     * called last in onClick, so the task always sees both inputs set.
     */
    String userid1, password1, responce, error, name, balance, balance2, usertype;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_main_activity);
        getSupportActionBar().setTitle("Login");
        userid = (EditText) findViewById(R.id.userid);
        password = (EditText) findViewById(R.id.password);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        login = (Button) findViewById(R.id.login);
        register = (Button) findViewById(R.id.register);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userid1 = userid.getText().toString();
                password1 = password.getText().toString();
                // An empty field gets an inline error and no request is sent; a field holding only
                // spaces still has a length above zero and passes.
                if (userid1.length() == 0) {
                    userid.setError("Please enter User Id");
                } else if (password1.length() == 0) {
                    password.setError("Please enter Password");
                } else {
                    // A new task is created for each click because an AsyncTask instance can
                    // execute only once.
                    new Login().execute();
                }
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(App_main_activity.this, Register_form.class));
                finish();
            }
        });
    }

    class Login extends AsyncTask<String, Void, Boolean> {

        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(App_main_activity.this);
            pd.setMessage("Wait For Login...");
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                // URLEncoder escapes reserved characters, so a password such as a&b+c is sent as
                // a%26b%2Bc and cannot split into extra query parameters.
                String http_login = common.getUrl() + "appapi1/login?username=" + URLEncoder.encode(userid1, "UTF-8")
                        + "&pwd=" + URLEncoder.encode(password1, "UTF-8");
                // The log line carries the raw user id only; the password is left out.
                Log.d("login", common.getUrl() + "appapi1/login?username=" + userid1);
                URL url = new URL(http_login);
                URLConnection urlConnection = common.post(url);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                // Only the first line of the reply is read, so the JSON must sit on one line; an
                // empty or non-JSON body throws and ends in the catch below.
                JSONObject ob1 = new JSONObject(bufferedReader.readLine());
                error = ob1.getString("Error");
                responce = ob1.getString("Message");
                // Only the string "0" means success; any other code returns false, with the
                // server's Message already in responce for the alert.
                if (error.equals("0")) {
                    name = ob1.getString("Name");
                    balance = ob1.getString("Balance");
                    balance2 = ob1.getString("Balance2");
                    usertype = ob1.getString("UserType");
                    return true;
                }
            } catch (Exception e) {
                // Any exception replaces responce with this text, including a missing Name or
                // Balance after Message was already read.
                responce = "Unable to connect to the server";
            }
            return false;
        }

        protected void onPostExecute(Boolean loggedIn) {
            pd.dismiss();
            // On failure nothing is written to the preferences, so the last saved login stays as
            // it was.
            if (!loggedIn) {
                AlertDialog alertDialog = new AlertDialog.Builder(App_main_activity.this).create();
                alertDialog.setTitle("Login");
                alertDialog.setMessage(responce);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return;
            }
            SharedPreferences.Editor editor = getSharedPreferences("Logindetail", MODE_PRIVATE).edit();
            editor.putString("userId", userid1);
            editor.putString("password", password1);
            editor.putString("agent_name", name);
            editor.putString("balance", balance);
            editor.putString("balance2", balance2);
            editor.putString("usertype", usertype);
            // commit writes synchronously, so the next screen can read these values as soon as it
            // starts.
            editor.commit();
            // The match is exact and case-sensitive; every other user type opens the recharge
            // navigation screen.
            if (usertype.equals("Distributor")) {
                startActivity(new Intent(App_main_activity.this, Distibutor_main_panel.class));
            } else {
                startActivity(new Intent(App_main_activity.this, Main_navigation_activtiy.class));
            }
            finish();
        }
    }
}
