/*
 * Shows one company notice whose title, body and publish time arrive as the intent extras
 * "noticetitle", "noticeInfo" and "operateDate". Tapping the back image swaps in the pressed image
 * and finishes the activity.
 */
package com.system.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentatro.R;

/**
 * 公告详情界面
 */
public class CompanyNoticeInfoActivity extends Activity {
	
	/**
	 * 标题
	 */
	private TextView tv_companynotice_info_title;
	/**
	 * 内容
	 */
	private TextView tv_companynotice_info_content;
	
	/**
	 * 返回按钮
	 */
	private ImageView iv_companynotice_back;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, which is why this call
		// comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		setContentView(R.layout.activity_companynotice_myinfo);

		
		tv_companynotice_info_title = (TextView) findViewById(R.id.companynotice_info_title);
		tv_companynotice_info_content = (TextView) findViewById(R.id.companynotice_info_content);
		iv_companynotice_back = (ImageView) findViewById(R.id.companynotice_back);
		
		//返回按钮，点击返回
		iv_companynotice_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The pressed image is set just before finish, so it only shows while the activity
				// closes.
				iv_companynotice_back.setImageResource(R.drawable.backebtnpressed);
				finish();
			}
		});
		
		//接收传值
		Intent intent = getIntent();
		String noticetitle = intent.getStringExtra("noticetitle");
		String noticeInfo = intent.getStringExtra("noticeInfo");
		String operateDate = intent.getStringExtra("operateDate");

		tv_companynotice_info_title.setText(noticetitle);
		// The body is indented four spaces and the publish time goes on its own line; a missing
		// extra is concatenated as the text "null".
		tv_companynotice_info_content.setText("    " + noticeInfo + "\n    发布时间:" + operateDate + "\n");
		

	}
}
