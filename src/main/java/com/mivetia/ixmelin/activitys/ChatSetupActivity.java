/*
 * Runs the settings screen for one chat between myUserid and toUserId, both read from the intent.
 * It lets the user pin or unpin the chat, block or unblock the other user, and clear the chat
 * history. The current pin and block state comes from the LitePal tables TopNews and ShieldNews.
 * initView stores it as a view tag of 1 or 0, and the click handler reads the tag to pick delete
 * or insert. Each action tells the chat list or the open chat through their static handlers when
 * these are non-null. Each action then finishes the activity.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.fragments.CommunitySifaFragment;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.sqlitebean.IMNews;
import com.mivetia.ixmelin.sqlitebean.LatelyChatUser;
import com.mivetia.ixmelin.sqlitebean.ShieldNews;
import com.mivetia.ixmelin.sqlitebean.TopNews;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowHintDialog.DialogHintOnClickListener;

import ixmelin.ixmelin.R;

import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class ChatSetupActivity extends BaseActivity {

	private TextView tvTiop;
	private TextView tvShield;
	private TextView tvClear;
	/**
	 * Only used to open the LitePal database lazily through Connector before queries; the queries
	 * themselves go through DataSupport.
	 */
	private SQLiteDatabase db;
	/**
	 * Both ids default to 0 when the intent extra is missing, and every query and delete filters
	 * on them.
	 */
	private int toUserId;
	private int myUserid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_setup);
		// The views must be found before initView sets their tags, and the tags must be set before
		// a click reads them with (int) v.getTag().
		finsd();initData();initView();initLstener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	private void finsd(){
		this.tvTiop=(TextView) this.findViewById(R.id.btn_chat_setup_top);
		this.tvShield=(TextView) this.findViewById(R.id.btn_chat_setup_shield);
		this.tvClear=(TextView) this.findViewById(R.id.btn_chat_setup_clear);
	}
	private void initData(){
		Intent intent=this.getIntent();
		myUserid=intent.getIntExtra("myUserid", 0);
		toUserId=intent.getIntExtra("toUserId", 0);
	}
	private void initView(){
		// The find methods return null rather than an empty list, so the null test alone decides
		// the state; tag 1 means a row exists.
		if(findShieldNews(toUserId)!=null&&findShieldNews(toUserId).size()>0){
			tvShield.setText("取消屏蔽");
			tvShield.setTag(1);
		}else{
			tvShield.setTag(0);
		}
		if(findTopNews(toUserId)!=null&&findTopNews(toUserId).size()>0){
			tvTiop.setText("取消置顶");
			tvTiop.setTag(1);
		}else{
			tvTiop.setTag(0);
		}
	}
	private void initLstener(){
		ChatSetUpListner listner=new ChatSetUpListner();
		this.tvTiop.setOnClickListener(listner);
		this.tvShield.setOnClickListener(listner);
		this.tvClear.setOnClickListener(listner);
	}
	
	private void deleteSq() {
		Log.i("oye",myUserid+"deleteSq"+myUserid);
		if (db == null) {
			db = Connector.getDatabase();
		}
        // The lookup only checks that history exists; deleteAll below removes every matching row,
        // not just the ten the lookup fetches.
        List<IMNews> IMNewss=findSqliteIMNews();
        if(IMNewss!=null){
        	Log.i("oye","del");
	        DataSupport.deleteAll(IMNews.class, "uid = ?and ChatId = ?",
					"" + myUserid,""+toUserId);
        }
        
	}
	private List<IMNews> findSqliteIMNews(){
		if (db == null) {
			db = Connector.getDatabase();
		}
				// Returns at most the ten newest messages of this chat, or null when there are
				// none.
				List<IMNews> IMNewss = DataSupport.where("uid = ?and ChatId = ?",String.valueOf(myUserid),String.valueOf(toUserId)).limit(10)
						.order("MsgTime desc").find(IMNews.class);
				if (IMNewss == null || IMNewss.size() <= 0) {
					IMNewss = null;
				}	
				return IMNewss;
	}
	/**
	 * 查询已经置顶
	 * @param userId
	 * @return 空则没有置顶
	 */
	private List<TopNews> findTopNews(int userId) {
		if (db == null) {
			db = Connector.getDatabase();
		}
		// Note the column order: userId is the other user and myUserId is the owner, the same as
		// in the delete methods.
		List<TopNews> TopNewss = DataSupport.where("userId = ?and myUserId = ?",String.valueOf(userId),String.valueOf(myUserid)).find(TopNews.class);
		if (TopNewss == null || TopNewss.size() <= 0) {
			TopNewss = null;
		}	
		return TopNewss;
	}
	/**
	 * 查询是否屏蔽
	 * @param userId
	 * @return 空则没有屏蔽
	 */
	private List<ShieldNews> findShieldNews(int userId) {
		if (db == null) {
			db = Connector.getDatabase();
		}
		List<ShieldNews> ShieldNewss = DataSupport.where("userId = ?and myUserId = ?",String.valueOf(userId),String.valueOf(myUserid)).find(ShieldNews.class);
		if (ShieldNewss == null || ShieldNewss.size() <= 0) {
			ShieldNewss = null;
		}	
		return ShieldNewss;
	}
	/**
	 * 保存置顶
	 * @param userId
	 */
	private void saveTopNews(int userId){
		// Inserting only when no row exists keeps at most one pin row per user pair when this is
		// called again.
		if(findTopNews(userId)==null){
			TopNews topNews=new TopNews();
			topNews.setUserId(userId);
			topNews.setTime(getTime());
			topNews.setmYuserId(myUserid);
			topNews.save();
		}
	}
	/**
	 * 保存屏蔽
	 * @param userId
	 */
	private void saveShielNews(int userId){
		if(findShieldNews(userId)==null){
			ShieldNews shieldNews=new ShieldNews();
			shieldNews.setUserId(userId);
			shieldNews.setTime(getTime());
			shieldNews.setMyUserId(myUserid);
			shieldNews.save();
		}
	}
	/**
	 * 删除屏蔽
	 * @param userId
	 */
	private void deldeteShielNews(int userId){
		if (db == null) {
			db = Connector.getDatabase();
			
		}
		 // Matches on both userId and myUserId, like the lookup.
		 DataSupport.deleteAll(ShieldNews.class, "userId = ?and myUserId = ?", ""+userId, ""+myUserid);
	}
	/**
	 * 删除置顶
	 * @param userId
	 */
	private void deldeteTopNews(int userId){
		
		if (db == null) {
			db = Connector.getDatabase();
		}
		DataSupport.deleteAll(TopNews.class, "userId = ?and myUserId = ?", ""+userId, ""+myUserid);
	}
	
	/**
	 * Current time in epoch milliseconds, stored as the pin or block time.
	 */
	private long getTime(){
		Date date=new Date();
		return date.getTime();
	}
	
	private class ChatSetUpListner implements OnClickListener{

		@Override
		public void onClick(View v) {
			// Pinning acts at once, while blocking and clearing wait for a confirm dialog; each
			// path finishes the activity.
			switch (v.getId()) {
			case R.id.btn_chat_setup_top://置顶
				// The tag was set in initView, so it holds the state from when the screen opened.
				int tag=(int) v.getTag();
				if(CommunitySifaFragment.handlerChat!=null){
					Message message=new Message();
					// CHAT_TOP carries toUserId in obj and the tag before toggling in arg1.
					message.what=CommunitySifaFragment.CHAT_TOP;
					message.obj=toUserId;
					message.arg1=tag;
					CommunitySifaFragment.handlerChat.sendMessage(message);
				}
				// Tag 1 means pinned, so the click unpins; otherwise it pins.
				if(tag==1){
					deldeteTopNews(toUserId);
				}else{
					saveTopNews(toUserId);
				}
				
				finish();
				break;
			case R.id.btn_chat_setup_shield://屏蔽
				// final so the dialog callback, which runs later, sees the state from the time of
				// the click.
				final int tagshield=(int) v.getTag();
				ShowHintDialog showHintDialog=new ShowHintDialog();
				showHintDialog.setDialogHintenListener(new DialogHintOnClickListener() {
					
					@Override
					public void onClick() {
						if(CommunitySifaFragment.handlerChat!=null){
							Message message=new Message();
							// CHAT_SHILE carries no payload and is sent before the shield row changes.
							message.what=CommunitySifaFragment.CHAT_SHILE;
							CommunitySifaFragment.handlerChat.sendMessage(message);
						}
						if(tagshield==1){
							deldeteShielNews(toUserId);
						}else{
							saveShielNews(toUserId);
						}
						finish();
					}
				});	
				// The prompt text follows the current state: unblock when already blocked, block
				// otherwise.
				if(tagshield==1){
					showHintDialog.showHintShare("是否取消屏蔽该用户", "是否取消屏蔽该用户",ChatSetupActivity.this);
					
				}else{
					showHintDialog.showHintShare("是否屏蔽该用户", "是否屏蔽该用户",ChatSetupActivity.this);	
				}
				break;
			case R.id.btn_chat_setup_clear://清空聊天记录
				final ShowHintDialog showHintclear=new ShowHintDialog();
			     showHintclear.setDialogHintenListener(new DialogHintOnClickListener() {						
					@Override
					public void onClick() {
						// Deletes the messages first, then blanks the recent-chat preview, then
						// tells an open ChatActivity to clear its view.
						deleteSq();
						updataLateChatUser();
						if(ChatActivity.chatHandler!=null){
							Message message=new Message();
							message.what=ChatActivity.CLER_CODE;
							ChatActivity.chatHandler.sendMessage(message);
						}
						finish();
					}
				});
				showHintclear.showHintShare("是否清空聊天记录", "是否清空聊天记录", ChatSetupActivity.this);
				break;
			default:
				break;
			}
		}
		
	}
	/**
	 * 清空最近聊天用户的最后一条消息
	 */
	private void updataLateChatUser(){
		if(db==null){
			db=Connector.getDatabase();
		}
		if(findLateChatUser() != null){
			// The row is fetched only to carry the change; updateAll then writes it to every row
			// that matches the same pair.
			LatelyChatUser latelyChatUser = findLateChatUser().get(0);
			// A single space, not an empty string, is stored as the cleared last message.
			latelyChatUser.setLastNes(" ");
			latelyChatUser.updateAll("MyId = ? and UserId = ?",String.valueOf(myUserid),String.valueOf(toUserId));
		}
	}
	private List<LatelyChatUser> findLateChatUser(){
		if (db == null) {
			db = Connector.getDatabase();
		}
		// Returns null when the pair has no recent-chat row, in which case updataLateChatUser
		// changes nothing.
		List<LatelyChatUser> latelyChatUsers = DataSupport.where("MyId = ? and UserId = ?",String.valueOf(myUserid),String.valueOf(toUserId)).find(LatelyChatUser.class);
		if (latelyChatUsers == null || latelyChatUsers.size()<=0) {
			latelyChatUsers = null;
		}	
		return latelyChatUsers;
	}
}
