/*
 * Lists the UserAdd rows stored locally for the signed-in account. onCreate looks up the views,
 * then reads the account id from shared preferences. It then queries the LitePal UserAdd table for
 * rows whose MyId matches that id and hands them to AddUserListAdapter in a vertical RecyclerView.
 * The back button only finishes the activity.
 */
package com.mivetia.ixmelin.activitys;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.android.volley.RequestQueue;
import com.mivetia.ixmelin.adapter.AddUserListAdapter;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.sqlitebean.UserAdd;

import ixmelin.ixmelin.R;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class AddUserListActivity extends BaseActivity {

    private RecyclerView rylAdduser;
    private ImageButton ibtnbank;
    private LinearLayoutManager liManager;
    private SharedPreferences preferences;
    private int userId;
    private String st;
    private List<UserAdd> listData;
    private SQLiteDatabase db;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user_list);
        finds();
        // initData must run before initSqutil because the query filters on userId, and finds must
        // run before initView, which configures rylAdduser.
        initData();
        initSqutil();
        initView();
        initListener();
    }

    private void finds() {
        rylAdduser = (RecyclerView)findViewById(R.id.ryv_add_user_list);
        ibtnbank = (ImageButton)findViewById(R.id.ibtn_tab_bank);
    }

    private void initData() {
        // 获取用户id
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        // With no saved account the id is -1, and the later query then searches for MyId = -1.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");

    }

    private void initSqutil() {
        // 获取所有好友列表
        listData = findUsersAdddUser();
    }

    private void initView() {
        // listData is null when no rows matched; the adapter receives it as is, together with
        // userId.
        AddUserListAdapter addUserListAdapter = new AddUserListAdapter(listData, this,userId);
        liManager = new LinearLayoutManager(this);
        rylAdduser.setLayoutManager(liManager);
        rylAdduser.setAdapter(addUserListAdapter);
    }

    private void initListener() {
        ibtnbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /*查询所有好友userAddUserList*/
    private List<UserAdd> findUsersAdddUser() {
        if (db == null){
            // Connector.getDatabase opens the LitePal database before DataSupport queries it; the
            // handle is cached in db so this happens once per activity.
            db = Connector.getDatabase();
        }
        // userId is turned into text to fill the ? placeholder, e.g. id 42 is bound as the
        // argument "42".
        List<UserAdd> userAdds = DataSupport.where("MyId = ?", userId+"").find(UserAdd.class);
        // An empty result becomes null, so callers get null rather than an empty list when the
        // account has no rows.
        if (userAdds != null && userAdds.size() > 0){
            return userAdds;
        }else {
            return null;
        }
    }
}
