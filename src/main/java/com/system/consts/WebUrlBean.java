/*
 * Plain holder for one server entry: id, name, ip and port, all strings. The port is kept as text,
 * so it must be parsed before numeric use.
 */
package com.system.consts;

/**
 * 服务器列表中的一项：名称、ip和端口
 */
public class WebUrlBean {
	private String id;
	private String name;
	private String ip;
	private String prot;// 端口

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getProt() {
		return prot;
	}
	public void setProt(String prot) {
		this.prot = prot;
	}
}
