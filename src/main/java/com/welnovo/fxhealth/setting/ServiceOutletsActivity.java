/*
 * Lists service outlets for a chosen province. Picking a spinner entry maps the position to a
 * province code and calls ApiUtil.getWangDianShow, and the answer arrives as a message on
 * _Handler. The handler parses a JSON array into listItem maps, binds them through MyAdapter, and
 * makes a tapped row open RoutePlanDemo with that row's address and coordinates. initView needs
 * spinner, noshu and mListView already injected. SDKReceiver is registered for two broadcast
 * actions in initData and unregistered in onDestroy.
 */
package com.welnovo.fxhealth.setting;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.RoutePlanDemo;
import com.welnovo.fxhealth.adapter.MyAdapter;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.view.FitViewPagerListView;
import com.jasonchen.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 服务网点
 */
public class ServiceOutletsActivity extends BaseTempleActivity {

	/**
	 * provinces and provinceCodes are parallel: spinner position i shows provinces[i] and requests
	 * with provinceCodes[i]. Both must keep the same length and order.
	 */
	private static final String[] provinces = {"上海", "北京" };
	private static final String[] provinceCodes = {"shanghai","beijing"};
	private static final String LTAG = ServiceOutletsActivity.class.getSimpleName();
	/**
	 * Starts equal to provinceCodes[0], so the first request matches the spinner's first entry.
	 */
	private String provinceCode = "shanghai";
	/**
	 * Display name of the selected province, sent as the "sum" extra. It stays null until the
	 * spinner reports a selection.
	 */
	private String prov;
	private JSONArray array;
	@InjectView(R.id.noshu)
	TextView noshu;
	
	@InjectView(R.id.Spinner) 
	Spinner spinner;
	private ArrayAdapter<String> adp;
	private SDKReceiver mReceiver;

	@InjectView(R.id.list_record)
	FitViewPagerListView mListView;
	private ArrayList<HashMap<String, Object>> listItem;//listview初始化数据源
	private MyAdapter myAdapter;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_setting_service_outlets);
	}

	@Override
	public void initIntent() {
	}

	@Override
	public void initView() {
		// Created before the first request so the handler can always clear and refill it.
		listItem = new ArrayList<HashMap<String,Object>>();
		
		// The spinner's entries come from provinces, so a spinner position is also a valid index
		// into provinceCodes.
		adp = new ArrayAdapter<String>(this, R.layout.spinner, provinces);
		adp.setDropDownViewResource(android.R.layout.simple_expandable_list_item_1);
		spinner.setAdapter(adp);
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		spinner.setVisibility(View.VISIBLE);
		
		// This first request opens no loading dialog. The handler's disMisLoad call is still
		// harmless because it checks the dialog for null.
		ApiUtil.getWangDianShow(this, provinceCode, _Handler);
	}

	@Override
	public void initData() {
		// 注册 SDK 广播监听者
		IntentFilter iFilter = new IntentFilter();
		// These action strings are compared literally in SDKReceiver.onReceive, so both places
		// must stay identical.
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		mReceiver = new SDKReceiver();
		registerReceiver(mReceiver, iFilter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in initData.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	public void initListener() {
	}

	/**
	 * DATA_OK carries the response text in obj, and DATA_ERR means the request failed. Both close the
	 * loading dialog.
	 */
	private Handler _Handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (this != null || !ServiceOutletsActivity.this.isFinishing()) {
				switch (msg.what) {
				case ApiUtil.DATA_OK:
					disMisLoad();
					String content = (String) msg.obj;
					// An empty response clears the data and shows the noshu view in place of the
					// list.
					if (StringUtils.isEmpty(content)) {
						listItem.clear();
						noshu.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
						break;
					}
					if (listItem != null) {
						listItem.clear();
					}
					// The content is parsed by fastjson and turned back into text, then parsed
					// again as an org.json array. A non-array response makes the JSONArray
					// constructor throw. The catch below then leaves listItem empty while the list
					// stays visible.
					String rest = com.alibaba.fastjson.JSONObject.parse(content)
							.toString();
					if (!StringUtils.isEmpty(rest)) {
						noshu.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);// 设置可见
						try {
							array = new JSONArray(rest);
							for (int i = 0; i < array.length(); i++) {
								HashMap<String, Object> map = new HashMap<String, Object>();
								org.json.JSONObject jsonObject = array.getJSONObject(i);
								// getString throws when a key is missing, which stops the loop and
								// skips binding the adapter. Response keys "InsertTime" and
								// "ModifyTime" are stored as "Inserttime" and "modifytime".
								map.put("Id", jsonObject.getString("Id"));
								map.put("Province", jsonObject.getString("Province"));
								map.put("ShopName", jsonObject.getString("ShopName"));
								map.put("ShopAddress", jsonObject.getString("ShopAddress"));
								map.put("ShopTel", jsonObject.getString("ShopTel"));
								map.put("Inserttime", jsonObject.getString("InsertTime"));
								map.put("modifytime", jsonObject.getString("ModifyTime"));
								
								map.put("Lng", jsonObject.getString("Lng"));
								map.put("Lat", jsonObject.getString("Lat"));
								listItem.add(map);
							}
							
							// 生成适配器的Item和动态数组对应的元素
							myAdapter = new MyAdapter(
									ServiceOutletsActivity.this.context,listItem );// 创建显示数据
							// 把表单ListView绑定显示适配器BaseAdapter,
							mListView.setAdapter(myAdapter);
							
							mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 为mListView添加Item的监听器
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// The position indexes listItem directly. Appending "" turns
									// each value into a string, so a missing value becomes the
									// text "null".
									final HashMap<String, Object> maps = listItem.get(position);
									//赋值
									Intent intent = new Intent();
									intent.putExtra("ShopAddress", maps.get("ShopAddress")+"");
									intent.putExtra("sum", prov);
									intent.putExtra("Lng", maps.get("Lng")+"");
									intent.putExtra("Lat", maps.get("Lat")+"");
									intent.setClass(ServiceOutletsActivity.this, RoutePlanDemo.class);
									startActivity(intent);
								}
							});

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				// On failure the previously shown list is left as it was; only the dialog is
				// closed and a toast shown.
				case ApiUtil.DATA_ERR:
					disMisLoad();
					ViewHelper.showToast(ServiceOutletsActivity.this, "获取数据失败");
					break;
				default:
					break;
				}
			}
			return true;
		}

	});
	
	  /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class SDKReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(LTAG, "action: " + action);
            if (action.equals("permission check error")) {
            	ViewHelper.showToast(ServiceOutletsActivity.this, "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (action
                    .equals("network error")) {
            	ViewHelper.showToast(ServiceOutletsActivity.this, "网络出错");
            }
        }
    }
    
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{  
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        	
        	// position indexes both parallel arrays. For example, position 1 gives code "beijing"
        	// and name "北京".
        	provinceCode = provinceCodes[position];
        	prov = provinces[position];
        	// The dialog opened here is closed by the handler for both DATA_OK and DATA_ERR.
        	showLoad("正在加载...");
        	ApiUtil.getWangDianShow(ServiceOutletsActivity.this, provinceCode, _Handler);
         }  
          
        public void onNothingSelected(AdapterView<?> parent) {  
             
        }  
    } 
	
	Dialog dialog;
	@Override
	public void showLoad(String title) {		
		// Each call builds a new dialog and overwrites the field, so disMisLoad closes only the
		// most recent one.
		dialog = new Dialog(this,R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.load);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.load, null);
		
		TextView showLoadTitle = (TextView)v.findViewById(R.id.showLoadTitle);
		showLoadTitle.setText(title);
		// The view inflated on the line above replaces the layout set by id, so the title can be
		// set on a view this code holds.
		dialog.setContentView(v);
		dialog.show();
	}
	
	@Override
	public void disMisLoad() {
		if(dialog!=null)
			dialog.dismiss();
	}
}
