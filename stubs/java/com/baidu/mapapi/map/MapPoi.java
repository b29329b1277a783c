// Stand-in for the Baidu map SDK's MapPoi: a map label tapped; the stand-in map has none.
package com.baidu.mapapi.map;

public class MapPoi {
}
