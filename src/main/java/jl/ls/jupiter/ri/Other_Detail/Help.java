/*
 * Shows a help and support screen and sends the user to one of two home screens when they leave
 * it. onCreate stores the login credentials from the "Logindetail" preferences and the "help"
 * intent extra. The extra alone picks the destination for both the menu and the back button. The
 * inner Balance task sends those credentials to the balance endpoint in the background and shows
 * the returned "Balance" value in a dialog.
 */
package jl.ls.jupiter.ri.Other_Detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import jl.ls.jupiter.ri.Distibuter_panel.Distibutor_main_panel;
import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Help extends AppCompatActivity {
    ImageView imageButton;
    String sp_user_id,sp_password,setbalance;
    String help;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        SharedPreferences logindetail= getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        sp_user_id = logindetail.getString("userId", "");
        sp_password = logindetail.getString("password", "");
        // Compared with "Ahelp" by both navigation methods below.
        help=getIntent().getStringExtra("help");

        ActionBar actionBar=getSupportActionBar();
        actionBar.setTitle("help & Support");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);


    }

    /**
     * Any menu item, Up included, leads away from this screen: "Ahelp" opens
     * Main_navigation_activtiy, every other value opens Distibutor_main_panel, and this screen is
     * finished.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(help.equals("Ahelp"))
        {
            Intent in=new Intent(Help.this,Main_navigation_activtiy.class);
            startActivity(in);
            finish();
            return true;
        }
        else
        {
            Intent i=new Intent(Help.this,Distibutor_main_panel.class);
            startActivity(i);
            finish();
            return true;
        }
    }

    /**
     * Mirrors the menu routing so that back and Up reach the same screen.
     */
    @Override
    public void onBackPressed() {

        if(help.equals("Ahelp"))
        {
            Intent in=new Intent(Help.this,Main_navigation_activtiy.class);
            startActivity(in);
            finish();
        }
        else
        {
            Intent i=new Intent(Help.this,Distibutor_main_panel.class);
            startActivity(i);
            finish();
        }
    }
    /**
     * Runs the balance request off the UI thread; its false result is never read, and only
     * setbalance carries the outcome to onPostExecute.
     */
    class Balance extends AsyncTask<String,Void,Boolean>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String UrlStr = common.getUrl() + "appapi1/balance?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8");
                URL url = new URL(UrlStr);
                URLConnection connection=common.post(url);
                BufferedReader bir=new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Only the first line of the reply is parsed as JSON.
                String responce=bir.readLine();

                JSONObject jsonObject=new JSONObject(responce);
                // Any failure, from the network to parsing, is swallowed by the empty catch, so
                // setbalance keeps its earlier value (null on first use) and the dialog shows
                // that.
                setbalance=jsonObject.getString("Balance");

            } catch (Exception e) {

            }

            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            AlertDialog alertDialog = new AlertDialog.Builder(Help.this).create();
            alertDialog.setTitle("Account Balance");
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
