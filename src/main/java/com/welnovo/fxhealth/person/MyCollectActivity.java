/*
 * Shows the current user's saved collections in a swipe list. The user name comes from the
 * starting intent. Each onResume reloads the list through CollectionOp with the argument 2, closes
 * any swiped rows and shows either the list or the empty-state tips. initData binds the adapter
 * once and sets the swipe offset from the screen width.
 */
package com.welnovo.fxhealth.person;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.adapter.MyCollectionAdapter;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.db.CollectionOp;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseTempleActivity{

	private MyCollectionAdapter mAdapter;
	private SwipeListView mListView;
	private  List<Collection> mDataList = new ArrayList<Collection>();
	private TextView msg_tips;
	private String userName;
	
	
	  /** 
	     * 当前的tab页索引 
	     */  
	    private int currentTabIndex; 
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_collect);// 设置View  
	}

	@Override
	public void initView() {			
	   // The activity has to be started with a "userName" extra, because getExtras() is read
	   // without a null check.
	   userName = getIntent().getExtras().getString("userName");	
	   mListView = (SwipeListView)findViewById(R.id.list_collect);
	   msg_tips = (TextView)findViewById(R.id.msg_tips);
	}

	@Override
	public void initData() {

		mAdapter = new MyCollectionAdapter(this);
		mAdapter.setList(mDataList);
		mListView.setAdapter(mAdapter);		
		
		final WindowManager wm = this.getWindowManager();
		final Display d = wm.getDefaultDisplay();
		int width = d.getWidth();		
		// The offset is the screen width minus 60 dp. For example, at 1080 px wide and density 3
		// it is 1080 - 180 = 900 px.
		mListView.setOffsetLeft(width-dipToPx(MyCollectActivity.this, 60));
		
	}
	
	public static int dipToPx(Context context, float dipValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel for positive values. For
		// example, 60 dp at density 1.5 is 90.0 + 0.5, which truncates to 90.
		return (int) (0.5F + dipValue
				* context.getResources().getDisplayMetrics().density);
	}

	public static int pxToDip(Context context, float pxValue) {
		// This is the reverse conversion with the same rounding. For example, 100 px at density 3
		// is 33.33 + 0.5, which truncates to 33 dp.
		return (int) (0.5F + pxValue
				/ context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initIntent() {
		
	}
	
	   @Override  
	    protected void onSaveInstanceState(Bundle outState) {//保存fragger索引  
	         
	        // Saved under "index" and read back with that key in onRestoreInstanceState.
	        outState.putInt("index", currentTabIndex);  
	    }  
	  
	    @Override  
	    protected void onRestoreInstanceState(Bundle savedInstanceState) {//恢复fragger索引  
	        currentTabIndex = savedInstanceState.getInt("index");  
	 
	    }
	    
	    @Override
	    public void onResume() {		
	         super.onResume();
        	 CollectionOp recordOp = new CollectionOp(context);
        	 // Reloading in onResume means rows changed while another screen was open show up when
        	 // the user returns.
        	 mDataList = recordOp.getCollections(userName ,2);
 			 mAdapter.setList(mDataList);
 		     mAdapter.notifyDataSetChanged();
 		     // Closes any row left swiped open, since the rows under it may have changed.
 		     mListView.closeOpenedItems();
 			
 			if (mDataList.size()>0) {
 				msg_tips.setVisibility(View.GONE);
 				mListView.setVisibility(View.VISIBLE);
 			}else {
 				msg_tips.setVisibility(View.VISIBLE);
 				mListView.setVisibility(View.GONE);
 			}
        }
	    
	    
}
