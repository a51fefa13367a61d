/*
 * Contact picker that lists the current user's friends sorted by pinyin initial, with a letter
 * side bar, a pinned section header and a search box; tapping a row returns that user's name to
 * the caller. onCreate runs in a fixed order. initData loads the account id, session token and
 * Volley queue. laodSqList then shows the cached JSON copy from the LitePal table, and initTastk
 * fetches a fresh list whose success replaces listData and rewrites the cache. listData is the
 * single list shared by the adapter, the scroll handler and the SectionIndexer methods;
 * initListData re-sorts it in place and refreshes the view.
 */
package com.mivetia.ixmelin.activitys;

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
import com.mivetia.ixmelin.bean.UserflpyData;
import com.mivetia.ixmelin.bean.UserflpyRetrun;
import com.mivetia.ixmelin.contactlistbean.CharacterParser;
import com.mivetia.ixmelin.contactlistbean.GroupMemberBean;
import com.mivetia.ixmelin.contactlistbean.PinyinComparator;
import com.mivetia.ixmelin.contactlistbean.SortGroupMemberAdapter;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.ui.ClearEditText;
import com.mivetia.ixmelin.ui.SideBar;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/*
 * 通讯录列表
 */
public class ContactsListActivity extends BaseActivity implements SectionIndexer {
    private ImageButton ibtnBank;
    private TextView tvTitle;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortGroupMemberAdapter adapter;
    private ClearEditText mClearEditText;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private ImageLoader loader;
    /**
     * Starts at -1 so the first onScroll always counts as a change and fills in the header text.
     */
    private int lastFirstVisibleItem = -1;
    private RequestQueue queue;
    private TextView title;
    private TextView tvNofriends;
    /**
     * Relative endpoint path; initTastk and its log line append the query parameters to it.
     */
    private String getuserflpy = "user/getuserflpy?";
    private int otherUserID;
    private LinearLayout titleLayout;
    /**
     * Handed to the adapter by reference, so refilling or sorting it and then calling
     * notifyDataSetChanged updates the list without building a new adapter.
     */
    private List<UserflpyData> listData = new ArrayList<>();
    private int userId;
    private String st;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_list);
        // Order matters here. initData must set userId and queue before the cache lookup and the
        // request, and the views must already be found because both of those steps can call
        // initListData.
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
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            // Stops the queue's dispatchers when the screen goes away, so no further requests are
            // processed for it.
            queue.stop();
        }
        super.onDestroy();
    }

    private void finds() {
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_other_fanslist_bank);
        tvTitle = (TextView) findViewById(R.id.tv_other_fanslist_title);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        title = (TextView) findViewById(R.id.title_layout_catalog);
        tvNofriends = (TextView) findViewById(R.id.title_layout_no_friends);
        //使用右侧栏
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        //初始化展示
        dialog = (TextView) findViewById(R.id.dialog);
        //搜索框
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        //listView
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
    }

    private void initData() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        queue = Volley.newRequestQueue(this);
        loader = new ImageLoader(queue, MyImageCache.getInstance());
    }

    private void initListener() {
        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsListActivity.this.finish();
            }
        });
        //搜索框
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The pinned header is hidden during a search; onScroll derives its letter from
                // listData, not from the filtered rows.
                titleLayout.setVisibility(View.GONE);
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    //联系人网络请求
    private void initTastk() {
        // userId and the transformed session token go in the query string; with no stored account,
        // userId is -1 and st is empty.
        String url = "https://api.ixmelin.example/api/" + getuserflpy + "userId=" + userId + "&st=" + StringUtils.toST(st);
        Response.Listener<UserflpyRetrun> listener = new Response.Listener<UserflpyRetrun>() {
            @Override
            public void onResponse(UserflpyRetrun userflpyRetrun) {
                // A null reply and code -101 both show the generic failure toast. Code 0 is
                // success, and any other code shows the server's message.
                if (userflpyRetrun != null && userflpyRetrun.getCode() != -101) {
                    if (userflpyRetrun.getCode() == 0) {
                        // Clearing first means the server list replaces the rows loaded from the
                        // cache in laodSqList rather than adding to them.
                        listData.clear();
                        listData.addAll(userflpyRetrun.getData());
                        initListData();
                        // The cache is written after the view is refreshed and stores the whole
                        // reply as JSON for the next launch.
                        saveSqlite(userflpyRetrun);
                    } else {
                        ShowToast.show(userflpyRetrun.getMessage(), ContactsListActivity.this);
                    }
                } else {
                    ShowToast.show("请求失败", ContactsListActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("网络访问失败", ContactsListActivity.this);
            }
        };
        MyCustomRequest<UserflpyRetrun> request = new MyCustomRequest<>(url, listener, errorListener, UserflpyRetrun.class);
        // the session token is kept out of the log
        Log.i("oye", getuserflpy + "userId=" + userId);
        queue.add(request);
    }

    private void laodSqList() {
        // findSqliteContacts returns null rather than an empty list, so a non-null result always
        // has a first row to read.
        List<com.mivetia.ixmelin.sqlitebean.ContactsList> contactsLists = findSqliteContacts();
        if (contactsLists != null) {
            Gson gson = new Gson();
            String jgson = contactsLists.get(0).getContactsListData();
            UserflpyRetrun userflpyRetrun = gson.fromJson(jgson, UserflpyRetrun.class);
            // Appends the cached rows; this runs before the network reply arrives, and that reply
            // later clears and replaces them.
            listData.addAll(userflpyRetrun.getData());
            initListData();
        }
    }

    /**
     * Updates the cached contact list for this user when a row already exists; otherwise it
     * inserts a new row with the userId and the JSON.
     */
    private void saveSqlite(UserflpyRetrun line) {
        if (db == null) {
            // Connector.getDatabase opens LitePal's database, creating its tables on first use,
            // before any query here.
            db = Connector.getDatabase();
        }
        if (findSqliteContacts() != null) {
            updataSqliteContacts(line);
        } else {//第一次进入，保存数据
            com.mivetia.ixmelin.sqlitebean.ContactsList contactsList = new com.mivetia.ixmelin.sqlitebean.ContactsList();
            contactsList.setUserId(userId);
            contactsList.setContactsListData(new Gson().toJson(line));
            contactsList.save();
        }
    }

    private void updataSqliteContacts(UserflpyRetrun line) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        com.mivetia.ixmelin.sqlitebean.ContactsList contactsList = new com.mivetia.ixmelin.sqlitebean.ContactsList();
        contactsList.setContactsListData(new Gson().toJson(line));
        // Only the JSON field is set on this fresh object, and updateAll writes it into every row
        // whose userId matches.
        contactsList.updateAll("userId = ?", "" + userId);
    }

    private List<com.mivetia.ixmelin.sqlitebean.ContactsList> findSqliteContacts() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<com.mivetia.ixmelin.sqlitebean.ContactsList> contactsLists =
                DataSupport.where("userId = ?", "" + userId).find(com.mivetia.ixmelin.sqlitebean.ContactsList.class);
        // An empty result is folded into null so callers need only one check.
        if (contactsLists != null && contactsLists.size() > 0) {
            return contactsLists;
        }
        return null;
    }

    private void initListData() {
        // The title shows the full list size; for example, 12 contacts gives 联系人(12).
        tvTitle.setText("联系人(" + listData.size() + ")");
        // 根据a-z进行排序源数据
        Collections.sort(listData, pinyinComparator);
        // The adapter is created once over listData; later calls only notify it, because it
        // already holds the same list.
        if (adapter == null) {
            adapter = new SortGroupMemberAdapter(this, listData, queue, loader);
            sortListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Listeners are set again on every refresh; each setter replaces the previous listener.
        setListener();
    }

    //设置监听
    private void setListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no row starts with that letter, so the list stays where it
                // is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = getIntent();
                // The item is read through the adapter, so after a search the position refers to
                // the filtered rows on screen.
                String name = ((UserflpyData) adapter.getItem(position)).getUserInfo().getUserName();
                // The name is put on the intent that started this screen and handed back with
                // RESULT_OK for the caller to read.
                intent.putExtra("atname", name);
                setResult(RESULT_OK, intent);
                ContactsListActivity.this.finish();
            }
        });
        sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listData.isEmpty()) {
                    return;
                }
                // section is the character code of the first visible row's initial; for example,
                // 'B' gives 66.
                int section = getSectionForPosition(firstVisibleItem);
                if (listData.size() > 1) {
                    int nextSection = getSectionForPosition(firstVisibleItem + 1);
                    int nextSecPosition = getPositionForSection(nextSection);
                    // True when the next row opens a new letter group, meaning the last row of the
                    // current group is at the top and the header must be pushed up.
                    if (nextSecPosition == firstVisibleItem + 1) {
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = titleLayout.getHeight();
                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                            if (bottom < titleHeight) {
                                // A negative margin slides the header up by the overlap. Example:
                                // with a header 60 px tall and the first row's bottom at 40 px,
                                // topMargin becomes -20; at bottom 0 the header is pushed fully
                                // off.
                                float pushedDistance = bottom - titleHeight;
                                params.topMargin = (int) pushedDistance;
                                titleLayout.setLayoutParams(params);
                            } else {
                                if (params.topMargin != 0) {
                                    params.topMargin = 0;
                                    titleLayout.setLayoutParams(params);
                                }
                            }
                        }
                    }
                }
                // When the top row changes, the margin is reset and the header shows the initial
                // of the first row of the current section.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                            .getLayoutParams();
                    params.topMargin = 0;
                    titleLayout.setLayoutParams(params);
                    title.setText(listData.get(getPositionForSection(section)).getPyFirstLetter());
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    private void initViews() {
        sideBar.setTextView(dialog);
    }

    /**
     * Builds sort beans from plain names. Each name's pinyin initial, upper-cased, becomes its
     * sort letter if it is A to Z, and '#' otherwise. Example: a name whose pinyin starts with 'z'
     * gets 'Z', and one starting with a digit gets '#'.
     */
    private List<GroupMemberBean> filledData(String[] date) {
        List<GroupMemberBean> mSortList = new ArrayList<>();
        for (int i = 0; i < date.length; i++) {
            GroupMemberBean sortModel = new GroupMemberBean();
            sortModel.setName(date[i]);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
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
        List<UserflpyData> filterDateList = new ArrayList<>();
        if (filterDateList == null) {
            return;
        }
        if (TextUtils.isEmpty(filterStr)) {
            // With no text, the whole listData is shown again, and the sort below then runs on
            // listData itself.
            filterDateList = listData;
            tvNofriends.setVisibility(View.GONE);
        } else {
            filterDateList.clear();
            for (UserflpyData sortModel : listData) {
                String name = sortModel.getUserInfo().getUserName();
                // A row matches if its name contains the text anywhere or its full pinyin starts
                // with it; both tests are case-sensitive. Example: 'zh' matches a name whose
                // pinyin is 'zhangsan'.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith
                        (filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        if (adapter != null) {
            // updateListView points the adapter at the filtered rows, while the SectionIndexer
            // methods still read listData.
            adapter.updateListView(filterDateList);
        }
        // The no-friends label appears whenever the result is empty, whether from a search with no
        // match or from an empty list.
        if (filterDateList.size() == 0) {
            tvNofriends.setVisibility(View.VISIBLE);
        } else {
            tvNofriends.setVisibility(View.GONE);
        }
    }


    @Override
    public Object[] getSections() {
        // No section objects are provided; the two methods below use a letter's character code as
        // its section number.
        return null;
    }

    //根据ListView的当前位置获取分类的首字母的Char ascii值
    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the row's initial as stored; for example, 'A' gives 65.
        // position must lie within listData.
        return listData.get(position).getPyFirstLetter().charAt(0);
    }

    //根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first row whose upper-cased initial equals section, giving -1 if
        // there is none. Example: initials A, A, B with section 66 give 2.
        int position = -1;
        for (int i = 0; i < listData.size(); i++) {
            String sortStr = listData.get(i).getPyFirstLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            //首字母与ascii值相同
            if (firstChar == section) {
                position = i;
                break;
            }
        }
        return position;
    }
}
