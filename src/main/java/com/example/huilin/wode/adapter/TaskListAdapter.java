/*
 * Shows tasks as numbered rows with content, progress as finishcount / tasktarget, and a deadline
 * line. Each getView call binds one row through the shared fields. The deadline line shows either
 * the completed text, the time left when under a day, or the end date.
 */
package com.example.huilin.wode.adapter;

import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huilin.wode.bean.MyTaskDataItem;
import com.zensavan.huilin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TaskListAdapter extends BaseAdapter{
	
	/**
	 * These view fields and item are overwritten on every getView call, so they only hold the row
	 * bound last.
	 */
	private TextView tv_taskcount;
	private TextView tv_task_name;
	private TextView tv_task_jindu;
	private TextView tv_task_wanchengjindu;
	private TextView tv_task_time;
	
	private MyTaskDataItem item;
	private List<MyTaskDataItem> list;
	
	public TaskListAdapter(List<MyTaskDataItem> list){
		this.list=list;
	}
	

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyTaskDataItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Deprecated
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		item=list.get(position);
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_task_item, null);
		tv_taskcount=(TextView)view.findViewById(R.id.tv_taskcount);
		tv_task_name=(TextView)view.findViewById(R.id.tv_task_name);
		tv_task_jindu=(TextView)view.findViewById(R.id.tv_task_jindu);
		tv_task_wanchengjindu=(TextView)view.findViewById(R.id.tv_task_wanchengjindu);
		tv_task_time=(TextView)view.findViewById(R.id.tv_task_time);
		
		// Row numbers start at 1: position 0 shows "1".
		tv_taskcount.setText(""+(position+1));
		tv_task_name.setText(Html.fromHtml(item.taskcontent));
		tv_task_jindu.setText(""+item.finishcount);
		tv_task_jindu.setTextColor(Color.RED);
		tv_task_wanchengjindu.setText(" / "+item.tasktarget);
		// taskStatus 3 shows the completed text, and no date parsing is done.
		if(item.taskStatus==3){
			tv_task_time.setText("已完成");
		}else{
			try {
				// 截止日当天 23:59:59 为截止时间
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);  
				Date endDate = sdf1.parse(item.enddate);
				// The deadline is 23:59:59 local time on enddate, for example 2000-01-05 becomes
				// 2000-01-05 23:59:59.
				endDate.setHours(23);
				endDate.setMinutes(59);
				endDate.setSeconds(59);				
				long endDateLong=endDate.getTime();
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);  
				String nowDateStr = sdf.format(new Date()); 
				// Formatting and reparsing the current time drops its milliseconds, so the time
				// left is a whole number of seconds.
				long nowDateLong=sdf.parse(nowDateStr).getTime();
				long day=1000*60*60*24;
				long yuLong=endDateLong-nowDateLong;
				// With 5,400,000 ms left (1.5 h), integer division gives "还有1小时 截止". Each branch
				// uses strict bounds, so a time left of exactly one hour falls through to the
				// end-date text.
				if(yuLong<day&&yuLong<(1000*60*60*24)&&yuLong>(1000*60*60)){
					tv_task_time.setText("还有"+yuLong/60/60/1000+"小时 截止");
					Log.i("任务时间 剩余 小时", ""+yuLong);
				}else if(yuLong<day&&yuLong<(1000*60*60)&&yuLong>(1000*60)){
					tv_task_time.setText("还有"+yuLong/60/1000+"分钟 截止");
					Log.i("任务时间 剩余 分钟", ""+yuLong);
				}else if(yuLong<day&&yuLong<(1000*60)&&yuLong>(1000)){
					tv_task_time.setText("还有"+yuLong/1000+"秒 截止");
					Log.i("任务时间 剩余 秒", ""+yuLong);
				}else{
					tv_task_time.setText(item.enddate+" 截止");
					Log.i("任务时间 剩余 天", ""+yuLong);
				}
			} catch (ParseException e) {
				// If enddate does not parse, the deadline line keeps its text from the layout.
				e.printStackTrace();
			}
		}
		
		return view;
	}

}
