/*
 * Asks a count endpoint how much new activity exists since a reference post id and forwards
 * non-zero results to MainActivity's handler. A bound client sets the reference id with
 * setFirstID. initcountData then builds a GET URL from the stored user id, session token and that
 * id and passes it to sendcountData, which queues the request. Failures are ignored.
 */
package com.mivetia.ixmelin.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.bean.GetcountReture;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.StringUtils;

public class ShequUdapte extends Service {
	private RequestQueue queue;
	private boolean isFrit = true;
	/**
	 * Reference post id sent as twitterId. It stays 0 until setFirstID is called.
	 */
	private long fritId;
	private String getcount = "twitter/getcount?";
	/**
	 * Used as the message's what, so the handler tells count results apart by this value.
	 */
	private static int contNew = 0;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	private void initcountData() {
		SharedPreferences sp = getApplicationContext().getSharedPreferences(
				Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
		if (queue == null) {
			queue = Volley.newRequestQueue(getApplicationContext());
		}
		int userId = sp.getInt(Constants.ACCOUNT_ID, -1);
		String st = sp.getString(Constants.ACCOUNT_ST, "");
		long twitterId = fritId;
		// Sets the count parameter to a fixed 10.
		int count = 10;
		String URL = "https://api.shequ.example/api/"
				+ getcount
				+ "userId="
				+ userId
				+ "&twitterId="
				+ twitterId
				+ "&count=" 
				+ count 
				+ "&st=" 
				+ StringUtils.toST(st);
		sendcountData(URL);
	}

	private void sendcountData(String URL) {
		Response.Listener<GetcountReture> listenerData = new Response.Listener<GetcountReture>() {
			@Override
			public void onResponse(GetcountReture count) {
				// Sums the four counters; for example, 0 + 2 + 0 + 1 = 3 sends a message carrying
				// the whole response as obj.
				if (count != null && count.getCode() == 0) {
					Long sun = count.getData().getTwitterCount()
							+ count.getData().getUserAtCount()
							+ count.getData().getGoodFavRecCount()
							+ count.getData().getReplyMeCount();
					if (sun > 0) {// notify only when there is something new
						Message msg = new Message();
						msg.what = contNew;
						msg.obj = count;
						if (MainActivity.handler != null) {
							MainActivity.handler.sendMessage(msg);
						}
					}
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			// Errors are dropped with no retry or notification, so a failed poll sends nothing to
			// the handler.
			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}
		};
		MyCustomRequest<GetcountReture> gsonRequest = new MyCustomRequest<>(
				URL, listenerData, errorListener,
				GetcountReture.class);
		// Before logging, it masks the token by replacing everything after "&st=" up to the next
		// "&" with "***".
		Log.i("oye", URL.replaceAll("&st=[^&]*", "&st=***"));
		queue.add(gsonRequest);
	}

	public void setFirstID(long firtID) {
		this.fritId = firtID;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return new MsgBinder();
	}

	public class MsgBinder extends Binder {
		public ShequUdapte getService() {

			return ShequUdapte.this;
		}
	}
}
