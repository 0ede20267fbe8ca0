/*
 * Downloads a commission report from a URL, reads its "data" array and turns each element into a
 * Commission_get_set with operator, mcode, commission and surcharge. The caller gets the full list
 * or null. The request runs on the calling thread, so getData must not be called from the main
 * thread.
 */
package jl.ls.jupiter.ri.MyCommission;

import jl.ls.jupiter.ri.common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Commission_value_parser {
    List<Commission_get_set> listArray;
    Commission_get_set objItem;
    public List<Commission_get_set> getData(String stringURL) {
        JSONArray jArray;
        try {
            // A new list is made on every call, so results from a previous call are never carried
            // into this one.
            listArray = new ArrayList<Commission_get_set>();
            URL url=new URL(stringURL);
            URLConnection connection = common.post(url);
            BufferedReader in =new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // Only the first line of the response is read, so the whole JSON object must be on one
            // line.
            String input = in.readLine();
            JSONObject jsonObject = new JSONObject(input);
            jArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject obj = jArray.getJSONObject(i);
                objItem = new Commission_get_set();
                // getString throws when a key is missing, so a single incomplete element aborts
                // the whole parse and lands in the catch below.
                objItem.setOperator(obj.getString("CompanyName"));
                objItem.setMcode(obj.getString("mcode"));
                objItem.setCommission(obj.getString("commission"));
                objItem.setSurcharge(obj.getString("surcharge"));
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
