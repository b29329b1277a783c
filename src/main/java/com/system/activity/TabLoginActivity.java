/*
 * Builds the post-login tab screen. setTabs adds five tabs in a fixed order; each tab hosts an
 * activity started from its own intent and shows an inflated indicator with an icon and a title. A
 * tab-change listener calls updateTab, which recolours every title so that only the current one is
 * highlighted. Resume and pause are reported to the Umeng analytics agent.
 */
package com.system.activity;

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

import com.dalvonex.activity.FeesManagementActivity;
import com.fentatro.R;
import com.galsalia.activity.DriverTaskActivity;
import com.galsalia.activity.SendCarActivity;
import com.garneto.activity.JkMainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录后的主界面：首页、派车、监控、任务、费用五个tab
 */
public class TabLoginActivity extends TabActivity {

	TabHost tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab_login);
		tabHost = getTabHost();
		// getTabHost must run first, because setTabs and updateTab both use the stored tabHost.
		setTabs();
	}

	/**
	 * 设置tab栏
	 */
	private void setTabs() {
		// The order of these calls sets the indices 0 to 4 that getCurrentTab reports, and the tab
		// added first is current on start.
		addTab(R.string.tab1, R.drawable.tab_home, HomePagActivity.class);
		addTab(R.string.tab2, R.drawable.menuicon1, SendCarActivity.class);
		addTab(R.string.tab3, R.drawable.menuicon2, JkMainActivity.class);
		addTab(R.string.tab4, R.drawable.menuicon3, DriverTaskActivity.class);
		addTab(R.string.tab5, R.drawable.menuicon4, FeesManagementActivity.class);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				updateTab();
			}
		});
		// Called once directly because the listener fires only on changes, and the first tab is
		// already current before any change.
		updateTab();
	}

	/**
	 * 添加tab栏
	 */
	private void addTab(int labelId, int drawableId, Class<?> c) {
		Intent intent = new Intent(this, c);
		// The tag is built from the label's resource id, so each label gives a distinct tag.
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);
		// Inflated with the tab widget as parent but not attached, so layout params come from the
		// widget while tabHost.addTab does the attaching.
		View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(),
				false);
		TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		title.setText(labelId);
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(drawableId);
		spec.setIndicator(tabIndicator);
		spec.setContent(intent);
		tabHost.addTab(spec);
	}

	/**
	 * 当前tab的标题显示为蓝色，其余为黑色
	 */
	private void updateTab() {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			// Each indicator is the view inflated in addTab, so its title is found by the same id.
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.title);
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(Color.parseColor("#007BF9"));
			} else {
				tv.setTextColor(Color.BLACK);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
