/*
 * Runs a screen for buying a new DTH connection. The user picks an operator from a spinner, enters
 * a VR number (typed, or filled from a picked phone contact), an amount and a 4-digit transaction
 * PIN. These values, plus login credentials read from the "Logindetail" preferences, go to the
 * server's recharge endpoint on a background task, and the server's first reply line is shown in a
 * dialog. Choosing an operator writes its code into the mcode label, and the recharge button reads
 * the code back from that label. A separate task fetches the account balance from a JSON reply and
 * shows it in a dialog.
 */
package jl.ls.jupiter.ri.Recharge_type_grid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Custom_adapter_for_spinner;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class DTH_Activation_recharge_new extends AppCompatActivity {
    Spinner ddlOperator;
    EditText dth_number,pin;
    String dth_vr_number,recharge_amo,pins;
    EditText recharge_amount;
    /**
     * Request code for the contact picker. onActivityResult only handles results that come back
     * with this code.
     */
    private static final int RESULT_PICK_CONTACT = 65000;
    ImageView imageButton,contact;
    TextView mcode;
    String sp_user_id,sp_password;
    String setbalance;
    Button rechage;
    ProgressDialog pd;
    String user_id,user_pass;
    String response_msg,operator_name_code;
    /**
     * Spinner labels, kept parallel to dth_operator_image so that index i pairs a label with its
     * icon. onItemSelected matches these exact strings to pick an operator code, so reordering or
     * renaming an entry changes which code is sent.
     */
    String[] dth_operator_name = new String[]{
            "Airtel Digital TV New Connection",
            "Dish TV New Connection",
            "Tata Sky New Connection",
            "Videocon d2h New Connection"};

    int[] dth_operator_image = new int[]{
            R.drawable.dth_airtel,
            R.drawable.dth_dish,
            R.drawable.dth_tata,
            R.drawable.dth_d2h
    };
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dth_recharge);
        rechage = (Button) findViewById(R.id.recharge);
        ddlOperator = (Spinner) findViewById(R.id.operatorspinner);
        dth_number=(EditText)findViewById(R.id.ddd);
        recharge_amount=(EditText)findViewById(R.id.etAmount);
        pin=(EditText)findViewById(R.id.tpass);
        pin.setInputType(InputType.TYPE_CLASS_NUMBER);
        contact=(ImageView)findViewById(R.id.image1);
        dth_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        recharge_amount.setInputType(InputType.TYPE_CLASS_NUMBER);

        dth_number.setHint("Enter VR Number");
        recharge_amount.setHint("Enter Amount");
        // The adapter receives the icon and label arrays in the same order, so position i in the
        // spinner is entry i of both arrays.
        final Custom_adapter_for_spinner custom_adapter_for_spinner=new Custom_adapter_for_spinner(getApplicationContext(),dth_operator_image,dth_operator_name);
        ddlOperator.setAdapter(custom_adapter_for_spinner);
        mcode=(TextView)findViewById(R.id.mcode);
        // These credentials are used only by the Balance task. If a key is missing, an empty
        // string is returned and later sent as it is.
        SharedPreferences pref = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);
        sp_user_id = pref.getString("userId", "");
        sp_password=pref.getString("password","");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("New DTH Connection");
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setDisplayHomeAsUpEnabled(true);

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking from the phone content URI returns a Uri for a single phone-number row,
                // which contactPicked reads.
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT);
            }
        });
        ddlOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Toast.makeText(getApplicationContext(), dth_operator_name[i], Toast.LENGTH_LONG).show();
                // Turns the selected label into a three-letter operator code held in mcode. For
                // example, position 1 sets "DTK". The recharge click reads mcode instead of the
                // spinner, so the code sent is whatever this listener last wrote.
                if(dth_operator_name[i]=="Airtel Digital TV New Connection")
                {
                    mcode.setText("ATK");
                }
                else if (dth_operator_name[i]=="Dish TV New Connection")
                {
                    mcode.setText("DTK");
                }
                else if(dth_operator_name[i]=="Tata Sky New Connection")
                {
                    mcode.setText("TTK");
                }
                else if (dth_operator_name[i]=="Videocon d2h New Connection") {
                    mcode.setText("VTK");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // These are the credentials passed to the recharge task, read from the same preferences
        // file as sp_user_id and sp_password.
        SharedPreferences pref_i = getApplicationContext().getSharedPreferences("Logindetail", MODE_PRIVATE);
        user_id = pref_i.getString("userId", "");
        user_pass = pref_i.getString("password", "");
        rechage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects the form when the number or amount is empty or the PIN is not exactly 4
                // characters. All three fields get an error marker whichever check failed.
                if (dth_number.length() == 0 || recharge_amount.length()==0 || pin.length()>4 || pin.length()<4) {
                    dth_number.setError("Please Enter Number");
                    recharge_amount.setError("Please Enter Amount");
                    pin.setError("Please Enter Valid Pin");
                } else {
                    dth_vr_number=dth_number.getText().toString();
                    recharge_amo = recharge_amount.getText().toString();
                    operator_name_code=mcode.getText().toString();
                    pins=pin.getText().toString();
                                        // The argument order must match the params indexes in
                                        // doInBackground: operator code, amount, number, user id,
                                        // password, PIN.
                                        new JSONAsyncTask().execute(operator_name_code,recharge_amo,dth_vr_number,user_id,user_pass,pins);
                    Log.d("fulldata", dth_vr_number  +  recharge_amo  + operator_name_code);
                }
            }
        });
    }
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // A cancelled or failed pick only logs, and the number field keeps its current text.
        if (resultCode == Activity.RESULT_OK) {
            switch (reqCode) {
                case (RESULT_PICK_CONTACT):
                    contactPicked(data);
                    break;
            }
        } else {
            Log.e("MainActivity", "Failed to pick contact");
        }
    }


    private void contactPicked(Intent data) {
        String phonenum;

        try {
            Uri uri = data.getData();
            // The cursor holds the picked phone row. The display name is read but not kept; only
            // the NUMBER column fills the field.
            Cursor cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            phonenum = cursor.getString(phoneIndex);
            cursor.close();
            // Removes every non-digit, such as spaces, dashes and a leading plus sign.
            phonenum=phonenum.replaceAll("[^0-9]", "");
            phonenum=phonenum.replace("+","");
            // Strip a leading trunk or country prefix to keep the local number
            if(phonenum.length()==11)
            {
                // An 11-digit number loses its first digit and becomes 10 digits, so the 12-digit
                // check below no longer matches it.
                phonenum=phonenum.substring(1);
            }
            if(phonenum.length()==12)
            {
                // A 12-digit number loses its first two digits, leaving 10. Other lengths are used
                // unchanged.
                phonenum=phonenum.substring(2);
            }
            dth_number.setText(phonenum);
        } catch (Exception e) {
            // Any failure here, such as null data or an empty cursor, is only printed, and the
            // field stays as it was.
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Back does not simply close this screen. It opens the main navigation screen and finishes
        // this one.
        Intent i = new Intent(this, Main_navigation_activtiy.class);
        startActivity(i);
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, including the action bar's up arrow, leads back to the main navigation
        // screen.
        Intent intent=new Intent(this, Main_navigation_activtiy.class);
        startActivity(intent);
        finish();
        return true;
    }
    /**
     * Sends the recharge request. The outcome text is passed to onPostExecute through the
     * response_msg field.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(DTH_Activation_recharge_new.this);
            pd.setMessage("Wait For Recharge...");
            // The progress dialog cannot be dismissed by the user while the request runs.
            // onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String operatorcode = params[0];
                String amount = params[1];
                String newnumber = params[2];
                String username=params[3];
                String pass=params[4];
                String tpassword=params[5];
                // The URL is the base from common.getUrl() plus "appapi1/recharge" and the query.
                // Every value except the operator code is URL-encoded; the codes set by
                // onItemSelected are plain letters.
                URL url = new URL(common.getUrl()+"appapi1/recharge?username="+URLEncoder.encode(username, "UTF-8")+"&pwd="+URLEncoder.encode(pass, "UTF-8")+"&operatorcode="+operatorcode+"&number="+URLEncoder.encode(newnumber, "UTF-8")+"&amount="+URLEncoder.encode(amount, "UTF-8")+"&txnpwd="+URLEncoder.encode(tpassword, "UTF-8"));
                // getPath omits the query string, so only the endpoint path is logged.
                Log.d("url", url.getPath());
                URLConnection urlConnection = common.post(url);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                // Only the first line of the reply is read, and it becomes the dialog message as
                // it is.
                response_msg = bufferedReader.readLine();
            } catch (Exception exception) {
                // Any failure, from building the URL to reading the reply, shows this fixed
                // message instead.
                response_msg = "Unable to connect to the server";
            }
            // onPostExecute ignores this result; it reads only response_msg.
            return false;
        }

        protected void onPostExecute(Boolean result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(DTH_Activation_recharge_new.this);
            // The dialog cannot be cancelled. Pressing OK clears the inputs, opens the main
            // navigation screen and finishes this one.
            builder.setMessage(response_msg).setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dth_number.setText("");
                            recharge_amount.setText("");
                            Intent i = new Intent(DTH_Activation_recharge_new.this, Main_navigation_activtiy.class);
                            startActivity(i);
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            pd.dismiss();
        }
    }
    /**
     * Fetches the account balance using the sp_user_id and sp_password credentials.
     */
    class Balance extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                String url = common.getUrl()+"appapi1/balance?username=" + URLEncoder.encode(sp_user_id, "UTF-8")+"&pwd="+URLEncoder.encode(sp_password, "UTF-8");
                final URLConnection urlConnection = common.post(new URL(url));
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String s = bufferedReader.readLine();
                // Expects a one-line JSON object with a "Balance" key. Any exception is swallowed,
                // so setbalance keeps its earlier value, which is null if it was never set.
                JSONObject jsonObject = new JSONObject(s);
                setbalance = jsonObject.getString("Balance");


            } catch (Exception exception) {


            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            // Shows the balance text in a dialog whose single OK button just closes it.
            AlertDialog alertDialog = new AlertDialog.Builder(DTH_Activation_recharge_new.this).create();
            alertDialog.setTitle("Account Balance");
            alertDialog.setMessage(setbalance);
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
            imageButton.clearAnimation();
        }
    }

}
