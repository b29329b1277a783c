/*
 * Plain holder for a single name value, set and read through accessors.
 */
package com.galsalia.bean;

/**
 * 基础代码（如拒绝理由）
 */
public class BaseCode {
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
