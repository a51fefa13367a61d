/*
 * Lists pending friend requests stored as UserAdd rows in reverse list order and lets the user
 * accept each one. Accepting calls ClientProto.huihuaddUser with the requester's name, id and
 * transaction keys. It then marks the request handled in the LitePal database for the current
 * account and creates or updates a matching UserInfoChat contact. The accept button's tags carry
 * the accepted button and the real list index from bind time to the click listener.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivetia.ixmelin.YYSocial.ClientProto;
import com.mivetia.ixmelin.bean.UserInfoChat;
import com.mivetia.ixmelin.contactlistbean.CharacterParser;
import com.mivetia.ixmelin.sqlitebean.UserAdd;

import ixmelin.ixmelin.R;

import java.util.List;

import org.litepal.crud.DataSupport;

public class AddUserListAdapter extends RecyclerView.Adapter{

    private List<UserAdd> listData;
    private Activity context;
    /**
     * Current account id, used as the MyId filter when marking requests and stored as the
     * contact's owner.
     */
    private int userId;

    public AddUserListAdapter(List<UserAdd> listData,Activity context,int userId){
        this.listData = listData;
        this.context = context;
        this.userId = userId;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.add_user_list_item, parent, false);
        return new AddUserListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Maps the adapter position to the reversed index. With 5 items, position 0 binds item 4
        // and position 4 binds item 0. The check skips the mapping only for a null or empty list.
        if (listData != null && listData.size() > 0){
            position = listData.size()-position-1;
        }

        AddUserListHolder viewHolder = (AddUserListHolder) holder;
        // Handled requests show the accepted button in place of the accept button.
        if (listData.get(position).isChuli()){
            viewHolder.btnOk.setVisibility(View.GONE);
            viewHolder.btnTongg.setVisibility(View.VISIBLE);
        }else {
            viewHolder.btnOk.setVisibility(View.VISIBLE);
            viewHolder.btnTongg.setVisibility(View.GONE);
        }


        viewHolder.tvName.setText(listData.get(position).getNick_kName());
        viewHolder.tvNek.setText("邀请您成为好友");
        String url = "";
        Glide.with(context.getApplicationContext()).load(url)
                .placeholder(R.drawable.iconsifa_news_hand).into(viewHolder.ivHand);

        // The plain tag holds the sibling accepted button so the listener can show it, and the
        // keyed tag holds the reversed index. Both are set again on every bind because holders are
        // recycled.
        viewHolder.btnOk.setTag(viewHolder.btnTongg);
        viewHolder.btnOk.setTag(R.id.user_itme,position);
        viewHolder.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the buttons before the network and database work; if any of it throws, the
                // catch swaps them back.
                v.setVisibility(View.GONE);
                Button btn = (Button) v.getTag();
                btn.setVisibility(View.VISIBLE);
                int post = (int) v.getTag(R.id.user_itme);
                UserAdd userAdd = listData.get(post);


                /*
                 * 参数1：用户名
                 * 参数2：用户的id
                 * 参数3：用户的图像url
                 * 参数4：验证信息
                 * 参数5：服务器传入的  transaction_Key
                 * 参数6：服务器传入的  time_Transaction_Key
                 * */
                try{
                    ClientProto.huihuaddUser(userAdd.getNick_kName(),userAdd.getUser_ID(),null,"你好",userAdd.getTransaction_Key(),userAdd.getTime_Transaction_Key());
                    updataSqlate(userAdd);
                    initUsers(userAdd);
                }catch (Exception e){
                    v.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.GONE);
                }

            }
        });


    }

    private void updataSqlate(UserAdd userAdd){
        // Sets the handled flag and writes it to every row matching this account and the
        // requester's id, so repeated requests from the same user are all marked.
        userAdd.setIsChuli(true);
        userAdd.updateAll("MyId = ? and User_ID = ?",userId+"",userAdd.getUser_ID()+"");
    }

    /**
     * 数据库操作
     */
    private void initUsers(UserAdd userAdd) {

        CharacterParser characterParser = CharacterParser.getInstance();
        UserInfoChat userChat = new UserInfoChat();
        userChat.setBitData(1);
        userChat.setHeadPicId(1);
        userChat.setHeadPicUrl("");
        userChat.setNewsCont(0);
        // Index letter is the first character of the uppercased getSelling result, or '#' when
        // that result is empty. For example, a result of "zhang" gives "Z".
        String pyName = String.valueOf(
                characterParser.getSelling(userAdd.getNick_kName()).toUpperCase().length()>0?
                        characterParser.getSelling(userAdd.getNick_kName()).toUpperCase().charAt(0):
                        '#');
        userChat.setPyUserName(pyName);//自动
        userChat.setSignature("");
        userChat.setUserId(userAdd.getUser_ID());
        userChat.setUserName(userAdd.getNick_kName());
        userChat.setMyuserId(userId);

        // The lookup filters only by UserId, so an existing contact with that id is overwritten
        // and a new one is saved only when none exists.
        List<UserInfoChat> existingChats = DataSupport.where("UserId = ?",userAdd.getUser_ID()+"").find(UserInfoChat.class);
        if (existingChats == null || existingChats.size() == 0){
            userChat.save();
        }else {
            userChat.updateAll("UserId = ?",userAdd.getUser_ID()+"");
        }
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty.
        return listData == null ? 0:listData.size();
    }

    private class AddUserListHolder extends RecyclerView.ViewHolder{

        private ImageView ivHand;
        private TextView tvName;
        private TextView tvNek;
        private Button btnOk;
        private Button btnTongg;

        public AddUserListHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_add_user_name);
            tvNek = (TextView) itemView.findViewById(R.id.tv_add_user_nike);
            ivHand = (ImageView) itemView.findViewById(R.id.iv_add_user_hand);
            btnOk = (Button) itemView.findViewById(R.id.btn_add_user_ok);
            btnTongg = (Button) itemView.findViewById(R.id.btn_add_user_tongg);
        }
    }
}
