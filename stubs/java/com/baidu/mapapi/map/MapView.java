// Stand-in for the Baidu map SDK's MapView: a plain View (inflatable from a layout) holding one
// BaiduMap. It draws nothing; once laid out it tells the map it has loaded, and a tap becomes a
// LatLng around the map's centre (a linear projection scaled by the zoom).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap();
	private boolean laidOut;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!laidOut) {
			laidOut = true;
			post(new Runnable() {
				public void run() {
					map.loaded();
				}
			});
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// degrees per pixel: 256 pixels span the whole world at zoom 0
			double scale = 360 / (256 * Math.pow(2, map.getZoom()));
			LatLng c = map.getCenter();
			map.tap(new LatLng(c.latitude - (event.getY() - getHeight() / 2f) * scale,
					c.longitude + (event.getX() - getWidth() / 2f) * scale));
		}
		return true;
	}
}
