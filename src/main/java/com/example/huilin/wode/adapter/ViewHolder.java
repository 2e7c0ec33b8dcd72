/*
 * Groups one row's views: two images and two text views.
 */
package com.example.huilin.wode.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder{
	ImageView iv_myfensi_img;
	TextView tv_myfensi_username;
	ImageView iv_myfensi_tel;
	TextView tv_my_fensi_top;	
}
