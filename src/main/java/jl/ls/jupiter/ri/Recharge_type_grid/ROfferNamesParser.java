/*
 * Fetches a list of offers from a given URL and turns it into ROfferItem objects for display.
 * getData posts to the URL through common.post, reads only the first line of the reply, parses it
 * as a JSON object and copies each entry of its records array that has both rs and desc. Failures
 * are printed and swallowed, and the caller still gets the list back: empty, or holding the
 * entries parsed before the error.
 */
package jl.ls.jupiter.ri.Recharge_type_grid;

import jl.ls.jupiter.ri.common;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ROfferNamesParser {
    /**
     * Both fields are reassigned on every getData call, so each call returns a new list.
     */
    List<ROfferItem> listArray;
    ROfferItem objItem;
    public List<ROfferItem> getData(String objUrl) {
        try {
            listArray = new ArrayList<ROfferItem>();
            Log.d("url", objUrl.replaceAll("\\?.*", ""));
            URL url = new URL(objUrl);
            URLConnection urlConnection = common.post(url);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line;
            line = bufferedReader.readLine();
            bufferedReader.close();
            Log.d("Response", line);

            JSONObject jsonObject = new JSONObject(line);

            // A reply without a records key gives an empty list.
            if (jsonObject.has("records")) {
                JSONArray jsonArray = jsonObject.getJSONArray("records");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    // Check if there is content in each child
                    if (jsonObj.has("rs") && jsonObj.has("desc")) {
                        String rs = jsonObj.getString("rs");
                        String desc = jsonObj.getString("desc");
                        objItem = new ROfferItem();
                        objItem.setAmount(rs);
                        objItem.setDetails(desc);
                        listArray.add(objItem);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("list array",listArray.toString());
        return listArray;
    }
}
