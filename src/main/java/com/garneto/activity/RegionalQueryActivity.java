/*
 * Takes a typed address and, when the button is pressed, starts AreaAmapActivity with that text
 * under the extra "etaddress". The text is passed exactly as typed, including when it is empty.
 */
package com.garneto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.fentatro.R;

/**
 * 区域查询：输入地址后在地图页面显示
 */
public class RegionalQueryActivity extends Activity {

	private EditText etAddress;
	private Button btQuery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView for the title bar to be removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.regionalquery);
		etAddress = (EditText) findViewById(R.id.et_address);
		btQuery = (Button) findViewById(R.id.bt_query);
		btQuery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent();
				inte.setClass(RegionalQueryActivity.this, AreaAmapActivity.class);
				inte.putExtra("etaddress", etAddress.getText().toString());
				startActivity(inte);
			}
		});
	}
}
