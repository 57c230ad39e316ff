package com.m2f.calendar.new12;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;

/** Jobs 9 and 10: the month's muhurats and grehchal. */
public class MonthListsTest extends FeedTestBase {

	static Activity menuCell(int cell) throws Exception {
		MenuActivity menu = launch(MenuActivity.class);
		GridView grid = (GridView) menu.findViewById(R.id.gridview);
		View row = grid.getAdapter().getView(cell, null, grid);
		row.findViewById(R.id.ll_gridViewRow_parent).performClick();
		return follow(menu);
	}

	@Test
	public void explore() throws Exception {
		Activity a = menuCell(2);
		final ListView list = (ListView) a.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		System.out.println("ROWS " + list.getAdapter().getCount());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View r = list.getAdapter().getView(i, null, list);
			System.out.println("ROW " + ((TextView) r.findViewById(R.id.tv_keyvalue)).getText() + " | " + ((TextView) r.findViewById(R.id.tv_stringvalue)).getText());
		}
		System.out.println("LABEL " + ((TextView) a.findViewById(R.id.currentMonth)).getText());
		Activity g = menuCell(3);
		final ListView list2 = (ListView) g.findViewById(R.id.listview);
		waitFor(() -> list2.getAdapter() != null);
		for (int i = 0; i < list2.getAdapter().getCount(); i++) {
			View r = list2.getAdapter().getView(i, null, list2);
			System.out.println("GROW " + ((TextView) r.findViewById(R.id.tv_keyvalue)).getText() + " | " + ((TextView) r.findViewById(R.id.tv_stringvalue)).getText());
		}
		System.out.println("TOAST " + toast());
	}
}
