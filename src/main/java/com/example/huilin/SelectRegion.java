/*
 * Shows a three-level region picker as a non-cancelable dialog, loads each level's list from the
 * server and saves the chosen region id. The constructor builds and shows the dialog at once.
 * Loading runs as a cascade: getArea fills the province wheel, and each successful load requests
 * the children of the wheel's current selection. Scrolling the province or city wheel restarts the
 * cascade from that level. On submit, the most specific non-zero id is stored in
 * HLApplication.REGIONID and in the "shop" preferences, and the caller's Handler receives message
 * 0.
 */
package com.example.huilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.bean.MyAddressAreaDataBean;
import com.example.huilin.wode.bean.MyAddressAreaDataItem;
import com.example.huilin.wode.util.WheelView;
import com.zensavan.huilin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectRegion {

    /**
     * Constructing the object is enough to open the picker, because initwheel runs here. The
     * Handler must not be null, since the submit handler sends message 0 to it.
     */
    public SelectRegion(Activity context ,HLApplication location,Handler callbackhandler) {
        this.context = context ;
        this.callbackhandler = callbackhandler;
        this.location = location;
        initwheel();
    }

    private WheelView searchshop_myaddress_sheng;
    private WheelView searchshop_myaddress_shi;
    private WheelView searchshop_myaddress_qu;
    private View searchshop_wheelView;//选择View
    private TextView searchshop_myaddress_submit;
    private TextView searchshop_myaddress_close;
    private AlertDialog dialog;

    private String quregionid;
    private String shiregionid;
    private String shengregionid;
    private Activity context;
    private Handler callbackhandler = null ;
    private HLApplication location;

    /**
     * Builds the dialog, binds the three wheels and buttons, starts the first loads and attaches
     * the wheel and submit listeners. The views are looked up through the dialog window after
     * show() and setContentView, so that order must be kept.
     */
    public void initwheel() {//初始化地区选择控件
        searchshop_wheelView = (View) ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gouwu_home_search_shop_addr_show, null);//选择地区布局View

        // On a first call from the constructor the dialog is always null, so a new one is created.
        // A later call reuses it and only replaces its content and listeners.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).setCancelable(false).create();
            dialog.setView(searchshop_wheelView);
        }
        dialog.show();
        Window window = dialog.getWindow();
         /*设置Dialog内容*/
        dialog.setContentView(R.layout.gouwu_home_search_shop_addr_show);

        searchshop_myaddress_sheng = (WheelView) window.findViewById(R.id.searchshop_myaddress_sheng);
        searchshop_myaddress_shi = (WheelView) window.findViewById(R.id.searchshop_myaddress_shi);
        searchshop_myaddress_qu = (WheelView) window.findViewById(R.id.searchshop_myaddress_qu);
        searchshop_myaddress_close = (TextView) window.findViewById(R.id.searchshop_myaddress_close);
        searchshop_myaddress_submit = (TextView) window.findViewById(R.id.searchshop_myaddress_submit);
        // The field is reassigned here from the inflated view to the RelativeLayout inside the
        // dialog window.
        searchshop_wheelView = (RelativeLayout) window.findViewById(R.id.searchshop_wheelView);

        // Parent id 1 requests the top-level list. The city and district calls below use whatever
        // the wheels report before any data arrives. The pid checks in showData drop any response
        // whose parent no longer matches the current selection.
        getArea(1, R.id.searchshop_myaddress_sheng, searchshop_myaddress_shi.getSelectedRegionid());
        getArea(searchshop_myaddress_sheng.getSelectedRegionid(), R.id.searchshop_myaddress_shi, searchshop_myaddress_shi.getSelectedRegionid());
        getArea(searchshop_myaddress_shi.getSelectedRegionid(), R.id.searchshop_myaddress_qu, null);

        // While the province wheel scrolls it is only redrawn. When scrolling ends, the city list
        // for the new province is requested on the UI thread, and that load then cascades to the
        // districts.
        searchshop_myaddress_sheng.setOnSelectListener(new WheelView.OnSelectListener() {

            @Override
            public void selecting(int id, String text) {
                searchshop_myaddress_sheng.postInvalidate();
            }

            @Override
            public void endSelect(int id, String text) {
                Log.i("Myadddress edit ->", "id :" + id + " text :" + text);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getArea(searchshop_myaddress_sheng.getSelectedRegionid(), R.id.searchshop_myaddress_shi, searchshop_myaddress_shi.getSelectedRegionid());
                    }
                });
            }
        });

        // Ending a scroll on the city wheel reloads only the district wheel. The province wheel is
        // left unchanged.
        searchshop_myaddress_shi.setOnSelectListener(new WheelView.OnSelectListener() {

            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getArea(searchshop_myaddress_shi.getSelectedRegionid(), R.id.searchshop_myaddress_qu, searchshop_myaddress_qu.getSelectedRegionid());
                    }
                });
            }
        });

        searchshop_myaddress_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picks the most specific level that has a non-zero selection. For example, with
                // district 0 and city 25 the id saved is "25". Only when both district and city
                // are 0 does the province id get used.
                String REGIONID = "";
                if (searchshop_myaddress_qu.getSelectedRegionid() != 0) {
                    REGIONID = "" + searchshop_myaddress_qu.getSelectedRegionid();
                } else if (searchshop_myaddress_shi.getSelectedRegionid() != 0) {
                    REGIONID = "" + searchshop_myaddress_shi.getSelectedRegionid();
                } else {
                    REGIONID = "" + searchshop_myaddress_sheng.getSelectedRegionid();
                }
                location.REGIONID = REGIONID;
                location.REGIONID = REGIONID;


                // commit() writes the preferences synchronously, so "regionid" is already stored
                // before the dialog closes and the handler is told.
                SharedPreferences.Editor editor =context.getSharedPreferences("shop", context.MODE_PRIVATE).edit();
                editor.putString("regionid", REGIONID);
                editor.commit();

                dialog.dismiss();
                // The handler gets message 0 after the dialog is dismissed. It carries no data;
                // the receiver reads the result from HLApplication or from the preferences.
                callbackhandler.sendEmptyMessage(0);
            }
        });
    }
    /**
     * Requests the children of pid and fills the wheel named by rId. callData builds the request
     * and showData applies the result. For the province and city wheels, a successful apply queues
     * the load of the next level down.
     */
    public void getArea(final Integer pid, final int rId, final Integer areaId) {
        final OptData optData = new OptData(context);
        optData.readDataf(new QueryData<MyAddressAreaDataBean>() {
            @Override
            public void showData(MyAddressAreaDataBean MyAddressAreaDataBean) {
                // A null bean is logged and ignored, so the wheel keeps its previous items and the
                // cascade stops at this level.
                if (MyAddressAreaDataBean == null) {
                    Log.e("1111111111111", "" + MyAddressAreaDataBean);
                    return;
                }
                ArrayList<MyAddressAreaDataItem> itemList = MyAddressAreaDataBean.getData();
                if (itemList != null) {
                    switch (rId) {
                        case R.id.searchshop_myaddress_sheng:
                            // Once provinces are set, the city load uses the province wheel's new
                            // selection, which is read inside the runnable after resetData.
                            searchshop_myaddress_sheng.resetData(itemList);
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getArea(searchshop_myaddress_sheng.getSelectedRegionid(), R.id.searchshop_myaddress_shi, searchshop_myaddress_shi.getSelectedRegionid());
                                }
                            });
                            break;
                        case R.id.searchshop_myaddress_shi:
                            // Drops stale replies. If the user moves from province 3 to province 7
                            // while the request for 3 is in flight, the late reply has pid 3,
                            // which no longer equals 7, so the city wheel is not overwritten.
                            if (!pid.equals(searchshop_myaddress_sheng.getSelectedRegionid())) {
                                break;
                            }
                            searchshop_myaddress_shi.resetData(itemList);
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getArea(searchshop_myaddress_shi.getSelectedRegionid(), R.id.searchshop_myaddress_qu, searchshop_myaddress_qu.getSelectedRegionid());
                                }
                            });
                            break;
                        case R.id.searchshop_myaddress_qu:
                            // The same stale-reply guard applies at the district level, checked
                            // against the city wheel's current selection.
                            if (!pid.equals(searchshop_myaddress_shi.getSelectedRegionid())) {
                                break;
                            }
                            searchshop_myaddress_qu.resetData(itemList);
                            break;
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest();
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("pid", pid);
                return request.connect("https://app.shop.example/memberAddressApp/regionList.htm", Urls.setdatas(params, context));
            }

        }, MyAddressAreaDataBean.class);
    }

}
