/*
 * Runs a search screen with two paged result tabs and a search history stored on the device.
 * onCreate binds views, reads the account preferences, creates the Volley queue and loads the
 * saved history, then builds the pager and listeners. That order matters: the history list needs
 * bound views, and a search needs the fragments. A query comes from the top dialog (button or
 * Enter key) or from tapping a history row. The first query reveals the result panel and gives the
 * keywords to the first fragment; later queries go to whichever tab tvCrrur marks. Each query is
 * saved to a LitePal table unless that exact text is already there. A separate path asks for user
 * info over Volley and shows at most one user in the list.
 */
package com.mivetia.ixmelin.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.SeachVpagerAdapter;
import com.mivetia.ixmelin.adapter.SearchAdapter;
import com.mivetia.ixmelin.adapter.SearchHistoryAdapter;
import com.mivetia.ixmelin.bean.OtherIndexUserData;
import com.mivetia.ixmelin.bean.OtherIndexUserRetrun;
import com.mivetia.ixmelin.fragments.SearchTwterFragment;
import com.mivetia.ixmelin.fragments.SearchUserFragment;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.sqlitebean.SearchHistory;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchActivity extends BaseActivity
{
    private ImageButton ibtnBank;
    private TextView    tvSearText;
    private RelativeLayout rlSeach;
    private RelativeLayout rlSeachRelst;
    private ListView lvData;
    private TextView tvNoSearch;
    private RelativeLayout rlLoding;
    private ImageView ivLoding;

    private TextView tvTwiter, tvUser;
    private View lineTwiter, lineUser;
    private TextView tvCoten;

    private RelativeLayout rlSearchTwiter, rlSearchUser;

    private ViewPager vpSeach;

    private SeachVpagerAdapter seachVpagerAdapter;
    private SearchAdapter adapter;
    private SearchHistoryAdapter searchHistoryAdapter;

    private SearchTwterFragment searchTewterFragment;
    private SearchUserFragment searchUserFragment;

    private List<Fragment> fragmentList;

    /**
     * Marks the selected tab. Search routing compares it by reference against tvTwiter, so every
     * tab change must reassign it.
     */
    private TextView tvCrrur;
    private RelativeLayout rlCrrur;

    //Ed显示的Dialog
    Dialog dialog;
    EditText edSearText;
    Button btnSend;

    /**
     * List currently bound to the history adapter. When no filter text is given, ScreenData
     * returns listSearech itself, so the two can be one object.
     */
    List<SearchHistory> lists ;
    private TextView tvSend;

    private SharedPreferences preferences;
    /**
     * Defaults to -1 when the preferences hold no account id.
     */
    private int userId;
    private String st;
    private String keywords;
    /**
     * Path and query start for the user-info request, appended to the base URL in InitSendData.
     */
    private String userInfo = "twitter/getuserinfo?";
    private OtherIndexUserRetrun otherIndexUserRetrun;

    private RequestQueue queue;
    private ImageLoader loader;

    /**
     * Holds at most one entry. initListData clears it before adding, and the same list object is
     * reused by the SearchAdapter.
     */
    List<OtherIndexUserData> listData = new ArrayList<OtherIndexUserData>();
    /**
     * Filled once in initData from the database. findSearchHistory returns null for an empty
     * table, so this can be null.
     */
    private List<SearchHistory> listSearech = new ArrayList<SearchHistory>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        finds();
        initData();
        initView();
        initPager();
        initLstener();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        // Stops the request queue's dispatchers, which were started in initData.
        queue.stop();
        super.onDestroy();
    }

    private void finds()
    {
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_search_bank);
        tvSearText = (TextView) findViewById(R.id.tv_ibtn_search_conten);
        tvSend = (TextView) findViewById(R.id.tv_ibtn_search_send);
        rlSeach = (RelativeLayout) findViewById(R.id.rl_search_coten);
        rlSeachRelst = (RelativeLayout) findViewById(R.id.rl_search_reste);
        lvData = (ListView) findViewById(R.id.lv_ibtn_search);
        tvNoSearch = (TextView) findViewById(R.id.tv_ibtn_search_no_friends);
        rlLoding = (RelativeLayout) findViewById(R.id.rl_search_loding);
        ivLoding = (ImageView) findViewById(R.id.iv_search_loding);

        tvCoten = (TextView) findViewById(R.id.tv_ibtn_search_coten);

        vpSeach = (ViewPager) findViewById(R.id.vpager_search);
        rlSearchTwiter = (RelativeLayout) findViewById(R.id.rl_munit_tab_twiter);
        rlSearchUser = (RelativeLayout) findViewById(R.id.rl_munit_tab_user);
        tvTwiter = (TextView) findViewById(R.id.tv_munit_tab_twiter);
        tvUser = (TextView) findViewById(R.id.tv_munit_tab_user);
        lineTwiter = findViewById(R.id.line_munit_tab_twiter);
        lineUser = findViewById(R.id.line_munit_tab_user);

        // The Twitter tab starts as the selected one, matching pager page 0.
        tvCrrur = tvTwiter;
        rlCrrur = rlSearchTwiter;

    }

    private void initData()
    {
        preferences = this.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        // A missing id gives -1 and a missing token gives an empty string; neither is checked
        // here.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");

        queue = Volley.newRequestQueue(this);
        loader = new ImageLoader(queue, MyImageCache.getInstance());


        // Loads all rows newest first. initSearchHist(null) then shows them unfiltered; it does
        // nothing when the table is empty.
        listSearech = findSearchHistory();
        initSearchHist(null);



    }


    //加载搜索历史数据
    private void initSearchHist(String srt)
    {
        // Skips everything when there is no history, leaving the list and empty-text views as the
        // layout sets them.
        if(listSearech != null && listSearech.size()>0){
            lists = ScreenData(srt);

            if(lists != null && lists.size() > 0)
            {
                tvCoten.setText("搜索历史");
                lvData.setVisibility(View.VISIBLE);
                tvNoSearch.setVisibility(View.GONE);
                // The adapter and its click listener are built only once. Later calls rebind the
                // same adapter and notify it.
                if(searchHistoryAdapter == null) {
                    searchHistoryAdapter = new SearchHistoryAdapter(lists, this);
                    searchHistoryAdapter.setHistoryListener(new SearchHistoryAdapter.SearchHistoryListener() {
                        @Override
                        public void onClick(SearchHistory searchHistory) {
                            // A history tap fills the search bar and runs the same search path as
                            // a typed query.
                            tvSearText.setText(searchHistory.getContent());
                            SearchHist(searchHistory.getContent());

                        }
                    });
                }
                lvData.setAdapter(searchHistoryAdapter);
                searchHistoryAdapter.notifyDataSetChanged();
            }

        }

    }
    //调用推特、转发接口
    private void SearchHist(String srt)
    {
        keywords = srt;
        // On the first search the result panel is still hidden. It is revealed and the keywords
        // are only handed to the Twitter fragment, not searched on either tab. Later searches go
        // to the tab picked by the tvCrrur reference.
        if(rlSeachRelst.getVisibility() == View.GONE)
        {
            rlSeach.setVisibility(View.GONE);
            rlSeachRelst.setVisibility(View.VISIBLE);
            searchTewterFragment.setKeywoids(keywords);
        }
        else
        {
            if(tvCrrur == tvTwiter)
            {
                searchTewterFragment.search(keywords);
            }
            else
            {
                searchUserFragment.search(keywords);
            }
        }
        // Saves after routing. Repeated text is not saved again, and the in-memory listSearech is
        // not refreshed.
        savaSearchHistory(keywords);
        tvSend.setVisibility(View.GONE);
    }
    //模糊搜索，查询历史
    private List<SearchHistory> ScreenData(String srt)
    {
        List<SearchHistory> listDatas;
        // Null or blank input returns the cached list object itself, not a copy.
        if(srt == null || TextUtils.isEmpty(srt.trim()) || listSearech.size() == 0)
        {
            listDatas = listSearech;
            return listDatas;
        }
        listDatas = new ArrayList<SearchHistory>();
        // Case-sensitive substring match on each row's content. For example, with rows "android
        // studio" and "java", the query "studio" keeps only the first, and "Studio" keeps none.
        for(SearchHistory searchHistory : listSearech)
        {
            if(searchHistory.getContent()!= null && searchHistory.getContent().indexOf(srt) != -1)
            {
                listDatas.add(searchHistory);
            }
        }
        return listDatas;

    }

    private void initView()
    {
        tvSearText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showDialog();
            }
        });
    }

    private void initPager()
    {
        searchTewterFragment = new SearchTwterFragment();
        // The tab order here sets page indexes: 0 is the Twitter fragment and 1 is the user
        // fragment, which the tab listeners depend on.
        searchUserFragment = new SearchUserFragment(this);

        FragmentManager fm = getSupportFragmentManager();

        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(searchTewterFragment);
        fragmentList.add(searchUserFragment);
        seachVpagerAdapter = new SeachVpagerAdapter(fm, fragmentList);

        vpSeach.setAdapter(seachVpagerAdapter);
    }

    private void initLstener()
    {
        SearchListener listener = new SearchListener();
        ibtnBank.setOnClickListener(listener);
        vpSeach.setOnPageChangeListener(new MunityOnPageChangeListener());
        rlSearchTwiter.setOnClickListener(listener);
        rlSearchUser.setOnClickListener(listener);
    }

    public String getKeywords()
    {
        return keywords;
    }

    /**
     * Hides the soft keyboard, then builds the user-info URL. The keywords are sent as
     * otheruserid. For userId 42 and keywords "a b" the query becomes
     * userId=42&otheruserid=a%20b&st=…, because Uri.encode turns the space into %20.
     */
    private void InitSendData()
    {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
        // Reads the token again from preferences into a local that shadows the st field.
        String st = preferences.getString(Constants.ACCOUNT_ST, "");
        String url = "https://api.example/api/" + userInfo + "userId=" + userId + "&otheruserid=" + Uri.encode(keywords) + "&st=" + StringUtils.toST(st);
        startAnniu();
        taskSendData(url);
    }

    private void taskSendData(String url)
    {
        Response.Listener<OtherIndexUserRetrun> listener = new Response.Listener<OtherIndexUserRetrun>()
        {
            @Override
            public void onResponse(OtherIndexUserRetrun line)
            {
                tvCoten.setText("搜索结果");
                stopAnniu();
                // A null body and code -101 both count as a server failure. Code 0 is success. Any
                // other code shows the server's message.
                if (line == null || line.getCode() == -101)
                {
                    ShowToast.show("请求失败：服务器异常", SearchActivity.this);
                }
                else if (line.getCode() == 0)
                {
                    otherIndexUserRetrun = line;

                    initUerUI(line.getData());

                }
                else
                {
                    ShowToast.show("请求失败" + line.getMessage(), SearchActivity.this);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // Network or parse errors reset the header and the spinner the same way the
                // success path does.
                tvCoten.setText("搜索结果");
                stopAnniu();
                ShowToast.show("数据访问失败", SearchActivity.this);
            }
        };

        MyCustomRequest<OtherIndexUserRetrun> request = new MyCustomRequest<OtherIndexUserRetrun>(url, listener, errorListener, OtherIndexUserRetrun.class);
        Log.i("oye", "search user info request");
        tvCoten.setText("正在搜索");
        // Clears the bound history list before the request. Since lists may be the same object as
        // listSearech, this can also empty the cached history.
        if(lists!= null)
        {
            lists.clear();
        }
        lists = null;
        // Rebinds the history adapter after clearing its list, then hides the list until the
        // response arrives.
        if(searchHistoryAdapter != null)
        {
            lvData.setAdapter(searchHistoryAdapter);
            searchHistoryAdapter.notifyDataSetChanged();
            lvData.setVisibility(View.GONE);
        }

        queue.add(request);
    }

    private void initUerUI(OtherIndexUserData data)
    {
        // A user id above zero means a user was found. Otherwise the empty-result text is shown.
        if(data.getUserInfo().getUserId()>0){
            lvData.setVisibility(View.VISIBLE);
            tvNoSearch.setVisibility(View.GONE);
            initListData(data);
        }
        else
        {
            lvData.setVisibility(View.GONE);
            tvNoSearch.setVisibility(View.VISIBLE);
        }
    }

    private void initListData(OtherIndexUserData data)
    {
        listData.clear();
        listData.add(data);
        if(adapter == null) {
            adapter = new SearchAdapter(SearchActivity.this, loader, listData,userId,st,queue);
        }

        // Rebinding is needed each time because the ListView may still hold the history adapter.
        lvData.setAdapter(adapter);
    }

    public void startAnniu()
    {
        // Loops the loading animation on the spinner image. stopAnniu must clear it, or it keeps
        // running while hidden.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.dyna_frag_loging);
        ivLoding.startAnimation(anim);
        rlLoding.setVisibility(View.VISIBLE);
    }

    public void stopAnniu()
    {
        ivLoding.clearAnimation();
        rlLoding.setVisibility(View.GONE);
    }

    private class SearchListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.rl_munit_tab_twiter:
                    // The previous tab is greyed and both underlines hidden before the new tab is
                    // highlighted. The same steps run in onPageSelected, so a tap and a swipe end
                    // in the same state.
                    tvCrrur.setTextColor(Color.parseColor("#545867"));
                    lineUser.setVisibility(View.GONE);
                    lineTwiter.setVisibility(View.GONE);
                    // Switches pages without animation. When the page really changes,
                    // onPageSelected also fires and repeats this styling.
                    vpSeach.setCurrentItem(0, false);
                    tvTwiter.setTextColor(Color.parseColor("#ffffff"));
                    lineTwiter.setVisibility(View.VISIBLE);
                    rlCrrur = rlSearchTwiter;
                    tvCrrur = tvTwiter;

                    break;
                case R.id.rl_munit_tab_user:
                    tvCrrur.setTextColor(Color.parseColor("#545867"));
                    lineUser.setVisibility(View.GONE);
                    lineTwiter.setVisibility(View.GONE);
                    vpSeach.setCurrentItem(1, false);
                    tvUser.setTextColor(Color.parseColor("#ffffff"));
                    lineUser.setVisibility(View.VISIBLE);
                    rlCrrur = rlSearchUser;
                    tvCrrur = tvUser;

                    break;
                case R.id.ibtn_search_bank:
                        SearchActivity.this.finish();
                    break;
            }
        }
    }

    private class MunityOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            // A swipe path mirrors the tab-click path. tvCrrur must be updated here too, or
            // searches go to the wrong fragment.
            tvCrrur.setTextColor(Color.parseColor("#545867"));
            lineTwiter.setVisibility(View.GONE);
            lineUser.setVisibility(View.GONE);

            switch (position)
            {
                case 0:

                    tvTwiter.setTextColor(Color.parseColor("#ffffff"));
                    lineTwiter.setVisibility(View.VISIBLE);
                    tvCrrur = tvTwiter;
                    rlCrrur = rlSearchTwiter;

                    break;
                case 1:
                    tvUser.setTextColor(Color.parseColor("#ffffff"));
                    lineUser.setVisibility(View.VISIBLE);
                    tvCrrur = tvUser;
                    rlCrrur = rlSearchUser;

                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    }

    //获取当前时间
    private long getTimet()
    {
        Date date = new Date();
        return date.getTime();
    }
    //保存检索内容
    public void savaSearchHistory(String content)
    {
        // Saves a row with the current time only if no row has exactly this content. A duplicate
        // keeps its old time, so it does not move to the top of the newest-first order.
        List<SearchHistory> searchHistorys = findSearchHistoryByContent(content);
        if(searchHistorys == null || searchHistorys.size() <= 0) {
            SearchHistory searchHistory = new SearchHistory();
            searchHistory.setContent(content);
            searchHistory.setTime(getTimet());
            searchHistory.save();
        }

    }
    //检索所有
    public List<SearchHistory> findSearchHistory()
    {
        List<SearchHistory> histories = new ArrayList<SearchHistory>();
        histories = DataSupport.order("time desc").find(SearchHistory.class);
        // An empty result is turned into null, so callers must check for null, not only for size.
        if (histories != null && histories.size()<=0){
            histories = null;
        }

        return histories;
    }
    //检索重复
    public List<SearchHistory> findSearchHistoryByContent(String content)
    {
        List<SearchHistory> histories = new ArrayList<SearchHistory>();
        // Exact match on content via a bound parameter, used only to detect duplicates.
        histories = DataSupport.where("content = ?",content).order("time desc").find(SearchHistory.class);
        if (histories != null && histories.size()<=0){
            histories = null;
        }

        return histories;
    }


    public void deltSearchHistory(SearchHistory searchHistory)
    {
        searchHistory.delete();
    }
    public void deltAll()
    {
        DataSupport.deleteAll(SearchHistory.class);
    }


    public void showDialog()
    {
        // Each call inflates a new dialog and overwrites the dialog field. Send and Enter dismiss
        // only the latest one.
        View layout = View.inflate(this, R.layout.dialog_search, null);

        dialog = new Dialog(this,R.style.dialog);

        dialog.getWindow().setContentView(layout);
        initViewsDialog(layout);
        // The window attributes are changed after show(). The dialog is stretched to the display
        // width and pinned to the top.
        dialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();//设置宽度
        lp.gravity = Gravity.TOP;

        dialog.getWindow().setAttributes(lp);

    }

    private void initViewsDialog(View layout)
    {
        edSearText = (EditText) layout.findViewById(R.id.ed_ibtn_search_conten);
        btnSend = (Button) layout.findViewById(R.id.btn_ibtn_search_send);

        String str = tvSearText.getText().toString();
        // Prefills with the bar's current text unless it still shows the placeholder, and puts the
        // cursor at the end.
        if(str != null && !str.equals("搜索"))
        {
            edSearText.setText(str);
            edSearText.setSelection(str.length());
        }
        // The filter and the watcher are installed after the prefill, so the prefilled text
        // neither triggers a search nor changes the button's enabled state.
        initFilter(edSearText);
        edSearText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {


                // Keeps the send button disabled while the field is empty, so only non-empty text
                // can be sent by button.
                if(s.length() <= 0){

                    btnSend.setEnabled(false);
                }

            else
                    btnSend.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        edSearText.setFocusable(true);
        edSearText.setFocusableInTouchMode(true);
        edSearText.requestFocus();

        initListenerDialog(edSearText);
    }

    private void initListenerDialog(final EditText edSearText)
    {
        btnSend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Runs the same reveal-or-route steps as SearchHist. It also writes the keywords
                // back to the search bar and closes the dialog.
                keywords = edSearText.getText().toString();
                if(rlSeachRelst.getVisibility() == View.GONE)
                {
                    rlSeach.setVisibility(View.GONE);
                    rlSeachRelst.setVisibility(View.VISIBLE);
                    searchTewterFragment.setKeywoids(keywords);
                }
                else
                {
                    if(tvCrrur == tvTwiter)
                    {
                        searchTewterFragment.search(keywords);
                    }
                    else
                    {
                        searchUserFragment.search(keywords);
                    }
                }
                savaSearchHistory(keywords);
                tvSearText.setText(keywords);
                tvSend.setVisibility(View.GONE);
                if(dialog != null)
                {
                    dialog.dismiss();
                }

            }
        });
    }
    //过滤空格，回车时直接执行搜索
    private void initFilter(final EditText edSearText){

        InputFilter filter = new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                // Only input that is exactly one space is dropped. Pasted text that contains
                // spaces passes unchanged.
                if(source.toString().equals(" ")){
                    return "";
                }

                // Enter is never inserted: an empty field ignores it, and otherwise the current
                // text (without the newline) is searched the same way as the send button.
                if(source.toString().contentEquals("\n")){
                    if(edSearText.getText().length() <= 0){
                        return "";
                    }
                    keywords = edSearText.getText().toString();
                    if(rlSeachRelst.getVisibility() == View.GONE)
                    {
                        rlSeach.setVisibility(View.GONE);
                        rlSeachRelst.setVisibility(View.VISIBLE);
                        searchTewterFragment.setKeywoids(keywords);
                    }
                    else
                    {
                        if(tvCrrur == tvTwiter)
                        {
                            searchTewterFragment.search(keywords);
                        }
                        else
                        {
                            searchUserFragment.search(keywords);
                        }
                    }
                    savaSearchHistory(keywords);
                    tvSearText.setText(keywords);
                    tvSend.setVisibility(View.GONE);
                    if(dialog != null)
                    {
                        dialog.dismiss();
                    }
                    return "";
                }
                // Returning null accepts the typed characters unchanged.
                return null;
            }
        };
        // setFilters replaces the field's whole filter array, so any filters set in the layout are
        // removed.
        edSearText.setFilters(new InputFilter[]{filter});
    }

}
