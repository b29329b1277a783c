// Stand-in for the Baidu search SDK's PoiResult: the places found, in table order.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	private final List<PoiInfo> pois = new ArrayList<PoiInfo>();
	private final List<CityInfo> suggestCities = new ArrayList<CityInfo>();

	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	/** Only filled with AMBIGUOUS_KEYWORD, which the stand-in never answers. */
	public List<CityInfo> getSuggestCityList() {
		return suggestCities;
	}
}
