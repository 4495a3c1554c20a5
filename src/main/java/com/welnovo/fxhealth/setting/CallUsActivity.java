/*
 * Shows contact details and turns each one into an action: the site and microblog rows open
 * WebViewActivity3 with a url and title extra, the phone row dials, and the email row opens a mail
 * composer. Long-pressing either QR image offers a one-item dialog that decodes a bundled drawable
 * with ZXing and opens the decoded text as a URI. initListener dereferences every injected field,
 * so it relies on them being bound already.
 */
package com.welnovo.fxhealth.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.base.WebViewActivity3;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jasonchen.base.view.RGBLuminanceSource;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * 联系我们
 */
public class CallUsActivity extends BaseTempleActivity {

	/**
	 * Each field is package-private so the generated injector in the same package can assign it
	 * directly.
	 */
	@InjectView(R.id.call_us_weibo)
	ImageView mCallUsWeibo;
	@InjectView(R.id.call_us_phone)
	TextView mCallUsPhone;
	@InjectView(R.id.call_us_email)
	TextView mCallUsEmail;
	@InjectView(R.id.call_us_http)
	TextView mCallUsHttp;
	
	@InjectView(R.id.imgOne)
	ImageView imgOne;
	@InjectView(R.id.imgTwo)
	ImageView imgTwo;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_call_us);
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		mCallUsHttp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				Intent intent = new Intent();
				intent.putExtra("url", "http://www.company.example");
				intent.putExtra("title", "示例官网");
				intent.setClass(context,WebViewActivity3.class);
				startActivity(intent);
			}
		});
		mCallUsPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// ACTION_CALL dials at once without a confirmation screen, which Android allows
				// only when the call permission is granted; otherwise startActivity throws a
				// SecurityException.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + "4000000000"));
				startActivity(intent);
			}
		});
		mCallUsEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// ACTION_SENDTO with a mailto URI limits the choice to mail apps.
				Intent data = new Intent(Intent.ACTION_SENDTO);
				data.setData(Uri.parse("mailto:" + "service@company.example"));
				startActivity(data);
			}
		});
		mCallUsWeibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				Intent intent = new Intent();
				intent.putExtra("url", "http://weibo.com/companyofficial");
				intent.putExtra("title", "官方微博");
				intent.setClass(context,WebViewActivity3.class);
				startActivity(intent);
			}
		});
		// 长按二维码图片识别
		imgOne.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showQRCodeDialog(1);
				return true;
			}
		});
		imgTwo.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showQRCodeDialog(2);
				return true;
			}
		});
	}
	
	@Override
	public void initIntent() {
	}
	
	private int index = 0;
	/**
	 * The index parameter picks which drawable to decode: 1 selects the first QR image and any
	 * other value the second, so imgTwo's 2 falls through to the else branch.
	 */
	public void showQRCodeDialog(final int index){
		String[] image = {"识别二维码"};
		 new AlertDialog.Builder(this).setTitle("图片").setItems(image, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Resources res =getResources();  
				Bitmap bmp= null ;
				if(index ==1){
					bmp = NBSBitmapFactoryInstrumentation.decodeResource(res, R.drawable.dyh);
				}else{
					bmp = NBSBitmapFactoryInstrumentation.decodeResource(res, R.drawable.fwh);
				}
				
				// The image decoded is the bundled resource, not the ImageView's current drawable,
				// so changing only the layout image does not change what is recognised.
				handleQRCodeFromPhoto(bmp);
				dialog.dismiss();
			}
		}).show();
		
	}
	
	/**
	 * Turns the bitmap into a luminance source, binarises it with HybridBinarizer and asks
	 * QRCodeReader for one QR code, reading its text as UTF-8. If a code is found its text is
	 * parsed as a URI and opened with ACTION_VIEW; when no code is found, NotFoundException is
	 * logged and nothing opens.
	 */
	public void handleQRCodeFromPhoto(Bitmap bitmap) {
        Map<DecodeHintType, String> hints = new HashMap<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");// 设置二维码内容的编码
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            Result result = null;
            try {
                // Checksum and format errors are only logged here; with no result nothing opens.
                result = reader.decode(binaryBitmap, hints);
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
            if (result == null) {
                return;
            }
            Intent  intent=new Intent();
    		intent.setAction("android.intent.action.VIEW");  
    		// Uri.parse accepts any text, so a payload that is not a link still reaches
    		// startActivity, which throws if no app handles that URI.
    		Uri content_url=Uri.parse(result.getText());         
    		intent.setData(content_url);
    		startActivity(intent);
        } catch (NotFoundException e) {
            e.printStackTrace();
        }

    }

}
