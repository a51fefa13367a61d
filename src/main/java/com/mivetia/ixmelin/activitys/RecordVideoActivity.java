/*
 * Records a short video in a custom recorder view and hands the result to SendVidioActivity. The
 * start button counts down from 15 seconds. Pressing start disables it, enables stop and begins
 * recording; each onTime tick is posted through a Handler that rewrites the start button's text
 * with the seconds left. When recording finishes, the elapsed time is derived from that text and
 * the file size and an 85dp thumbnail are computed. All of it is stored through static Vidio
 * setters, then SendVidioActivity is started and this screen finishes.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.Vidio;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.vidio.MovieRecorderView;

import ixmelin.ixmelin.R;

import java.io.File;

/**
 * 录制视频
 */

public class RecordVideoActivity extends BaseActivity {

	private Button btnStart;
	private Button btnStop;
	private Handler handler;
	private MovieRecorderView mivRecod;
	
	MediaRecorder mRecorder;
	SurfaceView sView;
	Button stop;
	Button record;
	File videoFile;
	private boolean isRecording = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_record_video);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		finds();
		initData();
		initView();
		initLisernr();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * 绑定控件
	 */
	private void finds() {
		btnStart = (Button) findViewById(R.id.btn_recode_start);
		btnStop = (Button) findViewById(R.id.btn_recode_stop);
		mivRecod = (MovieRecorderView) findViewById(R.id.moive_rv_recode);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Created on the UI thread in onCreate, so handleMessage runs there and the button text is
		// always changed on the UI thread, whatever thread sends the message.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message code 1 carries the remaining seconds in arg1; other codes are ignored.
				if (msg.what == 1) {
					int time = msg.arg1;
					btnStart.setText("" +time);
				}
			}
		};

	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		
	}

	/**
	 * 初始化监听器
	 */
	private void initLisernr() {
		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnStart.setEnabled(false);
				btnStop.setEnabled(true);
				// The countdown starts from 15 and recordColser reads this text back to compute
				// the duration, so the two values must stay in step.
				btnStart.setText("15");
				mivRecod.record(new MovieRecorderView.OnRecordFinishListener() {
					@Override
					public void onRecordFinish(String path, int dtime) {
						// Completion (including after the stop button) is handled here, leading to
						// the hand-off to the send screen.
						recordColser(path,dtime);
					}

					@Override
					public void onTime(int lastTime) {
						Message message = new Message();
						message.what = 1;
						message.arg1 = lastTime;
						handler.sendMessage(message);
					}
				});
			}
		});

		btnStop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mivRecod.stop();
			}
		});
	}
	
	private void recordColser(String path,int dtime) {
		Log.i("oye", dtime + "完成::"+path);
		// Duration in ms = (15 - seconds still shown) * 1000; for example, a button showing "4"
		// gives 11000 ms. If no tick has arrived yet, the text is still "15" and the duration is
		// 0. The text must parse as an integer or Integer.valueOf throws.
		Vidio.setDuration((15 - Integer.valueOf(btnStart.getText().toString())) * 1000);
		Bitmap bitmap = getVideoThumbnail(path, DensityUtil.dip2px(RecordVideoActivity.this, 85),
				DensityUtil.dip2px(RecordVideoActivity.this, 85),  MediaStore.Images.Thumbnails.MICRO_KIND);
		File fvidio=new File(path);
		fvidio.length();
		// Size in bytes; File.length returns 0 if the file does not exist.
		Vidio.setSize(fvidio.length());
		Vidio.setvidio(path);
		Vidio.setBimpDtata(bitmap);
		Intent intentVidio=new Intent(RecordVideoActivity.this,SendVidioActivity.class);
		// Only the flag "opensava" = 0 goes in the intent; the video path, size, duration and
		// thumbnail travel through the static Vidio fields.
		intentVidio.putExtra("opensava", 0);
		startActivity(intentVidio);
		// Finishing here means pressing back on the send screen does not return to the recorder.
		this.finish();
	};
	
	
	/** 
	 * 获取视频缩略图
	 */  

	public Bitmap getVideoThumbnail(String videoPath, int width, int height,  
	        int kind) {  
	    Bitmap bitmap = null;  
	    // Returns null when no frame can be extracted, and that null is passed back to the caller
	    // unchanged.
	    bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);  

	    if (bitmap != null) {  
	        // Scales and crops to width x height; OPTIONS_RECYCLE_INPUT recycles the full-size
	        // frame, so only the returned bitmap stays usable.
	        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,  
	                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);  
	    }  
	    return bitmap;  
	} 
}
