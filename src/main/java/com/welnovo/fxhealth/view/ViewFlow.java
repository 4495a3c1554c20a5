/*
 * Only declares the callback through which a switching view container reports the view and
 * position now shown.
 */
package com.welnovo.fxhealth.view;

import android.view.View;

/**
 * 横向切换的视图容器; FlowIndicator 监听其切换
 */
public class ViewFlow {

	public interface ViewSwitchListener {
		/**
		 * @param view 当前视图
		 * @param position 当前位置
		 */
		void onSwitched(View view, int position);
	}
}
