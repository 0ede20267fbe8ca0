/*
 * Shows the logged-in user's list of users and opens Fund_tranfer for the one that is tapped.
 * onCreate reads the stored login, builds the request URL and starts Getuserlist. That task
 * fetches and parses the rows in the background into arrayOfList, then binds them through
 * Report_row_adpator1 while a non-cancelable progress dialog covers the screen. The "fund" extra
 * decides where Up and Back lead: Fund_tranfer when it equals "funduserlist", otherwise
 * Distibutor_main_panel.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Userlist_main extends AppCompatActivity {


    ImageView imageButton;
    ListView userlisreport;
    String  url;
    String setbalance, sp_user_id, sp_password,passusername,parameter;
    /**
     * Filled by Getuserlist in the background and read by the adapter and the click handler; it
     * stays null until the first fetch returns.
     */
    List<Report_get_set> arrayOfList;
    ProgressDialog pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userlist);
        userlisreport=(ListView)findViewById(R.id.bustlist);

        Log.d("hello","Riley");
        // Read once here and compared by onOptionsItemSelected and onBackPressed to pick the
        // screen to return to.
        parameter=getIntent().getStringExtra("fund");

        // For select the spereate use to transfer the amount
        userlisreport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The clicked position indexes arrayOfList directly, which matches the rows shown
               // because the adapter is built from that same list.
               passusername=arrayOfList.get(position).getLusername();
                Intent intent=new Intent(Userlist_main.this,Fund_tranfer.class);
                // The tapped user's name travels under the "passuser" key, and this screen is not
                // finished, so it stays beneath Fund_tranfer.
                intent.putExtra("passuser",passusername);
                startActivity(intent);
                Toast.makeText(getApplicationContext(),passusername, Toast.LENGTH_LONG).show();
                Log.d("eooru","dddd");
            }
        });



        SharedPreferences sp = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);     // create object of the share preference
        sp_user_id =sp.getString("userId","");
        sp_password=sp.getString("password","");
        // The single-argument encode still escapes spaces and ampersands, so the credentials stay
        // inside their own query parameters.
        url = common.getUrl() +"appapi1/getUserlist?username="+URLEncoder.encode(sp_user_id)+"&password="+URLEncoder.encode(sp_password);

        // The task works on a background thread and touches views only in onPostExecute, which
        // runs on the main thread after onCreate has returned.
        new Getuserlist().execute(url);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("User List");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Every menu item, including Up, leaves this screen for the target chosen by the "fund" extra.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //open the fund transfer or the main panel activtiy from the seperate new activtiy and get the result afterword
        if(parameter.equals("funduserlist")) {
            startActivityForResult(new Intent(getApplicationContext(), Fund_tranfer.class), 0);
            finish();
        }else {
            startActivityForResult(new Intent(getApplicationContext(), Distibutor_main_panel.class), 0);
            finish();
        }


        return true;
    }

    @Override
    public void onBackPressed() {
        // Same choice as the Up handler, so Back and Up always land on the same screen.
        if(parameter.equals("funduserlist")) {
            startActivityForResult(new Intent(getApplicationContext(), Fund_tranfer.class), 0);
            finish();
        }else {
            startActivityForResult(new Intent(getApplicationContext(), Distibutor_main_panel.class), 0);
            finish();
        }
    }

    //AsnyScTask which will execute in background and fetch the report data from the server
    class Getuserlist extends AsyncTask<String,Void,Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd  = new ProgressDialog(Userlist_main.this);

            pd.setMessage("Wait For Report...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);        // pd style show
            pd.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // getData receives the URL built in onCreate, and its result replaces arrayOfList.
            Report_value_parser reportValueParser=new Report_value_parser();

            //fetch the data from the server you have to pass the url in the getData() method

            arrayOfList=reportValueParser.getData(strings[0]);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so setting the ListView adapter here is allowed; the dialog
            // is dismissed only after binding.
            setAdapterToListview();

            pd.dismiss();
        }
    }
    public void setAdapterToListview(){

        // A new adapter is built on each fetch over the shared list, and each row is inflated from
        // userlist_custom.
        Report_row_adpator1 adapter=new Report_row_adpator1(this, R.layout.userlist_custom,arrayOfList);
        //passing the data in the adapter to set the data to listview
        userlisreport.setAdapter(adapter);
    }


    //AsnyScTask to get the user balance from the  sever

    class Balance extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override

        protected Boolean doInBackground(String... values) {
            try {

                String address1 = common.getUrl() + "appapi1/balance?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8");
                URL address = new URL(address1);
                URLConnection connection = common.post(address);


                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));

                String json1 = reader.readLine();


                JSONObject jsonObject = new JSONObject(json1);

                setbalance= jsonObject.getString("Balance");



            } catch (Exception e) {
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean value) {
            AlertDialog alertDialog = new AlertDialog.Builder(Userlist_main.this).create();
            alertDialog.setTitle("Account Balance");
            // If the request failed, setbalance keeps its earlier value, null before any success,
            // and that is what the dialog shows.
            alertDialog.setMessage(setbalance);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }

    }



}
