/*
 * Lets the user pick a vehicle by plate number, then open track playback or the region query
 * screen. Tapping the plate button opens a dialog whose text field starts a background search on
 * each change. Each search thread posts the typed key and the server's JSON reply to MyHandle on
 * the main thread. MyHandle drops replies for any key but the latest, turns the reply into
 * listvehicle and binds it to the dialog's list. Tapping a row sets the selected vehicle, which
 * the track button requires.
 */
package com.garneto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.fentatro.R;
import com.garneto.bean.Vehicle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;
import com.system.util.GetPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 监控：选择车辆（按车牌号模糊查询），再进入轨迹回放或区域查询
 */
public class JkMainActivity extends Activity {

	private Button btBrandnumber, btTrack, btQuyu;
	private ListView lv_brandNumber;
	private EditText ed;
	private AlertDialog alert = null;
	/**
	 * Written by search on each call and compared by MyHandle, so only the reply to the most
	 * recent key is shown.
	 */
	private String brandNumber = "";// 当前输入的车牌号
	/**
	 * MyHandle replaces this list as a whole. The clicked row position indexes it directly,
	 * because the adapter rows are built from it in the same order.
	 */
	private List<Vehicle> listvehicle = new ArrayList<Vehicle>();// 列表中显示的车辆
	private Vehicle vehicle;// 选中的车辆
	/**
	 * Created while the activity object is built on the main thread, so handleMessage runs there
	 * and may touch the views.
	 */
	private Handler handle = new MyHandle();
	private GetPreferences gp = new GetPreferences();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jkmain);
		gp.checkUserInfo(this);
		btBrandnumber = (Button) findViewById(R.id.spinner2);
		QueryBrandNumber();
		// 轨迹回放
		btTrack = (Button) findViewById(R.id.bt_jk_track);
		btTrack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Region query needs no vehicle, but track playback does. Without one, the user is
				// asked to pick first.
				if (vehicle == null) {
					Toast.makeText(JkMainActivity.this, "请先选择车辆", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent inte = new Intent();
				inte.setClass(JkMainActivity.this, PlayListActivityS.class);
				inte.putExtra("vehicleId", vehicle.getOid());
				startActivity(inte);
			}
		});
		// 区域查询
		btQuyu = (Button) findViewById(R.id.bt_quyu2);
		btQuyu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent();
				inte.setClass(JkMainActivity.this, RegionalQueryActivity.class);
				startActivity(inte);
			}
		});
	}

	// 查询车牌号：对话框中每输入一次就查询一次
	public void QueryBrandNumber() {
		btBrandnumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(JkMainActivity.this);
				builder.setInverseBackgroundForced(true);
				LayoutInflater inflater = getLayoutInflater();
				// Each opening inflates a new layout, so ed, lv_brandNumber and alert are replaced
				// and later replies fill the newest list.
				@SuppressLint("InflateParams")
				View layout = inflater.inflate(R.layout.items, null);
				ed = (EditText) layout.findViewById(R.id.text);
				ed.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence value, int start, int before, int count) {
						// Every keystroke starts its own thread, and replies may come back out of
						// order; MyHandle's key check sorts that out.
						search(value.toString());
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
				lv_brandNumber = (ListView) layout.findViewById(R.id.list);
				lv_brandNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						vehicle = listvehicle.get(position);
						btBrandnumber.setText(vehicle.getBrandnumber());
						alert.dismiss();
					}
				});
				alert = builder.setView(layout).show();
				// 打开时先列出全部车辆
				search("");
			}
		});
	}

	private void search(final String key) {
		brandNumber = key;
		new Thread() {
			public void run() {
				Message msg = Message.obtain();
				try {
					ConnectionUtil con = new ConnectionUtil();
					Map<String, String> map = new HashMap<String, String>();
					map.put("groupid", Consts.user.getGroupid());
					map.put("type", "1");
					// The key is percent-encoded as UTF-8. Every Java runtime must support UTF-8,
					// so the 500 branch below is not reached by this call.
					map.put("brandnumber", URLEncoder.encode(key, "utf-8"));
					// 102：obj为{查询的车牌号, 返回的JSON}
					msg.obj = new String[] { key, con.Post("/ZHVehicle_findZHVehiclesByGroupidRe", map) };
					msg.what = 102;
				} catch (UnsupportedEncodingException e) {
					// Code 500 carries no obj, and MyHandle ignores every code but 102.
					msg.what = 500;
				}
				handle.sendMessage(msg);
			}
		}.start();
	}

	public class MyHandle extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 102 || lv_brandNumber == null) {
				return;
			}
			// Suppose typing A then AB starts two requests. If the A reply arrives after
			// brandNumber became AB, the check below drops it.
			String[] reply = (String[]) msg.obj;
			// 只显示最近一次输入的结果
			if (!reply[0].equals(brandNumber)) {
				return;
			}
			List<Vehicle> list = null;
			// A reply that does not start with [ leaves list null. It becomes an empty list, so
			// the dialog shows no rows.
			if (reply[1].startsWith("[")) {
				list = new Gson().fromJson(reply[1], new TypeToken<LinkedList<Vehicle>>() {
				}.getType());
			}
			listvehicle = list == null ? new ArrayList<Vehicle>() : list;
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Vehicle v : listvehicle) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("oid", v.getOid());
				map.put("brandnumber", v.getBrandnumber());
				map.put("netstatus", v.getNetstatus());
				rows.add(map);
			}
			// Keys and view ids pair by position: oid to ItemText2, brandnumber to ItemTitle,
			// netstatus to ItemText.
			lv_brandNumber.setAdapter(new SimpleAdapter(JkMainActivity.this, rows, R.layout.insertlist,
					new String[] { "oid", "brandnumber", "netstatus" },
					new int[] { R.id.ItemText2, R.id.ItemTitle, R.id.ItemText }));
		}
	}
}
