// Stand-in for the Baidu search SDK's PoiCitySearchOption: a keyword within a city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	String city;
	String keyword;

	public PoiCitySearchOption city(String city) {
		this.city = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	/** All matches fit on page 0 here. */
	public PoiCitySearchOption pageNum(int pageNum) {
		return this;
	}
}
