package com.mobile.bmsmulti;

// Add Distributor: the AddRetailer form for a user of type Distributor
public class AddDist extends AddRetailer {
	{ strUserType = "Distributor"; }
}
