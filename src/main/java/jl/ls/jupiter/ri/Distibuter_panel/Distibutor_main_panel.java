/*
 * Builds the distributor home screen: a grid of service tiles, a navigation drawer, a scrolling
 * alert banner and the two balance labels "REC." and "DMR". onCreate reads the stored login
 * details and the cached balances from the "Logindetail" preferences, shows the cached values at
 * once, then starts background tasks that call the server with the stored user id and password.
 * Tile taps and drawer items start another activity and finish this one, and Logout wipes the
 * stored login. Update (started from onResume) and Balance both write the shared setbalance field,
 * and only Balance saves fetched balances back to preferences.
 */
package jl.ls.jupiter.ri.Distibuter_panel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import jl.ls.jupiter.ri.Main_activity.App_main_activity;
import jl.ls.jupiter.ri.Other_Detail.Bank_detail;
import jl.ls.jupiter.ri.Other_Detail.Help;
import jl.ls.jupiter.ri.Payment_Request_main.Payment_request;
import jl.ls.jupiter.ri.Payment_Request_main.Payment_requst_list;
import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_Report.Ladger_report;
import jl.ls.jupiter.ri.Recharge_type_grid.Main_Grid_recharge;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

public class Distibutor_main_panel extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    TextView wbalance;
    ImageView imageButton;
    TextView marque;
    /**
     * Tile labels; index i here pairs with the icon at index i in listservicesFlag, so both lists
     * must stay the same length and order.
     */
    private ArrayList<String> listservices;
    private ArrayList<Integer> listservicesFlag;
    private GridView maingrid;
    /**
     * Credentials loaded in onCreate and sent as query parameters by all three background tasks;
     * they must be set before any task starts.
     */
    String sp_user_id;
    String sp_password;


    String userbalance;
    String userbalance1;
    String agentname;
    /**
     * Written on a worker thread by both Update and Balance, then read in their onPostExecute;
     * whichever task finishes last decides the value shown.
     */
    String setbalance;
    String setbalance1;
    String usertype;
    String alertmassage;
    TextView newbalance, navibalances,usernamemain, usernamenavi;

    private Main_Grid_recharge servieces;

    /**
     * Runs after onCreate and on every return to the screen, so the balance is fetched again each
     * time the panel becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        new Update().execute();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distibutor_main_panel_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        marque = (TextView) findViewById(R.id.marque_scrolling_text);
        marque.setText("");
        marque.setSelected(true);    // for scrollig text....


        usernamemain = (TextView) findViewById(R.id.usernamemain);
        newbalance = (TextView) findViewById(R.id.balance12);
        wbalance = (TextView) findViewById(R.id.balancew);

        // Missing keys fall back to an empty string, so a logged-out state yields blank name and
        // balance text rather than an exception.
        SharedPreferences shared = getApplication().getSharedPreferences("Logindetail",
                MODE_PRIVATE);
        // Read before the first Alert task is started, because doInBackground builds its request
        // from these fields.
        sp_user_id = shared.getString("userId", "");
        sp_password = shared.getString("password", "");
        new Alert().execute();
        agentname = shared.getString("agent_name", "");
        userbalance = shared.getString("balance", "");
        userbalance1 = shared.getString("balance2", "");
        usertype = shared.getString("usertype", "");

        usernamemain.setText(agentname);
        // Shows the cached balances immediately so the labels are not empty while the network
        // calls are in flight.
        newbalance.setText("REC. : "+ userbalance);
        wbalance.setText("DMR : "+ userbalance1);

        new Alert().execute();

        new Balance().execute();

        ActionBar actionBar = getSupportActionBar();
        // The built-in home icon and title are hidden because a custom view, inflated below and
        // attached near the end of this method, takes their place.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated with no parent; it is only attached to the action bar later through
        // setCustomView.
        View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
        imageButton = (ImageView) mCustomView.findViewById(R.id.imageView6);
        // The refresh icon starts a new alert fetch and a new balance fetch on each tap; AsyncTask
        // instances run once, so a new one is needed every time.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Alert().execute();
                new Balance().execute();
                Toast.makeText(getApplication(),"Balance",Toast.LENGTH_LONG).show();


            }
        });
        // Must run before the adapter is built, since the adapter receives the two lists it fills.
        prepareList();
        servieces = new Main_Grid_recharge(this, listservices, listservicesFlag);
        maingrid = (GridView) findViewById(R.id.distgrid);
        maingrid.setAdapter(servieces);
        // Routes a tap by the label at the tapped position; every matched branch starts the target
        // screen and finishes this one, so coming back recreates the panel and refetches.
        maingrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                if (servieces.getItem(position) == "Fund Transfer") {

                    Intent i = new Intent(Distibutor_main_panel.this, Fund_tranfer.class);
                    startActivity(i);
                    finish();
                }
                if (servieces.getItem(position) == "Revert Balance") {

                    Intent i = new Intent(Distibutor_main_panel.this, Revert_Balance.class);
                    startActivity(i);
                    finish();
                }
                if (servieces.getItem(position) == "Topup Report") {

                    Intent i = new Intent(Distibutor_main_panel.this, Ladger_report.class);
                    // The extras tell the shared report screen it was opened from the distributor
                    // panel and that it should list top-ups.
                    i.putExtra("dreport","dreport");
                    i.putExtra("parameter","topup");
                    startActivity(i);
                    finish();
                }

                if (servieces.getItem(position) == "Add retailer") {

                    Intent i = new Intent(Distibutor_main_panel.this, Adduser.class);
                    startActivity(i);
                    finish();

                }
                if (servieces.getItem(position) == "Downline") {

                    Intent i = new Intent(Distibutor_main_panel.this, Userlist_main.class);
                    i.putExtra("fund","fund");
                    startActivity(i);
                    finish();

                }

                if (servieces.getItem(position) == "Payment Request") {

                    Intent i = new Intent(Distibutor_main_panel.this, Payment_request.class);
                    i.putExtra("payment","disti");
                    startActivity(i);
                    finish();
                }
                if (servieces.getItem(position) == "Payment Requestlist") {

                    Intent i = new Intent(Distibutor_main_panel.this, Payment_requst_list.class);
                    i.putExtra("payment","disti");
                    startActivity(i);
                    finish();
                }
                if (servieces.getItem(position) == "Help") {


                    Intent c =new Intent(Distibutor_main_panel.this, Help.class);
                    c.putExtra("help","Dhelp");
                    startActivity(c);
                    finish();
                }


                // Logout clears every key in the login preferences, broadcasts a logout action for
                // any registered receivers, then opens the start screen.
                if (servieces.getItem(position) == "Logout") {

                    SharedPreferences sp = getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
                    SharedPreferences.Editor Ed = sp.edit();
                    Ed.clear();
                    // commit writes synchronously, so the cleared login is on disk before the
                    // start screen opens.
                    Ed.commit();
                    finish();
                    Intent intent = new Intent();
                    intent.setAction("com.package.ACTION_LOGOUT");
                    sendBroadcast(intent);
                    Intent i = new Intent(Distibutor_main_panel.this,App_main_activity.class);
                    startActivity(i);
                    finish();
                }

            }
        });

        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        /* For navigation Drawer.. */
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Ties the drawer to the toolbar; syncState makes the toolbar icon match whether the
        // drawer is open or closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // For the "Agent" user type the fund transfer, user activation and downline drawer entries
        // are hidden; any other value, including an empty one, leaves them visible.
        if(usertype.equals("Agent")){

            navigationView.getMenu().findItem(R.id.fundtransfer).setVisible(false);
            navigationView.getMenu().findItem(R.id.UserActivation).setVisible(false);
            navigationView.getMenu().findItem(R.id.Downlinelist).setVisible(false);
        }
        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list keeps the drawer icons in their own colours instead of a single tint.
        navigationView.setItemIconTintList(null);
        // Header view 0 is the drawer header that carries the name and balance labels.
        View headerView = navigationView.getHeaderView(0);
        usernamenavi = (TextView) headerView.findViewById(R.id.mayname);
        navibalances = (TextView) headerView.findViewById(R.id.navibalance);
        usernamenavi.setText(agentname);
        navibalances.setText(userbalance);


    }
    /**
     * Handles only request code 1; an empty result array, as when the request is interrupted, is
     * treated the same as a denial and shows the toast.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    /**
     * Replaces the default back action with a confirmation; the dialog is not cancelable, so only
     * the two buttons close it, and Yes finishes the activity.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_navigation_activtiy, menu);
        return true;
    }

    /**
     * Only the Share item is handled here; it sends a plain-text chooser and returns true to
     * consume the event, and every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.Share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            share.putExtra(Intent.EXTRA_TEXT, "http://www.sampletopup.example/app.apk");
            startActivity(Intent.createChooser(share, "Share via"));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer branch opens its screen and finishes this activity; the drawer is then closed
     * and true is returned so the item is treated as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.Report) {
            Intent i = new Intent(Distibutor_main_panel.this, Ladger_report.class);
            i.putExtra("dreport","dreport");
            i.putExtra("parameter","topup");

            startActivity(i);
            finish();
        }else if (id == R.id.fundtransfer) {

            Intent i = new Intent(Distibutor_main_panel.this, Fund_tranfer.class);
            startActivity(i);
            finish();
        } else if (id == R.id.ChangePassword) {
            // The same extra key and value are passed to both the password and the PIN screens to
            // mark the distributor flow.
            Intent i = new Intent(Distibutor_main_panel.this, Change_password.class);
            i.putExtra("changepassword","Dchange");
            startActivity(i);
            finish();

        } else if (id == R.id.ChangePin) {

            Intent i = new Intent(Distibutor_main_panel.this, Change_pin.class);
            i.putExtra("changepassword","Dchange");
            startActivity(i);
            finish();

        } else if (id == R.id.UserActivation) {

            Intent i = new Intent(Distibutor_main_panel.this, Adduser.class);
            startActivity(i);
            finish();

        }else if (id == R.id.Downlinelist) {

            Intent i = new Intent(Distibutor_main_panel.this, Userlist_main.class);
            i.putExtra("fund","fund");
            startActivity(i);
            finish();

        } else if (id == R.id.Bank) {

            Intent i = new Intent(Distibutor_main_panel.this,Bank_detail.class);
            i.putExtra("Bank", "Dbank");
            startActivity(i);
            finish();

        }else if (id == R.id.Help) {

            Intent c =new Intent(this, Help.class);
            c.putExtra("help","Dhelp");
            startActivity(c);
            finish();

        }  else if (id == R.id.Logout) {

            SharedPreferences sp = getSharedPreferences("Logindetail", Context.MODE_PRIVATE);
            SharedPreferences.Editor Ed = sp.edit();
            Ed.clear();
            Ed.commit();
            finish();

            Intent intent = new Intent();
            intent.setAction("com.package.ACTION_LOGOUT");
            sendBroadcast(intent);
            Intent i = new Intent(Distibutor_main_panel.this,App_main_activity.class);
            startActivity(i);
            finish();

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Rebuilds both lists from scratch on each call; nine labels and nine icons, with some icons
     * reused across tiles.
     */
    public void prepareList() {

        listservices = new ArrayList<String>();
        listservices.add("Topup Report");
        listservices.add("Fund Transfer");
        listservices.add("Revert Balance");
        listservices.add("Add retailer");
        listservices.add("Downline");
        listservices.add("Payment Request");
        listservices.add("Payment Requestlist");
        listservices.add("Help");
        listservices.add("Logout");


        listservicesFlag = new ArrayList<Integer>();
        listservicesFlag.add(R.drawable.greport);
        listservicesFlag.add(R.drawable.gaddfund);
        listservicesFlag.add(R.drawable.gaddfund);
        listservicesFlag.add(R.drawable.gdownline);
        listservicesFlag.add(R.drawable.gdownline);
        listservicesFlag.add(R.drawable.gaddfund);
        listservicesFlag.add(R.drawable.greport);
        listservicesFlag.add(R.drawable.glaidline);
        listservicesFlag.add(R.drawable.gsignout);
    }

    /**
     * Refreshes only the first balance; the DMR label is redrawn from the value cached at
     * onCreate, and nothing is saved to preferences.
     */
    class Update extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Boolean doInBackground(String... strings) {

            try {

                // Credentials are URL-encoded in UTF-8 so characters such as & or = in a password
                // cannot break the query string.
                String strUrl = common.getUrl() +
                        "appapi1/balance?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8");
                URL url = new URL(strUrl);
                URLConnection connection = common.post(url);
                BufferedReader bf = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Only the first line of the response is read, so the server's JSON must fit on
                // one line; a missing or malformed line makes the JSONObject constructor throw and
                // the task returns false.
                String jsonresult = bf.readLine();
                JSONObject jsonObject = new JSONObject(jsonresult);

                // For a reply such as {"Balance":"100"}, setbalance becomes "100" and
                // onPostExecute shows "REC. : 100".
                setbalance = jsonObject.getString("Balance");
                return true;
            } catch (Exception e) {


            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // a failure is shown without touching setbalance, which the Balance task may not have saved yet
            String shown = aBoolean ? setbalance : "Unable to connect to the server";
            navibalances.setText(shown);
            newbalance.setText("REC. : "+shown);
            wbalance.setText("DMR : "+userbalance1);
            imageButton.clearAnimation();

        }
    }
    /**
     * Fetches the alert text from the server and appends it to a fixed welcome sentence in the
     * scrolling banner.
     */
    class Alert extends AsyncTask<String, Void , Boolean>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {


            try{

                String strUrl = common.getUrl() +
                        "appapi1/getalertmsg?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8");
                URL url = new URL(strUrl);
                // Logs only the endpoint, without the query string that carries the credentials.
                Log.d("alerturl", common.getUrl() + "appapi1/getalertmsg");
                URLConnection connection = common.post(url);
                BufferedReader bf = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String jsonresult = bf.readLine();
                JSONObject jsonObject = new JSONObject(jsonresult);
                // Stored in a field so the UI-thread onPostExecute can read it after the worker
                // thread finishes.
                alertmassage = jsonObject.getString("Message");


            }catch (Exception e){


            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            marque.setText("Welcome To Sample Topup for best recharge services"+alertmassage);

        }
    }



    /**
     * Fetches both balances, shows them, and saves them to preferences so the next onCreate starts
     * from these values.
     */
    class Balance extends AsyncTask <String,Void,Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {

                String strUrl = common.getUrl() +
                        "appapi1/balance?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&pwd=" + URLEncoder.encode(sp_password, "UTF-8");
                URL url = new URL(strUrl);
                URLConnection connection = common.post(url);
                BufferedReader bf = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String jsonresult = bf.readLine();
                JSONObject jsonObject = new JSONObject(jsonresult);

                // For a reply such as {"Balance":"100","Balance2":"50"}, the labels become "REC. :
                // 100" and "DMR : 50"; a reply lacking "Balance2" throws and falls into the
                // failure branch.
                setbalance = jsonObject.getString("Balance");
                setbalance1 = jsonObject.getString("Balance2");
                return true;
            } catch (Exception e) {
                // On any failure both fields hold the error text so both labels show it instead of
                // stale numbers.
                setbalance = setbalance1 = "Unable to connect to the server";

            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            navibalances.setText(setbalance);
            newbalance.setText("REC. : " +setbalance);
            wbalance.setText("DMR : "+ setbalance1);
            // Because failures are not saved, the preferences keep the last good balances for the
            // next start.
            if (aBoolean) { // only fetched balances are saved
                SharedPreferences pref = getSharedPreferences("Logindetail", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("balance", setbalance);
                editor.putString("balance2", setbalance1);
                editor.commit();
            }
            // Clears any animation left on the refresh icon once the result is on screen.
            imageButton.clearAnimation();
        }
    }
}
