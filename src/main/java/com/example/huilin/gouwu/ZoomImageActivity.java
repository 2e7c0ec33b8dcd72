/*
 * Shows one image, whose URL comes from the "image" intent extra, in a zoomable view. A background
 * thread downloads and decodes it into the shared bitmap field, then posts message 1, and the
 * main-thread handler sets the bitmap on the view.
 */
package com.example.huilin.gouwu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.ZoomImageView;
import com.zensavan.huilin.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

// 缩放图片
public class ZoomImageActivity extends BaseActivity {

	private ZoomImageView zoomImg;
	private String urls;
	/**
	 * Written by the download thread before the message is sent and read by the handler when it
	 * handles message 1.
	 */
	Bitmap bitmap;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				zoomImg.setImage(bitmap);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Created with the activity and started once in initView, since a Thread object can be started
	 * only once.
	 */
	Thread thread = new Thread(new Runnable() {
		@Override
		public void run() {
			if (urls != null) {
				// bitmap is null after an IOException, which includes a malformed URL, or when the
				// bytes do not decode, and message 1 is sent either way.
				bitmap = GetLocalOrNetBitmap(urls);
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	});

	@Override
	protected void initView() {
		mHeader = new Header(this, this);
		mHeader.initNaviBar("");
		urls = getIntent().getStringExtra("image");
		zoomImg = (ZoomImageView) findViewById(R.id.image);
		thread.start();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_zoom_image;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * 从服务器取图片
	 * 
	 * @param url
	 * @return bitmap
	 */
	public static Bitmap GetLocalOrNetBitmap(String url) {
		Bitmap bitmap = null;
		InputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new URL(url).openStream(), 800);
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, 800);
			copy(in, out);
			out.flush();
			byte[] data = dataStream.toByteArray();
			// BitmapFactory returns null when the bytes are not a supported image format.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Only the network stream is closed here; the output side writes into an in-memory
			// buffer.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void copy(InputStream in, OutputStream out)
			throws IOException {
		// Copies until read returns -1 at end of stream, writing only the bytes actually read each
		// time.
		byte[] b = new byte[800];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}
}
