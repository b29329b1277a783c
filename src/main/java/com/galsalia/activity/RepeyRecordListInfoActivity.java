/*
 * Shows one car check-out and return record, chosen by the integer extra "w" as an index into the
 * shared Consts.checkcarlist array. onCreate fills each label straight from that record's getters.
 * It turns the scratch and tyre flags into yes/no text and reduces the goods lists to the items
 * not yet returned. The back image closes the screen, and the resume and pause hooks report the
 * page to Umeng analytics.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.GetPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

public class RepeyRecordListInfoActivity extends Activity {
	
	private ImageView backimg;
	
	private TextView textcheckperson;//租车人
	private TextView textbrandnumber;//车牌号
	private TextView textchecktime;//出车时间
	private TextView textbacktime;//返回时间
	private TextView textdestination;//目的地
	private TextView textapproverperson;//审批人
	private TextView textscratch;//车身有无刮伤
	private TextView texttyre;//轮胎有无问题
	private TextView textstartKM;//出车公里数
	private TextView textbackKM;//返回公里数
	private TextView textgivegoods;//领取物品
	private TextView textdriver;//司机
	private TextView textbackcheckperson;//还车检查人

	Bundle intentExtras;
	int index;

	String scratch;
	String tyre;

	private GetPreferences gp= new GetPreferences();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sendcar_repeyrecordlist_info);
		
		gp.checkcheckcarlist(this);
		
		
		backimg=(ImageView)findViewById(R.id.applyfor_back);
		backimg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swaps in the pressed image just before finish closes the screen.
				backimg.setImageResource(R.drawable.backebtnpressed);
				finish();
			}
		});
		
		
		intentExtras = getIntent().getExtras();		//取得完整的Bundle包裹内容
		// A missing "w" key yields 0 from getInt, and an index outside checkcarlist throws when
		// the first getter reads the array.
		index = intentExtras.getInt("w");
		textcheckperson=(TextView)findViewById(R.id.text_repeyrecordlistinfo_checkperson_s);
		textcheckperson.setText(Consts.checkcarlist[index].getCheckperson());
		
		textbrandnumber=(TextView)findViewById(R.id.text_repeyrecordlistinfo_brandnumber_s);
		textbrandnumber.setText(Consts.checkcarlist[index].getBrandnumber());
		
		textchecktime=(TextView)findViewById(R.id.text_repeyrecordlistinfo_checktime_s);
		textchecktime.setText(Consts.checkcarlist[index].getChecktime());
		
		textbacktime=(TextView)findViewById(R.id.text_repeyrecordlistinfo_backtime_s);
		textbacktime.setText(Consts.checkcarlist[index].getBacktime());
		
		textdestination=(TextView)findViewById(R.id.text_repeyrecordlistinfo_destination_s);
		textdestination.setText(Consts.checkcarlist[index].getDestination());
		
		textapproverperson=(TextView)findViewById(R.id.text_repeyrecordlistinfo_approverperson_s);
		textapproverperson.setText(Consts.checkcarlist[index].getApproverperson());
		
		textscratch=(TextView)findViewById(R.id.text_repeyrecordlistinfo_scratch_s);
		// Only the last character of the flag is tested: "0" shows 否 (no) and "1" shows 是 (yes),
		// so "10" reads as no, and any other ending leaves scratch unchanged.
		if(Consts.checkcarlist[index].getScratch().toString().endsWith("0"))
			scratch="否";
		if(Consts.checkcarlist[index].getScratch().toString().endsWith("1"))
			scratch="是";
		textscratch.setText(scratch);
		
		texttyre=(TextView)findViewById(R.id.text_repeyrecordlistinfo_tyre_s);
		// The tyre flag follows the same last-character rule as the scratch flag.
		if(Consts.checkcarlist[index].getTyre().toString().endsWith("0"))
			tyre="否";
		if(Consts.checkcarlist[index].getTyre().toString().endsWith("1"))
			tyre="是";
		texttyre.setText(tyre);
		
		textstartKM=(TextView)findViewById(R.id.text_repeyrecordlistinfo_startKM_s);
		textstartKM.setText(Consts.checkcarlist[index].getStartKM().toString());
		
		textbackKM=(TextView)findViewById(R.id.text_repeyrecordlistinfo_backKM_s);
		textbackKM.setText(Consts.checkcarlist[index].getBackKM().toString());
		
		textgivegoods=(TextView)findViewById(R.id.text_repeyrecordlistinfo_givegoods_s);
		
		// 列出领取后未归还的物品
		String wupin="";
		// An empty string still splits into one empty item, so no goods given and none returned
		// count as all returned.
		String []givenCodes=Consts.checkcarlist[index].getGivegoods().split(",");
		// Codes are compared as exact strings with no trimming, so "1, 2" splits into "1" and "
		// 2", and " 2" never matches "2".
		String []backCodes=Consts.checkcarlist[index].getBackgoods().split(",");
		// "全部归还" only when every item given is among those returned.
		if(Arrays.asList(backCodes).containsAll(Arrays.asList(givenCodes))){
			wupin="全部归还";
		}else
			for(int i=0;i<givenCodes.length;i++){
				boolean returned=false;
				for(int j=0;j<backCodes.length;j++){
					if(givenCodes[i].equals(backCodes[j])){
						returned=true;
						break;
					}
				}
				if(!returned){
					// Labels are chosen by the last character, so a code such as "11" also reads
					// as the key (钥匙), and a code ending in any other character adds nothing.
					if(givenCodes[i].endsWith("1"))
						wupin=wupin+"钥匙"+"  ";
					if(givenCodes[i].endsWith("2"))
						wupin=wupin+"油卡"+"  ";
					if(givenCodes[i].endsWith("3"))
						wupin=wupin+"行驶本"+"  ";
				}
			}
		textgivegoods.setText(wupin);
		
		textdriver=(TextView)findViewById(R.id.text_repeyrecordlistinfo_driver_s);
		textdriver.setText(Consts.checkcarlist[index].getDriver());
		
		textbackcheckperson=(TextView)findViewById(R.id.text_repeyrecordlistinfo_backcheckperson_s);
		textbackcheckperson.setText(Consts.checkcarlist[index].getBackcheckperson());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the onPause report below so Umeng can time each visit to this page.
		MobclickAgent.onResume(this); 
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
