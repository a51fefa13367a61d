/*
 * Shows H5 games in a RecyclerView, with a logo, name and type for each. Tapping the start button
 * opens GameH5Activity with the st string, game id and user id, then records the game in a LitePal
 * table keyed by user and game. Tapping elsewhere on the row opens GameDetailsActivity. The record
 * is written by a find followed by an update or insert, so starting the same game again refreshes
 * its stored time and JSON instead of adding a row.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivetia.ixmelin.activitys.GameDetailsActivity;
import com.mivetia.ixmelin.activitys.GameH5Activity;
import com.mivetia.ixmelin.bean.GameH5Data;
import com.mivetia.ixmelin.sqlitebean.GameRormItem;

import ixmelin.ixmelin.R;

import java.util.Date;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class GameRecyclerViewAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private int userId;
    private String st;
    /**
     * Prefix of the logo URL; each bind appends the game id and "_3.jpg".
     */
    private String gameUrl="http://pic.gamelogos.example/WebGameFiles/GameLogo/";
    /**
     * Opened lazily through Connector.getDatabase before the first LitePal query or save.
     */
    private SQLiteDatabase db;
    private RequestQueue queue;
    private List<GameH5Data> listData;
    /**
     * userId and st are passed to the game screen, and userId also keys the local records.
     */
    public GameRecyclerViewAdapter(Context mContext, List<GameH5Data> listData, int userId, String st,RequestQueue queue) {
        this.mContext = mContext;
        this.userId = userId;
        this.st = st;
        this.queue = queue;
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.game_room_item,parent,false);
        return new GameHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameHodler viewHodler = (GameHodler)holder;
        // Final so both click listeners capture this row's game. The listeners are replaced on
        // each bind, so a recycled holder never launches the previous game.
        final GameH5Data gameH5Data =listData.get(position);
        viewHodler.tvTilte.setText(gameH5Data.getGameName());
        viewHodler.tvConten.setText(gameH5Data.getTypeName());
        viewHodler.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GameH5Activity.class);
                intent.putExtra("st",st);
                intent.putExtra("gameid",gameH5Data.getGameId());
                intent.putExtra("uid",userId);
                mContext.startActivity(intent);
                // Runs after startActivity, which returns at once, so the record is written on the
                // main thread during the tap.
                saveSqliteGameRormItem(gameH5Data);
            }
        });
        viewHodler.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mContext, GameDetailsActivity.class);
                intent1.putExtra("gameid",gameH5Data.getGameId());
                mContext.startActivity(intent1);
            }
        });
        // A new random number makes the URL differ on every bind, for example
        // ".../42_3.jpg?r=-3817" and then "?r=5520". Glide therefore finds no cached entry under
        // the new URL and loads the logo again.
        Random r = new Random ();
        long rindex = r.nextLong();
        String gameImage = gameUrl + gameH5Data.getGameId() +"_3.jpg?r="+rindex;
        // The application context ties the load to the app rather than to an Activity; the
        // placeholder shows until the bitmap arrives.
        Glide.with(mContext.getApplicationContext()).load(gameImage).asBitmap().placeholder(R.drawable.test_map_tow).into(viewHodler.ivHand);
    }

    @Override
    public int getItemCount() {
        return listData==null?0:listData.size();
    }
    /**
     * 查找本地热门游戏
     */
    private List<GameRormItem> findSqliteGameRormItem(GameH5Data gameH5Data) {
        // Returns null instead of an empty list, and saveSqliteGameRormItem tests for that null.
        if (db == null) {
            db = Connector.getDatabase();
        }
        // Both ids are turned into strings to fill the two placeholders of the where clause.
        List<GameRormItem> gameRormItems = DataSupport.where("userId = ?and gameId = ?", userId + "", gameH5Data.getGameId() + "")
                .find(GameRormItem.class);
        gameRormItems = gameRormItems != null && gameRormItems.size() > 0 ? gameRormItems : null;
        return gameRormItems;
    }
    /**
     * 保存本地热门游戏
     */
    private void saveSqliteGameRormItem(GameH5Data gameH5Data) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        // An existing row for this user and game is updated; otherwise a new row is inserted with
        // the current time and the game as JSON.
        if (findSqliteGameRormItem(gameH5Data) != null) {
            updataSqliteGameRormItem(gameH5Data);
        }else {
            GameRormItem gameRormItem = new GameRormItem();
            gameRormItem.setGameId(gameH5Data.getGameId());
            gameRormItem.setUserId(userId);
            gameRormItem.setTime(new Date().getTime());
            gameRormItem.setGameRormItemstr(new Gson().toJson(gameH5Data));
            gameRormItem.save();
        }
    }
    /**
     * 更新本地热门游戏
     */
    private void updataSqliteGameRormItem(GameH5Data gameH5Data) {
        // The new object only carries values; updateAll writes them into every row that matches
        // the user and game.
        GameRormItem gameRormItem = new GameRormItem();
        gameRormItem.setGameId(gameH5Data.getGameId());
        gameRormItem.setUserId(userId);
        gameRormItem.setTime(new Date().getTime());
        gameRormItem.setGameRormItemstr(new Gson().toJson(gameH5Data));
        gameRormItem.updateAll("userId = ?and gameId = ?", userId + "", gameH5Data.getGameId() + "");
    }
    private class GameHodler extends RecyclerView.ViewHolder{
        private View view;
        private ImageView ivHand;
        private TextView tvTilte;
        private TextView tvConten;
        private Button btnStart;
        public GameHodler(View view) {
            super(view);
            this.view = view;
            ivHand = (ImageView)view.findViewById(R.id.game_room_hand);
            tvTilte = (TextView) view.findViewById(R.id.game_room_name);
            tvConten = (TextView) view.findViewById(R.id.game_room_jianj);
            btnStart=(Button) view.findViewById(R.id.game_room_start);
        }

        public View getView() {
            return view;
        }
    }
}
