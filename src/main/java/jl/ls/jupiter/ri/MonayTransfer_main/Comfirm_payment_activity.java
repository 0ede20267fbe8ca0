/*
 * Shows the chosen beneficiary, amount and remark for review and sends the transfer when the user
 * submits. onCreate reads the user id, password and sender id from the "Logindetail" preferences
 * and the transfer details from the launching intent. If the account number extra is absent, it
 * goes back to MoneyTransfer instead. FinalPaymet sends the request off the main thread and stores
 * the server's message and status in activity fields, which onPostExecute shows in a dialog before
 * opening Dmr_transactions. Back and up navigation both reopen Imps_neft_main_activity with the
 * beneficiary extras.
 */
package jl.ls.jupiter.ri.MonayTransfer_main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_Report.Dmr_transactions;
import jl.ls.jupiter.ri.common;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comfirm_payment_activity extends AppCompatActivity
{
	
	TextView c_name_t, b_name_t, accountnumber,ifscode,amount,remark;
	Button submit;
	/**
	 * These fields are shared by onCreate, the navigation handlers and FinalPaymet. responce and
	 * status are written in doInBackground and read in onPostExecute.
	 */
	String responce,status,a_accountnumber,a_ifsc,a_beniid,a_get_mobile_number,s_amount,a_typeoftra,s_remark,sp_user_id,sp_password,senderid,c_name,b_name,tpass1;
	EditText tpass;
	ProgressDialog pd;

	public void onCreate(Bundle savedInstanceState) 
	{
	  super.onCreate(savedInstanceState); 
	  setContentView(R.layout.moneytransfer_imps_neft_comfirm_activity);
	  
	  SharedPreferences sp =getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);
	  sp_user_id = sp.getString("userId", "");
	  sp_password = sp.getString("password", "");
	  senderid = sp.getString("senderid", "");
	  
	  ActionBar actionBar = getSupportActionBar();
	  actionBar.setTitle("Varify Detail");
	  actionBar.setDisplayShowCustomEnabled(true);
	  actionBar.setDisplayHomeAsUpEnabled(true);
	  

	  Intent p_intent = getIntent();
	  
		// Only the "acountnumber" extra, spelled as the sender writes it, is checked. The other
		// extras are read without checks and may be null.
		if (p_intent.hasExtra("acountnumber"))
		{
			a_typeoftra = p_intent.getStringExtra("typeoftran");
			c_name = p_intent.getStringExtra("name");
			b_name = p_intent.getStringExtra("bankname");
			a_accountnumber = p_intent.getStringExtra("acountnumber");
			a_ifsc = p_intent.getStringExtra("ifscode");
			a_beniid = p_intent.getStringExtra("beniid");
			a_get_mobile_number = p_intent.getStringExtra("get_mobile_number");
			s_amount = p_intent.getStringExtra("amount");
			s_remark = p_intent.getStringExtra("remark");

		} else 
		{
			Intent intent = new Intent(Comfirm_payment_activity.this, MoneyTransfer.class);
			startActivity(intent);
			finish();
			// Returning here keeps the views below from being bound after finish.
			return;

		}
	  
	  Log.d("remark", s_remark);
	  Log.d("type", a_typeoftra);
	  
	  c_name_t=(TextView)findViewById(R.id.c_name);
	  b_name_t=(TextView)findViewById(R.id.b_name);
	  accountnumber=(TextView)findViewById(R.id.accountnumber);
	  ifscode=(TextView)findViewById(R.id.ifscode);
	  amount=(TextView)findViewById(R.id.tvAmount);
	  remark=(TextView)findViewById(R.id.remark);
	  tpass = (EditText)findViewById(R.id.tpass);
	  // The transaction password field is hidden on this screen.
	  tpass.setVisibility(View.GONE);
	  
	  c_name_t.setText(c_name);
	  b_name_t.setText(b_name);
	  accountnumber.setText(a_accountnumber);
	  ifscode.setText(a_ifsc);
	  amount.setText(s_amount);
	  remark.setText(s_remark);
	  

	  
	  submit=(Button)findViewById(R.id.submit); 
	  submit.setOnClickListener(new View.OnClickListener() {
		  
			@Override
			public void onClick(View v) 
			{ new FinalPaymet().execute();
				
			}
		});
	  
	}
	
	/**
	 * Every menu item, including the up arrow enabled in onCreate, reopens the entry screen. It
	 * passes the same beneficiary extras but not the amount or remark.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		Intent intent = new Intent(getApplicationContext(), Imps_neft_main_activity.class);
		intent.putExtra("typeoftran", a_typeoftra);
		intent.putExtra("name", c_name);
		intent.putExtra("bankname", b_name);
		intent.putExtra("acountnumber", a_accountnumber);
		intent.putExtra("ifscode", a_ifsc);
		intent.putExtra("beniid", a_beniid);
		intent.putExtra("get_mobile_number", a_get_mobile_number);
		startActivityForResult(intent, 0);
	    finish();
		return true;
	}
	
	@Override
	public void onBackPressed() 
	{
	
		Intent i = new Intent(this, Imps_neft_main_activity.class);
		i.putExtra("typeoftran", a_typeoftra);
		i.putExtra("name", c_name);
		i.putExtra("bankname", b_name);
		i.putExtra("acountnumber", a_accountnumber);
		i.putExtra("ifscode", a_ifsc);
		i.putExtra("beniid", a_beniid);
		i.putExtra("get_mobile_number", a_get_mobile_number);
		startActivity(i);
		finish();
	}
	
	class FinalPaymet extends AsyncTask<String, Void, Boolean> {
		
		/**
		 * Collects each message when the reply is a JSON array.
		 */
		final 	ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Comfirm_payment_activity.this, android.R.layout.select_dialog_singlechoice);	
	
		protected void onPreExecute() {
			
			pd = new ProgressDialog(Comfirm_payment_activity.this);
			pd.setMessage("Sending Payment");
			pd.setCancelable(false);
			pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
			pd.show();

			super.onPreExecute();
		}
	
		protected Boolean doInBackground(String... urls) {
	
	
			try {				
	
				// Every query value goes through common.encode except the remark, which uses
				// URLEncoder.encode with the platform default charset.
				String transfer_url = common.getUrl()+"appapi1/dmr_transfer?username="+common.encode(sp_user_id)+"&password="+common.encode(sp_password)+"&remittermobile="+common.encode(a_get_mobile_number)+"&remitter_id="+common.encode(senderid)+"&bene_id="+common.encode(a_beniid)+"&amount="+common.encode(s_amount)+"&mode="+common.encode(a_typeoftra)+"&remark="+URLEncoder.encode(s_remark)+"&txnpwd="+common.encode(tpass1);
				URL url = new URL(transfer_url);
	
				URLConnection connection = common.post(url);
				BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				// Only the first line of the response is read and parsed.
				String str = in.readLine();
				Log.d("finalresponce", str);
				
				
				// The reply is tried first as a JSON array; if that fails, the catch parses it as
				// a single object. For an array of two results, responce and status end up holding
				// the second element's values.
				try {
					
					// The response is either a JSON array of results or a single JSON object
					JSONArray arr = new JSONArray(str);
	
					for (int i = 0; i < arr.length(); i++) 
					{
						JSONObject reply = arr.getJSONObject(i);	
						
						responce = reply.getString("message");
						status = reply.getString("status");
						
						arrayAdapter.add(responce);											
	
					}
	
				} catch (Exception j) {
					
					JSONObject reply = new JSONObject(str);
					
					// Both has checks run, since & does not short-circuit. The fields are set only
					// when both keys exist; otherwise they keep their earlier values, which are
					// null on a first run.
					if (reply.has("message") & reply.has("status")) 
					{
						responce = reply.getString("message");
						status = reply.getString("status");
						
					}
					
					
				}
	
			} catch (Exception ex) {
				// Only the message is set on failure, so status stays as it was. On a first run it
				// is null, which leads to the second dialog branch.
				responce = "Unable to connect to the server";
			}
			
			// The result is always false, so onPostExecute chooses its branch from status instead.
			return false;
	
		}
		protected void onPostExecute(Boolean result) 
		{
			pd.dismiss();
			// Status "0" and any other value show the same title, message and OK action. Both
			// branches open Dmr_transactions and finish this activity.
			if ("0".equals(status)) 
			{
				final AlertDialog alert = new AlertDialog.Builder(Comfirm_payment_activity.this).create();
				alert.setTitle("Payment Responce");
				alert.setMessage(responce);
				alert.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener()
						{
						public void onClick(DialogInterface dialog, int which) 
						{
							// Moving on to the transaction list and finishing means Back from
							// there does not return to this confirmation screen.
							Intent intent = new Intent(Comfirm_payment_activity.this,Dmr_transactions.class);
							startActivity(intent);
							finish();
								
							dialog.dismiss();		
						}
						});
			  
				alert.show();
				pd.dismiss();
				
			}
			else
			{
				final AlertDialog alert = new AlertDialog.Builder(Comfirm_payment_activity.this).create();
				alert.setTitle("Payment Responce");
				alert.setMessage(responce);
				alert.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener()
						{
						public void onClick(DialogInterface dialog, int which) 
						{
							Intent intent = new Intent(Comfirm_payment_activity.this,Dmr_transactions.class);
							startActivity(intent);
							finish();
								
							dialog.dismiss();		
						}
						});
			  
				alert.show();
				pd.dismiss();
				
			}
		}
		
	}
	
	
}
