package com.mobile.bmsmulti;

// Check Status: a recharge id's status from the portal, asked as ReportDispute asks
public class CheckDispute extends ReportDispute {
	{ strTransType = "CS"; }
}
