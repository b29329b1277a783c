/*
 * Holds four integer vehicle counts for the home page. Each starts at zero and is read and written
 * only through its getter and setter.
 */
package com.system.util;

/**
 * 首页车辆统计
 */
public class InfoAction {
	private int emptycount;// 车辆总数
	private int notonlinecount;// 不在线
	private int nogpscount;// 未定位
	private int fullcount;

	public int getEmptycount() {
		return emptycount;
	}
	public void setEmptycount(int emptycount) {
		this.emptycount = emptycount;
	}
	public int getNotonlinecount() {
		return notonlinecount;
	}
	public void setNotonlinecount(int notonlinecount) {
		this.notonlinecount = notonlinecount;
	}
	public int getNogpscount() {
		return nogpscount;
	}
	public void setNogpscount(int nogpscount) {
		this.nogpscount = nogpscount;
	}
	public int getFullcount() {
		return fullcount;
	}
	public void setFullcount(int fullcount) {
		this.fullcount = fullcount;
	}
}
