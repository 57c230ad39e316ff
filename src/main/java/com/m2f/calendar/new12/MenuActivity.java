package com.m2f.calendar.new12;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import lanvomex.jagran.adapter.MenuGridAdapter;
import lanvomex.jagran.model.ImageItem_Model;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.FooterAction;
import lanvomex.jagran.utils.LoadAds;
import lanvomex.jagran.utils.MyToast;

/**
 * The menu: nine cells in a three-column grid, in the order MenuGridAdapter's cases expect
 * (menu_titles and menu_images hold them in that order). height is the grid's height, which the
 * adapter shares between the rows; it is set before each adapter is set.
 */
public class MenuActivity extends Activity {
	public static int height;
	private GridView gridView;
	private ArrayList<ImageItem_Model> data = new ArrayList<ImageItem_Model>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		setActionbar();
		setTitleBar();

		gridView = (GridView) findViewById(R.id.gridview);
		data = getData();

		// Before layout the grid has no height yet: the screen's height stands in, so the cells
		// get a height above 0.
		height = displayHeight();
		gridView.setAdapter(new MenuGridAdapter(this, R.layout.menu_grid_item, data));

		// Once laid out, the grid's own height is used and the cells are built again with it.
		gridView.post(new Runnable() {
			@Override
			public void run() {
				int gridHeight = gridView.getHeight();
				if (gridHeight > 0 && gridHeight != height) {
					height = gridHeight;
					gridView.setAdapter(new MenuGridAdapter(MenuActivity.this,
							R.layout.menu_grid_item, data));
				}
			}
		});

		FooterAction.getInstance().initializeItems(this);
		LoadAds.setScreenTracking(this, "Lanvomex Menu Page");
	}

	private void setActionbar() {
		ActionBar ab = getActionBar();
		if (ab != null) {
			ab.setCustomView(R.layout.titlebar);
			ab.setDisplayShowCustomEnabled(true);
			ab.setDisplayShowHomeEnabled(false);
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayUseLogoEnabled(false);
		}
	}

	private void setTitleBar() {
		((ImageView) findViewById(R.id.titleback)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.title_heading).setVisibility(View.GONE);
		((TextView) findViewById(R.id.titleheader)).setText("मेनू");
		// this is the menu already
		findViewById(R.id.all_categories).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyToast.getToast(MenuActivity.this, Constant.SAME_CONTEXT);
			}
		});
	}

	/**
	 * One cell per entry of menu_titles, with the PNG at the same position of menu_images.
	 */
	private ArrayList<ImageItem_Model> getData() {
		ArrayList<ImageItem_Model> imageItems = new ArrayList<ImageItem_Model>();
		String[] titles = getResources().getStringArray(R.array.menu_titles);
		TypedArray imgs = getResources().obtainTypedArray(R.array.menu_images);
		for (int i = 0; i < titles.length; i++) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imgs.getResourceId(i, -1));
			imageItems.add(new ImageItem_Model(bitmap, titles[i]));
		}
		imgs.recycle();
		return imageItems;
	}

	private int displayHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/******************************
	 * FOOTER ACTION CLICK
	 **********************************/
	public void CallHome(View v) {
		FooterAction.getInstance().OnClickHome();
	}

	public void CallRashi(View v) {
		FooterAction.getInstance().OnClickRashi();
	}

	public void CallMenu(View v) {
		MyToast.getToast(MenuActivity.this, Constant.SAME_CONTEXT);
	}

	public void CallSetting(View v) {
		FooterAction.getInstance().OnClickSetting();
	}
}
