/*
 * Contact list screen. On every resume it loads the friends stored locally for the signed-in
 * account, gives a '#' letter to any friend without one, sorts them with ChatPingyinComparator and
 * shows them in a ListView. The side letter bar and the group letter headers both use
 * getPositionForLetter, which finds the first contact whose pyUserName matches a letter, so where
 * the headers appear depends on the sort order. Tapping a contact opens ChatActivity with its id,
 * name and avatar URL.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.UserInfoChat;
import com.mivetia.ixmelin.contactlistbean.ChatPingyinComparator;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.ui.SideBar;
import com.mivetia.ixmelin.utils.ImageManager;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 联系人：聊天服务器推来的好友（本地 UserInfoChat 表，MyuserId 为当前账号），
 * 按拼音首字母排序分组，右侧字母条快速定位，点一个好友进入私聊。
 */
public class ChatFredderActivity extends BaseActivity {

    private ImageButton ibtnBank;
    private TextView tvTitle, tvNodata, tvDialog;
    private ListView lvFredder;
    private SideBar sideBar;
    private SharedPreferences preferences;
    /**
     * Account id read from preferences in initData, -1 when none is saved; it selects which local
     * friends are loaded.
     */
    private int userId;
    /**
     * Backs the adapter; only loadFredder replaces its contents, and it follows each replacement
     * with notifyDataSetChanged.
     */
    private List<UserInfoChat> listData = new ArrayList<>();
    private FredderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_fredder);
        // Order matters: views are found before initData wires the adapter and side bar, and
        // onResume then runs loadFredder against that adapter.
        finds();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 好友列表由聊天连接随时写入，回到页面时重新读取
        loadFredder();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void finds() {
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_chat_fredder_bank);
        tvTitle = (TextView) findViewById(R.id.tv_chat_fredder_title);
        tvNodata = (TextView) findViewById(R.id.tv_chat_fredder_nodata);
        tvDialog = (TextView) findViewById(R.id.tv_chat_fredder_dialog);
        lvFredder = (ListView) findViewById(R.id.lv_chat_fredder);
        sideBar = (SideBar) findViewById(R.id.sidebar_chat_fredder);
    }

    private void initData() {
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        adapter = new FredderAdapter();
        lvFredder.setAdapter(adapter);
        sideBar.setTextView(tvDialog);
    }

    private void loadFredder() {
        // LitePal query on the UserInfoChat table, with the account id passed as a string
        // argument.
        List<UserInfoChat> users = DataSupport.where("MyuserId = ?", "" + userId).find(UserInfoChat.class);
        listData.clear();
        if (users != null) {
            for (UserInfoChat user : users) {
                // 没有首字母的归到 "#"
                if (TextUtils.isEmpty(user.getPyUserName())) {
                    user.setPyUserName("#");
                }
                listData.add(user);
            }
        }
        // Sorting before display decides which contact comes first in each letter group, and that
        // contact is the one that shows the header.
        Collections.sort(listData, new ChatPingyinComparator());
        // Example: 3 friends give the title "联系人(3)" and hide the empty hint; 0 friends give plain
        // "联系人" and show the hint.
        tvTitle.setText(listData.size() > 0 ? "联系人(" + listData.size() + ")" : "联系人");
        tvNodata.setVisibility(listData.size() > 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void initListener() {
        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = getPositionForLetter(s);
                // A letter with no contact leaves the list where it is.
                if (position != -1) {
                    lvFredder.setSelection(position);
                }
            }
        });
        lvFredder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfoChat user = listData.get(position);
                Intent intent = new Intent(ChatFredderActivity.this, ChatActivity.class);
                // The id is narrowed to int for the extra; ChatActivity receives userId, userName
                // and userHandurl.
                intent.putExtra("userId", (int) user.getUserId());
                intent.putExtra("userName", user.getUserName());
                intent.putExtra("userHandurl", user.getHeadPicUrl());
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });
    }

    /**
     * 该字母第一次出现的位置，没有返回 -1
     */
    private int getPositionForLetter(String letter) {
        for (int i = 0; i < listData.size(); i++) {
            // Linear scan with a case-insensitive match, so 'a' and 'A' are the same group; for
            // example, in [Amy 'A', Ann 'A', Bob 'B'], letter 'B' returns 2.
            if (listData.get(i).getPyUserName().equalsIgnoreCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    private class FredderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoder viewHoder;
            // Rows are inflated once and then reused, with their child views cached in the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_chat_fredder, parent, false);
                viewHoder = new ViewHoder();
                viewHoder.tvCatalog = (TextView) convertView.findViewById(R.id.tv_item_chat_fredder_catalog);
                viewHoder.ivHand = (ImageView) convertView.findViewById(R.id.iv_item_chat_fredder_hand);
                viewHoder.tvName = (TextView) convertView.findViewById(R.id.tv_item_chat_fredder_name);
                viewHoder.tvSign = (TextView) convertView.findViewById(R.id.tv_item_chat_fredder_sign);
                convertView.setTag(viewHoder);
            } else {
                viewHoder = (ViewHoder) convertView.getTag();
            }
            UserInfoChat user = listData.get(position);
            // 每组第一个好友上面显示首字母
            if (getPositionForLetter(user.getPyUserName()) == position) {
                // For [Amy, Ann], both under 'A', Amy at position 0 matches and shows the header,
                // while Ann at position 1 gets 0 back and hides it; both branches set visibility
                // because a reused row keeps its last state.
                viewHoder.tvCatalog.setVisibility(View.VISIBLE);
                viewHoder.tvCatalog.setText(user.getPyUserName());
            } else {
                viewHoder.tvCatalog.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(user.getUserName())) {
                viewHoder.tvName.setText(user.getUserName());
            } else {
                // Fallback label used when the friend has no name.
                viewHoder.tvName.setText("陌生人");
            }
            viewHoder.tvSign.setText(user.getSignature());
            if (!TextUtils.isEmpty(user.getHeadPicUrl())) {
                // A new ImageManager is made for each bound row; an empty URL falls back to the
                // default avatar, so a reused row does not keep another friend's picture.
                new ImageManager(ChatFredderActivity.this).display(viewHoder.ivHand, user.getHeadPicUrl());
            } else {
                viewHoder.ivHand.setImageResource(R.drawable.frag_munit_itme_hand);
            }
            return convertView;
        }
    }

    /**
     * Child views of one row, cached in that row's tag.
     */
    private class ViewHoder {
        private TextView tvCatalog;
        private ImageView ivHand;
        private TextView tvName;
        private TextView tvSign;
    }
}
