/*
 * Runs a nine-clip listening quiz. `setContentView` loads the layout and the clip names, and
 * `initData` shuffles the clip indexes 0–8 into `mRandomArray`. Play walks `mCurPlayIndex`
 * cyclically through that order, skipping clips already answered, and plays `mp3[voiceIndex]`.
 * `mp3Listener` then scores the tapped answer button against that clip and locks the answers until
 * the next play. Restart rebuilds the order and zeroes all scores, and tapping the result view
 * opens the result screen only after nine answers.
 */
package com.welnovo.fxhealth.share.listening;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.service.VoiceConfigExec;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class ListeningTestActivity extends BaseTempleActivity implements
		View.OnClickListener {
	/**
	 * This is the number of clips and answer buttons. It sizes the shuffle, caps the answered list
	 * and bounds `mCurPlayIndex`, so the `mp3` array must hold at least nine entries.
	 */
	private static final int MP3_COUNT = 9;
	@InjectView(R.id.btn_play)
	Button mBtnPlay;
	@InjectView(R.id.btn_01)
	Button btn_01;
	@InjectView(R.id.btn_02)
	Button btn_02;
	@InjectView(R.id.btn_03)
	Button btn_03;
	@InjectView(R.id.btn_04)
	Button btn_04;
	@InjectView(R.id.btn_05)
	Button btn_05;
	@InjectView(R.id.btn_06)
	Button btn_06;
	@InjectView(R.id.btn_07)
	Button btn_07;
	@InjectView(R.id.btn_08)
	Button btn_08;
	@InjectView(R.id.btn_09)
	Button btn_09;
	@InjectView(R.id.btn_listen_ag)
	Button mBtnListenAg;
	@InjectView(R.id.btn_restart)
	TextView mBtnRestart;
	@InjectView(R.id.listen_sum)
	TextView listen_sum;
	@InjectView(R.id.listen_error)
	TextView listen_error;
	@InjectView(R.id.listen_success)
	TextView listen_success;
	@InjectView(R.id.listen_result)
	TextView listen_result;

	/**
	 * Holds clip indexes, which are values taken from `mRandomArray`, not positions in it.
	 * `mp3Listener` never adds the same index twice.
	 */
	List<Integer> mAnsweredArray = new ArrayList<Integer>();
	List<Integer> mRandomArray = new ArrayList<Integer>();
	/**
	 * A value of -1 means nothing has been played yet. `mp3Listener` and the listen-again button
	 * both check for it.
	 */
	private int mCurPlayIndex = -1;

	private String[] mp3;
	int succCount = 0;
	int totalCount = 0;
	/**
	 * Stores the name of the clip last started, so listen-again can replay it.
	 */
	private String mListenStr;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_listening);
		// `mp3` is loaded here, ahead of any play, because `onClick` indexes into it.
		mp3 = getResources().getStringArray(R.array.mp3);
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
		makeRandomArray();
	}

	@Override
	public void initListener() {
		mBtnPlay.setOnClickListener(this);
		mBtnListenAg.setOnClickListener(this);
		mBtnRestart.setOnClickListener(this);
		listen_result.setOnClickListener(this);
	}

	@Override
	public void initIntent() {
	}

	public void mp3Listener(View view) {
		if (mCurPlayIndex < 0) {
			ViewHelper.showToast(this, "请先播放音频");
			return;
		}
		int voiceIndex = mRandomArray.get(mCurPlayIndex);
		// If the clip was already answered, a repeat tap is ignored, so each clip counts at most
		// once.
		if (mAnsweredArray.contains(voiceIndex)) {
			return;
		}
		// An id not matched below leaves `btnIndex` at 0, the same as the first button.
		int btnIndex = 0;
		switch (view.getId()) {
		case R.id.btn_01:
			btnIndex = 0;
			break;
		case R.id.btn_02:
			btnIndex = 1;
			break;
		case R.id.btn_03:
			btnIndex = 2;
			break;
		case R.id.btn_04:
			btnIndex = 3;
			break;
		case R.id.btn_05:
			btnIndex = 4;
			break;
		case R.id.btn_06:
			btnIndex = 5;
			break;
		case R.id.btn_07:
			btnIndex = 6;
			break;
		case R.id.btn_08:
			btnIndex = 7;
			break;
		case R.id.btn_09:
			btnIndex = 8;
			break;
		}
		// After an answer, all nine answer buttons and listen-again stay disabled until Play is
		// pressed again.
		btn_01.setEnabled(false);
		btn_02.setEnabled(false);
		btn_03.setEnabled(false);
		btn_04.setEnabled(false);
		btn_05.setEnabled(false);
		btn_06.setEnabled(false);
		btn_07.setEnabled(false);
		btn_08.setEnabled(false);
		btn_09.setEnabled(false);
		mBtnPlay.setEnabled(true);
		mBtnListenAg.setEnabled(false);

		
		mBtnPlay.setBackgroundResource(R.drawable.listening_start);
		mBtnListenAg.setBackgroundResource(R.drawable.listening_no);

		btn_01.setBackgroundResource(R.drawable.listening_jia);
		btn_02.setBackgroundResource(R.drawable.listening_da);
		btn_03.setBackgroundResource(R.drawable.listening_fa);
		btn_04.setBackgroundResource(R.drawable.listening_ha);
	
		btn_05.setBackgroundResource(R.drawable.listening_la);
		btn_06.setBackgroundResource(R.drawable.listening_ma);
		btn_07.setBackgroundResource(R.drawable.listening_sa);
		btn_08.setBackgroundResource(R.drawable.listening_san);
		btn_09.setBackgroundResource(R.drawable.listening_ta);
		
		System.out.println();

		// For example, if `mRandomArray.get(mCurPlayIndex)` is 4 and `btn_05` was tapped, then
		// `btnIndex` is 4 and the answer counts as correct.
		if (btnIndex == voiceIndex) {
			succCount++;
		}
		totalCount++;

		listen_success.setText(succCount+"");
		listen_error.setText((totalCount - succCount)+"");
		listen_sum.setText(totalCount+"/"+MP3_COUNT);
		mAnsweredArray.add(voiceIndex);
		// ==================答完9套==================
		if (mAnsweredArray.size() == MP3_COUNT) {
			// With all nine clips answered, Play stays off until restart turns it back on.
			mBtnPlay.setEnabled(false);
			mBtnPlay.setClickable(false);
		}
	}

	/**
	 * Draws values in 0–8 by rejection sampling until each value appears once, which gives a
	 * permutation of the nine indexes. It appends to the list, so the caller must clear the list
	 * first, as restart does.
	 */
	private void makeRandomArray() {
		while (mRandomArray.size() < MP3_COUNT) {
			int val = (int) (Math.random() * MP3_COUNT);

			while (true) {
				if (!mRandomArray.contains(val)) {
					break;
				}
				val = (int) (Math.random() * MP3_COUNT);
			}

			mRandomArray.add(val);
		}
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		case R.id.btn_play:
			// Once every clip is answered, Play does nothing.
			if (mAnsweredArray.size() < MP3_COUNT) {
				btn_01.setEnabled(true);
				btn_02.setEnabled(true);
				btn_03.setEnabled(true);
				btn_04.setEnabled(true);
				btn_05.setEnabled(true);
				btn_06.setEnabled(true);
				btn_07.setEnabled(true);
				btn_08.setEnabled(true);
				btn_09.setEnabled(true);
				mBtnPlay.setEnabled(false);
				mBtnListenAg.setEnabled(true);

				btn_01.setBackgroundResource(R.drawable.listening_jia_1);
				btn_02.setBackgroundResource(R.drawable.listening_da_1);
				btn_03.setBackgroundResource(R.drawable.listening_fa_1);
				btn_04.setBackgroundResource(R.drawable.listening_ha_1);
			
				btn_05.setBackgroundResource(R.drawable.listening_la_1);
				btn_06.setBackgroundResource(R.drawable.listening_ma_1);
				btn_07.setBackgroundResource(R.drawable.listening_sa_1);
				btn_08.setBackgroundResource(R.drawable.listening_san_1);
				btn_09.setBackgroundResource(R.drawable.listening_ta_1);

				mBtnPlay.setBackgroundResource(R.drawable.listening_stop);
				mBtnListenAg.setBackgroundResource(R.drawable.listening_no_1);
				// The first press moves `mCurPlayIndex` from -1 to 0, and 8 wraps to 0. For
				// example, from 8 with positions 0 and 1 answered, the loop visits 0, then 1, and
				// stops at 2. The loop ends because the guard above ensures an unanswered clip
				// exists.
				mCurPlayIndex += 1;
				mCurPlayIndex = mCurPlayIndex % MP3_COUNT;
				int voiceIndex = mRandomArray.get(mCurPlayIndex);
				while (mAnsweredArray.contains(voiceIndex)) {
					mCurPlayIndex += 1;
					mCurPlayIndex = mCurPlayIndex % MP3_COUNT;
					voiceIndex = mRandomArray.get(mCurPlayIndex);
				}
				// 开始播放
				VoiceConfigExec.getInstance(this).startPlayVoice(
						mp3[voiceIndex]);
				mListenStr = mp3[voiceIndex];
			}
			break;
		case R.id.btn_listen_ag:

			// Listen-again first checks that something has been played, then that the quiz is
			// unfinished and that a clip name was saved.
			if (mCurPlayIndex < 0) {
				ViewHelper.showToast(this, "请先播放音频");
			} else {
				if (mAnsweredArray.size() < MP3_COUNT) {
					if (!StringUtils.isEmpty(mListenStr))
						VoiceConfigExec.getInstance(this).startPlayVoice(
								mListenStr);
				}
			}

			break;
		case R.id.btn_restart:
			// The list is cleared first because `makeRandomArray` appends. The index goes back to
			// -1, so the next play starts at position 0 of the new order.
			mRandomArray.clear();
			makeRandomArray();
			mCurPlayIndex = -1;
			succCount = 0;
			totalCount = 0;
			mAnsweredArray.clear();
			listen_success.setText(succCount+"");
			listen_error.setText("0");
			listen_sum.setText(totalCount+"/"+MP3_COUNT);
			mBtnPlay.setEnabled(true);
			mBtnPlay.setClickable(true);
			break;
		case R.id.listen_result:
			// `totalCount` reaches nine only when every clip has been answered. The score is
			// passed to the result screen as the string extra "succCount".
			if (totalCount == MP3_COUNT) {
				Intent i = new Intent();
				i.putExtra("succCount", succCount+"");
				i.setClass(this, ListeningResultActivity.class);
				startActivity(i);
			} else {
				ViewHelper.showToast(this, "请先完成题目!");
			}

			break;
		}
	}

}
