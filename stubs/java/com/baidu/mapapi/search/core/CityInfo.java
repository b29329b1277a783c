// Stand-in for the Baidu search SDK's CityInfo: a city a keyword was found in.
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city;
}
