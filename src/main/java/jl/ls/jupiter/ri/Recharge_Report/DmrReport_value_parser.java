/*
 * The money-transfer report is fetched from a URL and its JSON is turned into a list of
 * DmrReport_get_set beans for Dmr_transactions.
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

class DmrReport_value_parser{
	/**
	 * Both fields are replaced on every getData call.
	 */
	List<DmrReport_get_set> listArray;
	DmrReport_get_set objItem;
	/**
	 * Only the first line of the response is read, and it must be an object holding a "data"
	 * array. getString throws if any of the ten keys is missing from an element, so one bad
	 * element drops the whole list. An empty "data" array gives an empty list rather than null.
	 */
	public List<DmrReport_get_set>getData(String stringURL){
		try{

			listArray = new ArrayList<DmrReport_get_set>();
			URL url = new URL(stringURL);
			URLConnection urlConnection = common.post(url);
			BufferedReader bufferReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			String jsonString = bufferReader.readLine();
			bufferReader.close();
			JSONObject rootJsonOBj= new JSONObject(jsonString);
			JSONArray dataArray = rootJsonOBj.getJSONArray("data");
			for(int i=0; i<dataArray.length(); i++){
				JSONObject dataObject = dataArray.getJSONObject(i);

				objItem = new DmrReport_get_set();
				objItem.setId(dataObject.getString("id"));
				objItem.setDate(dataObject.getString("datetime"));
				objItem.setAmount(dataObject.getString("Amount"));
				objItem.setAccountNumber(dataObject.getString("AccountNumber"));
				objItem.setOperatorId(dataObject.getString("oprator_id"));
				objItem.setStatus(dataObject.getString("Status"));
				objItem.setMode(dataObject.getString("mode"));
				objItem.setBeneName(dataObject.getString("bene_name"));
				objItem.setIfsc(dataObject.getString("IFSC"));

				objItem.setRemitter(dataObject.getString("RemiterMobile"));
				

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
