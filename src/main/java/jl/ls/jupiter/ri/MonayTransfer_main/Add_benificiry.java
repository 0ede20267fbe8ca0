/*
 * Collects a money-transfer beneficiary's name, mobile, bank, account number and IFSC, checks
 * field lengths on the device, and then drives up to four background server calls. Credentials and
 * the sender id come from the "Logindetail" preferences, and the sender's mobile number comes from
 * the launching intent. That number is passed back whenever the screen returns to Get_Sender_info.
 * Verify_bene checks the account and IFSC and fills in the returned holder name. Register_bene
 * submits the beneficiary; on status "0" it stores beneid and opens an OTP popup whose buttons
 * start Otp_confirmation or ResendOTP. Picking a bank suggestion prefills an IFSC, and all four
 * tasks assign the shared pd field for their progress dialog.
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
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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

public class Add_benificiry extends AppCompatActivity {
    /**
     * Shared state read by the background tasks: otpreceive is set by the OTP popup's confirm
     * button before Otp_confirmation runs, beneid is set by a successful Register_bene response,
     * and finalresponcebeni carries the OTP result message from doInBackground to onPostExecute.
     */
    String starttext,finalresponcebeni,otpreceive,sp_user_id,sp_password,senderid,beneid;
    /**
     * Single progress dialog reference reused by every task; each onPreExecute replaces it and the
     * same task's onPostExecute dismisses it.
     */
    ProgressDialog pd;
    EditText etBeneName,etBeneMobile,etAccountNo,etIfsc;
    AutoCompleteTextView etBankName;
    Button btnAddBene,btnVerify;
    /**
     * get_mobile_number comes from the "get_mobile_number" intent extra and is sent to the
     * validation call and put back on every intent to Get_Sender_info.
     */
    String remiter_id,get_mobile_number;

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moneytransfer_register_bank_detail);
        // Missing preference keys fall back to empty strings, which are then sent as empty
        // username, password or remitter_id values in every request.
        SharedPreferences prefs = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);
        sp_user_id = prefs.getString("userId", "");
        sp_password = prefs.getString("password", "");
        senderid = prefs.getString("senderid", "");
        etBeneName = (EditText)findViewById(R.id.etBeneName);
        etBeneMobile = (EditText)findViewById(R.id.etBeneMobile);
        // Restricts the soft keyboard to digits; the length check in the click handlers is the
        // only other validation on this field.
        etBeneMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
        etBankName = (AutoCompleteTextView)findViewById(R.id.etBankName);
        // Suggestions come from the bank_name string array; the item-click listener further down
        // fires only when a suggestion is picked, not when a name is typed by hand.
        String[] bank_names = getResources().getStringArray(R.array.bank_name);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bank_names);
        etBankName.setAdapter(adapter);
        etAccountNo = (EditText)findViewById(R.id.etAccountNo);
        etAccountNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        etIfsc = (EditText)findViewById(R.id.etIfsc);
        btnAddBene = (Button)findViewById(R.id.btnAddBene);
        btnVerify = (Button)findViewById(R.id.btnVerify);

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed length under 5 is rejected, e.g. "1234" fails and "12345" passes; no
                // digit or checksum check is made here.
                if(etAccountNo.getText().toString().trim().length() < 5){
                    etAccountNo.setError("Please Enter Valid Account Number");
                }
                else if(etIfsc.getText().toString().trim().length() != 11) {
                    etIfsc.setError("Please Enter Valid Ifsc Number");
                }
                else{
                     // Verification needs only the account number and IFSC, so the name and mobile
                     // fields are not checked before this call.
                     new Verify_bene().execute();

                }
            }
        });
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Add Benificiry");
        actionBar.setDisplayShowCustomEnabled(true);
        // Showing the up arrow routes its taps to onOptionsItemSelected, which navigates back to
        // Get_Sender_info.
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Read inside onCreate, so it is set before any button can be tapped and any task can use
        // it.
        get_mobile_number = getIntent().getStringExtra("get_mobile_number");
        btnAddBene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failing field, so only one error is
                // shown per tap; a name of 4 characters such as "abcd" fails.
                if(etBeneName.getText().toString().trim().length() < 5){
                    etBeneName.setError("Please Enter Beneficiary Name");
                }
                else if(etBeneMobile.getText().toString().trim().length() != 10) {
                    etBeneMobile.setError("Please Enter Valid Mobile Number");
                }
                else if(etAccountNo.getText().toString().trim().length() < 5) {
                    etAccountNo.setError("Please Enter Valid Account Number");
                }
                else if(etIfsc.getText().toString().trim().length() != 11){
                    etIfsc.setError("Please Enter Valid Ifsc Number");
                }
                else{
                    // Registration can be started without running Verify_bene first; the name
                    // field holds whatever the user typed or the verified name if verification
                    // ran.
                    new Register_bene().execute();

                }
            }
        });

        // Prefill a default IFSC code for the selected bank
        etBankName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The selected suggestion text is the lookup key for the chain below.
                Log.i("SELECTED TEXT WAS", (String) parent.getItemAtPosition(position));
                // Kept in a field so the comparisons below, which are independent if statements
                // rather than an else-if chain, all test the same value.
                starttext = (String) parent.getItemAtPosition(position);
                Log.d("test", starttext);
                // Every comparison uses exact, case-sensitive equals, so an entry prefills a code
                // only when its text matches the resource string character for character,
                // including spacing.
                if(starttext.equals("ABHYUDAYA COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("ABHY0065001");
                }if(starttext.equals("ABU DHABI COMMERCIAL BANK")){
                    etIfsc.setText("ADCB0000001");
                } if(starttext.equals("AHMEDABAD MERCANTILE COOPERATIVE BANK")){
                    etIfsc.setText("AMCB0RTGS4S");
                } if(starttext.equals("AKOLA JANATA COMMERCIAL COOPERATIVE BANK")){
                    etIfsc.setText("AKJB0000001");
                }
                if(starttext.equals("ALLAHABAD BANK")){
                    etIfsc.setText("ALLA0211975");
                }
                if(starttext.equals("ALMORA URBAN COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("AUCB0000001");
                }
                if(starttext.equals("ANDHRA BANK")){
                    etIfsc.setText("ANDB0000001");
                }
                 if(starttext.equals("ANDHRA PRAGATHI GRAMEENA BANK")){
                    etIfsc.setText("APGB0000001");
                }
                if(starttext.equals("APNA SAHAKARI BANK LIMITED")){
                    etIfsc.setText("ASBL0000001");
                }
                if(starttext.equals("ARYAVART GRAMIN BANK")){
                    etIfsc.setText("BKID0ARYAGB");
                }
                if(starttext.equals("AXIS BANK")){
                    etIfsc.setText("UTIB0000248");
                }
                if(starttext.equals("B N P PARIBAS")){
                    etIfsc.setText("BNPA0009009");
                }
                if(starttext.equals("BANK OF AMERICA")){
                    etIfsc.setText("BOFA0MM6205");
                }
                if(starttext.equals("BANK OF BAHARAIN AND KUWAIT BSC")){
                   etIfsc.setText("BBKM0000001");
                }
                  if(starttext.equals("BANK OF BARODA")){
                    etIfsc.setText("BARB0COLABA");
                }
                if(starttext.equals("BANK OF CEYLON")){
                    etIfsc.setText("BCEY0000001");
                    
                }
                if(starttext.equals("BANK OF INDIA")){
                    etIfsc.setText("BKID0000150");
                }
                if(starttext.equals("BANK OF MAHARASHTA")){
                    etIfsc.setText("MAHB0001001");
                }
                if(starttext.equals("BANK OF TOKYO MITSUBISHI LIMITED")){
                    etIfsc.setText("BOTM0MB3612");
                }
                  if(starttext.equals("BARCLAYS BANK")){
                    etIfsc.setText("BARC0INBB01");
                }
                if(starttext.equals("BARODA GUJARAT GRAMIN BANK")){
                    etIfsc.setText("BARB0BGGBXX");                    
                }
                 if(starttext.equals("BARODA RAJASTHAN GRAMIN BANK")){
                    etIfsc.setText("BARB0BRGBXX");
                    
                }
                // The prefilled code is just text in the field; the user can still edit it, and
                // the 11-character check in the click handlers applies to whatever ends up there.
                if(starttext.equals("BARODA UTTAR PRADESH GRAMIN BANK")){
                   etIfsc.setText("BARB0BUPGBX");
                    
                }
                if(starttext.equals("BASSEIN CATHOLIC COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("BACB0000001");
                   
                }
                if(starttext.equals("BHARAT COOPERATIVE BANK MUMBAI LIMITED")){
                    etIfsc.setText("BCBM0000001");
                }
                if(starttext.equals("BHARATIYA MAHILA BANK LIMITED")){
                    etIfsc.setText("BMBL0000001");
                }
                if(starttext.equals("CANARA BANK")){
                    etIfsc.setText("CNRB0000404");
                }
                if(starttext.equals("CAPITAL LOCAL AREA BANK LIMITED")){
                    etIfsc.setText("CLBL0000001");
                }
                if(starttext.equals("CATHOLIC SYRIAN BANK LIMITED")){
                    etIfsc.setText("CSBK0000001");
                }
                if(starttext.equals("CENTRAL BANK OF INDIA")){
                    etIfsc.setText("CBIN0282643");
                }
                if(starttext.equals("CENTRAL MADHYA PRADESH GRAMIN BANK")){
                    etIfsc.setText("CBIN0R20002");
                }
                if(starttext.equals("CHINATRUST COMMERCIAL BANK LIMITED")){
                    etIfsc.setText("CTCB0000001");
                }
                if(starttext.equals("CITI BANK")){
                    etIfsc.setText("CITI0000004");
                }
                  if(starttext.equals("CITIZEN CREDIT COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("CCBL0209003");
                }
                   if(starttext.equals("CITY UNION BANK LIMITED")){
                    etIfsc.setText("CIUB0000001");
                }
                   if(starttext.equals("COASTAL LOCAL BANK LTD")){
                    etIfsc.setText("MAHB000CB01");
                }
                if(starttext.equals("CORPORATION BANK")){
                    etIfsc.setText("CORP0005000");
                }
                if(starttext.equals("CREDIT AGRICOLE CORPORATE AND INVESTMENT BANK CALYON BANK")){
                    etIfsc.setText("CRLY0000010");
                }
                if(starttext.equals("DENA BANK")){
                    etIfsc.setText("BKDN0460461");
                }
                // Matching depends on the exact spacing inside the name, so the resource entry
                // must carry the same spacing for this branch to fire.
                if(starttext.equals("DENA GUJARAT  GRAMIN BANK")){
                    etIfsc.setText("BKDN0700000");
                }
                if(starttext.equals("DEPOSIT INSURANCE AND CREDIT GUARANTEE CORPORATION")){
                    etIfsc.setText("DICG0000002");
                }
                if(starttext.equals("DEUSTCHE BANK")){
                    etIfsc.setText("DEUT0000PBC");
                }
                 if(starttext.equals("DEVELOPMENT BANK OF SINGAPORE(DBS)")){
                    etIfsc.setText("DBSS0IN0811");
                }
                 if(starttext.equals("DEVELOPMENT CREDIT BANK LIMITED ( DCB )")){
                    etIfsc.setText("DCBL0000001");
                }
                if(starttext.equals("DHANLAXNI BANK LTD")){
                    etIfsc.setText("DLXB0000208");
                }
                if(starttext.equals("DOMBIVLI NAGARI SAHAKARI BANK LIMITED")){
                    etIfsc.setText("DNSB0000002");
                }
                if(starttext.equals("FEDERAL BANK")){
                    etIfsc.setText("FDRL0000001");
                }
                  if(starttext.equals("G P PARSIK BANK")){
                    etIfsc.setText("PJSB0000002");
                }
                  if(starttext.equals("HARYANA GRAMIN BANK")){
                    etIfsc.setText("PUNB0HGB001");
                }
                  if(starttext.equals("HDFC BANK")){
                    etIfsc.setText("HDFC0000240");
                }
                  if(starttext.equals("HIMACHAL GRAMIN BANK")){
                    etIfsc.setText("PUNB0HPGB04");
                }
                  if(starttext.equals("HSBC BANK")){
                    etIfsc.setText("HSBC0110002");
                }
                if(starttext.equals("ICICI BANK")){
                    etIfsc.setText("ICIC0000001");
                }
                  if(starttext.equals("IDBI BANK LTD")){
                    etIfsc.setText("IBKL0000039");
                }
                  if(starttext.equals("INDIAN BANK")){
                    etIfsc.setText("IDIB000A001");
                }
                  if(starttext.equals("INDIAN OVERSEAS BANK")){
                    etIfsc.setText("IOBA0009072");
                }
                if(starttext.equals("INDUSIND BANK LTD")){
                    etIfsc.setText("INDB0000001");
                }
                  if(starttext.equals("ING VYSYA BANK")){
                    etIfsc.setText("VYSA0000001");
                }
                  if(starttext.equals("JALGAON JANATA SAHAKARI BANK LIMITED")){
                    etIfsc.setText("JJSB0000001");
                }
                if(starttext.equals("JAMMU AND KASHMIR BANK LIMITED")){
                    etIfsc.setText("JAKA0ACHBAL");
                }
                if(starttext.equals("JANAKALYAN SAHAKARI BANK LIMITED")){
                    etIfsc.setText("JSBL0000002");
                }
                  if(starttext.equals("JANASEVA SAHAKARI BANK BORIVLI LIMITED")){
                    etIfsc.setText("JASB0000002 ");
                }
                    if(starttext.equals("JANASEVA SAHAKARI BANK LIMITED")){
                    etIfsc.setText("JANA0000001");
                }
                if(starttext.equals("JANATA SAHAKARI BANK LIMITED")){
                    etIfsc.setText("JSBP0000002");
                }
                if(starttext.equals("JHARKHAND GRAMIN BANK")){
                    etIfsc.setText("BKID0JHARGB");
                }
                   if(starttext.equals("JP MORGAN BANK")){
                    etIfsc.setText("CHAS0INBX01");
                }
                   if(starttext.equals("KALLAPPANNA AWADE ICHALKARANJI JANATA SAHAKARI BANK LIMITED")){
                    etIfsc.setText("KAIJ0000001");
                }
                   if(starttext.equals("KALUPUR COMMERCIAL COOPERATIVE BANK")){
                    etIfsc.setText("KCCB0AKL045");
                }
                   if(starttext.equals("KALYAN JANATA SAHAKARI BANK")){
                    etIfsc.setText("KJSB0000002");
                }
                   if(starttext.equals("KAPOL COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("KCBL00BRN01");
                }
                   if(starttext.equals("KARNATAKA BANK LIMITED")){
                    etIfsc.setText("KARB0000001");
                }
                    if(starttext.equals("KARNATAKA VIKAS GRAMEENA BANK")){
                    etIfsc.setText("KVGB0000001");
                }
                    if(starttext.equals("KARUR VYSYA BANK")){
                    etIfsc.setText("KVBL0001254");
                }
                    if(starttext.equals("KASHIGOMTI GRAMIN BANK BOB")){
                    // Different list entries may map to the same code; the mapping is keyed only
                    // by the display text, not by the code.
                    etIfsc.setText("BARB0BUPGBX");
                }
                    if(starttext.equals("KASHIGOMTI GRAMIN BANK UBI")){
                    etIfsc.setText("UBIN0RRBKGS");
                }
                    if(starttext.equals("KERALA GRAMIN BANK")){
                    etIfsc.setText("KLGB0040101");
                }
                    if(starttext.equals("KOTAK MAHINDRA BANK")){
                    etIfsc.setText("KKBK0000958");
                }
                    if(starttext.equals("MADHYA BIHAR GRAMIN BANK")){
                    etIfsc.setText("PUNB0MBGB06");
                }
                    if(starttext.equals("MAHANAGAR COOPERATIVE BANK")){
                    etIfsc.setText("MCBL0960002");
                }
                    if(starttext.equals("MAHARASHTRA STATE COOPERATIVE BANK")){
                    etIfsc.setText("MSCI0082002");
                }
                    if(starttext.equals("MARMADA MALWA GRAMIN BANK")){
                    etIfsc.setText("BKID0NAMRGB");
                }
                if(starttext.equals("MASHREQBANK PSC")){
                    etIfsc.setText("MSHQ0000001");
                }
                   if(starttext.equals("MIZUHO CORPORATE BANK LIMITED")){
                    etIfsc.setText("MHCB0000532");
                }
                if(starttext.equals("NAGAR URBAN CO OPERATIVE BANK")){
                    etIfsc.setText("NUCB0000002");
                }
                 if(starttext.equals("NAGPUR NAGARIK SAHAKARI BANK LIMITED")){
                    etIfsc.setText("NGSB0000002");
                }
                  if(starttext.equals("NEW INDIA COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("NICB0000003");
                }
                  if(starttext.equals("NKGSB COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("NKGS0000001");
                }
                  if(starttext.equals("ORIENTAL BANK OF COMMERCE")){
                    etIfsc.setText("ORBC0000023");
                }
                  if(starttext.equals("PRAGATHI KRISHNA GRAMIN BANK")){
                    etIfsc.setText("PKGB0010500");
                }
                   if(starttext.equals("PRATHAMA BANK")){
                    etIfsc.setText("PRTH0000001");
                }
                if(starttext.equals("PRIME COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("PMEC0000001");
                }
                 if(starttext.equals("PUNJAB AND MAHARSHTRA COOPERATIVE BANK")){
                    etIfsc.setText("PMCB0000002");

                }
                if(starttext.equals("PUNJAB AND SIND BANK")){
                    etIfsc.setText("PSIB0000001");

                }
                if(starttext.equals("PUNJAB NATIONAL BANK")){
                    etIfsc.setText("PUNB0012000");
                }
                if(starttext.equals("PURVANCHAL GRAMIN BANKSBI")){
                    etIfsc.setText("SBIN0RRPUGB");
                }
                if(starttext.equals("RAJGURUNAGAR SAHAKARI BANK LIMITED")){
                    etIfsc.setText("RSBL0000002");
                }
                if(starttext.equals("RAJKOT NAGRIK SAHAKARI BANK LIMITED")){
                    etIfsc.setText("RNSB0000001");
                }
                if(starttext.equals("RATNAKAR BANK LIMITED")){
                    etIfsc.setText("RATN0000001");
                }
                if(starttext.equals("SAHEBRAO DESHMUKH COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("SAHE0000001");
                }
                if(starttext.equals("SARVA UP GRAMIN BANK")){
                    etIfsc.setText("PUNB0SUPGB5");
                }
                if(starttext.equals("SATLUJ GRAMIN BANK BATHINDA")){
                    etIfsc.setText("PSIB0SGB002");
                }
                if(starttext.equals("SBER BANK")){
                    etIfsc.setText("SABR0000001");
                }
                if(starttext.equals("SHIKSHAK SAHAKARI BANK LIMITED")){
                    etIfsc.setText("SKSB0000001");
                }
                if(starttext.equals("SHINHAN BANK")){
                    etIfsc.setText("SHBK0000001");
                }
                if(starttext.equals("SHRI CHHATRAPATI RAJASHRI SHAHU URBAN COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("CRUB0000001");
                }
                if(starttext.equals("SOCIETE GENERALE")){
                    etIfsc.setText("SOGE0INBB01");
                }
                if(starttext.equals("SOLAPUR JANATA SAHAKARI BANK LIMITED")){
                    etIfsc.setText("SJSB0000001");
                }
                if(starttext.equals("SOUTH INDIAN BANK")){
                    etIfsc.setText("SIBL0000119");
                }
                if(starttext.equals("STANDARD CHARTERED BANK")){
                    etIfsc.setText("SCBL0036001");
                }
                // The comparison is case-sensitive, so the mixed-case text here must match the
                // resource entry exactly.
                if(starttext.equals("STATE BANK OF BIKANER and JAIPUR")){
                    etIfsc.setText("SBBJ0010001");
                }
                if(starttext.equals("STATE BANK OF HYDERABAD")){
                    etIfsc.setText("SBHY0021744");
                }
                if(starttext.equals("STATE BANK OF MAURITIUS LIMITED")){
                    etIfsc.setText("STCB0000065");
                }
                if(starttext.equals("STATE BANK OF MYSORE")){
                    etIfsc.setText("SBMY0040001");
                }
                if(starttext.equals("STATE BANK OF PATIALA")){
                    etIfsc.setText("STBP0000001");
                }
                if(starttext.equals("STATE BANK OF TRAVANCORE")){
                    etIfsc.setText("SBTR0000001");
                }
                if(starttext.equals("STATE BANK OF INDIA")){
                    etIfsc.setText("SBIN0001266");
                }
                if(starttext.equals("SUTEX COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("SUTB0000001");
                }
                if(starttext.equals("SYNDICATE BANK")){
                    etIfsc.setText("SYNB0002915");
                }
                if(starttext.equals("TAMILNAD MERCANTILE BANK LIMITED")){
                    etIfsc.setText("TMBL0000001");
                }
                if(starttext.equals("THE A.P. MAHESH COOPERATIVE URBAN BANK LIMITED")){
                    etIfsc.setText("APMC0000002");
                }
                if(starttext.equals("THE AKOLA DISTRICT CENTRAL COOPERATIVE BANK")){
                    etIfsc.setText("ADCC0000001");
                }
                if(starttext.equals("THE ANDHRA PRADESH STATE COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("APBL0000001");
                }
                if(starttext.equals("THE BANK OF NOVA SCOTIA")){
                    etIfsc.setText("NOSC0000MUM");
                }
                if(starttext.equals("THE COSMOS CO OPERATIVE BANK LIMITED")){
                    etIfsc.setText("COSB0000001");
                }
                if(starttext.equals("THE COSMOS CO OPERATIVE BANK LTD")){
                    etIfsc.setText("COSB0000019");
                }
                if(starttext.equals("THE DELHI STATE COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("DLSC0000001");
                }
                if(starttext.equals("THE FEDERAL BANK LTD")){
                    etIfsc.setText("FDRL0000035");
                }
                if(starttext.equals("THE GADCHIROLI DISTRICT CENTRAL COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("GDCB0000001");
                }
                if(starttext.equals("THE GREATER BOMBAY COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("GBCB0000001");
                }
                if(starttext.equals("THE GUJARAT STATE COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("GSCB0000001");
                }
                if(starttext.equals("THE JALGAON PEOPELS COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("JPCB0000001");
                }
                if(starttext.equals("THE KANGRA CENTRAL COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("KACE0000001");
                }
                if(starttext.equals("THE KANGRA COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("KANG0000001");
                }
                if(starttext.equals("THE KARAD URBAN COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("KUCB0488000");
                }
                if(starttext.equals("THE KARANATAKA STATE COOPERATIVE APEX BANK LIMITED")){
                    etIfsc.setText("KSCB0000001");
                }
                if(starttext.equals("THE KURMANCHAL NAGAR SAHAKARI BANK LIMITED")){
                    etIfsc.setText("KNSB0000001");
                }
                if(starttext.equals("THE LAKSHMI VILAS BANK")){
                    etIfsc.setText("LAVB0000999");
                }
                if(starttext.equals("THE MEHSANA URBAN COOPERATIVE BANK")){
                    etIfsc.setText("MSNU0000001");
                }
                if(starttext.equals("THE MUMBAI DISTRICT CENTRAL COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("MDCB0680002");
                }
                if(starttext.equals("THE MUNICIPAL COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("MUBL0000001");
                }
                if(starttext.equals("THE NAINITAL BANK LIMITED")){
                    etIfsc.setText("NTBL0AGR072");
                }
                if(starttext.equals("THE NASIK MERCHANTS COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("NMCB0000002");
                }
                if(starttext.equals("THE RAJASTHAN STATE COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("RSCB0000001 ");
                }
                if(starttext.equals("THE ROYAL BANK OF SCOTLAND N V")){
                    etIfsc.setText("ABNA0000001");
                }
                if(starttext.equals("THE ROYAL BANK OF SCOTLAND NV")){
                    etIfsc.setText("ABNA0200001");
                }
                if(starttext.equals("THE SARASWAT  CO OPERATIVE BANK LTD")){
                    etIfsc.setText("SRCB0000149");
                }
                if(starttext.equals("THE SEVA VIKAS COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("SVBL0000001");
                }
                if(starttext.equals("THE SHAMRAO VITHAL CO OPERATIVE BANK LTD")){
                    etIfsc.setText("SVCB0000001");
                }
                if(starttext.equals("THE SURAT DISTRICT COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("SDCB0000001");
                }
                if(starttext.equals("THE SURATH PEOPLES COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("SPCB0251001");
                }
                if(starttext.equals("THE TAMIL NADU STATE APEX COOPERATIVE BANK")){
                    etIfsc.setText("TNSC0000001");
                }
                if(starttext.equals("THE THANE BHARAT SAHAKARI BANK LIMITED")){
                    etIfsc.setText("TBSB0000001 ");
                }
                if(starttext.equals("THE THANE DISTRICT CENTRAL COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("TDCB0000001");
                }
                if(starttext.equals("THE VARACHHA COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("VARA0000001");
                }
                if(starttext.equals("THE VISHWESHWAR SAHAKARI BANK LIMITED")){
                    etIfsc.setText("VSBL0000001");
                }
                if(starttext.equals("THE WEST BENGAL STATE COOPERATIVE BANK")){
                    etIfsc.setText("WBSC0000001");
                }
                if(starttext.equals("THE ZOROASTRIAN COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("ZCBL0000001");
                }
                if(starttext.equals("TJSB SAHAKARI BANK LTD")){
                    etIfsc.setText("TJSB0000001");
                }
                if(starttext.equals("TUMKUR GRAIN MERCHANTS COOPERATIVE BANK LIMITED")){
                    etIfsc.setText("TGMB0000001");
                }
                if(starttext.equals("UCO BANK")){
                    etIfsc.setText("UCBA0001736");
                }
                if(starttext.equals("UNION BANK OF INDIA")){
                    etIfsc.setText("UBIN0551945");
                }
                if(starttext.equals("UNITED BANK OF INDIA")){
                    etIfsc.setText("UTBI0AAD648");
                }
                if(starttext.equals("UNITED OVERSEAS BANK LIMITED")){
                    etIfsc.setText("UOVB0000001");
                }
                if(starttext.equals("UTTAR BANGA KSHETRIYA GRAMIN BANK")){
                    etIfsc.setText("CBIN0R40012");
                }
                if(starttext.equals("UTTAR BIHAR  GRAMIN BANK")){
                    etIfsc.setText("CBIN0R10001");
                }
                if(starttext.equals("VASAI VIKAS SAHAKARI BANK LIMITED")){
                    etIfsc.setText("VVSB0000001");
                }
                if(starttext.equals("VIDHARBHA KONKAN GRAMIN BANK")){
                    etIfsc.setText("BKID0WAINGB");
                }
                if(starttext.equals("VIJAYA BANK")){
                    etIfsc.setText("VIJB0001001");
                }
                if(starttext.equals("WOORI BANK")){
                    etIfsc.setText("HVBK0000001");
                }
                if(starttext.equals("YES BANK")){
                    etIfsc.setText("YESB0000001");
                }
                if(starttext.equals("ZILA SAHAKRI BANK LIMITED GHAZIABAD")){
                    // If no branch matched, etIfsc is left unchanged, so it keeps any code
                    // prefilled for an earlier selection or typed by the user.
                    etIfsc.setText("ZSBL0000001");
                }

            }
        });


    }

    /**
     * Handles every menu item the same way, including the up arrow, by opening Get_Sender_info
     * with the sender's mobile number and finishing this screen; returning true marks the event as
     * consumed.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        Intent nextScreen = new Intent(getApplicationContext(), Get_Sender_info.class);
        nextScreen.putExtra("get_mobile_number",get_mobile_number);
        startActivityForResult(nextScreen, 0);
        finish();
        return true;
    }

    /**
     * Replaces the default back behaviour: instead of popping the stack, it starts Get_Sender_info
     * with the mobile number and finishes this activity, without calling super.
     */
    @Override
    public void onBackPressed () {
        android.content.Intent myIntent = new android.content.Intent(this,Get_Sender_info.class);
        myIntent.putExtra("get_mobile_number",get_mobile_number);
        startActivity(myIntent);
        finish();
    }

    /**
     * Sends the account number and IFSC for validation; on success the server's holder name is
     * written into etBeneName and shown in a dialog, otherwise the server message is shown and the
     * activity closes on OK.
     */
    class Verify_bene extends AsyncTask<String, Void, Boolean> {
        /**
         * Starts empty so that a failed request leaves "" here; parsing "" in onPostExecute throws
         * a JSONException, which leads to the "Unable to connect to the server" dialog.
         */
        String bene_validation_response = "";

        @Override
        protected void onPreExecute() {
            // Non-cancelable, so the user cannot dismiss the spinner while the request runs;
            // onPostExecute dismisses it before handling the response.
            pd = new ProgressDialog(Add_benificiry.this);
            pd.setMessage("Beneficiary Velidation");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Username and password are encoded as UTF-8, and the remaining values go through
                // the single-argument URLEncoder.encode, which uses the platform default charset;
                // senderid is appended as stored.
                String bene_validation_api = common.getUrl() + "appapi1/dmr_account_validation?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&password=" + URLEncoder.encode(sp_password, "UTF-8") + "&remitter_id="+senderid+"&remittermobile="+URLEncoder.encode(String.valueOf(get_mobile_number))+"&benificiary_ifsc=" + URLEncoder.encode(etIfsc.getText().toString().trim()) + "&benificiary_account_no=" + URLEncoder.encode(etAccountNo.getText().toString().trim()) ;
                // Logs only the text before '?', so none of the query parameters reach the log.
                Log.d("Beneficiary Validation", bene_validation_api.substring(0, bene_validation_api.indexOf('?')));

                URL url1 = new URL(bene_validation_api);
                // The request goes through common.post with the full URL; the response stream of
                // the returned connection is read below.
                URLConnection yc = common.post(url1);
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(yc.getInputStream()));
                // Only the first line of the response is read, so the JSON reply has to fit on one
                // line.
                bene_validation_response = in.readLine();

            } catch (Exception e) {

            }
            // The return value is not used; onPostExecute works from bene_validation_response
            // instead.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            // Dismissed first so the spinner disappears whichever branch below runs, including the
            // exception path.
            pd.dismiss();
            try {
                String message = "", status = "",name="" ;
                JSONObject obj = new JSONObject(bene_validation_response);
                // Both keys are required; a reply lacking either one shows the generic error
                // dialog whose OK closes this screen.
                if(obj.has("message") && obj.has("status")){

                    message = obj.getString("message");

                    status = obj.getString("status");

                    // Success is the string "0"; getString also turns a numeric 0 into "0", so
                    // either JSON form takes this branch.
                    if(status.equals("0")){

                        // If "data" or "benename" is absent on success, nothing is shown and the
                        // screen stays as it is.
                        if(obj.has("data")){
                            JSONObject data = obj.getJSONObject("data");
                            if(data.has("benename")){
                                name = data.getString("benename");
                                // Overwrites whatever name was typed, so a later Register_bene
                                // sends the name the server returned unless the user edits it
                                // again.
                                etBeneName.setText(name);
                                AlertDialog.Builder builder = new AlertDialog.Builder( Add_benificiry.this);
                                builder.setMessage("  Name : "+name)
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            // OK only closes the dialog; the activity stays open
                                            // so the user can go on to register.
                                            public void onClick( DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();

                            }
                        }

                    }else {
                        // A non-zero status shows the server's message, and OK finishes the
                        // activity, discarding the entered details.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Add_benificiry.this);
                        builder.setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick( DialogInterface dialog, final int id) {
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(Add_benificiry.this);
                    builder.setMessage("Some Error Occured. Please Try Latter")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick( DialogInterface dialog, final int id) {
                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }

            } catch (Exception e) {
                // Covers parse failures and the empty response left by a failed request; unlike
                // the other error dialogs, OK leaves the activity open.
                new AlertDialog.Builder(Add_benificiry.this).setMessage("Unable to connect to the server").setPositiveButton("OK", null).show();
            }

        }

    }

    /**
     * Submits the beneficiary details; a status "0" reply yields remiter_id and beneid and opens
     * an OTP popup, while any other reply shows a message and closes the screen on OK.
     */
    class Register_bene extends AsyncTask<String, Void, Boolean> {
        /**
         * message and status are task fields, filled from the reply in onPostExecute and used by
         * the dialogs it builds.
         */
        String bene_registration_response = "", message = "", status = "" ;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(Add_benificiry.this);
            pd.setMessage("Register Bank Detail");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Carries the same credentials and remitter id as Verify_bene, plus the trimmed
                // name, mobile, IFSC and account number taken from the fields at the moment the
                // task runs.
                String bene_registration_api = common.getUrl() + "appapi1/dmr_addbene?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&password=" + URLEncoder.encode(sp_password, "UTF-8") + "&remitter_id="+senderid+"&benificiary_name=" + URLEncoder.encode(etBeneName.getText().toString().trim()) + "&benificiary_mobile=" + URLEncoder.encode(etBeneMobile.getText().toString().trim()) + "&benificiary_ifsc="+URLEncoder.encode(etIfsc.getText().toString().trim())+"&benificiary_account_no="+URLEncoder.encode(etAccountNo.getText().toString().trim()) ;
                // Only the endpoint before '?' is logged, keeping the query parameters out of the
                // log.
                Log.d("Add Bank URL", bene_registration_api.substring(0, bene_registration_api.indexOf('?')));
                URL url1 = new URL(bene_registration_api);
                URLConnection yc = common.post(url1);
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(yc.getInputStream()));
                // A thrown exception leaves the empty initial value, which makes the JSONObject
                // constructor below throw and shows the connection error dialog.
                bene_registration_response = in.readLine();

            } catch (Exception e) {

            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            pd.dismiss();
            try {
                // Parsing happens on the UI thread after the spinner is dismissed, so any
                // malformed reply ends in the catch block.
                JSONObject obj = new JSONObject(bene_registration_response);

                    if(obj.has("message") && obj.has("status")) {

                        message = obj.getString("message");

                        status = obj.getString("status");


                        // On success both "remiter_id" and "beneid" must be present; getString
                        // throws if either is missing, and the catch block then shows the
                        // connection error even though the server replied.
                        if (status.equals("0")) {
                            remiter_id = obj.getString("remiter_id");

                            // Stored on the activity because Otp_confirmation reads it later to
                            // send bene_id.
                            beneid = obj.getString("beneid");
                            AlertDialog.Builder builder = new AlertDialog.Builder(Add_benificiry.this);
                            LayoutInflater inflater = getLayoutInflater();
                            // Inflated with a null parent because the AlertDialog supplies the
                            // container through setView.
                            View view = inflater.inflate(R.layout.moneytransfer_add_beni_otp_popup, null);
                            final EditText otp = (EditText) view.findViewById(R.id.mobile);
                            final Button confirm = (Button) view.findViewById(R.id.c_and_b);
                            final Button resendotp=(Button)view.findViewById(R.id.resendotp);
                            builder.setView(view);
                            final AlertDialog dialog = builder.create();
                            // Touching outside does not close the popup; the back key can still
                            // cancel it because the builder was not made non-cancelable.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The OTP is taken untrimmed, and the only check is that it is
                                    // not empty.
                                    otpreceive = otp.getText().toString();
                                    if(otpreceive.length()==0){
                                        otp.setError("Please Enter OTP");
                                    }
                                    else{
                                        // otpreceive is assigned before the task starts, so its
                                        // background step sends the value just typed; the popup is
                                        // then closed.
                                        new Otp_confirmation().execute();
                                        dialog.cancel();
                                    }
                                }
                            });
                            resendotp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Resending re-posts the same registration request built from
                                    // the current field values, and the popup stays open for the
                                    // new code.
                                    new ResendOTP().execute();
                                }
                            });

                        } else {
                                // Any status other than "0" shows the server's message, and OK
                                // finishes the activity.
                                AlertDialog.Builder builder = new AlertDialog.Builder( Add_benificiry.this);
                                builder.setMessage(message)
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick( DialogInterface dialog, final int id) {

                                                finish();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                        }
                    }else{
                        // Replies without both "message" and "status" fall through to this generic
                        // error, which also finishes the activity on OK.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Add_benificiry.this);
                        builder.setMessage("Some Error Occured. Please Try Latter")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick( DialogInterface dialog, final int id) {
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }


            } catch (Exception e) {
                new AlertDialog.Builder(Add_benificiry.this).setMessage("Unable to connect to the server").setPositiveButton("OK", null).show();
            }
        }

    }
    /**
     * Sends the stored beneid and the typed OTP for validation, then shows the server's message,
     * or a fallback message, in a dialog whose OK returns to Get_Sender_info.
     */
    class Otp_confirmation extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(Add_benificiry.this);
            pd.setMessage("Add Benificiry Detail");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // beneid comes from the last successful Register_bene reply, and otpreceive from
                // the popup's confirm button.
                String otp_validation_api = common.getUrl() + "appapi1/dmr_addbene_otpvalidation?username=" + URLEncoder.encode(sp_user_id, "UTF-8") + "&password=" + URLEncoder.encode(sp_password, "UTF-8") + "&remitter_id="+senderid+"&bene_id=" + URLEncoder.encode(String.valueOf(beneid))+"&otp="+URLEncoder.encode(String.valueOf(otpreceive)) ;
                URL url1 = new URL(otp_validation_api);
                // getPath omits the query string, so the logged text leaves out every parameter.
                Log.d("alerturl", url1.getPath());
                URLConnection yc = common.post(url1);
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(yc.getInputStream()));
                String inputLine = in.readLine();
                JSONObject obj = new JSONObject(inputLine);
                // Only "message" is read and the status is ignored, so success and rejection are
                // shown the same way; a missing key throws and the fallback text below is used
                // instead.
                finalresponcebeni = obj.getString("message");

            } catch (Exception e) {
                // Any failure, whether network, empty response or missing key, is reported with
                // this fixed message.
                finalresponcebeni = "Unable to connect to the server";
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            // Built and shown before the spinner is dismissed at the end of this method.
            final AlertDialog alertdialog = new AlertDialog.Builder(Add_benificiry.this).create();
            alertdialog.setTitle("Add Benificiry");
            alertdialog.setMessage(finalresponcebeni);
            alertdialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK leads back to Get_Sender_info with the mobile number whatever the server
                    // answered, so a wrong OTP also leaves this screen.
                    Intent nextScreen = new Intent(Add_benificiry.this, Get_Sender_info.class);
                    nextScreen.putExtra("get_mobile_number",get_mobile_number);
                    startActivity(nextScreen);
                    finish();
                }
            });
            alertdialog.show();
            pd.dismiss();
        }
    }

    /**
     * Asks the server to send a new OTP by repeating the beneficiary registration request; the
     * reply is not shown to the user.
     */
    class ResendOTP extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(Add_benificiry.this);
            pd.setMessage("Resend OTP...");
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Uses the same endpoint and parameters as Register_bene, built from the fields as
                // they are when resend is tapped.
                String resend_otp_api = common.getUrl() + "appapi1/dmr_addbene?username="+URLEncoder.encode(sp_user_id, "UTF-8")+"&password="+URLEncoder.encode(sp_password, "UTF-8")+"&remitter_id=" + senderid + "&benificiary_name=" + URLEncoder.encode(etBeneName.getText().toString().trim()) + "&benificiary_mobile=" + URLEncoder.encode(etBeneMobile.getText().toString().trim()) + "&benificiary_ifsc=" + URLEncoder.encode(etIfsc.getText().toString().trim()) + "&benificiary_account_no=" + URLEncoder.encode(etAccountNo.getText().toString().trim()) ;
                URL url1 = new URL(resend_otp_api);
                // Logs the path without the query string.
                Log.d("OTP RESEND", url1.getPath());
                URLConnection yc = common.post(url1);
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(yc.getInputStream()));
                String inputLine = in.readLine();


                // The parsed object is not used afterwards; parsing only decides whether an
                // exception is raised, and the catch block swallows it.
                JSONObject obj = new JSONObject(inputLine);



            } catch (Exception e) {

            }
            // The return value is ignored by onPostExecute.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean bool) {

            // Only closes the spinner, leaving the OTP popup on screen; beneid and otpreceive are
            // not changed by this task.
            pd.dismiss();

        }
    }


}
