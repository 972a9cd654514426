package com.mobile.bmsmulti;

// Profile: the portal's record of this user, shown as Reports shows its page
public class Profile extends Reports {
	{ strPage = "Profile.aspx?"; }
}
