/*
 * Holds one page of results: totalPage starts at zero and the list is null until set, and neither
 * is checked or converted here.
 */
package com.system.util;

import java.util.List;

/**
 * 分页结果，由fastjson填充。list不指定元素类型，fastjson放入的是JSONArray，toString()即为JSON文本
 */
public class Page {
	private int totalPage;// 总页数
	@SuppressWarnings("rawtypes")
	private List list;

	public Page() {
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	@SuppressWarnings("rawtypes")
	public List getList() {
		return list;
	}
	@SuppressWarnings("rawtypes")
	public void setList(List list) {
		this.list = list;
	}
}
