package com.mivetia.ixmelin.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.bean.JpushReten;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的自定义消息：内容是 JpushReten 的 JSON（推送类型和数目），交给主页面累加未读数
 */
public class JpushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			return;
		}
		JpushReten jpushReten = new Gson().fromJson(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE),
				JpushReten.class);
		Message msg = new Message();
		msg.what = MainActivity.contNew;
		msg.obj = jpushReten;
		// 主页面还没打开时没有 handler
		if (jpushReten != null && MainActivity.handler != null) {
			MainActivity.handler.sendMessage(msg);
		}
	}
}
