package com.mobile.bmsmulti;

// Commission report: the portal's commission of this user, shown as Reports shows its page
public class CommDetails extends Reports {
	{ strPage = "CommReport.aspx?"; }
}
