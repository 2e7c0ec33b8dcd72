/*
 * Shows the review screen for one store's order. Each purchased product (from the order bean
 * passed in) gets a row with a star rating, text and up to four pictures, and the store gets
 * description, service and logistics stars plus an anonymous option. Submitting checks the stars,
 * then starts one background multipart upload for each product row that has pictures, and collects
 * the server image addresses per row from each decrypted reply. Once every upload succeeds, or at
 * once if there are none, the ratings, texts and addresses go into one JSON post; a status of "1"
 * finishes the screen with result code 11021. The same row index is used across the adapter's
 * rating and grid lists, the list view's children, the product list and both per-row image lists,
 * so all of these must stay in the same order.
 */
package com.example.huilin.gouwu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.view.RatingBar;
import com.example.huilin.BaseBean;
import com.example.huilin.HLApplication;
import com.example.huilin.gouwu.adapter.PingjiaAdapter;
import com.example.huilin.gouwu.adapter.PingjiaImageAdapter;
import com.example.huilin.url.Urls;
import com.example.huilin.util.ImageUtil;
import com.example.huilin.util.ToastUtil;
import com.example.huilin.widget.photo.util.Bimp2;
import com.example.huilin.widget.photo.util.PublicWay;
import com.example.huilin.widget.photo.util.Res;
import com.example.huilin.wode.bean.MyDingdanOrgDataBean;
import com.example.huilin.wode.util.LinearLayoutLikeListView;
import com.example.huilin.wode.util.UploadImg;
import com.example.huilin.zhifu.zhifubao.DESUtil;
import com.zensavan.huilin.R;
import com.imageselector.bumptech.glide.Glide;
import com.imageselector.yuyh.library.imgsel.ImageLoader;
import com.imageselector.yuyh.library.imgsel.ImgSelActivity;
import com.imageselector.yuyh.library.imgsel.ImgSelConfig;
import com.imageselector.yuyh.library.imgsel.common.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 订单评价
 */
public class PingjiaActivity<MyContent> extends BaseActivity {
    /**
     * Its child views are read by index in saveJsonToSubmit, so child i must be the row for
     * product i of orgBean.spxxlist.
     */
    private LinearLayoutLikeListView lv_gouwu_pingjia; // listview
    private PingjiaAdapter adapter; // listview 适配器
    private com.example.huilin.widget.MyGridView myGridView;
    private EditText et_pingjia_content; // 评论内容
    private RadioButton rb_anonymous; // 匿名
    /**
     * Flipped by the click listener and only logged; the submitted anonymous value is read from
     * rb_anonymous.isChecked() instead.
     */
    private int nmIscheck; // 是否匿名 0 不匿名 1 匿名
    private TextView tv_my_pingjia_dzname; //店名
    /**
     * Each store-level bar keeps its last rating in its view tag, which stays null until the user
     * first changes it. rBar_pingjia_haoping is only reassigned per row while the JSON is built.
     */
    private RatingBar rBar_pingjia_miaoshu, rBar_pingjia_fuwu, rBar_pingjia_wuliu, rBar_pingjia_haoping;//商品描述 服务 物流、好评
    private TextView b_pingjia_fabiao; // 发表按钮
    /**
     * Supplies the store name, the store id and spxxlist, the product list that both the adapter
     * rows and the submitted itemid values come from.
     */
    private MyDingdanOrgDataBean orgBean;
    private Intent intent;
    private int ifmyself;
    private int recordid;// 订单号
    private ArrayList<Bimp2> photoList;
    private LinearLayout ll_popup;
    private PopupWindow pop = null;
    /**
     * Cleared when an upload starts or a submission is built, and set again by every failure path
     * and by the server's reply. uploadImgToService submits directly only if the flag is still set
     * after its upload loop.
     */
    private boolean submitFlag = true;
    private int maxFontNumber = 500;//限制字数的个数
    private List<List<UploadImg>> comImgs; //每个评价中包含的图片路径集合
    private List<List<UploadImg>> allUploadImgs; // 所有需要上传的图片集合
    /**
     * One list per product row holding that row's local picture paths with the null entries
     * removed; postTask reads its row from here.
     */
    private List<List<String>> imageList; // 图片集合 有网络地址 有本地地址
    /**
     * One list per product row, filled with the server image addresses returned by that row's
     * upload and sent as imgaddress.
     */
    private List<List<String>> commitImageList; // 提交需要的图片 集合
    /**
     * Counts uploads that reported success; compared with uploadNumSize to decide when to submit.
     */
    private int uploadNum; // 已经上传成功图片数量 默认0
    /**
     * Number of rows whose grid list has a non-null first entry, meaning the number of upload
     * tasks that must succeed before submitting.
     */
    private int uploadNumSize; // 上传图片总数量（用于判断完成上传）
    private int currentPostition; // 当前个数

    /**
     * Also registers this activity in PublicWay.activityList before returning the layout, so that
     * shared list can reach it.
     */
    @Override
    protected int getLayoutId() {
        Res.init(this);
        PublicWay.activityList.add(PingjiaActivity.this);
        return R.layout.gouwu_pingjia;
    }


    /**
     * Only looks up views; the product list adapter is attached later in initData.
     */
    @Override
    protected void initView() {
        mHeader = new Header(getApplicationContext(),PingjiaActivity.this);
        tv_my_pingjia_dzname = (TextView) findViewById(R.id.tv_my_pingjia_dzname);
        rBar_pingjia_miaoshu = (RatingBar) findViewById(R.id.rBar_pingjia_miaoshu);
        rBar_pingjia_fuwu = (RatingBar) findViewById(R.id.rBar_pingjia_fuwu);
        rBar_pingjia_wuliu = (RatingBar) findViewById(R.id.rBar_pingjia_wuliu);

        rb_anonymous = (RadioButton) findViewById(R.id.rb_anonymous);
        b_pingjia_fabiao = (TextView) findViewById(R.id.b_pingjia_fabiao);
        lv_gouwu_pingjia = (LinearLayoutLikeListView) findViewById(R.id.ll_gouwu_pingjia_listview);
    }

    /**
     * Sets the header title and wires the rating, anonymous and submit listeners. The submit
     * checks depend on the tags these rating listeners write.
     */
    @Override
    @Deprecated
    protected void setListener() {
        mHeader.initNaviBar("发表评价");

        rBar_pingjia_miaoshu.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                // Stores the rating in the tag; the submit handler treats a null tag as "not
                // rated", and saveJsonToSubmit sends the tag's text.
                rBar_pingjia_miaoshu.setTag((Integer) RatingCount);
            }
        });

        rBar_pingjia_fuwu.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                rBar_pingjia_fuwu.setTag((Integer) RatingCount);
            }
        });

        rBar_pingjia_wuliu.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                rBar_pingjia_wuliu.setTag((Integer) RatingCount);
            }
        });

        // 匿名切换
        rb_anonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A RadioButton does not uncheck itself on a second click, so the else branch
                // clears it by hand to make the control act as a toggle.
                if (nmIscheck == 0) {
                    nmIscheck = 1;
                } else {
                    nmIscheck = 0;
                    rb_anonymous.setChecked(false);

                }
                Log.e("评价 radio 按钮", nmIscheck + "");
            }
        });
        // 发表按钮点击 点击提交
        b_pingjia_fabiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled and greyed before the checks. Each early return below
                // enables it again, and so do the upload and submit callbacks.
                b_pingjia_fabiao.setClickable(false);
                b_pingjia_fabiao.setBackgroundColor(getResources().getColor(R.color.grays));
                try {
                    // 判断评价 商品 至少打分
                    boolean hp = true;
                    // adapter.ratingCount holds one product rating per row, and 0 means that row
                    // has not been rated. One unrated product blocks submission.
                    for (int i = 0; i < adapter.ratingCount.length; i++) {
                        if (adapter.ratingCount[i] == 0) {
                            hp = false;
                            break;
                        }
                    }
                    if (!hp) {
                        ShowUtil.showToast(getApplicationContext(), "请给商品打星！");
                        b_pingjia_fabiao.setClickable(true);
                        b_pingjia_fabiao.setBackgroundColor(getResources().getColor(R.color.address_title_layout_bg));
                        return;
                    }
                    // 描述打星
                    if(rBar_pingjia_miaoshu.getTag() == null){
                        // Only the description and service bars are required; the logistics bar is
                        // neither checked nor sent.
                        ShowUtil.showToast(getApplicationContext(),"请给描述打星");
                        b_pingjia_fabiao.setClickable(true);
                        b_pingjia_fabiao.setBackgroundColor(getResources().getColor(R.color.address_title_layout_bg));
                        return;
                    }
                    // 服务打星
                    if(rBar_pingjia_fuwu.getTag() == null){
                        ShowUtil.showToast(getApplicationContext(),"请给服务打星");
                        b_pingjia_fabiao.setClickable(true);
                        b_pingjia_fabiao.setBackgroundColor(getResources().getColor(R.color.address_title_layout_bg));
                        return;
                    }
                    // Past this point the button stays disabled until an upload fails or the
                    // server answers the submission.
                    uploadImgToService();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Splits each row's picture grid into local paths, starts an upload for each non-empty row,
     * and submits at once when nothing needs uploading. Example: grids [a,b,null], [null] and
     * [c,d,e,f] give uploadNumSize 2, imageList [[a,b],[],[c,d,e,f]], and tasks for rows 0 and 2.
     */
    @Deprecated
    public void uploadImgToService(){
        // Resets the counters on every submission attempt, so an earlier failed attempt does not
        // count toward this one.
        uploadNum = 0;
        uploadNumSize = 0;
        imageList = new ArrayList<List<String>>();
        for(int i=0;i<adapter.listImageGridAdapter.size();i++){ // 遍历相册栏 数量
            if(adapter.listImageGridAdapter.size()>0){
                // onActivityResult keeps the chosen paths at the front of the list and adds a
                // trailing null only when there are fewer than four, so a null first entry means
                // the row has no pictures.
                if(((PingjiaImageAdapter) adapter.listImageGridAdapter.get(i)).list.get(0) != null){
                    // 判断 上传张数 用于最后的判断
                    uploadNumSize++;

                }

            }
        }

        // An empty commitImageList entry is created for every row, including rows without
        // pictures, so saveJsonToSubmit can index it by row.
        commitImageList = new ArrayList<List<String>>();
        for(int i = 0 ; i < adapter.listImageGridAdapter.size();i++){
            List<String> imageGridViewListItem = new ArrayList<String>();

            // Null entries are dropped so that only real paths reach compression and upload.
            for(String url : ((PingjiaImageAdapter) adapter.listImageGridAdapter.get(i)).list){
                // 过滤掉null
                if(url != null){
                    imageGridViewListItem.add(url);
                }
            }
            imageList.add(imageGridViewListItem);
            List<String> imgList = new ArrayList<String>();
            commitImageList.add(imgList);
        }
        // Each task is given its row index, so replies that arrive in any order still fill the
        // right commitImageList entry.
        for(int i = 0 ; i < imageList.size();i++){
            if(imageList.get(i).size() > 0){ // 如果图片列表大于0 上传
                postTask imgUploadTask = new postTask(i);
                imgUploadTask.execute("https://app.shop.example/neighborhoodCircle/upLoadImgs.htm?r=api/sharesubmit"
                        , String.valueOf(1), "","" );
                submitFlag = false;
            }
        }

        // Stays true only when no row started an upload; otherwise postTask's onPostExecute calls
        // saveJsonToSubmit once the last upload succeeds.
        if(submitFlag){
            try {
                saveJsonToSubmit();
                submitFlag = false;
            } catch (JSONException e) {
                submitFlag = true;
                e.printStackTrace();
                b_pingjia_fabiao.setClickable(true);
                b_pingjia_fabiao.setBackgroundColor(getResources().getColor(R.color.address_title_layout_bg));
            }
        }
    }


    /**
     * Reads the extras "orgItem", "recordId" and "ifmyself" and builds one adapter row per product
     * in orgBean.spxxlist.
     */
    @Override
    protected void initData() {
        intent = getIntent();
        orgBean = (MyDingdanOrgDataBean) intent.getExtras().getSerializable("orgItem");
        tv_my_pingjia_dzname.setText(orgBean.orgname);
        // The store id is kept as the name view's tag and read back from there when the JSON is
        // built.
        tv_my_pingjia_dzname.setTag(Integer.valueOf(orgBean.orgid));
        recordid = intent.getExtras().getInt("recordId"); // 订单号
        ifmyself = intent.getExtras().getInt("ifmyself");

        adapter = new PingjiaAdapter(PingjiaActivity.this, orgBean.spxxlist);
        lv_gouwu_pingjia.setAdapter(adapter);

    }


    /**
     * 保存相关值 并且提交服务
     *
     * @throws JSONException
     */
    public void saveJsonToSubmit() throws JSONException {
        // Result shape: recordid, orgid, descstar, servstar and anonymous as strings, plus
        // commentlist, which holds one object per row with itemid, goodstar, content and an
        // imgaddress array.
        JSONObject orgObj = new JSONObject();
        JSONArray commentlist = new JSONArray();
        int count;
        // 是否匿名
        int anonymous;
        // Anonymous is sent as 1 when checked and 2 otherwise, so 0 is never sent.
        if (rb_anonymous.isChecked()) {
            anonymous = 1;
        } else {
            anonymous = 2;
        }
        orgObj.put("recordid", recordid + ""); // 订单ID
        orgObj.put("orgid", tv_my_pingjia_dzname.getTag() + ""); // 店铺id
        orgObj.put("descstar", rBar_pingjia_miaoshu.getTag() + ""); // 描述
        orgObj.put("servstar", rBar_pingjia_fuwu.getTag() + ""); // 服务
        orgObj.put("anonymous", anonymous + "");
        // The row count comes from the list view's current children. Index i is then used in
        // spxxlist, ratingCount and commitImageList, which therefore need at least that many
        // entries.
        count = lv_gouwu_pingjia.getChildCount();

        for (int i = 0; i < count; i++) {
            JSONObject spxxObj = new JSONObject();
            View listItem = lv_gouwu_pingjia.getChildAt(i);

            et_pingjia_content = (EditText) listItem.findViewById(R.id.et_pingjia_content);
            rBar_pingjia_haoping = (RatingBar) listItem.findViewById(R.id.rBar_pingjia_haoping);
            // goodstar is sent as a number, but the other ids and star values are sent as strings.
            spxxObj.put("itemid", orgBean.spxxlist.get(i).itemid + ""); // 商品id
            spxxObj.put("goodstar", adapter.ratingCount[i]); // 商品评分
            spxxObj.put("content", et_pingjia_content.getText().toString()); // 商品评论
            // 图片存储地址list
            if(commitImageList.get(i).size()==0){
                // Rows without uploaded pictures still get an empty imgaddress array instead of
                // leaving the key out.
                spxxObj.put("imgaddress",new JSONArray());
            }else{
                JSONArray imgaddress = new JSONArray();
                for(int j=0;j<commitImageList.get(i).size();j++){
                    imgaddress.put(commitImageList.get(i).get(j));
                }
                spxxObj.put("imgaddress", imgaddress);
            }
            commentlist.put(spxxObj);

            // The length watcher is added each time this method runs, so the limit toast appears
            // only after a submission has been built. It fires only when the text is exactly
            // maxFontNumber long, not for longer text.
            et_pingjia_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("评价商品数量", s.length() + "");
                    if(s.length()==maxFontNumber){
                        ShowUtil.showToast(PingjiaActivity.this,"最多输入500字");
                    }
                }
            });

        }
        // submitFlag is cleared here as well, since this method is also reached from postTask and
        // not only from uploadImgToService.
        orgObj.put("commentlist", commentlist);
        submitFlag = false;


        sendSubmit(orgObj);

    }

    /**
     * Posts the built JSON through OptData and QueryData. callData makes the request, and showData
     * gets the reply parsed as a BaseBean.
     */
    @Deprecated
    public void sendSubmit(final JSONObject jsonObj){

        // The progress bar is hidden again in showData.
        showProgressBar();
        OptData<BaseBean> data = new OptData<BaseBean>(PingjiaActivity.this);
        data.readData(new QueryData<BaseBean>() {

            @Override
            public void showData(BaseBean bean) {
                hideProgressBar();
                // Any reply, even a null bean, resets submitFlag and re-enables the button below.
                // Only status "1" closes the screen.
                submitFlag = true;
                if (bean == null) {
                    Log.e("1111111111111",bean+"");
                } else {
                    ShowUtil.showToast(getApplicationContext(),bean.getMsg());
                    if(bean.getStatus().equals("1")){
                        intent = getIntent();
                        // Result code 11021 lets the calling screen tell that a review was sent.
                        setResult(11021, intent);
                        finish();
                    }

                }
                b_pingjia_fabiao.setClickable(true);
                b_pingjia_fabiao.setBackgroundColor(getResources().getColor(R.color.address_title_layout_bg));
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> map = new HashMap<String, Object>();
                // The whole object goes under one "json" key, and Urls.setdatas prepares the map
                // for the request.
                map.put("json",jsonObj);
                Log.i("商品评价 发送提交内容","https://app.shop.example/memberBuyRecord/addCommentForItem.htm?"+map);
                return httpNetRequest.connect("https://app.shop.example/memberBuyRecord/addCommentForItem.htm", Urls.setdatas(map,PingjiaActivity.this));
            }
        },BaseBean.class);
    }

    /**
     * Only forwards to the base class; no state is saved when paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Row whose picture grid the selector was opened for. onActivityResult writes the selection
     * back to this row, so it must not change while the selector is open.
     */
    private int gridPosition; // 图片所在gridview
    /**
     *
     * @param gridPosition 相片四宫格的位置
     */
    public void showPhoneList(int gridPosition){
        // Opens the image selector for one product row, preloaded with that row's current
        // pictures.
        this.gridPosition = gridPosition;
        // Constant.imageList is shared selector state, so it is cleared first to keep another
        // row's pictures out of the preselection.
        Constant.imageList.clear();
        for (String url : ((PingjiaImageAdapter) adapter.listImageGridAdapter.get(gridPosition)).list){
            // Both real nulls and the literal text "null" are skipped, so only real paths are
            // preselected.
            if(url != null&&!url.equals("null")){
                Constant.imageList.add(url);
            }
        }

        // Up to four pictures, multiple selection, and the previous choice is remembered. Request
        // code 0 matches the check in onActivityResult.
        ImgSelConfig config = new ImgSelConfig.Builder(this, loader).multiSelect(true).rememberSelected(true).maxNum(4)
                .statusBarColor(Color.parseColor("#3F51B5")).build();
        ImgSelActivity.startActivity(this, config, 0);
    }


    /**
     * Writes a JPEG copy of the picture into huilin/uploadimg under external storage and returns
     * its absolute path, or null after an IOException. Example: "/sdcard/DCIM/IMG_1.jpg" becomes
     * "IMG_1_" plus the hex hashCode of the whole path plus ".jpeg", so the same source path
     * always maps to the same file.
     */
    public String compressPhone(String urlString) {
        String resultUrl = ""; // 返回地址
        String name = urlString.substring(urlString.lastIndexOf("/") + 1, urlString.lastIndexOf(".")) + "_" + Integer.toHexString(urlString.hashCode());
        Bitmap comBm = ImageUtil.getimage(urlString);
        File file = new File(Environment
                .getExternalStorageDirectory()
                + "/huilin/uploadimg/" + name+".jpeg");
        // An existing copy is deleted and written again. If the delete fails, the else branch
        // returns the existing file's path without writing it again.
        if(!file.exists() || file.delete()){
            FileOutputStream outputStream = null;
            try {
                // Creates the folder on demand, because createNewFile fails when the parent
                // directory is missing.
                File dir = new File(Environment.getExternalStorageDirectory()+"/huilin/uploadimg/");
                if(!dir.exists()||!dir.isDirectory()){
                    dir.mkdirs();
                }
                file.createNewFile();
                outputStream = new FileOutputStream(file);
                // Quality 100 keeps full JPEG quality. Any size reduction depends on the bitmap
                // ImageUtil.getimage returns.
                comBm.compress(Bitmap.CompressFormat.JPEG,100,outputStream);
                resultUrl = file.getAbsolutePath();
                return resultUrl;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if(outputStream != null){
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            // Reached only when the file exists and could not be deleted; the older copy is used
            // as it is.
            resultUrl = file.getAbsolutePath();
            return resultUrl;
        }
        // Reached only when the try block threw an IOException. The finally block has already
        // closed any open stream, on the success path as well.
        return null;
    }


    /**
     * One background upload for one product row. It sends all of that row's pictures in a single
     * multipart request and records the returned addresses under the same row index.
     */
    public class postTask extends AsyncTask<String, String, String> {

        /**
         * Row index into imageList and commitImageList, fixed when the task is created.
         */
        int position = 0;
        public postTask(int position){
            this.position = position;
        }
        @Override
        protected void onPreExecute() {
            showProgressBar();
        }


        /**
         * Only params[0], the request address, decides where the request goes. Returns the
         * response body on HTTP 200 and null on any other outcome.
         */
        @Override
        protected String doInBackground(String... params) {
            String uriAPI = params[0];

            String tag = params[1];
            String type = params[2];
            String file = params[3];
            HttpPost httpRequest = new HttpPost(uriAPI);
            List<NameValuePair> params2 = new ArrayList<NameValuePair>();
            // The row index is sent as the "tag" part alongside the files.
            params2.add(new BasicNameValuePair("tag", position+""));
            // Compression runs here on the background thread. If any picture fails, the whole task
            // returns null and no request is made.
            for(int i=0;i<imageList.get(position).size();i++){
                String compressPhoneStr = compressPhone(imageList.get(position).get(i)); // 压缩图片
                if(compressPhoneStr == null){
                    return null;
                }

                params2.add(new BasicNameValuePair("file", compressPhoneStr));
            }

            HttpContext localContext = new BasicHttpContext();
            DefaultHttpClient httpClient = new DefaultHttpClient();

            try {
                // BROWSER_COMPATIBLE mode sends each "file" entry as a file part and every other
                // entry as a UTF-8 text part.
                MultipartEntity entity = new MultipartEntity(
                        HttpMultipartMode.BROWSER_COMPATIBLE);
                for (int index = 0; index < params2.size(); index++) {
                    // The part type is chosen by name, so any entry named "file" must hold a path
                    // to a readable file.
                    if (params2.get(index).getName().equalsIgnoreCase("file")) {
                        File gf = new File(params2.get(index).getValue());
                        entity.addPart(params2.get(index).getName(), new FileBody(gf));
                    } else {
                        entity.addPart(params2.get(index).getName(),
                                new StringBody(params2.get(index).getValue(), Charset.forName("UTF-8")));
                    }
                }
                httpRequest.setEntity(entity);
                HttpResponse httpResponse = httpClient.execute(
                        httpRequest, localContext);

                // Any other status falls through and returns null, and onPostExecute treats that
                // as an upload failure.
                if(httpResponse.getStatusLine().getStatusCode() == 200){
                    String strResult = EntityUtils.toString(httpResponse.getEntity());
                    return strResult;
                }

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // A new client is created for each task and shut down in every case, so no
                // connections are shared between uploads.
                httpClient.getConnectionManager().shutdown();
            }

            return null;
        }


        @Override
        protected void onProgressUpdate(String... progress) {

        }

        /**
         * Runs on the UI thread, so the uploadNum increments from several tasks cannot interleave.
         * Any failure resets submitFlag, shows a toast and re-enables the button.
         */
        @Override
        protected void onPostExecute(String result) {
            hideProgressBar();
            // A null result covers compression failure, a non-200 status and a network exception
            // alike.
            if(result == null){
                submitFlag = true;
                ToastUtil.showLong(HLApplication.getContext(),"上传图片失败");
                b_pingjia_fabiao.setClickable(true);
                b_pingjia_fabiao.setBackgroundColor(getResources().getColor(R.color.address_title_layout_bg));
            }else{
                try {
                    String afterDecrypt;// 解密后的字符串
                    // The reply is hex text. It is turned into bytes, then into a string, then
                    // decrypted before being parsed as JSON.
                    afterDecrypt = DESUtil.decrypt(new String(DESUtil.parseHexStr2Byte(result)), "YOUR_DES_KEY");
                    JSONObject jsonObject = new JSONObject(afterDecrypt);
                    // Success requires status "1" in the decrypted JSON; data.imgaddrlist then
                    // holds objects whose imgaddr field is a server image address.
                    if(jsonObject.getString("status").equals("1")){
                        uploadNum++;
                        JSONArray array = jsonObject.getJSONObject("data").getJSONArray("imgaddrlist");
                        for(int k=0;k<array.length();k++){
                            String img = ((JSONObject)array.get(k)).getString("imgaddr");
                            // Addresses are appended in reply order to this task's own row,
                            // whatever order the tasks finish in.
                            commitImageList.get(position).add(img);
                        }
                        // With two uploading rows, the first success makes uploadNum 1 and nothing
                        // is sent; the second makes it 2, which meets uploadNumSize, and triggers
                        // the submission.
                        if(uploadNum >= uploadNumSize){
                            saveJsonToSubmit(); // 提交服务器
                        }
                    }else{
                        // A reply with any other status also fails the attempt, and the addresses
                        // collected from other rows stay unsent.
                        submitFlag = true;
                        ToastUtil.showLong(HLApplication.getContext(),"上传图片失败");
                        b_pingjia_fabiao.setClickable(true);
                        b_pingjia_fabiao.setBackgroundColor(getResources().getColor(R.color.address_title_layout_bg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    submitFlag = true;
                    ToastUtil.showLong(HLApplication.getContext(),"上传图片失败");
                    b_pingjia_fabiao.setClickable(true);
                    b_pingjia_fabiao.setBackgroundColor(getResources().getColor(R.color.address_title_layout_bg));
                }

            }

        }

    }

    /**
     * Image loader handed to the selector configuration in showPhoneList; it loads each path into
     * its view with Glide.
     */
    public ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    };
    /**
     * Replaces the grid for row gridPosition with the selector's result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 获取图片路径列表
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            // The chosen paths arrive under the "result" extra.
            List<String> pathList = data.getStringArrayListExtra("result");
            ((PingjiaImageAdapter) adapter.listImageGridAdapter.get(gridPosition)).list.clear();
            // Each path is inserted at index 0, so the order is reversed: a selection [a,b,c]
            // becomes [c,b,a].
            for(String path : pathList){
                ((PingjiaImageAdapter) adapter.listImageGridAdapter.get(gridPosition)).list.add(0, path);
            }

            // With fewer than four pictures a trailing null is added. A full grid of four gets no
            // null, and an empty selection leaves just [null].
            if(((PingjiaImageAdapter) adapter.listImageGridAdapter.get(gridPosition)).list.size()<4){
                ((PingjiaImageAdapter) adapter.listImageGridAdapter.get(gridPosition)).list.add(null);
            }
            // Only that row's grid adapter is refreshed, not the whole product list.
            adapter.listImageGridAdapter.get(gridPosition).notifyDataSetChanged();
        }
    }
}
