/*
 * Fetches beneficiary records through common.post and parses the first response line as a JSON
 * object. Each element of its "beneficiary" array becomes one Beni_get_set bean with name, bank,
 * account, IFSC and id.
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

class Beni_value_parser {
	
	List<Beni_get_set> listArray;
	Beni_get_set objItem;

	/**
	 * Every exception is printed and the list built so far is returned. A connection failure gives
	 * an empty list, and a failure partway gives only the beans parsed before it.
	 */
	public List<Beni_get_set> getData(String url) 
	{
		try {
			listArray = new ArrayList<Beni_get_set>();

			URLConnection connection = common.post(new URL(url));
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String str = in.readLine();

			JSONObject parent = new JSONObject(str);
			JSONArray arr=parent.getJSONArray("beneficiary");
			
			for (int i = 0; i < arr.length(); i++) 
	    	{
	    		JSONObject beneficiary = arr.getJSONObject(i);
	        	
	        	objItem =new Beni_get_set();
	        	
	        	// getString throws when a key is missing, which ends the loop through the catch
	        	// below.
	        	objItem.setC_name(beneficiary.getString("name"));
				objItem.setB_name(beneficiary.getString("bank"));
				objItem.setA_number(beneficiary.getString("account"));
				objItem.setIfsc_number(beneficiary.getString("ifsc"));
				objItem.setBeni_id(beneficiary.getString("id"));
				
				listArray.add(objItem);
	    	}
	    	
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return listArray;
	}

}
