// Stand-in for the Baidu search SDK's GeoCodeOption: the address text to place.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
	String address;

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
