/*
 * Turns a report URL into a list of Report_get_set rows. It posts through common.post, reads one
 * line of JSON, and maps each entry of its "data" array to a row.
 */
package jl.ls.jupiter.ri.Distibuter_panel;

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

    List<Report_get_set> listArray;
    Report_get_set objItem;

    public Report_value_parser() {

    }

    /**
     * The caller supplies the full request URL. The network read runs on the calling thread.
     */
    public List<Report_get_set> getData(String strUrl) {

        try {
            // A new list is made on every call, so rows from earlier calls never carry over.
            listArray = new ArrayList<Report_get_set>();

            URL url = new URL(strUrl);
            URLConnection connection = common.post(url);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line = in.readLine();

            JSONObject jObject = new JSONObject(line);
            JSONArray jsonarray = jObject.getJSONArray("data");


            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject json_data = jsonarray.getJSONObject(i);
                objItem = new Report_get_set();

                // getString throws when a key is missing. The catch then ends the loop, and the
                // rows added before the bad entry are still returned.
                objItem.setLusername(json_data.getString("username"));
                objItem.setLbname(json_data.getString("businessname"));
                objItem.setLmobile(json_data.getString("mobile_no"));
                objItem.setLadddate(json_data.getString("add_date"));
                objItem.setLbalance(json_data.getString("balance"));
                objItem.setLbalance2(json_data.getString("balance2"));

                listArray.add(objItem);

            }
        }

        catch (Exception e) {
            // Errors are only printed, so an empty list can mean either no data or a failed
            // request.
            e.printStackTrace();
        }

        return listArray;
    }
}
