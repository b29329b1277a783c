/*
 * Shows one vehicle-dispatch approval record, Consts.approve[index], and lets the user approve,
 * reject, delegate or revoke a delegation. onCreate fills the detail labels and picks the visible
 * buttons from the record's status code. Approval opens a dialog with two pickers: a plate search
 * sent to the server on each keystroke, and a driver list read from Consts.driveronline or
 * searched through BaseDaoDB. Network calls run on plain threads that store a result text in mes
 * and post to the static handle. MyHandle runs on the UI thread: it fills the plate list, closes
 * the progress dialog, starts the second approval request, or toasts and finishes.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentatro.R;
import com.garneto.bean.Vehicle;
import com.system.consts.Consts;
import com.system.util.BaseDaoDB;
import com.system.util.ConnectionUtil;
import com.system.util.GetPreferences;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

//审批详单
public class ApproveListInfoActivity extends Activity {
	
	/**
	 * adapterlist is rebuilt from each plate search result and adapterlist3 from each driver
	 * search; both feed the list views of dialogs opened later.
	 */
	protected SimpleAdapter adapterlist, adapterlist3;
	private SimpleAdapter listItemAdapter,
			listItemAdapter3;
	private TextView textproposer, textapptime, textcarbecause,
			textwhetherdrive, textridernumber, textarticle, textusecartime,
			textdestination, textreturncompanytime, textstatus;
	public TextView brandnumber, brandnumbers, driver, drivers;
	
//***********撤销委托
	private Button cxwt;
	
//********brandnumber弹出框的按钮------
		private Button btnbrandnumber, btndriver, btnsave, btncanlce;
		// 用作驱动员的弹窗控件--------
		private EditText eddriver;
		private ListView lsdriver;

//**********车牌listView
		private ListView ls;
		/**
		 * Static so worker threads can post to it; onCreate replaces it with a new MyHandle, so
		 * messages go to the most recently created screen.
		 */
		public static Handler handle = null;
		Bundle bundle;
		/**
		 * Position of the shown record in Consts.approve; every request and label reads
		 * Consts.approve[index].
		 */
		int index;
		private Button butinfoyes, butinfono, butinfoweituo;
//*****车牌号输入框
	private EditText ed;
	
	private ImageView backimg;

	// ********临时变量
		String whetherdrive; // 是否为驱动员
		String article; // 是否限行
		String status; // 审批状态
		/**
		 * Written on a worker thread just before it posts to handle; the handler shows it in a
		 * toast on the "SUCCES" message.
		 */
		private String mes; // 操作结果提示
		private AlertDialog alert = null;
		private AlertDialog alert2 = null;
		private AlertDialog alert3 = null;
		
		public boolean isMohu = false;
		//驱动员列表是否显示模糊查询的结果---------------------
		public boolean isdirverMohu = false;

		//得到当前登入用户一个对象-----------
		private GetPreferences gp = new GetPreferences();

		// 输入的车牌号
		private String brandNumber = null;
		
	// 数据库的引用
	BaseDaoDB dao;

	/**
	 * Requires an Intent extra "w" holding a valid index into Consts.approve; with no extras
	 * bundle is null and getInt throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sendcar_approvelistinfo);
		gp.checkapprove(ApproveListInfoActivity.this);		
		gp.checkUserInfo(ApproveListInfoActivity.this);
		// 生成Handle实例
		handle = new MyHandle();
		//给驱动员下啦ListView填充数据源*********************************************************************************
		listItemAdapter3 = new SimpleAdapter(this, getdriverdate(),
				R.layout.insertlist, new String[] { "ItemTitle", "ItemText" },
				new int[] { R.id.ItemTitle, R.id.ItemText });

		// 初始化数据库
		if (dao == null) {
			dao = new BaseDaoDB(this);
		}
		// 数据库操作
		dao.savedriver(Consts.driveronline);


		// 回退键
				backimg = (ImageView) findViewById(R.id.applyfor_back);
				backimg.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						backimg.setImageResource(R.drawable.backebtnpressed);
						ApproveListInfoActivity.this.finish();
					}
				});

		// 数据回传************************************************************************************************************************
		bundle = getIntent().getExtras();
		index = bundle.getInt("w");
		// 申请人
		textproposer = (TextView) findViewById(R.id.text_approvelistinfo_proposer_s);
		textproposer.setText(Consts.approve[index].getProposer());
		// 申请时间

		textapptime = (TextView) findViewById(R.id.text_approvelistinfo_approvetime_s);
		textapptime.setText(Consts.approve[index].getApptime());
		// 用车原由
		String carbecause = "";

		//目的地
		String mudi = "";
		// Builds two numbered lists from the destination entries; two entries with reasons "a" and
		// "b" give carbecause "1)a;2)b;", and mudi is built the same way from their names.
		for (int i = 0; i < Consts.approve[index].getDesBs().size(); i++) {
			carbecause += (i + 1) + ")"
					+ Consts.approve[index].getDesBs().get(i).getCarbecause()
					+ ";";
			
			mudi += (i + 1) + ")"
					+ Consts.approve[index].getDesBs().get(i).getName()
					+ ";";
		}
		textcarbecause = (TextView) findViewById(R.id.text_approvelistinfo_carbecause_s);
		textcarbecause.setText(carbecause);
		// 是否为驱动员
		textwhetherdrive = (TextView) findViewById(R.id.text_approvelistinfo_whetherdrive_s);
		// Only a trailing "0" (no) or "1" (yes) sets a label; any other value leaves whetherdrive
		// at its previous value, null on first creation.
		if (Consts.approve[index].getWhetherdrive().endsWith("0")) {
			whetherdrive = "否";
		}
		if (Consts.approve[index].getWhetherdrive().endsWith("1")) {
			whetherdrive = "是";
		}
		textwhetherdrive.setText(whetherdrive);

		// 乘车人数
		textridernumber = (TextView) findViewById(R.id.text_approvelistinfo_ridernumber_s);
		textridernumber.setText(Consts.approve[index].getRidernumber());

		// 有否限行
		textarticle = (TextView) findViewById(R.id.text_approvelistinfo_article_s);
		if (Consts.approve[index].getArticle().endsWith("0")) {
			article = "否";
		}
		if (Consts.approve[index].getArticle().endsWith("1")) {
			article = "是";
		}
		textarticle.setText(article);

		// 预计用车时间
		textusecartime = (TextView) findViewById(R.id.text_approvelistinfo_usecartime_s);
		textusecartime.setText(Consts.approve[index].getUsecartime());

		// 目的地
		textdestination = (TextView) findViewById(R.id.text_approvelistinfo_destination_s);
		textdestination.setText(mudi);

		// 预计返企时间
		textreturncompanytime = (TextView) findViewById(R.id.text_approvelistinfo_returncompanytime_s);
		textreturncompanytime
				.setText(Consts.approve[index].getReturncompanytime());

		// 审批状态
		textstatus = (TextView) findViewById(R.id.text_approvelistinfo_status_s);
		// Status codes: "0" refused hides reject; "1" approved hides reject, approve and delegate;
		// "2" pending keeps the layout's buttons; "3" delegated is handled below.
		if (Consts.approve[index].getStatus().equals("0")) {
			status = "拒绝";
			((Button) findViewById(R.id.but_approvelistinfo_cancel))
					.setVisibility(View.INVISIBLE);
		}
		
		if (Consts.approve[index].getStatus().equals("1")) {
			status = "通过";
			((Button) findViewById(R.id.but_approvelistinfo_cancel))
					.setVisibility(View.INVISIBLE);
			((Button) findViewById(R.id.but_approvelistinfo_ok))
					.setVisibility(View.INVISIBLE);
			((Button) findViewById(R.id.but_approvelistinfo_weituo))
					.setVisibility(View.INVISIBLE);
		}

		if (Consts.approve[index].getStatus().equals("2")) {
			status = "待审批";
		}
		
		if (Consts.approve[index].getStatus().equals("3")) {

			status = "已委托";
			
			// For a delegated record, approve and revoke appear only when the user's module map
			// has the key "1236", the same value the delegate button sends as dispatchuserid.
			if(Consts.user.getUserModuleList().get("1236") != null){
				( (Button) findViewById(R.id.but_approvelistinfo_ok)).setVisibility(View.VISIBLE);
				( (Button) findViewById(R.id.but_approvelistinfo_cxwt)).setVisibility(View.VISIBLE);
			}
			
			(	(Button) findViewById(R.id.but_approvelistinfo_weituo))
			.setVisibility(View.INVISIBLE);
		}
		
		
		// Status "5" hides all three action buttons but sets no label, so status keeps its earlier
		// value.
		if (Consts.approve[index].getStatus().equals("5")) {
		
			((Button) findViewById(R.id.but_approvelistinfo_cancel))
			.setVisibility(View.INVISIBLE);
			((Button) findViewById(R.id.but_approvelistinfo_ok))
			.setVisibility(View.INVISIBLE);
	((Button) findViewById(R.id.but_approvelistinfo_weituo))
			.setVisibility(View.INVISIBLE);
		}
		
		
		
		textstatus.setText(status);

		// 车牌号
		if (Consts.approve[index].getStatus().equals("1")) {
			// Plate and driver rows are shown only for approved records; the driver row also needs
			// a record not marked as self-driven.
			brandnumber = (TextView) findViewById(R.id.text_approvelistinfo_brandnumber);
			brandnumber.setVisibility(View.VISIBLE);
			brandnumbers = (TextView) findViewById(R.id.text_approvelistinfo_brandnumber_s);
			brandnumbers.setText(Consts.approve[index].getBrandnumber());
		}

		
		// 驱动员
		if (Consts.approve[index].getStatus().equals("1")
				&& Consts.approve[index].getWhetherdrive().endsWith("0")) {
			driver = (TextView) findViewById(R.id.text_approvelistinfo_driver);
			driver.setVisibility(View.VISIBLE);
			drivers = (TextView) findViewById(R.id.text_approvelistinfo_driver_s);
			drivers.setText(Consts.approve[index].getDriver());
		}

		
//***********撤销委托
			cxwt = (Button) findViewById(R.id.but_approvelistinfo_cxwt);
			// Revoking delegation sends status "2" with dispatchuserid "0000" to the same endpoint
			// the delegate button uses with status "3".
			cxwt.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					try
					{
						openView();
						Thread add = new Thread()
						{
							@Override
							public void run()
							{
								ConnectionUtil con = new ConnectionUtil();
								Map<String, String> mapd = new HashMap<String, String>();
								mapd.put("sid", ""	+ Consts.approve[index].getSid());
								mapd.put("status", "2");
								mapd.put("approverperson", ""+Consts.user.getName());
								mapd.put("approverpersonid", ""+Consts.user.getId());
								mapd.put("dispatchuserid", "0000");
								String resultd = con.httpResponseData(
										"/SendCar_UpdateSendCarWT", mapd);
								// Success is judged only by the response text ending in "ru";
								// either way the message "SUCCES" makes the handler toast mes and
								// close the screen.
								if (resultd.endsWith("ru"))
								{
									mes = "撤销成功";
								} else
								{
									mes = "操作失败";
								}
								Message msg = new Message();
								msg.obj = "SUCCES";
								handle.sendMessage(msg);
							}
						};
						add.start();
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
										
		// 同意
		butinfoyes = (Button) findViewById(R.id.but_approvelistinfo_ok);
		// Builds the approval dialog anew on each click; its plate and driver buttons hold the
		// chosen values as "plate" and "name--id" text read later by tjCheckManage.
		butinfoyes.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Builder builder = new AlertDialog.Builder(
						ApproveListInfoActivity.this);

				// 强制设置切换没有残影-------------------
				builder.setInverseBackgroundForced(true);
				View view = getLayoutInflater().inflate(
						R.layout.activity_dialog, null);
				//*********************************************************************************************
				btnbrandnumber = (Button) view.findViewById(R.id.btnbrandnumber);
				// Opens a second dialog whose list is filled asynchronously: each text change
				// starts a search thread and the reply arrives at MyHandle as what 102.
				btnbrandnumber.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {
						Builder builder = new AlertDialog.Builder(
								ApproveListInfoActivity.this);
						builder.setInverseBackgroundForced(true);
						View view = getLayoutInflater().inflate(R.layout.items,
								null);

						ed = (EditText) view.findViewById(R.id.text);
						// EditText添加文本变化的侦听事件
						ed.addTextChangedListener(new TextWatcher() {
							public void onTextChanged(CharSequence s,
									int start, int before, int count) {
								// Kept in a field so the thread started for this change encodes
								// the latest text; every keystroke starts its own request.
								brandNumber = s.toString();
								// 在这里去网络请求数据
								new Thread() {
									@Override
									public void run() {
										Message msg = Message.obtain();
										try {
											ConnectionUtil con = new ConnectionUtil();
											Map<String, String> map = new HashMap<String, String>();
											map.put("groupid", Consts.user
													.getGroupid());
											map.put("type", "1");
											map.put("brandnumber", URLEncoder
													.encode(brandNumber, "utf-8"));
											// Sends the user's group id, type "1" and the UTF-8
											// encoded partial plate; the raw response text is
											// posted for MyHandle to parse as a Vehicle list.
											String result = con	.Post("/ZHVehicle_findZHVehiclesByGroupidRe", map);
											msg.obj = result;
											msg.what = 102;
											handle.sendMessage(msg);
										} catch (UnsupportedEncodingException e) {
											msg.what = 500;
										}
									}
								}.start();
							}

							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {
							}

							public void afterTextChanged(Editable s) {
							}
						}); 
						
						// Starts with listItemAdapter and is replaced by SetBrandNumberAdapter
						// once results come back.
						ls = (ListView) view.findViewById(R.id.list);//找到的是items.xml加载出的ls
						ls.setAdapter(listItemAdapter);
						// 选中一条车牌号数据
						ls.setOnItemClickListener(new OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Each row is a map built in MyHandle, so "brandnumber" is always
								// present; picking a row copies the plate onto the button and
								// closes the picker.
								HashMap<String, String> map = (HashMap<String, String>) ls
										.getItemAtPosition(position);
								btnbrandnumber.setText(map.get("brandnumber").toString());
								alert2.dismiss();
							}
						});
						alert2 = builder.setView(view).show();//车牌号选择弹出框
							//*********************************************************************************************
					}
				});
				btndriver = (Button) view.findViewById(R.id.btndriver);
				// A self-driving applicant is fixed as driver, written as "proposer--userid" so
				// tjCheckManage can split it like any other driver entry, and the button is
				// disabled.
				if (Consts.approve[index].getWhetherdrive().equals("1")) {
					btndriver.setText(Consts.approve[index].getProposer()
							+ "--" + Consts.approve[index].getUserid());
					btndriver.setEnabled(false);
				}
						
				//	************************
				btndriver.setOnClickListener(new OnClickListener() {

					// Driver picker: an empty filter shows every online driver; typing replaces
					// the list with a database search through filterDrivers.
					public void onClick(View v) {
						Builder builder = new AlertDialog.Builder(
								ApproveListInfoActivity.this);
						
						builder.setInverseBackgroundForced(true);
						View view = getLayoutInflater().inflate(R.layout.items,
								null);

						eddriver = (EditText) view.findViewById(R.id.text);

						// EditText添加文本变化的侦听事件
						eddriver.addTextChangedListener(new TextWatcher() {
							public void onTextChanged(CharSequence s,
									int start, int before, int count) {
								filterDrivers(s.toString());
							}

							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {
							}

							public void afterTextChanged(Editable s) {
							}
						});

						lsdriver = (ListView) view.findViewById(R.id.list);
						lsdriver.setAdapter(listItemAdapter3);
						// a fresh dialog lists every driver, whatever an earlier one searched
						isdirverMohu = false;
						// 选中一条驱动员数据
						lsdriver.setOnItemClickListener(new OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
									// The flag says which list the position refers to: the search
									// rows in Consts.arealistItem3, joined as "dirverinfos--oid",
									// or Consts.driveronline, whose order matches
									// listItemAdapter3.
									if (isdirverMohu) {
										btndriver
											.setText(Consts.arealistItem3
													.get(position).get(
															"dirverinfos")
													.toString()
													+ "--"
													+ Consts.arealistItem3
													.get(position).get(
															"oid")
													.toString());
									} else{
									// Entries of Consts.driveronline already have the "name--id"
									// form that getdriverdate and tjCheckManage split.
									btndriver
											.setText(Consts.driveronline
													.get(position));
									}
									alert3.dismiss();
								
							}
						});
						alert3 = builder.setView(view).show();
					}
				});
				
				
				btnsave = (Button) view.findViewById(R.id.button1);
				btnsave.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// Both pickers must have text before anything is sent; otherwise only a
						// toast asks for complete information.
						if (btnbrandnumber.getText().equals("")
								|| btndriver.getText().equals(""))
						{
							Toast.makeText(ApproveListInfoActivity.this,
									"请填写完整的信息", Toast.LENGTH_SHORT).show();
						} else {
							// 车牌号和驱动员都不能为空
							// 弹出一个信息条
							try {
								openView();
								Thread add2 = new Thread() {
									@Override
									public void run() {
										ConnectionUtil con = new ConnectionUtil();
										Map<String, String> mapd = new HashMap<String, String>();
										mapd.put("sid", ""
												+ Consts.approve[index]
														.getSid());
										// The first request only marks the record approved with
										// the approver's name and id; plate and driver go in the
										// second request, tjCheckManage.
										mapd.put("status", "1");

										mapd.put("approverperson", URLEncoder
												.encode(Consts.user.getName()));// 要转码
										mapd.put("approverpersonid", ""
												+ Consts.user.getId());
										String resultd = con
												.httpResponseData(
														"/SendCar_UpdateSendCar",
														mapd);
										if (resultd.endsWith("ru")) {
											mes = "操作成功";
										} else {
											mes = "操作失败";
										}
										Message msg = new Message();
										// This message, not "SUCCES", makes MyHandle start
										// tjCheckManage, so the two requests always run in that
										// order.
										msg.obj = "UpdateSUCCES";
										handle.sendMessage(msg);
									}
								};
								add2.start();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				});

				btncanlce = (Button) view.findViewById(R.id.button2);
				btncanlce.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						// Closes only the approval dialog; nothing is sent.
						alert.dismiss();

					}
				});

				alert = builder.setView(view).show();
			}
		});
		// 驳回
		butinfono = (Button) findViewById(R.id.but_approvelistinfo_cancel);
		// Refusal is handed to ApproverRefusalReasonActivity with sid, status "0", the encoded
		// approver name and id; this screen stays open.
		butinfono.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				try {
					Intent inte = new Intent();
					inte.setClass(ApproveListInfoActivity.this,
							ApproverRefusalReasonActivity.class);
					inte.putExtra("sid",
							"" + Consts.approve[index].getSid());
					inte.putExtra("status", "0");
					inte.putExtra("approverperson",
							URLEncoder.encode(Consts.user.getName()));// 要转码
					inte.putExtra("approverpersonid", Consts.user.getId());
					startActivity(inte);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// 委托
		butinfoweituo = (Button) findViewById(R.id.but_approvelistinfo_weituo);
		// Delegation sends status "3" with dispatchuserid "1236" and, like revoke, closes the
		// screen after the toast.
		butinfoweituo.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				try {
					openView();
					Thread add3 = new Thread() {
						@Override
						public void run() {
							ConnectionUtil con = new ConnectionUtil();
							Map<String, String> mapd = new HashMap<String, String>();
							mapd.put("sid", ""	+ Consts.approve[index].getSid());
							mapd.put("status", "3");
							mapd.put("approverperson", ""+Consts.user.getName());
							mapd.put("approverpersonid", ""+Consts.user.getId());
							// The same value that onCreate looks up in the user's module map for
							// delegated records.
							mapd.put("dispatchuserid", "1236");
							String resultd = con.httpResponseData("/SendCar_UpdateSendCarWT", mapd);
							
							if (resultd.endsWith("ru")) {
								mes = "操作成功";
							} else {
								mes = "操作失败";
							}
							Message msg = new Message();
							msg.obj = "SUCCES";
							handle.sendMessage(msg);
						}
					};
					add3.start();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	// 打开遮罩层
	private ProgressDialog dialog = null;

	/**
	 * Each call makes a new ProgressDialog and stores it in dialog; MyHandle dismisses whichever
	 * one is stored when any message arrives.
	 */
	public void openView() {
		dialog = new ProgressDialog(ApproveListInfoActivity.this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("处理中........");
		dialog.setMessage("请稍后........");
		dialog.show();
	}
	//把在线驱动员列表转换成列表数据源-------------------------------------
	public ArrayList<HashMap<String, Object>> getdriverdate() 
	{
		// Turns each "name--id" entry into a row with ItemTitle name and ItemText id; "A--7" gives
		// title "A" and text "7". An entry without "--" makes driver[1] throw
		// ArrayIndexOutOfBoundsException.
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		
		List<String> list = Consts.driveronline;
		for (int i = 0; i < list.size(); i++) {
			String[] driver = list.get(i).split("--");
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemTitle", driver[0]);
			map.put("ItemText", driver[1]);
			listItem.add(map);
		}
		return listItem;
	}
	
	
	
						//动态加载驱动员列表框数据***********************************************************************
					public void filterDrivers(String obj) 
					{
						// Runs the likedirver query for the typed text, shows the rows with keys
						// "dirverinfos" and "oid", and sets isdirverMohu so later clicks index
						// these rows.
						BaseDaoDB bd = new BaseDaoDB(
								ApproveListInfoActivity.this);
						ArrayList<HashMap<String, Object>> listItem = bd.likedirver(obj);
						// 生成动态数组，加入数据 这儿是刚获取过来的数据列表***********************
						adapterlist3 = new SimpleAdapter(this, listItem,
								R.layout.insertlist, new String[] { "dirverinfos",
										"oid" }, new int[] { R.id.ItemTitle,
										R.id.ItemText });
						lsdriver.setAdapter(adapterlist3);
						
						// Stored in Consts so the driver click handler can map a list position
						// back to its row.
						Consts.arealistItem3 = listItem;
						isdirverMohu=true;
				
						
					}

	/**
	 * Second approval request, run from MyHandle after "UpdateSUCCES" whatever the first request
	 * returned; its own result overwrites mes before "SUCCES" closes the screen.
	 */
	public void tjCheckManage() {
		try {
			openView();
			Thread add = new Thread() {
				@Override
				public void run() {
					ConnectionUtil con = new ConnectionUtil();
					Map<String, String> mapd = new HashMap<String, String>();
					// The driver text always has the "name--id" form, so driver[0] is sent as the
					// encoded name and driver[1] as driverid.
					String driver[] = btndriver.getText().toString().split("--");
					mapd.put("sid", "" + Consts.approve[index].getSid());
					mapd.put("brandnumber", URLEncoder.encode(btnbrandnumber
							.getText().toString()));// 要转码
					mapd.put("driverid", driver[1]);
					mapd.put("driver", URLEncoder.encode(driver[0]));// 要转码
					mapd.put("status", "1");
					mapd.put("approverperson",
							URLEncoder.encode(Consts.user.getName())); // 要转码
					mapd.put("approverpersonid", "" + Consts.user.getId());
					mapd.put("type", "0");
					String resultd = con.httpResponseData(
							"/CheckCar_addCheckCarNew", mapd);
					if (resultd.endsWith("ru")) {
						mes = "操作成功";
					} else {
						mes = "操作失败";
					}
					Message msg = new Message();
					msg.obj = "SUCCES";
					handle.sendMessage(msg);
				}
			};
			add.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
//**********************************************************************************************
	public void SetBrandNumberAdapter(List<Map<String, Object>> list)
	{
		// Row keys map to the insertlist views: plate to ItemTitle, netstatus to ItemText and oid
		// to ItemText2.
		adapterlist = new SimpleAdapter(	this, list, R.layout.insertlist,
				new String[] { "oid", "brandnumber","netstatus" }, new int[] { R.id.ItemText2, R.id.ItemTitle,R.id.ItemText });
		ls.setAdapter(adapterlist);
	}

	//**********************************************************************************************
	// 自定义的Handle延内部类
	public class MyHandle extends Handler {
		/**
		 * Created on the UI thread in onCreate, so every message, including those posted by worker
		 * threads, is handled there.
		 */
		@Override
		public void handleMessage(Message msg)
		{
			String str = (String) msg.obj;
			//点击输入框的车牌号将会在数据库中找到相应的数据显示在对应列表中^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
			if (msg.what == 102)
			{
				Gson gson = new Gson();
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				// 对实体集合的反序列化
				List<Vehicle> vehicle = gson.fromJson(str, new TypeToken<LinkedList<Vehicle>>(){}.getType());
				if(vehicle.size()!=0)
				{
					for (Vehicle v : vehicle)
					{
						Map<String, Object> map = new HashMap<String, Object>();
	 							map.put("oid", v.getOid());
	 							map.put("brandnumber", v.getBrandnumber());
	 							map.put("netstatus", v.getNetstatus());
	 							list.add(map);
						// Called once per vehicle with the growing list, so after the loop the
						// adapter shows every returned vehicle.
						SetBrandNumberAdapter(list);
					}
				} else{
					 ls.setAdapter(null);// 没有符合条件的元素
				}
			}
			// Runs for every message, search replies included, so a plate search reply also closes
			// a pending progress dialog.
			if (dialog != null) {
				dialog.dismiss();
			}

			// 第二次核心查询操作
			if ("UpdateSUCCES".equals(str)) {
				// Chains the second approval request; its own progress dialog replaces the one
				// just dismissed.
				tjCheckManage();
			}

			// 审批完成
			if ("SUCCES".equals(str)) {
				// Shows the text the worker thread left in mes, then closes the screen; this
				// covers revoke, delegate and the final approval step.
				Toast.makeText(ApproveListInfoActivity.this, mes,
						Toast.LENGTH_SHORT).show();
				ApproveListInfoActivity.this.finish();
			}

			super.handleMessage(msg);
		}

	}
	
	    /**
	     * onResume and onPause report the screen's visibility to the MobclickAgent analytics agent
	     * alongside the platform callbacks.
	     */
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
