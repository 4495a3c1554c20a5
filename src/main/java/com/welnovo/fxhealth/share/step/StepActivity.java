/*
 * Drives a step-counting screen: starts and stops StepService, shows live steps, distance,
 * calories, speed and elapsed time, saves a finished session to the step_record table and shows
 * today's totals with a ten-star rating. A background thread wakes every 300 ms and, while
 * StepService.FLAG is set, works out the elapsed time and messages a main-thread handler. The
 * handler derives the other figures from StepDetector.CURRENT_STEP and from the step length and
 * weight read in initView. Elapsed time survives reopening the screen through the static
 * startTimer and tempTime. The stop button saves or discards the session, resets the counters and
 * reloads today's totals through getData.
 */
package com.welnovo.fxhealth.share.step;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.model.StepRecordBean;
import com.welnovo.fxhealth.view.TipsDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("HandlerLeak")
public class StepActivity extends BaseTempleActivity {

	/**
	 * True means the next tap on start_suspended starts counting, and false means it pauses.
	 */
	private boolean running = true;

	@InjectView(R.id.start)
	TextView btn_start;
	@InjectView(R.id.suspended)
	TextView btn_suspended;
	@InjectView(R.id.stop)
	ImageView btn_stop;
	@InjectView(R.id.send)
	TextView btn_send;
	@InjectView(R.id.timer)
	TextView tv_timer;
	@InjectView(R.id.date)
	TextView tv_date;
	@InjectView(R.id.distance)
	TextView tv_distance;
	@InjectView(R.id.calories)
	TextView tv_calories;
	@InjectView(R.id.velocity)
	TextView tv_velocity;
	@InjectView(R.id.show_step)
	TextView tv_show_step;
	@InjectView(R.id.setting)
	ImageView setting;
	@InjectView(R.id.start_suspended)
	RelativeLayout start_suspended;
	@InjectView(R.id.step_time)
	TextView step_time;
	@InjectView(R.id.step_hot)
	TextView step_hot;
	@InjectView(R.id.step_number)
	TextView step_number;
	@InjectView(R.id.step_distance)
	TextView step_distance;
	@InjectView(R.id.iv_1)
	ImageView iv_star_1;
	@InjectView(R.id.iv_2)
	ImageView iv_star_2;
	@InjectView(R.id.iv_3)
	ImageView iv_star_3;
	@InjectView(R.id.iv_4)
	ImageView iv_star_4;
	@InjectView(R.id.iv_5)
	ImageView iv_star_5;
	@InjectView(R.id.iv_6)
	ImageView iv_star_6;
	@InjectView(R.id.iv_7)
	ImageView iv_star_7;
	@InjectView(R.id.iv_8)
	ImageView iv_star_8;
	@InjectView(R.id.iv_9)
	ImageView iv_star_9;
	@InjectView(R.id.iv_10)
	ImageView iv_star_10;

	private MyOpenHelper helper;
	private SQLiteDatabase database;
	private Cursor cursor;

	private Thread thread;
	/**
	 * Static, so a screen opened again still sees when counting started and how much time was
	 * counted before, and the polling thread can resume the timer from them.
	 */
	private static long startTimer = 0;
	private static long tempTime = 0;

	/**
	 * Elapsed counting time in milliseconds, written by the polling thread and read by the
	 * handler.
	 */
	private long timer = 0;

	private String date = null;
	/**
	 * Formatted distance and calories from the last refresh, later saved as the record's values.
	 */
	private String distance_zhi = null;
	private String calories_zhi = null;

	/**
	 * Running totals for today's records, added to by getData and not cleared inside it. The save
	 * path zeroes them before it calls getData again, so the totals are not counted twice.
	 */
	private long timers = 0;
	private ArrayList<StepRecordBean> mMyRecordBeans;
	private Double distances = 0.0;
	private int total_steps = 0;
	private Double caloriess = 0.0;

	// 计步所需参数
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Gives today's "MM-dd", which getData matches against the start of the date strings that
	 * setDate produces.
	 */
	private SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd");
	private Double distance = 0.0;
	private Double calories = 0.0;
	private Double velocity = 0.0;
	/**
	 * Step length and weight are read from settings in initView, with defaults of 70 and 50.
	 */
	private int step_length = 0;
	private int weight = 0;
	private int total_step = 0;

	DatagramSocket socket;
	InetAddress serverAddress;
	DatagramPacket send_package1;
	int[] buffer_send1 = new int[7];
	int[] buffer_send = new int[196];

	/**
	 * Builds "MM-dd HH:mm" with each part padded to two digits. For example, 5 March at 9:07 gives
	 * "03-05 09:07". The saved record's date comes from this text, so its first five characters
	 * must keep matching dayFormat for getData to count the record as today's.
	 */
	private void setDate() {
		Calendar mCalendar = Calendar.getInstance();
		int month = mCalendar.get(Calendar.MONTH) + 1;
		int day = mCalendar.get(Calendar.DAY_OF_MONTH);
		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		int minute = mCalendar.get(Calendar.MINUTE);
		String m, d, h, mi;
		if (month >= 10) {
			m = month + "";
		}else {
			m = "0" + month;
		}
		if (day >= 10) {
			d = day + "";
		}else {
			d = "0" + day;
		}
		if (hour >= 10) {
			h = hour + "";
		}else {
			h = "0" + hour;
		}
		if (minute >= 10) {
			mi = minute + "";
		}else {
			mi = "0" + minute;
		}
		tv_date.setText(m+"-"+d+" "+h+":"+mi);
	}

	@Override
	protected void onDestroy() {
		// Interrupting wakes the thread out of sleep, and it returns, so polling ends with the
		// screen.
		thread.interrupt();
		super.onDestroy();
	}

	/*
	 * double型格式化
	 */
	private String formatDouble(Double doubles) {
		// Keeps at most two decimals and drops trailing zeros. A result equal to the zero string
		// resource is swapped for the double_zero resource.
		DecimalFormat format = new DecimalFormat("####.##");
		String distanceStr = format.format(doubles);
		if (distanceStr.equals(getString(R.string.zero))) {
			distanceStr = getString(R.string.double_zero);
		}
		return distanceStr;
	}

	/*
	 * 计时器格式化
	 */
	private String getFormatTime(long times) {
		// Splits milliseconds into hours, minutes and seconds, and pads each with "00" before
		// keeping its last two characters. For example, 3725000 ms is 3725 s, which gives
		// "01:02:05". Only the last two digits of the hours are kept.
		long total = times / 1000;
		long mss = total % 60;
		long mm = (total % 3600) / 60;
		long hh = (total / 3600);
		String s = "00" + mss;
		String f2 = s.substring(s.length() - 2);
		String ms = "00" + mm;
		String f3 = ms.substring(ms.length() - 2);
		String mh = "00" + hh;
		String f4 = mh.substring(mh.length() - 2);
		return f4 + ":" + f3 + ":" + f2;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_step, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 点击更多选项中的设置选项
		if (item.getItemId() == R.id.menu_settings) {
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Uses the same step count as countStep. Integer division gives 3 steps per 2 detector counts,
	 * plus 1 for an odd count, and each step adds step_length times 0.01 metres. For example, a
	 * count of 7 gives 7/2*3+1 = 10 steps, which is 7.0 m at length 70.
	 */
	private void countDistance() {
		if (StepDetector.CURRENT_STEP % 2 == 0) {
			distance = StepDetector.CURRENT_STEP / 2 * 3 * step_length * 0.01; // 目前距离(计步*步长)（米）
		}else {
			distance = (StepDetector.CURRENT_STEP / 2 * 3 + 1) * step_length * 0.01;
		}
	}

	/**
	 * For example, a count of 4 gives 6 steps and a count of 7 gives 10, matching the distance in
	 * countDistance.
	 */
	private void countStep() {
		if (StepDetector.CURRENT_STEP % 2 == 0) {
			total_step = StepDetector.CURRENT_STEP / 2 * 3;
		}else {
			total_step = StepDetector.CURRENT_STEP / 2 * 3 + 1;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		/*处理信息*/
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			countDistance();
			// Zero time or zero distance would give 0 or a division by zero, so both values fall
			// back to 0. For example, 7.0 m in 10000 ms at weight 50 gives about 0.35 kcal and
			// 7.0*1000/10000 = 0.7 m/s.
			if (timer == 0 || distance == 0) {
				calories = 0.0;
				velocity = 0.0;
			}else {
				calories = weight * distance * 0.001;// 卡路里的计算方式
				velocity = distance * 1000 / timer;// 目前速度的计算方式
			}
			countStep();
			tv_show_step.setText(total_step + "");// 强制转换为String类型
			// These two strings are kept in fields because the save dialog stores them as they
			// are.
			calories_zhi = formatDouble(calories);
			distance_zhi = formatDouble(distance);
			tv_distance.setText(distance_zhi + " m");
			tv_calories.setText(calories_zhi + " kcal");
			tv_velocity.setText(formatDouble(velocity) + " m/s");
			tv_timer.setText(getFormatTime(timer));
		}
	};

	private int[] update_buffer(int[] buffer) {
		int crc16;
		int buffers;
		crc16 = getCRC(35, 178, buffer);
		buffers = crc16 & 0xFF;
		crc16 >>= 8;
		crc16 &= 0xFF;
		buffer[179] = buffers;
		buffer[180] = crc16;

		crc16 = getCRC(14, 188, buffer);
		buffers = crc16 & 0xFF;
		crc16 >>= 8;
		crc16 &= 0xFF;
		buffer[189] = buffers;
		buffer[190] = crc16;

		return buffer;
	}

	boolean crc_tab16_init = false;
	int[] crc_tab16 = new int[256];
	int crc16 = 0;

	int getCRC(int x, int y, int[] buf) {
		int crc16 = 0;
		for (int i = x; i <= y; i++) {
			crc16 = update_crc_16(crc16, buf[i]);
		}
		return crc16;
	}

	int update_crc_16(int crc, int c) {
		int tmp, short_c;
		short_c = 0x00ff & (c);
		if (!crc_tab16_init)
			init_crc16_tab();
		tmp = crc ^ short_c;
		crc = (crc >> 8) ^ crc_tab16[tmp & 0xff];
		return crc;
	}

	void init_crc16_tab() {
		int i, j, crc, c;
		for (i = 0; i < 256; i++) {
			crc = 0;
			c = i;
			for (j = 0; j < 8; j++) {
				if (((crc ^ c) & 0x0001) != 0) {
					crc = (crc >> 1) ^ 0xa001;
				}else {
					crc = crc >> 1;
				}
				c >>= 1;
			}
			crc_tab16[i] = crc;
		}
		crc_tab16_init = true;
	}

	@Override
	public void setContentView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示标题
		setContentView(R.layout.activity_step_main);
		helper = new MyOpenHelper(this, "step.db", null, 2);
		database = helper.getWritableDatabase();

		// Created only when missing, so an object SettingsActivity has already set is reused.
		if (SettingsActivity.sharedPreferences == null) {
			SettingsActivity.sharedPreferences = getSharedPreferences("setp_shared_preferences", Context.MODE_PRIVATE);
		}

		buffer_send1[0] = 0x7e;
		buffer_send1[6] = 0x7e;

		buffer_send[0] = 0x7e;
		buffer_send[1] = 0x01;
		buffer_send[2] = 0xBB;
		buffer_send[4] = 0x7d;
		buffer_send[5] = 0x5e;
		buffer_send[14] = 9;
		buffer_send[15] = 0x01;
		buffer_send[16] = 0x04;
		buffer_send[17] = 0x12;
		buffer_send[18] = 0x11;
		buffer_send[21] = 'A';
		buffer_send[22] = 0x01;
		buffer_send[23] = 0x06;

		buffer_send[24] = 0x01;
		buffer_send[25] = 0xA2;
		buffer_send[27] = 0x3c;
		buffer_send[28] = 0x48;
		buffer_send[29] = 0x45;
		buffer_send[30] = 0x41;
		buffer_send[31] = 0x44;
		buffer_send[32] = 0x45;
		buffer_send[33] = 0x52;
		buffer_send[34] = 0x3e;
		buffer_send[35] = 0xA2;
		buffer_send[37] = 0x7f;
		buffer_send[39] = 0x09;
		buffer_send[40] = 0x01;
		buffer_send[41] = 0x04;
		buffer_send[42] = 0x12;
		buffer_send[43] = 0x11;
		buffer_send[46] = 'A';

		buffer_send[51] = 0x0A;
		buffer_send[52] = 0x0C;
		buffer_send[53] = 0x1F;

		buffer_send[55] = 0x3c;
		buffer_send[56] = 0x3c;
		buffer_send[57] = 0x3;
		buffer_send[59] = 0x60;

		buffer_send[67] = 0x60;
		buffer_send[71] = 0x23;
		buffer_send[75] = 0x01;
		buffer_send[77] = 0x03;

		// CRC
		buffer_send[179] = 0xc5;
		buffer_send[180] = 0xbc;

		buffer_send[181] = 0x3c;
		buffer_send[182] = 0x46;
		buffer_send[183] = 0x4f;
		buffer_send[184] = 0x4f;
		buffer_send[185] = 0x54;
		buffer_send[186] = 0x45;
		buffer_send[187] = 0x52;
		buffer_send[188] = 0x3e;
		// CRC
		buffer_send[189] = 0xB7;
		buffer_send[190] = 0xA6;

		buffer_send[191] = 0x7d;
		buffer_send[192] = 0x5e;

		buffer_send[193] = 0x6f;
		buffer_send[194] = 0x20;
		buffer_send[195] = 0x7e;

		try {
			socket = new DatagramSocket(6001);//注意端口
		} catch (SocketException e1) {
			System.out.println("异常1" + "SocketException");
			e1.printStackTrace();
		}
		try {
			serverAddress = InetAddress.getByName("203.0.113.10");
		} catch (UnknownHostException e2) {
			System.out.println("异常2" + "UnknownHostException");
			e2.printStackTrace();
		}

		byte[] buffer_send1_byte = new byte[7];
		for (int i = 0; i < 7; i++) {
			buffer_send1_byte[i] = (byte) (buffer_send1[i] & 0xff);
		}
		send_package1 = new DatagramPacket(buffer_send1_byte, buffer_send1_byte.length, serverAddress, 443);

		// Each new screen starts with thread unset, so each screen starts one polling thread.
		if (thread == null) {
			// Polls every 300 ms until the screen is destroyed. While StepService.FLAG is set, it
			// recomputes timer off the main thread and posts a message so the views update on the
			// main thread.
			thread = new Thread() {
				@Override
				public void run() {
					super.run();
					int superStep = 0;
					while (true) {
						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							return;
						}
						if (StepService.FLAG) {
							Message msg = new Message();
							if (superStep != StepDetector.CURRENT_STEP) {
								superStep = StepDetector.CURRENT_STEP;
							}

							// Continues from the time counted before the last start. For example,
							// with tempTime at 60000 and a start 5000 ms ago, timer is 65000 and
							// shows as "00:01:05".
							if (startTimer != System.currentTimeMillis()) {
								timer = tempTime + System.currentTimeMillis()
										- startTimer;
							}
							handler.sendMessage(msg);
						}
					}
				}
			};
			thread.start(); // 线程启动
		}
	}

	@Override
	public void initView() {
		// Reads the settings that countDistance and the calorie formula depend on, so this must
		// come before the calculations below.
		step_length = SettingsActivity.sharedPreferences.getInt("step_length_value", 70);
		weight = SettingsActivity.sharedPreferences.getInt("weight_value", 50);
		countDistance();
		countStep();
		// 计算距离卡路里速度
		timer += tempTime;
		if (timer == 0 || distance == 0) {
			calories = 0.0;
			velocity = 0.0;
		}else {
			calories = weight * distance * 0.001;// 卡路里的计算方式
			velocity = distance * 1000 / timer;// 目前速度的计算方式
		}
		tv_timer.setText(getFormatTime(timer));
		// 重新进入时(暂停后)也要有保存用的距离和卡路里
		distance_zhi = formatDouble(distance);
		calories_zhi = formatDouble(calories);
		tv_distance.setText(distance_zhi + " m");
		tv_calories.setText(calories_zhi + " kcal");
		tv_velocity.setText(formatDouble(velocity) + " m/s");
		tv_show_step.setText(total_step + "");

		// Start stays disabled while StepService.FLAG is set, so counting that is already running
		// is not started again.
		btn_start.setEnabled(!StepService.FLAG);

		setDate();
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		// One intent serves the start, pause and stop taps, so all of them work on the same
		// service.
		final Intent service = new Intent(this, StepService.class);
		start_suspended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if (running) {
					running = false;
					startService(service);
					btn_start.setVisibility(View.GONE);
					btn_suspended.setVisibility(View.VISIBLE);
					btn_stop.setEnabled(true);
					// Starting records the moment counting began and takes the time shown so far
					// as the base, so the polling thread keeps adding to it instead of starting
					// from zero.
					startTimer = System.currentTimeMillis();
					tempTime = timer;
				}else {
					running = true;
					stopService(service);
					// A screen opened later adds the time counted so far back from tempTime.
					tempTime = timer;
					btn_start.setVisibility(View.VISIBLE);
					btn_suspended.setVisibility(View.GONE);
				}
			}
		});

		btn_stop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				stopService(service);
				// 停止后回到"开始"状态, 下次点击重新开始计步
				running = true;
				btn_start.setVisibility(View.VISIBLE);
				btn_suspended.setVisibility(View.GONE);
				// Relies on the step text that the handler and initView write. "0" means nothing
				// was counted, so only a notice is shown and nothing is saved.
				if (tv_show_step.getText().toString().equals("0")) {
					final TipsDialog tipsDlg = new TipsDialog(
							StepActivity.this, "");
					tipsDlg.setDialogCallback(new TipsDialog.Dialogcallback() {

						@Override
						public void dialogOk() {
							tipsDlg.dismiss();
						}

						@Override
						public void dialogCancel() {

						}
					});
					tipsDlg.setTitle("温馨提示！");
					tipsDlg.setDesc("您还没有启动计步器，没有记录不能保存。请先启动计步器!");
					tipsDlg.show();
				}else {

					final TipsDialog tipsDlg = new TipsDialog(StepActivity.this);
					tipsDlg.setDialogCallback(new TipsDialog.Dialogcallback() {

						@Override
						public void dialogOk() {
							btn_start.setVisibility(View.VISIBLE);
							btn_suspended.setVisibility(View.GONE);
							setDate();

							// Saves the texts currently shown, so the record matches what the user
							// saw.
							String time = tv_timer.getText().toString();
							String velocity = tv_velocity.getText().toString();
							String step = tv_show_step.getText().toString();

							date = tv_date.getText().toString();

							ContentValues values = new ContentValues();
							values.put("time", time);
							// These two strings come from the last handler tick, or from initView
							// when the screen was reopened after a pause.
							values.put("distance", distance_zhi);
							values.put("calories", calories_zhi);
							values.put("velocity", velocity);
							values.put("step", step);
							values.put("date", date);
							if (values != null) {

								if(!(database instanceof SQLiteDatabase)){
									database.insert("step_record", null, values);
								}else{
									NBSSQLiteInstrumentation.insert(database, "step_record", null, values);
								}
							}
							// Clears the shared detector count and both timers, so the next start
							// counts from zero.
							StepDetector.CURRENT_STEP = 0;
							timer = 0l;
							tempTime = 0l;
							tv_timer.setText(getFormatTime(timer));
							tv_show_step.setText("0");
							tv_distance.setText(formatDouble(0.0) + " m");
							tv_calories.setText(formatDouble(0.0) + " kcal");
							tv_velocity.setText(formatDouble(0.0) + " m/s");
							handler.removeCallbacks(thread);

							// Zeroes today's totals before getData adds today's records up again,
							// which now include the one just saved.
							mMyRecordBeans.clear();
							distances = 0.0;
							caloriess = 0.0;
							timers = 0l;
							total_steps = 0;
							getData();
							tipsDlg.dismiss();
						}

						@Override
						public void dialogCancel() {
							// Same reset as the save path, but nothing is written and today's
							// totals stay as they were.
							StepDetector.CURRENT_STEP = 0;
							timer = 0l;
							tempTime = 0l;
							tv_timer.setText(getFormatTime(timer));
							tv_show_step.setText("0");
							tv_distance.setText(formatDouble(0.0) + " m");
							tv_calories.setText(formatDouble(0.0) + " kcal");
							tv_velocity.setText(formatDouble(0.0) + " m/s");
							handler.removeCallbacks(thread);
						}
					});
					tipsDlg.setTitle("温馨提示！");
					tipsDlg.setDesc("确定要保存记录？");
					tipsDlg.show();
					btn_start.setEnabled(true);
				}
			}
		});

		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				Intent intent = new Intent();
				intent.setClass(StepActivity.this, StepRecordActivity.class);
				startActivity(intent);
			}
		});

		setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				Intent intent = new Intent();
				intent.setClass(StepActivity.this, SettingsActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void initIntent() {
		getData();
	}

	/**
	 * Loads today's records, adds up their distance, calories, time and steps into the total
	 * fields, and shows the totals and the star rating. Records match when their date starts with
	 * today's "MM-dd". Distance, calories and steps must parse as numbers, and time must be
	 * colon-separated numbers, or parsing throws.
	 */
	public void getData() {
		String sub = dayFormat.format(new Date());

		mMyRecordBeans = new ArrayList<StepRecordBean>();

		String sql = "select * from step_record where date like '" + sub + "%'";
		if(!(database instanceof SQLiteDatabase)){
			cursor = database.rawQuery(sql, null);
		}else{
			 cursor = NBSSQLiteInstrumentation.rawQuery(database, sql, null);
		}
		if (cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				StepRecordBean stepRecordBean = new StepRecordBean();
				stepRecordBean.time = cursor.getString(cursor
						.getColumnIndex("time"));
				stepRecordBean.distance = cursor.getString(cursor
						.getColumnIndex("distance"));
				stepRecordBean.calories = cursor.getString(cursor
						.getColumnIndex("calories"));
				stepRecordBean.velocity = cursor.getString(cursor
						.getColumnIndex("velocity"));
				stepRecordBean.step = cursor.getString(cursor
						.getColumnIndex("step"));
				stepRecordBean.date = cursor.getString(cursor
						.getColumnIndex("date"));
				stepRecordBean.stepId = cursor.getString(cursor
						.getColumnIndex("_id"));

				mMyRecordBeans.add(stepRecordBean);
			}
			for (int i = 0; i < cursor.getCount(); i++) {
				distances += Double.parseDouble(mMyRecordBeans.get(i).distance);
				caloriess += Double.parseDouble(mMyRecordBeans.get(i).calories);
				// 时:分:秒 转为秒数
				long seconds = 0;
				// Reads "hh:mm:ss" from left to right, multiplying by 60 at each part. For
				// example, "01:02:05" gives (1*60+2)*60+5 = 3725 seconds.
				for (String part : mMyRecordBeans.get(i).time.split(":")) {
					if (!part.isEmpty()) {
						seconds = seconds * 60 + Long.parseLong(part);
					}
				}
				timers += seconds;
				total_steps += Integer.parseInt(mMyRecordBeans.get(i).step);
			}
			DecimalFormat df = new DecimalFormat("0.00");// 格式化小数

			step_hot.setText(df.format(caloriess) + "kcal");
			step_number.setText(total_steps + "步");
			step_distance.setText(df.format(distances) + "m");
			step_time.setText(convert(timers));
			changeStep();
			cursor.close();
		}else {
			step_hot.setText("0kcal");
			step_number.setText("0");
			step_distance.setText("0m");
			step_time.setText("0s");
		}
	}

	/**
	 * Lights one star per 1000 steps today. Cases fall through, so each case from 10 down to 1
	 * also lights every lower star. For example, 3500 steps gives 3, which lights stars 3, 2 and
	 * 1. Fewer than 1000 steps gives 0, which sets all ten to the other image.
	 */
	public void changeStep() {
		int step = total_steps / 1000;
		switch (step) {
		case 0:
			iv_star_1.setImageResource(R.drawable.step_stars);
			iv_star_2.setImageResource(R.drawable.step_stars);
			iv_star_3.setImageResource(R.drawable.step_stars);
			iv_star_4.setImageResource(R.drawable.step_stars);
			iv_star_5.setImageResource(R.drawable.step_stars);
			iv_star_6.setImageResource(R.drawable.step_stars);
			iv_star_7.setImageResource(R.drawable.step_stars);
			iv_star_8.setImageResource(R.drawable.step_stars);
			iv_star_9.setImageResource(R.drawable.step_stars);
			iv_star_10.setImageResource(R.drawable.step_stars);
			break;

		case 10:
			iv_star_10.setImageResource(R.drawable.step_star);
		case 9:
			iv_star_9.setImageResource(R.drawable.step_star);
		case 8:
			iv_star_8.setImageResource(R.drawable.step_star);
		case 7:
			iv_star_7.setImageResource(R.drawable.step_star);
		case 6:
			iv_star_6.setImageResource(R.drawable.step_star);
		case 5:
			iv_star_5.setImageResource(R.drawable.step_star);
		case 4:
			iv_star_4.setImageResource(R.drawable.step_star);
		case 3:
			iv_star_3.setImageResource(R.drawable.step_star);
		case 2:
			iv_star_2.setImageResource(R.drawable.step_star);
		case 1:
			iv_star_1.setImageResource(R.drawable.step_star);

			break;
		}
	}

	// 时间转换
	public String convert(long time) {
		// Splits seconds into hours, minutes and seconds without padding. For example, 3725 gives
		// "1时2分5秒".
		int s = (int) (time % 60);
		long ll = time / 60;
		int i = (int) (ll % 60);
		int j = (int) (ll / 60);
		return (j + "时" + i + "分" + s + "秒");
	}
}
