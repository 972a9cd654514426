package com.mobile.bmsmulti;

// Balance report: the portal's balance transfers of this user, shown as Reports shows its page
public class CreditReport extends Reports {
	{ strPage = "CreditReport.aspx?"; }
}
