/*
 * Starts the ShequUdapte service each time this receiver gets a broadcast, whatever the intent's
 * action or extras.
 */
package com.mivetia.ixmelin.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivetia.ixmelin.service.ShequUdapte;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, ShequUdapte.class);
		context.startService(i);
	}
}
