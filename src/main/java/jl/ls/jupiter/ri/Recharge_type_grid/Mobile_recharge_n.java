/*
 * Runs a mobile recharge screen. The user picks an operator, enters or picks a number and an
 * amount, and submits a recharge to the server. Picking an operator sets operator_code, which
 * decides whether the circle spinner is shown. Leaving the number field starts GetPlans, which
 * fills arrayOfList from the server and shows it in the list. Tapping a plan copies its amount
 * into the amount field. The recharge button checks the input and asks for confirmation, then
 * JSONAsyncTask sends the request, shows the server's reply and returns to
 * Main_navigation_activtiy. arrayOfList and the response fields are shared between the background
 * tasks and the UI callbacks.
 */
package jl.ls.jupiter.ri.Recharge_type_grid;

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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Custom_adapter_for_spinner;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

/**
 * Implements OnItemClickListener so that taps on rows of the fetched plan list reach onItemClick
 * below.
 */
public class Mobile_recharge_n extends AppCompatActivity implements AdapterView.OnItemClickListener{
    EditText mobile_number,etAmount,pin;
    Spinner ddlOperator,ddlstate;
    ImageView contact;
    ProgressDialog dialog,pd;
    View line1,line2,line3,line5,line6;
    /**
     * operator_code starts as an empty string so that the equals checks in the focus listener do
     * not throw if they run before the spinner's first selection callback.
     */
    String user_id, user_pass,operator_code="", setbalance,response_msg,operator_name_code,recharge_amo,mobile_no,pins;
    /**
     * Request code passed with the contact picker intent; onActivityResult only handles a result
     * that carries this same code.
     */
    private static final int RESULT_PICK_CONTACT =65000;
    TextView tvCustomerName, tvBalance, tvplanname,mcode,tvMonthlyRecharge,tvNextRechargeDate,textView1;
    ImageView imageButton;
    ListView listView;
    Button rechage;
    /**
     * Replaced by GetPlans on a background thread and read on the UI thread by
     * setAdapterToListview and onItemClick. Row positions in the list match indices in this list.
     */
    List<ROfferItem> arrayOfList;
    String sp_user_id, sp_password;



    /**
     * Parallel to operator_image: the spinner position indexes both arrays and onItemSelected.
     * Both arrays must keep the same length and order, or names, icons and operator codes drift
     * apart.
     */
    String[] operator_name = {"Airtel", "BSNL TopUp", "BSNL STV", "Docomo", "Docomo Spl", "Idea", "Jio", "Vodafone"};
    int[] operator_image = {R.drawable.airtel, R.drawable.bsnl1, R.drawable.bsnl1, R.drawable.docomo, R.drawable.docomo, R.drawable.idea, R.drawable.jio, R.drawable.vodafone};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dth_recharge);

        rechage=(Button) findViewById(R.id.recharge);
        listView =(ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        line1=findViewById(R.id.line1);
        line2=findViewById(R.id.line2);
        line3=findViewById(R.id.line3);
        line5=findViewById(R.id.line5);
        line6=findViewById(R.id.line6);

        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        line5.setVisibility(View.GONE);
        line6.setVisibility(View.GONE);

        ddlstate=(Spinner)findViewById(R.id.ddlstate);
        // Preselects position 2, the third circle entry, so that a circle is already chosen if the
        // operator needs one.
        ddlstate.setSelection(2);
        ddlOperator=(Spinner)findViewById(R.id.operatorspinner);
        mobile_number = (EditText) findViewById(R.id.ddd);
        etAmount = (EditText) findViewById(R.id.etAmount);
        pin=(EditText)findViewById(R.id.tpass);
        // The PIN field is hidden, so pins is whatever text it holds, normally an empty string,
        // when it is sent as txnpwd.
        pin.setVisibility(View.GONE);
        contact=(ImageView)findViewById(R.id.image1);
        mobile_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        pin.setInputType(InputType.TYPE_CLASS_NUMBER);
        mobile_number.setHint("Enter Mobile Number");
        etAmount.setHint("Enter Amount");

        Custom_adapter_for_spinner custom_adapter_for_spinner=new Custom_adapter_for_spinner(getApplicationContext(), operator_image, operator_name);
        ddlOperator.setAdapter(custom_adapter_for_spinner);

        mcode=(TextView)findViewById(R.id.mcode);

        // Reads the login pair into sp_user_id and sp_password for the balance request. A missing
        // key gives an empty string.
        SharedPreferences preferences1 = getApplication().getSharedPreferences("Logindetail",MODE_PRIVATE);
        sp_user_id = preferences1.getString("userId","");
        sp_password = preferences1.getString("password","");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Mobile Recharge");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking from the phone-number content URI returns the URI of a single phone row,
                // which contactPicked then queries.
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT);

            }
        });

        ddlOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the display name to the code used in the URLs. The three codes tested below
                // query plans by circle, so only they show the state spinner.
                operator_code = common.getMobileOperatorCode(operator_name[position]);

                if(operator_code.equals("RJ")| operator_code.equals("JO")|operator_code.equals("JIO")){
                    ddlstate.setVisibility(View.VISIBLE);
                }
                else {
                    ddlstate.setVisibility(View.GONE);
                }
                Toast.makeText(getApplicationContext(), operator_name[position] + " code : " + operator_code, Toast.LENGTH_LONG).show();
                Log.d("operator_code", operator_code);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Reads the same preference keys again into user_id and user_pass, which are used by the
        // plan and recharge requests.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("Logindetail", MODE_PRIVATE);
        user_id = preferences.getString("userId", "");
        user_pass = preferences.getString("password", "");


        rechage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Needs exactly 10 characters and a non-empty amount. If either check fails, both
                // fields get an error mark, even the one that is valid.
                if(mobile_number.length()==10 && (etAmount.length()>0)) {
                    // The values are copied into fields when the dialog opens, so edits made while
                    // it is showing are not sent.
                    mobile_no = mobile_number.getText().toString();
                    recharge_amo = (etAmount.getText().toString());
                    operator_name_code = (mcode.getText().toString());
                    AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(Mobile_recharge_n.this);
                    alertDialogBuilder1.setMessage("Number : " + mobile_no + "  Amount : " + recharge_amo).setCancelable(true).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The PIN is read only when the user confirms with OK.
                            pins=(pin.getText().toString());
                            // The argument order must match the params[0] to params[5] reads in
                            // JSONAsyncTask.doInBackground.
                            new JSONAsyncTask().execute(operator_name_code, recharge_amo, mobile_no,user_id,user_pass,pins);
                            Log.d("fulldata",mobile_no+recharge_amo+operator_name_code);
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder1.create();
                    alertDialog.show();
                }
                else {
                    mobile_number.setError("Please Enter Number");
                    etAmount.setError("Please Enter Amount");
                }
            }
        });

        //----------------------------------------------onfocused for operator check-------------------------------------------------

        mobile_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Plans are fetched when the number field loses focus, not on every keystroke.
                // Each focus loss starts a new GetPlans task.
                if (!hasFocus) {
                    listView.setClickable(true);

                    // These operators are queried by the selected circle and do not send the
                    // number. All other operators are queried by the typed number.
                    if (operator_code.equals("RJ")| operator_code.equals("JO")|operator_code.equals("JIO"))
                    {
                        String url;
                        url = common.getUrl()+"api_users/getPlan?username=" + URLEncoder.encode(user_id) + "&pwd=" + URLEncoder.encode(user_pass) + "&circle=" + URLEncoder.encode(ddlstate.getSelectedItem().toString().trim()) + "&operator=" + operator_code;
                        new GetPlans().execute(url);
                    }
                    else
                        {
                            String url;
                            url = common.getUrl()+"api_users/getPlan?username=" + URLEncoder.encode(user_id) + "&pwd=" + URLEncoder.encode(user_pass) + "&operator=" + operator_code + "&number=" + URLEncoder.encode(mobile_number.getText().toString().trim());
                            new GetPlans().execute(url);
                    }
                }
            }
        });
    }

    //--------------------------------------contact list pick----------------------------------------------------------------

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // A cancelled picker or any other non-OK result is only logged, and the number field is
        // left as it was.
        if (resultCode == RESULT_OK) {
            if (reqCode == RESULT_PICK_CONTACT) {
                contactPicked(data);
            }
        } else {
            Log.e("MainActivity", "Failed to pick contact");
        }
    }

    /**
     * Reads the number from the picked phone row, keeps only its digits and trims a country or
     * trunk prefix so that 10 digits remain.
     */
    private void contactPicked(Intent data) {
        try {
            Uri uri = data.getData();
            Cursor cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // Strips every non-digit. For example, "+91 90000 00000" becomes "919000000000".
            String phoneNumber = cursor.getString(column).replaceAll("[^0-9]", "");
            cursor.close();

            // An 11-digit result is taken to carry one leading digit, such as a trunk 0, and that
            // digit is dropped. A 12-digit result loses its first two digits, so "919000000000"
            // becomes "9000000000". Other lengths are kept as they are.
            if (phoneNumber.length() == 11)
                phoneNumber = phoneNumber.substring(1);
            if (phoneNumber.length() == 12)
                phoneNumber = phoneNumber.substring(2);
            mobile_number.setText(phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The position i indexes arrayOfList directly, because the list's adapter is built from
        // that same list.
        ROfferItem selected = arrayOfList.get(i);
        etAmount.setText(selected.getAmount());

    }


    @Override
    public void onBackPressed() {

        // Back starts the main navigation screen and finishes this one, rather than returning to
        // whatever screen opened this activity.
        Intent intent = new Intent(this,Main_navigation_activtiy.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, not only the home/up arrow, leads back to the main navigation screen.
        Intent intent = new Intent(this,Main_navigation_activtiy.class);
        startActivity(intent);
        finish();
        return true;
    }

    //======================================parser code for all operator amount========================================================

    class GetPlans extends AsyncTask<String, Void, Void> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is created on the UI thread before the network work starts and is
            // dismissed in onPostExecute.
            pDialog = new ProgressDialog(Mobile_recharge_n.this);
            pDialog.setMessage("Loading...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            // Overwrites the shared list with the parsed result, which may be null or empty.
            arrayOfList = new ROfferNamesParser().getData(params[0]);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // If the result is null or empty, no adapter is set, so the list keeps showing the
            // rows from any earlier load.
            if (arrayOfList != null) {
                if (arrayOfList.size() != 0) {
                    setAdapterToListview();

                }
            }


        }

    }

    public void setAdapterToListview() {

        Log.d("setAdapter", "start");
        // A new adapter is built for each load, using the plan_row layout for each item.
        RofferNewsRowAdapter objAdapter = new RofferNewsRowAdapter(this, R.layout.plan_row, arrayOfList);
        listView.setAdapter(objAdapter);
    }






    //=======================================Balance Check==========================================================================
    class Balance extends AsyncTask<String, Void, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                // Both values are URL-encoded as UTF-8, and common.post opens the connection.
                String url = common.getUrl() + "appapi1/balance?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8");
                URL url1 = new URL(url);
                URLConnection urlConnection = common.post(url1);
                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                // Only the first line of the reply is read, and it is parsed as a single JSON
                // object.
                String value = in.readLine();

                try {
                    JSONObject object = new JSONObject(value);
                    // If the reply fails to parse, setbalance keeps its earlier value, which is
                    // null before any successful read.
                    setbalance = object.getString("Balance");

                } catch (Exception e) {
                }
            } catch (Exception e) {
            }

            // Always returns false; onPostExecute shows the dialog whatever the outcome.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            AlertDialog alertDialog = new AlertDialog.Builder(Mobile_recharge_n.this).create();
            alertDialog.setTitle("Account Balance");
            // Shows the balance string taken from the JSON "Balance" key.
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

//--------------Recharge Request Class---------------------------------------------------------

    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, which keeps the user on this screen until
            // the reply is shown.
            pd= new ProgressDialog(Mobile_recharge_n.this);
            pd.setMessage("Wait For Recharge...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }


        @Override
        protected Boolean doInBackground(String... params) {

            try {
                String operator_name_code = params[0];
                String recharge_amo = params[1];
                String mobile_no = params[2];
                String user_id = params[3];
                String user_pass = params[4];
                String pin=params[5];

                // The operatorcode parameter comes from the operator_code field set by the
                // spinner, not from params[0]. The other values are URL-encoded as UTF-8.
                String reg_url = common.getUrl()+"appapi1/recharge?username=" + URLEncoder.encode(user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(user_pass, "UTF-8") + "&operatorcode=" + operator_code + "&number=" + URLEncoder.encode(mobile_no, "UTF-8") + "&amount=" + URLEncoder.encode(recharge_amo, "UTF-8")+"&txnpwd="+URLEncoder.encode(pin, "UTF-8");
                URL url = new URL(reg_url);
                // Log only the path; the query carries the password and transaction PIN
                Log.d("url",url.getPath());
                URLConnection urlConnection = common.post(url);

                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                // Only the first line of the server reply is kept, and it is shown as-is in the
                // result dialog.
                response_msg = in.readLine();

            } catch (Exception e) {
                // Any failure, whether network, URL or a missing parameter, replaces the reply
                // with this fixed message.
                response_msg = "Unable to connect to the server";
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Mobile_recharge_n.this);
            // The dialog can only be closed with OK, which clears both fields and returns to the
            // main navigation screen.
            builder.setMessage(response_msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    mobile_number.setText("");
                    etAmount.setText("");
                    Intent intent = new Intent(Mobile_recharge_n.this, Main_navigation_activtiy.class);
                    startActivity(intent);
                    finish();

                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
            // The progress dialog is dismissed after the result dialog has been shown.
            pd.dismiss();
        }
    }
}
