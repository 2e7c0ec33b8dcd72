/*
 * Builds an invite link from the logged-in user's shop id, member number and shop name, and shows
 * it as a QR code. The user can save that code as a JPEG under external storage or share it
 * through a dialog. The saved picture is read back from the ImageView that initData filled, so
 * saving relies on that bitmap. The share action is kept in a field so a configuration change can
 * close its panel, and activity results are forwarded to the share library.
 */
package com.example.huilin.wode;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.Defaultcontent;
import com.example.huilin.HLApplication;
import com.example.huilin.ShareHZGDialog;
import com.example.huilin.wode.util.CreatQcodeImageUtils;
import com.zensavan.huilin.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * 我的二维码
 * 
 * 
 */
public class MyCodeActivity extends BaseActivity {

	private ImageView qcodeImage;
	private TextView tv_download_local, tv_share_wx;
	private Header header;
	private ShareAction shareAction;
	/**
	 * Built when the activity object is created, so HLApplication.loginUser must already be set;
	 * the same link feeds both the QR image and the share call.
	 */
	private String shareStrUrl = "https://app.vendor.example/invite/init.htm?optTypeCode=1"
			+ "&orgid="
			+ HLApplication.loginUser.shop_id
			+ "&memberno="
			+ HLApplication.loginUser.memberno
			+ "&orgidname=" + HLApplication.loginUser.shop_name;

	@Override
	protected int getLayoutId() {
		return R.layout.my_code_activity;
	}

	@Override
	protected void initView() {
		header = new Header(this, this);
		header.initNaviBar("我的二维码");
		qcodeImage = (ImageView) findViewById(R.id.qcodeImage);
		tv_download_local = (TextView) findViewById(R.id.tv_download_local);
		tv_share_wx = (TextView) findViewById(R.id.tv_share_wx);
	}

	@Override
	protected void setListener() {
		tv_download_local.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveQrCodePicture();
			}
		});

		tv_share_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// 分享微信
				Defaultcontent.shareCode(HLApplication.loginUser.accountnumber,
						shareStrUrl);
				// showDialog returns the ShareAction that is kept for onConfigurationChanged;
				// Defaultcontent.shareCode is called just before, with the account number and
				// link.
				shareAction = new ShareHZGDialog(MyCodeActivity.this)
						.showDialog();
				shareAction.open();
            }
        });
    }

    /**
     * Sets the QR bitmap that saveQrCodePicture later reads back from qcodeImage.
     */
    @Override
    protected void initData() {
        //显示二维码
        qcodeImage.setImageBitmap(CreatQcodeImageUtils.createQRImage(shareStrUrl));
    }

    /**
     * 保存二维码图片
     */
    private void saveQrCodePicture() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // 图片文件路径
        File qrImageDir = new File(Environment.getExternalStorageDirectory()
                .getPath() + "/vendor");
        Log.e("11111111111111111111111111", qrImageDir.getAbsolutePath());
        // One file per member, e.g. memberno 1001 gives hl_code_1001.jpg in the folder, so
        // repeated saves reuse the same name.
        File qrImage = new File(qrImageDir.getAbsolutePath(), "/hl_code_"
                + HLApplication.loginUser.memberno + ".jpg");

        if (!qrImageDir.exists()) {
            qrImageDir.mkdirs();
        }
        // Removing the old file makes each save replace the previous picture.
        if (qrImage.exists()) {
            qrImage.delete();
        }

        try {
            qrImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(qrImage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the stream could not be opened, the user gets a failure toast and nothing is written.
        if (fOut == null) {
            ShowUtil.showToast(this, "二维码保存失败");
            return;
        }

        Drawable drawable = qcodeImage.getDrawable();
        // The cast relies on the image having been set as a bitmap, which initData does.
        Bitmap image = ((BitmapDrawable) drawable).getBitmap();

        if (image == null) {
            ShowUtil.showToast(this, "二维码图片不存在");
            return;
        }

        // Quality 100 is the highest JPEG setting that compress accepts.
        image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

        try {
            fOut.flush();
            // The success toast, which names the folder, appears only after flush and close
            // succeed; an IOException is only printed.
            fOut.close();

            Toast.makeText(this, "二维码保存在 " + qrImageDir.getAbsolutePath(),
                    Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the share library so it can finish a share that returned to this
		// activity.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 横竖屏切换时候
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 分享面板只在分享过后才存在
		if (shareAction != null) {
			shareAction.close();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
