/*
 * An Android screen that lets a logged-in user change their PIN. A button click reads the three
 * fields into instance fields and checks them. If they pass, it starts the pin_change task. That
 * task adds the stored "Logindetail" credentials and the old and new PIN to a request URL and
 * sends it through common.post off the main thread. It then shows the server's "Message" in a
 * dialog and, once the user taps OK, opens one of two main screens chosen by the "changepassword"
 * intent extra. Balance is a separate task that fetches a "Balance" value the same way and shows
 * it in its own dialog.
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

public class Change_pin extends AppCompatActivity {

    EditText oldpin,newpin,confnewpin;
    Button changepin;
    /**
     * sp_user_id, sp_password and type come from preferences in onCreate; responce is written by
     * pin_change on its worker thread and read later in onPostExecute.
     */
    String sp_user_id,sp_password,type,responce;
    String oldpin1,newpin1,confnewpin1,setbalance;
    ProgressDialog pd;
    String changepassdataintent;
    ImageView imageButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepin);

        oldpin= (EditText) findViewById(R.id.enteroldpass);
        newpin= (EditText) findViewById(R.id.entrnewpass);
        confnewpin= (EditText) findViewById(R.id.centrnewpass);

        // The password variation masks the typed characters in all three fields.
        oldpin.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newpin.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confnewpin.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);

        changepin=(Button)findViewById(R.id.changepass);

        changepin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The values are copied into fields so pin_change's doInBackground sends the text
                // as it was at click time.
                oldpin1=oldpin.getText().toString();
                newpin1=newpin.getText().toString();
                confnewpin1=confnewpin.getText().toString();

            // Only the first failing check sets an error, and no request is sent. For example, old
            // "1234", new "5678", confirm "5679" passes the two empty checks and stops at the
            // mismatch branch.
            if (oldpin1.length() == 0) {

                oldpin.setError("Please enter old pass");

            }
            else  if(newpin1.length() == 0){

                newpin.setError("Please enter new pass");
            }

            else if(!newpin1.equals(confnewpin1)) {
            confnewpin.setError("Enter Same Pin As New Pin");
            }

                else {
                new pin_change().execute();
            }
            }
        });

        // This extra chooses the return screen: "Achange" leads to Main_navigation_activtiy and
        // any other value to Distibutor_main_panel. Callers must supply it, because later code
        // calls equals on it.
        changepassdataintent=getIntent().getStringExtra("changepassword");

        // Missing keys default to empty strings, which are still URL-encoded and sent as-is.
        SharedPreferences login_sp = getApplication().getSharedPreferences("Logindetail",MODE_PRIVATE);
        sp_user_id =login_sp.getString("userId","");
        sp_password =login_sp.getString("password","");
        type =login_sp.getString("usertype","");

        ActionBar bar=getSupportActionBar();
        bar.setTitle("Change Password");
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);

}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow, lands here and navigates away; returning true
        // marks it handled.
        if(changepassdataintent.equals("Achange"))
        {
            Intent main_act = new Intent(getApplicationContext(), Main_navigation_activtiy.class);
            startActivityForResult(main_act, 0);
            finish();
        }
       else {
            Intent main_act = new Intent(getApplicationContext(), Distibutor_main_panel.class);
            startActivityForResult(main_act, 0);
            finish();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back also leaves through the same extra-based choice instead of simply popping the
        // activity.
        if(changepassdataintent.equals("Achange"))
        {
            startActivity(new Intent(this, Main_navigation_activtiy.class));
            finish();
        }
        else {
            startActivity(new Intent(this, Distibutor_main_panel.class));
            finish();
        }
    }

    class Balance extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {

                // The user id and password are URL-encoded before being appended, so characters
                // such as '&' or spaces cannot break the query string.
                final String mainurl = common.getUrl()+"appapi1/balance?username="+URLEncoder.encode(sp_user_id, "UTF-8")+"&pwd="+URLEncoder.encode(sp_password, "UTF-8");


                URL url2 = new URL(mainurl);
                URLConnection conn2 = common.post(url2);
                BufferedReader br2 = new BufferedReader(new InputStreamReader(
                        conn2.getInputStream()));
                String output2;

                // Only the first line of the response is read and parsed as one JSON object.
                if ((output2 = br2.readLine()) != null) {
                    JSONObject jRoot = new JSONObject(output2);
                    setbalance = jRoot.getString("Balance");
                }
            } catch (Exception ex) {

            }
            // The returned Boolean is always false, and onPostExecute does not look at it.
            return false;

        }

        @Override
        protected void onPostExecute(Boolean s) {
            // If the request failed, setbalance keeps its earlier value, which is null when no
            // balance was ever read.
            AlertDialog alertDialog = new AlertDialog.Builder(Change_pin.this).create();
            alertDialog.setTitle("Account Balance");
            alertDialog.setMessage(setbalance);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });
            alertDialog.show();


        }
    }

    class pin_change extends AsyncTask<String, Void, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The non-cancelable progress dialog blocks the screen until onPostExecute dismisses
            // it, so the user cannot trigger another request meanwhile.
            pd = new ProgressDialog(Change_pin.this);
            pd.setMessage("Wait For change Pin...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {

                // Each value is URL-encoded separately. For example, a PIN typed as "12 34" is
                // sent as "12+34".
                final String mainurl = common.getUrl()+"appapi1/change_pin?username="+URLEncoder.encode(sp_user_id, "UTF-8")+"&pwd="+URLEncoder.encode(sp_password, "UTF-8")+"&oldpin="+URLEncoder.encode(oldpin1, "UTF-8")+"&newpin="+URLEncoder.encode(newpin1, "UTF-8");

                // Only the base endpoint is logged, without the query carrying credentials and
                // PINs.
                Log.d("getuser", common.getUrl()+"appapi1/change_pin");

                URL url2 = new URL(mainurl);
                URLConnection conn2 = common.post(url2);
                BufferedReader br2 = new BufferedReader(new InputStreamReader(
                        conn2.getInputStream()));
                String output2;

                // If the server sends no line, responce keeps whatever it held before this run.
                if ((output2 = br2.readLine()) != null) {

                    JSONObject jRoot = new JSONObject(output2);
                    responce = jRoot.getString("Message");
                    Log.d("responce", responce);
                }
            } catch (Exception ex) {
                // Any failure, whether network, I/O or JSON parsing, is reported to the user with
                // this single fixed message.
                responce = "Unable to connect to the server";
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            // The progress dialog is dismissed first so the result dialog is not hidden behind it.
            pd.dismiss();

            AlertDialog alertDialog = new AlertDialog.Builder(Change_pin.this).create();
            alertDialog.setTitle("Alert");
            alertDialog.setMessage(responce);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    SharedPreferences prefs = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    editor.commit();
                    // Navigation happens after OK whatever the server's message says, because
                    // success and failure are not told apart here.
                    if(changepassdataintent.equals("Achange"))
                          {
                              Intent i=new Intent(Change_pin.this,Main_navigation_activtiy.class);
                              startActivity(i);
                              finish();
                          }
                          else {
                        Intent i=new Intent(Change_pin.this,Distibutor_main_panel.class);
                        startActivity(i);
                        finish();
                          }


                    dialog.dismiss();
                }
            });
            alertDialog.show();

        }
    }
}
