/*
 * Shows company news as a list: initView opens a loading dialog and asks ApiUtil for the
 * CO_DYNAMIC list, passing the handler as the callback. On DATA_OK the handler unwraps the reply,
 * parses it with Gson into a ListSpecial and passes it to processData. processData fills
 * mDataList, sets a new adapter and wires row clicks. A tapped row opens its Link through
 * ViewHelper along with a Collection record.
 */
package com.welnovo.fxhealth.WebList;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.bean.ListSpecial;
import com.welnovo.fxhealth.bean.SpecialService;
import com.welnovo.fxhealth.constant.Constant;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.welnovo.fxhealth.view.FitViewPagerListView;
import com.google.gson.Gson;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import com.welnovo.fxhealth.utils.String2HealthModel;

/**
 * 公司动态
 */

public class CompanyDynamicAvtivity extends  BaseTempleActivity{

	@InjectView(R.id.list_record)
	FitViewPagerListView mListView;
    private   LayoutInflater mInflater;
    /**
     * Backs the adapter; processData only appends to it, so each reply adds to the rows already
     * listed.
     */
    private List<SpecialService> mDataList=new ArrayList<SpecialService>();
    BaseAdapter adapter;
    /**
     * Created in initData and used in getView, so it must exist before the first reply is drawn.
     */
    private FinalBitmap fb;

    /**
     * Receives ApiUtil's result on the main thread; msg.what picks the branch, and for DATA_OK
     * msg.obj carries the raw reply string.
     */
    private Handler _Handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (this == null && isFinishing()) {
                return true;
            }
            switch (msg.what) {
            case ApiUtil.DATA_ERR:
                disMisLoad();
                break;

            case ApiUtil.DATA_OK:
            	// The dialog is closed before parsing, so it goes away even when the reply cannot
            	// be read.
            	disMisLoad();
            	String str = (String) msg.obj;
            	 String result=String2HealthModel.unwrap(str);
                   if(!StringUtils.isEmpty(result)){
                   	Gson gson = new Gson();
   				   try {
   					  processData(NBSGsonInstrumentation.fromJson(gson, result, ListSpecial.class));

   				   } catch (Exception e) {
   					e.printStackTrace();
   				  }
                   }

                break;

            default:
                break;
            }
            return true;
        }
    });

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_company_list);
    }

    @Override
    public void initView() {
    	showLoad("正在加载...");
    	  	ApiUtil.getCommonLink(getApplicationContext(), Constant.CommonLink.CO_DYNAMIC, 10, _Handler);
	}
    @Override
    public void initData() {
   	 fb= FinalBitmap.create(this);
    }

    @Override
    public void initListener() {
    	
    }

	@Override
	public void initIntent() {

	}
	/**
	 * Copies list.data into mDataList, then replaces the adapter and click listener; a second call
	 * appends its batch after the first.
	 */
	private void processData(ListSpecial list){
		for(SpecialService item:list.data){
			mDataList.add( item);
		}
		adapter=new BaseAdapter() {
			
			@SuppressLint("InflateParams")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (mDataList == null) {
					return null;
				}
				ItemViewHolder holder=null;
				// A row view is inflated only when no recycled view is passed in; its three child
				// views go into an ItemViewHolder tag so reuse skips findViewById.
				if (convertView == null) {
				   holder = new ItemViewHolder();
					   mInflater = LayoutInflater.from(context);
					   // The view is inflated with a null parent, which is why InflateParams is
					   // suppressed; the inflater comes from the inherited context.
					   convertView = mInflater.inflate(R.layout.item_company_record, null);
						holder.name = (TextView) convertView.findViewById(R.id.text1);
						holder.time = (TextView) convertView.findViewById(R.id.text3);
						holder.icon = (ImageView) convertView.findViewById(R.id.touxiang);
						convertView.setTag(holder);
				} else {
					holder = (ItemViewHolder) convertView.getTag();
				}
				 SpecialService item=mDataList.get(position);
				  // A row is filled only when its Title is non-empty; otherwise the passed view is
				  // returned as it was.
				  if(!StringUtils.StringIsEmpty(item.Title)){
					  holder.name.setText(item.Title);
					  // The 'T' separator becomes a space, so 'yyyy-MM-ddTHH:mm:ss' shows as
					  // 'yyyy-MM-dd HH:mm:ss'.
					  holder.time.setText(item.ReleaseTime.replace("T", " "));
					  fb.display(holder.icon, item.SmallPic);
				  }
				return convertView;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				if (mDataList == null) {
					return null;
				}
				return mDataList.get(position);
			}
			
			@Override
			public int getCount() {
				return mDataList == null ? 0 : mDataList.size();
			}
		};
		mListView.setAdapter(adapter);
		 mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	  // The login flag and user name are read from XmlDB under the keys 'loign' and
	        	  // 'userName', defaulting to false and null.
	        	  boolean isLogin = XmlDB.getInstance(CompanyDynamicAvtivity.this).getKeyBooleanValue("loign", false);
	          	  String userName = XmlDB.getInstance(CompanyDynamicAvtivity.this).getKeyString("userName",null);
	        	  // The record carries the tapped item's Link and Title, act type 0, collection
	        	  // type 2, and the fixed section title and icon name.
	        	  Collection coll=new Collection();
	        	  coll.setUserName(userName);
	        	  coll.setActType(0);
	        	  coll.setCollType(2);
	        	       coll.setUrl(mDataList.get(position).Link);
	        	       coll.setTitle("公司动态");
		        	  coll.setTitle2(mDataList.get(position).Title);
		        	  coll.setIcon("about_dynamic");
	        	   ViewHelper.showWebView_sc_fx(CompanyDynamicAvtivity.this, isLogin, coll);
	        }
		 });
		
	}
	 
	    static class ItemViewHolder {
			public TextView  name;
			public TextView  time;
	        public ImageView icon;
	    }

}
