/*
 * Binds each map in the adapter's list to one row of the approval layout, showing seven of its
 * entries as text and making a per-row button report its position to a registered callback.
 * initView inflates a row and caches its views in a ViewHolder stored in the row's tag, or reuses
 * that holder when a row is recycled. It then fills the text views and attaches a new
 * LvButtonListener holding the row's position. A tap reaches the OnLvButtonClickListener, if one
 * is set, with that position; with no listener set, taps do nothing.
 */
package com.galsalia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatro.R;

import java.util.List;
import java.util.Map;

public class SendExaminationListAdapter extends MeBaseAdapter<Map<String,Object>> {
	
	private OnLvButtonClickListener onLvButtonClickListener;
	/**
	 * Reassigned on every initView call, so it refers to the row bound most recently;
	 * LvButtonListener reads only its button id, which is the same in every row because each row
	 * inflates the same layout.
	 */
	private ViewHolder holder;
	
	public SendExaminationListAdapter(List<Map<String,Object>> list, Context context) {
		super(list, context);
	}
	
	/**
	 * The callback receives the list position captured when the tapped row was last bound, so the
	 * caller can look that map up with list.get(position).
	 */
	public interface OnLvButtonClickListener {
		public void OnLvButtonClick(int position);
	}
	
	public void setOnLvButtonClickListener(OnLvButtonClickListener onLvButtonClickListener) {
		this.onLvButtonClickListener = onLvButtonClickListener;
	}

	@Override
	public View initView(int position, View convertView, ViewGroup parent) {
		// First build of a row: look each view up once and keep the holder in the tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_sendcar_approvelist, null);
			holder.tvProposer = (TextView) convertView.findViewById(R.id.text_approvelist_proposer_s);
			holder.tvCarbecause = (TextView) convertView.findViewById(R.id.text_approvelist_carbecause_s);
			holder.tvWhetherdrive = (TextView) convertView.findViewById(R.id.text_approvelist_whetherdrive_s);
			holder.tvUsecartime = (TextView) convertView.findViewById(R.id.text_approvelist_usecartime_s);
			holder.tvDestination = (TextView) convertView.findViewById(R.id.text_approvelist_destination_s);
			holder.tvReturncompanytime = (TextView) convertView.findViewById(R.id.text_approvelist_returncompanytime_s);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.text_approvelist_status_s);
			holder.btnLine = (TextView) convertView.findViewById(R.id.btn_line);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Map<String,Object> map = list.get(position);
		// String.valueOf turns a missing key or null value into the text "null" rather than
		// throwing, so rows with absent entries still bind.
		holder.tvProposer.setText(String.valueOf(map.get("proposer")));
		holder.tvCarbecause.setText(String.valueOf(map.get("carbecause")));
		holder.tvWhetherdrive.setText(String.valueOf(map.get("whetherdrive")));
		holder.tvUsecartime.setText(String.valueOf(map.get("usecartime")));
		holder.tvDestination.setText(String.valueOf(map.get("destination")));
		holder.tvReturncompanytime.setText(String.valueOf(map.get("returncompanytime")));
		holder.tvStatus.setText(String.valueOf(map.get("status")));
		// A fresh listener on every bind keeps recycled rows correct; a row reused from position 3
		// for position 17 now reports 17, not 3.
		holder.btnLine.setOnClickListener(new LvButtonListener(position));
		
		return convertView;
	}
	
	class LvButtonListener implements View.OnClickListener {

		private int position;

		public LvButtonListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int vId = v.getId();
			if (vId == holder.btnLine.getId()) {
				if (onLvButtonClickListener != null) {
					onLvButtonClickListener.OnLvButtonClick(position);
				}
			}
		}
	}
	
	class ViewHolder {
		TextView tvProposer;
		TextView tvCarbecause;
		TextView tvWhetherdrive;
		TextView tvUsecartime;
		TextView tvDestination;
		TextView tvReturncompanytime;
		TextView tvStatus;
		TextView btnLine;
	}
}
