package com.mobile.bmsmulti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;

public class ReportsTest extends PortalTest {

	@Before
	public void logInAsRetailer() {
		logIn("retail", "retail123", "Retailer");
	}

	// a recharge made first, straight at the portal; gives its id
	static String recharge(String number) {
		String answer = portal("MobRecharge.aspx?UserName=retail&Password=retail123&operatorcode=VF&number=" + number
				+ "&amount=20&rechargeType=Mobile");
		return answer.replaceAll(".*Recharge Id: (\\d+),.*", "$1");
	}

	static void shows(Activity screen, String part) {
		until(() -> text(screen, R.id.tvReport).contains(part));
	}

	static MainMenu2 reportsMenu() {
		clickItem(open(MainMenu.class), R.id.gridView1, "Reports");
		return next();
	}

	@Test
	public void reportsMenuOpensAndBackCloses() {
		MainMenu2 menu = reportsMenu();
		clickItem(menu, R.id.gridView1, "Back");
		assertTrue(menu.isFinishing());
	}

	@Test
	public void rechargeReportListsTheUsersRecharges() {
		String id = recharge("9811100001");
		clickItem(reportsMenu(), R.id.gridView1, "Recharge Report");
		shows(next(), "Id " + id + " | ");
	}

	@Test
	public void disputeRefundsTheRechargeOnce() {
		String id = recharge("9811100002");
		double before = Double.parseDouble(balance("retail", "retail123"));
		clickItem(open(MainMenu.class), R.id.gridView1, "Report Dispute");
		ReportDispute screen = next();
		screen.findViewById(R.id.bttnRDispute).performClick();
		assertEquals("Recharge Id required", error(screen, R.id.etRechargeId));
		type(screen, R.id.etRechargeId, id);
		assertTrue(alertAfter(screen, R.id.bttnRDispute).startsWith("Dispute settled: Recharge Id " + id + " refunded Rs. 20.00"));
		assertEquals(before + 20, Double.parseDouble(balance("retail", "retail123")), 0.001);
		type(screen, R.id.etRechargeId, id);
		assertEquals("Dispute on Recharge Id " + id + " is already settled", alertAfter(screen, R.id.bttnRDispute));
		type(screen, R.id.etRechargeId, "999999");
		assertEquals("Recharge Id 999999 not found", alertAfter(screen, R.id.bttnRDispute));

		clickItem(reportsMenu(), R.id.gridView1, "Refund Report");
		shows(next(), "Id " + id + " | ");
		CheckDispute status = open(CheckDispute.class);
		type(status, R.id.etRechargeId, id);
		assertTrue(alertAfter(status, R.id.bttnRDispute).startsWith("Recharge Id " + id + ": Refunded"));
	}

	@Test
	public void checkStatusOfARecharge() {
		String id = recharge("9811100003");
		CheckDispute screen = open(CheckDispute.class);
		type(screen, R.id.etRechargeId, id);
		assertTrue(alertAfter(screen, R.id.bttnRDispute).startsWith("Recharge Id " + id + ": Success"));
	}

	@Test
	public void balanceAndLedgerReportsListTheTransfers() {
		portal("CreditTransfer2.aspx?UserName=dist&Password=dist123&TransType=C&Amount=5&CreditUser=retail");
		clickItem(reportsMenu(), R.id.gridView1, "Balance Report");
		shows(next(), "Credit from dist | Rs. 5.00");
		clickItem(open(MoreMain.class), R.id.list, "Ledger Report");
		shows(next(), "Credit from dist | Rs. 5.00");
	}

	@Test
	public void transactionReportBetweenTwoDates() {
		portal("CreditTransfer2.aspx?UserName=dist&Password=dist123&TransType=C&Amount=7&CreditUser=retail");
		clickItem(reportsMenu(), R.id.gridView1, "Transaction Report");
		CreditReportDate screen = next();
		screen.findViewById(R.id.bttnSearch).performClick();
		assertEquals("Date is required", error(screen, R.id.etFromDate));
		type(screen, R.id.etFromDate, "2000-01-01");
		type(screen, R.id.etToDate, "2000-12-31");
		screen.findViewById(R.id.bttnSearch).performClick();
		shows(screen, "No transactions found");
		type(screen, R.id.etToDate, LocalDate.now().toString());
		screen.findViewById(R.id.bttnSearch).performClick();
		shows(screen, "Credit from dist | Rs. 7.00");
	}

	@Test
	public void commissionReportFromReportsAndMore() {
		recharge("9811100004");
		clickItem(reportsMenu(), R.id.gridView1, "Comm. Report");
		shows(next(), "Commission Rs. 0.40");
		clickItem(open(MoreMain.class), R.id.list, "My Commission");
		shows(next(), "Total commission: Rs. ");
	}

	@Test
	public void searchRechargesOfANumber() {
		String id = recharge("9811100005");
		clickItem(open(MainMenu.class), R.id.gridView1, "Search Recharge");
		SearchNumber screen = next();
		screen.findViewById(R.id.bttnSearch).performClick();
		assertEquals("Number is required", error(screen, R.id.etSNumber));
		type(screen, R.id.etSNumber, "9811100005");
		screen.findViewById(R.id.bttnSearch).performClick();
		shows(screen, "Id " + id + " | ");
	}
}
