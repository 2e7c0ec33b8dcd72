/*
 * Uploads one image file as a multipart POST on a background thread. On success it stores the
 * returned image address as the tag of the given ImageView. execute must receive the upload URL as
 * its first argument. onPreExecute shows a progress bar that onPostExecute always hides. The reply
 * is hex text that is decoded, DES-decrypted and parsed as JSON before its status is checked, and
 * a failure at any step ends in a toast.
 */
package com.example.huilin.wode.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.util.ToastUtil;
import com.example.huilin.zhifu.zhifubao.DESUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class UploadImage extends AsyncTask<String, String, String> {

    private ImageView touImageView;
    private File file;
    private Activity activity;
    private List<UploadImg> uploadImgs;

    public UploadImage(File file, ImageView touxiangView, Activity activity) {
        this.file = file;
        touImageView = touxiangView;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        ShowUtil.getinstence().showProgressBar(activity);
    }

    @Override
    protected void onProgressUpdate(String... values) {

    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] must be the URL. Calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException here, which is outside the try.
        String uriAPI = params[0];
        HttpPost httpRequest = new HttpPost(uriAPI);

        List<NameValuePair> url_params = new ArrayList<NameValuePair>();
        // The fixed tag part is always sent. The file part is added only when a file was given, so
        // a null file yields a text-only request.
        url_params.add(new BasicNameValuePair("tag", "ziliao"));

        if (file != null) {
            url_params.add(new BasicNameValuePair("file", file.getPath()));
        }

        // 创建http执行上下文
        HttpContext localContext = new BasicHttpContext();

        try {
            // 类似于web上传一文件，用的格式
            MultipartEntity reqEntity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);
            // An entry named "file" (in any case) becomes a FileBody rebuilt from its path. Every
            // other entry becomes a UTF-8 text part, so non-ASCII values keep their encoding.
            for (int index = 0; index < url_params.size(); index++) {
                if (url_params.get(index).getName().equalsIgnoreCase("file")) {
                    ContentBody cbFile = new FileBody(new File(url_params.get(index).getValue()));
                    reqEntity.addPart(url_params.get(index).getName(), cbFile);
                } else {
                    reqEntity.addPart(url_params.get(index).getName(),
                            new StringBody(url_params.get(index).getValue(), Charset.forName("UTF-8")));
                }
            }

            httpRequest.setEntity(reqEntity);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            try {
                // Only status 200 returns the body. Any other status falls through to the final
                // null, which onPostExecute reports as failure.
                HttpResponse httpResponse = httpClient.execute(
                        httpRequest, localContext);
                // 若状态码为200 ok
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    // 取出响应字符串
                    String strResult = EntityUtils.toString(httpResponse.getEntity());
                    return strResult;
                }
            } finally {
                // Runs both on return and on exception, so the client's connections are released
                // either way.
                httpClient.getConnectionManager().shutdown();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached for non-200 replies and for every caught exception.
        return null;
    }


    @Override
    protected void onPostExecute(String s) {
        ShowUtil.getinstence().hideProgressBar();
        // null means the request threw or did not return 200.
        if (s == null) {
            ToastUtil.showLong(HLApplication.getContext(), "上传图片失败");
        } else {
            try {

                // The hex body is turned back into bytes, read as a string, then DES-decrypted
                // before JSON parsing.
                String mParsweixin = DESUtil.decrypt(new String(DESUtil
                        .parseHexStr2Byte(s)), "YOUR_DES_KEY");

                JSONObject json = new JSONObject(mParsweixin);
                String status = json.getString("status");
                // Only status "1" counts as success. Any other value, or a missing status
                // (getString throws), ends in the failure toast.
                if (status.equals("1")) {

                    JSONObject jsondata = json.getJSONObject("data");

                    if (uploadImgs == null) {
                        uploadImgs = new ArrayList<>();
                    }
                    // An empty imgaddrlist leaves the tag and the local file untouched. With
                    // several entries the tag is overwritten each time, so the last wins: [a, b]
                    // leaves tag b.
                    JSONArray jsonArray = jsondata.getJSONArray("imgaddrlist");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject ob = jsonArray.getJSONObject(i);
                            Log.i("资料上传图片", ob.getString("imgaddr"));
                            // The view's tag, not its displayed image, receives the address.
                            touImageView.setTag(ob.getString("imgaddr"));
                            // Removes the local file once an address came back. Later iterations
                            // call delete on a file that is already gone, which just returns
                            // false.
                            file.delete();
                        }
                    }
                } else {
                    ToastUtil.showLong(HLApplication.getContext(), "上传图片失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showLong(HLApplication.getContext(), "上传图片失败");
            }
        }
    }
}
