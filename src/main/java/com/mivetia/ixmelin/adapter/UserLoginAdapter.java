/*
 * Shows saved logins in a RecyclerView, one name per row, limited to the first three entries of
 * the list. Tapping a row passes that UserLogin to the listener registered through setListener,
 * and taps are ignored while none is set.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivetia.ixmelin.sqlitebean.UserLogin;

import ixmelin.ixmelin.R;

import java.util.List;

public class UserLoginAdapter extends RecyclerView.Adapter {
    private List<UserLogin> listData;
    private Activity context;
    /**
     * Optional: stays null until setListener is called, and onClick checks it before use.
     */
    private UserLoginListern userLoginListern;

    public void setListener(UserLoginListern userLoginListern){
        this.userLoginListern=userLoginListern;
    }

    public UserLoginAdapter(List<UserLogin> listData, Activity context) {
        this.listData = listData;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_login_item, parent, false);
        return new USerViewHolder(view);
    }

    private class USerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvData;
        public USerViewHolder(View itemView) {
            super(itemView);
            tvData = (TextView) itemView.findViewById(R.id.tv_user_login_data);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        USerViewHolder viewHolder = (USerViewHolder) holder;
        viewHolder.tvData.setText(listData.get(position).getName());
        // The handler is set on each bind and looks up listData at the bound position when tapped.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userLoginListern != null) {
                    userLoginListern.OnClick(listData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Show at most three saved logins
        int count =listData == null ? 0 : listData.size();
        // Example: five saved logins give count 5, capped to 3, so only positions 0 to 2 are shown
        // and bound.
        if(count>3){
            count=3;
        }
        return count;
    }
    /**
     * Callback that receives the UserLogin of the tapped row.
     */
    public   interface UserLoginListern
     {
         void OnClick(UserLogin userLogin);

     }

}
