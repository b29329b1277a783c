/*
 * Provides the search form for vehicle check records and sends its query to the
 * /CheckCar_findCheckCarByUnback endpoint. The confirm button sends the driver name, approver
 * name, three yes/no answers and the start and end date-times, while the edit button sends only
 * the group. Each query runs on a worker thread, parses the JSON reply into Consts.checkcarlist,
 * saves the raw reply through GetPreferences and posts a string code to MyHandle. MyHandle then
 * closes the progress dialog and either opens RepeyRecordListActivity or shows a no-records toast.
 * The date and time buttons open picker dialogs whose callbacks write the m* (start) and r* (end)
 * fields and refresh the button text.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.galsalia.bean.CheckCarList;
import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;
import com.system.util.GetPreferences;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class RepeyRecordActivity extends Activity {

	//输入领导姓名输入框
	private EditText  etapproverperson;
	//请选择是不否有划伤按钮、请选择有否车的故障按钮、请选择是否带有物品按钮
	private RadioGroup rghuashang,rgche,rgbackgoods;
	/**
	 * The group listeners compare checkedId against these buttons; they are looked up after the
	 * listeners are registered, which works because a listener only runs on a later user check.
	 */
	private RadioButton rbhuashangyes,rbhuashangno,rbcheyes,rbcheno,rbbackgoodsyes,rbbackgoodsno;
	//确认按钮、修改返回按钮
	private Button btnok;
	private TextView btnbefor;
	private EditText   etdriver;//输入驾驶员姓名输入框、
	//检查开始日期、检查开始时间、检查结束日期、检查结束时间
	private Button btstartdate,btstarttime,btenddate,btendtime,checktime_startdate,checktime_starttime,checktime_enddate,checktime_endtime;
	
	private ImageView backimg;
	//有否划伤、车有否故障、有否带物品的输入值字段
	private String huashang;
	private String backgoods;
	private String che;
	/**
	 * Holds the progress dialog most recently opened by openView; MyHandle dismisses it when a
	 * result arrives.
	 */
	private ProgressDialog dialog=null;
    /**
     * Worker threads post their result codes through this static handler, so the newest instance's
     * onCreate decides which activity receives them.
     */
    public static Handler handle=null;
    
    private GetPreferences gp=new GetPreferences();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除title
		setContentView(R.layout.activity_sendcar_repeyrecord);
		gp.checkUserInfo(this);
		// Created here on the main thread, so MyHandle.handleMessage runs on the UI thread and may
		// touch views and start activities.
		handle=new MyHandle();
		backimg=(ImageView)findViewById(R.id.applyfor_back);		
		backimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backimg.setImageResource(R.drawable.backebtnpressed);
				RepeyRecordActivity.this.finish();
				
			}
		});
		
		etdriver=(EditText)findViewById(R.id.et_repeyrecord_driver);
		etapproverperson=(EditText)findViewById(R.id.et_repeyrecord_approverperson);
		checktime_startdate=(Button)findViewById(R.id.et_repeyrecord_checktime_startdate);
		checktime_starttime=(Button)findViewById(R.id.et_repeyrecord_checktime_starttime);
		checktime_enddate=(Button)findViewById(R.id.et_repeyrecord_checktime_enddate);
		checktime_endtime=(Button)findViewById(R.id.et_repeyrecord_checktime_endtime);
		rghuashang=(RadioGroup)findViewById(R.id.rg_repeyrecord_huashang);
		rghuashang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (rbhuashangyes.getId()==checkedId) {
					huashang="1";
				}else if (rbhuashangno.getId()==checkedId) {
					huashang="0";
				}
				
			}
		});
		
		rbhuashangyes=(RadioButton)findViewById(R.id.rb_repeyrecord_huashang_yes);
		rbhuashangno=(RadioButton)findViewById(R.id.rb_repeyrecord_huashang_no);
		
		rgche=(RadioGroup)findViewById(R.id.rg_repeyrecord_che);
		rgche.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (rbcheyes.getId()==checkedId) {
					che="1";
				}else if (rbcheno.getId()==checkedId) {
					che="0";
				}
				
			}
		});
		
		rbcheyes=(RadioButton)findViewById(R.id.rb_repeyrecord_che_yes);
		rbcheno=(RadioButton)findViewById(R.id.rb_repeyrecord_che_no);
		
		rgbackgoods=(RadioGroup)findViewById(R.id.rg_repeyrecord_backgoods);
		rgbackgoods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (rbbackgoodsyes.getId()==checkedId) {
					backgoods="1";
				}else if (rbbackgoodsno.getId()==checkedId) {
					backgoods="0";
				}
				
			}
		});
		rbbackgoodsyes=(RadioButton)findViewById(R.id.rb_repeyrecord_backgoods_yes);
		rbbackgoodsno=(RadioButton)findViewById(R.id.rb_repeyrecord_backgoods_no);
		//确认查询
		btnok=(Button)findViewById(R.id.bt_repeyrecord_ok);
		btnok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					openView();
					// The network call runs off the main thread, because Android rejects network
					// access on the UI thread.
					new Thread(){
						public void run() {
							HashMap<String,String>mapd=new HashMap<String,String>();
							ConnectionUtil con=new ConnectionUtil();
							// Date text plus a space plus time text; if the time text is empty the
							// string ends with a space and the whole value is sent as an empty
							// string, so the server gets no start time.
							String starttime=checktime_startdate.getText().toString()+" "+checktime_starttime.getText().toString();
							if (starttime.endsWith(" ")) {
								starttime="";}
							String endtime=checktime_enddate.getText().toString()+" "+checktime_endtime.getText().toString();
							if (endtime.endsWith(" ")) {
								endtime="";}
							// isback and groupid are always sent; the remaining keys are the form
							// filters, and an unanswered radio group sends a null value.
							mapd.put("isback", "1");
							mapd.put("groupid", Consts.user.getGroupid());
							mapd.put("isQue", backgoods);
							mapd.put("isHua", huashang);
							mapd.put("isSun", che);
							// The typed names are URL-encoded before they go into the request
							// parameters.
							mapd.put("dname", URLEncoder.encode(etdriver.getText().toString()));
					    	mapd.put("sname", URLEncoder.encode(etapproverperson.getText().toString()));
					    	mapd.put("startTime", starttime);
					    	mapd.put("endTime", endtime);
					    	String result=con.httpResponseData("/CheckCar_findCheckCarByUnback", mapd);
					    	// Wrapping the reply in brackets turns one JSON array into an array of
					    	// arrays, which Gson then maps to CheckCarList[]; an empty reply "[]"
					    	// becomes "[[]]" and is reported as no records.
					    	result="["+result+"]";
					    	Message msg=new Message();
						    	// The obj strings sent here must match the checks in MyHandle. A reply
						    	// that is no record list (an error page) is shown as no records.
						    	if (result.endsWith("[[]]")) {
						    		msg.obj="nolist";// 没有查询到记录
								}else {
									try {
										Gson gs=new Gson();
										// Consts.checkcarlist is shared state that
										// RepeyRecordListActivity reads to build its rows, so it
										// must be set before SUCCES is posted.
										Consts.checkcarlist=gs.fromJson(result,CheckCarList[].class);
										msg.obj="SUCCES";
										// The same wrapped string is saved under the key
										// checkcarlist, so the parsed list can be restored from
										// preferences.
										gp.saveConstsData(RepeyRecordActivity.this, "checkcarlist", "checkcarlist", result);
									} catch (JsonParseException e) {
										msg.obj="nolist";
									}
								}									
						        RepeyRecordActivity.handle.sendMessage(msg);
					}
						
				}.start();	
				
				
			}catch (Exception e) {
				e.printStackTrace();
			}
				
			}
		});
		
		//修改
		btnbefor=(TextView)findViewById(R.id.bt_repeyrecord_befor);
		// Sends the same query with only isback and groupid, so it returns every matching record
		// for the user's group, whatever the form holds.
		btnbefor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
				openView();
				new Thread(){
					public void run() {
						HashMap<String,String>mapd=new HashMap<String, String>();
						ConnectionUtil con=new ConnectionUtil();
						mapd.put("isback", "1");
						mapd.put("groupid", Consts.user.getGroupid());
				    	String result=con.httpResponseData("/CheckCar_findCheckCarByUnback", mapd);
				    	result="["+result+"]";
				    	Message msg=new Message();
					    	// Unlike the confirm button, this branch matches only the exact empty
					    	// reply "[[]]".
					    	if (result.equals("[[]]")) {
							msg.obj="noRecord";// 没有查询到记录
							}else {
								try {
									Gson gs=new Gson();
									Consts.checkcarlist=gs.fromJson(result,CheckCarList[].class);
									msg.obj="allRecord";
									gp.saveConstsData(RepeyRecordActivity.this, "checkcarlist", "checkcarlist", result);
								} catch (JsonParseException e) {
									msg.obj="noRecord";
								}
							}									
					        RepeyRecordActivity.handle.sendMessage(msg);
					    }	
				}.start();
				
				} catch (Exception e) {
					e.printStackTrace();
				}			
			}
		});
		//初始化日期和时间控件
		initializeViews();
		
		// These initial values are computed again straight away by the set* calls below, which
		// also write the button text.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		
		Calendar rc = Calendar.getInstance();
		rYear = rc.get(Calendar.YEAR);
		rMonth = rc.get(Calendar.MONTH);
		rDay = rc.get(Calendar.DAY_OF_MONTH);
		rHour = rc.get(Calendar.HOUR_OF_DAY);
		rMinute = rc.get(Calendar.MINUTE);
		
		setDateTime();
		setTimeOfDay();
		setRTimeOfDay();
		setRDateTime();
	}
	/**
	 * The four buttons found here are the same views as the checktime_* fields; each click is
	 * turned into a message for dateandtimeHandler instead of opening a dialog directly.
	 */
	private void initializeViews() {
		
		btstartdate = (Button)findViewById(R.id.et_repeyrecord_checktime_startdate);
		btstarttime = (Button)findViewById(R.id.et_repeyrecord_checktime_starttime);
		btenddate = (Button)findViewById(R.id.et_repeyrecord_checktime_enddate);
		btendtime = (Button)findViewById(R.id.et_repeyrecord_checktime_endtime);
		
		
		btstartdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				if (btstartdate.equals(v)) {
					msg.what = SHOW_DATAPICK;
				} 	
				dateandtimeHandler.sendMessage(msg);
			}
		});
		btstarttime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				if (btstarttime.equals(v)) {
					msg.what = SHOW_TIMEPICK;
				} 
				dateandtimeHandler.sendMessage(msg);
			}
		});
		btenddate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				if (btenddate.equals(v)) {
					msg.what = SHOW_RDATAPICK;
				} 	
				dateandtimeHandler.sendMessage(msg);
			}
		});
		btendtime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				if (btendtime.equals(v)) {
					msg.what = SHOW_RTIMEPICK;
				} 
				dateandtimeHandler.sendMessage(msg);
			}
		});

}
/**
 * The SHOW_* values are message codes for dateandtimeHandler, and the *_ID values are the dialog
 * ids given to showDialog; the second set of four is for the end date and time.
 */
private static final int SHOW_DATAPICK = 0;
private static final int DATE_DIALOG_ID = 1;
private static final int SHOW_TIMEPICK = 2;
private static final int TIME_DIALOG_ID = 3;
private static final int SHOW_RDATAPICK = 10;
private static final int DATE_RDIALOG_ID = 11;
private static final int SHOW_RTIMEPICK = 12;
private static final int TIME_RDIALOG_ID = 13;
/**
 * Picker state: the m* fields hold the start date-time and the r* fields the end date-time; months
 * are zero-based as in Calendar.
 */
private int mYear;
private int mMonth;
private int mDay;
private int rYear;
private int rMonth;
private int rDay;
private int mHour;
private int mMinute;
private int rHour;
private int rMinute;



/**
 * Resets the start date to today and shows it; setRDateTime does the same for the end date.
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
 * Runs when the user confirms the start date picker; it stores the choice so the next
 * onPrepareDialog reopens the picker on it.
 */
private DatePickerDialog.OnDateSetListener mDateSetListener =
    new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, 
                              int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDateDisplay();
        }
    };
private DatePickerDialog.OnDateSetListener rDateSetListener =
	    new DatePickerDialog.OnDateSetListener() {
	        public void onDateSet(DatePicker view, int year, 
	                              int monthOfYear, int dayOfMonth) {
	            rYear = year;
	            rMonth = monthOfYear;
	            rDay = dayOfMonth;
	            updateRDateDisplay();
	        }
	    };
	    
/**
 * Formats yyyy-MM-dd with zero padding; mMonth 2 and mDay 5 give "-03-05" because the zero-based
 * month is shifted by one.
 */
private void updateDateDisplay() {
	checktime_startdate.setText(
            new StringBuilder()
                    .append(mYear).append("-")
                    .append(((mMonth + 1) < 10) ? ("0" + (mMonth + 1)) : (mMonth + 1)).append("-")
                    .append((mDay < 10) ? ("0" + mDay) : mDay));
}
private void updateRDateDisplay() {
	checktime_enddate.setText(
            new StringBuilder()
                    .append(rYear).append("-")
                    .append(((rMonth + 1) < 10) ? ("0" + (rMonth + 1)) : (rMonth + 1)).append("-")
                    .append((rDay < 10) ? ("0" + rDay) : rDay));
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
 * Only the minutes are zero-padded, so 9 hours 5 minutes shows "9:05" while 14 hours 30 minutes
 * shows "14:30".
 */
private void updateTimeDisplay() {
	checktime_starttime.setText(
            new StringBuilder()
                    .append(mHour).append(":")
                    .append((mMinute < 10) ? ("0" + mMinute) : mMinute));
}

private void updateRTimeDisplay() {
	checktime_endtime.setText(
            new StringBuilder()
                    .append(rHour).append(":")
                    .append((rMinute < 10) ? ("0" + rMinute) : rMinute));
}

/**
 * Receives the message sent by a date or time button and shows
 * the matching DatePickerDialog or TimePickerDialog.
 */

Handler dateandtimeHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {

        // Maps each button's message code to its dialog id; any other code is ignored.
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

private TimePickerDialog.OnTimeSetListener mTimeSetListener =
	    new TimePickerDialog.OnTimeSetListener() {
	        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	            mHour = hourOfDay;
	            mMinute = minute;
	            updateTimeDisplay();
	        }
	    };	
private TimePickerDialog.OnTimeSetListener rTimeSetListener =
	    new TimePickerDialog.OnTimeSetListener() {
	        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	            rHour = hourOfDay;
	            rMinute = minute;
	            updateRTimeDisplay();
	        }
	    };			    	
/**
 * Called the first time showDialog() is called for a dialog id
 * by the Handler.
 */
@Override
protected Dialog onCreateDialog(int id) {
    // Android calls this only once per id and then reuses the dialog; the pickers open on the
    // current field values, and the final true selects the 24-hour clock.
    switch(id) {
    case DATE_DIALOG_ID:       
        return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);      
    case TIME_DIALOG_ID:     
    	return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);    
    case DATE_RDIALOG_ID:       
        return new DatePickerDialog(this, rDateSetListener, rYear, rMonth, rDay);      
    case TIME_RDIALOG_ID:     
    	return new TimePickerDialog(this, rTimeSetListener, rHour, rMinute, true);
    }
    // Ids other than the four picker ids get no dialog.
    return null;
} 
	    

/**
 * Called each time showDialog() is called; updates the dialog
 * with the currently set date or time.
 */

@Override
protected void onPrepareDialog(int id, Dialog dialog) {
// Runs before every show of a cached dialog, so a reused picker is reset to the latest stored
// values and not to the ones it was built with.
switch(id) {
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
//打开等待对话框
 	public void openView() {
 		// A new dialog is made for every query and replaces the field, so only the last one opened
 		// is dismissed by MyHandle.
 		dialog = new ProgressDialog(this);
 		dialog.setCanceledOnTouchOutside(false);
 		dialog.setTitle("处理中........");
 		dialog.setMessage("请稍后........");
 		dialog.show();
 	}
	
	  /**
	   * Turns the worker thread's result code into UI actions: SUCCES and allRecord open the
	   * record list, while nolist and noRecord show a toast.
	   */
	  public class MyHandle extends Handler {
			@Override
			public void handleMessage(Message msg) {
				String str = (String)(msg.obj);
				String nu="没有查询到记录";
				// The dialog is closed before acting on any code, so the wait dialog never stays
				// open after a reply.
				if (dialog != null)
					dialog.dismiss();
				if ("SUCCES".equals(str)) {
					Intent inte=new Intent();
					inte.setClass(RepeyRecordActivity.this, RepeyRecordListActivity.class);
					RepeyRecordActivity.this.startActivity(inte);
				}
				if ("nolist".equals(str)) {
					
					Toast.makeText(RepeyRecordActivity.this, nu, Toast.LENGTH_SHORT).show();
				}
				if ("allRecord".equals(str)) {
					Intent inte=new Intent();
					inte.setClass(RepeyRecordActivity.this, RepeyRecordListActivity.class);
					RepeyRecordActivity.this.startActivity(inte);
				}
				if ("noRecord".equals(str)) {
					Toast.makeText(RepeyRecordActivity.this, nu, Toast.LENGTH_SHORT).show();
				}
				super.handleMessage(msg);
			}

			
		}
		@Override
		protected void onResume() {
			super.onResume();
			// Reports this page to the Umeng analytics session; onPause closes it.
			MobclickAgent.onResume(this);
		}

		@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}

}
