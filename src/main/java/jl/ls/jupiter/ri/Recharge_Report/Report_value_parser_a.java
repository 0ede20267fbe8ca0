/*
 * Fetches the same payment report format as Report_value_parser1 but fills Report_get_set_a
 * records, the type that Report_row_adpator_a binds to list rows. getData posts to the URL through
 * common.post and parses the first line of the reply as JSON. It copies eight string fields of
 * each "data" element into one record, and the adapter later shows each field as HTML.
 */
package jl.ls.jupiter.ri.Recharge_Report;

import jl.ls.jupiter.ri.common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Report_value_parser_a {

    /**
     * Reassigned on each call; holds the latest result, or null after a failure.
     */
    List<Report_get_set_a> listArray;
    Report_get_set_a objItem;

    public List<Report_get_set_a> getData(String stringURL) {
        try {
            listArray = new ArrayList<Report_get_set_a>();
            URL url = new URL(stringURL);
            URLConnection connection = common.post(url);
            BufferedReader rd = new BufferedReader(new
                    InputStreamReader(connection.getInputStream()));
            // Only the first line of the reply is parsed, so a reply over several lines fails and
            // the method returns null.
            String json_string = rd.readLine();
            JSONObject res = new JSONObject(json_string);
            JSONArray dataArray = res.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.getJSONObject(i);
                objItem = new Report_get_set_a();
                // Each key is read with getString, so every field ends up a string, and one
                // missing key aborts the parse for every element.
                String paymentId = dataObject.getString("payment_id");
                String adate = dataObject.getString("add_date");
                String transactionType = dataObject.getString("transaction_type");
                String credit = dataObject.getString("credit_amount");
                String debit= dataObject.getString("debit_amount");
                String balance = dataObject.getString("balance");
                String from = dataObject.getString("payfrom");
                String to = dataObject.getString("payto");
                objItem.setPaymentId(paymentId);
                objItem.setdate(adate);
                objItem.setTransacation_type(transactionType);
                objItem.setCredit(credit);
                objItem.setDebit(debit);
                objItem.setA_balance(balance);
                objItem.setfrom(from);
                objItem.setto(to);



                String description = dataObject.getString("description");



                listArray.add(objItem);
            }


        } catch (Exception e) {
            e.printStackTrace();
            // no list, so that the caller shows the failure and not an empty or partial report
            listArray = null;
        }
        return listArray;
    }


}
