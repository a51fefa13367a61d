/*
 * Reacts to network broadcasts. The two Wi-Fi actions are only logged. A connectivity change asks
 * ClientProto to resend, except for the first connectivity broadcast this receiver object sees.
 */
package com.mivetia.ixmelin.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.mivetia.ixmelin.YYSocial.ClientProto;

public class NetworkConnectChangedReceiver extends BroadcastReceiver
{
    private final static String TAG = "xujun";
    public final static String TAG1 = "xxx";
    /**
     * This is an instance field, so the skip happens once per receiver object. It is cleared on
     * the first connectivity broadcast whether or not anything was resent.
     */
    private boolean isfrest = true;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction()))
        {
        	Log.i("Net", "网络状态变了哦1");
        }
        
        if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()))
        {
        	Log.i("Net", "网络状态变了哦2");
        }
        
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
        {
        	if(!isfrest) {
        	    //网络变化时（首次广播除外）重新发送
        	    ClientProto.reSend();
        		
        	}
        	isfrest = false;
        }
    }
}
