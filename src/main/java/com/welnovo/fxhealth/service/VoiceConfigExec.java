/*
 * Plays audio clips from the app's assets through one shared player, Constant.mp3, which must
 * already exist before startPlayVoice is called. The singleton keeps the Context from the latest
 * getInstance call in a static field, and the worker thread reads it later to open the asset.
 * startPlayVoice resets and prepares the player for a new clip, while reStart replays whatever
 * source the player already holds.
 */
package com.welnovo.fxhealth.service;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.welnovo.fxhealth.constant.Constant;

import java.io.IOException;

public class VoiceConfigExec  {
	
	static VoiceConfigExec  voiceExec = new VoiceConfigExec() ;
	static Context mContext;
	public static VoiceConfigExec getInstance(Context context) {
		mContext = context;
		return voiceExec;
	}
	
	/**
	 * Stopping happens on the calling thread; the rest runs on a new thread, so the method returns
	 * before the clip starts.
	 */
	public void startPlayVoice(final String rawPath){
		if(Constant.mp3.isPlaying()){
			Constant.mp3.stop();
		}
		new Thread(){
			public void run() {
				try {
					Constant.mp3.reset();
					AssetFileDescriptor fileDescriptor = mContext.getAssets().openFd(rawPath);
					Constant.mp3.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength()); 
					try {
						// 准备播放
						Constant.mp3.prepare();
					} catch (IOException e) {
						// A failed prepare is only logged, and start is still called below.
						e.printStackTrace();
					}
					// 开始播放
					Constant.mp3.start();
					// 添加播放完成监听器
					Constant.mp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							// 停止后不能继续使用，否则会报IllegalStateException异常，需要重新进行准备
							// 播放完成后停止声音
							try {
								mp.stop();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							}
						}
					});
					Constant.mp3.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							// 此处对异常错误不进行处理
							return false;
						}
					});
					
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	public void reStart(){
		if(Constant.mp3 != null){
			if(Constant.mp3.isPlaying()){
				Constant.mp3.stop();
			}
			// 停止后需要重新准备才能再次播放
			try {
				Constant.mp3.prepare();
			} catch (IllegalStateException e) {
				// 已准备好(未停止)时直接播放
			} catch (IOException e) {
				e.printStackTrace();
			}
			Constant.mp3.start();
		}
	}

}
