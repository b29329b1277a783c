// Stand-in for the Baidu search SDK's RoutePlanSearch: drivingSearch answers on the main looper
// with one straight DrivingRouteLine between the two nodes (RESULT_NOT_FOUND without both).
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		if (option.from != null && option.from.location != null && option.to != null
				&& option.to.location != null) {
			result.getRouteLines().add(new DrivingRouteLine(option.from.location, option.to.location));
			result.error = SearchResult.ERRORNO.NO_ERROR;
		} else {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
	}

	/** Releases the search: its listener is dropped, so no answer comes after this. */
	public void destroy() {
		listener = null;
	}
}
