/*
 * Parsed response that adds three payload fields to the inherited BaseBean ones. result reuses
 * GuagualeItem, the shop and promotion id pair that the scratch card response also uses, and data
 * is the nested Bookings holder.
 */
package com.example.huilin.bean;

import com.example.huilin.BaseBean;
import com.example.huilin.gouwu.bean.GuagualeItem;

/**
 * 预约机会（data）和扭蛋资格（code、result）共用的返回。
 */
public class YuyueBean extends BaseBean {
	private String code;	// 扭蛋接口的返回码，00000 为成功
	private GuagualeItem result;
	private Bookings data;	// 预约接口的返回数据

	/**
	 * Static nested holder, so it is built without a YuyueBean instance. Both of its fields are
	 * strings, including the booking flag.
	 */
	public static class Bookings {
		private String bookings;	// 1：有预约机会
		private String bookingno;

		public String getBookings() {
			return bookings;
		}

		public void setBookings(String bookings) {
			this.bookings = bookings;
		}

		public String getBookingno() {
			return bookingno;
		}

		public void setBookingno(String bookingno) {
			this.bookingno = bookingno;
		}
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public GuagualeItem getResult() {
		return result;
	}

	public void setResult(GuagualeItem result) {
		this.result = result;
	}

	public Bookings getData() {
		return data;
	}

	public void setData(Bookings data) {
		this.data = data;
	}
}
