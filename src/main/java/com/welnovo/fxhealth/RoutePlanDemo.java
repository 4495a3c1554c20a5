/*
 * Shows a service outlet's address and coordinates, read from string extras. The drive button
 * hands the location to whatever app handles a geo URI. A missing address, Lng or Lat appears as
 * the text "null" because of string concatenation, while a missing "sum" appears as empty.
 */
package com.welnovo.fxhealth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 到服务网点的路线: 显示网点地址与坐标, 路线交给设备上的地图应用规划
 */
public class RoutePlanDemo extends Activity implements View.OnClickListener {

	private String address;
	private String lng;
	private String lat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_routeplan);
		Intent intent = getIntent();
		address = intent.getStringExtra("ShopAddress");
		String city = intent.getStringExtra("sum");
		lng = intent.getStringExtra("Lng");
		lat = intent.getStringExtra("Lat");
		TextView map = (TextView) findViewById(R.id.map);
		map.setText((city == null ? "" : city) + " " + address + "\n经度：" + lng + "  纬度：" + lat);
		((Button) findViewById(R.id.drive)).setOnClickListener(this);
	}

	/**
	 * The URI has the form geo:lat,lng?q=lat,lng(label), with latitude first. The address is
	 * URI-encoded so spaces or brackets cannot break the label.
	 */
	@Override
	public void onClick(View v) {
		// 终点: 网点坐标, 标注为网点地址
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng
				+ "?q=" + lat + "," + lng + "(" + Uri.encode(address) + ")"));
		startActivity(intent);
	}
}
