/*
 * Lets the status, resultMessage, errorMessage and code fields travel in a Parcel. writeToParcel
 * writes these four strings, and the protected constructor, reached through CREATOR, reads them
 * back in the same order.
 */
package com.example.huilin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowTopWindow implements Parcelable {

	public String status;
	public String resultMessage;
	public ShowTopWindowResult result;
	public String errorMessage;
	public String code;

	/**
	 * Reads must follow writeToParcel's order exactly; reordering one side without the other
	 * shifts values into the wrong fields.
	 */
	protected ShowTopWindow(Parcel in) {
		status = in.readString();
		resultMessage = in.readString();
		errorMessage = in.readString();
		code = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(status);
		parcel.writeString(resultMessage);
		parcel.writeString(errorMessage);
		parcel.writeString(code);
	}

	public static final Creator<ShowTopWindow> CREATOR = new Creator<ShowTopWindow>() {
		@Override
		public ShowTopWindow createFromParcel(Parcel in) {
			return new ShowTopWindow(in);
		}

		@Override
		public ShowTopWindow[] newArray(int size) {
			return new ShowTopWindow[size];
		}
	};
}
