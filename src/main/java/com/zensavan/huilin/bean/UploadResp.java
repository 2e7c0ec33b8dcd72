/*
 * Maps an upload reply: a status string, a message, and data holding a tag plus a list of uploaded
 * image entries, each with an address and a name.
 */
package com.zensavan.huilin.bean;

import java.util.List;

public class UploadResp {

	/**
	 * 上传返回结果的状态 "1" 表示成功 "0" 失败
	 */
	public String status;

	/**
	 * 上传文件名
	 */
	public Pics data;
	/**
	 * 提示
	 */
	public String msg;

	public static class Pics {
		/**
		 * 返回的虚拟地址
		 */
		public List<Pic> imgaddrlist;
		public String tag;
	}

	public static class Pic {
		/**
		 * 服务器返回的真实地址加文件名
		 */
		public String imgaddr;
		/**
		 * 图片名称
		 */
		public String picname;
	}

}
