/*
 * Mutable bean of eleven String fields, each with a plain getter and setter. Nothing validates,
 * converts or defaults the values, so every field reads null until it is set.
 */
package com.system.consts;

public class Weathers {
	// 当地名称
	private String adress;
	// 现在气温
	private String qiwen;
	// 当天天气
	private String weather;
	// 气温范围
	private String shishiqiwen;
	// 风向
	private String fengxiang;
	// 风力级数
	private String fengli;
	// 湿度
	private String shidu;
	//空气质量
	private String kongqi;
	//紫外线
	private String zhiwaixian;
	private String imgweather;
	private String riqi;

	/**
	 * The getters return the stored reference unchanged, and the setters overwrite it without
	 * checks, so passing null clears a field.
	 */
	public String getRiqi() {
		return riqi;
	}

	public void setRiqi(String riqi) {
		this.riqi = riqi;
	}

	public String getAdress() {
		return adress;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public String getQiwen() {
		return qiwen;
	}

	public void setQiwen(String qiwen) {
		this.qiwen = qiwen;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getFengxiang() {
		return fengxiang;
	}

	public void setFengxiang(String fengxiang) {
		this.fengxiang = fengxiang;
	}

	public String getShishiqiwen() {
		return shishiqiwen;
	}

	public void setShishiqiwen(String shishiqiwen) {
		this.shishiqiwen = shishiqiwen;
	}

	public String getFengli() {
		return fengli;
	}

	public void setFengli(String fengli) {
		this.fengli = fengli;
	}

	public String getShidu() {
		return shidu;
	}

	public void setShidu(String shidu) {
		this.shidu = shidu;
	}

	public String getKongqi() {
		return kongqi;
	}

	public void setKongqi(String kongqi) {
		this.kongqi = kongqi;
	}

	public String getZhiwaixian() {
		return zhiwaixian;
	}

	public void setZhiwaixian(String zhiwaixian) {
		this.zhiwaixian = zhiwaixian;
	}

	public String getImgweather() {
		return imgweather;
	}

	public void setImgweather(String imgweather) {
		this.imgweather = imgweather;
	}



}
