/*
 * Ends a car use from a detail screen. init looks up the detail views, and
 * UpdateCheckCarListIsBack attaches a click listener to btnjsyc. A click shows a progress dialog,
 * then a background thread posts the checkid of Consts.approve[w] to the server. The thread sets
 * the result text in mes and sends the marker "SUCCES" to the static handler, which dismisses the
 * dialog, shows mes and closes the screen.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;

import java.util.HashMap;
import java.util.Map;

public class OverSendListInfoActivity extends Activity {
    TextView tv_over_proposer,tv_over_apptime,tv_over_whetherdrive,tv_over_ridernumber,tv_over_usecartime;
    TextView tv_over_returncompanytime,tv_over_status,tv_over_article;
    String isxiedai="是";
    /**
     * Index into Consts.approve that selects the record whose checkid is sent.
     */
    int w;
    ImageView applyfor_back;
    Button btnjsyc;
    private String mes;
    private ProgressDialog dialog=null;    
    /**
     * Static so the worker thread can send to it; it runs on the main thread because onCreate
     * creates it.
     */
    public static Handler handle=null;
    Bundle b;
  
    String isWhetherdrive="",isStatus="";
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sendcar_oversendlistinfo);
        init();
        // The handler is created before the click listener is attached, so it exists when a worker
        // thread replies.
        handle=new MyHandle();
        UpdateCheckCarListIsBack();
    }
    //获取控件
    public void init() {
    	tv_over_proposer=(TextView) findViewById(R.id.tv_over_proposer);
    	tv_over_apptime=(TextView) findViewById(R.id.tv_over_apptime);
    	tv_over_whetherdrive=(TextView) findViewById(R.id.tv_over_whetherdrive);
    	tv_over_ridernumber=(TextView) findViewById(R.id.tv_over_ridernumber);
    	tv_over_usecartime=(TextView) findViewById(R.id.tv_over_usecartime);
    	tv_over_returncompanytime=(TextView) findViewById(R.id.tv_over_returncompanytime);
    	tv_over_status=(TextView) findViewById(R.id.tv_over_status);
    	tv_over_article=(TextView) findViewById(R.id.tv_over_article);
    	applyfor_back = (ImageView) findViewById(R.id.applyfor_back); // 返回
  	}
    
    public void beginActivity() {}
	
	//结束用车
    public void UpdateCheckCarListIsBack(){
        btnjsyc.setOnClickListener(new OnClickListener() {    
            public void onClick(View v) {
            	// Switches to the pressed background as feedback while the request runs.
            	btnjsyc.setBackgroundResource(R.drawable.btnbgpressed);
    			
            	try {
                    // The dialog opens before the thread starts so that the handler always has a
                    // dialog to dismiss.
                    openView();
                    new Thread(){
                        public void run(){
                            ConnectionUtil con=new ConnectionUtil();
                            Map<String, String> mapd=new HashMap<String, String>();
                            // Appending "" turns the checkid into a String whatever type the
                            // getter returns.
                            mapd.put("checkid", Consts.approve[w].getCheckid()+"");
                            String r = con.httpResponseData("/CheckCar_updateCheckCarListIsBack", mapd);
                            // Only the last two characters of the reply decide which message mes
                            // holds.
                            if(r.endsWith("ru"))
                            	mes = "操作成功";
                            else 
                            	mes = "操作失败";
                            
                            Message msg=Message.obtain();
                            // The marker is always "SUCCES" even when the call fails; mes carries
                            // the actual outcome to the toast.
                            msg.obj="SUCCES";
                            handle.sendMessage(msg);
                        };
                    }.start();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    };
   
  
    /**
     * 开启加载等待框
     */
    public void openView(){
        // Each call creates a new dialog and overwrites the field, so the handler dismisses only
        // the latest one.
        dialog=new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("处理中........");
        dialog.setMessage("请稍后........");
        dialog.show();
    }
    public class MyHandle extends Handler{
        public void handleMessage(Message msg) {
            String str=(String)msg.obj;
            // The dialog is null until openView has run once.
            if(dialog!=null){
                dialog.dismiss();
            }
            if("SUCCES".equals(str)){
                Toast.makeText(OverSendListInfoActivity.this, mes, Toast.LENGTH_SHORT).show();
               
                // The screen closes after either outcome, once the toast has been shown.
                finish();
            }
            super.handleMessage(msg);
        }
        //返回
        public void ReturnPage() {
    		applyfor_back.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				 applyfor_back.setImageResource(R.drawable.backebtnpressed);
    				 OverSendListInfoActivity.this.finish();
    			}
    		});
    	}

    };
}
