// Stand-in for the Baidu search SDK's SuggestionSearch: requestSuggestion answers on the main
// looper with the table's place names that contain the keyword (and their cities), to the listener
// set by then.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;

public class SuggestionSearch {
	private OnGetSuggestionResultListener listener;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public void requestSuggestion(SuggestionSearchOption option) {
		final SuggestionResult result = new SuggestionResult();
		for (String[] place : PlaceTable.PLACES) {
			if (option.keyword != null && place[0].contains(option.keyword)) {
				SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
				info.key = place[0];
				info.city = place[1];
				result.getAllSuggestions().add(info);
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetSuggestionResult(result);
				}
			}
		});
	}

	/** Releases the search: its listener is dropped, so no answer comes after this. */
	public void destroy() {
		listener = null;
	}
}
