/*
 * Shows a vehicle-use application form, fills it with the user's name and the current date and
 * time, and either submits it or fetches the user's past applications over HTTP. Date and time
 * buttons post a code to dateandtimeHandler, which opens a picker through showDialog. The picker
 * listeners store the chosen parts in the m fields for the outbound trip or the r fields for the
 * return, and rewrite the button text. Submissions and queries run on background threads and
 * report back through the static handle, whose MyHandle dismisses the progress dialog and then
 * shows a toast, finishes, or opens the list screen. onPause copies the form into BaseData, and
 * onStart writes it back together with any destination name and coordinates found in the intent
 * extras.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;
import com.galsalia.bean.Approve;
import com.fentatro.R;
import com.system.consts.BaseData;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;
import com.system.util.GetPreferences;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/***
 *  申请页面
 */
public class ApplyforActivityNew extends Activity implements
		OnGetPoiSearchResultListener {
	/**
	 * Dialog ids passed to showDialog and matched in both onCreateDialog and onPrepareDialog; the
	 * ids with R belong to the return date and time.
	 */
	private static final int DATE_DIALOG_ID = 1;
	private static final int TIME_DIALOG_ID = 3;
	private static final int DATE_RDIALOG_ID = 11;
	private static final int TIME_RDIALOG_ID = 13;
	// Show date button
	private Button showDate = null;
	// Select date
	private Button pickDate = null;
	// Show time button
	private Button showTime = null;
	// Select time
	private Button pickTime = null;
	// Show date button for return
	private Button showRDate = null;
	// Select date for return
	private Button pickRDate = null;
	// Show time button for return
	private Button showRTime = null;
	// Select time for return
	private Button pickRTime = null;
	// Years
	private int mYear;
	/**
	 * Return-trip date and time parts. As with the m fields, the month is zero-based as in
	 * Calendar, and each group is what its picker opens at.
	 */
	private int rYear;
	// Month
	private int mMonth;
	private int rMonth;
	// Day
	private int mDay;
	private int rDay;
	// Hour
	private int mHour;
	private int rHour;
	// Minute
	private int mMinute;
	private int rMinute;
	// Whether the applicant drives (1 yes, 0 no)
	private String tempselfdriving;
	// Whether items are carried (1 yes, 0 no)
	private String tempitems;
	// Show date picker dialog is unique information
	private static final int SHOW_DATAPICK = 0;
	// Show unique information of time selection control
	private static final int SHOW_TIMEPICK = 2;
	// Show date Select the unique information of the controller return
	private static final int SHOW_RDATAPICK = 10;
	// Display time control unique information return
	private static final int SHOW_RTIMEPICK = 12;
	// List radio button to determine whether to drive odd themselves
	private RadioGroup selfdriving = null;
	private RadioButton selfdrivingyes = null;
	private RadioButton selfdrivingno = null;
	// List to determine whether the RadioButton items to carry goods
	private RadioGroup items = null;
	private RadioButton itemsyes = null;
	private RadioButton itemsno = null;
	// Applicator
	private TextView name;
	// Car reason
	private TextView cause;
	private String causeStr;
	// Use car to send date
	private TextView userdate;
	// Use car send time
	private TextView usertime;
	// Return to car return date
	private TextView returndate;
	// Return to car send time
	private TextView returntime;
	// Destination
	private Button destination;
	// Number of
	private TextView numberof;
	EditText ed;
	// listview
	ListView lv;
	/**
	 * Filled from the intent extras in onStart as text and sent with the application as
	 * destinationx and destinationy.
	 */
	private String longitude;
	private String latitude;
	// back image
	ImageView imgback;
	AlertDialog alert = null;
	private TextView butapprovebefor;
	private Button butformok;
	private Button butformcancel;
	/**
	 * Progress dialog created by openView and dismissed by MyHandle on every message it handles,
	 * whichever thread sent it.
	 */
	private ProgressDialog dialog = null;
	/**
	 * Created in onCreate on the main thread, so messages the background threads post to it are
	 * handled on that thread, where touching views is allowed.
	 */
	public static Handler handle = null;
	/**
	 * Result text set by the submit thread before it posts SUCCES; MyHandle reads it for the
	 * toast.
	 */
	private String mes;
	private PoiSearch mPoiSearch = null;// 周边检索=检索云检索,目的地选择
	private SuggestionSearch search; // 百度联想检索
	private SuggestionSearchOption soption;
	private ArrayAdapter<String> sugAdapter = null;// listview检索列表
	GetPreferences gp = new GetPreferences();

	/** 重写父类onCreate方法 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws when the
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 SDKInitializer.initialize(getApplicationContext());//百度api的初始化
		setContentView(R.layout.activty_sendcar_applyfor);
		handle = new MyHandle();// 定义处理机制的

		// 检查用户信息
		gp.checkUserInfo(this);
		search = SuggestionSearch.newInstance();

		// 加载周边检索=区域检索(云地图)
		mPoiSearch = PoiSearch.newInstance();
		// Search results are delivered to onGetPoiResult and onGetPoiDetailResult of this
		// activity.
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		soption = new SuggestionSearchOption();//百度定义的 地点联想检索Option类
		sugAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line);

		/** 用ImageView控件实现返回按钮 */
		imgback = (ImageView) findViewById(R.id.applyfor_back);
		imgback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				imgback.setImageResource(R.drawable.backebtnpressed);
				ApplyforActivityNew.this.finish();
			}
		});
		/**
		 * 实例化界面组件
		 */
		initializeViews();
		/** 获取当前日期 */
		Calendar c = Calendar.getInstance();

		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		/** 获取当前日期 */
		Calendar rc = Calendar.getInstance();
		rYear = rc.get(Calendar.YEAR);
		rMonth = rc.get(Calendar.MONTH);
		rDay = rc.get(Calendar.DAY_OF_MONTH);
		rHour = rc.get(Calendar.HOUR_OF_DAY);
		rMinute = rc.get(Calendar.MINUTE);
		// Show current date
		setDateTime();
		// These calls write into showDate and the other buttons, so they depend on initializeViews
		// having run first.
		setRDateTime();
		// Show current time
		setTimeOfDay();
		setRTimeOfDay();

		/** 申请人 */
		name = (TextView) findViewById(R.id.editname);
		name.setText(Consts.user.getName());
		name.setEnabled(false);//限制申请人的改动

		/**
		 * 用车原因
		 */
		cause = (TextView) findViewById(R.id.editcause);

		/** 用车日期 */
		userdate = (TextView) findViewById(R.id.edituserdates);
		/** 用车时间 */
		usertime = (TextView) findViewById(R.id.editusertime);
		/** 回单位日期 */
		returndate = (TextView) findViewById(R.id.editreturndates);

		/** 回单位时间 */
		returntime = (TextView) findViewById(R.id.editreturntime);

		// 目的地词条生成
		destination = (Button) findViewById(R.id.editdestination);//与下面的 Bundle b = getIntent().getExtras();形成匹配
		destination.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ApplyforActivityNew.this,
						DestinationPoiSearch.class);//打开目的地检索页面
				startActivity(intent);
			}
		});
		/** 乘坐人数 */
		numberof = (TextView) findViewById(R.id.editnumberof);

		/** 判断是否自驾 */
		selfdrivingyes = (RadioButton) findViewById(R.id.Radioselfdrivingyes);
		// 自驾申请是否
		selfdrivingyes.setChecked(true);
		// Self-driving defaults to yes; the check below switches it to no and disables yes for
		// users whose isdriver flag is not 1, so they cannot pick it.
		tempselfdriving = "1";
		selfdrivingno = (RadioButton) findViewById(R.id.Radioselfdrivingno);
		selfdriving = (RadioGroup) findViewById(R.id.selfdriving);
		if (Consts.user.getIsdriver() != 1) {
			tempselfdriving = "0";
			selfdrivingno.setChecked(true);
			selfdrivingyes.setEnabled(false);
		}
		selfdriving.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The listeners keep the string flags in step with the checked button; the flags,
				// not the buttons, are what gets submitted and saved in onPause.
				if (selfdrivingyes.getId() == checkedId) {
					tempselfdriving = "1";
				} else if (selfdrivingno.getId() == checkedId) {
					tempselfdriving = "0";
				}
			}
		});

		// 是否携带物品
		itemsyes = (RadioButton) findViewById(R.id.Radioitemsyes);
		itemsno = (RadioButton) findViewById(R.id.Radioitemsno);
		itemsno.setChecked(true);
		// Carrying items defaults to no, matching the checked button, until the user changes it.
		tempitems = "0";
		items = (RadioGroup) findViewById(R.id.items);
		items.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (itemsyes.getId() == checkedId) {
					tempitems = "1";
				} else if (itemsno.getId() == checkedId) {
					tempitems = "0";
				}
			}
		});

		 butformok=(Button)findViewById(R.id.butfromok);
		 butformok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the cause and destination are required; if either is empty a toast is shown
				// and nothing is sent.
				if(cause.getText().toString().equals("")||destination.getText().toString().equals("")){
					Toast.makeText(ApplyforActivityNew.this, "请填写完整的申请信息", Toast.LENGTH_SHORT).show();
				}else{
				try {
					// The dialog field is set before the thread starts, so MyHandle finds it to
					// dismiss when the reply arrives.
					openView();//打开处理中对话框
					new Thread() {// 后台线程提交申请，结果交给 handle 处理
						public void run() {
							ConnectionUtil con = new ConnectionUtil();
							Map<String, String> mapd = new HashMap<String, String>();
							mapd.put("userId",Consts.user.getId());// 用户ID
							mapd.put("proposer", URLEncoder
									.encode(name.getText().toString()));// 申请人
							mapd.put(
									"carbecause",
									URLEncoder.encode(cause.getText()
											.toString()));// 用车原因
							mapd.put("whetherdrive", tempselfdriving);// 是否自驾
							mapd.put("article", tempitems);// 是否携带物品
							// Joins the date text, a space and the picker time, then adds seconds,
							// so a time text of 9:05 is sent as 9:05:00 after the date.
							mapd.put("usecartime", userdate.getText()
									.toString()// 用车时间
									+ " "
									+ usertime.getText().toString() + ":00");
							mapd.put("returncompanytime", returndate
									.getText().toString()// 回单位时间
									+ " "
									+ returntime.getText().toString() + ":00");
							mapd.put("destination",// 目的地
									URLEncoder.encode(destination.getText()
											.toString()));
							mapd.put("ridernumber", numberof.getText()// 乘坐人数
									.toString());
							// longitude and latitude stay null unless onStart received extras from
							// the destination search.
							mapd.put("destinationx", longitude);
							mapd.put("destinationy", latitude);
							// The reply's ending decides which text mes gets, and SUCCES is posted
							// in both cases, so the activity finishes after a failure as well as a
							// success.
							String result = con.httpResponseData(
									"/SendCar_addSendCar", mapd);
							if (result.endsWith("ru")) {
								mes = "申请成功";
							} else {
								mes = "申请失败";
							}
							Message msg = new Message();
							msg.obj = "SUCCES";
							handle.sendMessage(msg);
						}
					}.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
					}
			}
		});
		butapprovebefor=(TextView)findViewById(R.id.but_applyfor_befor);
		butapprovebefor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					openView();
					new Thread() {
						public void run() {
							ConnectionUtil con = new ConnectionUtil();
							Map<String, String> mapd = new HashMap<String, String>();
							mapd.put("userid", Consts.user.getId());
							String result = con.httpResponseData("/SendCar_querySendCarByUser", mapd);
							// A reply of an empty JSON array means the user has no past
							// applications; the handler then only shows a toast.
							if (result.equals("[]")) {
								Message msg = new Message();
								msg.obj = "nolist";
								handle.sendMessage(msg);
							}else {
								// The reply is wrapped in square brackets before Gson reads it as
								// an Approve array, and the same wrapped text is what gets saved
								// below.
								result= "[" + result + "]";
								Gson gs = new Gson();
								try {
									Consts.approve = gs.fromJson(result, Approve[].class);
								} catch (Exception e) {
									// a body that is no list (an error page) is taken as no records
									handle.sendMessage(handle.obtainMessage(0, "nolist"));
									return;
								}
								// Saved only after parsing has succeeded, under the key approve;
								// the list screen is opened once Qurry arrives.
								gp.saveConstsData(ApplyforActivityNew.this, "approve", "approve", result);
								Message msg = new Message();
								msg.obj = "Qurry";
								handle.sendMessage(msg);
							}
						}
					}.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}


	/**
	 * Handles the three codes sent by the background threads. The progress dialog is dismissed
	 * first whatever the code, then SUCCES shows mes and closes the form, Qurry opens the list of
	 * past applications, and nolist shows a toast.
	 */
	public class MyHandle extends Handler {
		@Override
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;
			
			if(dialog!=null)
			dialog.dismiss();
			if ("SUCCES".equals(str)) {
				Toast.makeText(ApplyforActivityNew.this, mes,
						Toast.LENGTH_SHORT).show();
				ApplyforActivityNew.this.finish();
			}
			if ("Qurry".equals(str)) {
				Intent inte = new Intent();
				inte.setClass(ApplyforActivityNew.this,ApplyfActivityList.class);
				startActivity(inte);
			}
			if ("nolist".equals(str)) {
				Toast.makeText(ApplyforActivityNew.this, "当前用户没有往期申请记录", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	}
	
	/**
	 * Shows a progress dialog that a touch outside does not close; it stays until MyHandle
	 * dismisses it.
	 */
	public void openView(){
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("处理中........");
		dialog.setMessage("请稍后........");
		dialog.show();
	}
	
	
	/**
	 * Each show and pick pair refers to the same button, so the button that shows a value is also
	 * the one tapped to change it. onCreate calls this before setDateTime and the other set calls,
	 * which write into these buttons.
	 */
	private void initializeViews() {
		// Handle date picker button
		// Use car to send date
		showDate = (Button) findViewById(R.id.edituserdates);
		pickDate = (Button) findViewById(R.id.edituserdates);
		// 用车发送时间
		showTime = (Button) findViewById(R.id.editusertime);
		pickTime = (Button) findViewById(R.id.editusertime);
		// 回单位时间和回单位日期
		showRDate = (Button) findViewById(R.id.editreturndates);
		pickRDate = (Button) findViewById(R.id.editreturndates);
		showRTime = (Button) findViewById(R.id.editreturntime);
		pickRTime = (Button) findViewById(R.id.editreturntime);

		pickDate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 弹出日期选择框
				Message msg = new Message();
				if (pickDate.equals(v)) {
					msg.what = SHOW_DATAPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
		pickTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				if (pickTime.equals(v)) {
					msg.what = SHOW_TIMEPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});

		pickRDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 弹出日期选择框
				Message msg = new Message();
				if (pickRDate.equals(v)) {
					msg.what = SHOW_RDATAPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
		pickRTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 弹出时间选择框
				Message msg = new Message();
				if (pickRTime.equals(v)) {
					msg.what = SHOW_RTIMEPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Turns a click's message code into the matching dialog id. showDialog builds each dialog once
	 * through onCreateDialog and refreshes it through onPrepareDialog every time it is shown.
	 */
	Handler dateandtimeHandler = new Handler() {
		@Override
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

	/** 得到当前日期 */
	private void setDateTime() {
		// Reads today's date into the outbound fields and writes it to the button; setRDateTime
		// does the same for the return fields.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}

	private void setRDateTime() {
		final Calendar c = Calendar.getInstance();
		rYear = c.get(Calendar.YEAR);
		rMonth = c.get(Calendar.MONTH);
		rDay = c.get(Calendar.DAY_OF_MONTH);
		updateRDateDisplay();
	}

	/** 显示选择的日期 */
	private void updateDateDisplay() {
		// The month is stored zero-based, so one is added before padding: mMonth 2 and mDay 7 show
		// as 03 and 07 after the year.
		showDate.setText(new StringBuilder()
				.append(mYear)
				.append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay));
	}

	private void updateRDateDisplay() {
		showRDate.setText(new StringBuilder()
				.append(rYear)
				.append("-")
				.append((rMonth + 1) < 10 ? "0" + (rMonth + 1) : (rMonth + 1))
				.append("-").append((rDay < 10) ? "0" + rDay : rDay));
	}

	/**
	 * Set the time of the current time
	 */
	private void setTimeOfDay() {
		final Calendar c = Calendar.getInstance();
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
	 * 输出选择的时间
	 */
	private void updateTimeDisplay() {
		// Only the minute is padded, so hour 9 and minute 5 show as 9:05; onStart splits this text
		// on the colon.
		showTime.setText(new StringBuilder().append(mHour).append(":")
				.append((mMinute < 10) ? "0" + mMinute : mMinute));
	}

	private void updateRTimeDisplay() {
		showRTime.setText(new StringBuilder().append(rHour).append(":")
				.append((rMinute < 10) ? "0" + rMinute : rMinute));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// This local dialog is separate from the progress dialog field; an id not listed here
		// returns null.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		case DATE_RDIALOG_ID:
			dialog = new DatePickerDialog(this, rDateSetListener, rYear,
					rMonth, rDay);
			break;
		case TIME_DIALOG_ID:
			dialog = new TimePickerDialog(this, mTimeSetListener, mHour,
					mMinute, true);
			break;
		case TIME_RDIALOG_ID:
			dialog = new TimePickerDialog(this, rTimeSetListener, rHour,
					rMinute, true);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// showDialog reuses a dialog once it is built, so each picker is reset here to the current
		// fields, which onStart may have changed from saved text.
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case DATE_RDIALOG_ID:
			((DatePickerDialog) dialog).updateDate(rYear, rMonth, rDay);
			break;
		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		case TIME_RDIALOG_ID:
			((TimePickerDialog) dialog).updateTime(rHour, rMinute);
			break;
		}
	}

	// Call back function of choosing a date
	private OnDateSetListener mDateSetListener = new OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The zero-based month is stored unchanged; updateDateDisplay adds one when showing
			// it.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};
	/**
	 * Same as mDateSetListener, but for the return date and the r fields.
	 */
	private OnDateSetListener rDateSetListener = new OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			rYear = year;
			rMonth = monthOfYear;
			rDay = dayOfMonth;
			updateRDateDisplay();
		}
	};

	/**
	 * The callback method to select the time
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}
	};
	private TimePickerDialog.OnTimeSetListener rTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			rHour = hourOfDay;
			rMinute = minute;
			updateRTimeDisplay();
		}
	};

	protected void onPause() {
		super.onPause();
		// Copies the form text and flags into the static BaseData fields, so onStart can fill them
		// back when the activity is shown again, for example after the destination search screen.
		BaseData.cause = cause.getText().toString();
		BaseData.tempselfdriving = tempselfdriving;
		BaseData.tempitems = tempitems;
		BaseData.userdate = userdate.getText().toString();
		BaseData.usertime = usertime.getText().toString();
		BaseData.returndate = returndate.getText().toString();
		BaseData.returntime = returntime.getText().toString();
		BaseData.numberof = numberof.getText().toString();
	}

	protected void onStart() {
		super.onStart();
		// Destination name and coordinates are read from the extras with string concatenation, so
		// each value is stored as text whatever its type.
		Bundle b = this.getIntent().getExtras();
		if(b!=null){
			destination.setText(b.get("name")+"");
			longitude = b.get("longitude")+"";
			latitude = b.get("latitude")+"";
		}
		cause.setText(BaseData.cause);
		// The radio buttons show the restored choices. A non-driver's form keeps 否: the choice is
		// restored only while 是 is enabled.
		if (BaseData.tempselfdriving != null && selfdrivingyes.isEnabled()) {
			tempselfdriving = BaseData.tempselfdriving;
			(tempselfdriving.equals("1") ? selfdrivingyes : selfdrivingno).setChecked(true);
		}
		if (BaseData.tempitems != null) {
			tempitems = BaseData.tempitems;
			(tempitems.equals("0") ? itemsno : itemsyes).setChecked(true);
		}
		// The saved date text is split on dashes back into fields: a month part of 03 parses to 3
		// and is stored as 2, since Calendar months start at 0.
		if (BaseData.userdate != null) {
			userdate.setText(BaseData.userdate);
			String[] date = BaseData.userdate.split("-");
			mYear = Integer.parseInt(date[0]);
			mMonth = Integer.parseInt(date[1]) - 1;
			mDay = Integer.parseInt(date[2]);
		}
		if (BaseData.usertime != null) {
			usertime.setText(BaseData.usertime);
			// "H:mm", so the time picker opens at the shown time.
			String[] time = BaseData.usertime.split(":");
			mHour = Integer.parseInt(time[0]);
			mMinute = Integer.parseInt(time[1]);
		}
		if (BaseData.returndate != null) {
			returndate.setText(BaseData.returndate);
			String[] date = BaseData.returndate.split("-");
			rYear = Integer.parseInt(date[0]);
			rMonth = Integer.parseInt(date[1]) - 1;
			rDay = Integer.parseInt(date[2]);
		}
		if (BaseData.returntime != null) {
			returntime.setText(BaseData.returntime);
			String[] time = BaseData.returntime.split(":");
			rHour = Integer.parseInt(time[0]);
			rMinute = Integer.parseInt(time[1]);
		}
		if (BaseData.numberof != null) {
			numberof.setText(BaseData.numberof);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the two search objects created in onCreate.
		mPoiSearch.destroy();
		search.destroy();
	}
	//poi=Point of Interest目的地弹出条查询结果
	@Override
	public void onGetPoiResult(PoiResult result) {
				// A null result or one with nothing found is ignored.
				if (result == null
						|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
					return;
				}
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					int totalPoiNum = result.getAllPoi().size();
					// 只保留第一个结果
					for (int i = totalPoiNum; i > 1; i--) {
						result.getAllPoi().remove(i - 1);
					}
					return;
				}
					//当输入关键字在本市找不到，但在其他城市找到时，返回包含该关键字信息的城市列表
				if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
					// Builds the toast from each suggested city name followed by a comma, between
					// a fixed opening and closing text.
					String strInfo = "在";
					for (CityInfo cityInfo : result.getSuggestCityList()) {
						strInfo += cityInfo.city;
						strInfo += ",";
					}
					strInfo += "找到结果";
					Toast.makeText(ApplyforActivityNew.this, strInfo, Toast.LENGTH_LONG)
							.show();
				}
				return;
	}
	//POI详细信息检索结果
	@Override
	public void onGetPoiDetailResult(PoiDetailResult poidetail) {

	}
}
