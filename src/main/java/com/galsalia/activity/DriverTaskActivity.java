/*
 * Lets the signed-in user pick a start and end date and time. It sends them with the user id to
 * the task-dispatch query on a worker thread, and opens DriverTaskActivityList when tasks come
 * back. The four date and time buttons post a message to dateandtimeHandler, which calls
 * showDialog. onCreateDialog and onPrepareDialog fill each picker from the m fields (start) or the
 * r fields (end), and the set-listeners write the chosen values back and refresh the read-only
 * text boxes. Parsed tasks go into the static Consts.drivertask, which the list and detail screens
 * read, and the worker hands its outcome to the UI thread through the static handle.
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
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.galsalia.bean.TaskDispatchInfo;
import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;
import com.system.util.GetPreferences;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DriverTaskActivity extends Activity implements View.OnClickListener {
	/**
	 * Created by openView before the worker starts and dismissed by MyHandle when the result
	 * arrives.
	 */
	private ProgressDialog dialog = null;
	private GetPreferences gp = new GetPreferences();
	private EditText startdate;
	private EditText starttime;
	private EditText enddate;
	private EditText endtime;
	private Button btstartdate;
	private Button btstarttime;
	private Button btenddate;
	private Button btendtime;
	private EditText etdriver;
	private Button btok;
	private ImageView backimg;
	private String mes;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pcgl_activity_drivertaskquerry);
		// Runs before init, which reads Consts.user for the driver name shown in etdriver.
		gp.checkUserInfo(this);
		// Must be set before querrytask can run, because the worker thread posts its result
		// through this handler. It is built here on the UI thread, so its handleMessage also runs
		// on the UI thread.
		handle=new MyHandle();
		init();
		initializeViews();
		
		// The start defaults to seven days back at 07:00 and the end to the current moment. The
		// set* calls below compute the same values again and write them into the text boxes.
		final Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -7);
		c.set(Calendar.HOUR_OF_DAY, 7);
		c.set(Calendar.MINUTE, 0);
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
		setRDateTime();
		setTimeOfDay();
		setRTimeOfDay();
	}
	public void init(){
		backimg = (ImageView) findViewById(R.id.applyfor_back);
		backimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				
				backimg.setImageResource(R.drawable.backebtnpressed);
				finish();
			}
		});
		etdriver=(EditText)findViewById(R.id.et_drivertaskquerry_driver);
		// The driver name comes from the signed-in user and cannot be edited. The query sends
		// Consts.user's id, not this text.
		etdriver.setText(Consts.user.getName());
		etdriver.setEnabled(false);
		
		startdate=(EditText)findViewById(R.id.et_drivertaskquerry_checktime_startdate);
		starttime=(EditText)findViewById(R.id.et_drivertaskquerry_checktime_starttime);
		enddate=(EditText)findViewById(R.id.et_drivertaskquerry_checktime_enddate);
		endtime=(EditText)findViewById(R.id.et_drivertaskquerry_checktime_endtime);
		endtime.setOnClickListener(this);
		
		btok=(Button)findViewById(R.id.bt_drivertaskquerry_ok);
		btok.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.et_drivertaskquerry_checktime_endtime:
			Toast.makeText(this, "ss", Toast.LENGTH_SHORT).show();
			break;
		case R.id.bt_drivertaskquerry_ok:
			querrytask();
			break;

		default:
			break;
		}
		
		
	}
	/**
	 * Shows the progress dialog, then reads the four text boxes and calls the server off the UI
	 * thread. The outcome reaches MyHandle as msg.obj "succes" or "nolist".
	 */
	public void querrytask(){
		try {
			openView();
			new Thread(){
				public void run()
				{
					ConnectionUtil con=new ConnectionUtil();
					Map<String, String> mapd=new HashMap<String, String>();
					
					// Each bound is sent as the date text, a space and the time text. For example,
					// the default start time gives a start date followed by " 7:00", because
					// updateTimeDisplay does not pad the hour.
					String startt=startdate.getText()+" "+starttime.getText();
					String endt=enddate.getText()+" "+endtime.getText();
					mapd.put("userId", Consts.user.getId());
					mapd.put("starttime", startt);
					mapd.put("endtime", endt);
					// A blocking call, which is why it runs on this worker thread. The endpoint
					// receives userId, starttime and endtime from the map.
					String result=con.httpResponseData("/TaskgetAll_getAllTaskDispatchInfo", mapd);
					// Wrapping in brackets lets a body of comma-separated objects such as
					// {...},{...} parse as a two-element array. An empty array body "[]" becomes
					// "[[]]" and is caught by the check below.
					result="["+result+"]";
					Message msg=new Message();
					// Only the empty-array case counts as no data. Any other text goes to Gson; text
					// that is no task list (an error page) is shown as no data too.
					if(result.endsWith("[[]]")){
						msg.obj="nolist";
					}else{
					try {
						Gson gs=new Gson();
						// Replaces the shared array that the list and detail screens index by
						// position. The wrapped text is also saved through gp under the
						// "drivertask" keys.
						Consts.drivertask=gs.fromJson(result, TaskDispatchInfo[].class);
						msg.obj="succes";
						gp.saveConstsData(DriverTaskActivity.this, "drivertask", "drivertask", result);
					} catch (JsonParseException e) {
						msg.obj="nolist";
					}
					}
					// Sent to the UI-thread handler because only that thread may dismiss the
					// dialog and start the next screen.
					handle.sendMessage(msg);
				};
			}.start();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void openView(){
		// A new dialog is made on each query. Touching outside it cannot cancel it, so it stays
		// until MyHandle dismisses it.
		dialog=new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("处理中........");
		dialog.setMessage("请稍后........");
		dialog.show();
	}
	 
		
		 /**
		  * The SHOW_* values are message codes for dateandtimeHandler, and the *_ID values are
		  * dialog ids for showDialog. Names without R belong to the start bound, and R names
		  * belong to the end bound.
		  */
		 private static final int SHOW_DATAPICK = 0;
		    private static final int SHOW_RDATAPICK = 10;
		    private static final int DATE_DIALOG_ID = 1;
		    private static final int DATE_RDIALOG_ID = 11;
		    /**
		     * The start date as the picker holds it. mMonth is zero-based like Calendar.MONTH, so
		     * the display adds one.
		     */
		    private int mYear;
		    private int mMonth;
		    private int mDay;
		    /**
		     * The end date, kept the same way as the m fields and shown in enddate.
		     */
		    private int rYear;
		    private int rMonth;
		    private int rDay;

		    private static final int SHOW_TIMEPICK = 2;
		    private static final int TIME_DIALOG_ID = 3;
		    private static final int SHOW_RTIMEPICK = 12;
		    private static final int TIME_RDIALOG_ID = 13;
		    private int mHour;
		    private int mMinute;
		    private int rHour;
		    private int rMinute;
		    /**
		     * Static so the anonymous worker thread in querrytask can post to it. It is assigned
		     * in onCreate.
		     */
		    public static Handler handle=null;
		    private void initializeViews() {
		    	btstartdate = (Button)findViewById(R.id.bt_drivertaskquerry_startdate);
		    	btstarttime = (Button)findViewById(R.id.bt_drivertaskquerry_starttime);
		    	btenddate=(Button)findViewById(R.id.bt_drivertaskquerry_enddate);
		    	btendtime=(Button)findViewById(R.id.bt_drivertaskquerry_endtime);
		    	// The boxes are disabled so values change only through the pickers, whose
		    	// listeners keep the m and r fields and the text in step.
		    	startdate.setEnabled(false);
		    	starttime.setEnabled(false);
		    	enddate.setEnabled(false);
		    	endtime.setEnabled(false);
		    	
		    	// Each button posts a message instead of calling showDialog directly.
		    	// dateandtimeHandler then maps the code to a dialog id.
		    	btstartdate.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		                Message msg = new Message();
		                if (btstartdate.equals(v)) {
		                    msg.what = SHOW_DATAPICK;
		                }
		                dateandtimeHandler.sendMessage(msg);
		            }
		        });

		        btstarttime.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		                Message msg = new Message();
		                if (btstarttime.equals(v)) {
		                    msg.what = SHOW_TIMEPICK;
		                }
		                dateandtimeHandler.sendMessage(msg);
		            }
		        });
		        
		        btenddate.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		                Message msg = new Message();
		                if (btenddate.equals(v)) {
		                    msg.what = SHOW_RDATAPICK;
		                }
		                dateandtimeHandler.sendMessage(msg);
		            }
		        });
		        
		        btendtime.setOnClickListener(new View.OnClickListener() {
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
		     * DatePickerDialog的监听事件
		     */
		    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
		    {
		        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		        {
		            // 修改日历控件的年，月，日
		            // 这里的mYear,mMonth,mDay即为DatePickerDialog控件上设置的日期
		            mYear = year;
		            mMonth = monthOfYear;
		            mDay = dayOfMonth;
		            updateDateDisplay();
		        }
		    };
		    
		    private DatePickerDialog.OnDateSetListener rDateSetListener = new DatePickerDialog.OnDateSetListener()
		    {
		        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		        {
		            // 修改日历控件的年，月，日
		            // 这里的rYear,rMonth,rDay即为DatePickerDialog控件上设置的日期
		            rYear = year;
		            rMonth = monthOfYear;
		            rDay = dayOfMonth;
		            updateRDateDisplay();
		        }
		    };

		    /**
		     * TimePickerDialog的监听事件
		     */
		    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener()
		    {
		        public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		        {
		            // 修改日历控件的小时，分钟
		            // 这里的mHour,mMinute即为TimePickerDialog控件上设置的时间
		            mHour = hourOfDay;
		            mMinute = minute;
		            updateTimeDisplay();
		        }
		    };
		    private TimePickerDialog.OnTimeSetListener rTimeSetListener = new TimePickerDialog.OnTimeSetListener()
		    {
		        public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		        {
		            // 修改日历控件的小时，分钟
		            // 这里的rHour,rMinute即为TimePickerDialog控件上设置的时间
		            rHour = hourOfDay;
		            rMinute = minute;
		            updateRTimeDisplay();
		        }
		    };
		    /**
		     * 事件处理Handler
		     */
		    Handler dateandtimeHandler = new Handler()
		    {
		        @Override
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
		                default:
		                    break;
		            }
		        }
		    };

		    /**
		     * 设置日期
		     */
		    private void setDateTime()
		    {
		    	// Recomputes the default start date, seven days before today, and writes it into
		    	// startdate.
		    	final Calendar c = Calendar.getInstance();
		    	c.add(Calendar.DATE, -7);
		        mYear = c.get(Calendar.YEAR);
		        mMonth = c.get(Calendar.MONTH);
		        mDay = c.get(Calendar.DAY_OF_MONTH);
		        updateDateDisplay();
		    }
		    
		    private void setRDateTime()
		    {
		        final Calendar c = Calendar.getInstance();
		        rYear = c.get(Calendar.YEAR);
		        rMonth = c.get(Calendar.MONTH);
		        rDay = c.get(Calendar.DAY_OF_MONTH);
		        updateRDateDisplay();
		    }

		    /**
		     * 更新日期显示
		     */
		    private void updateDateDisplay()
		    {
		    	// The month is shifted up from zero-based, and values below 10 get a leading zero.
		    	// For example, mMonth 2 and mDay 5 give the year followed by "-03-05".
		    	startdate.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
		                .append((mDay < 10) ? "0" + mDay : mDay));
		    }
		    
		    private void updateRDateDisplay()
		    {
		    	enddate.setText(new StringBuilder().append(rYear).append("-").append((rMonth + 1) < 10 ? "0" + (rMonth + 1) : (rMonth + 1)).append("-")
		                .append((rDay < 10) ? "0" + rDay : rDay));
		    }

		    /**
		     * 时间设置
		     */
		    private void setTimeOfDay()
		    {

		        final Calendar c = Calendar.getInstance();
		        // Only the hour and minute are read, so the default start time is 07:00 whatever
		        // the current time is.
		        c.set(Calendar.HOUR_OF_DAY, 7);
		        c.set(Calendar.MINUTE, 0);
		        mHour = c.get(Calendar.HOUR_OF_DAY);
		        mMinute = c.get(Calendar.MINUTE);
		        updateTimeDisplay();
		    }
		    
		    private void setRTimeOfDay()
		    {
		        final Calendar c = Calendar.getInstance();
		        rHour = c.get(Calendar.HOUR_OF_DAY);
		        rMinute = c.get(Calendar.MINUTE);
		        updateRTimeDisplay();
		    }

		    /**
		     * 更新时间显示
		     */
		    private void updateTimeDisplay()
		    {
		    	// Only the minute is padded. mHour 7 and mMinute 5 show "7:05", while 14 and 30
		    	// show "14:30".
		    	starttime.setText(new StringBuilder().append(mHour).append(":").append((mMinute < 10) ? "0" + mMinute : mMinute));
		    }
		    
		    private void updateRTimeDisplay()
		    {
		    	endtime.setText(new StringBuilder().append(rHour).append(":").append((rMinute < 10) ? "0" + rMinute : rMinute));
		    }

		    /**
		     * showDialog calls this only the first time an id is shown, and the dialog is cached
		     * after that. The true flag asks for a 24-hour time picker, and unknown ids return
		     * null.
		     */
		    @Override
		    protected Dialog onCreateDialog(int id)
		    {
		        switch (id)
		        {
		            case DATE_DIALOG_ID:
		                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);

		            case TIME_DIALOG_ID:
		                return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
		                
		            case DATE_RDIALOG_ID:
		                return new DatePickerDialog(this, rDateSetListener, rYear, rMonth, rDay);
		                
		            case TIME_RDIALOG_ID:
		                return new TimePickerDialog(this, rTimeSetListener, rHour, rMinute, true);
		                
		            default:
		                break;
		        }
		        return null;
		    }

		    /**
		     * Runs before every showing, so a reopened picker starts from the last chosen value
		     * instead of the value it was built with.
		     */
		    @Override
		    protected void onPrepareDialog(int id, Dialog dialog)
		    {
		        switch (id)
		        {
		            case DATE_DIALOG_ID:
		                ((DatePickerDialog)dialog).updateDate(mYear, mMonth, mDay);
		                break;
		                
		            case DATE_RDIALOG_ID:
		                ((DatePickerDialog)dialog).updateDate(rYear, rMonth, rDay);
		                break;

		            case TIME_DIALOG_ID:
		                ((TimePickerDialog)dialog).updateTime(mHour, mMinute);
		                break;
		                
		            case TIME_RDIALOG_ID:
		                ((TimePickerDialog)dialog).updateTime(rHour, rMinute);
		                break;

		            default:
		                break;
		        }
		    }
		    /**
		     * Runs on the UI thread. It closes the progress dialog, opens the list screen on
		     * "succes" and shows the no-data toast on "nolist".
		     */
		    public class MyHandle extends Handler{
		    	public void handleMessage(Message msg){
		    	
		    		String str=(String) msg.obj;
		    		
		    		if (dialog!=null) {
						dialog.dismiss();
					}
		    		if("succes".equals(str)){
		    			Intent inte = new Intent();
		    			inte.setClass(DriverTaskActivity.this, DriverTaskActivityList.class);
		    			startActivity(inte);
		    		}
		    		if("nolist".endsWith(str)){
		    			Toast.makeText(DriverTaskActivity.this, "没有查询到数据", Toast.LENGTH_SHORT).show();
		    		}
		    		super.handleMessage(msg);
		    	}
		    }
	}
