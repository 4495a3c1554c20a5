/*
 * Lets the user take a report photo or pick one from the gallery, previews it and uploads it for
 * one subject number. The select button opens a dialog whose three buttons share this activity's
 * onClick. The camera or gallery result comes back in onActivityResult, which keeps the bitmap in
 * mBitmap and shows it. upload compresses mBitmap to JPEG and Base64-encodes it into one
 * PicContent inside a FileUploadBean. mHandler then closes the screen when the result is "1" and
 * otherwise shows a failure toast.
 */
package com.welnovo.fxhealth.health.document;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.FileUploadBean;
import com.welnovo.fxhealth.bean.PicContent;
import com.welnovo.fxhealth.bean.ReturnResult;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.XmlDB;
import com.google.gson.Gson;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 上传检查报告图片: 拍照或从相册选图, Base64编码后按检查类型(SubjectNo)上传。
 */
public class UploadActivity extends BaseTempleActivity implements View.OnClickListener {

	/**
	 * Request codes let onActivityResult tell a camera result from a gallery result.
	 */
	private static final int REQUEST_TAKE_PHOTO = 1;
	private static final int REQUEST_PICK_PHOTO = 2;

	private ImageView mImageView;
	private Button mSelectBtn;
	private Button mUploadBtn;
	/**
	 * A new dialog is created on every press of the select button; the take_photo, pick_photo and
	 * cancel cases dismiss the latest one.
	 */
	private Dialog mSelectDialog;

	private String subjectNo;
	private String phone;
	/**
	 * The last image chosen; it stays null until a pick succeeds, and upload refuses to run while
	 * it is null.
	 */
	private Bitmap mBitmap;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_upload);
		// Read here with a null default, so Name in the upload is null when no user name is
		// stored.
		phone = XmlDB.getInstance(this).getKeyString("userName", null);
	}

	@Override
	public void initIntent() {
		subjectNo = getIntent().getStringExtra("SubjectNo");
	}

	@Override
	public void initView() {
		mImageView = (ImageView) findViewById(R.id.img_view);
		mSelectBtn = (Button) findViewById(R.id.select_btn);
		mUploadBtn = (Button) findViewById(R.id.btn_upload);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		mSelectBtn.setOnClickListener(this);
		mUploadBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// One handler serves both screen buttons and the three dialog buttons, told apart by view
		// id.
		switch (v.getId()) {
		case R.id.select_btn:
			showSelectDialog();
			break;
		case R.id.take_photo:
			mSelectDialog.dismiss();
			// No output URI is given, so the camera app returns only a small bitmap in the "data"
			// extra, which onActivityResult reads.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
			break;
		case R.id.pick_photo:
			mSelectDialog.dismiss();
			Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			pick.setType("image/*");
			startActivityForResult(pick, REQUEST_PICK_PHOTO);
			break;
		case R.id.cancel:
			mSelectDialog.dismiss();
			break;
		case R.id.btn_upload:
			upload();
			break;
		default:
			break;
		}
	}

	private void showSelectDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.select_pic, null);
		view.findViewById(R.id.take_photo).setOnClickListener(this);
		view.findViewById(R.id.pick_photo).setOnClickListener(this);
		view.findViewById(R.id.cancel).setOnClickListener(this);
		mSelectDialog = new Dialog(this, R.style.MyDialog);
		mSelectDialog.setContentView(view);
		mSelectDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result leaves the previous mBitmap and preview unchanged.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap = null;
		if (requestCode == REQUEST_TAKE_PHOTO && data.getExtras() != null) {
			// 相机返回缩略图
			bitmap = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == REQUEST_PICK_PHOTO && data.getData() != null) {
			bitmap = decode(data.getData());
		}
		// A failed decode keeps the earlier image rather than clearing it.
		if (bitmap != null) {
			mBitmap = bitmap;
			mImageView.setImageBitmap(bitmap);
		}
	}

	private Bitmap decode(Uri uri) {
		try {
			// Decodes the full-size image through the content resolver; any exception, such as an
			// unreadable URI, gives null.
			InputStream in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	private void upload() {
		if (mBitmap == null) {
			Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show();
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 80 is the JPEG quality on a 0..100 scale; the recompressed bytes are what is sent, not
		// the original file.
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		PicContent pic = new PicContent();
		// NO_WRAP keeps the Base64 text on a single line, with no newline characters inserted.
		pic.picContent = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		FileUploadBean bean = new FileUploadBean();
		bean.SubjectNo = subjectNo;
		bean.Name = phone;
		// The request carries a list of pictures, but this screen always sends exactly one.
		bean.data = new ArrayList<PicContent>();
		bean.data.add(pic);
		showLoad("正在上传...");
		ApiUtil.uploadHelathFile(context, bean, mHandler);
	}

	/** DATA_OK: 返回JSON, result为"1"即成功; DATA_ERR: 请求失败 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Every reply, success or error, closes the loading dialog first.
			disMisLoad();
			boolean ok = false;
			if (msg.what == ApiUtil.DATA_OK && !StringUtils.isEmpty((String) msg.obj)) {
				ReturnResult result = new Gson().fromJson((String) msg.obj, ReturnResult.class);
				// Only a result field equal to "1" counts as success; any other value, a null
				// result or DATA_ERR gives the failure toast and keeps the screen open.
				ok = result != null && "1".equals(result.result);
			}
			if (ok) {
				Toast.makeText(UploadActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(UploadActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
	});
}
