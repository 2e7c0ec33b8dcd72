/*
 * Holds one news entry as plain string fields, each with a getter and setter and no checks or
 * conversion. Every value, including the date and the count, stays text exactly as it was set.
 */
package com.example.huilin.bean;

public class NewsItem {
	private String titlemodel;
	private String newsid;
	private String title;
	private String titletypename;
	/**
	 * There are three separate picture slots, titlepic1 to titlepic3, each read and written on its
	 * own.
	 */
	private String titlepic1;
	private String titlepic2;
	private String titlepic3;
	/**
	 * createdate is kept as a string, so sorting or comparing dates means parsing it first.
	 */
	private String createdate;
	private String titletypeid;
	/**
	 * praisecount is text too, so counting or comparing needs a numeric parse first, for example
	 * "12" to 12.
	 */
	private String praisecount;

	public String getTitlemodel() {
		return titlemodel;
	}

	public void setTitlemodel(String titlemodel) {
		this.titlemodel = titlemodel;
	}

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitletypename() {
		return titletypename;
	}

	public void setTitletypename(String titletypename) {
		this.titletypename = titletypename;
	}

	public String getTitlepic1() {
		return titlepic1;
	}

	public void setTitlepic1(String titlepic1) {
		this.titlepic1 = titlepic1;
	}

	public String getTitlepic2() {
		return titlepic2;
	}

	public void setTitlepic2(String titlepic2) {
		this.titlepic2 = titlepic2;
	}

	public String getTitlepic3() {
		return titlepic3;
	}

	public void setTitlepic3(String titlepic3) {
		this.titlepic3 = titlepic3;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getTitletypeid() {
		return titletypeid;
	}

	public void setTitletypeid(String titletypeid) {
		this.titletypeid = titletypeid;
	}

	public String getPraisecount() {
		return praisecount;
	}

	public void setPraisecount(String praisecount) {
		this.praisecount = praisecount;
	}
}
