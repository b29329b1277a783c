// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays added and the status (centre and
// zoom) set, and calls the loaded callback and the click listener for its MapView.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	// 天安门, zoom 12 until a status is set
	private LatLng center = new LatLng(39.915, 116.404);
	private float zoom = 12;
	private OnMapLoadedCallback loadedCallback;
	private OnMapClickListener clickListener;

	BaiduMap() {
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create();
		overlays.add(overlay);
		return overlay;
	}

	public void clear() {
		overlays.clear();
	}

	/** The overlays on the map, oldest first (stand-in only). */
	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void animateMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			center = update.target;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
	}

	/** The centre last set (stand-in only). */
	public LatLng getCenter() {
		return center;
	}

	/** The zoom last set (stand-in only). */
	public float getZoom() {
		return zoom;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		loadedCallback = callback;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	void loaded() {
		if (loadedCallback != null) {
			loadedCallback.onMapLoaded();
		}
	}

	void tap(LatLng point) {
		if (clickListener != null) {
			clickListener.onMapClick(point);
		}
	}
}
