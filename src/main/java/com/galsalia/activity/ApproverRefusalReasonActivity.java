/*
 * Lets an approver pick a refusal reason from a server-supplied list, or type one, and submit it.
 * GetRefusalReason and the save button's listener do their network calls on background threads and
 * post results to MyHandle, which runs on the main thread and acts on msg.what: 101 fills the
 * list, 102 reports the submit result, 103 asks for a reason, and any other code reports failure.
 * The item-click listener copies the chosen reason into the text field, and save sends whatever
 * that field then holds.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsalia.bean.BaseCode;
import com.fentatro.R;
import com.system.util.ConnectionUtil;
import com.system.util.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ApproverRefusalReasonActivity extends Activity {

	/**
	 * Overwritten only by non-empty input, and empty input sends nothing, so this default is never
	 * submitted.
	 */
	private String refusalReason="这人很懒什么也没留下";
	/**
	 * Static, so it is shared by every instance. The 101 handler sets it to the number of reasons,
	 * and it bounds the tick-clearing loop in the item-click listener.
	 */
	private static int count;
	private ListView refusalreasonlistView;
	private SimpleAdapter adapter;
	private EditText et_refusalreason;
	private Button bt_SaveRefusalreason;
	private Button bt_CloseRefusalreason;
	private ImageView iv_refusalReaso_tick;
	private ImageView refusalreason_back;
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog_refusalreason);

		// Must be set before GetRefusalReason starts its thread, because that thread posts to this
		// handler.
		handler = new MyHandle();

		refusalreasonlistView = (ListView) findViewById(R.id.refusalreasonlistView);
		et_refusalreason = (EditText) findViewById(R.id.et_refusalreason);
		bt_SaveRefusalreason = (Button) findViewById(R.id.bt_SaveRefusalreason);
		bt_CloseRefusalreason = (Button) findViewById(R.id.bt_CloseRefusalreason);
		refusalreason_back = (ImageView) findViewById(R.id.refusalreason_back);
		
		GetRefusalReason();
		CheckRefusalReason();
		SaveRefusalReason();
		CloseRefusalreason();

		// Tapping the field clears it, which also discards a reason copied in from the list.
		et_refusalreason.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				et_refusalreason.setText("");
			}
		});
	}

	/**
	 * 取消按钮
	 */
	public void CloseRefusalreason() {
		// The back image opens ApproveActivity before finishing, while the close button below only
		// finishes.
		refusalreason_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				refusalreason_back.setImageResource(R.drawable.backebtnpressed);
				Intent inte = new Intent();
				inte.setClass(ApproverRefusalReasonActivity.this,ApproveActivity.class);
				startActivity(inte);
				finish();
			}
		});
		
		bt_CloseRefusalreason.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 保存按钮
	 */
	public void SaveRefusalReason() {
		bt_SaveRefusalreason.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The HTTP call runs off the main thread, and its outcome goes back through the
				// handler as a message code.
				new Thread() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						try {
							String str = et_refusalreason.getText().toString();
							
							// Empty text sends no request and posts 103 instead.
							if(!str.equals("")) {
								refusalReason = str;
								
								ConnectionUtil con = new ConnectionUtil();
								Intent intent = getIntent();
								Map<String,String> map = new HashMap<String,String>();
								// These values come from the Intent that started this screen and
								// are passed on to the server.
								map.put("sid", intent.getStringExtra("sid"));
								map.put("status",intent.getStringExtra("status"));
								map.put("approverperson", intent.getStringExtra("approverperson"));
								map.put("approverpersonid",intent.getStringExtra("approverpersonid"));
								
								// The reason is URL-encoded as UTF-8, so a space, for example, is
								// sent as "+".
								map.put("refusalReason", URLEncoder.encode(refusalReason, "utf-8"));
								
								String result = con.httpResponseData("/SendCar_UpdateSendCar", map);
								
								msg.what = 102;
								msg.obj = result;
							} else {
								msg.what = 103;
							}
							
							handler.sendMessage(msg);
						} catch (Exception e) {
							msg.what = 500;
							handler.sendMessage(msg);
						}
					}
				}.start();
			}
		});
	}

	/**
	 * 选择拒绝理由
	 */
	public void CheckRefusalReason() {
		refusalreasonlistView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View part, int arg2,long arg3) {
				// getChildAt indexes on-screen rows, not adapter positions. With count 10 and six
				// rows visible, indexes 6 to 9 return null and are skipped.
				for (int i = 0; i < count; i++) {
					RelativeLayout relativeLayout = (RelativeLayout) refusalreasonlistView.getChildAt(i);
					// only rows currently on screen exist as child views
					if (relativeLayout == null) {
						continue;
					}
					ImageView iv_refusalReaso_tick = (ImageView) relativeLayout.findViewById(R.id.iv_refusalReaso_tick);
					iv_refusalReaso_tick.setImageDrawable(null);
				}
				@SuppressWarnings("unchecked")
				HashMap<String, String> map = (HashMap<String, String>) refusalreasonlistView.getItemAtPosition(arg2);
				
				// Copying the name into the field makes the save button submit the reason the user
				// picked.
				et_refusalreason.setText(map.get("name"));
				iv_refusalReaso_tick = (ImageView) part.findViewById(R.id.iv_refusalReaso_tick);
				iv_refusalReaso_tick.setVisibility(View.VISIBLE);
				iv_refusalReaso_tick.setImageDrawable(getResources().getDrawable(R.drawable.ok));
			}
		});
	}

	/**
	 * 获取拒绝理由列表
	 */
	public void GetRefusalReason() {
		new Thread() {
			@Override
			public void run() {
				ConnectionUtil con = new ConnectionUtil();
				Map<String,String> map = new HashMap<String,String>();
				String data = con.httpResponseData("/BaseCodeAction_QueryRefusalReason",map);
				
				Message msg = Message.obtain();
				msg.obj = data;
				msg.what = 101;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 显示拒绝理由列表
	 */
	public void SetRefusalReasonAdapter(List<Map<String, Object>> list) {
		adapter = new SimpleAdapter(this, list,
				R.layout.activity_dialog_refusalreason_item, new String[] { "name" },
				new int[] { R.id.tv_refusalReason_item });
		refusalreasonlistView.setAdapter(adapter);
		// Posting waits until the ListView has laid out its rows, because before that
		// getChildAt(0) has nothing to return.
		refusalreasonlistView.post(new Runnable() {

			@Override
			public void run() {
				View firstChild = refusalreasonlistView.getChildAt(0);
				// nothing to mark when the list is empty
				if (firstChild == null) {
					return;
				}
				// This ticks the first row but leaves the text field unchanged, so saving still
				// needs a pick or typed text.
				iv_refusalReaso_tick = (ImageView) firstChild.findViewById(R.id.iv_refusalReaso_tick);
				iv_refusalReaso_tick.setVisibility(View.VISIBLE);
				iv_refusalReaso_tick.setImageDrawable(getResources()
						.getDrawable(R.drawable.ok));

				refusalreasonlistView.setItemChecked(0, true);
			}
		});
	}
	
	/**
	 * <p>类名: MyHandle</p>
	 * <p>描述: Handle消息处理</p>
	 */
	public class MyHandle extends Handler{
		@Override
		public void handleMessage(Message msg) {
			int result = msg.what;
			// Codes 103 and 500 carry no obj, so json is null for them.
			String json = (String)msg.obj;
			
			switch (result) {
			case 101: 
				{
					Gson gson = new Gson();
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					
					// Wrapping the reply in brackets turns a comma-separated run of objects into a
					// JSON array. For example, {"name":"a"},{"name":"b"} parses into two BaseCode
					// items.
					List<BaseCode> baseCodeList = gson.fromJson("[" + json + "]",
							new TypeToken<LinkedList<BaseCode>>(){}.getType());
					for(BaseCode baseCode : baseCodeList) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", baseCode.getName());
						list.add(map);
					}
					
					// Recorded before the adapter is set so the item-click loop knows how many
					// rows might need clearing.
					count = baseCodeList.size();
					SetRefusalReasonAdapter(list);
				}
				break;
			case 102: 
				{
					// Only a reply of exactly "ru" counts as success, which returns to
					// ApproveActivity and closes this screen.
					if(json.equals("ru")) {
						ToastUtils.showShort(ApproverRefusalReasonActivity.this, "操作成功");
						Intent inte = new Intent();
						inte.setClass(ApproverRefusalReasonActivity.this,ApproveActivity.class);
						startActivity(inte);
						finish();
					} else {
						ToastUtils.showShort(ApproverRefusalReasonActivity.this, "操作失败");
					}
				}
				break;
			case 103: 
				{
					ToastUtils.showShort(ApproverRefusalReasonActivity.this, "请选择拒绝理由或者填写拒绝理由");
				}
				break;
			// Handles 500 and any other unrecognised code.
			default: 
				{
					ToastUtils.showShort(ApproverRefusalReasonActivity.this, "操作失败,请稍后再试");
				}
				break;
			}
			super.handleMessage(msg);
		}
		
	}
	
}
