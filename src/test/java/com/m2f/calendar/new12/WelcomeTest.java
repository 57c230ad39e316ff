/*
 * Drives WelcomeActivity's form and checks what it stores and where it goes. fillIn types a name
 * and, when given a year, picks a date through the dialog the date field opens, then idles the
 * main looper. A filled form stores birth_date, the rashi name and BDAY_MONTH, then opens Home.
 * Util's rashi functions are checked on each side of three sign changes, and a missing field or a
 * name that is a lone digit or symbol is refused with a toast.
 */
package com.m2f.calendar.new12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.Util;

/** Name and birth date give the stored rashi, then Home. */
public class WelcomeTest extends FeedTestBase {

	private WelcomeActivity fillIn(String name, int year, int month, int day) {
		WelcomeActivity welcome = launch(WelcomeActivity.class);
		((EditText) welcome.findViewById(R.id.et_name)).setText(name);
		// A year of 0 leaves the date unset, for the missing-date case.
		if (year > 0) {
			welcome.findViewById(R.id.et_date).performClick();
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// DatePicker months are zero-based, so month 2 is March, giving "14-03-1990".
			picker.getDatePicker().updateDate(year, month, day);
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return welcome;
	}

	@Test
	public void birthDateStoresRashiAndOpensHome() throws Exception {
		WelcomeActivity welcome = fillIn("राम", 1990, 2, 14);
		assertEquals("14-03-1990", ((TextView) welcome.findViewById(R.id.et_date)).getText().toString());
		welcome.findViewById(R.id.get_started).performClick();
		assertEquals("14-03-1990", prefs().getString("birth_date", null));
		assertEquals("मीन", prefs().getString(Constant.RASHI_NAME, null));
		// BDAY_MONTH holds 11, the value StartTest's storeRashi pairs with मीन, not the birth
		// month 3.
		assertEquals(11, prefs().getInt(Constant.BDAY_MONTH, -1));
		assertTrue(welcome.isFinishing());
		Activity home = follow(welcome);
		assertEquals("मीन", ((TextView) home.findViewById(R.id.txt_rashi_name)).getText().toString());
	}

	@Test
	public void rashiChangesOnTheSunSignDates() {
		// month 1–12 for the name, zero-based for the order, as Welcome and Settings pass them
		assertEquals("मेष", Util.calculateRashi(4, 5));
		// Each pair is the last day of one sign and the first day of the next: 20 and 21 March, 19
		// and 20 January, 21 and 22 December.
		assertEquals("मीन", Util.calculateRashi(3, 20));
		assertEquals("मेष", Util.calculateRashi(3, 21));
		assertEquals("मकर", Util.calculateRashi(1, 19));
		assertEquals("कुंभ", Util.calculateRashi(1, 20));
		assertEquals("धनु", Util.calculateRashi(12, 21));
		assertEquals("मकर", Util.calculateRashi(12, 22));
		// Zero-based months: 3 is April, so 5 April gives 0, matching मेष; 11 is December, so 22
		// December gives 9, matching मकर.
		assertEquals(0, Util.getRashiOrder(3, 5));
		assertEquals(9, Util.getRashiOrder(11, 22));
	}

	@Test
	public void emptyFieldOrLoneSymbolIsRefused() {
		WelcomeActivity noDate = fillIn("राम", 0, 0, 0);
		noDate.findViewById(R.id.get_started).performClick();
		assertEquals(Constant.MANDATORY, toast());
		assertFalse(noDate.isFinishing());

		WelcomeActivity noName = fillIn("", 1990, 2, 14);
		noName.findViewById(R.id.get_started).performClick();
		assertEquals(Constant.MANDATORY, toast());
		// An empty name is refused before anything is written to preferences.
		assertFalse(prefs().contains(Constant.RASHI_NAME));

		EditText name = (EditText) noName.findViewById(R.id.et_name);
		// The field clears a lone digit or symbol as soon as it is set.
		name.setText("7");
		assertEquals("", name.getText().toString());
		assertEquals(Constant.INVALID_TEXT, toast());
		name.setText("#");
		assertEquals("", name.getText().toString());
	}
}
