/*
 * Shows the fault status of four categories, named by the strings "车身", "动力", "底盘" and "电器", and
 * lets the user open each one's fault list. onCreate reads the "hitchStr" extra and builds one
 * list adapter per category from the first entry of Consts.statusMonitoring. init() then binds the
 * views, and listener() picks the icons and wires the taps. listener() needs both the adapters and
 * the views, so it must run last. A category counts as faulty when its string occurs anywhere in
 * hitchStr, but its list rows come only from hitch entries whose name equals that string exactly.
 */
package com.cyletix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.cyletix.bean.VehicleHitch;
import com.fentatro.R;
import com.system.consts.Consts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StateInfoActivity extends Activity {
	/**
	 * Holds the most recently shown fault dialog; each tap on a faulty row replaces it with a new
	 * one.
	 */
	private AlertDialog alert = null;
	private ImageView backimg;
	/**
	 * One adapter per category, built once in onCreate, so the dialogs list the faults as they
	 * stood when this screen opened, not later changes to Consts.statusMonitoring.
	 */
	private SimpleAdapter listItemAdapter, listItemAdapter2, listItemAdapter3,
			listItemAdapter4;
	/**
	 * Reassigned to the list of whichever dialog was opened last.
	 */
	private ListView ls;
	/**
	 * Tappable rows for the categories, used in the order of the "车身", "动力", "底盘" and "电器"
	 * branches in listener().
	 */
	private RelativeLayout rl1, rl2, rl3, rl4;
	/**
	 * iv1 to iv4 show each category's icon and iv5 to iv8 its code status, paired four apart: iv1
	 * with iv5, iv2 with iv6, and so on.
	 */
	private ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8;
	/**
	 * Concatenated category names from the caller; it must be non-null, since listener() calls
	 * equals on it.
	 */
	private String hitchStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏

		setContentView(R.layout.state_all_info);

		// An empty string means no faults and leaves every category in its clear state.
		hitchStr = getIntent().getStringExtra("hitchStr");

		// Each adapter binds only the "ItemTitle" value to the row text; the other keys ride along
		// in each row's map for the item click handler. Each builder reads
		// Consts.statusMonitoring.get(0), so that list must hold at least one entry when this
		// activity is created.
		listItemAdapter = new SimpleAdapter(this, getBodyFaults(),// 数据源
				R.layout.insertlist,// ListItem的XML实现
				new String[] { "ItemTitle" }, new int[] { R.id.ItemTitle });
		listItemAdapter2 = new SimpleAdapter(this, getPowerFaults(),// 数据源
				R.layout.insertlist,// ListItem的XML实现
				new String[] { "ItemTitle" }, new int[] { R.id.ItemTitle });
		listItemAdapter3 = new SimpleAdapter(this, getChassisFaults(),// 数据源
				R.layout.insertlist,// ListItem的XML实现
				new String[] { "ItemTitle" }, new int[] { R.id.ItemTitle });		
		listItemAdapter4 = new SimpleAdapter(this, getElectricalFaults(),// 数据源
				R.layout.insertlist,// ListItem的XML实现
				new String[] { "ItemTitle" }, new int[] { R.id.ItemTitle });
		// init() must come before listener(), which dereferences the views that init() looks up.
		init();
		listener();

	}

	/**
	 * Looks up the back button, the four category rows and the eight icons from the state_all_info
	 * layout.
	 */
	public void init() {
		backimg = (ImageView) findViewById(R.id.shenqing_back);
		rl1 = (RelativeLayout) findViewById(R.id.lin1);
		rl2 = (RelativeLayout) findViewById(R.id.lin2);
		rl3 = (RelativeLayout) findViewById(R.id.lin3);
		rl4 = (RelativeLayout) findViewById(R.id.lin4);
		iv1 = (ImageView) findViewById(R.id.imageView1);
		iv2 = (ImageView) findViewById(R.id.imageView2);
		iv3 = (ImageView) findViewById(R.id.imageView3);
		iv4 = (ImageView) findViewById(R.id.imageView4);
		iv5 = (ImageView) findViewById(R.id.imageView5);
		iv6 = (ImageView) findViewById(R.id.imageView6);
		iv7 = (ImageView) findViewById(R.id.imageView7);
		iv8 = (ImageView) findViewById(R.id.imageView8);
	}

	/**
	 * Sets the back action and, for each category, the icon pair and tap behaviour from hitchStr.
	 * A category not found in hitchStr gets no click listener, so tapping its row does nothing.
	 * Example: hitchStr "车身电器" makes rows 1 and 4 clickable with fault icons, while rows 2 and 3
	 * show clear icons.
	 */
	public void listener() {
		backimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the pressed image just before finishing.
				backimg.setImageResource(R.drawable.backebtnpressed);
				finish();
			}
		});
		// With an empty string no category can match, so every icon goes straight to its clear
		// variant.
		if (!hitchStr.equals("")) {
			// indexOf matches a substring, so the category string may sit anywhere in the
			// concatenation.
			if (hitchStr.indexOf("车身") >= 0) {
				iv1.setBackgroundResource(R.drawable.ic_body1);
				iv5.setBackgroundResource(R.drawable.ic_obd_code1);
				rl1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A new builder and layout are made on every tap, so repeated taps each
						// show a fresh dialog that shares the same adapter.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								StateInfoActivity.this);
						builder.setInverseBackgroundForced(true);
						View layout = getLayoutInflater().inflate(
								R.layout.items_title, null);
						ls = (ListView) layout.findViewById(R.id.list);
						ls.setAdapter(listItemAdapter);
						ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The item is a map built in getBodyFaults(), so the keys read here
								// must match the ones put there. The cast is unchecked, and each
								// value is whatever the VehicleHitch getter returned.
								HashMap<String, String> map = (HashMap<String, String>) parent
										.getItemAtPosition(position); // 该地址指向的是arraylist中的某个对象

								String hitchCode = map.get("ItemTitle");
								String phenomenon = map.get("phenomenon");
								String cause = map.get("cause");
								String propose = map.get("propose");

								// The four details travel as separate extras; any value that the
								// VehicleHitch getter returned as null is passed as null.
								Intent inte = new Intent();
								inte.setClass(StateInfoActivity.this,
										StateErrInfoActivity.class);
								inte.putExtra("HITCHCODE", hitchCode);
								inte.putExtra("phenomenon", phenomenon);
								inte.putExtra("cause", cause);
								inte.putExtra("propose", propose);
								startActivity(inte);

							}
						});

						// show() builds and displays the dialog and returns it, which is then kept
						// in alert.
						alert = builder.setView(layout).show();
					}
				});

			} else {
				iv1.setBackgroundResource(R.drawable.ic_body0);
				iv5.setBackgroundResource(R.drawable.ic_obd_clear);
			}
			
			// The "动力", "底盘" and "电器" branches repeat the "车身" branch, each with its own adapter,
			// row and icon pair.
			if (hitchStr.indexOf("动力") >= 0) {
				iv2.setBackgroundResource(R.drawable.ic_power1);
				iv6.setBackgroundResource(R.drawable.ic_obd_code1);
				rl2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								StateInfoActivity.this);
						builder.setInverseBackgroundForced(true);
						View layout = getLayoutInflater().inflate(
								R.layout.items_title, null);
						ls = (ListView) layout.findViewById(R.id.list);
						ls.setAdapter(listItemAdapter2);
						ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								HashMap<String, String> map = (HashMap<String, String>) parent
										.getItemAtPosition(position); // 该地址指向的是arraylist中的某个对象
								
								String hitchCode = map.get("ItemTitle");
								String phenomenon = map.get("phenomenon");
								String cause = map.get("cause");
								String propose = map.get("propose");

								Intent inte = new Intent();
								inte.setClass(StateInfoActivity.this,
										StateErrInfoActivity.class);
								inte.putExtra("HITCHCODE", hitchCode);
								inte.putExtra("phenomenon", phenomenon);
								inte.putExtra("cause", cause);
								inte.putExtra("propose", propose);
								startActivity(inte);

							}
						});

						alert = builder.setView(layout).show();
					}
				});

			} else {
				iv2.setBackgroundResource(R.drawable.ic_power0);
				iv6.setBackgroundResource(R.drawable.ic_obd_clear);
			}
			
			if (hitchStr.indexOf("底盘") >= 0) {
				iv3.setBackgroundResource(R.drawable.ic_car1);
				iv7.setBackgroundResource(R.drawable.ic_obd_code1);
				rl3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								StateInfoActivity.this);
						builder.setInverseBackgroundForced(true);
						View layout = getLayoutInflater().inflate(
								R.layout.items_title, null);
						ls = (ListView) layout.findViewById(R.id.list);
						ls.setAdapter(listItemAdapter3);
						ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								HashMap<String, String> map = (HashMap<String, String>) parent
										.getItemAtPosition(position); // 该地址指向的是arraylist中的某个对象
								
								String hitchCode = map.get("ItemTitle");
								String phenomenon = map.get("phenomenon");
								String cause = map.get("cause");
								String propose = map.get("propose");

								Intent inte = new Intent();
								inte.setClass(StateInfoActivity.this,
										StateErrInfoActivity.class);
								inte.putExtra("HITCHCODE", hitchCode);
								inte.putExtra("phenomenon", phenomenon);
								inte.putExtra("cause", cause);
								inte.putExtra("propose", propose);
								startActivity(inte);

							}
						});

						alert = builder.setView(layout).show();
					}
				});

			} else {
				iv3.setBackgroundResource(R.drawable.ic_car0);
				iv7.setBackgroundResource(R.drawable.ic_obd_clear);
			}
			if (hitchStr.indexOf("电器") >= 0) {
				iv4.setBackgroundResource(R.drawable.ic_battery1);
				iv8.setBackgroundResource(R.drawable.ic_obd_code1);
				rl4.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								StateInfoActivity.this);
						builder.setInverseBackgroundForced(true);
						View layout = getLayoutInflater().inflate(
								R.layout.items_title, null);
						ls = (ListView) layout.findViewById(R.id.list);
						ls.setAdapter(listItemAdapter4);
						ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								HashMap<String, String> map = (HashMap<String, String>) parent
										.getItemAtPosition(position); // 该地址指向的是arraylist中的某个对象
								
								String hitchCode = map.get("ItemTitle");
								String phenomenon = map.get("phenomenon");
								String cause = map.get("cause");
								String propose = map.get("propose");

								Intent inte = new Intent();
								inte.setClass(StateInfoActivity.this,
										StateErrInfoActivity.class);
								inte.putExtra("HITCHCODE", hitchCode);
								inte.putExtra("phenomenon", phenomenon);
								inte.putExtra("cause", cause);
								inte.putExtra("propose", propose);
								startActivity(inte);

							}
						});

						alert = builder.setView(layout).show();
					}
				});

			} else {
				iv4.setBackgroundResource(R.drawable.ic_battery0);
				iv8.setBackgroundResource(R.drawable.ic_obd_clear);
			}
		}else {
			// No faults at all: every category and status icon gets its clear variant, and no row
			// gets a click listener.
			iv1.setBackgroundResource(R.drawable.ic_body0);
			iv2.setBackgroundResource(R.drawable.ic_power0);
			iv3.setBackgroundResource(R.drawable.ic_car0);
			iv4.setBackgroundResource(R.drawable.ic_battery0);
			iv5.setBackgroundResource(R.drawable.ic_obd_clear);
			iv6.setBackgroundResource(R.drawable.ic_obd_clear);
			iv7.setBackgroundResource(R.drawable.ic_obd_clear);
			iv8.setBackgroundResource(R.drawable.ic_obd_clear);
		}
	}

	/**
	 * Builds the rows for the "车身" dialog: one map per non-null hitch whose name equals "车身", with
	 * "ItemTitle" holding the code plus "phenomenon", "cause" and "propose". Rows keep the order
	 * of the source list, and a code listed twice yields two rows. A null hitch list yields an
	 * empty list, so the dialog opens with no rows.
	 */
	private ArrayList<HashMap<String, Object>> getBodyFaults() {
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();// 存放文字信息

		// Only the first monitoring record is read.
		List<VehicleHitch> hitch = Consts.statusMonitoring.get(0).getHitch();
		if (hitch != null) {
			for (int i = 0; i < hitch.size(); i++) {
				// Exact equality here, unlike the substring test in listener(): a hitch named
				// "车身X" would add no row, even though a hitchStr containing it lights the "车身"
				// icon.
				if (hitch.get(i) != null && hitch.get(i).getvName().equals("车身")) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ItemTitle", hitch.get(i).getHitchCode());

					map.put("phenomenon", hitch.get(i).getPhenomenon());
					map.put("cause", hitch.get(i).getCause());
					map.put("propose", hitch.get(i).getPropose());
					listItem.add(map);
				}
			}
			return listItem;
		}
		return listItem;

	}
	/**
	 * Same as getBodyFaults(), filtered on "动力".
	 */
	private ArrayList<HashMap<String, Object>> getPowerFaults() {
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();// 存放文字信息
		
		List<VehicleHitch> hitch = Consts.statusMonitoring.get(0).getHitch();
		if (hitch != null) {
			for (int i = 0; i < hitch.size(); i++) {
				// Null entries are skipped before getvName() is called on them.
				if (hitch.get(i) != null && hitch.get(i).getvName().equals("动力")) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ItemTitle", hitch.get(i).getHitchCode());
					
					map.put("phenomenon", hitch.get(i).getPhenomenon());
					map.put("cause", hitch.get(i).getCause());
					map.put("propose", hitch.get(i).getPropose());
					listItem.add(map);
				}
			}
			return listItem;
		}
		return listItem;
		
	}
	/**
	 * Same as getBodyFaults(), filtered on "底盘".
	 */
	private ArrayList<HashMap<String, Object>> getChassisFaults() {
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();// 存放文字信息
		
		List<VehicleHitch> hitch = Consts.statusMonitoring.get(0).getHitch();
		if (hitch != null) {
			for (int i = 0; i < hitch.size(); i++) {
				// Only names exactly equal to "底盘" become rows; the order of the source list is
				// kept.
				if (hitch.get(i) != null && hitch.get(i).getvName().equals("底盘")) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ItemTitle", hitch.get(i).getHitchCode());
					
					map.put("phenomenon", hitch.get(i).getPhenomenon());
					map.put("cause", hitch.get(i).getCause());
					map.put("propose", hitch.get(i).getPropose());
					listItem.add(map);
				}
			}
			return listItem;
		}
		return listItem;
		
	}
	/**
	 * Same as getBodyFaults(), filtered on "电器".
	 */
	private ArrayList<HashMap<String, Object>> getElectricalFaults() {
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();// 存放文字信息
		
		List<VehicleHitch> hitch = Consts.statusMonitoring.get(0).getHitch();
		if (hitch != null) {
			for (int i = 0; i < hitch.size(); i++) {
				// Only names exactly equal to "电器" become rows; a null hitch list leaves the
				// result empty.
				if (hitch.get(i) != null && hitch.get(i).getvName().equals("电器")) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ItemTitle", hitch.get(i).getHitchCode());
					
					map.put("phenomenon", hitch.get(i).getPhenomenon());
					map.put("cause", hitch.get(i).getCause());
					map.put("propose", hitch.get(i).getPropose());
					listItem.add(map);
				}
			}
			return listItem;
		}
		return listItem;
		
	}
}
