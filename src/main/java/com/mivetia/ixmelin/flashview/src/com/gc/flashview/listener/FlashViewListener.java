/*
 * Single-method callback that receives an int position when a click is reported.
 */
package com.mivetia.ixmelin.flashview.src.com.gc.flashview.listener;

public interface FlashViewListener {
	void onClick(int position);
}
