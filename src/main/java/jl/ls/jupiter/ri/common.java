package jl.ls.jupiter.ri;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

// This class is common and contains URL , Operator Code
public class common {

    //URL; the system property ri.server points it at another server (the stand-in in stubs/)
    public static String getUrl () {

           return System.getProperty("ri.server", "http://www.billpay.example/");
    }

    //a value for a request's query, encoded so that reserved characters reach the server as they were typed
    public static String encode (String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    //opens a request to the URL's address with its query, the password among it, sent as a POST body,
    //so that it stays out of the URL, where server and proxy logs and caches would keep it
    public static URLConnection post (URL url) throws IOException {
        URLConnection connection = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getPath()).openConnection();
        if (url.getQuery() != null) {
            connection.setDoOutput(true);
            OutputStream body = connection.getOutputStream();
            body.write(url.getQuery().getBytes("UTF-8"));
            body.close();
        }
        return connection;
    }


    //mobile operator
    public static String getMobileOperatorCode (String Operator) {
        String OperatorCode ="";
        if ("Vodafone".equals(Operator)) {
            OperatorCode="RV";
        }

        else if ("Airtel".equals(Operator)) {
            OperatorCode="RA";
        }
        else if ("Idea".equals(Operator)) {
            OperatorCode="RI";
        }
        else if ("Aircel".equals(Operator)) {
            OperatorCode="RC";
        }
        else if ("Telenor".equals(Operator)) {
            OperatorCode="RU";
        }
        else if ("Telenor Spl".equals(Operator)) {
            OperatorCode="TU";
        }
        else if ("Docomo".equals(Operator)) {
            OperatorCode="RD";
        }
        else if ("Docomo Spl".equals(Operator)) {
            OperatorCode="TD";
        }

        else if ("BSNL TopUp".equals(Operator)) {
            OperatorCode="RB";
        }
        else if ("BSNL STV".equals(Operator)) {
            OperatorCode="TB";
        }
        else if ("Jio".equals(Operator)) {
            OperatorCode="JO";
        }

        return OperatorCode;
    }




    //DTH operator
    public static String getDthOperatorCode (String Operator) {
        String OperatorCode ="";
        if ("Airtel DTH".equals(Operator)) {
            OperatorCode="ATV";
        }
        else if ("Tata Sky".equals(Operator)) {
            OperatorCode="TTV";
        }
        else if ("Videocon DTH".equals(Operator)) {
            OperatorCode="VTV";
        }
        else if ("Dish TV".equals(Operator)) {
            OperatorCode="DTV";
        }
        else if ("Big TV".equals(Operator)) {
            OperatorCode="BTV";
        }
        else if ("Sun TV".equals(Operator)) {
            OperatorCode="STV";
        }

        return OperatorCode;
    }


    // MCode

    public static  String getMCode (String OperatorCode) {
        String MCode = "";
        if (OperatorCode.equals("JBVNL-Jharkhand Bijli Vitran Nigam Ltd")){
            MCode="JBE";
        }else if (OperatorCode.equals("KSEB-Kerala State Electricity Board")){
            MCode="KSB";
        }else if (OperatorCode.equals("Ajmer Vidyut Vitran Nigam - RA")){
            MCode="ARE";
        }else if (OperatorCode.equals("APDCL - ASSAM")){
            MCode="AAE";
        }else if (OperatorCode.equals("APEPDCL - ANDHRA PRADESH")){
            MCode="AEE";
        }else if (OperatorCode.equals("APSPDCL - ANDHRA PRADESH")){
            MCode="ASE";
        }else if (OperatorCode.equals("BESCOM - BENGALURU")){
            MCode="BBE";
        }else if (OperatorCode.equals("BESL - BHARATPUR")){
            MCode="BPE";
        }else if (OperatorCode.equals("BEST Undertaking - MUMBAI")){
            MCode="BME";
        }else if (OperatorCode.equals("BkESL - BIKANER")){
            MCode="BKE";
        }else if (OperatorCode.equals("BSES Rajdhani - DELHI")){
            MCode="BRE";
        }else if (OperatorCode.equals("BSES Yamuna - DELHI")){
            MCode="BYE";
        }else if (OperatorCode.equals("CESC - WEST BENGAL")){
            MCode="CWE";
        }else if (OperatorCode.equals("CSPDCL - CHHATTISGARH")){
            MCode="CCE";
        }else if (OperatorCode.equals("Daman and Diu Electricity")){
            MCode="DDE";
        }else if (OperatorCode.equals("DGVCL - GUJARAT")){
            MCode="DGE";
        }else if (OperatorCode.equals("DHBVN - HARYANA")){
            MCode="DHE";
        }else if (OperatorCode.equals("DNHPDCL - DADRA and NAGAR HAVELI")){
            MCode="DNE";
        }else if (OperatorCode.equals("GESCOM - KARNATAKA")){
            MCode="GKE";
        }else if (OperatorCode.equals("Himachal Pradesh State Electricity Board")){
            MCode="HPE";
        }else if (OperatorCode.equals("India Power - BIHAR")){
            MCode="IBE";
        }else if (OperatorCode.equals("India Power - WEST BENGAL")){
            MCode="IPE";
        }else if (OperatorCode.equals("Jaipur Vidyut Vitran Nigam")){
            MCode="JRE";
        }else if (OperatorCode.equals("Jodhpur Vidyut Vitran Nigam")){
            MCode="DRE";
        }else if (OperatorCode.equals("JUSCO - JAMSHEDPUR")){
            MCode="JUE";
        }else if (OperatorCode.equals("Kota Electricity Distribution")){
            MCode="KRE";
        }else if (OperatorCode.equals("Madhya Kshetra Vitaran - MADHYA PRADESH")){
            MCode="MME";
        }else if (OperatorCode.equals("MEPDCL - MEGHALAYA")){
            MCode="MEE";
        }else if (OperatorCode.equals("MGVCL - GUJARAT")){
            MCode="MGE";
        }else if (OperatorCode.equals("MSEDC - MAHARASHTRA")){
            MCode="MDE";
        }else if (OperatorCode.equals("Muzaffarpur Vidyut Vitran")){
            MCode="MBE";
        }else if (OperatorCode.equals("NBPDCL - BIHAR")){
            MCode="NBE";
        }else if (OperatorCode.equals("NESCO - ODISHA")){
            MCode="NOE";
        }else if (OperatorCode.equals("Noida Power - NOIDA")){
            MCode="NUE";
        }else if (OperatorCode.equals("Paschim Kshetra Vitaran - MADHYA PRADESH")){
            MCode="MPE";
        }else if (OperatorCode.equals("PGVCL - GUJARAT")){
            MCode="PGE";
        }else if (OperatorCode.equals("PSPCL - PUNJAB")){
            MCode="PPE";
        }else if (OperatorCode.equals("Reliance Energy")){
            MCode="REE";
        }else if (OperatorCode.equals("SBPDCL - BIHAR")){
            MCode="SBE";
        }else if (OperatorCode.equals("SNDL Power - NAGPUR")){
            MCode="SNE";
        }else if (OperatorCode.equals("SOUTHCO - ODISHA")){
            MCode="SOE";
        }else if (OperatorCode.equals("Tata Power - DELHI")){
            MCode="NDE";
        }else if (OperatorCode.equals("Tata Power - MUMBAI")){
            MCode="TME";
        }else if (OperatorCode.equals("TNEB - TAMIL NADU")){
            MCode="TNE";
        }else if (OperatorCode.equals("Torrent Power")){
            MCode="TPE";
        }else if (OperatorCode.equals("TPADL - AJMER")){
            MCode="AJE";
        }else if (OperatorCode.equals("TSECL - TRIPURA")){
            MCode="TTE";
        }else if (OperatorCode.equals("UGVCL - GUJARAT")){
            MCode="UGE";
        }else if (OperatorCode.equals("UHBVN - HARYANA")){
            MCode="UHE";
        }else if (OperatorCode.equals("UPCL - UTTARAKHAND")){
            MCode="UKE";
        }else if (OperatorCode.equals("UPPCL (RURAL) - UTTAR PRADESH")){
            MCode="URE";
        }else if (OperatorCode.equals("UPPCL (URBAN) - UTTAR PRADESH")){
            MCode="UPE";
        }else if (OperatorCode.equals("WESCO - ODISHA")){
            MCode="WOE";
        }else if (OperatorCode.equals("Adani Gas - GUJARAT")){
            MCode="ADG";
        }else if (OperatorCode.equals("Adani Gas - HARYANA")){
            MCode="AHG";
        }else if (OperatorCode.equals("Gujarat Gas")){
            MCode="GJG";
        }else if (OperatorCode.equals("Haryana City Gas")){
            MCode="HCG";
        }else if (OperatorCode.equals("Indraprastha Gas")){
            MCode="IPG";
        }else if (OperatorCode.equals("Mahanagar Gas")){
            MCode="MMG";
        }else if (OperatorCode.equals("Sabarmati Gas")){
            MCode="SGG";
        }else if (OperatorCode.equals("Siti Energy")){
            MCode="SUG";
        }else if (OperatorCode.equals("Tripura Natural Gas")){
            MCode="TNG";
        }else if (OperatorCode.equals("Unique Central Piped Gases")){
            MCode="UCG";
        }else if (OperatorCode.equals("Vadodara Gas")){
            MCode="VGG";
        }else if (OperatorCode.equals("Airtel Landline")){
            MCode="ATL";
        }else if (OperatorCode.equals("BSNL Landline")){
            MCode="BGL";
        }else if (OperatorCode.equals("MTNL DELHI Landline")){
            MCode="MDL";
        }else if (OperatorCode.equals("MTNL MUMBAI Landline")) {
            MCode = "MML";
        }else if (OperatorCode.equals("Tata Docomo Landline")){
            MCode="TCL";
        }else if (OperatorCode.equals("Uttarakhand Jal Sansthan")){
            MCode="WUJ";
        }else if (OperatorCode.equals("Urban Improvement Trust (UIT) - BHIWADI")){
            MCode="WUB";
        }else if (OperatorCode.equals("Municipal Corporation of Gurugram")){
            MCode="WMG";
        }else if (OperatorCode.equals("Delhi Jal Board")){
            MCode="WDJ";
        }else if (OperatorCode.equals("Life Insurance Corporation")){
            MCode="LIC";
        }
        return MCode;
    }

}
