/*
 * Task list adapter. Each row shows the task name, a gold reward capped at "+9999" and an action
 * button greyed to "已完成" when status is "1". One of five decoration image pairs is chosen by
 * position. Tapping the button opens the task detail page in WebViewActivity when logged in,
 * otherwise LoginActivity. Tapping the row opens the same page without a login check. The URL
 * depends on Urls.isTest and on the host literal.
 */
package com.example.huilin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.RenwuFragment;
import com.example.huilin.bean.RenwuListItemBean;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.WebViewActivity;
import com.zensavan.huilin.R;

import java.util.List;

public class RenwuListAdapter extends BaseAdapter<RenwuListItemBean> {

	private TextView title , jinbi;
	private Button zuorenwu;
	private ImageView iv_renwu_item_bg , iv_renwu_item_left;
	private TextView tv_renwu_item_title,	tv_renwu_item_time;
	
	/**
	 * Passed as the request code to the fragment's startActivityForResult.
	 */
	private int RESULT_CODE= 2009;
	
	/**
	 * Starting through the fragment sends the web page's result to the fragment's onActivityResult
	 * rather than the activity's.
	 */
	private RenwuFragment renwuFragment;
	
	/**
	 * The button's look before any binding, so a row bound to an unfinished task can undo the grey
	 * done state.
	 */
	private Drawable.ConstantState defaultBtnBg;
	private CharSequence defaultBtnText;
	
	public RenwuListAdapter(Activity activity,  RenwuFragment fragment,List<RenwuListItemBean> list) {
		super(activity, list);
		renwuFragment = fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.renwu_list_item;
	}

	@Override
	public void initView(int position, View convertView) {
		title = (TextView)ViewHolder.get(convertView, R.id.renwu_list_title);
		jinbi = (TextView)ViewHolder.get(convertView, R.id.renwu_list_jinbi);
		zuorenwu = (Button)ViewHolder.get(convertView, R.id.renwu_zuprenwu_btn);
		// Only the first bound button is captured; defaultBtnText staying null marks "not yet
		// captured". Storing the ConstantState lets each row get its own drawable through
		// newDrawable instead of sharing one instance.
		if(defaultBtnText == null){
			defaultBtnBg = zuorenwu.getBackground() == null ? null : zuorenwu.getBackground().getConstantState();
			defaultBtnText = zuorenwu.getText();
		}
		iv_renwu_item_bg = (ImageView)ViewHolder.get(convertView, R.id.iv_renwu_item_bg);
		tv_renwu_item_title = (TextView)ViewHolder.get(convertView, R.id.tv_renwu_item_title);
		tv_renwu_item_time = (TextView)ViewHolder.get(convertView, R.id.tv_renwu_item_time);
		iv_renwu_item_left = (ImageView)ViewHolder.get(convertView, R.id.iv_renwu_item_left);
	}

	@Override
	public void setListener(final int position, View convertView) {
		zuorenwu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent;
				String url;
				if(isLogin()){
					if(Urls.isTest){
						if ("https://app.example".contains("prep")) {
							url = "https://preph5.example/hl_front/task/taskDetail.html?taskid="+list.get(position).getTaskid()+"&type=home";
						} else {
							url = "https://testpos.example/hl_front/task/taskDetail.html?taskid="+list.get(position).getTaskid()+"&type=home";
						}
					}else{
						url = "https://wsc.example/task/taskDetail.html?taskid="+list.get(position).getTaskid()+"&type=home"; //正式服
					}
					intent = new Intent(activity, WebViewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("shareType", "shareRenwu");
					renwuFragment.startActivityForResult(intent, RESULT_CODE);
				}else{
					intent = new Intent(activity, LoginActivity.class);
					activity.startActivity(intent);
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url;
				if(Urls.isTest){
					if("https://app.example".contains("prep")){
						url = "http://preph5.example/hl_front/task/taskDetail.html?taskid="+list.get(position).getTaskid()+"&type=home";
					}else{
						url = "https://testpos.example/hl_front/task/taskDetail.html?taskid="+list.get(position).getTaskid()+"&type=home";
					}
				}else{
					url = "https://wsc.example/task/taskDetail.html?taskid="+list.get(position).getTaskid()+"&type=home"; //正式服
				}
				Intent intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
			}
		});
	}

	@Deprecated @Override
	public void initData(int position, View convertView) {
		title.setText(list.get(position).getTaskname());
		// Gold 12000 shows "+9999"; gold 50 shows "+50".
		if(list.get(position).getGold() > 9999){
			jinbi.setText("+"+9999);
		} else {
			jinbi.setText("+"+list.get(position).getGold());
		}
		if(list.get(position).getStatus().equals("1")){
			zuorenwu.setBackground(activity.getResources().getDrawable(R.drawable.shape_grays));
			zuorenwu.setText("已完成");
		} else {
			// Restores the captured defaults, so a view that earlier showed a done task does not
			// stay grey.
			zuorenwu.setBackground(defaultBtnBg == null ? null : defaultBtnBg.newDrawable(activity.getResources()));
			zuorenwu.setText(defaultBtnText);
		}
		
		tv_renwu_item_title.setText(list.get(position).getTaskname());
		tv_renwu_item_time.setText("活动时间："+list.get(position).getCreatedate());
		// Styles repeat every five rows: position 7 gives 7 % 5 = 2 and uses the model3 images.
		if(position % 5 == 0){
			iv_renwu_item_left.setImageResource(R.drawable.renwu_model1_left);
			iv_renwu_item_bg.setImageResource(R.drawable.renwu_model1_bg);			
		} else if(position % 5 == 1){
			iv_renwu_item_left.setImageResource(R.drawable.renwu_model2_left);
			iv_renwu_item_bg.setImageResource(R.drawable.renwu_model2_bg);			
		} else if(position % 5 == 2){
			iv_renwu_item_left.setImageResource(R.drawable.renwu_model3_left);
			iv_renwu_item_bg.setImageResource(R.drawable.renwu_model3_bg);			
		} else if(position % 5 == 3){
			iv_renwu_item_left.setImageResource(R.drawable.renwu_model4_left);
			iv_renwu_item_bg.setImageResource(R.drawable.renwu_model4_bg);			
		} else if(position % 5 == 4){
			iv_renwu_item_left.setImageResource(R.drawable.renwu_model5_left);
			iv_renwu_item_bg.setImageResource(R.drawable.renwu_model5_bg);			
		}
	}
	
	/**是否登录*/
	public boolean isLogin(){
		// Logged in means a user exists with a non-null, non-empty memberno.
		if(HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !"".equals(HLApplication.loginUser.memberno)){
			return true;
		}
		return false;
	}

}
