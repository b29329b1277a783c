/*
 * Lists fault codes for the "动力" category and starts StateErrInfoActivity for the tapped code.
 * getData first adds the faults in the first status-monitoring record whose vName is "动力", shown
 * with ic_obd_code1. It then adds every other VTYPE=2 code from the VEHICLEHITCH table in obd.db,
 * shown with ic_obd_clear. The tapped entry's textView1 value is sent on as the HITCHCODE extra.
 */
package com.cyletix.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cyletix.bean.VehicleHitch;
import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *动力
 * 
 *
 */
public class PowerActivity extends Activity {
	
	private TextView text;	//文本控件
	private ListView lv;	//列表

	private SQLiteDatabase database;	//数据库
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.state_body);
		
		text = (TextView) findViewById(R.id.text);
		lv = (ListView) findViewById(R.id.list);
		
		// 生成动态数组，加入数据
		SimpleAdapter listItemAdapter = new SimpleAdapter(PowerActivity.this, getData(), R.layout.state_obd_list,
				new String[] { "textView1", "imageView1" },
				new int[] { R.id.textView1, R.id.imageView1 });
		// getData ran in the adapter constructor just above; it needs text assigned first since it
		// may set the header.
		lv.setAdapter(listItemAdapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() { 

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 获取点击了哪个列表项
				@SuppressWarnings("unchecked")
				HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position); 
				// The entries are the HashMaps from getData, which makes this cast hold.
				String itemname = (String) map.get("textView1");
				
				Intent inte = new Intent();
				inte.setClass(PowerActivity.this,
						StateErrInfoActivity.class);
				inte.putExtra("HITCHCODE", itemname);
				startActivity(inte); 
			} 
		});
	}

	private List<Map<String, Object>> getData() {
		// getData opens this connection and closes it before it returns.
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseManager.DB_PATH+"/"
				+ "obd.db", null);
		
		String sql="";
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		//从状态监测数据获取故障代码
		List<VehicleHitch> hitchs = Consts.statusMonitoring.get(0).getHitch();
		if(hitchs!=null){
			for(int i=0;i<hitchs.size();i++){
				if(hitchs.get(i)==null){
					continue;
				}
				else if(hitchs.get(i).getvName().equals("动力")){
					// Matching faults are added in hitch-list order. The header text is set only
					// when one matches.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("textView1", hitchs.get(i).getName());
					map.put("imageView1", R.drawable.ic_obd_code1);
					list.add(map);
					text.setText("已为您检测以下系统，发现部分故障");
				}
			} 
		}
		
		sql = "SELECT * FROM VEHICLEHITCH WHERE VTYPE=2";
		//非故障代码
		String[] args = new String[list.size()];
		// Builds one "HITCHCODE!=?" clause and one arg per fault. For example, two faults give two
		// clauses and args of length 2. With zero faults the query returns all VTYPE=2 rows.
		for (int j = 0; j < list.size(); j++) {
			sql += " AND HITCHCODE!=?";
			args[j] = String.valueOf(list.get(j).get("textView1"));
		}
		
		// 查询语句
		Cursor cur = database.rawQuery(sql, args);
		
		// The remaining codes follow the faults in the list.
		while (cur.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			String obdname = cur.getString(cur.getColumnIndex("HITCHCODE"));
				map.put("textView1", obdname);
				map.put("imageView1", R.drawable.ic_obd_clear);
				list.add(map);
		}
		cur.close();
		database.close();
		return list;
	}
}
