/*
 * Shows the fee records that the query screens left in the shared Consts.fees array as a list, one
 * row per record with applicant, payment date, fee type, amount, a status label and a fixed icon.
 * Tapping a row opens FeesShenpiInfoActivity with the row position as extra "w"; the back image
 * finishes the screen. Consts.fees must be filled before this activity starts, because getData
 * reads it during onCreate.
 */
package com.dalvonex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fentatro.R;
import com.system.consts.Consts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 费用管理
 *
 */
public class FeesActivity extends Activity {
	ListView lv;
	ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fees_shenqing);
		lv = (ListView)this.findViewById(R.id.listView1);
		// Keys and view ids pair by position: fname to textView1, fdate to textView2, ftype to
		// textView3, money to textView4, status to textView5 and img to R.id.img.
		lv.setAdapter(new SimpleAdapter(this,
				getData(),R.layout.activity_fees_listinfo,//这里加载显示的图标
				new String[]{"fname","fdate","ftype","money","status","img"},
				new int[]{R.id.textView1,R.id.textView2,R.id.textView3,R.id.textView4,R.id.textView5,R.id.img}));
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent inte = new Intent();
				inte.setClass(FeesActivity.this, FeesShenpiInfoActivity.class);
				// The position is also the index into Consts.fees, since getData builds the rows
				// in array order.
				inte.putExtra("w", position);
				startActivity(inte);
			}
		});
		back = (ImageView) this.findViewById(R.id.shenqing_back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				FeesActivity.this.finish();
			}
		});
	}
	private List<Map<String, Object>> getData(){
		List<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
		Map<String, Object> map=new HashMap<String, Object>();
		String zhuangtai = "";
		for (int i = 0; i < Consts.fees.length; i++) {//循环给值 
			map = new HashMap<String, Object>();
			map.put("fname", Consts.fees[i].getUserName());
			map.put("fdate", Consts.fees[i].getPaymentdate());
			map.put("ftype", Consts.fees[i].getFtname());
			map.put("money", Consts.fees[i].getMoney());
			if(Consts.fees[i].getStatus() == 1)
				zhuangtai = "通过";
			else if(Consts.fees[i].getStatus() == 0)
				zhuangtai = "拒绝";
			else if(Consts.fees[i].getStatus() == 2)
				zhuangtai = "待审批";
			
			map.put("status", zhuangtai);
			// Every row gets the same drawable resource id, which the adapter binds to the
			// ImageView R.id.img.
			map.put("img", R.drawable.listicon);
			list.add(map);
		}
		return list;
	}
}
