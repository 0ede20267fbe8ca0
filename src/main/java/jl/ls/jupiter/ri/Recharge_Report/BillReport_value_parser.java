/*
 * Downloads a bill-payment report and turns it into a list of BillReport_get_set items. getData
 * sends the URL through common.post, reads the JSON object in the response, and copies nine string
 * fields of each element of its data array into a new item. Any failure along the way yields null
 * instead of a list.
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

class BillReport_value_parser
{
    /**
     * Rebuilt on each getData call; the returned list is this same object.
     */
    List<BillReport_get_set> listArray;
    BillReport_get_set objItem;
    /**
     * Does blocking network I/O, so it must run off the main thread, as Bill_transaction does from
     * doInBackground. getString throws for a missing key, so one element lacking, say, opr_id
     * makes the whole call return null.
     */
    public List<BillReport_get_set> getData(String url)
    {
        try
        {
            listArray = new ArrayList<BillReport_get_set>();
            URL url1 = new URL(url);
            URLConnection connection = common.post(url1);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // the response is expected on a single line
            String line = reader.readLine();
            JSONObject jsonObject = new JSONObject(line);
            JSONArray dataArray = jsonObject.getJSONArray("data");

            for(int i=0;i<dataArray.length();i++){
                JSONObject jsonObject1=dataArray.getJSONObject(i);
                objItem = new BillReport_get_set();
                objItem.setId(jsonObject1.getString("id"));
                objItem.setDate(jsonObject1.getString("DateTime"));
                objItem.setAmount(jsonObject1.getString("bill_amount"));
                objItem.setNumber(jsonObject1.getString("service_no"));
                objItem.setOperator(jsonObject1.getString("company_name"));
                objItem.setStatus(jsonObject1.getString("status"));
                objItem.setCustomerName(jsonObject1.getString("customer_name"));
                objItem.setCustomerMobile(jsonObject1.getString("customer_mobile"));
                objItem.setOperatorId(jsonObject1.getString("opr_id"));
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
