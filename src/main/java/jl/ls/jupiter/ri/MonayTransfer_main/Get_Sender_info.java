/*
 * Looks up a sender by the mobile number passed in, shows the sender's name, mobile and limits,
 * and lists the sender's beneficiaries. onCreate starts Get_sender_info, and its onPostExecute
 * branches on the status. "0" fills the header, stores the sender id under "senderid" in the
 * Logindetail preferences (which D_v_i_n_benificitry_main reads), and starts Get_beneficiaries.
 * "3" opens Register_sender_info, and any other status shows the message and returns to
 * MoneyTransfer. Get_beneficiaries fills the static arrayOfList through Beni_value_parser, and the
 * list's item click reads that same list by position to open the beneficiary detail screen.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Get_Sender_info extends AppCompatActivity
{
    /**
     * Two dialog fields are needed because execute on Get_beneficiaries runs its onPreExecute,
     * which shows pd, before Get_sender_info's onPostExecute dismisses pd1. With a single field,
     * that dismiss would close the new dialog.
     */
    ProgressDialog pd,pd1;
    ListView  beneficiry;
    String sp_user_id,sp_password;
    String get_mobile_number,sender_status;
    TextView set_sender_name_m,set_sender_mobile_m,set_sender_consumedlimit_m,set_sender_remaininglimit_m;
    Button addbeni;
    String sender_name,sender_mobile,sender_consumedlimit,sender_remaininglimit,message;
    /**
     * The list is static, assigned on the background thread by Get_beneficiaries and read by the
     * adapter and the item click. The click indexes it by position, which matches because the
     * adapter is built from this same list.
     */
    static List<Beni_get_set> arrayOfList;
    /**
     * url holds the address handed to Get_beneficiaries; name through beniid are filled per click
     * just before the detail screen is opened.
     */
    String name,bankname,acountnumber,ifscode,beniid,url,sender_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moneytransfer_getsenderinfo);

        set_sender_name_m=(TextView)findViewById(R.id.name);
        set_sender_mobile_m=(TextView)findViewById(R.id.mobilenumber);
        set_sender_consumedlimit_m=(TextView)findViewById(R.id.climit);
        set_sender_remaininglimit_m=(TextView)findViewById(R.id.rlimit);

        addbeni = (Button) findViewById(R.id.addbeni);
        addbeni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View event) {
                Intent intent1 = new Intent(Get_Sender_info.this, Add_benificiry.class);
                intent1.putExtra("get_mobile_number", get_mobile_number);
                startActivity(intent1);
            }
        });
        Intent start_intent=getIntent();
        // The mobile number from the starting intent is used in both request URLs and forwarded to
        // every screen opened from here except MoneyTransfer.
        get_mobile_number=start_intent.getStringExtra("get_mobile_number");
        Log.d("get_mobile_number",get_mobile_number);
        beneficiry = (ListView) findViewById(R.id.benifisiry);

        beneficiry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3)
            {
                // All values come from the entry at the clicked position, and the extra keys match
                // the ones D_v_i_n_benificitry_main reads, including "acountnumber" and "ifscode".
                name = arrayOfList.get(position).getC_name();
                Log.d("name",name);
                bankname = arrayOfList.get(position).getB_name();
                acountnumber = arrayOfList.get(position).getA_number();
                ifscode = arrayOfList.get(position).getIfsc_number();
                beniid=arrayOfList.get(position).getBeni_id();
                Intent intent = new Intent(Get_Sender_info.this, D_v_i_n_benificitry_main.class);
                intent.putExtra("name", name);
                intent.putExtra("bankname", bankname);
                intent.putExtra("acountnumber", acountnumber);
                intent.putExtra("ifscode", ifscode);
                intent.putExtra("beniid", beniid);
                intent.putExtra("get_mobile_number", get_mobile_number);
                startActivity(intent);

            }
        });

        // The credentials must be read before the lookup starts at the end of onCreate, because
        // the background task builds its URL from these fields.
        SharedPreferences sharedPreferences = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
        sp_user_id = sharedPreferences.getString("userId", "");
        sp_password = sharedPreferences.getString("password", "");


        ActionBar ab = getSupportActionBar();
        ab.setTitle("Sender beneficiary");
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        // The lookup starts last, once the views, the listeners and the credentials are all in
        // place.
        new Get_sender_info().execute();

    }
    /**
     * Any selected item, the up arrow included, starts MoneyTransfer and finishes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent(getApplicationContext(), MoneyTransfer.class);
        startActivityForResult(intent, 0);
        finish();
        return true;
    }
    /**
     * Back also goes to a fresh MoneyTransfer rather than the previous back-stack entry.
     */
    public void onBackPressed() {
        Intent intent=new Intent(this,MoneyTransfer.class);
        startActivity(intent);
        finish();
    }
    class Get_sender_info extends AsyncTask<String,Void,Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pd1 = new ProgressDialog(Get_Sender_info.this);
            pd1.setMessage("Get Sender Detail");
            pd1.setCancelable(false);
            pd1.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd1.show();
        }
        @Override
        protected Boolean doInBackground(String... params)
        {
            try
            {
                // All three values are URL-encoded, and the log keeps only the part before '?', so
                // the credentials stay out of it.
                String url=common.getUrl()+"appapi1/dmr_getsenderinfo?username="+URLEncoder.encode(sp_user_id, "UTF-8")+"&password="+URLEncoder.encode(sp_password, "UTF-8")+"&sendermobile="+URLEncoder.encode(get_mobile_number, "UTF-8");
                Log.d("getsenderinfo",url.substring(0, url.indexOf('?')));
                URL urlToRequest = new URL(url);
                URLConnection yc = common.post(urlToRequest);
                BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
                String returnString = in.readLine();
                JSONObject jsonobj = new JSONObject(returnString);
                // The fields are read in order, so a failure part-way keeps what was already set.
                // For example, a reply with status "3" and no remitter object sets sender_status
                // to "3", then throws on getJSONObject, and still leads to registration.
                sender_status=jsonobj.getString("status");
                message=jsonobj.getString("message");
                Log.d("userstatus",sender_status);
                JSONObject remitter = jsonobj.getJSONObject("remitter");
                sender_name=remitter.getString("name");
                sender_mobile=remitter.getString("mobile");
                sender_consumedlimit=remitter.getString("consumedlimit");
                sender_remaininglimit=remitter.getString("remaininglimit");
                sender_id=remitter.getString("id");
                Log.d("senderdata",sender_name);
            }
            catch(Exception e)
            {
                message="Unable to connect to the server";
            }
            return false;
        }
        @Override
        protected void onPostExecute(Boolean result) {

            // "0" means the sender exists; null, which results when the status was never read,
            // falls through to the last branch.
            if ("0".equals(sender_status))
            {
                set_sender_name_m.setText(sender_name);
                set_sender_mobile_m.setText(sender_mobile);
                set_sender_consumedlimit_m.setText(sender_consumedlimit);
                set_sender_remaininglimit_m.setText(sender_remaininglimit);

                SharedPreferences.Editor editor = getSharedPreferences("Logindetail", Context.MODE_PRIVATE).edit();
                editor.putString("senderid", sender_id);
                // commit writes synchronously, so senderid is stored before the user can open the
                // detail screen that reads it.
                editor.commit();
                // This rebuilds the same getsenderinfo address, this time with the one-argument
                // encode that uses the platform default charset, and Beni_value_parser is given it
                // as the source for the list.
                url=common.getUrl()+"appapi1/dmr_getsenderinfo?username="+URLEncoder.encode(sp_user_id)+"&password="+URLEncoder.encode(sp_password)+"&sendermobile="+URLEncoder.encode(get_mobile_number);
                Log.d("url",url.substring(0, url.indexOf('?')));
                new Get_beneficiaries().execute(url);
            }
            else  if ("3".equals(sender_status))
            {
                // Status "3" sends the user to register the sender and finishes this screen.
                Intent intent = new Intent(Get_Sender_info.this, Register_sender_info.class);
                startActivity(intent);
                finish();
            }
            else
            {

                // Every other status, including null after a failed request, shows the message,
                // and OK returns to MoneyTransfer.
                final AlertDialog alertDialog = new AlertDialog.Builder(Get_Sender_info.this).create();
                alertDialog.setTitle("Add Benificiry");
                alertDialog.setMessage(message);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent(Get_Sender_info.this,MoneyTransfer.class);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();

                    }
                });
                alertDialog.show();

            }

            // pd1 is dismissed on every branch, after any next step has already started.
            pd1.dismiss();
        }
    }
    /**
     * Takes one argument, the request address, and reports back only through the static
     * arrayOfList.
     */
    class Get_beneficiaries extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute()
        {
            pd = new ProgressDialog(Get_Sender_info.this);
            pd.setMessage("Get Bank Detail");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            Beni_value_parser jsonParser = new Beni_value_parser();
            // The parser's result replaces the shared list in one assignment; what it returns on
            // failure is decided inside Beni_value_parser.
            arrayOfList = jsonParser.getData(strings[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pd.dismiss();
            // The adapter is set on the UI thread only after arrayOfList has been assigned.
            setAdapterToListview();
        }
    }
    /**
     * Each call builds a new adapter over the current arrayOfList, with the
     * moneytransfer_getsenderinfo_custom row layout.
     */
    public void setAdapterToListview() {
        Beni_row_adpator objAdapter = new Beni_row_adpator(this, R.layout.moneytransfer_getsenderinfo_custom, arrayOfList);
        beneficiry.setAdapter(objAdapter);
    }
}
