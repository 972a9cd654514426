package com.mobile.bmsmulti;

// Postpaid bill: the number, the amount and the portal's answer, as Electricity pays its bill
public class Postpaid extends Electricity {
	{ strRechargeType = "Postpaid"; }
}
