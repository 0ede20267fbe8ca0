/*
 * Holds the static helpers the screens share: the server base address, query encoding, a
 * connection opener that sends the query as a request body, and three lookups from display names
 * to short codes. A request is built by appending an endpoint path and an encoded query to getUrl,
 * then passed to post, whose connection the caller reads. Each lookup is its own chain of exact
 * string comparisons and returns the empty string when nothing matches. The class keeps no state;
 * every member is static.
 */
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

           // The property is read on every call, so setting it at runtime changes the next request
           // built. The default ends in a slash, so callers append paths such as appapi1/complain
           // without one.
           return System.getProperty("ri.server", "http://www.billpay.example/");
    }

    //a value for a request's query, encoded so that reserved characters reach the server as they were typed
    public static String encode (String value) {
        try {
            // String.valueOf turns null into the text "null", so a null value is sent as those
            // four letters rather than throwing. For example, "a&b c" becomes "a%26b+c". Every
            // Java platform must support UTF-8, so the catch only converts the checked exception.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    //opens a request to the URL's address with its query, the password among it, sent as a POST body,
    //so that it stays out of the URL, where server and proxy logs and caches would keep it
    public static URLConnection post (URL url) throws IOException {
        URLConnection connection = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getPath()).openConnection();
        // With no query, nothing is written and doOutput stays false, so an HTTP request goes out
        // as a plain GET to the bare path.
        if (url.getQuery() != null) {
            // For an HTTP connection, enabling output makes the request a POST; it must be set
            // before getOutputStream, which otherwise throws.
            connection.setDoOutput(true);
            OutputStream body = connection.getOutputStream();
            // getQuery returns the query exactly as it stands in the URL, already percent-encoded
            // by callers, so it is sent as form data without encoding it again.
            body.write(url.getQuery().getBytes("UTF-8"));
            // Closing the stream finishes the body before the caller's getInputStream sends the
            // request and reads the reply.
            body.close();
        }
        return connection;
    }


    //mobile operator
    public static String getMobileOperatorCode (String Operator) {
        // Comparing with equals on each literal means a null name returns "" instead of throwing.
        // Matching is exact and case-sensitive: "Jio" gives "JO", but "jio" or "Jio " gives "".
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
        // Same scheme as the mobile lookup: each name must match in full, including its DTH
        // suffix, so names from the mobile table give "" here.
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

    public static  String getMCode (String Operator) {
        // Unlike the two lookups above, equals is called on the argument, so a null name throws
        // NullPointerException and callers must pass a non-null name.
        String MCode = "";
        // The first matching branch wins, and the chain covers electricity, gas, landline and
        // water providers and one insurer. A name with different case or extra spaces matches none
        // and yields "".
        if (Operator.equals("JBVNL-Jharkhand Bijli Vitran Nigam Ltd")){
            MCode="JBE";
        }else if (Operator.equals("KSEB-Kerala State Electricity Board")){
            MCode="KSB";
        }else if (Operator.equals("Ajmer Vidyut Vitran Nigam - RA")){
            MCode="ARE";
        }else if (Operator.equals("APDCL - ASSAM")){
            MCode="AAE";
        }else if (Operator.equals("APEPDCL - ANDHRA PRADESH")){
            MCode="AEE";
        }else if (Operator.equals("APSPDCL - ANDHRA PRADESH")){
            MCode="ASE";
        }else if (Operator.equals("BESCOM - BENGALURU")){
            MCode="BBE";
        }else if (Operator.equals("BESL - BHARATPUR")){
            MCode="BPE";
        }else if (Operator.equals("BEST Undertaking - MUMBAI")){
            MCode="BME";
        }else if (Operator.equals("BkESL - BIKANER")){
            MCode="BKE";
        }else if (Operator.equals("BSES Rajdhani - DELHI")){
            MCode="BRE";
        }else if (Operator.equals("BSES Yamuna - DELHI")){
            MCode="BYE";
        }else if (Operator.equals("CESC - WEST BENGAL")){
            MCode="CWE";
        }else if (Operator.equals("CSPDCL - CHHATTISGARH")){
            MCode="CCE";
        }else if (Operator.equals("Daman and Diu Electricity")){
            MCode="DDE";
        }else if (Operator.equals("DGVCL - GUJARAT")){
            MCode="DGE";
        }else if (Operator.equals("DHBVN - HARYANA")){
            MCode="DHE";
        }else if (Operator.equals("DNHPDCL - DADRA and NAGAR HAVELI")){
            MCode="DNE";
        }else if (Operator.equals("GESCOM - KARNATAKA")){
            MCode="GKE";
        }else if (Operator.equals("Himachal Pradesh State Electricity Board")){
            MCode="HPE";
        }else if (Operator.equals("India Power - BIHAR")){
            MCode="IBE";
        }else if (Operator.equals("India Power - WEST BENGAL")){
            MCode="IPE";
        }else if (Operator.equals("Jaipur Vidyut Vitran Nigam")){
            MCode="JRE";
        }else if (Operator.equals("Jodhpur Vidyut Vitran Nigam")){
            MCode="DRE";
        }else if (Operator.equals("JUSCO - JAMSHEDPUR")){
            MCode="JUE";
        }else if (Operator.equals("Kota Electricity Distribution")){
            MCode="KRE";
        }else if (Operator.equals("Madhya Kshetra Vitaran - MADHYA PRADESH")){
            MCode="MME";
        }else if (Operator.equals("MEPDCL - MEGHALAYA")){
            MCode="MEE";
        }else if (Operator.equals("MGVCL - GUJARAT")){
            MCode="MGE";
        }else if (Operator.equals("MSEDC - MAHARASHTRA")){
            MCode="MDE";
        }else if (Operator.equals("Muzaffarpur Vidyut Vitran")){
            MCode="MBE";
        }else if (Operator.equals("NBPDCL - BIHAR")){
            MCode="NBE";
        }else if (Operator.equals("NESCO - ODISHA")){
            MCode="NOE";
        }else if (Operator.equals("Noida Power - NOIDA")){
            MCode="NUE";
        }else if (Operator.equals("Paschim Kshetra Vitaran - MADHYA PRADESH")){
            MCode="MPE";
        }else if (Operator.equals("PGVCL - GUJARAT")){
            MCode="PGE";
        }else if (Operator.equals("PSPCL - PUNJAB")){
            MCode="PPE";
        }else if (Operator.equals("Reliance Energy")){
            MCode="REE";
        }else if (Operator.equals("SBPDCL - BIHAR")){
            MCode="SBE";
        }else if (Operator.equals("SNDL Power - NAGPUR")){
            MCode="SNE";
        }else if (Operator.equals("SOUTHCO - ODISHA")){
            MCode="SOE";
        }else if (Operator.equals("Tata Power - DELHI")){
            MCode="NDE";
        }else if (Operator.equals("Tata Power - MUMBAI")){
            MCode="TME";
        }else if (Operator.equals("TNEB - TAMIL NADU")){
            MCode="TNE";
        }else if (Operator.equals("Torrent Power")){
            MCode="TPE";
        }else if (Operator.equals("TPADL - AJMER")){
            MCode="AJE";
        }else if (Operator.equals("TSECL - TRIPURA")){
            MCode="TTE";
        }else if (Operator.equals("UGVCL - GUJARAT")){
            MCode="UGE";
        }else if (Operator.equals("UHBVN - HARYANA")){
            MCode="UHE";
        }else if (Operator.equals("UPCL - UTTARAKHAND")){
            MCode="UKE";
        }else if (Operator.equals("UPPCL (RURAL) - UTTAR PRADESH")){
            MCode="URE";
        }else if (Operator.equals("UPPCL (URBAN) - UTTAR PRADESH")){
            MCode="UPE";
        }else if (Operator.equals("WESCO - ODISHA")){
            MCode="WOE";
        }else if (Operator.equals("Adani Gas - GUJARAT")){
            MCode="ADG";
        }else if (Operator.equals("Adani Gas - HARYANA")){
            MCode="AHG";
        }else if (Operator.equals("Gujarat Gas")){
            MCode="GJG";
        }else if (Operator.equals("Haryana City Gas")){
            MCode="HCG";
        }else if (Operator.equals("Indraprastha Gas")){
            MCode="IPG";
        }else if (Operator.equals("Mahanagar Gas")){
            MCode="MMG";
        }else if (Operator.equals("Sabarmati Gas")){
            MCode="SGG";
        }else if (Operator.equals("Siti Energy")){
            MCode="SUG";
        }else if (Operator.equals("Tripura Natural Gas")){
            MCode="TNG";
        }else if (Operator.equals("Unique Central Piped Gases")){
            MCode="UCG";
        }else if (Operator.equals("Vadodara Gas")){
            MCode="VGG";
        }else if (Operator.equals("Airtel Landline")){
            MCode="ATL";
        }else if (Operator.equals("BSNL Landline")){
            MCode="BGL";
        }else if (Operator.equals("MTNL DELHI Landline")){
            MCode="MDL";
        }else if (Operator.equals("MTNL MUMBAI Landline")) {
            MCode = "MML";
        }else if (Operator.equals("Tata Docomo Landline")){
            MCode="TCL";
        }else if (Operator.equals("Uttarakhand Jal Sansthan")){
            MCode="WUJ";
        }else if (Operator.equals("Urban Improvement Trust (UIT) - BHIWADI")){
            MCode="WUB";
        }else if (Operator.equals("Municipal Corporation of Gurugram")){
            MCode="WMG";
        }else if (Operator.equals("Delhi Jal Board")){
            MCode="WDJ";
        }else if (Operator.equals("Life Insurance Corporation")){
            MCode="LIC";
        }
        // "" reaches callers unchanged when no name matched, so they must treat it as no code.
        return MCode;
    }

}
