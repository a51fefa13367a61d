/*
 * Runs a chat screen that records a short video, then hands it to the chat send path. A click on
 * the start button starts the recording view. Its per-tick callbacks go through a Handler that
 * writes the seconds left onto the start button. When recording finishes, recordColser works out
 * the length from that button text and makes a thumbnail. It stores path, size, length and
 * thumbnail through Vidio's static setters, turns the device IP into an int and calls
 * ChatSendUtil.getTonken before closing the screen.
 */
package com.mivetia.ixmelin.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.Vidio;
import com.mivetia.ixmelin.utils.ChatSendUtil;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.ModleIPUtil;
import com.mivetia.ixmelin.vidio.MovieRecorderView;
import com.mivetia.ixmelin.vidio.MovieRecorderView.OnRecordFinishListener;

import ixmelin.ixmelin.R;

import java.io.File;

public class ChatRecordVideoActivity extends BaseActivity{

	 MediaRecorder mRecorder;
	 SurfaceView sView;
	 Button record;
	 private SharedPreferences preferences;
	 Button stop;
	 File videoFile;
	 private boolean isRecording = false;
	private Button btnStart,btnStop;
	private MovieRecorderView mivRecod;
	private SharedPreferences userPreferences;
	/**
	 * Account id read in initData; it is -1 when the account preferences hold no id, and it is
	 * passed as is to the send call.
	 */
	private int userid;
	private int ip;
	private Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示标题栏
		setContentView(R.layout.activity_record_video);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The order matters: the listeners use the buttons found by finds() and the handler built
        // in initData, so both must exist before any click.
        finds();initData();initView();initLisernr();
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

	private void finds(){
		this.btnStart=(Button) this.findViewById(R.id.btn_recode_start);
		this.btnStop=(Button) this.findViewById(R.id.btn_recode_stop);
		this.mivRecod=(MovieRecorderView) this.findViewById(R.id.moive_rv_recode);
		
	}
	@SuppressLint("HandlerLeak")
	private void initData(){
		// This handler is created on the main thread in onCreate, so button text changes posted
		// from onTime run there, whatever thread calls onTime.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// what 1 carries the seconds left in arg1; for example arg1 = 9 shows "9" on the
				// start button.
				if(msg.what==1){
					int time=msg.arg1;
					btnStart.setText(""+time);
				}
			}
		};
		preferences = getSharedPreferences( Constants.YYACCOUNT_SP_NAME,
				Activity.MODE_PRIVATE);
		userPreferences = getSharedPreferences( Constants.USRT_SP_NAME,
				Activity.MODE_PRIVATE);
		userid = preferences.getInt(Constants.ACCOUNT_ID, -1);
		
	}
	private void initView(){
		

	}
	private void initLisernr(){
		btnStart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btnStart.setEnabled(false);
				btnStop.setEnabled(true);
				// Seeds the countdown text, so recordColser can still parse an integer if no
				// onTime tick arrives before the finish.
				btnStart.setText("15");
				// Recording ends through onRecordFinish, which hands the file path to
				// recordColser.
				mivRecod.record(new OnRecordFinishListener() {
					@Override
					public void onRecordFinish(String path, int dtime) {
						recordColser(path,dtime);
					}
					@Override
					public void onTime(int lastTime) {
					
						Message message=new Message();
						message.what=1;
						message.arg1=lastTime;
						handler.sendMessage(message);
					}
				});
			}
		});
		btnStop.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mivRecod.stop();
				
			}
		});
	}

	private void recordColser(String path, int dtime) {
		Log.i("oye",dtime+"完成::"+path);
		// The length is taken from the countdown text, not from dtime, which is only logged: with
		// "4" left, (15 - 4) * 1000 = 11000 ms. This throws NumberFormatException if the button
		// text is not an integer.
		Vidio.setDuration((15-Integer.valueOf(btnStart.getText().toString()))*1000);
		// The thumbnail is 85 dp square in pixels and may be null if no frame could be read.
		Bitmap bitmap=getVideoThumbnail( path, DensityUtil.dip2px(this, 85), DensityUtil.dip2px(this, 85),MediaStore.Video.Thumbnails.MICRO_KIND);
		File file=new File(path);
		long tl=file.length();
		Vidio.setSize(file.length());
		Vidio.setvidio(path);
		Vidio.setBimpDtata(bitmap);
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		String name=Vidio.getVidio();
		int ip=0;
		// Without an active network, ip stays 0 and the send still goes ahead.
		if (mNetworkInfo != null) {
			String ipstr=ModleIPUtil.getId(mNetworkInfo,this);
			 ip=ipToInt(ipstr);
		}
		ChatSendUtil.getTonken(userid, ip,name, name, 3);
		// The activity closes as soon as the send is started.
		finish();
	
	}

	/**
	 * Packs a dotted four-part address into one int, most significant part first. A string with
	 * fewer than three dots makes substring throw, and a non-numeric part throws
	 * NumberFormatException.
	 */
	public static int ipToInt(String strIp){
        int[] ip = new int[4];  
        int position1 = strIp.indexOf(".");  
        int position2 = strIp.indexOf(".",position1 + 1);  
        int position3 = strIp.indexOf(".",position2 + 1);  
        ip[0] = Integer.valueOf(strIp.substring(0 , position1));  
        ip[1] = Integer.valueOf(strIp.substring(position1 + 1 , position2));  
        ip[2] = Integer.valueOf(strIp.substring(position2 + 1 , position3));  
        ip[3] = Integer.valueOf(strIp.substring(position3 + 1));  
        return (ip[0]<<24) + (ip[1]<<16) + (ip[2]<<8) + ip[3];  
    }  
	/**
	 * 获取视频的缩略图
	 * 
	 * @param videoPath
	 *            ：文件路径
	 * @param width
	 *            ：图片宽度
	 * @param height
	 *            ：图片高度
	 * @param kind
	 *            ：参照MediaStore.Video.Thumbnails类中的常量MINI_KIND和MICRO_KIND。
	 * @return Bitmap 图片
	 */
	public Bitmap getVideoThumbnail(String videoPath,int width, int height, int kind) {
		Bitmap bitmap = null;
		// Returns null when no frame can be decoded, and the null is passed on to the caller.
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		if (bitmap != null) {
			// OPTIONS_RECYCLE_INPUT recycles the full-size frame once it has been scaled and
			// cropped to width x height.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap,width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}
}
