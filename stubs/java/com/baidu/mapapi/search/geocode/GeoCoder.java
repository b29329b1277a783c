// Stand-in for the Baidu search SDK's GeoCoder: answers on the main looper from the place table;
// geocode with the location of the first place whose name or address the text holds,
// reverseGeoCode with the address of the place nearest to the point.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		for (String[] place : PlaceTable.PLACES) {
			if (option.address != null && (option.address.contains(place[0]) || option.address.contains(place[2]))) {
				result.location = PlaceTable.location(place);
				result.error = SearchResult.ERRORNO.NO_ERROR;
				break;
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		if (option.location != null) {
			double best = Double.MAX_VALUE;
			for (String[] place : PlaceTable.PLACES) {
				double d = PlaceTable.distance(option.location, PlaceTable.location(place));
				if (d < best) {
					best = d;
					result.address = place[2];
					result.error = SearchResult.ERRORNO.NO_ERROR;
				}
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
	}
}
