// Stand-in for the Baidu search SDK's PoiSearch: searchInCity answers on the main looper with the
// places of the table in that city whose name contains the keyword (RESULT_NOT_FOUND when none).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public void searchInCity(PoiCitySearchOption option) {
		final PoiResult result = new PoiResult();
		for (String[] place : PlaceTable.PLACES) {
			// "北京" and "北京市" both name the city 北京
			if (option.city != null && option.city.startsWith(place[1]) && option.keyword != null
					&& place[0].contains(option.keyword)) {
				PoiInfo info = new PoiInfo();
				info.name = place[0];
				info.city = place[1];
				info.address = place[2];
				info.location = PlaceTable.location(place);
				result.getAllPoi().add(info);
			}
		}
		result.error = result.getAllPoi().isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
				: SearchResult.ERRORNO.NO_ERROR;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
	}

	/** Releases the search: its listener is dropped, so no answer comes after this. */
	public void destroy() {
		listener = null;
	}
}
