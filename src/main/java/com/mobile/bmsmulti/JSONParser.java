package com.mobile.bmsmulti;

public class JSONParser {

	// the portal answers in plain text: give back the body as it is
	public String getJSONFromUrl(String url) {
		return clsMethods.getResponse(url);
	}
}
