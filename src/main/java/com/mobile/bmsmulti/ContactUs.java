package com.mobile.bmsmulti;

// Contact us: the portal's text, shown as Reports shows its page
public class ContactUs extends Reports {
	{ strPage = "appdetails.aspx?Type=ContactUs&"; }
}
