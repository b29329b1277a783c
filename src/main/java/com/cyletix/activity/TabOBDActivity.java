/*
 * Shows a screen of four tabs, one per fault category, each hosting its own activity, and marks a
 * category when the fault text from the launching intent mentions it. onCreate reads that text
 * into hitchStr before setTabs runs, because addTab checks it for every tab it builds. addTab
 * inflates a custom indicator, picks the category marker, adds the tab and repaints all indicators
 * through updateTab, which highlights the current tab by position. updateTab assumes the position
 * order set by setTabs (body, chassis, power, battery), so the two must change together.
 */
package com.cyletix.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fentatro.R;
import com.umeng.analytics.MobclickAgent;

public class TabOBDActivity extends TabActivity {

	/**
	 * Back button from the layout; its handler shows the pressed image and then closes the
	 * activity.
	 */
	private ImageView backimg;

	private String hitchStr;
	/**
	 * Filled from getTabHost in addTab; the tab change listener and updateTab both read it.
	 */
	TabHost tabHost;
	long preTime;
	public static final long TWO_SECOND = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab_top_obd);

		// Read before setTabs because addTab compares it against each category keyword.
		hitchStr = getIntent().getStringExtra("hitchStr");

		setTabs();
		backimg = (ImageView) findViewById(R.id.applyfor_back);
		backimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shown just before finish so the pressed look appears as the screen closes.
				backimg.setImageResource(R.drawable.backebtnpressed);
				finish();
			}
		});
	}

	/**
	 * 设置tab栏
	 */
	private void setTabs() {
		// Labels are added in the order obd1, obd3, obd2, obd4. Tab positions 0 to 3 follow this
		// call order, not the label number, and updateTab's per-position icons rely on it.
		addTab(R.string.obd1, R.drawable.icn_body, BodyActivity.class);
		addTab(R.string.obd3, R.drawable.icn_chassis, ChassisActivity.class);
		addTab(R.string.obd2, R.drawable.icn_power, PowerActivity.class);
		addTab(R.string.obd4, R.drawable.icn_battery, BatteryActivity.class);
	}

	/**
	 * 添加tab栏，按故障字符串标记各分类
	 */
	private void addTab(int labelId, int drawableId, Class<?> c) {
		tabHost = getTabHost();
		Intent intent = new Intent(this, c);
		// The tag is "tab" plus the label resource id, and onTabChanged receives it back as tabId.
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);
		// Inflated against the tab widget with attachToRoot false, so layout params come from the
		// parent while TabHost attaches the view itself.
		View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_obd_icon, getTabWidget(),
				false);
		TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		title.setText(labelId);
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(drawableId);
		ImageView bottom = (ImageView) tabIndicator.findViewById(R.id.bottom);
		// An empty fault string clears the marker on every tab. Otherwise each category label is
		// matched to its own keyword by substring search: for example "车身;底盘" marks the body and
		// chassis tabs and clears the power and battery tabs.
		if (!hitchStr.equals("")) {
			switch (labelId) {
			case R.string.obd1:
				if (hitchStr.indexOf("车身") >= 0) {
					bottom.setBackgroundResource(R.drawable.ic_obd_code1);
				} else {
					bottom.setBackgroundResource(R.drawable.ic_obd_clear);
				}
				break;
			case R.string.obd2:
				if (hitchStr.indexOf("动力") >= 0) {
					bottom.setBackgroundResource(R.drawable.ic_obd_code1);
				} else {
					bottom.setBackgroundResource(R.drawable.ic_obd_clear);
				}
				break;
			case R.string.obd3:
				if (hitchStr.indexOf("底盘") >= 0) {
					bottom.setBackgroundResource(R.drawable.ic_obd_code1);
				} else {
					bottom.setBackgroundResource(R.drawable.ic_obd_clear);
				}
				break;
			case R.string.obd4:
				if (hitchStr.indexOf("电器") >= 0) {
					bottom.setBackgroundResource(R.drawable.ic_obd_code1);
				} else {
					bottom.setBackgroundResource(R.drawable.ic_obd_clear);
				}
				break;
			// Any label other than the four leaves bottom with its layout background.
			default:
				break;
			}
		} else {
			bottom.setBackgroundResource(R.drawable.ic_obd_clear);
		}
		spec.setIndicator(tabIndicator);
		spec.setContent(intent);
		tabHost.addTab(spec);
		// Set again on every addTab call; each call replaces the previous listener with one that
		// behaves the same way.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {

				// tabId is already the current tab here; together with updateTab the call repaints
				// all indicators.
				tabHost.setCurrentTabByTag(tabId);
				updateTab(tabHost);
			}
		});
		// Repaints after each add, so the first tab, which becomes current when added, shows as
		// highlighted.
		updateTab(tabHost);

	}

	/**
	 * 根据当前tab栏改变图标和颜色
	 */
	private void updateTab(final TabHost tabHost) {
		// Walks every indicator by position. The current one gets its highlight icon and blue text
		// and bar; the rest get their plain icon, black text and white bar. Indicators at
		// positions above 3 are left unchanged.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			TextView tv = (TextView) view.findViewById(R.id.title);
			View v = view.findViewById(R.id.view);
			if (tabHost.getCurrentTab() == i) {
				switch (i) {
				case 0:
					icon.setImageResource(R.drawable.icn_body_highlight);
					tv.setTextColor(Color.parseColor("#007BF9"));
					v.setBackgroundColor(Color.parseColor("#007BF9"));
					break;

				case 1:
					icon.setImageResource(R.drawable.icn_chassis_highlight);
					tv.setTextColor(Color.parseColor("#007BF9"));
					v.setBackgroundColor(Color.parseColor("#007BF9"));
					break;

				case 2:
					icon.setImageResource(R.drawable.icn_power_highlight);
					tv.setTextColor(Color.parseColor("#007BF9"));
					v.setBackgroundColor(Color.parseColor("#007BF9"));
					break;

				case 3:
					icon.setImageResource(R.drawable.icn_battery_highlight);
					tv.setTextColor(Color.parseColor("#007BF9"));
					v.setBackgroundColor(Color.parseColor("#007BF9"));
					break;

				default:
					break;
				}
			} else {
				if (i == 0) {
					icon.setImageResource(R.drawable.icn_body);
					tv.setTextColor(Color.BLACK);
					v.setBackgroundColor(Color.WHITE);
				} else if (i == 1) {
					icon.setImageResource(R.drawable.icn_chassis);
					tv.setTextColor(Color.BLACK);
					v.setBackgroundColor(Color.WHITE);
				} else if (i == 2) {
					icon.setImageResource(R.drawable.icn_power);
					tv.setTextColor(Color.BLACK);
					v.setBackgroundColor(Color.WHITE);
				} else if (i == 3) {

					icon.setImageResource(R.drawable.icn_battery);
					tv.setTextColor(Color.BLACK);
					v.setBackgroundColor(Color.WHITE);

				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session call, paired with the onPause call below so each visible period
		// is counted.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
