/*
 * Shows recommended users on three swipeable pages and lets the user follow all of them at once or
 * leave the screen. onCreate binds the views, reads the account id and token from shared
 * preferences, and builds one Volley queue and image loader that the three page fragments share.
 * It then requests the recommendation list once; the reply goes to every fragment and decides the
 * label of the bottom button. The highlighted tab is tracked in the three tvCrrur, lineCrrur and
 * rlCrrur fields, which both the page-change listener and the tab click listener read and replace.
 * Every exit path ends in logGoto, which finishes or opens the main screen depending on the Flag
 * extra.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.mivetia.ixmelin.adapter.CommunityVpagerAdapter;
import com.mivetia.ixmelin.bean.GetreclistBean;
import com.mivetia.ixmelin.bean.GetreclistReturn;
import com.mivetia.ixmelin.fragments.AdvanceAuthorFragment;
import com.mivetia.ixmelin.fragments.AdvanceBeautyFragment;
import com.mivetia.ixmelin.fragments.AdvanceFriendsFragment;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户关注界面
 *
 */
public class AdvanceAageActivity extends BaseActivity {
	private ImageButton ibtnBank;
	//视图
	private ViewPager vpAdvance;
	private TextView tvTabAuthor,tvTabBeauty,tvTabFriend;
	private View lineTabAuthor,lineTabBeauty,lineTabFriend;
	private TextView tvCrrur;
	private View lineCrrur;
	/**
	 * rlCrrur, tvCrrur and lineCrrur always point at the tab that is highlighted now, so the next
	 * switch can grey out exactly that tab before lighting the new one.
	 */
	private RelativeLayout rlTabAuthor,rlTabBeauty,rlTabFriend,rlCrrur,
		rlLoding;
	private RotateLoading rtlLoding;
	/**关注所有/回到首页按钮*/
	private Button btnGzAll;
	private ImageView ivIndex;
	// ViewPager
    private CommunityVpagerAdapter commAdapter;
    /**
     * The list order fixes the page index: 0 is friends, 1 is beauty and 2 is author. The switch
     * statements in both listeners depend on this order.
     */
    private List<Fragment> fragmentList;
    private AdvanceFriendsFragment friendsFragment;
    private AdvanceBeautyFragment beautyFragment;
    private AdvanceAuthorFragment authorFragment;
    private SharedPreferences preferences;
    private RequestQueue queue;
    private ImageLoader loader;
    /**服务器返回的数据list集合*/
    private List<GetreclistBean> listData;
    //请求url
    private String getreclist="user/getreclist?";
    private String addfollow="twitter/addfollow?";
    private String unfollow="twitter/unfollow?";
    private String addfollows="user/addfollows?";
    //账户数据
    private int userId;
    private String st;
    //为1时直接关闭界面，否则跳转到主界面
    private int Flag=0; 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. finds must run before initData, which hands the pager its adapter,
		// and the pager must exist before initListener attaches listeners to it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advance_new);
		finds();
		initData();
		initView();
		initTask();
		initListener();
	}

	/**
	 * 初始化控件
	 */
	private void finds() {
		ibtnBank=(ImageButton) findViewById(R.id.ibtn_tab_bank);
		vpAdvance=(ViewPager) findViewById(R.id.vpager_advance);
		// tab
		tvTabAuthor=(TextView) findViewById(R.id.tv_advance_tab_author);
		tvTabBeauty=(TextView) findViewById(R.id.tv_advance_tab_beauty);
		tvTabFriend=(TextView) findViewById(R.id.tv_advance_tab_friend);
		lineTabAuthor=findViewById(R.id.line_advance_tab_author);
		lineTabBeauty=findViewById(R.id.line_advance_tab_beauty);
		lineTabFriend=findViewById(R.id.line_advance_tab_friend);
		rlTabAuthor=(RelativeLayout) findViewById(R.id.rl_advance_tab_author);
		rlTabBeauty=(RelativeLayout) findViewById(R.id.rl_advance_tab_beauty);
		rlTabFriend=(RelativeLayout) findViewById(R.id.rl_advance_tab_friend);
		// loading
		rlLoding=(RelativeLayout) findViewById(R.id.rl_advance_loding);
		rtlLoding=(RotateLoading) findViewById(R.id.rtl_advance_loding);
		btnGzAll=(Button) findViewById(R.id.btn_advance_gzall);
		ivIndex=(ImageView) findViewById(R.id.iv_advance_index);
	}	

	/**
	 * 初始化数据
	 */
	private void initData() {
		// With no saved account, userId falls back to -1 and st to an empty string, and both are
		// still sent in the request URLs.
		preferences=this.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
		userId=preferences.getInt(Constants.ACCOUNT_ID, -1);
		st=preferences.getString(Constants.ACCOUNT_ST, "");
		queue=Volley.newRequestQueue(this);
		loader = new ImageLoader(queue, MyImageCache.getInstance());
		// Only the value 1 makes logGoto just close this screen. A missing extra gives 0, which
		// opens the main screen in a cleared task.
		Flag=getIntent().getIntExtra("Flag", 0);
		
		// All three fragments receive the same loader, queue and account data, so their requests
		// share this activity's queue.
		friendsFragment=new AdvanceFriendsFragment(this, loader, userId, st,queue);
		beautyFragment=new AdvanceBeautyFragment(this, loader, userId, st,queue);
		authorFragment=new AdvanceAuthorFragment(this, loader, userId, st,queue);
		FragmentManager fm = getSupportFragmentManager();
		fragmentList = new ArrayList<Fragment>();
	    fragmentList.add(friendsFragment);
		fragmentList.add(beautyFragment);
		fragmentList.add(authorFragment);
		commAdapter = new CommunityVpagerAdapter(fm, fragmentList);
		vpAdvance.setAdapter(commAdapter);
	}

	private void initView() {
		// The friends page is index 0 and is shown first, so its tab starts as the current one.
		// This assumes the layout shows it highlighted from the start.
		tvCrrur=tvTabFriend;
		lineCrrur=lineTabFriend;
		rlCrrur=rlTabFriend;
	}

	private void initTask() {
		sendTaskData();
	}

	/*
	 * 服务器数据请求
	 */
	private void sendTaskData() {
		// Asks for at most 20 recommended users. The token goes through StringUtils.toST before it
		// is placed in the query.
		String url="https://api.gameclient.example/api/"+getreclist
				+"userId="+userId
				+"&count="+20
				+"&st="+StringUtils.toST(st);
		Listener<GetreclistReturn> listener=new Listener<GetreclistReturn>() {
			@Override
			public void onResponse(GetreclistReturn getreclistReturn) {
				// Both callbacks hide the loading overlay first, so the spinner stops whether the
				// request succeeds or fails.
				rtlLoding.stop();
				rlLoding.setVisibility(View.GONE);
				// A null reply and code -101 both get the generic server message. Any other
				// non-zero code shows the server's own message, and only code 0 fills the pages.
				if (getreclistReturn!=null&&getreclistReturn.getCode()!=-101) {
					if (getreclistReturn.getCode()==0) {
						initUI(getreclistReturn);
					}else {
						ShowToast.show("请求失败："+getreclistReturn.getMessage(), AdvanceAageActivity.this);
					}
				}else {
					ShowToast.show("请求失败：服务器异常", AdvanceAageActivity.this);
				}
			}
		};
		ErrorListener errorListener=new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				rtlLoding.stop();
				rlLoding.setVisibility(View.GONE);
				ShowToast.show("网络访问失败", AdvanceAageActivity.this);
			}
		};
		MyCustomRequest<GetreclistReturn> request=new MyCustomRequest<>(url,listener,errorListener,GetreclistReturn.class);
		// The spinner starts just before the request is queued, and the listeners above stop it
		// again.
		rtlLoding.start();
		queue.add(request);
	}

	/**
	 * 界面初始化
	 * */
	private void initUI(GetreclistReturn redpeopleReturn) {
		listData=redpeopleReturn.getData();
		// For example, a list of 5 users labels the button "关注所有用户(5)". An empty or null list
		// turns it into a plain way back to the home screen.
		if (listData!=null&&listData.size()>0) {
			btnGzAll.setText("关注所有用户("+listData.size()+")");
		}else {
			btnGzAll.setText("回到首页");
		}
		// The whole reply is passed to every fragment, so each page picks its own part out of the
		// same data.
		friendsFragment.setData(redpeopleReturn);
		beautyFragment.setData(redpeopleReturn);
		authorFragment.setData(redpeopleReturn);
	}

	private void initListener() {
		// vpager
		vpAdvance.setOnPageChangeListener(new MunityOnPageChangeListener());
		MunityOnClilListener listener=new MunityOnClilListener();
		AdvanceListener clickListener=new AdvanceListener();
		// tab
		rlTabAuthor.setOnClickListener(listener);
		rlTabBeauty.setOnClickListener(listener);
		rlTabFriend.setOnClickListener(listener);
		ivIndex.setOnClickListener(clickListener);
		// The follow-all button, the home icon and the back button share one listener that
		// branches on the view id.
		btnGzAll.setOnClickListener(clickListener);
		// bar
		ibtnBank.setOnClickListener(clickListener);
	}
	
	/**
	 * 关注所有
	 */
	private void datagzAll() {
		try {
			String url="https://api.gameclient.example/api/"+addfollows+"userId="+userId
					+"&st=" + StringUtils.toST(st);
			List<Integer> followids= new ArrayList<Integer>();
			// This is only reached when listData is non-empty, because the click handler checks
			// that first. Each entry must carry user info, or getUserInfo().getUserId() throws.
			for (int i = 0; i < listData.size(); i++) {
				followids.add(listData.get(i).getUserInfo().getUserId());
			}
			Gson gson=new Gson();
			// The id list becomes a JSON array. For example, ids 12 and 34 give "[12,34]", which
			// is appended as the followids parameter.
			String js=gson.toJson(followids);
			url+="&followids="+URLDecoder.decode(js,"UTF-8");
			sendgzAll(url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 关注所有Send
	 * @param url
	 */
	private void sendgzAll(String url) {
		Listener<TuijianRetrun> listener=new Listener<TuijianRetrun>() {
			@Override
			public void onResponse(TuijianRetrun response) {
						// Only code 0 counts as success and leaves the screen. On a failed reply
						// or a network error the user stays here.
						if (response == null || response.getCode() != 0) {
							ShowToast.show(response != null ? "请求失败：" + response.getMessage() : "请求失败：服务器异常", AdvanceAageActivity.this);
							return;
						}
						ShowToast.show("关注成功", AdvanceAageActivity.this);
						logGoto();
			}
		};
		ErrorListener errorListener=new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ShowToast.show("网络访问失败", AdvanceAageActivity.this);
			}
		};
		// Goes through the same shared queue as the list request, but no loading overlay is shown
		// while the follow request runs.
		MyCustomRequest<TuijianRetrun> request=new MyCustomRequest<TuijianRetrun>(url,listener,errorListener,TuijianRetrun.class);
		queue.add(request);
	}
	
	private class MunityOnPageChangeListener implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// Greys out the current tab before lighting the one for the new page, so only one tab
			// is highlighted at a time.
			tvCrrur.setTextColor(Color.parseColor("#545867"));
			lineCrrur.setVisibility(View.GONE);
			// Page positions map to tabs in the same order as fragmentList. A position outside 0
			// to 2 leaves no tab highlighted.
			switch (position) {
			case 0:
				tvTabFriend.setTextColor(Color.parseColor("#FFFFFF"));
				lineTabFriend.setVisibility(View.VISIBLE);
				tvCrrur=tvTabFriend;
				rlCrrur=rlTabFriend;
				lineCrrur=lineTabFriend;
				break;
			case 1:
				tvTabBeauty.setTextColor(Color.parseColor("#FFFFFF"));
				lineTabBeauty.setVisibility(View.VISIBLE);
				tvCrrur=tvTabBeauty;
				rlCrrur=rlTabBeauty;
				lineCrrur=lineTabBeauty;
				break;
			case 2:
				tvTabAuthor.setTextColor(Color.parseColor("#FFFFFF"));
				lineTabAuthor.setVisibility(View.VISIBLE);
				tvCrrur=tvTabAuthor;
				rlCrrur=rlTabAuthor;
				lineCrrur=lineTabAuthor;
				break;
			}
		}

	}
	
	private class MunityOnClilListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// Tapping the tab that is already highlighted does nothing, so its styling is not
			// reset.
			if (v!=rlCrrur) {
				tvCrrur.setTextColor(Color.parseColor("#545867"));
				lineCrrur.setVisibility(View.GONE);
				switch (v.getId()) {
				case R.id.rl_advance_tab_friend:
					// Passing false jumps to the page without the swipe animation. The tab styling
					// that follows mirrors what onPageSelected does for the same index.
					vpAdvance.setCurrentItem(0,false);
					tvTabFriend.setTextColor(Color.parseColor("#FFFFFF"));
					lineTabFriend.setVisibility(View.VISIBLE);
					rlCrrur=rlTabFriend;
					tvCrrur=tvTabFriend;
					lineCrrur=lineTabFriend;
					break;
				case R.id.rl_advance_tab_beauty:
					vpAdvance.setCurrentItem(1,false);
					tvTabBeauty.setTextColor(Color.parseColor("#FFFFFF"));
					lineTabBeauty.setVisibility(View.VISIBLE);
					rlCrrur=rlTabBeauty;
					tvCrrur=tvTabBeauty;
					lineCrrur=lineTabBeauty;
					break;
				case R.id.rl_advance_tab_author:
					vpAdvance.setCurrentItem(2,false);
					tvTabAuthor.setTextColor(Color.parseColor("#FFFFFF"));
					lineTabAuthor.setVisibility(View.VISIBLE);
					rlCrrur=rlTabAuthor;
					tvCrrur=tvTabAuthor;
					lineCrrur=lineTabAuthor;
					break;
				}
			}
		}
		
	}
	
	private class AdvanceListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ibtn_tab_bank:
				logGoto();
				break;
			case R.id.iv_advance_index:
				logGoto();
				break;
			case R.id.btn_advance_next:
				logGoto();
				break;
			case R.id.btn_advance_gzall:
				// With recommendations loaded, the button follows them all and leaves only after a
				// success reply. Without any, it leaves at once.
				if (listData!=null&&listData.size()>0) {
					datagzAll();
				}else {
					logGoto();
				}
				break;
			}
		}

	}

	private void logGoto() {
		// 1 means the screen was opened from inside the app, so it closes and returns to the
		// previous screen.
		if (Flag==1) {
			finish();
		}else {
		Intent intent=new Intent(this,MainActivity.class);
		// NEW_TASK together with CLEAR_TASK removes every activity in the current task, including
		// this one, so back from the main screen cannot return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
		}
	}
	
}
