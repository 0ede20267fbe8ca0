/*
 * Shows one beneficiary's bank details, received as intent extras, and lets the user open the IMPS
 * or NEFT transfer screen for it or delete it. Deletion takes two server calls: Delete_benificiry
 * posts the delete request, and only on status "0" is an OTP popup shown, whose confirm button
 * starts Otp_confirmation and whose resend button starts ResendOTP. The three tasks share the
 * activity's fields: the credentials and senderid read in onCreate, beniid from the intent,
 * otpreceive filled by the popup, and deletestatus and responcedelete, which are written on the
 * background thread and read in onPostExecute. Every way out (up, back, or OK after the OTP
 * result) starts Get_Sender_info with the same mobile number, so that screen fetches its list
 * again.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class D_v_i_n_benificitry_main extends AppCompatActivity
{

    /**
     * One progress dialog field shared by all three tasks: each onPreExecute stores a new dialog
     * here, and the matching onPostExecute dismisses whatever dialog is stored at that moment.
     */
    ProgressDialog pd;
    Button imps,neft,delete,validation;
    TextView bankname,hname,accountnumber,ifsc;
    /**
     * Beneficiary details from the intent extras, forwarded unchanged to the IMPS and NEFT screen;
     * beniid is also sent in the delete, OTP and resend requests.
     */
    String a_bankname,a_hname,a_accountnumber,a_ifsc,beniid;
    /**
     * senderid comes from the "senderid" preference, which Get_Sender_info stores after a
     * successful lookup. get_mobile_number is handed back to Get_Sender_info whenever this screen
     * is left.
     */
    String get_mobile_number,senderid,deletestatus,otpreceive,responcedelete;
    String sp_user_id,sp_password;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moneytransfer_d_v_i_n_main_file);
        // This is the same "Logindetail" preferences file that Get_Sender_info writes; a missing
        // key yields an empty string here rather than null.
        SharedPreferences sharedPreferences = getApplication().getSharedPreferences("Logindetail", Context.MODE_PRIVATE);

        sp_user_id = sharedPreferences.getString("userId", "");
        sp_password = sharedPreferences.getString("password", "");
        senderid=sharedPreferences.getString("senderid","");
        bankname=(TextView)findViewById(R.id.name);
        hname=(TextView)findViewById(R.id.hname);
        accountnumber=(TextView)findViewById(R.id.accountnumber);
        ifsc=(TextView)findViewById(R.id.ifsc);

        Intent start_intent=getIntent();
        // These extra keys, including the spellings "acountnumber" and "ifscode", must match the
        // keys Get_Sender_info puts into the intent.
        a_bankname=start_intent.getStringExtra("bankname");
        a_hname=start_intent.getStringExtra("name");
        a_accountnumber=start_intent.getStringExtra("acountnumber");
        a_ifsc=start_intent.getStringExtra("ifscode");
        beniid=start_intent.getStringExtra("beniid");
        get_mobile_number=start_intent.getStringExtra("get_mobile_number");

        // In this layout the delete action is bound to the view with id resendotp.
        delete=(Button)findViewById(R.id.resendotp);
        validation=(Button)findViewById(R.id.c_and_b);
        imps=(Button)findViewById(R.id.imps);
        neft=(Button)findViewById(R.id.neft);

        bankname.setText(a_bankname);
        hname.setText(a_hname);
        accountnumber.setText(a_accountnumber);
        ifsc.setText(a_ifsc);
        delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View event)
            {
                // The confirmation dialog cannot be cancelled, so the user must choose: Yes starts
                // the delete task and No closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(D_v_i_n_benificitry_main.this);
                builder.setMessage("Are you sure you want to Delete?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                new Delete_benificiry().execute();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        validation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });
        // The IMPS and NEFT handlers differ only in the typeoftran value; both forward every
        // beneficiary detail, so Imps_neft_main_activity receives the same values this screen
        // shows.
        imps.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(D_v_i_n_benificitry_main.this, Imps_neft_main_activity.class);
                intent.putExtra("typeoftran","IMPS");
                intent.putExtra("name",a_hname);
                intent.putExtra("bankname",a_bankname);
                intent.putExtra("acountnumber",a_accountnumber);
                intent.putExtra("ifscode",a_ifsc);
                intent.putExtra("beniid",beniid);
                intent.putExtra("get_mobile_number",get_mobile_number);
                startActivity(intent);
            }
        });
       neft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(D_v_i_n_benificitry_main.this, Imps_neft_main_activity.class);
                intent.putExtra("typeoftran","NEFT");
                intent.putExtra("name",a_hname);
                intent.putExtra("bankname",a_bankname);
                intent.putExtra("acountnumber",a_accountnumber);
                intent.putExtra("ifscode",a_ifsc);
                intent.putExtra("beniid",beniid);
                intent.putExtra("get_mobile_number",get_mobile_number);
                startActivity(intent);
            }
        });

        // The up arrow enabled here is handled by onOptionsItemSelected.
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Bank Detail & Update");
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Any selected item, not only home, restarts Get_Sender_info with the mobile number and
     * finishes this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent1=new Intent(getApplicationContext(),Get_Sender_info.class);
        intent1.putExtra("get_mobile_number", get_mobile_number);
        startActivityForResult(intent1, 0);
        finish();
        return true;
    }
    /**
     * Instead of returning to the previous back-stack entry, back starts a fresh Get_Sender_info,
     * whose onCreate runs the sender lookup again.
     */
    public void onBackPressed()
    {
        Intent intent=new Intent(this,Get_Sender_info.class);
        intent.putExtra("get_mobile_number", get_mobile_number);
        startActivity(intent);
        finish();
    }
    /**
     * Started with no arguments from the Yes button. It reports its outcome only through
     * deletestatus and responcedelete.
     */
    class Delete_benificiry extends AsyncTask<String,Void,Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            // The dialog is not cancellable, so the user cannot dismiss it while the request runs.
            pd = new ProgressDialog(D_v_i_n_benificitry_main.this);
            pd.setMessage("Delete Benificiry");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
            super.onPreExecute();
        }
        @Override
        protected Boolean doInBackground(String... aurl) {
            try{
                // Only the username and password are URL-encoded; senderid and beniid are appended
                // as they are, giving base +
                // "appapi1/dmr_deletebene?username=..&password=..&remitter_id=<senderid>&bene_id=<beniid>".
                String delete_url=common.getUrl()+"appapi1/dmr_deletebene?username=" + URLEncoder.encode(sp_user_id, "UTF-8") +"&password="+ URLEncoder.encode(sp_password, "UTF-8") + "&remitter_id="+senderid+"&bene_id="+ beniid;
                URL urltoconnect=new URL(delete_url);
                // Only the path is logged, so the query string holding the credentials does not
                // reach the log.
                Log.d("alerturl",urltoconnect.getPath());
                URLConnection uc = common.post(urltoconnect);
                BufferedReader in = new BufferedReader(new InputStreamReader(uc.getInputStream()));
                // Only the first line of the reply is read; a JSON body spread over several lines
                // fails to parse and lands in the catch.
                String returnString = in.readLine();
                JSONObject jsonobj = new JSONObject(returnString);
                // A missing "status" throws and is handled by the catch, which sets deletestatus
                // to null. A missing "message" gives an empty string, because optString is used.
                deletestatus=jsonobj.getString("status");
                responcedelete=jsonobj.optString("message");
            }
            catch(Exception e){deletestatus=null;responcedelete="Unable to connect to the server";}
            return false;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // The progress dialog is closed before either the message dialog or the OTP popup
            // appears.
            pd.dismiss();
            // the OTP is asked for only once the server took the delete request; else its answer is shown
            if (!"0".equals(deletestatus)) {
                // Any status other than "0" ends up here, including the null set by the catch, in
                // which case the text is "Unable to connect to the server".
                new AlertDialog.Builder(D_v_i_n_benificitry_main.this).setMessage(responcedelete).setPositiveButton("OK", null).show();
                return;
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(D_v_i_n_benificitry_main.this);
            View popup_view = getLayoutInflater().inflate(R.layout.moneytransfer_delete_beni_otp_popup, null);
            // In the popup layout the OTP field has id mobile, and the confirm and resend buttons
            // reuse the ids c_and_b and resendotp.
            final EditText otp = (EditText) popup_view.findViewById(R.id.mobile);
            Button confirm=(Button)popup_view.findViewById(R.id.c_and_b);
            Button resendotp=(Button)popup_view.findViewById(R.id.resendotp);
            builder.setView(popup_view);
            final AlertDialog dialog = builder.create();
            // Tapping outside does not close the popup, but the dialog is still cancellable, so
            // the back key can close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The OTP is stored in the shared field before the task starts, because
                    // Otp_confirmation reads it from that field on its background thread.
                    otpreceive=otp.getText().toString();
                    // Empty input marks the field with an error and leaves the popup open; any
                    // non-empty text, even a single space, is sent.
                    if(otpreceive.length()==0)
                    {
                        otp.setError("Please Enter OTP");
                    }
                    else
                    {
                        new Otp_confirmation().execute();
                        // The popup closes once the task has started; Otp_confirmation's result
                        // dialog takes its place.
                        dialog.cancel();
                    }

                }
            });
            resendotp.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The popup stays open during the resend, so the user can type the new OTP
                    // into it.
                    new ResendOTP().execute();
                }
            });
        }
    }
    /**
     * Sends the OTP the user entered, shows the server's message whatever it says, and returns to
     * Get_Sender_info when OK is tapped.
     */
    class Otp_confirmation extends AsyncTask<String,Void,Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            pd = new ProgressDialog(D_v_i_n_benificitry_main.this);
            pd.setMessage("Delete Benificiry otp");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
            super.onPreExecute();
        }
        @Override
        protected Boolean doInBackground(String... aurl) {
            try{
                // Unlike senderid and beniid, the OTP is URL-encoded, so a typed "1 2" is sent as
                // "1+2".
                String otp_url=common.getUrl()+"appapi1/dmr_deletebene_otpvalidation?username=" + URLEncoder.encode(sp_user_id, "UTF-8") +"&password="+ URLEncoder.encode(sp_password, "UTF-8") + "&remitter_id="+senderid+"&bene_id="+ beniid+"&otp="+URLEncoder.encode(otpreceive, "UTF-8");
                URL urltoconnect=new URL(otp_url);
                Log.d("alerturl",urltoconnect.getPath());
                URLConnection uc = common.post(urltoconnect);
                BufferedReader in = new BufferedReader(new InputStreamReader(uc.getInputStream()));
                String returnString = in.readLine();
                JSONObject jsonobj = new JSONObject(returnString);
                // A reply without "message" throws, and the connection-error text is shown
                // instead.
                responcedelete=jsonobj.getString("message");

            }
            catch(Exception e){responcedelete="Unable to connect to the server";}
            return false;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // No status is checked here, so success and failure both lead back to Get_Sender_info,
            // which reloads the beneficiary list.
            final AlertDialog alertDialog = new AlertDialog.Builder(D_v_i_n_benificitry_main.this).create();
            alertDialog.setTitle("Add Benificiry");
            alertDialog.setMessage(responcedelete);
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(D_v_i_n_benificitry_main.this,Get_Sender_info.class);
                    intent.putExtra("get_mobile_number",get_mobile_number);
                    startActivity(intent);
                    finish();
                }
            });
            alertDialog.show();
            // The progress dialog is dismissed after the result dialog is already showing.
            pd.dismiss();
        }
    }
    /**
     * Posts a resend request from the OTP popup. The reply is parsed but none of its fields are
     * read, and any exception ends the task with nothing shown, so the user sees only the progress
     * dialog close.
     */
    class ResendOTP extends AsyncTask<String,Void,Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            pd = new ProgressDialog(D_v_i_n_benificitry_main.this);
            pd.setMessage("Resend OTP...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
            super.onPreExecute();
        }
        @Override
        protected Boolean doInBackground(String... aurl) {
            try{
                String resend_url=common.getUrl()+"appapi1/dmr_addbene_resendotp?username=" + URLEncoder.encode(sp_user_id, "UTF-8") +"&password="+ URLEncoder.encode(sp_password, "UTF-8") + "&remitter_id="+ senderid+"&bene_id="+beniid;
                URL urltoconnect=new URL(resend_url);
                Log.d("OTP RESEND",urltoconnect.getPath());
                URLConnection uc = common.post(urltoconnect);
                BufferedReader in = new BufferedReader(new InputStreamReader(uc.getInputStream()));
                String returnString = in.readLine();
                JSONObject jsonobj = new JSONObject(returnString);

            }
            catch(Exception e){}
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Closing the progress dialog is the only visible outcome of the resend.
            pd.dismiss();

        }
    }
}
