/*
 * Reports the outcome of a payment: pay asks cashier for a paid flag on the calling thread, then
 * posts the result to a main-looper Handler. The posted Runnable shows a success or failure toast
 * on the given Activity and, only on success, calls updateYue on the listener from
 * setPayListenerUpdate if one has been set.
 */
package com.mivetia.ixmelin.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 支付宝支付：pay 传入服务器签好的订单串，付款成功后用 PayListenerUpdate.updateYue 通知刷新余额。
 * 这里没有支付宝客户端：收银台是一个替身，从不付款，每笔都回答未支付。
 * 可以在任何线程调用（网页的 JavascriptInterface 不在主线程），结果在主线程提示。
 */
public class PayUtils {
    private Activity activity;
    private PayListenerUpdate payListenerUpdate;
    private Handler handler = new Handler(Looper.getMainLooper());

    public PayUtils(Activity activity) {
        this.activity = activity;
    }

    public void setPayListenerUpdate(PayListenerUpdate payListenerUpdate) {
        this.payListenerUpdate = payListenerUpdate;
    }

    public void pay(String orderInfo) {
        // cashier runs synchronously on the caller's thread; only the reporting is deferred.
        final boolean paid = cashier(orderInfo);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    if (payListenerUpdate != null) {
                        payListenerUpdate.updateYue();
                    }
                } else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 收银台替身：不扣款，回答未支付
     */
    private boolean cashier(String orderInfo) {
        return false;
    }

    public interface PayListenerUpdate {
        /** 付款成功后刷新余额 */
        void updateYue();
    }
}
