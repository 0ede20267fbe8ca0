/*
 * Main dashboard screen of the recharge app, shown after login. onCreate reads the saved login
 * record from the "Logindetail" preferences, shows the stored name and balances, and starts the
 * Alert and Balance background tasks. Those tasks call the server with the saved user id and
 * password and put the results back into the views: the marquee text, the REC./DMR balances and
 * the drawer header. The grid, the navigation drawer, the options menu and the help button each
 * launch another screen, and most of them finish this one first. The Balance task also writes the
 * new balances back to the same preferences file, so the next launch starts from them.
 */
package jl.ls.jupiter.ri.Recharge_main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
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

import jl.ls.jupiter.ri.Complain_list.Complain_list;
import jl.ls.jupiter.ri.Distibuter_panel.Change_password;
import jl.ls.jupiter.ri.Distibuter_panel.Change_pin;
import jl.ls.jupiter.ri.Main_activity.App_main_activity;
import jl.ls.jupiter.ri.MonayTransfer_main.MoneyTransfer;
import jl.ls.jupiter.ri.MyCommission.MyCommission;
import jl.ls.jupiter.ri.Other_Detail.Bank_detail;
import jl.ls.jupiter.ri.Other_Detail.Help;
import jl.ls.jupiter.ri.Payment_Request_main.Payment_requst_list;
import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_Report.Bill_transaction;
import jl.ls.jupiter.ri.Recharge_Report.Dmr_transactions;
import jl.ls.jupiter.ri.Recharge_Report.Ladger_report;
import jl.ls.jupiter.ri.Recharge_Report.Recharge_transaction;
import jl.ls.jupiter.ri.Recharge_Report.Search_number;
import jl.ls.jupiter.ri.Recharge_type_grid.DTH_Activation_recharge_new;
import jl.ls.jupiter.ri.Recharge_type_grid.DTH_recharge_new;
import jl.ls.jupiter.ri.Recharge_type_grid.Electricity_bill_payment;
import jl.ls.jupiter.ri.Recharge_type_grid.Gas_bill_payment;
import jl.ls.jupiter.ri.Recharge_type_grid.Landline_bill_payment;
import jl.ls.jupiter.ri.Recharge_type_grid.Lic_bill_payment;
import jl.ls.jupiter.ri.Recharge_type_grid.Main_Grid_recharge;
import jl.ls.jupiter.ri.Recharge_type_grid.Mobile_recharge_n;
import jl.ls.jupiter.ri.Recharge_type_grid.Postpaid_recharge_n;
import jl.ls.jupiter.ri.Recharge_type_grid.Water_bill_payment;
import jl.ls.jupiter.ri.Report_All.Report_grid;
import jl.ls.jupiter.ri.common;

import org.json.JSONObject;

/**
 * Implements the drawer listener itself, so onCreate registers "this" on the NavigationView and
 * onNavigationItemSelected receives every drawer click.
 */
public class Main_navigation_activtiy extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * sp_user_id and sp_password come from preferences in onCreate and are read by both background
     * tasks. setbalance and setbalance1 are written only by Balance.doInBackground and keep their
     * last fetched values between refreshes.
     */
    String agentname,userbalance,userbalance1,usertype,sp_user_id,sp_password,setbalance,setbalance1;
    /**
     * Set on a worker thread by Alert.doInBackground and read on the main thread in
     * Alert.onPostExecute.
     */
    String alertmessage;
    TextView usernamemain,usernamenavi,navibalances;
    TextView  newbalance,wbalance;
    private GridView maingrid;
    private ArrayList<String> listservices;
    private ArrayList<Integer> listservicesIcons;
    private ArrayList<String> listother;
    private ArrayList<Integer> otherflag;
    /**
     * Filled from the alert reply next to alertmessage. Nothing in this class reads them
     * afterwards.
     */
    String CustomerCare,EmailId;
    private Main_Grid_recharge servieces;
    private Main_Grid_recharge other;
    ImageView imageButton;
    TextView marque;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_navigation_activtiy);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The marquee starts empty and gets the server's alert message when an Alert task
        // finishes. Selecting the TextView is what lets marquee-ellipsized text scroll.
        marque=(TextView)findViewById(R.id.marque_scrolling_text);
        marque.setText("");
        marque.setSelected(true);
        // Credentials must be loaded before any task is started, because doInBackground reads
        // these fields. The "" defaults mean a missing entry gives an empty string rather than
        // null, which keeps URLEncoder.encode from receiving null.
        SharedPreferences preferenceuser = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);
        sp_user_id=preferenceuser.getString("userId","");
        sp_password=preferenceuser.getString("password","");
        // AsyncTask.execute runs tasks one after another on the shared serial executor. So this
        // Alert, the Balance below and the second Alert reach the server in turn.
        new Alert().execute();

        usernamemain=(TextView)findViewById(R.id.usernamemain);
        newbalance=(TextView)findViewById(R.id.balance12);
        wbalance=(TextView)findViewById(R.id.balancew);
        agentname=preferenceuser.getString("agent_name","");
        userbalance=preferenceuser.getString("balance","");
        userbalance1=preferenceuser.getString("balance2","");
        usertype=preferenceuser.getString("usertype","");

        // Shows the balances stored at the last save right away, so the screen has values before
        // the Balance task replies.
        usernamemain.setText(agentname);
        newbalance.setText("REC. : "+userbalance);
        wbalance.setText("DMR : "+userbalance1);
        new Balance().execute();
        new Alert().execute();



        // The title and home icon are hidden, and a custom view holding the refresh image takes
        // their place. It only appears once setDisplayShowCustomEnabled(true) is called below.
        ActionBar actionBar= getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View actionBarView = layoutInflater.inflate(R.layout.custom_actionbar, null);
        imageButton = (ImageView) actionBarView.findViewById(R.id.imageView6);

        // Tapping the refresh image re-runs both network tasks. The views update only when each
        // task's onPostExecute runs.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new Balance().execute();
                new Alert().execute();
                Toast.makeText(getApplication(),"Balance",Toast.LENGTH_LONG).show();

            }
        });


        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);




        // prepareList must run first: it creates the two lists, and prepareOtherList only appends
        // to them. In the other order the appends would hit null lists.
        prepareList();
        prepareOtherList();




        // The adapter gets the label list and the icon list, which are parallel, so index i of one
        // belongs to index i of the other.
        servieces = new Main_Grid_recharge(this,listservices,listservicesIcons);

        maingrid = (GridView) findViewById(R.id.rechargemaingrid);
        maingrid.setAdapter(servieces);
        maingrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Each label tested here must match a label added in prepareList or
                // prepareOtherList. The == test compares references, so it succeeds only for the
                // same interned string object. The tests are independent ifs, so at most the one
                // matching branch acts.
                if (servieces.getItem(i) == "Mobile") {

                    Intent mobilerecharge = new Intent(Main_navigation_activtiy.this, Mobile_recharge_n.class);
                    startActivity(mobilerecharge);
                    finish();
                    Toast.makeText(getApplicationContext(), servieces.getItem(i), Toast.LENGTH_SHORT).show();

                }
                if (servieces.getItem(i) == "Postpaid") {

                    Intent postpaidrecharge = new Intent(Main_navigation_activtiy.this, Postpaid_recharge_n.class);
                    startActivity(postpaidrecharge);
                    finish();
                    Toast.makeText(getApplicationContext(), servieces.getItem(i), Toast.LENGTH_SHORT).show();

                }
                if (servieces.getItem(i) == "DTH") {


                    Intent dthrecharge = new Intent(Main_navigation_activtiy.this, DTH_recharge_new.class);
                    startActivity(dthrecharge);
                    finish();
                    Toast.makeText(getApplicationContext(), servieces.getItem(i), Toast.LENGTH_SHORT).show();
                }
                // Shows a non-cancelable "coming soon" dialog whose OK button only dismisses it,
                // and the activity stays open.
                if (servieces.getItem(i) == "Data Card") {

                    AlertDialog.Builder alert = new AlertDialog.Builder(Main_navigation_activtiy.this);
                    alert.setMessage("Comming Soon.....!!")

                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });


                    AlertDialog alert1 = alert.create();

                    alert1.show();
                }
                if (servieces.getItem(i) == "Electricity") {

                    Intent electricity = new Intent(Main_navigation_activtiy.this, Electricity_bill_payment.class);
                    startActivity(electricity);
                    finish();
                }
                if (servieces.getItem(i) == "Water") {

                    Intent water = new Intent(Main_navigation_activtiy.this, Water_bill_payment.class);
                    startActivity(water);
                    finish();
                }
                if (servieces.getItem(i) == "LIC") {

                    Intent lic = new Intent(Main_navigation_activtiy.this, Lic_bill_payment.class);
                    startActivity(lic);
                    finish();
                }
                if (servieces.getItem(i) == "Gas") {

                    Intent gas = new Intent(Main_navigation_activtiy.this, Gas_bill_payment.class);
                    startActivity(gas);
                    finish();
                }
                if (servieces.getItem(i) == "Landline") {

                    Intent landline = new Intent(Main_navigation_activtiy.this, Landline_bill_payment.class);
                    startActivity(landline);
                    finish();
                }

                // The "transaction" extra with value "navimain" travels with the intent for the
                // report screen to read. finish() removes this screen, so Back from the report
                // does not return to this instance.
                if (servieces.getItem(i) == "Transactions") {

                    Intent rechargetransaction = new Intent(Main_navigation_activtiy.this, Recharge_transaction.class);
                    rechargetransaction.putExtra("transaction","navimain");
                    startActivity(rechargetransaction);
                    finish();
                    Toast.makeText(getApplicationContext(), servieces.getItem(i), Toast.LENGTH_SHORT).show();
                }
                if (servieces.getItem(i) == "DMR Txns.") {

                Intent transactions = new Intent(Main_navigation_activtiy.this, Dmr_transactions.class);
                transactions.putExtra("transaction","navimain");
                startActivity(transactions);
                    finish();
                    Toast.makeText(getApplicationContext(), servieces.getItem(i), Toast.LENGTH_SHORT).show();
             }
                if (servieces.getItem(i) == "Bills") {

                    Intent transactions = new Intent(Main_navigation_activtiy.this, Bill_transaction.class);
                    transactions.putExtra("transaction","navimain");
                    startActivity(transactions);
                    finish();
                    Toast.makeText(getApplicationContext(), servieces.getItem(i), Toast.LENGTH_SHORT).show();
                }


                if (servieces.getItem(i) == "My Commission") {

                    Intent commission = new Intent(Main_navigation_activtiy.this,MyCommission.class );
                    startActivity(commission);
                    finish();
                    Toast.makeText(getApplicationContext(), servieces.getItem(i), Toast.LENGTH_SHORT).show();
                }
                if (servieces.getItem(i) == "Search Number") {

                    Intent searchnumber = new Intent(Main_navigation_activtiy.this,Search_number.class);
                    startActivity(searchnumber);
                    finish();
                    Toast.makeText(getApplicationContext(), servieces.getItem(i), Toast.LENGTH_SHORT).show();
                }

                // The ledger and payment-request screens receive "payment" = "agent" as an extra.
                if (servieces.getItem(i) == "Ledger Report") {

                    Intent ladger = new Intent(Main_navigation_activtiy.this,Ladger_report.class);
                    ladger.putExtra("payment","agent");
                    startActivity(ladger);
                    finish();
                    Toast.makeText(getApplicationContext(), servieces.getItem(i), Toast.LENGTH_SHORT).show();
                }
                if (servieces.getItem(i) == "Payment Requestlist") {

                    Intent request = new Intent(Main_navigation_activtiy.this,Payment_requst_list.class);
                    request.putExtra("payment","agent");
                    startActivity(request);
                    finish();
                    Toast.makeText(getApplicationContext(), servieces.getItem(i), Toast.LENGTH_SHORT).show();
                }
                if (servieces.getItem(i) == "DTH Connection") {

                    Intent dth = new Intent(Main_navigation_activtiy.this,DTH_Activation_recharge_new.class);
                    startActivity(dth);
                    finish();
                }
                if (servieces.getItem(i) == "DMR") {

                    Intent dmr = new Intent(Main_navigation_activtiy.this,MoneyTransfer.class);
                    startActivity(dmr);
                    finish();
                    Toast.makeText(getApplicationContext(), servieces.getItem(i), Toast.LENGTH_SHORT).show();
                }

            }
        });



        // The help button asks for confirmation before dialing, and the call itself needs the
        // CALL_PHONE runtime permission.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Call option", Toast.LENGTH_LONG).show();
                AlertDialog.Builder alert = new AlertDialog.Builder(Main_navigation_activtiy.this);
                alert.setMessage("Want Any help...??  Call Now..!!!")
                        .setCancelable(false)

                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {

                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:"+"+915550100000"));
                                // ACTION_CALL dials without user input, so the permission is
                                // checked first. If it is missing, a request with code 1 is sent
                                // and the method returns without calling. The user has to press
                                // Yes again after granting.
                                if (ActivityCompat.checkSelfPermission(Main_navigation_activtiy.this, Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(Main_navigation_activtiy.this,new String[] {Manifest.permission.CALL_PHONE},1);
                                    return;
                                }
                                startActivity(callIntent);


                            }
                        })

                        .setNegativeButton("No", new DialogInterface.OnClickListener() {


                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });


                AlertDialog alert1 = alert.create();

                alert1.show();


            }
        });



        // The toggle ties the toolbar's drawer icon to the drawer, and syncState aligns the icon
        // with the drawer's current open or closed state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list keeps the menu icons in their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);

        // Header views live in the NavigationView's header, so they are looked up there and not in
        // the activity layout.
        View navigationHeader = navigationView.getHeaderView(0);



        usernamenavi = (TextView)navigationHeader.findViewById(R.id.mayname);

        navibalances = (TextView)navigationHeader.findViewById(R.id.navibalance);

        usernamenavi.setText(agentname);


        // The header shows only the REC. balance ("balance" preference). Balance.onPostExecute
        // later overwrites it with the fetched value.
        navibalances.setText(userbalance);

    }
    /**
     * Code 1 is the CALL_PHONE request made from the help dialog. A grant does nothing here, and a
     * denial, or an empty result array from a cancelled request, shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
    /**
     * Back no longer closes the screen directly. The activity finishes only when the user chooses
     * Yes, and No just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Main_navigation_activtiy.this);
        alert.setMessage("Are you sure you want to exit?")
                .setCancelable(false)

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


        AlertDialog alert1 = alert.create();

        alert1.show();



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_navigation_activtiy, menu);
        return true;
    }


    /**
     * Share sends a plain-text message with a subject and a link through the system chooser. Any
     * other item falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.Share){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            String shareBodyText = "http://www.rechargeapp.example/app.apk";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            startActivity(Intent.createChooser(shareIntent, "Share via"));

            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Report and Transaction are tested by separate ifs, and the else-if chain starts at Complain.
     * Only one id can match, so at most one screen is launched. Every path, even an unmatched id,
     * closes the drawer and returns true, marking the click handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.Report) {
            Intent report = new Intent(this, Report_grid.class);
            report.putExtra("Report","AReport");
            startActivity(report);
            finish();

        }

        if (id == R.id.Transaction) {
            Intent transaction = new Intent(this, Bill_transaction.class);
            transaction.putExtra("transaction","navimain");
            startActivity(transaction);
            finish();

        }
        if (id == R.id.Complain) {
            Intent complain=new Intent(this, Complain_list.class);
            complain.putExtra("Complain","Complain");
            startActivity(complain);
            finish();

        }

        else if (id == R.id.ChangePassword) {
            Intent changepassword = new Intent(this,Change_password.class);
            changepassword.putExtra("changepassword","Achange");
            startActivity(changepassword);
            finish();


        }
        else if (id == R.id.ChangePin) {
            Intent changepin = new Intent(this, Change_pin.class);
            changepin.putExtra("changepassword","Achange");
            startActivity(changepin);
            finish();
            finish();


        }
        else if (id == R.id.SearchNumber) {
            Intent searchnumber = new Intent(this, Search_number.class);
            searchnumber.putExtra("search","searchnumber");
            startActivity(searchnumber);
            finish();


        }

        else if (id == R.id.Bank) {
            Intent bank=new Intent(this, Bank_detail.class);
            bank.putExtra("Bank","Abank");
            startActivity(bank);
            finish();

        }

        else if (id == R.id.Help) {
            Intent help = new Intent(this, Help.class);
            help.putExtra("help", "Ahelp");
            startActivity(help);
            finish();

        }


        else if (id == R.id.Logout) {
            // Logout clears every key in "Logindetail", including the saved credentials and
            // balances. commit() writes synchronously, so the login screen started below already
            // sees an empty record.
            SharedPreferences.Editor logout = getSharedPreferences("Logindetail", MODE_PRIVATE).edit();
            logout.clear();
            logout.commit();
            finish();
            // Broadcasts a custom logout action so any other component registered for it can
            // react.
            Intent i = new Intent();
            i.setAction("com.package.ACTION_LOGOUT");
            sendBroadcast(i);
            Intent log = new Intent(this, App_main_activity.class);
            startActivity(log);
            finish();


        }

        // Closing from the start edge matches a drawer placed on the left.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds the first six grid tiles. The label list and the icon list are index-aligned, so
     * entry 3 is "Transactions" with the greport icon.
     */
    public void prepareList() {
        listservices = new ArrayList<>();
        listservices.add("Mobile");
        listservices.add("Postpaid");
        listservices.add("DTH");
        listservices.add("Transactions");
        listservices.add("Search Number");
        listservices.add("Ledger Report");




        listservicesIcons = new ArrayList<>();
        listservicesIcons.add(R.drawable.gmobile);
        listservicesIcons.add(R.drawable.gmobile);
        listservicesIcons.add(R.drawable.gdth);
        listservicesIcons.add(R.drawable.greport);

        listservicesIcons.add(R.drawable.gsearch);
        listservicesIcons.add(R.drawable.greport);

    }

    /**
     * Appends eleven more tiles after the six from prepareList, giving seventeen, with
     * "Electricity" at index 6. The loop is bounded by labels.length, so icons must have at least
     * as many entries, or icons[i] throws.
     */
    public void prepareOtherList() {
        String[] labels = {"Electricity", "Water", "LIC", "Gas", "Landline", "DTH Connection",
                "DMR", "DMR Txns.", "Bills", "My Commission", "Payment Requestlist"};
        int[] icons = {R.drawable.uppcl, R.drawable.upcl, R.drawable.money, R.drawable.tata, R.drawable.glaidline,
                R.drawable.gdth, R.drawable.gaddfund, R.drawable.report, R.drawable.report, R.drawable.money,
                R.drawable.gdownline};
        for (int i = 0; i < labels.length; i++) {
            listservices.add(labels[i]);
            listservicesIcons.add(icons[i]);
        }
    }

    /**
     * Fetches the server's alert text for the marquee. The reply also carries customer-care and
     * email fields.
     */
    class Alert extends AsyncTask<String, Void, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... strings) {

            try {
                // Both values are URL-encoded before joining. For example, a user id of "a b&c"
                // becomes "a+b%26c", so a space or & cannot break the query.
                String params = "appapi1/getalertmsg?username=" + URLEncoder.encode(sp_user_id, "UTF-8") +
                        "&pwd=" + URLEncoder.encode(sp_password, "UTF-8");
                String urlString = common.getUrl() + params;
                URL url = new URL(urlString);
                // log the request without the password
                Log.d("alerturl", common.getUrl() + "appapi1/getalertmsg?username=" + sp_user_id);
                URLConnection connection = common.post(url);
                // Only the first line of the reply is read, so the server's JSON has to arrive on
                // a single line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String response = reader.readLine();
                JSONObject jsonObject = new JSONObject(response);
                // getString throws if a key is missing. Assignments made before the throw stay: if
                // "Message" exists but "CustomerCare" does not, alertmessage is still set. Every
                // exception is swallowed, which leaves the earlier values in place.
                alertmessage = jsonObject.getString("Message");
                CustomerCare = jsonObject.getString("CustomerCare");
                EmailId = jsonObject.getString("EmailId");


            } catch (Exception e) {

            }
            // The result is always false, and onPostExecute ignores it.
            return false;
        }

        /**
         * Runs on the main thread, so it can update the marquee. After a failed request it shows
         * whatever alertmessage held before, null until a first success.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {


            marque.setText(alertmessage);

        }
    }
    /**
     * Fetches the current recharge ("Balance") and DMR ("Balance2") balances, shows them and saves
     * them to preferences.
     */
    class Balance extends AsyncTask<String, Void, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... strings) {

            try {
                String params = "appapi1/balance?username=" + URLEncoder.encode(sp_user_id, "UTF-8") +
                        "&pwd=" + URLEncoder.encode(sp_password, "UTF-8");
                String urlString = common.getUrl() + params;
                URL url = new URL(urlString);


                URLConnection connection = common.post(url);
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // As with Alert, the single-line JSON reply is parsed. If "Balance" is present but
                // "Balance2" is missing, only setbalance changes and setbalance1 keeps its
                // previous value.
                String strJSON = reader.readLine();
                JSONObject jsonObject = new JSONObject(strJSON);
                setbalance=jsonObject.getString("Balance");
                setbalance1=jsonObject.getString("Balance2");

            } catch (Exception e) {

            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // no balances fetched (failed or malformed reply): the stored ones stay shown and saved
            if (setbalance == null || setbalance1 == null) return;

            // setbalance and setbalance1 keep earlier values, so after one successful fetch a
            // later failed one shows and saves those earlier balances again.
            navibalances.setText(setbalance);

            newbalance.setText("REC. : "+setbalance);
            wbalance.setText("DMR : "+setbalance1);

            // Saving under the same keys onCreate reads means the next launch first shows these
            // balances. commit() writes synchronously on the main thread.
            SharedPreferences logindetail = getSharedPreferences("Logindetail", MODE_PRIVATE);
            SharedPreferences.Editor editor = logindetail.edit();
            editor.putString("balance",setbalance);
            editor.putString("balance2",setbalance1);
            editor.commit();
            // Clears any animation running on the refresh image once balances have arrived.
            imageButton. clearAnimation();

        }
    }



}
