/*
 * Fetches a recharge report from a URL and turns it into Report_get_set records. getData opens the
 * connection through common.post and reads one line of the reply as a JSON object. It maps each
 * element of the "data" array to a record holding id, date, amount, number, operator, status,
 * mcode and operator id.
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

class Report_value_parser {
    /**
     * Both fields are reassigned by each getData call, so they reflect only the latest request.
     */
    List<Report_get_set> listArray;
    Report_get_set objItem;
    public List<Report_get_set> getData(String stringURL) {
        try {
            listArray = new ArrayList<Report_get_set>();
            URL url = new URL(stringURL);
            URLConnection connection = common.post(url);
            BufferedReader rd = new BufferedReader(new
                    InputStreamReader(connection.getInputStream()));
            // Only the first line is read, so the whole JSON reply must arrive on one line;
            // otherwise parsing throws and the method returns null.
            String json_string = rd.readLine();
            JSONObject res = new JSONObject(json_string);
            JSONArray dataArray = res.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.getJSONObject(i);
                objItem = new Report_get_set();
                // getString throws if any key is absent, which drops the entire list rather than
                // skipping that one element.
                String id = dataObject.getString("id");
                String number = dataObject.getString("mobile");
                String operator = dataObject.getString("operator");
                String amount = dataObject.getString("amount");
                String status = dataObject.getString("status");
                String operatorId = dataObject.getString("operator_id");
                String date = dataObject.getString("recDate");
                objItem.setId(id);
                objItem.setDate(date);
                objItem.setAmount(amount);
                objItem.setNumber(number);
                objItem.setOperator(operator);
                objItem.setStatus(status);
                objItem.setMcode(dataObject.getString("mcode"));
                objItem.setOperatorId(operatorId);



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
