/*
 * Replays a recorded track. onCreate turns each PlayBack in Consts.playbackListB that has
 * parseable coordinates into a LatLng, draws the path as a polyline and puts a car marker on the
 * first point. showPoint is the single place that moves the marker, camera, seek bar and time
 * label, and it keeps index in step. Playback runs as a chain of delayed MSG_NEXT messages on the
 * main-thread handler: setPlaying starts or cuts the chain, and the speed bar sets the gap between
 * steps.
 */
package com.garneto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.fentatro.R;
import com.garneto.bean.PlayBack;
import com.system.consts.Consts;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹回放：在地图上画出Consts.playbackListB的轨迹，车辆图标按时间顺序逐点移动（x为经度，y为纬度）
 */
public class TrackPlayBackActivity extends Activity {

	private static final int MSG_NEXT = 1;
	private MapView mapView;
	private BaiduMap baiduMap;
	private Marker carMarker;
	private Button btnPlay;
	private SeekBar sbPlay, sbSpeed;
	private TextView tvTime;
	private List<PlayBack> points = new ArrayList<PlayBack>();// 有坐标的回放点
	private List<LatLng> latLngs = new ArrayList<LatLng>();
	private int index = 0;// 当前点
	private boolean playing = false;

	/**
	 * Each MSG_NEXT advances one point and schedules the next. The playing check drops a message
	 * that was already queued when playback stopped, and at the last point the chain ends and the
	 * button returns to play.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_NEXT && playing) {
				if (index < points.size() - 1) {
					showPoint(index + 1);
					sendEmptyMessageDelayed(MSG_NEXT, getDelay());
				} else {
					setPlaying(false);// 播放结束
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_track_play_back);
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		btnPlay = (Button) findViewById(R.id.btn_play);
		sbPlay = (SeekBar) findViewById(R.id.sb_play);
		sbSpeed = (SeekBar) findViewById(R.id.sb_speed);
		tvTime = (TextView) findViewById(R.id.tv_time);
		btnPlay.setText("播放");
		for (PlayBack p : Consts.playbackListB) {
			try {
				// Y is parsed as latitude and X as longitude. If either is missing or not a
				// number, the exception comes before both adds, so latLngs and points keep equal
				// sizes and matching positions.
				latLngs.add(new LatLng(Double.parseDouble(p.getY()), Double.parseDouble(p.getX())));
				points.add(p);
			} catch (RuntimeException e) {
				// 没有坐标的点跳过
			}
		}
		sbSpeed.setMax(9);// 越往右越快
		sbSpeed.setProgress(5);
		// The bar runs over point indices, so with 5 points its range is 0 to 4; an empty list
		// gives 0.
		sbPlay.setMax(Math.max(points.size() - 1, 0));
		sbPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress set by showPoint itself arrives with fromUser false and is ignored
				// here.
				if (fromUser && progress < points.size()) {
					showPoint(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (points.isEmpty()) {
					return;
				}
				if (!playing && index >= points.size() - 1) {
					showPoint(0);// 已到终点时从头播放
				}
				setPlaying(!playing);
			}
		});
		// With no usable point the method stops here, before carMarker is created; the disabled
		// button and the size check in the seek listener keep showPoint from being reached.
		if (points.isEmpty()) {
			btnPlay.setEnabled(false);
			Toast.makeText(this, "此段时间内无数据！", Toast.LENGTH_SHORT).show();
			return;
		}
		// 轨迹线（至少两个点）和车辆图标
		if (latLngs.size() > 1) {
			baiduMap.addOverlay(new PolylineOptions().points(latLngs).color(0xAAFF0000).width(8));
		}
		carMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(latLngs.get(0))
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.car)));
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLngs.get(0), 15));
		showPoint(0);
	}

	// 移动到第i个点
	private void showPoint(int i) {
		// The handler and the play button both read index to decide the next step, so it must be
		// set here.
		index = i;
		carMarker.setPosition(latLngs.get(i));
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLngs.get(i)));
		sbPlay.setProgress(i);
		tvTime.setText(points.get(i).getGpsdatetime());
	}

	private void setPlaying(boolean play) {
		playing = play;
		// Removing pending messages first means toggling never leaves two chains running at once.
		handler.removeMessages(MSG_NEXT);
		btnPlay.setText(play ? "暂停" : "播放");
		if (play) {
			handler.sendEmptyMessageDelayed(MSG_NEXT, getDelay());
		}
	}

	// 每一步的间隔：速度条0～9对应1000～100毫秒
	private long getDelay() {
		// Progress 5, the start value, gives 1000 - 500 = 500 ms per point; 9 gives 100 ms.
		return 1000 - sbSpeed.getProgress() * 100;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stopping here ends the message chain, so the map is not animated while the screen is
		// hidden.
		if (playing) {
			setPlaying(false);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears any MSG_NEXT still queued so the handler does not touch the destroyed map.
		handler.removeCallbacksAndMessages(null);
		mapView.onDestroy();
		super.onDestroy();
	}
}
