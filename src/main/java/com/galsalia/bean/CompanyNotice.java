/*
 * Plain holder for a notice's title, date and text. The date is kept as a string exactly as
 * received, and all three fields stay null until set.
 */
package com.galsalia.bean;

/**
 * 公司公告，由fastjson填充
 */
public class CompanyNotice {
	private String noticeTitle;// 公告标题
	private String operateDate;// 发布时间
	private String noticeInfo;// 公告信息

	public String getNoticeTitle() {
		return noticeTitle;
	}
	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}
	public String getOperateDate() {
		return operateDate;
	}
	public void setOperateDate(String operateDate) {
		this.operateDate = operateDate;
	}
	public String getNoticeInfo() {
		return noticeInfo;
	}
	public void setNoticeInfo(String noticeInfo) {
		this.noticeInfo = noticeInfo;
	}
}
