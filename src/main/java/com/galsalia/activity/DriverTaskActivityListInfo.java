/*
 * Shows all fields of one task from Consts.drivertask, chosen by the "w" index that the list
 * screen puts in its intent extras. onCreate reads that index before inits, which fills each text
 * view from the chosen task.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.GetPreferences;

public class DriverTaskActivityListInfo extends Activity{
	private TextView tvoid,tvname,tvbrandnumber,tvoperatorid,tvtastinfo,tvstate,tvstarttime,
	tvendtime;
	private ImageView backimg;
	int w;
	private GetPreferences gp = new GetPreferences();
	Bundle b;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pcgl_activity_drivertaskquerrylistinfo);
		// Called before inits reads Consts.drivertask.
		gp.checkdrivertask(this);
		backimg = (ImageView) findViewById(R.id.applyfor_back);
		backimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				
				backimg.setImageResource(R.drawable.backebtnpressed);
				finish();
			}
		});
		b=this.getIntent().getExtras();
		// The tapped row position from the list screen, which equals the task's index in
		// Consts.drivertask because rows follow array order.
		w=b.getInt("w");
		inits();
	}
	private void inits(){
		tvoid=(TextView)findViewById(R.id.text_drivertaskquerylistinfo_oid_s);
		// Concatenating with an empty string turns the oid into text whatever its type.
		tvoid.setText(""+Consts.drivertask[w].getOid());
		tvname=(TextView)findViewById(R.id.text_drivertaskquerylistinfo_name_s);
		tvname.setText(Consts.drivertask[w].getName());
		tvbrandnumber=(TextView)findViewById(R.id.text_drivertaskquerylistinfo_brandnumber_s);
		tvbrandnumber.setText(Consts.drivertask[w].getBrandnumber());
		tvoperatorid=(TextView)findViewById(R.id.text_drivertaskquerylistinfo_operatorid_s);
		tvoperatorid.setText(Consts.drivertask[w].getOperatorid());
		tvtastinfo=(TextView)findViewById(R.id.text_drivertaskquerylistinfo_tastinfo_s);
		tvtastinfo.setText(Consts.drivertask[w].getTastinfo());
		tvstate=(TextView)findViewById(R.id.text_drivertaskquerylistinfo_state_s);
		
		// Uses the same labels as the list rows. Codes 2, 1 and 0 each get a label, and any other
		// code shows an empty text.
		String state="";
		if(Consts.drivertask[w].getState().intValue() == 2){
			state="终端接受任务";
			}
		if(Consts.drivertask[w].getState().intValue() == 1){
			state="修改任务";
			}
		if(Consts.drivertask[w].getState().intValue() == 0){
			state="添加任务";
		}
		tvstate.setText(state);
		tvstarttime=(TextView)findViewById(R.id.text_drivertaskquerylistinfo_starttime_s);
		tvstarttime.setText(Consts.drivertask[w].getStarttime());
		tvendtime=(TextView)findViewById(R.id.text_drivertaskquerylistinfo_endtime_s);
		tvendtime.setText(Consts.drivertask[w].getEndtime());
	}
}
