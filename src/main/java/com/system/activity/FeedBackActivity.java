/*
 * Shows the login_feedback layout without a title bar; tapping the back image swaps in the pressed
 * image and finishes the activity.
 */
package com.system.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.fentatro.R;

public class FeedBackActivity extends Activity {

	private ImageView backimg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, as the window feature cannot be requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		this.setContentView(R.layout.login_feedback);

		backimg = (ImageView) findViewById(R.id.applyfor_back);

		backimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backimg.setImageResource(R.drawable.backebtnpressed);
				finish();
			}
		});
	}
}
