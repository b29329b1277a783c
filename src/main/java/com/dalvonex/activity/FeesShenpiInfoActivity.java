/*
 * Shows one fee record read-only: the int extra w picks an entry of the shared Consts.fees array,
 * its fields are written into seven text views, and getStatus turns the status number into a
 * label.
 */
package com.dalvonex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvonex.bean.Fees;
import com.fentatro.R;
import com.system.consts.Consts;

/**
 * 费用详情：显示Consts.fees中第w条记录
 */
public class FeesShenpiInfoActivity extends Activity {

	ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fees_list_info);
		back = (ImageView) this.findViewById(R.id.shenqing_back);
		// The back listener is set before the range check, so the screen can still be closed when
		// w is out of range and the fields stay empty.
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				FeesShenpiInfoActivity.this.finish();
			}
		});
		// Without the extra, w is 0 and the first record is shown.
		int w = getIntent().getIntExtra("w", 0);
		if (Consts.fees == null || w < 0 || w >= Consts.fees.length) {
			return;
		}
		Fees fees = Consts.fees[w];
		((TextView) findViewById(R.id.textView1)).setText(fees.getUserName());// 申请人
		((TextView) findViewById(R.id.textView2)).setText(fees.getPaymentdate());// 日期
		((TextView) findViewById(R.id.textView3)).setText(fees.getFtname());// 费用类型
		((TextView) findViewById(R.id.textView4)).setText(String.valueOf(fees.getMoney()));// 金额
		((TextView) findViewById(R.id.textView5)).setText(fees.getVname());// 车牌号
		((TextView) findViewById(R.id.textView6)).setText(getStatus(fees.getStatus()));// 状态
		((TextView) findViewById(R.id.textView7)).setText(fees.getRemark());// 备注
	}

	// 状态：0拒绝 1通过 2待审批
	private String getStatus(Integer status) {
		// The null check must come first because the comparisons below unbox status and would
		// throw on null; any value other than 0, 1 or 2 also gives an empty string.
		if (status == null) {
			return "";
		} else if (status == 1) {
			return "通过";
		} else if (status == 0) {
			return "拒绝";
		} else if (status == 2) {
			return "待审批";
		}
		return "";
	}
}
