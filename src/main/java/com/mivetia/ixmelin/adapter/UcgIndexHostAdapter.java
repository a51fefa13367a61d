/*
 * Binds a list of hot games to rows that show a game logo, a name and a type label, and sends taps
 * either to a play screen or to a detail screen. When the list is null or empty, getCount reports
 * three, and getView returns those rows inflated but unfilled as placeholders. Each filled row
 * stores its game id on the logo, the start button and the row view under one tag key. Every click
 * handler reads the id back from the view it was tapped on, so a recycled row opens the game it
 * currently shows. The session string and user id are forwarded only when starting play.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivetia.ixmelin.activitys.GameH5Activity;
import com.mivetia.ixmelin.activitys.UcgGameDataActivity;
import com.mivetia.ixmelin.bean.UcgGameHostData;
import com.mivetia.ixmelin.ui.CornersTransform;

import ixmelin.ixmelin.R;

import java.util.List;

public class UcgIndexHostAdapter extends BaseAdapter {
    private Context context;
    private List<UcgGameHostData> listData;
    /**
     * Logo base address: getView appends the game id plus "_3.jpg?r=4", so game id 42 loads
     * "…/GameLogo/42_3.jpg?r=4".
     */
    String gameUrl = "http://pic.game-logos.example/WebGameFiles/GameLogo/";
    /**
     * Passed unchanged as the "st" extra when the start button launches GameH5Activity.
     */
    private String st;
    /**
     * Passed as the "uid" extra alongside st.
     */
    private int userId;

    public UcgIndexHostAdapter(Context context, List<UcgGameHostData> listData, String st, int userId) {
        this.context = context;
        this.listData = listData;
        this.st = st;
        this.userId = userId;
    }

    @Override
    public int getCount() {
        // Show three placeholder rows while there is no data
        if (listData == null || listData.size() == 0) {
            return 3;
        }
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder = null;
        // A new row is inflated once and its child views are cached in a holder set as the row's
        // tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = View.inflate(context, R.layout.list_item_ucg_index_host, null);
            viewHoder.ivGamehand = (ImageView) convertView.findViewById(R.id.item_ucg_idnex_host_hand);
            viewHoder.tvGameName = (TextView) convertView.findViewById(R.id.item_ucg_idnex_host_name);
            viewHoder.tvLabel1 = (TextView) convertView.findViewById(R.id.item_ucg_idnex_host_label1);
            viewHoder.tvLabel2 = (TextView) convertView.findViewById(R.id.item_ucg_idnex_host_label2);
            viewHoder.tvLabel3 = (TextView) convertView.findViewById(R.id.item_ucg_idnex_host_label3);
            viewHoder.btnStart = (ImageButton) convertView.findViewById(R.id.item_ucg_idnex_host_start);
            // The holder keeps the row itself so the whole-row click handler can be attached to it
            // on each bind.
            viewHoder.view = convertView;
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        // Placeholder case: getCount returned 3 with no items behind it, so there is nothing to
        // bind and the bare inflated row is returned.
        if (listData == null || listData.size() == 0) {
            return convertView;
        }
        intView(position, convertView, viewHoder);
        viewHoder.btnStart.setVisibility(View.VISIBLE);
        viewHoder.tvLabel1.setVisibility(View.VISIBLE);
        final UcgGameHostData gamaCentnt = listData.get(position);
        // Example: getGameId() 42 gives gameUrl + "42_3.jpg?r=4".
        String url = gameUrl + gamaCentnt.getHotGameDto().getGameId() + "_3.jpg?r=4";
        // Glide loads asynchronously into the logo view, passing the image through
        // CornersTransform with 15.
        Glide.with(context).load(url)
                .transform(new CornersTransform(context, 15)).into(viewHoder.ivGamehand);
        int gameCententId = gamaCentnt.getHotGameDto().getGameId();
        // The same id goes on all three clickable views because each listener below reads it from
        // its own view, not from the captured position.
        viewHoder.ivGamehand.setTag(R.id.tag_gameid, gameCententId);
        viewHoder.btnStart.setTag(R.id.tag_gameid, gameCententId);
        viewHoder.view.setTag(R.id.tag_gameid, gameCententId);
        viewHoder.tvGameName.setText(gamaCentnt.getHotGameDto().getGameName());
        viewHoder.tvLabel1.setText(gamaCentnt.getTypeName());

        viewHoder.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was set to an int just above, so this cast unboxes it.
                int gameid = (int) v.getTag(R.id.tag_gameid);
                // Play screen gets the session string, game id and user id.
                Intent intent = new Intent(context, GameH5Activity.class);
                intent.putExtra("st", st);
                intent.putExtra("gameid", gameid);
                intent.putExtra("uid", userId);
                context.startActivity(intent);
            }
        });

        viewHoder.ivGamehand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logo tap opens the detail screen with only the game id.
                Intent intent = new Intent(context, UcgGameDataActivity.class);
                int gameid = (int) v.getTag(R.id.tag_gameid);
                intent.putExtra("gameid", gameid);
                context.startActivity(intent);
            }
        });

        // A tap anywhere else on the row behaves like a logo tap.
        viewHoder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UcgGameDataActivity.class);
                int gameid =  (int)v.getTag(R.id.tag_gameid);
                intent.putExtra("gameid", gameid);
                context.startActivity( intent);
            }
        });


        return convertView;
    }

    private void intView(int position, View convertView, ViewHoder viewHoder) {

    }

    private class ViewHoder {
        private ImageView ivGamehand;
        private TextView tvGameName;
        private TextView tvLabel1;
        private TextView tvLabel2;
        private TextView tvLabel3;
        private ImageButton btnStart;
        private View view;
    }

}
