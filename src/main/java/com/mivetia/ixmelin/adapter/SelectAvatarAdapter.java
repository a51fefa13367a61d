/*
 * Shows a RecyclerView of selectable avatars, each cell with a Glide-loaded image and a name. The
 * rows come from listShowData, which only setListData fills. setListData turns the avatar list of
 * an AvatarmoreData into AvatarShowData entries, skipping one status id and applying a time check,
 * then appends every free entry with a trimmed name. Tapping a cell passes its AvatarShowData to
 * the optional SelectAcatarLsitener registered with setOnSelectarListener.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.mivetia.ixmelin.bean.AvatarData;
import com.mivetia.ixmelin.bean.AvatarFreeData;
import com.mivetia.ixmelin.bean.AvatarShowData;
import com.mivetia.ixmelin.bean.AvatarmoreData;
import com.mivetia.ixmelin.bean.GetreclistBean;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectAvatarAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ImageLoader loader;
    private List<GetreclistBean> listData;
    private int userId;
    private String st;
    private RequestQueue queue;
    /**
     * The rows actually displayed. It is appended to by setListData and read by onBindViewHolder
     * and getItemCount.
     */
    private List<AvatarShowData> listShowData=new ArrayList<>();
    /**
     * Each image URL is this base, then parm1, then ".jpg".
     */
    private String avatarUrl="http://img.gameclient.example/11General/UserIcon/";
    /**
     * Optional. While it is null, taps on cells are ignored.
     */
    private SelectAcatarLsitener listener;


    public SelectAvatarAdapter(Context context, ImageLoader loader, List<GetreclistBean> listData,int userId,String st,RequestQueue queue){
        mContext=context;
        this.loader=loader;
        this.userId=userId;
        this.st=st;
        this.queue=queue;
        this.listData=listData;
    }
    public void setOnSelectarListener(SelectAcatarLsitener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.select_avatar_item,parent,false);
        return new AvatarHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AvatarHodler avatarHodler=(AvatarHodler)holder;
        View view=avatarHodler.getView();
        // The entry is chosen by the position captured at bind time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(listShowData.get(position));
                }
            }
        });
        // A parm1 of "42" gives the base path followed by "42.jpg".
        String url=avatarUrl+listShowData.get(position).getParm1()+".jpg";
        avatarHodler.tvName.setText(listShowData.get(position).getName());
        // Using the application context ties the load to the application rather than to an
        // activity. The placeholder shows until the image arrives.
        Glide.with(mContext.getApplicationContext()).load(url).placeholder(R.drawable.frag_munit_itme_hand).into(avatarHodler.ivData);
    }

    @Override
    public int getItemCount() {
        // Counts only entries added by setListData, so the grid stays empty until that is called.
        return listShowData.size();
    }
    /**
     * Appends to listShowData without clearing it, so calling it twice adds every entry again. It
     * does not notify the adapter itself. Avatar entries come first, then free entries. Avatar
     * entries get no name here.
     */
    public void setListData(AvatarmoreData data){
        List<AvatarData> listAvatar=data.getAvatar();
        List<AvatarFreeData> listFree=data.getFree();
        for(int i=0;i<listAvatar.size();i++){
            // Entries with this status id are never shown.
            if(listAvatar.get(i).getStatus_id()!=110312){
                AvatarShowData avatarShowData=new AvatarShowData();
                avatarShowData.setId(listAvatar.get(i).getStatus_id());
                avatarShowData.setParm1(listAvatar.get(i).getParm1());
                avatarShowData.setType(listAvatar.get(i).getStatus_type());

                Date newdate = new Date();
                // An entry is kept only when the current time in milliseconds, divided by 100 and
                // narrowed to int, is greater than its overtime.
                int sharTime = (int) (newdate.getTime()/ 100);
                if(sharTime>listAvatar.get(i).getOvertime()){
                    listShowData.add(avatarShowData);
                }
            }
        }
        // Every free entry is added without any status or time check.
        for(int i=0;i<listFree.size();i++){
            AvatarShowData avatarShowData=new AvatarShowData();
            avatarShowData.setId(listFree.get(i).getFree_id());
            avatarShowData.setParm1(listFree.get(i).getParam1());
            avatarShowData.setType(listFree.get(i).getFree_type());
            // Three fixed substrings are removed from free_name to give the displayed name.
            String name = listFree.get(i).getFree_name()
                    .replace("Dota", "").replaceAll("英雄", "").replaceAll("头像", "");
            avatarShowData.setName(name);
            listShowData.add(avatarShowData);
        }
    }

    private class AvatarHodler extends RecyclerView.ViewHolder {
        private ImageView ivData;
        private TextView tvName;
        private View view;
        public AvatarHodler(View view) {
            super(view);
            this.view=view;
            ivData= (ImageView) view.findViewById(R.id.iv_select_avatar_item_data);
            tvName=(TextView)view.findViewById(R.id.tv_select_avatar_item_data);
        }
        public View getView(){
            return view;
        }
    }
    /**
     * Receives the AvatarShowData of the tapped cell.
     */
    public interface SelectAcatarLsitener {
        void onClick(AvatarShowData avatar);
    }
}
