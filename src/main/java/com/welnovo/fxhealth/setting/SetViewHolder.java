/*
 * Holds one settings row: its container view, found by id in an activity, and the text, icon and
 * arrow views found inside it by fixed child ids. InitRes fills the text and icon, and
 * setVisibility shows or hides the whole row.
 */
package com.welnovo.fxhealth.setting;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovo.fxhealth.R;

/**
 * 设置项视图持有者：文字、图标和箭头
 */
public class SetViewHolder {

	public View layout = null;
	public TextView text = null;
	public ImageView icon = null;
	public ImageView next = null;

	/**
	 * Leaves every field null, so InitRes and setVisibility need the fields assigned before use.
	 */
	public SetViewHolder() {

	}
	
	public SetViewHolder(Activity activity,int view_id){
		layout = activity.findViewById(view_id);
		text = (TextView) layout.findViewById(R.id.text);
		icon = (ImageView) layout.findViewById(R.id.icon);
		next = (ImageView) layout.findViewById(R.id.next);
	}

	public void InitRes(String textStr, int iconId) {
		text.setText(textStr);
		icon.setImageResource(iconId);
	}
	
	public void setVisibility(int visibility){
		layout.setVisibility(visibility);
	}

}
