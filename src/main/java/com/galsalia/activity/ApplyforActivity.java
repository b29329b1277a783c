/*
 * Runs a car-use application form. The applicant's name comes from Consts.user. The user enters
 * the reason, departure and return date and time, passenger count, and the self-driving and
 * carried-items flags, while the destination and its coordinates arrive as intent extras from
 * DestinationPoiSearch. Submitting, and querying past applications, each run an HTTP request on a
 * new thread that posts a string tag through the static handle to MyHandle, which reacts on the
 * main thread. Date and time buttons route through dateandtimeHandler to picker dialogs. Because
 * choosing a destination finishes this activity, onPause copies the form into BaseData and onStart
 * copies it back over the defaults from onCreate.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ApplyforActivity extends Activity implements OnGetPoiSearchResultListener {
	
	 private ProgressDialog dialog=null;
	 
	 /**
	  * Static so the worker threads started below can post to it; onCreate replaces it with a new
	  * MyHandle each time the activity is created.
	  */
	 public static Handler	handle	= null;
	 //延迟显示日期和时间对话框A
	 private Button showDate=null;
	 /**
	  * pickDate is looked up with the same id as showDate, so both fields, and userdate in
	  * onCreate, refer to one button; the same pairing holds for the other three.
	  */
	 private Button pickDate=null;
	 private Button showTime=null;
	 private Button pickTime=null;
	 //延迟显示回程日期和时间对话框
	 private Button showRDate=null;
	 private Button pickRDate=null;
	 private Button showRTime=null;
	 private Button pickRTime=null;
	 
	 private RadioGroup selfdriving=null;//是否自驾  单选选项
	 private RadioButton selfdrivingyes=null;//自驾  有
	 private RadioButton selfdrivingno=null;//自驾  否
	 private RadioGroup items=null;              //是否携带物品 单选选项
	 private RadioButton itemsyes=null;   //物品  有
	 private RadioButton itemsno=null;   //物品  否
	 
	 /**
	  * Text control that opens the list of this user's earlier applications.
	  */
	 private TextView butapprovebefor;
	 ImageView imgback;
	 private Button butformcancel;
	 private Button butformok;
	 
	/**
	 * Set only from intent extras in onStart; a missing key becomes the text "null" through the
	 * string concatenation there.
	 */
	private String longitude;
	private String latitude;
	/**
	 * Written by the submit thread before it posts "SUCCES", then shown as a toast by MyHandle.
	 */
	private String mes;//提示信息
	
	private TextView name;				//申请人
	private TextView cause;                   //事由
	private TextView userdate;				//用车日期
	private TextView usertime;				//用车时间
	private TextView returndate;			//返回日期
	private TextView returntime;
	private Button  destination;			//目的地
	private TextView numberof;				//人数
	/**
	 * Holds "1" or "0", kept in step with the self-driving radio buttons by onCreate, the change
	 * listener and onStart; sent as whetherdrive.
	 */
	private String  tempselfdriving;		//临时计算点击是否自驾
	private String  tempitems;				//临时计算是否携带物品
	private String  causeStr;               //返回到当前
	
	 //Date  picker对话框
	 private int mYear;
	 /**
	  * Zero-based like Calendar.MONTH, so March is 2; the displays add 1 and onStart subtracts 1
	  * when parsing saved text.
	  */
	 private int mMonth;
	 private int mDay;
	 
	 private int rYear;
	 private int rMonth;
	 private int rDay;
	 
	 /**
	  * Message codes for dateandtimeHandler; SHOW_DATAPICK is 0, which is also the what of a new
	  * Message left unset.
	  */
	 private static final int SHOW_DATAPICK = 0;
	 /**
	  * Dialog ids passed to showDialog and matched in onCreateDialog and onPrepareDialog.
	  */
	 private static final int DATE_DIALOG_ID = 1;
	 private static final int SHOW_TIMEPICK = 2;
	 private static final int TIME_DIALOG_ID = 3;

	 /**
	  * The return-trip codes and ids mirror the departure ones offset by 10, so the two sets do
	  * not collide.
	  */
	 private static final int SHOW_RDATAPICK = 10;
	 private static final int DATE_RDIALOG_ID = 11;
	 private static final int SHOW_RTIMEPICK = 12;
	 private static final int TIME_RDIALOG_ID = 13;
	// Time picker对话框
	private int mHour;
	private int mMinute;
	private int rHour;
	private int rMinute;
	
	AlertDialog alert = null;
	
	/**
	 * Used to check the logged-in user in onCreate and to store the queried applications.
	 */
	GetPreferences gp=new GetPreferences();

	/**
	 * Builds the form with views and defaults first, then listeners; the defaults set here are
	 * replaced in onStart wherever BaseData holds saved values.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activty_sendcar_applyfor);
		
		handle = new MyHandle();
		gp.checkUserInfo(this);
		
		//定位搜索
		search = SuggestionSearch.newInstance();
	    mPoiSearch = PoiSearch.newInstance();
	    mPoiSearch.setOnGetPoiSearchResultListener(this);
	    soption=new SuggestionSearchOption();
	    sugAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
	    
		imgback=(ImageView)findViewById(R.id.applyfor_back);
		imgback.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				 imgback.setImageResource(R.drawable.backebtnpressed);
				 finish();
			}
		});
		// Must run before setDateTime and the other setters, since they write into showDate,
		// showTime, showRDate and showRTime.
		initializeViews();//初始化按钮 来显示时间和日期
		final Calendar c = Calendar.getInstance();//主日期时间选取框
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// Get the current time
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		
		final Calendar rc = Calendar.getInstance();//主日期时间选取框
		rYear = rc.get(Calendar.YEAR);
		rMonth = rc.get(Calendar.MONTH);
		rDay = rc.get(Calendar.DAY_OF_MONTH);
		// Get the current time
		rHour = rc.get(Calendar.HOUR_OF_DAY);
		rMinute = rc.get(Calendar.MINUTE);
		
		// Fill each of the four buttons with the current date or time, so every field has text
		// before onStart and submission read it.
		setDateTime();
		setRDateTime();
		setTimeOfDay();
		setRTimeOfDay();
		
		name=(TextView)findViewById(R.id.editname);
		// Read-only: the applicant shown and sent is the logged-in user.
		name.setText(Consts.user.getName());
		name.setEnabled(false);
		
		cause=(TextView)findViewById(R.id.editcause);
		
		userdate=(TextView)findViewById(R.id.edituserdates);
		usertime=(TextView)findViewById(R.id.editusertime);
		returndate=(TextView)findViewById(R.id.editreturndates);
		returntime=(TextView)findViewById(R.id.editreturntime);
		
		// Choosing a destination starts DestinationPoiSearch and finishes this activity; the
		// picked place comes back as extras read in onStart.
		destination=(Button)findViewById(R.id.editdestination);
		destination.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ApplyforActivity.this, DestinationPoiSearch.class);
				startActivity(intent);
				finish();
			}
		});
		
		numberof=(TextView)findViewById(R.id.editnumberof);				//人数
		
		selfdrivingyes=(RadioButton)findViewById(R.id.Radioselfdrivingyes);			//自驾  是
		selfdrivingyes.setChecked(true);
		tempselfdriving="1";
		selfdrivingno=(RadioButton)findViewById(R.id.Radioselfdrivingno);	//自驾   否
		selfdriving=(RadioGroup)findViewById(R.id.selfdriving);  					  //单选按钮
		// For a user whose isdriver is not 1 the form is set to 否 with 是 disabled, so "0" is sent.
		if(Consts.user.getIsdriver()!=1){//当用户没有驾驶证时关闭选项
			tempselfdriving="0";
			selfdrivingno.setChecked(true);
			selfdrivingyes.setEnabled(false);
		}
		selfdriving.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(selfdrivingyes.getId()==checkedId){
									tempselfdriving="1";
				}else if(selfdrivingno.getId()==checkedId){
									tempselfdriving="0";
				}
			}
		});
		
		itemsyes=(RadioButton)findViewById(R.id.Radioitemsyes);                  //是否携带物品  是
		itemsno=(RadioButton)findViewById(R.id.Radioitemsno);				//是否携带物品  否
		itemsno.setChecked(true);
		tempitems="0";
		items=(RadioGroup)findViewById(R.id.items);  
		items.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(itemsyes.getId()==checkedId){
					tempitems="1";
				}else if(itemsno.getId()==checkedId){
					tempitems="0";
				}
			
			}
		});
		
		butformok=(Button)findViewById(R.id.butfromok);
		butformok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					// Only reason, destination and passenger count are checked; the four date and
					// time buttons already hold text from onCreate.
					if(!cause.getText().toString().equals("")&&!destination.getText().toString().equals("")
							&&!numberof.getText().toString().equals("")){//数据全部填写完整时提交信息
				try {
					// The progress dialog is shown before the thread starts and is dismissed by
					// MyHandle when the result message arrives.
					openView();
						new Thread(){
							public void run() {
								ConnectionUtil con =new ConnectionUtil();
								Map<String, String> mapd= new HashMap<String, String>();
								mapd.put("groupid", Consts.user.getGroupid());
								mapd.put("userId", Consts.user.getId());
								// Free-text values are URL-encoded before going into the request
								// map; the flags, count and times are sent as they are.
								mapd.put("proposer", URLEncoder.encode(name.getText().toString()));//申请人
								mapd.put("carbecause", URLEncoder.encode(cause.getText().toString()));//申请事由
								mapd.put("whetherdrive", tempselfdriving);                             //是否自驾
								mapd.put("article", tempitems);											 //是否携带物品
								// Joins date and time and appends seconds: a date text YYYY-03-05
								// with time 9:07 gives "YYYY-03-05 9:07:00"; the hour carries no
								// leading zero.
								mapd.put("usecartime", userdate.getText().toString()+" "+usertime.getText().toString()+":00");           //出发日期
								mapd.put("returncompanytime", returndate.getText().toString()+" "+returntime.getText().toString()+":00");//返回时间
								mapd.put("destination", URLEncoder.encode(destination.getText().toString()));//目的地
								mapd.put("ridernumber", numberof.getText().toString());//人数
								// destinationx takes the latitude extra and destinationy the longitude
								// extra. Both are only set in onStart and stay null if no extras ever
								// arrived.
								mapd.put("destinationx", latitude);
								mapd.put("destinationy", longitude);
								mapd.put("type", "0");
								// A response ending in "ru" sets the success text and any other
								// sets the failure text; either way "SUCCES" is posted, so the
								// form closes after the toast.
								String result= con.httpResponseData("/SendCar_addSendCar", mapd);
								if(result.endsWith("ru")){
									mes="申请成功";
								}else{
									mes="申请失败";
								}
								Message msg = new Message();
								msg.obj = "SUCCES";
								handle.sendMessage(msg);
							};
						}.start();
				
				}catch (Exception e) {
					e.printStackTrace();
				}
					}else{
						Toast.makeText(ApplyforActivity.this,"请填写完整的申请信息",Toast.LENGTH_SHORT).show();
					}
			}
			
		});

		
		butapprovebefor=(TextView)findViewById(R.id.but_applyfor_befor);
		butapprovebefor.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
				// Shares the progress dialog with submission; each outcome posts a tag, and
				// MyHandle dismisses the dialog before acting on it.
				openView();
					new Thread(){
						public void run() {
							ConnectionUtil con= new ConnectionUtil();
							
							Map<String, String> mapd= new HashMap<String, String>();
							mapd.put("userid", Consts.user.getId());
							
							String result=con.httpResponseData("/SendCar_querySendCarByUser", mapd);
							// An exact "[]" body means the user has no earlier applications.
							if(result.equals("[]")){
								Message msg = new Message();
								msg.obj = "nolist";
								handle.sendMessage(msg);
							}else{
								// The body is wrapped in one more pair of brackets before parsing,
								// and this wrapped text is what gets stored under "approve".
								result="["+result+"]";
								Gson gs = new Gson();
								try {
									Consts.approve=gs.fromJson(result, Approve[].class);
								} catch (Exception e) {
									// a body that is no list (an error page) is taken as no records
									handle.sendMessage(handle.obtainMessage(0, "nolist"));
									return;
								}
								// Stored only after parsing succeeded, and before "Qurry" opens
								// ApplyfActivityList.
								gp.saveConstsData(ApplyforActivity.this, "approve", "approve", result);
								Message msg = new Message();
								msg.obj = "Qurry";
								handle.sendMessage(msg);
							}
							
							
						};
					}.start();
				
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/** 
	 * 读取网络加载提示框
	 */
	public void openView() {
	    // Each call replaces the field with a new dialog; MyHandle dismisses whichever one the
	    // field holds at that moment.
	    dialog = new ProgressDialog(this);
	    dialog.setCanceledOnTouchOutside(false);
	    dialog.setTitle("处理中........");
	    dialog.setMessage("请稍后........");
	    dialog.show();
	}
	/**
	 * Binds the four date and time buttons; each click posts its SHOW_* code to dateandtimeHandler
	 * rather than opening a dialog directly.
	 */
	private void initializeViews() {
		showDate=(Button)findViewById(R.id.edituserdates);
		pickDate = (Button)findViewById(R.id.edituserdates);
		showTime=(Button)findViewById(R.id.editusertime);
		pickTime = (Button)findViewById(R.id.editusertime);
		
		showRDate=(Button)findViewById(R.id.editreturndates);
		pickRDate = (Button)findViewById(R.id.editreturndates);
		showRTime=(Button)findViewById(R.id.editreturntime);
		pickRTime = (Button)findViewById(R.id.editreturntime);
		
		pickDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
			    Message msg = new Message();
			    // The show and pick fields point to the same view, so this test always passes.
			    if (pickDate.equals(v)) {
			        msg.what = SHOW_DATAPICK;
			    }
			    dateandtimeHandler.sendMessage(msg);
			}
		});
	 
		pickTime.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			Message msg = new Message();
			if (pickTime.equals(v)) {
				msg.what = SHOW_TIMEPICK;
			}
			dateandtimeHandler.sendMessage(msg);
			    }
			});
		pickRDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
			    Message msg = new Message();
			    if (pickRDate.equals(v)) {
			        msg.what = SHOW_RDATAPICK;
			    }
			    dateandtimeHandler.sendMessage(msg);
			}
		});
	 
		pickRTime.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Message msg = new Message();
						if (pickRTime.equals(v)) {
							msg.what = SHOW_RTIMEPICK;
						}
						dateandtimeHandler.sendMessage(msg);
				    }
		});
	}

	/**
	 * Resets the departure date to today and writes it to the button, overwriting the same values
	 * onCreate read from Calendar.
	 */
	private void setDateTime() {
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

	/**
	 * Pads month and day to two digits: mMonth 2 and mDay 5 give "-03-05" after the year, the
	 * format onStart splits on "-".
	 */
	private void updateDateDisplay() {
		showDate.setText(new StringBuilder()
		.append(mYear).append("-")
		.append((mMonth + 1) < 10 ? "0"+(mMonth + 1) : (mMonth + 1)).append("-")
		.append((mDay < 10) ? "0" + mDay : mDay));
	}
	
	private void updateRDateDisplay() {
		showRDate.setText(new StringBuilder()
		.append(rYear).append("-")
		.append((rMonth + 1) < 10 ? "0"+(rMonth + 1) : (rMonth + 1)).append("-")
		.append((rDay < 10) ? "0" + rDay : rDay));
	}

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
	 * Only minutes are padded: 9 and 7 give "9:07", 14 and 30 give "14:30"; onStart splits this
	 * text on ":".
	 */
	private void updateTimeDisplay() {
		showTime.setText(new StringBuilder().append(mHour).append(":")
					.append((mMinute < 10) ? "0" + mMinute : mMinute));
	}
	private void updateRTimeDisplay() {
		showRTime.setText(new StringBuilder().append(rHour).append(":")
					.append((rMinute < 10) ? "0" + rMinute : rMinute));
	}

	// Time 选择器
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener()
	{
		// Called when the departure time picker is confirmed; stores the picked time so the dialog
		// reopens on it and the button text matches what is submitted.
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) 
		{
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}
	};
	// Time 选择器
	private TimePickerDialog.OnTimeSetListener rTimeSetListener = new TimePickerDialog.OnTimeSetListener()
	{
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) 
		{
			rHour = hourOfDay;
			rMinute = minute;
			updateRTimeDisplay();
		}
	};
	

	// Date  选择器
	private DatePickerDialog.OnDateSetListener mDateSetListener =
		new DatePickerDialog.OnDateSetListener() 
		{
			// The picker delivers a zero-based month, which is stored as is and shifted by one
			// only for display.
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
			{
			    mYear = year;
			    mMonth = monthOfYear;
			    mDay = dayOfMonth;
			    updateDateDisplay();
			}
		};
		
		private DatePickerDialog.OnDateSetListener rDateSetListener =
				new DatePickerDialog.OnDateSetListener() 
				{
					public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
					{
					    rYear = year;
					    rMonth = monthOfYear;
					    rDay = dayOfMonth;
					    updateRDateDisplay();
					}
				};
		
		//get date and time from apps
		Handler dateandtimeHandler = new Handler() 
		{
		    // Runs on the thread that created the activity; a code outside the four cases opens
		    // nothing.
		    public void handleMessage(Message msg)
			{
		        switch (msg.what) 
		        {
		            case SHOW_DATAPICK:
		            showDialog(DATE_DIALOG_ID);
		            break;
		        
		            case SHOW_RDATAPICK:
		            showDialog(DATE_RDIALOG_ID);
		            break;

		            case SHOW_TIMEPICK:
		            showDialog(TIME_DIALOG_ID);
		            break;
		            
		            case SHOW_RTIMEPICK:
		            showDialog(TIME_RDIALOG_ID);
		            break;
		        }
		    }
	};
	
	/**
	 * showDialog calls this only the first time an id is shown and then reuses the dialog, so
	 * these starting values matter once. Time pickers use 24-hour mode; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null;
		switch (id) 
		{
			case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			break;
			
			case DATE_RDIALOG_ID:
			dialog = new DatePickerDialog(this, rDateSetListener, rYear, rMonth, rDay);
			break;
			
			case TIME_DIALOG_ID:
			dialog = new TimePickerDialog(this,	mTimeSetListener, mHour, mMinute,true);
			break;
			
			case TIME_RDIALOG_ID:
			dialog = new TimePickerDialog(this,	rTimeSetListener, rHour, rMinute,true);
			break;
		}
		return dialog;
	}

	/**
	 * Runs before every showing, so a reused picker opens on the current fields, including values
	 * restored in onStart.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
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

	// map///////////////////////////////////////////////////////
	//地图检索
	private SuggestionSearch search;
	private SuggestionSearchOption soption;
	private ArrayAdapter<String> sugAdapter = null;
	private PoiSearch mPoiSearch=null;

	/**
	 * Keeps only the first POI: with 5 results the loop removes indices 4, 3, 2 and 1, leaving
	 * index 0; an empty list skips the loop. An ambiguous keyword toasts the suggested cities,
	 * each followed by a comma.
	 */
	@Override
	public void onGetPoiResult(PoiResult result) {
		if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            
        	int alen=result.getAllPoi().size();
        	for(int i=alen;i>1;i--){
        		result.getAllPoi().remove(i-1);
        	}

        } else if (result.error ==SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(ApplyforActivity.this, strInfo, Toast.LENGTH_LONG)
                    .show();
        }
	}
	//	地图返回详细信息
	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
	}
	
	
	/**
	 * 界面传参设置
	 */
	@Override
	protected void onStart() {
		// Runs after onCreate and on each return to the activity; extras, when present, set the
		// destination text and coordinates.
		super.onStart();
		Bundle b= this.getIntent().getExtras();  
		if(b!=null){
		// Concatenating with "" turns a missing key into the text "null".
		destination.setText(b.get("name")+"");
		longitude= b.get("longitude")+"";
		latitude=b.get("latitude")+"";
	
		}
		
		cause.setText(BaseData.cause);
		// Restores state saved in onPause, because the destination button finishes this activity.
		// A non-driver's form keeps 否: the choice is restored only while 是 is enabled.
		if(BaseData.tempselfdriving!=null&&selfdrivingyes.isEnabled()){
			tempselfdriving=BaseData.tempselfdriving;
			if(tempselfdriving.equals("1")){
				selfdrivingyes.setChecked(true);
			}else{
				selfdrivingno.setChecked(true);
			}
		}
		if(BaseData.tempitems!=null){
			tempitems=BaseData.tempitems;
			if(tempitems.equals("0")){
				itemsno.setChecked(true);
			}else{
				itemsyes.setChecked(true);
			}
		}
		
		if(BaseData.userdate!=null){
			userdate.setText(BaseData.userdate);
			//初始化对话框参数
			String[] date=BaseData.userdate.split("-");
			mYear=Integer.parseInt(date[0]);
			mMonth=Integer.parseInt(date[1])-1;
			mDay=Integer.parseInt(date[2]);
		}
		if(BaseData.usertime!=null){
			usertime.setText(BaseData.usertime);
			// "9:07" gives hour 9 and minute 7, so the time picker reopens on the saved time.
			String[] time=BaseData.usertime.split(":");
			mHour=Integer.parseInt(time[0]);
			mMinute=Integer.parseInt(time[1]);
		}
		if(BaseData.returndate!=null){
			returndate.setText(BaseData.returndate);
			//初始化对话框参数
			String[] date=BaseData.returndate.split("-");
			rYear=Integer.parseInt(date[0]);
			rMonth=Integer.parseInt(date[1])-1;
			rDay=Integer.parseInt(date[2]);
		}
		if(BaseData.returntime!=null){
			returntime.setText(BaseData.returntime);
			String[] time=BaseData.returntime.split(":");
			rHour=Integer.parseInt(time[0]);
			rMinute=Integer.parseInt(time[1]);
		}
		if(BaseData.numberof!=null){
			numberof.setText(BaseData.numberof);
		}
	}

	/**
	 * 暂停页面时之前参数值赋值给 BaseData 
	 */
	@Override
	protected void onPause() {
		// Saves every form field, including departure and return text, so onStart can refill the
		// form when the activity is created again after the destination screen.
		super.onPause();
		BaseData.cause=cause.getText().toString();
		BaseData.tempselfdriving=tempselfdriving;
		BaseData.tempitems=tempitems;
		BaseData.userdate=userdate.getText().toString();
		BaseData.usertime=usertime.getText().toString();
		
		BaseData.returndate=returndate.getText().toString();
		BaseData.returntime=returntime.getText().toString();
		BaseData.numberof=numberof.getText().toString();
		// Paired with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	/**
	 * Receives string tags from the worker threads; an unrecognized tag only dismisses the dialog.
	 */
	public class MyHandle extends Handler {
		@Override
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;
			// Dismisses first, so the progress dialog closes whatever the outcome.
			if(dialog!=null){
				dialog.dismiss();
			}
			if("SUCCES".equals(str)){
				Toast.makeText(ApplyforActivity.this, mes,Toast.LENGTH_SHORT).show();
				// Closes the form after a submission, whether mes holds the success or the failure
				// text.
				ApplyforActivity.this.finish();
			}
			
			if("Qurry".equals(str)){
				Intent inte=new Intent();
	            inte.setClass(ApplyforActivity.this, ApplyfActivityList.class);
	            ApplyforActivity.this.startActivity(inte);
				
			}
			if("nolist".equals(str)){
				Toast.makeText(ApplyforActivity.this, "当前用户没有往期申请记录", Toast.LENGTH_SHORT).show();
			}
			
			super.handleMessage(msg);
		}
	}
}
