/*
 * Lets the user register a money-transfer sender by entering a name, a mobile number and a
 * pincode. Each of the three fields must be non-empty before it sends them, with the login stored
 * in the "Logindetail" preferences, on a background task. The task then shows the server's reply
 * in a dialog. The click handler copies the field text into the *_s fields before starting the
 * task, because doInBackground reads those fields rather than the views. Pressing OK in that
 * dialog, the up button or back all open MoneyTransfer and finish this screen.
 */
package jl.ls.jupiter.ri.MonayTransfer_main;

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
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Register_sender_info extends AppCompatActivity {
    EditText c_name,c_number,pincode;
    Button submit;
    /**
     * register_reply is written on the background thread in doInBackground and read on the UI
     * thread in onPostExecute, which AsyncTask runs after doInBackground returns.
     */
    String sp_user_id,sp_password,register_reply,c_name_s,c_number_s,c_pincode_s;
    ProgressDialog pd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moneytransfer_register_sender_info);
        // Missing keys come back as empty strings, so the request is still sent, just with empty
        // credentials.
        SharedPreferences s= getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        sp_user_id=s.getString("userId", "");
        sp_password=s.getString("password", "");
        c_name=(EditText)findViewById(R.id.c_name);
        c_number=(EditText)findViewById(R.id.b_name);
        // The number input type brings up a digits-only keyboard for the mobile and pincode
        // fields.
        c_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        pincode=(EditText)findViewById(R.id.accountnumber);
        pincode.setInputType(InputType.TYPE_CLASS_NUMBER);
        submit=(Button)findViewById(R.id.submit);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setTitle("Register Sender Info");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                c_name_s=c_name.getText().toString();
                c_number_s=c_number.getText().toString();
                c_pincode_s=pincode.getText().toString();
                // The checks stop at the first empty field, so one tap flags only one error; with
                // name and number both empty, only the name shows an error. Length is not trimmed,
                // so a value of only spaces passes.
                if (c_name_s.length()==0) {
                    c_name.setError("Please Enter Name");
                }else if (c_number_s.length()==0){
                    c_number.setError("Please Enter Number");
                }else if (c_pincode_s.length()==0){
                    pincode.setError("Please Enter Pincode");
                }
                else {
                   // A fresh task is needed per tap because an AsyncTask instance can run only
                   // once.
                   new Register_data().execute();
                }
            }
        });
    }
    class Register_data extends AsyncTask<String,Void,Boolean> {
        @Override
        protected void onPreExecute() {
            // pd lives on the activity so onPostExecute can dismiss the same dialog; being
            // non-cancelable, it stays until the reply arrives.
            pd=new ProgressDialog(Register_sender_info.this);
            pd.setMessage("Get Sender Detail");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
            super.onPreExecute();
        }
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // Each value is URL-encoded so characters such as spaces or '&' in the name cannot
                // break the query string.
                String url1=common.getUrl()+"appapi1/dmr_sender_registration?username="+URLEncoder.encode(sp_user_id, "UTF-8")+"&password="+URLEncoder.encode(sp_password, "UTF-8")+"&sendermobile="+URLEncoder.encode(c_number_s, "UTF-8")+"&Name="+ URLEncoder.encode(c_name_s)+"&Pincode="+URLEncoder.encode(c_pincode_s, "UTF-8");
                URL url=new URL(url1);
                URLConnection urlConnection = common.post(url);
                BufferedReader in =new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                // Only the first line of the response is parsed, so the JSON reply has to arrive
                // on a single line.
                String input = in.readLine();
                JSONObject jsonObject=new JSONObject(input);
                register_reply=jsonObject.getString("message");
            }catch (Exception e){register_reply="Unable to connect to the server";}
            return false;
        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            AlertDialog alertDialog=new AlertDialog.Builder(Register_sender_info.this).create();
            alertDialog.setTitle("Registration");
            alertDialog.setMessage(register_reply);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    // OK leads back to MoneyTransfer whatever the server answered, success or not.
                    Intent intent=new Intent(Register_sender_info.this,MoneyTransfer.class);
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                }
            });
            alertDialog.show();
            pd.dismiss();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item, not only the up arrow, takes this path back to MoneyTransfer.
        Intent myintent = new Intent(getApplicationContext(), MoneyTransfer.class);
        startActivityForResult(myintent, 0);
        finish();
        return true;
    }
    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced: MoneyTransfer is started anew and this screen is
        // finished.
        Intent intent=new Intent(this,MoneyTransfer.class);
        startActivity(intent);
        finish();
    }
}
