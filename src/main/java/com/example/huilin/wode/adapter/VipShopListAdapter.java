/*
 * Lists the user's member shops as rows with a check box marking the row whose orgid equals
 * shopId, plus VIP and activity badges and an eye icon for hiding. Tapping a row opens a
 * confirmation dialog through showDialog. Confirming moves shopId and shopName to that row,
 * redraws the list so the check box follows, and asks the activity to update the user. Tapping the
 * eye asks the activity to toggle that shop's hidden state. Each getView call overwrites the
 * shared fields for the bound row's views, item and dialog, and the hosting activity must be a
 * MyVipShopActivity because both actions cast to it.
 */
package com.example.huilin.wode.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.ViewHolder;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.wode.MyVipShopActivity;
import com.example.huilin.wode.bean.MyVipShopDataItem;
import com.zensavan.huilin.R;

import java.util.List;

public class VipShopListAdapter extends BaseAdapter{
	private Activity activity;
	private List<MyVipShopDataItem> list;
	/**
	 * The selected shop. It starts as defaultShopid, changes when a dialog is confirmed, and
	 * getView compares each row's orgid with it to decide which box is checked.
	 */
	public String shopId;
	/**
	 * Paired with shopId. It stays null until a row matching shopId is bound or a dialog is
	 * confirmed.
	 */
	public String shopName;
	private ImageView iv_act_logo;
	private TextView tv_myvipshop_name;

	private ImageView iv_vip_logo;
	private CheckBox rb_myvipshop;
	private ImageView iv_myvipshop_yanjin;
	private MyVipShopDataItem item;
	private AlertDialog dialog;
	public String defaultShopid;

	public VipShopListAdapter(Activity c, List<MyVipShopDataItem> list,String defaultShopid) {
		super();
		this.activity = c;
		this.defaultShopid = defaultShopid;
		this.list = list;
		this.shopId = defaultShopid;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyVipShopDataItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Deprecated
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new non-cancelable dialog is built on every bind and stored in the shared field, so
		// showDialog shows the one built by the most recent getView call, and only its buttons can
		// dismiss it.
		dialog = new AlertDialog.Builder(activity).setCancelable(false).create();
		item = getItem(position);
		convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_vipshop_item, null);
		iv_vip_logo = ViewHolder.get(convertView, R.id.iv_vip_logo);
		tv_myvipshop_name = ViewHolder.get(convertView, R.id.tv_myvipshop_name);
		rb_myvipshop = ViewHolder.get(convertView, R.id.rb_myvipshop);
		// The check box only mirrors shopId; taps are handled by the row's click listener.
		rb_myvipshop.setClickable(false);
		iv_act_logo = ViewHolder.get(convertView,R.id.iv_act_logo);
		iv_myvipshop_yanjin = ViewHolder.get(convertView,R.id.iv_myvipshop_yanjin);
		// An ishidden of 0 uses the first icon and text color; any other value uses the second
		// pair.
		if(item.ishidden==0){
			iv_myvipshop_yanjin.setImageResource(R.drawable.my_fujindedian_select);
			tv_myvipshop_name.setTextColor(activity.getResources().getColor(R.color.black333));
		}else{
			iv_myvipshop_yanjin.setImageResource(R.drawable.my_fujindedian_noselect);
			tv_myvipshop_name.setTextColor(activity.getResources().getColor(R.color.blackddd));
		}
		if(item.flag_activity==1){
			iv_act_logo.setVisibility(View.VISIBLE);
		}else{
			iv_act_logo.setVisibility(View.INVISIBLE);
		}
		if(item.isVip==1){
			iv_vip_logo.setVisibility(View.VISIBLE);
		}else{
			iv_vip_logo.setVisibility(View.INVISIBLE);
		}
		// The bound item is stored on the eye icon, so its click listener reads the tapped row's
		// item rather than the shared item field, which later binds overwrite.
		iv_myvipshop_yanjin.setTag(item);
		tv_myvipshop_name.setText(item.orgname);
		tv_myvipshop_name.setTag(item.orgid);
		
		// When this row is the current selection, shopName is refreshed from it so the name stays
		// paired with shopId.
		if(list.get(position).orgid.equals(shopId)){
			Log.i("直属会员店check选择 shopid", ""+shopId);
			shopId = list.get(position).orgid;
			shopName = list.get(position).orgname;
			rb_myvipshop.setChecked(true);
		}else{
			rb_myvipshop.setChecked(false);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(v,position);
			}
		});
		iv_myvipshop_yanjin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_myvipshop_yanjin = (ImageView) v.findViewById(R.id.iv_myvipshop_yanjin);
				item = (MyVipShopDataItem) iv_myvipshop_yanjin.getTag();
				String hide = "";
				// Toggle value: a shop with ishidden 1 sends an empty string, and any other value
				// sends "1"; for example, ishidden 0 sends "1".
				if(item.ishidden==1){
					hide="";
				}else{
					hide = "1";
				}
				// The shop equal to the logged-in user's shop_id is never passed to the activity;
				// only a toast is shown.
				if(item.orgid.equals(HLApplication.loginUser.shop_id)){
					ShowUtil.showToast(activity, "抱歉，您无法对的当前专属会员店进行隐藏操作，请试试其他的会员店~");
				}else{
					((MyVipShopActivity)activity).showOrHiddenShop(item.orgid, hide);
				}
			}

		});

		return convertView;
	}

	/**
	 * Fills and wires the shared dialog for the row at position. show() runs first so that the
	 * custom layout set afterwards replaces the alert's own content and the window lookups find
	 * its views. Confirm changes the selection; Cancel and the close icon only dismiss.
	 */
	@Deprecated
	public void showDialog(final View v,final int position){
		dialog.show();
		Window window = dialog.getWindow();
		dialog.setContentView(R.layout.dialog_exit);
		LinearLayout ok_btn_layout = (LinearLayout)window.findViewById(R.id.ok_btn_layout);
		TextView dialog_ok_btn_txt = (TextView)window.findViewById(R.id.dialog_ok_btn_txt);
		dialog_ok_btn_txt.setText("确 认");
		TextView dialog_content_text = (TextView)window.findViewById(R.id.dialog_content_text);
		dialog_content_text.setText("要将 \""+list.get(position).orgname+"\"设置为专属会员店吗？");
		ok_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("我的商品列表", "isChecked:"+position+v.isEnabled());
				// The loop acts only at i == position, so shopId becomes that row's orgid; a null
				// or blank name is replaced by a fixed placeholder text.
				for(int i = 0;i<list.size();i++){
					if(i==position){
						shopId = list.get(i).orgid;
						if(list.get(i).orgname!=null&&!list.get(i).orgname.trim().equals("")){
							shopName = list.get(i).orgname;
						}else{
							shopName = "无";
						}
					}
				}
				// The redraw makes getView re-check every row against the new shopId, and the
				// activity call comes after shopId and shopName already hold the chosen shop.
				notifyDataSetChanged();
				((MyVipShopActivity)activity).updateUserOrgid();
				dialog.dismiss();
			}
		});

		LinearLayout cancle_btn_layout = (LinearLayout)window.findViewById(R.id.cancle_btn_layout);
		TextView dialog_cancle_btn_txt = (TextView)window.findViewById(R.id.dialog_cancle_btn_txt);
		dialog_cancle_btn_txt.setText("取 消");
		cancle_btn_layout.setBackground(activity.getResources().getDrawable(R.drawable.shape_blue_btn));
		cancle_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		ImageView iv_close = (ImageView)window.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

}
