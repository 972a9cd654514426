package com.mobile.bmsmulti;

// Refund report: the portal's refunded recharges of this user, shown as Reports shows its page
public class SummryReports2 extends Reports {
	{ strPage = "RefundReport.aspx?"; }
}
