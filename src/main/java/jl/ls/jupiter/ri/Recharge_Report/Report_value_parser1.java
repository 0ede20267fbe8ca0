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

class Report_value_parser1 {

    List<Report_get_set1> listArray;
    Report_get_set1 objItem;

    public List<Report_get_set1> getData(String data) {
        try {
            listArray = new ArrayList<Report_get_set1>();
            URL url = new URL(data);
            URLConnection connection = common.post(url);
            BufferedReader rd = new BufferedReader(new
                    InputStreamReader(connection.getInputStream()));
            String json_string = rd.readLine();
            JSONObject res = new JSONObject(json_string);
            JSONArray cast = res.getJSONArray("data");
            for (int i = 0; i < cast.length(); i++) {
                JSONObject person = cast.getJSONObject(i);
                objItem = new Report_get_set1();
                String paymentId = person.getString("payment_id");
                String adate = person.getString("add_date");
                String transactionType = person.getString("transaction_type");
                String credit = person.getString("credit_amount");
                String debit= person.getString("debit_amount");
                String balance = person.getString("balance");
                String from = person.getString("payfrom");
                String to = person.getString("payto");
                objItem.setPaymentId(paymentId);
                objItem.setdate(adate);
                objItem.setTransacation_type(transactionType);
                objItem.setCredit(credit);
                objItem.setDebit(debit);
                objItem.setA_balance(balance);
                objItem.setfrom(from);
                objItem.setto(to);



                String description = person.getString("description");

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
