package com.mobile.bmsmulti;

// About us: the portal's text, shown as Reports shows its page
public class AboutUs extends Reports {
	{ strPage = "appdetails.aspx?Type=AboutUs&"; }
}
