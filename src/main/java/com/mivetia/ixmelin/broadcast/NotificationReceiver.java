/*
 * Handles a notification broadcast. If a process with the hard-coded package name is running, it
 * opens ChatActivity for the user named in the extras. Otherwise it launches that package's
 * launcher activity, and the user extras are not passed on.
 */
package com.mivetia.ixmelin.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivetia.ixmelin.activitys.ChatActivity;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String usrName = intent.getStringExtra("usrName");
		// A missing uid extra yields 0, which is still passed on as userId.
		int uid = intent.getIntExtra("uid", 0);
		
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = mActivityManager.getRunningAppProcesses();
        StringBuilder msg = new StringBuilder();
        boolean isRuning = false;
        for(ActivityManager.RunningAppProcessInfo appProcess : list)
        {
        	// Only an exact name match counts, so a process whose name adds a suffix after the
        	// package name does not.
        	if(appProcess.processName.equals("com.mivetia.yygame.ixmelin")) {
        		isRuning = true;
        		break;
        	}
        }
        if(isRuning) {
        	Intent intentChat = new Intent(context, ChatActivity.class);
    		// NEW_TASK is needed because a receiver's Context is not an Activity.
    		intentChat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		intentChat.putExtra("userName", usrName);
    		intentChat.putExtra("userId", uid);
    		context.startActivity(intentChat);
        }else {
        	Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.mivetia.yygame.ixmelin"); 
        	launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); 
        	context.startActivity(launchIntent); 
        }
	}

}
