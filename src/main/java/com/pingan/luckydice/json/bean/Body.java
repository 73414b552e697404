/*
 * Gson-bound body of the config response. It holds the foot-bar item list and the show flag that
 * FootBarParser copies into its static field.
 */
package com.pingan.luckydice.json.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Body {
	@SerializedName("footBarInfo")
	private ArrayList<FootBarInfo> footBarInfo;
	private String show_flag;

	public ArrayList<FootBarInfo> getFootBarInfo() {
		return footBarInfo;
	}

	public String getShow_flag() {
		return show_flag;
	}

	public void setFootBarInfo(ArrayList<FootBarInfo> footBarInfo) {
		this.footBarInfo = footBarInfo;
	}

	public void setShow_flag(String show_flag) {
		this.show_flag = show_flag;
	}
}
