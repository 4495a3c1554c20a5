/*
 * Centred confirmation dialog using the dialog_tips style. The constructor inflates a layout with
 * a title, a description and buttons, and a click on a button calls the matching Dialogcallback
 * method and then dismisses the dialog. The text setters work right after construction because the
 * views are found in the constructor. A Dialogcallback must be set before the user can press a
 * button, since the click handlers call it without a null check.
 */
package com.welnovo.fxhealth.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 基础提示窗口
 */
public class TipsDialog extends Dialog{

	private LayoutInflater inflater;
	private WindowManager.LayoutParams lp;
	private Context context;
	private Button mBtnCancel;
	private Button mBtnOk;
	private TextView mTextTitle;
	private TextView mTextDesc;
	private Dialogcallback dialogcallback;
	
	/**
	 * Sets both texts at once, the same as calling setTitle and setDesc.
	 */
	public void setText(String title,String desc){
		mTextTitle.setText(title);
		mTextDesc.setText(desc);
	}
	
	public void setDesc(String desc) {
		mTextDesc.setText(desc);
	}

	/**
	 * Takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence); a call
	 * with a CharSequence argument goes to Dialog and sets the window title instead of this text
	 * view.
	 */
	public void setTitle(String title) {
		mTextTitle.setText(title);
	}

	public TipsDialog(final Context context) {
		super(context,R.style.dialog_tips);
		this.context = context;
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_tips, null);
		
		mTextTitle = (TextView) layout.findViewById(R.id.text_title);
		mTextDesc = (TextView) layout.findViewById(R.id.text_desc);
		mBtnCancel = (Button) layout.findViewById(R.id.btn_cancle);
		mBtnOk = (Button) layout.findViewById(R.id.btn_ok);
		
		super.setContentView(layout);
		// The window's attribute object is changed and written back with setAttributes, which
		// applies the centre gravity and full opacity.
		lp = this.getWindow().getAttributes(); 
		lp.gravity = Gravity.CENTER;
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
		
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// The callback runs before dismiss, so it executes while the dialog is still
				// showing; a null callback throws here.
				dialogcallback.dialogCancel();
				dismiss();
			}
		});
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialogcallback.dialogOk();
				dismiss();
			}
		});
	}
	
	/**
	 * Single-button layout, dialog_tips2. from is never read. mBtnCancel stays null here, so
	 * dialogCancel is never called from this dialog.
	 */
	public TipsDialog(final Context context,String from) {
		super(context,R.style.dialog_tips);
		this.context = context;
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_tips2, null);
		
		mTextTitle = (TextView) layout.findViewById(R.id.text_title);
		mTextDesc = (TextView) layout.findViewById(R.id.text_desc);
		mBtnOk = (Button) layout.findViewById(R.id.btn_ok);
		
		super.setContentView(layout);
		lp = this.getWindow().getAttributes(); 
		lp.gravity = Gravity.CENTER;
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialogcallback.dialogOk();
				dismiss();
			}
		});
	}
	
	/**
	 * Replaces any earlier callback, so only the latest one is called.
	 */
	public void setDialogCallback(Dialogcallback dialogcallback) {  
        this.dialogcallback = dialogcallback;  
    }
	/**
	 * 会话框回调接口
	 */
	public interface Dialogcallback{  
        public void dialogOk();  
        public void dialogCancel();  
    }
}
