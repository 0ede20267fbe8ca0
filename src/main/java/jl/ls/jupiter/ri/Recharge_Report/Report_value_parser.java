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
    List<Report_get_set> listArray;
    Report_get_set objItem;
    public List<Report_get_set> getData(String data) {
        try {
            listArray = new ArrayList<Report_get_set>();
            URL url = new URL(data);
            URLConnection connection = common.post(url);
            BufferedReader rd = new BufferedReader(new
                    InputStreamReader(connection.getInputStream()));
            String json_string = rd.readLine();
            JSONObject res = new JSONObject(json_string);
            JSONArray cast = res.getJSONArray("data");
            for (int i = 0; i < cast.length(); i++) {
                JSONObject person = cast.getJSONObject(i);
                objItem = new Report_get_set();
                String id = person.getString("id");
                String number = person.getString("mobile");
                String operator = person.getString("operator");
                String amount = person.getString("amount");
                String status = person.getString("status");
                String operatorId = person.getString("operator_id");
                String date = person.getString("recDate");
                objItem.setId(id);
                objItem.setDate(date);
                objItem.setAmount(amount);
                objItem.setNumber(number);
                objItem.setOperator(operator);
                objItem.setStatus(status);
                objItem.setMcode(person.getString("mcode"));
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
