package com.zensavan.huilin.bean;

/**
 * 商品规格实体
 */
public class Specification {

	/**
	 * 规格名(大规格标题)
	 */
	public String sxname;
	/**
	 * 规格值(具体的规格 ，也是小规格标题)
	 */
	public String sxzname;
	/**
	 * 图片 商品图片的规格类型链接，如：颜色，XL等
	 */
	public String imgurl;
	/**
	 * 图片排序
	 */
	public String jpgorder;

	/**
	 * 是否选中
	 */
	public int order;

}
