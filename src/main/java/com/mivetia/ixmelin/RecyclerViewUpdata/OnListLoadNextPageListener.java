/*
 * Callback with one method that receives a view, used to load a list's next page.
 */
package com.mivetia.ixmelin.RecyclerViewUpdata;

import android.view.View;

public interface OnListLoadNextPageListener {
    void onLoadNextPage(View view);
}
