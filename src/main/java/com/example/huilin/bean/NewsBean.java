/*
 * Parsed response whose payload is a list of NewsItem, next to the common fields inherited from
 * BaseBean.
 */
package com.example.huilin.bean;

import com.example.huilin.BaseBean;
import java.util.List;

/**
 * 热点新闻列表的返回，data 为新闻条目。
 */
public class NewsBean extends BaseBean {
	private List<NewsItem> data;

	public List<NewsItem> getData() {
		return data;
	}

	public void setData(List<NewsItem> data) {
		this.data = data;
	}
}
