package com.pingan.luckydice.json;

import com.google.gson.Gson;
import com.pingan.luckydice.json.bean.Bean;
import com.pingan.luckydice.json.bean.FootBarInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FootBarParser {
	
	/**
	 * Static and overwritten by every parse; it holds the show_flag of the last response only.
	 */
	public static String showFlag=null;
	
	public static ArrayList<FootBarInfo> parseFootBarInfo(String response){
		
		ArrayList<FootBarInfo> footBarList = new ArrayList<FootBarInfo>();
		Gson gson = new Gson();
		Type type = new BeanTypeToken().getType();
		// A null or empty response makes fromJson return null, and JSON without a body gives a
		// null body. Either case gives no show flag and an empty list.
		Bean bean = gson.fromJson(response, type);
		if (bean == null || bean.getBody() == null) {
			showFlag = null;
			return footBarList;
		}
		showFlag = (bean.getBody().getShow_flag());
		return bean.getBody().getFootBarInfo();
	}

}
