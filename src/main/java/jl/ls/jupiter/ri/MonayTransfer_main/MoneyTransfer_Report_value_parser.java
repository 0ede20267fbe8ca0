/*
 * Fetches the money-transfer report and turns it into a list of row objects. It opens the
 * connection through common.post, reads one line of the reply as a JSON object and makes one row
 * object from each entry of its "data" array. Any failure makes the result null, which the report
 * screen treats as "cannot connect".
 */
package jl.ls.jupiter.ri.MonayTransfer_main;

import jl.ls.jupiter.ri.common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class MoneyTransfer_Report_value_parser {
    /**
     * Instance fields, so each call to getData replaces the list held from the previous call.
     */
    List<MoneyTransfer_Report_get_set> listArray;
    MoneyTransfer_Report_get_set objItem;

    public List<MoneyTransfer_Report_get_set> getData(String url) {
        try {
            listArray = new ArrayList<MoneyTransfer_Report_get_set>();
            URL requestUrl = new URL(url);
            URLConnection conn = common.post(requestUrl);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            // Only the first line of the reply is read, so the whole JSON object must arrive on
            // one line.
            String text = bufferedReader.readLine();
            JSONObject jobject = new JSONObject(text);
            // A missing "data" key throws JSONException, so the result is null rather than an
            // empty list.
            JSONArray jobjectArr = jobject.getJSONArray("data");
            for (int i = 0; i < jobjectArr.length(); i++) {

                JSONObject jsonObject = jobjectArr.getJSONObject(i);
                objItem = new MoneyTransfer_Report_get_set();
                // getString throws when any of these keys is missing, so a single incomplete entry
                // empties the whole report.
                objItem.setId(jsonObject.getString("oprator_id"));
                objItem.setStatus(jsonObject.getString("Status"));
                objItem.setDate(jsonObject.getString("datetime"));
                objItem.setRemiterMobile(jsonObject.getString("RemiterMobile"));
                objItem.setAmount(jsonObject.getString("Amount"));
                objItem.setBene_name(jsonObject.getString("bene_name"));
                objItem.setAccountNumber(jsonObject.getString("AccountNumber"));
                objItem.setIFSC(jsonObject.getString("IFSC"));
                objItem.setMode(jsonObject.getString("mode"));

                listArray.add(objItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listArray = null; // no report (no reply, or a row that can't be read): not a shorter one
        }
        return listArray;
    }
}
