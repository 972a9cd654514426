package com.mobile.bmsmulti;

// Bank details: the portal's bank accounts for payments, shown as Reports shows its page
public class BankDetails extends Reports {
	{ strPage = "BankDetails.aspx?"; }
}
