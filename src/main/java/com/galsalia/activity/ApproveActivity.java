/*
 * Lets the user query vehicle-use applications by proposer, start and end date and time,
 * destination and approval status, then opens the result list. The date and time buttons post
 * messages to dateandtimeHandler, which calls showDialog; onCreateDialog and onPrepareDialog fill
 * each picker from the m* (start) or r* (end) fields, and the picker listeners write the choice
 * back and refresh the button text. The query button shows a progress dialog and starts a worker
 * thread that builds the request from the button texts and spinner, parses the reply into
 * Consts.approve and stores it through GetPreferences. The thread posts "SUCCES" or "nolist" to
 * the static handle (a MyHandle set in onCreate), which dismisses the dialog and either starts
 * ApproveListActivity or shows a toast.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galsalia.bean.Approve;
import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;
import com.system.util.DateUtil;
import com.system.util.GetPreferences;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 用车申请管理页面, 目的是对申请信息进行查询操作
 * 
 */
public class ApproveActivity extends Activity{
	/**
	 * Created by openView and dismissed by MyHandle; null until the first query.
	 */
	private ProgressDialog dialog = null;
	private GetPreferences gp = new GetPreferences();
	private EditText editname;
	private Button editstartdate;
	private Button editstarttime;
	private Button editenddate;
	private Button editendtime;
	private EditText destination;
	private Button butquerry;
	private Spinner spinner;
	private ArrayAdapter<String> adapter;
	private ImageView backimg;
	/**
	 * Written on the worker thread from the spinner choice; index 0 gives an empty string and
	 * items 1 to 6 give the codes 2, 1, 0, 3, 4, 5 in that order.
	 */
	private String status; //权限状态

	private String mes;
	private String groupid;
	
	/**
	 *  显示处理中的进度对话框
	 */
	public void openView() {
		// A new dialog replaces the reference on each query; since touching outside does not close
		// it, it stays up until MyHandle dismisses it.
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("处理中........");
		dialog.setMessage("请稍后........");
		dialog.show();
	}

	/**
	 * These four buttons use the same view ids that onCreate looks up into editstartdate,
	 * editstarttime, editenddate and editendtime, so both sets name the same widgets: the bt*
	 * fields carry the click listeners and the edit* fields receive the text.
	 */
	private Button btstartdate;//开始时间日期
	private Button btstarttime;//开始时间
	private Button btenddate;//结束时间日期
	private Button btendtime;//结束时间
	/**
	 * SHOW_* values are message codes for dateandtimeHandler and *_DIALOG_ID values are the ids
	 * given to showDialog and switched on in onCreateDialog and onPrepareDialog.
	 */
	private static final int SHOW_DATAPICK = 0;
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_TIMEPICK = 2;
	private static final int TIME_DIALOG_ID = 3;
	
	/**
	 * The same pairing for the end date and time, numbered from 10 so it never collides with the
	 * start set.
	 */
	private static final int SHOW_RDATAPICK = 10;
	private static final int DATE_RDIALOG_ID = 11;
	private static final int SHOW_RTIMEPICK = 12;
	private static final int TIME_RDIALOG_ID = 13;
	
	/**
	 * 对按钮设置监听日期和时间
	 */
	private void initializeViews() {
		btstartdate = (Button) findViewById(R.id.edit_approve_statrdate);
		btstarttime = (Button) findViewById(R.id.edit_approve_starttime);
		btenddate = (Button) findViewById(R.id.edit_approve_enddate);
		btendtime = (Button) findViewById(R.id.edit_approve_endtime);
		//设置开始时间 日期
		btstartdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The click is handed to dateandtimeHandler rather than opening the dialog here;
				// the equals check holds because the listener is attached only to this button.
				Message msg = new Message();
				if (btstartdate.equals(v))
					msg.what = SHOW_DATAPICK;
				dateandtimeHandler.sendMessage(msg);
			}
		});
		//设置开始时间  小时
		btstarttime.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();
				if (btstarttime.equals(v))
					msg.what = SHOW_TIMEPICK;
				dateandtimeHandler.sendMessage(msg);
			}
		});
		//设置结束时间  日期
		btenddate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();
				if (btenddate.equals(v))
					msg.what = SHOW_RDATAPICK;
				dateandtimeHandler.sendMessage(msg);
			}
		});
		
		//设置结束时间 小时
		btendtime.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();
				if (btendtime.equals(v))
					msg.what = SHOW_RTIMEPICK;
				dateandtimeHandler.sendMessage(msg);
			}
		});
	}
	/**
	 * Static so the worker thread in the query listener can reach it; each onCreate assigns a new
	 * MyHandle, so it is null before the activity is created.
	 */
	public static Handler handle = null;
	/****************************************
	 * 审批状态选项
	 ****************************************/
	private static final String[] statusItems = new String[]{"------------请选择------------","待审批","通过","拒绝","已委托","结束","失效"};
	
	/**
	 * Months here are zero-based as in Calendar, so the date display adds 1 and the pickers take
	 * the value as it is.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int rYear;
	private int rMonth;
	private int rDay;
	private int rHour;
	private int rMinute;

	/**
	 * 设置默认初始日期
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Called by the start date picker; the chosen values replace the m* date fields, which
		// onPrepareDialog then uses the next time the picker opens.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};
	/**
	 * 设置默认结束日期
	 */
	private DatePickerDialog.OnDateSetListener rDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			rYear = year;
			rMonth = monthOfYear;
			rDay = dayOfMonth;
			updateRDateDisplay();
		}
	};
	/**
	 * 设置开始小时时间
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}
	};
	/**
	 * 设置结束小时时间
	 */
	private TimePickerDialog.OnTimeSetListener rTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			rHour = hourOfDay;
			rMinute = minute;
			updateRTimeDisplay();
		}
	};
	/**
	 * 根据消息弹出对应的日期或时间选择对话框
	 */
	Handler dateandtimeHandler = new Handler() {
		// Runs on the main thread; showDialog builds a dialog through onCreateDialog on first use
		// of an id and calls onPrepareDialog every time, so a picker always reopens on the current
		// field values.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			case SHOW_TIMEPICK:
				showDialog(TIME_DIALOG_ID);
				break;
				
			case SHOW_RDATAPICK:
				showDialog(DATE_RDIALOG_ID);
				break;
			case SHOW_RTIMEPICK:
				showDialog(TIME_RDIALOG_ID);
				break;
			}
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView or it is rejected.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activty_sendcar_approve);
		gp.checkUserInfo(this);
		// Assigned before any query can start, so the worker thread always finds a handler.
		handle = new  MyHandle();
		backimg = (ImageView)findViewById(R.id.approvelistinfos_back);
		backimg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backimg.setImageResource(R.drawable.backebtnpressed );
				finish();
			}
		});
		editname = (EditText) findViewById(R.id.edit_approve_name);
		editstartdate = (Button) findViewById(R.id.edit_approve_statrdate);
		editstarttime = (Button) findViewById(R.id.edit_approve_starttime);
		editenddate = (Button) findViewById(R.id.edit_approve_enddate);
		editendtime = (Button) findViewById(R.id.edit_approve_endtime);
		destination = (EditText) findViewById(R.id.edit_approve_destination);
		
		butquerry = (Button) findViewById(R.id.btn_approve_querry);
		spinner = (Spinner) findViewById(R.id.spinner1);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,statusItems);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);// 将适配器加入spinner中
		// Preselects the pending-approval item, so by default the query filters on status code 2.
		spinner.setSelection(1); 
		this.initializeViews();
		//设置默认日期 事件 格式
		final Calendar c = Calendar.getInstance();
		// Start defaults to yesterday at 07:00; for example, at 15:30 on the 10th the start
		// becomes the 9th at 07:00 and the end the 10th at 15:30, and setRDateTime below then
		// moves the end date to the 11th.
		c.add(Calendar.DATE, -1);
		c.set(Calendar.HOUR_OF_DAY, 07);
		c.set(Calendar.MINUTE, 00);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		
		final Calendar rc = Calendar.getInstance();
		rYear = rc.get(Calendar.YEAR);
		rMonth = rc.get(Calendar.MONTH);
		rDay = rc.get(Calendar.DAY_OF_MONTH);
		rHour = rc.get(Calendar.HOUR_OF_DAY);
		rMinute = rc.get(Calendar.MINUTE);
		//设置默认事件
		setDateTime();
		setTimeOfDay();
		setRTimeOfDay();
		setRDateTime();
		
		butquerry.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					openView();

					// The network call runs off the main thread; its outcome reaches the UI only
					// through a message to handle.
					new Thread() {
						public void run() {
							ConnectionUtil con = new ConnectionUtil();
							Map<String, String> mapd = new HashMap<String, String>();
							
							String starttime = editstartdate.getText()
									.toString()
									+ " "
									+ editstarttime.getText().toString();
							// An empty time text leaves the joined string ending in a space, e.g.
							// "yyyy-MM-dd ", and then the whole start time is sent as empty.
							if (starttime.endsWith(" ")) {
								starttime = "";
							}
							String endtime = editenddate.getText().toString()
									+ " "
									+ editendtime.getText().toString();
							if (endtime.endsWith(" ")) {
								endtime = "";
							}
							String dispatchuserid = ""; //派车员标志
							// Yields "1236" only when the user's module list has key 1236 and
							// lacks key 932; every other case, including 932 without 1236, which
							// no branch matches, leaves it empty.
							if(Consts.user.getUserModuleList().get("1236")!=null&&Consts.user.getUserModuleList().get("932")==null){
								dispatchuserid = "1236";
							}else if(Consts.user.getUserModuleList().get("1236")!=null&&Consts.user.getUserModuleList().get("932")!=null){
								dispatchuserid = "";
							}else if(Consts.user.getUserModuleList().get("1236")==null&&Consts.user.getUserModuleList().get("932")==null){
								dispatchuserid = "";
							}
							//状态
							String selected = spinner.getSelectedItem().toString();
							if(selected.equals(statusItems[0])){
								status = "";
							}else if(selected.equals("待审批")){
								status = "2";
							}else if(selected.equals("通过")){
								status = "1";
							}else if(selected.equals("拒绝")){
								status = "0";
							}else if(selected.equals("已委托")){
								status = "3";
							}else if(selected.equals("结束")){
								status = "4";
							}else if(selected.equals("失效")){
								status = "5";
							}
							// Only the proposer is URL-encoded, using the one-argument encode and
							// so the platform default charset; the other values go into the map as
							// typed.
							mapd.put("proposer", URLEncoder.encode(editname.getText().toString()));
							mapd.put("startTime", starttime);
							mapd.put("endTime", endtime);
							mapd.put("destination", destination.getText()
									.toString());
							mapd.put("dispatchuserid",dispatchuserid);
							mapd.put("groupid", Consts.user.getGroupid());
							mapd.put("status", status);
							String result = con.httpResponseData(
									"/SendCar_querySendCarAllNew", mapd);
							// Wrapping in brackets lets the reply parse as Approve[]; a reply
							// ending in "[]" then ends in "[[]]" and is reported as no records.
							result = "[" + result + "]"; //转换成gson能识别的字符串
							Message msg = new Message();
							if(result.endsWith("[[]]")){
								msg.obj = "nolist";
							}else{
								
								Gson gs = new Gson();
								try {
									// Consts.approve is the array ApproveListActivity later reads.
									Consts.approve = gs.fromJson(result,
											Approve[].class);
								} catch (Exception e) {
									// a body that is no list (an error page) is taken as no records
									msg.obj = "nolist";
									// The failure path sends its own message and returns, so the
									// raw text is not stored and handle gets exactly one message.
									handle.sendMessage(msg);
									return;
								}
								msg.obj = "SUCCES";
								// The bracketed reply text is saved under the "approve" keys.
								gp.saveConstsData(ApproveActivity.this, "approve", "approve", result);
							}
							handle.sendMessage(msg);
							
						}
					}.start();

				} catch (Exception e) {
					// Only failures in openView or in starting the thread reach this block;
					// exceptions inside run() are not caught here.
					e.printStackTrace();
				}
			}
		});

	}
	/**
	 * Built in onCreate on the main thread, so its messages are handled there; any obj other than
	 * the two known strings only dismisses the dialog.
	 */
	public class MyHandle extends Handler {
		@Override
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;
			if(dialog!=null){
				dialog.dismiss();
			}
			// The string must match the exact spelling the worker thread sends.
			if ("SUCCES".equals(str)) {
				Intent inte = new Intent();
				inte.setClass(ApproveActivity.this,
						ApproveListActivity.class);
				startActivity(inte);

			}
			if ("nolist".equals(str)) {
				Toast.makeText(ApproveActivity.this, "没有查询到记录", Toast.LENGTH_SHORT)
						.show();
			}

			super.handleMessage(msg);
		}
	}

	/**
	 * 设置默认年日期值
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		// The year, month and day from here overwrite those set in onCreate with the same values.
		c.add(Calendar.DATE, -1);   //把日期往前减少1天
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}
	
	private void setRDateTime() {
		final Calendar c = Calendar.getInstance();
		// Only the date fields are set here; the end hour and minute come from setRTimeOfDay.
		c.setTime(DateUtil.addDay(new Date(), 1));   //默认结束日期为明天
		rYear = c.get(Calendar.YEAR);
		rMonth = c.get(Calendar.MONTH);
		rDay = c.get(Calendar.DAY_OF_MONTH);
		updateRDateDisplay();
	}

	/**
	 * 设置默认的日期 
	 */
	private void updateDateDisplay() {
		// Month and day are zero-padded by hand: mMonth 2 and mDay 5 give "-03-05".
		editstartdate.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-")
				.append(((mDay < 10) ? "0" + mDay : mDay)));
	}
	
	private void updateRDateDisplay() {
		// The date is formatted through DateUtil with pattern yyyy-MM-dd; any exception is
		// dropped, leaving the button text as it was.
		try {
			editenddate.setText(DateUtil.formatDate(
					new java.util.GregorianCalendar(rYear, rMonth, rDay).getTime(), "yyyy-MM-dd"));
		} catch (Exception e) {
		}
	}
	/**
	 * 设置小时时间 
	 */
	private void setTimeOfDay() {
		final Calendar c = Calendar.getInstance();
		// The start time always defaults to 07:00 whatever the current time.
		c.set(Calendar.HOUR_OF_DAY, 07);
		c.set(Calendar.MINUTE, 00);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		updateTimeDisplay();
	}
	private void setRTimeOfDay() {
		final Calendar c = Calendar.getInstance();
		rHour = c.get(Calendar.HOUR_OF_DAY);
		rMinute = c.get(Calendar.MINUTE);
		updateRTimeDisplay();
	}
	/**
	 * 设置时间类型为示例 :  00 11 22 33
	 */
	private void updateTimeDisplay() {
		// Minutes are padded and hours are not: hour 7 and minute 5 give "7:05", hour 14 and
		// minute 30 give "14:30".
		editstarttime.setText(new StringBuilder().append(mHour).append(":")
				.append(mMinute < 10 ? "0" + mMinute : mMinute));
	}
	
	private void updateRTimeDisplay() {
		editendtime.setText(new StringBuilder().append(rHour).append(":")
				.append(rMinute < 10 ? "0" + rMinute : rMinute));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Both time pickers are built in 24-hour mode; an unknown id returns null.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		case TIME_DIALOG_ID:
			return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute,
					true);
			
		case DATE_RDIALOG_ID:
			return new DatePickerDialog(this, rDateSetListener, rYear, rMonth,
					rDay);
		case TIME_RDIALOG_ID:
			return new TimePickerDialog(this, rTimeSetListener, rHour, rMinute,
					true);
			
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Managed dialogs are kept after first creation, so this pushes the current field values
		// into them before each showing.
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		case DATE_RDIALOG_ID:
			((DatePickerDialog) dialog).updateDate(rYear, rMonth, rDay);
			break;
		case TIME_RDIALOG_ID:
			((TimePickerDialog) dialog).updateTime(rHour, rMinute);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent is told about each resume and pause so it can follow the screen's
		// sessions.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
