/*
 * Fetches a payment request list from a URL and turns its JSON reply into Report_get_set records.
 * getData reads a single line and expects an object whose "data" array holds one object per
 * request. It copies seven string fields from each element into a new record, in array order.
 */
package jl.ls.jupiter.ri.Payment_Request_main;

import jl.ls.jupiter.ri.common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Report_value_parser {
    Report_get_set objItem;
    /**
     * Rebuilt on every getData call, so one parser instance does not pile up results across calls.
     */
    List<Report_get_set> listArray;

    public List<Report_get_set> getData(String url) {
        try {
            listArray = new ArrayList<Report_get_set>();
            URL address = new URL(url);
            URLConnection conn = common.post(address);
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    (conn.getInputStream())));
            // the server answers with a single line of JSON
            String response = reader.readLine();
            // An empty reply makes readLine return null, and this constructor then throws, so
            // getData yields null.
            JSONObject jsonRootObject = new JSONObject(response);
            JSONArray jArray = jsonRootObject.getJSONArray("data");
            // An empty data array gives an empty list, which the list screen shows as no rows.
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonChildNode = jArray.getJSONObject(i);
                objItem = new Report_get_set();
                // Every element must have all seven keys; one missing key in any element throws
                // and voids the whole list.
                objItem.setId(jsonChildNode.getString("id"));

                objItem.setDate(jsonChildNode.getString("add_date"));
                objItem.setAmount(jsonChildNode.getString("amount"));
                objItem.setStatus(jsonChildNode.getString("status"));
                objItem.setPtype(jsonChildNode.getString("payment_type"));
                objItem.setAremark(jsonChildNode.getString("admin_remark"));
                objItem.setWallet_type(jsonChildNode.getString("wallet_type"));
                listArray.add(objItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // a failed or malformed reply gives no list, not an empty or partial one
            listArray = null;
        }
        return listArray;
    }

}
