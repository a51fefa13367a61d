/*
 * Shows a themed dialog with a titled list and passes row clicks to the caller's listener. The
 * list holds either plain strings (ShowArrDialog) or user beans with one row highlighted
 * (ShowListDialog). All state is static, so only one list dialog is tracked at a time. Each show
 * call stores its arguments, inflates the layout in finds, attaches the matching adapter and the
 * click listener, then creates and shows the dialog. The adapters read the static array, list,
 * context and selection while rows are drawn, and a dismiss listener clears those references once
 * the tracked dialog closes.
 */
package com.mivetia.ixmelin.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivetia.ixmelin.bean.CharUserListBean;

import ixmelin.ixmelin.R;

import java.util.List;

// 展示游戏记录界面dialog
public class RecordListDialog {
	// 上下文
	private static Context context;
	// 传递过来的要显示的listView的数据
	private static String[] strArr;
	private static List<CharUserListBean> list;
	// 标题
	private static String title;
	// 点击事件
	private static AdapterView.OnItemClickListener listener;
	// list的当前点中用户
	private static int listcurr;
	// Dialog对话框
	private static Dialog dialog;
	// 展示游戏视图
	private static View view;
	// 标题内容
	private static TextView tvTitle;
	// 展示游戏内容
	private static ListView listView;
	// 适配器
	private static MyAdapter myAdapter;

	// 展示dialog对话框
	public static void ShowArrDialog(String[] arrstr, Context cont,
			AdapterView.OnItemClickListener recordListener, String titlestr) {
		context = cont;
		strArr = arrstr;
		title = titlestr;
		listener = recordListener;
		// finds must run first, because the adapter and listener steps write to the listView and
		// tvTitle it creates.
		finds();
		initView();
		initListener();
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		// Attached before show, so closing by any path, including disimssDialog, releases the
		// static state.
		releaseOnDismiss(dialog);
		dialog.show();
	}
	
	// 展示dialog对话框
	public static void ShowListDialog(List<CharUserListBean> userList, Context cont,
			AdapterView.OnItemClickListener recordListener, String titlestr, int curr) {
		context = cont;
		list = userList;
		title = titlestr;
		listener = recordListener;
		listcurr=curr;
		finds();
		initAdateperView();
		initListener();
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		releaseOnDismiss(dialog);
		dialog.show();
	}

	private static void finds() {
		view = View.inflate(context, R.layout.dialog_record_list, null);
		listView = (ListView) view.findViewById(R.id.lv_record_dialog_list);
		tvTitle = (TextView) view.findViewById(R.id.tv_record_dialog_title);
	}

	private static void initView() {
		GameAdapter adapter=new GameAdapter();
		listView.setAdapter(adapter);
		tvTitle.setText(title);
	}

	private static void initAdateperView() {
		myAdapter = new MyAdapter();
		listView.setAdapter(myAdapter);
		tvTitle.setText(title);
	}

	private static void initListener() {
		listView.setOnItemClickListener(listener);
	}

	private static void releaseOnDismiss(final Dialog shown) {
		shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// A newer show call may already have replaced dialog. Example: show A, then show
				// B, then A closes; dialog is B, so B's state is kept.
				if (dialog != shown) {
					return;
				}
				context = null;
				strArr = null;
				list = null;
				listener = null;
				dialog = null;
				view = null;
				tvTitle = null;
				listView = null;
				myAdapter = null;
			}
		});
	}

	// 方便外部调用dismiss方法关闭dialog
	public static void disimssDialog() {
		// Does nothing if no dialog is currently stored.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private static class GameAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 once the dismiss listener has cleared strArr, so the list reports no rows
			// instead of failing on a null array.
			return strArr == null ? 0 : strArr.length;
		}

		@Override
		public Object getItem(int position) {
			return strArr[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, and convertView is not reused.
			View view = View.inflate(context,
					R.layout.list_iten_record_accout, null);
			TextView tvName = (TextView) view
					.findViewById(R.id.tv_list_record_accout);
			tvName.setText(strArr[position]);
			return view;
		}
	}

	// 账号记录适配器
	private static class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					R.layout.list_iten_record_accout, null);
			TextView tvName = (TextView) view
					.findViewById(R.id.tv_list_record_accout);
			tvName.setText(list.get(position).getUsername());
			
			// Example: curr 0 highlights the first row; curr 42 highlights the row whose user id
			// is 42, and every other row gets white.
			if(listcurr==0){
				if (position==listcurr) {
					view.setBackgroundColor(Color.parseColor("#e4eaf9"));
				}else {
					view.setBackgroundColor(Color.parseColor("#ffffff"));
				}
			}else{
				if (listcurr==list.get(position).getUserid()) {
					view.setBackgroundColor(Color.parseColor("#e4eaf9"));
				}else {
					view.setBackgroundColor(Color.parseColor("#ffffff"));
				}
			}
			return view;
		}
	}
}
