/*
 * Lets the user pick a topic from a list grouped by pinyin initial and returns the chosen name to
 * the caller as the activity result. On start, the screen first shows the topic list cached as
 * JSON in a LitePal table keyed by the user id. It then requests the full list from the server
 * and, on success, replaces the list, re-sorts it and rewrites the cache. Each topic is given a
 * one-letter pinyin initial, which drives sorting, the side-bar jump, the floating section header
 * and the empty-result label. The search box filters by substring or pinyin prefix.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.HuatiAdapter;
import com.mivetia.ixmelin.bean.HuatiTopicData;
import com.mivetia.ixmelin.bean.HuatiTopicRetrun;
import com.mivetia.ixmelin.contactlistbean.CharacterParser;
import com.mivetia.ixmelin.contactlistbean.GroupMemberBean;
import com.mivetia.ixmelin.contactlistbean.HuatiPinyinComparator;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.sqlitebean.HuatiTopicSq;
import com.mivetia.ixmelin.ui.ClearEditText;
import com.mivetia.ixmelin.ui.SideBar;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * The SectionIndexer methods treat a section as the char code of a topic's pinyin initial. They
 * always read listData, the full sorted list, not the filtered list the adapter may be showing.
 */
public class HuatiActivity extends BaseActivity implements SectionIndexer {
    private RequestQueue queue;
    private ImageButton ibtnBank;
    private TextView title;
    private TextView dialog;//悬浮分类大写字母
    private LinearLayout titleLayout;//悬浮分类
    private TextView tvNofriends;
    private SideBar sideBar;
    private ClearEditText mClearEditText;//搜索框
    private ListView sortListView;
    private HuatiAdapter adapter;
    private HuatiPinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    private ImageLoader loader;
    private int otherUserID;
    private String st;

    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    private int userId;
    private SQLiteDatabase db;
    /**
     * Starts at -1 so the first onScroll call always refreshes the header letter.
     */
    private int lastFirstVisibleItem = -1;
    /**
     * The full, sorted topic list. filterData hands either this list itself or a filtered copy of
     * it to the adapter.
     */
    private List<HuatiTopicData> listData = new ArrayList<>();

    private String getuserflpy = "user/getuserflpy?";//获取好友昵称拼音
    private String getalltopics = "topic/getalltopics?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huati);
        // initData must run before laodSqList: building the list needs characterParser,
        // pinyinComparator, queue and loader. finds must run first because filterData reads the
        // search box and the empty-result label.
        finds();
        initData();
        laodSqList();
        initTastk();
        initViews();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 自行统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 自行统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is created in initData; stopping it halts the topic request and any pending
        // image loads.
        queue.stop();
    }

    private void finds() {
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_other_fanslist_bank);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        title = (TextView) findViewById(R.id.title_layout_catalog);
        tvNofriends = (TextView) findViewById(R.id.title_layout_no_friends);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
    }

    private void initData() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new HuatiPinyinComparator();
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME,Context.MODE_PRIVATE);
        // userId falls back to -1 when no account id is stored; it is the key for the cached topic
        // rows.
        userId = preferences.getInt(Constants.ACCOUNT_ID,-1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        queue = Volley.newRequestQueue(this);
        loader = new ImageLoader(queue, MyImageCache.getInstance());
    }

    private void initListener() {
        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuatiActivity.this.finish();
            }
        });

        /**
         * 根据输入框输入值的改变来过滤搜索
         */
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                titleLayout.setVisibility(View.GONE);
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void initTastk() {
        MyApplication application = (MyApplication)getApplication();
        // Built as base address + "topic/getalltopics?" + "ver=" + the application's version code.
        String url = "http://api.game.example/api/" + getalltopics + "ver=" + application.getVerCode();
        Response.Listener<HuatiTopicRetrun> listener = new Response.Listener<HuatiTopicRetrun>() {
            @Override
            public void onResponse(HuatiTopicRetrun huatiTopicRetrun) {
                // A null response or code -101 counts as failure. Code 0 replaces the list,
                // rebuilds the view and caches the response. Any other code shows the server's
                // message.
                if(huatiTopicRetrun == null || huatiTopicRetrun.getCode() == -101){
                    ShowToast.show("请求失败",HuatiActivity.this);
                }else{
                    if(huatiTopicRetrun.getCode() == 0){
                        listData.clear();
                        listData.addAll(huatiTopicRetrun.getData());
                        initListData();
                        // The raw response is cached only after the list has been rebuilt from it.
                        saveSqlite(huatiTopicRetrun);
                    }else{
                        ShowToast.show(huatiTopicRetrun.getMessage(),HuatiActivity.this);
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("网络访问失败",HuatiActivity.this);
            }
        };
        MyCustomRequest<HuatiTopicRetrun> request = new MyCustomRequest<>(url,listener,errorListener,HuatiTopicRetrun.class);
        Log.i("oye",url);
        queue.add(request);
    }

    private void laodSqList() {
        // Returns null, never an empty list, when nothing is cached, so this null check covers the
        // empty case. Only the first cached row is read.
        List<HuatiTopicSq> huatiTopicSqs = findSqliteHuatiTopic();
        if(huatiTopicSqs != null){
            Gson gson = new Gson();
            String jgson = huatiTopicSqs.get(0).getContactsListData();
            HuatiTopicRetrun huatiTopicRetrun = gson.fromJson(jgson,HuatiTopicRetrun.class);
            // Appends rather than replaces; this runs once in onCreate, before the network
            // request, while listData is still empty.
            listData.addAll(huatiTopicRetrun.getData());
            initListData();
        }
    }

    private void saveSqlite(HuatiTopicRetrun line) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        // Updates the user's cached row if one exists, otherwise inserts a new one, so each user
        // keeps one cache entry.
        if (findSqliteHuatiTopic() != null) {
            updataSqliteHuatiTopic(line);
        } else {
            HuatiTopicSq group = new HuatiTopicSq();
            group.setUserId(userId);
            group.setContactsListData(new Gson().toJson(line));
            group.save();
        }
    }

    private void updataSqliteHuatiTopic(HuatiTopicRetrun line) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        HuatiTopicSq group = new HuatiTopicSq();
        group.setContactsListData(new Gson().toJson(line));
        // Rewrites the stored JSON on every row whose userId matches the current user.
        group.updateAll("userId = ?" ,"" + userId);
    }

    private List<HuatiTopicSq> findSqliteHuatiTopic() {
        List<HuatiTopicSq> HuatiTopicSqs = null;
        if (db == null) {
            db = Connector.getDatabase();
        }
        // The user id is passed as a string argument to the LitePal where clause.
        HuatiTopicSqs = DataSupport.where("userId = ?", "" + userId).find(HuatiTopicSq.class);
        if (HuatiTopicSqs != null && HuatiTopicSqs.size() > 0) {
            return HuatiTopicSqs;
        } else {
            return null;
        }
    }

    private void initListData() {
        if (listData != null && listData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                HuatiTopicData huatiTopicData = listData.get(i);
                // Fallback initial, given as the char with code 35, used when the topic name
                // yields no pinyin.
                char inde = 35;
                if (characterParser.getSelling(huatiTopicData.getTopicName()).toUpperCase().length() > 0) {
                    // The first letter of the upper-cased pinyin becomes the initial; a topic
                    // whose pinyin is "lol" gets pyName "L".
                    inde = characterParser.getSelling(huatiTopicData.getTopicName()).toUpperCase().charAt(0);
                }
                listData.get(i).setPyName(String.valueOf(inde));
            }
            // Sorting groups topics by initial, which getPositionForSection relies on to find
            // where each section starts.
            Collections.sort(listData, pinyinComparator);
            // The adapter is built once on listData. Every load then reapplies the current search
            // text to it.
            if (adapter == null) {
                adapter = new HuatiAdapter(this, listData, queue, loader);
                sortListView.setAdapter(adapter);
            }
            // Re-applying the search text keeps the current filter after the server list arrives.
            filterData(mClearEditText.getText().toString());
            // Called on every load, so each call replaces the previously set listeners.
            setListener();
        }
    }

    private void setListener() {
        //设置右侧SideBar触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The launching intent is reused to carry the result. The name comes from the
                // adapter, so it matches the filtered row that was tapped.
                Intent intent = getIntent();
                String name = ((HuatiTopicData)adapter.getItem(position)).getTopicName();
                intent.putExtra("huatiname",name);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Keeps a floating header in step with the scroll. setListener runs only after
                // initListData has checked that listData is not empty, so index lookups here have
                // data.
                int section = getSectionForPosition(firstVisibleItem);

                if (listData.size() > 1) {
                    int nextSection = getSectionForPosition(firstVisibleItem + 1);
                    int nextSecPosition = getPositionForSection(nextSection);
                    // The next row starts a new section, so the header may have to be pushed up by
                    // it.
                    if (nextSecPosition == firstVisibleItem + 1) {
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = titleLayout.getHeight();
                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                            if (bottom < titleHeight) {
                                // The header is shifted up by the amount the first row's bottom
                                // has crossed it: with titleHeight 40 and bottom 25, topMargin
                                // becomes -15.
                                float pushedDistance = bottom - titleHeight;
                                mLayoutParams.topMargin = (int) pushedDistance;
                                titleLayout.setLayoutParams(mLayoutParams);
                            } else {
                                if (mLayoutParams.topMargin != 0) {
                                    mLayoutParams.topMargin = 0;
                                    titleLayout.setLayoutParams(mLayoutParams);
                                }
                            }
                        }
                    }
                }

                // When the first visible row changes, the margin is reset and the header shows the
                // initial of the first topic in that row's section.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                    mLayoutParams.topMargin = 0;
                    titleLayout.setLayoutParams(mLayoutParams);
                    title.setText(listData.get(getPositionForSection(section)).getPyName());
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    private void initViews() {
        // The side bar shows the letter being touched in the dialog view.
        sideBar.setTextView(dialog);
    }

    /**
     * 获取联系人列表
     */
    private List<GroupMemberBean> filledData(String[] date) {
        // Builds one GroupMemberBean per string, with its sort letter set to the upper-case pinyin
        // initial when it is A to Z, and "#" otherwise.
        List<GroupMemberBean> mSortList = new ArrayList<>();

        for (int i = 0; i < date.length; i++) {
            GroupMemberBean sortModel = new GroupMemberBean();
            sortModel.setName(date[i]);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
            // Each string's pinyin must be non-empty, since substring(0, 1) needs at least one
            // character.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<HuatiTopicData> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter uses listData itself, so the sort below reorders listData in place
            // and the label is hidden.
            filterDateList = listData;
            tvNofriends.setVisibility(View.GONE);
        } else {
            filterDateList.clear();
            for (HuatiTopicData sortModel : listData) {
                String name = sortModel.getTopicName();
                // A topic is kept if its name contains the filter text or its full pinyin starts
                // with it. With filter "lo", a topic whose pinyin is "lol" is kept even if its
                // name does not contain "lo".
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter is null until data has loaded, but the empty-result label is still updated.
        if (adapter != null) {
            adapter.updateListView(filterDateList);
        }
        if (filterDateList.size() == 0) {
            tvNofriends.setVisibility(View.VISIBLE);
        } else {
            tvNofriends.setVisibility(View.GONE);
        }
    }


    @Override
    public Object[] getSections() {
        // Sections are addressed only by char code, so no section array is returned.
        return null;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the initial's char code; for pyName "L" the section is 76.
        return listData.get(position).getPyName().charAt(0);
    }

    /** 
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置 
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan that returns the first index whose upper-cased initial matches the code,
        // or -1 when none does.
        for (int i = 0; i < listData.size(); i++) {
            String sortStr = listData.get(i).getPyName();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
