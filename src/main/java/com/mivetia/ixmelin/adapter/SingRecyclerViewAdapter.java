/*
 * Renders a sign-in board as RewardData cells in rows of seven. Even rows count left to right and
 * odd rows right to left. On each bind, `count` decides whether the cell is signed, which
 * horizontal strip and which turn connector are lit, and whether the cell shows the sign-in icon
 * or one of four chest icons chosen by getChest. Chest cells also send a Volley request whose
 * reply fills one of four name fields shared by every cell with that chest number. Tapping a chest
 * opens a PopupWindow showing the field's text at tap time, placed by the cell's row and column.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetia.ixmelin.bean.QueryawardQuest;
import com.mivetia.ixmelin.bean.QueryawardRetrun;
import com.mivetia.ixmelin.bean.RewardData;
import com.mivetia.ixmelin.bean.ThemeData;
import com.mivetia.ixmelin.utils.MyCustomRequest;

import ixmelin.ixmelin.R;

import java.util.List;

public class SingRecyclerViewAdapter extends RecyclerView.Adapter {
    private List<RewardData> listData;
    private Activity context;
    private int width,heigh;
    private Object ISqian;
    private RequestQueue queue;
    /**
     * Number of signed cells as passed by the caller. getISqian compares against it directly,
     * while intBgHor and intBg receive count - 1. With count 3, cells 0 to 2 are marked signed,
     * but only the strips of cells 0 and 1 are lit.
     */
    private int count;
    /**
     * Prize names for chests 1 to 4. They are written by initLdConfig replies and read by the
     * chest click listeners, and they start empty. Every cell with the same chest number shares
     * one field, so the latest reply for that number wins.
     */
    private String confiName01="",confiName02="",confiName03="",confiName04="";

    public SingRecyclerViewAdapter(Activity context, List<RewardData> listData, int count, RequestQueue queue) {
        this.count = count;
        this.listData = listData;
        this.context = context;
        this.queue = queue;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        heigh = dm.heightPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sing_regrid_item,viewGroup,false);
        return new SingHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SingHodler viewHodler = (SingHodler) holder;
        View view = viewHodler.getView();
        initView(view,viewHodler,position);
    }

    /**
     * Backgrounds are set before icons. intBg runs after intBgHor so that turn cells and the last
     * cell can replace the horizontal strip. All icon layers are hidden before initRewate shows
     * the ones for this cell, because recycled holders keep the previous cell's visibility.
     */
    private void initView(View view, SingHodler viewHodler, int position) {
        intBgHor(view,viewHodler,position,count-1);//设置横向背景图有没有选中状态
        intBg(view,viewHodler,position,count - 1);//设置上下背景图得选中状态

        RewardData rewardData = listData.get(position);
        viewHodler.rljiangJ.setVisibility(View.GONE);
        viewHodler.rlReward1.setVisibility(View.GONE);
        viewHodler.rlReward2.setVisibility(View.GONE);
        viewHodler.rlReward3.setVisibility(View.GONE);
        viewHodler.rlReward4.setVisibility(View.GONE);
        viewHodler.ivQianYes.setVisibility(View.GONE);
        viewHodler.ivReward1yes.setVisibility(View.GONE);
        viewHodler.ivReward2yes.setVisibility(View.GONE);
        viewHodler.ivReward3yes.setVisibility(View.GONE);
        viewHodler.ivReward4yes.setVisibility(View.GONE);
        boolean isQian = getISqian(position);
        initRewate(view,viewHodler,position,rewardData,isQian);
    }

    /**
     * A chest value of 0 shows the sign-in icon, and 1 to 3 show the matching chest. Any value of
     * 4 or more falls into chest 4, and a negative value shows no icon. Each chest branch sends a
     * name request and attaches a new click listener on every bind, so rebinding a cell sends
     * another request.
     */
    private void initRewate(View view, SingHodler viewHodler, final int position, RewardData rewardData, boolean isQian) {
        if(rewardData.getChest()==0){//签到
            viewHodler.rljiangJ.setVisibility(View.VISIBLE);
            if(isQian){
                viewHodler.ivQianYes.setVisibility(View.VISIBLE);
            }
        }
        if(rewardData.getChest()==1){//1号宝箱
            viewHodler.rlReward1.setVisibility(View.VISIBLE);
            if(isQian){
                viewHodler.ivReward1yes.setVisibility(View.VISIBLE);
            }
            // Chest cells need non-null config data here. Sign-in cells (chest 0) never read it.
            initLdConfig(rewardData.getConfigData().getId(),rewardData.getConfigData().getChannel(),1);
            viewHodler.rlReward1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // confiName01 is read when the tap happens, not when the cell is bound, so a
                    // reply that arrives after binding still reaches the popup.
                    showOther(view,confiName01,position);
                }
            });
        }
        if(rewardData.getChest()==2){//2号宝箱
            viewHodler.rlReward2.setVisibility(View.VISIBLE);
            if(isQian){
                viewHodler.ivReward2yes.setVisibility(View.VISIBLE);
            }
            initLdConfig(rewardData.getConfigData().getId(),rewardData.getConfigData().getChannel(),2);
            viewHodler.rlReward2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOther(view,confiName02,position);
                }
            });
        }
        if(rewardData.getChest()==3){//3号宝箱
            viewHodler.rlReward3.setVisibility(View.VISIBLE);
            if(isQian){
                viewHodler.ivReward3yes.setVisibility(View.VISIBLE);
            }
            initLdConfig(rewardData.getConfigData().getId(),rewardData.getConfigData().getChannel(),3);
            viewHodler.rlReward3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOther(view,confiName03,position);
                }
            });
        }
        if(rewardData.getChest()>=4){//4号宝箱
            viewHodler.rlReward4.setVisibility(View.VISIBLE);
            if(isQian){
                viewHodler.ivReward4yes.setVisibility(View.VISIBLE);
            }
            initLdConfig(rewardData.getConfigData().getId(),rewardData.getConfigData().getChannel(),4);
            viewHodler.rlReward4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOther(view,confiName04,position);
                }
            });
        }
    }

    /**
     * Chooses the lit or plain horizontal strip, where `count` is already the caller's count minus
     * one. On even rows the sign-in order equals the position and the strip is lit while position
     * < count. On odd rows the order is reversed through nowIndex and the strip is lit while
     * nowIndex <= count.
     */
    private void intBgHor(View view, SingHodler viewHodler, int position, int count) {
        int seveCount = position / 7;//count 当前连续签到数
        int i = position%7;
        int twoCount = seveCount % 2;

        if(twoCount==0){//从左向右的行
            if(position<count){
                viewHodler.bgHornor.setVisibility(View.GONE);
                viewHodler.bgHoryes.setVisibility(View.VISIBLE);
            }else {
                viewHodler.bgHornor.setVisibility(View.VISIBLE);
                viewHodler.bgHoryes.setVisibility(View.GONE);
            }
        }else {
            // Maps a position in a reversed row to its sign-in order. In row 1, position 7 gives 7
            // + 6 = 13 and position 13 gives 7 + 0 = 7. In row 3, position 21 gives 27.
            int nowIndex = seveCount*7 + (seveCount*7+6-position);
            // With caller count 10 (count 9), position 12 has nowIndex 8 < 10 and is lit, while
            // position 8 has nowIndex 12 and stays plain.
            if(nowIndex<count+1){
                viewHodler.bgHornor.setVisibility(View.GONE);
                viewHodler.bgHoryes.setVisibility(View.VISIBLE);
            }else {
                viewHodler.bgHornor.setVisibility(View.VISIBLE);
                viewHodler.bgHoryes.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the turn cells at fixed positions. Row ends 6, 13, 20 and 27 swap the horizontal
     * strip for the bank background and light a bottom or top connector. Row starts 7, 14, 21 and
     * 28 show the matching half of the next turn. Positions past 28 get no vertical connector.
     * `count` is the caller's count minus one.
     */
    private void intBg(View view, SingHodler viewHodler, int position, int count) {
        // Connector layers are reset on every bind because only a few positions set them.
        viewHodler.bgHorBank.setVisibility(View.GONE);
        viewHodler.bgTopyes.setVisibility(View.GONE);
        viewHodler.bgTopnor.setVisibility(View.GONE);
        viewHodler.bgButdyes.setVisibility(View.GONE);
        viewHodler.bgButdnor.setVisibility(View.GONE);
        // Position 6 is day 7, and it joins day 8 at position 13 below it. With caller count 8
        // (count 7), 6 < 7 lights the bottom half here and 20 - 13 = 7 <= 7 lights the top half at
        // 13, so the pair lights together.
        if(position==6){
            viewHodler.bgHornor.setVisibility(View.GONE);
            viewHodler.bgHoryes.setVisibility(View.GONE);
            viewHodler.bgHorBank.setVisibility(View.VISIBLE);
            if(position<count){
                viewHodler.bgButdnor.setVisibility(View.GONE);
                viewHodler.bgButdyes.setVisibility(View.VISIBLE);
            }else {
                viewHodler.bgButdnor.setVisibility(View.VISIBLE);
                viewHodler.bgButdyes.setVisibility(View.GONE);
            }
        }
        // 20 - position is the sign-in order of a cell in row 1, the same value intBgHor calls
        // nowIndex. Here it gives 7.
        if(position==13){
            viewHodler.bgHornor.setVisibility(View.GONE);
            viewHodler.bgHoryes.setVisibility(View.GONE);
            viewHodler.bgHorBank.setVisibility(View.VISIBLE);
            if(20-position<=count){
                viewHodler.bgTopnor.setVisibility(View.GONE);
                viewHodler.bgTopyes.setVisibility(View.VISIBLE);
            }else {
                viewHodler.bgTopnor.setVisibility(View.VISIBLE);
                viewHodler.bgTopyes.setVisibility(View.GONE);
            }
        }
        // Position 7 is day 14 in row 1's reversed order (20 - 7 = 13). Its bottom half lights
        // once count exceeds 13, the same point at which position 14's top half lights.
        if(position==7){
            if(20-position<count){
                viewHodler.bgButdnor.setVisibility(View.GONE);
                viewHodler.bgButdyes.setVisibility(View.VISIBLE);
            }else {
                viewHodler.bgButdnor.setVisibility(View.VISIBLE);
                viewHodler.bgButdyes.setVisibility(View.GONE);
            }
        }
        if(position==14){
            if(position<=count){
                viewHodler.bgTopnor.setVisibility(View.GONE);
                viewHodler.bgTopyes.setVisibility(View.VISIBLE);
            }else {
                viewHodler.bgTopnor.setVisibility(View.VISIBLE);
                viewHodler.bgTopyes.setVisibility(View.GONE);
            }
        }
        if(position==20){
            viewHodler.bgHornor.setVisibility(View.GONE);
            viewHodler.bgHoryes.setVisibility(View.GONE);
            viewHodler.bgHorBank.setVisibility(View.VISIBLE);
            if(position<count){
                viewHodler.bgButdnor.setVisibility(View.GONE);
                viewHodler.bgButdyes.setVisibility(View.VISIBLE);
            }else {
                viewHodler.bgButdnor.setVisibility(View.VISIBLE);
                viewHodler.bgButdyes.setVisibility(View.GONE);
            }
        }
        // 48 - position is the sign-in order in row 3, so position 27 gives 21 and position 21
        // (below) gives 27.
        if(position==27){
            viewHodler.bgHornor.setVisibility(View.GONE);
            viewHodler.bgHoryes.setVisibility(View.GONE);
            viewHodler.bgHorBank.setVisibility(View.VISIBLE);
            if(48-position<=count){
                viewHodler.bgTopnor.setVisibility(View.GONE);
                viewHodler.bgTopyes.setVisibility(View.VISIBLE);
            }else {
                viewHodler.bgTopnor.setVisibility(View.VISIBLE);
                viewHodler.bgTopyes.setVisibility(View.GONE);
            }
        }
        if(position==21){
            if(48-position<count){
                viewHodler.bgButdnor.setVisibility(View.GONE);
                viewHodler.bgButdyes.setVisibility(View.VISIBLE);
            }else {
                viewHodler.bgButdnor.setVisibility(View.VISIBLE);
                viewHodler.bgButdyes.setVisibility(View.GONE);
            }
        }
        if(position==28){
            if(position<=count){
                viewHodler.bgTopnor.setVisibility(View.GONE);
                viewHodler.bgTopyes.setVisibility(View.VISIBLE);
            }else {
                viewHodler.bgTopnor.setVisibility(View.VISIBLE);
                viewHodler.bgTopyes.setVisibility(View.GONE);
            }
        }
        // The last cell keeps the bank background with no horizontal strip. This check runs last,
        // so it overrides any strip set earlier, even at a turn position.
        if(position==listData.size()-1){
            viewHodler.bgHornor.setVisibility(View.GONE);
            viewHodler.bgHoryes.setVisibility(View.GONE);
            viewHodler.bgHorBank.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return listData==null?0:listData.size();
    }


    private class SingHodler extends RecyclerView.ViewHolder{
        private View view;
        //背景图
        private View bgHoryes,bgHornor,bgTopyes,bgTopnor,bgButdyes,bgButdnor;
        //签到控件
        private ImageView ivQianNor,ivQianYes;
        private View bgHorBank;//有背景的横向布局

        //奖励图标的总布局
        private RelativeLayout rljiangJ,rlReward1,rlReward2,rlReward3,rlReward4;
        private ImageView ivReward1nor,ivReward1yes,ivReward2nor,ivReward2yes,ivReward3nor,ivReward3yes,ivReward4nor,ivReward4yes;
        public SingHodler(View view) {
            super(view);
            this.view = view;
            //背景控件
            bgHoryes = view.findViewById(R.id.bg_sing_item_horit_yes);
            bgHornor = view.findViewById(R.id.bg_sing_item_horit_nor);
            bgTopyes = view.findViewById(R.id.bg_sing_item_top_yes);
            bgTopnor = view.findViewById(R.id.bg_sing_item_top_nor);
            bgButdyes = view.findViewById(R.id.bg_sing_item_butd_yes);
            bgButdnor = view.findViewById(R.id.bg_sing_item_butd_nor);
            ivQianNor = (ImageView) view.findViewById(R.id.iv_sing_item_qian_nor);
            ivQianYes = (ImageView) view.findViewById(R.id.iv_sing_item_qian_yes);
            bgHorBank = view.findViewById(R.id.bg_sing_item_horit_bg);
            //奖励图标
            rljiangJ = (RelativeLayout) view.findViewById(R.id.rl_sing_item_qian_jianq);//签到
            rlReward1 = (RelativeLayout) view.findViewById(R.id.rl_sing_item_reward1);//1号宝箱
            rlReward2 = (RelativeLayout) view.findViewById(R.id.rl_sing_item_reward2);
            rlReward3 = (RelativeLayout) view.findViewById(R.id.rl_sing_item_reward3);
            rlReward4 = (RelativeLayout) view.findViewById(R.id.rl_sing_item_reward4);
            ivReward1nor = (ImageView) view.findViewById(R.id.iv_sing_item_reward1_nor);
            ivReward1yes = (ImageView) view.findViewById(R.id.iv_sing_item_reward1_yes);
            ivReward2nor = (ImageView) view.findViewById(R.id.iv_sing_item_reward2_nor);
            ivReward2yes = (ImageView) view.findViewById(R.id.iv_sing_item_reward2_yes);
            ivReward3nor = (ImageView) view.findViewById(R.id.iv_sing_item_reward3_nor);
            ivReward3yes = (ImageView) view.findViewById(R.id.iv_sing_item_reward3_yes);
            ivReward4nor = (ImageView) view.findViewById(R.id.iv_sing_item_reward4_nor);
            ivReward4yes = (ImageView) view.findViewById(R.id.iv_sing_item_reward4_yes);
        }
        public View getView(){
            return view;
        }
    }

    /**
     * Uses the same reversed index as intBgHor but compares against the full count. With count 10,
     * position 5 is signed (5 < 10). Position 13 gives nowIndex 7 and is signed. Position 9 gives
     * nowIndex 11 and is not.
     */
    public boolean getISqian(int position){//返回值为true表示该位置已签到，false未签到
        boolean isQian;
        int seveCount = position / 7;//count 当前连续签到数
        int twoCount = seveCount % 2;
        if(twoCount==0){//从左向右的行
            if(position<count){
                isQian = true;
            }else
                isQian = false;
        }else {//从右向左的行
            int nowIndex = seveCount*7 + (seveCount*7+6-position);
            if(nowIndex<count){
                isQian = true;
            }else
                isQian = false;
        }
        return isQian;
    }


    public void setListData(List<ThemeData> listData) {
    }

    /**
     * Sends one request for the prize list of a config id and channel. The request bean is
     * serialized by Gson and appended to the query string, and MyCustomRequest is told to deliver
     * a QueryawardRetrun. Only a reply with code 0 changes a name field. Other codes and the empty
     * error listener leave the field as it was.
     */
    private void initLdConfig(int id,int channel,final int index) {
        QueryawardQuest queryawardQuest = new QueryawardQuest();
        queryawardQuest.setConfigId(id);
        queryawardQuest.setChannel(channel);
        String url = "http://api.signin.example/YYAttend/Wap/Action?t=queryaward&data=";
        String json = new Gson().toJson(queryawardQuest);
        url +=json;
        Response.Listener<QueryawardRetrun> listener = new Response.Listener<QueryawardRetrun>() {
            @Override
            public void onResponse(QueryawardRetrun queryawardRetrun) {
                if(queryawardRetrun.getCode()==0){

                    // index selects which shared field the reply fills, and values outside 1 to 4
                    // change nothing. The info item names are joined with ", ", so names A and B
                    // give "A, B" and an empty info list gives "".
                    switch (index){
                        case 1:
                            // Cleared before joining so a repeated reply for the same chest
                            // replaces the names instead of appending to them.
                            confiName01 = "";
                            for (int i = 0; i < queryawardRetrun.getData().getInfo().size(); i++) {
                                if(i!=0){
                                    confiName01 += ", ";
                                }
                                confiName01 += queryawardRetrun.getData().getInfo().get(i).getItem_name();
                            }
                            break;
                        case 2:
                            confiName02 = "";
                            for (int i = 0; i < queryawardRetrun.getData().getInfo().size(); i++) {
                                if(i!=0){
                                    confiName02 += ", ";
                                }
                                confiName02 += queryawardRetrun.getData().getInfo().get(i).getItem_name();
                            }
                            break;
                        case 3:
                            confiName03 = "";
                            for (int i = 0; i < queryawardRetrun.getData().getInfo().size(); i++) {
                                if(i!=0){
                                    confiName03 += ", ";
                                }
                                confiName03 += queryawardRetrun.getData().getInfo().get(i).getItem_name();
                            }
                            break;
                        case 4:
                            confiName04 = "";
                            for (int i = 0; i < queryawardRetrun.getData().getInfo().size(); i++) {
                                if(i!=0){
                                    confiName04 += ", ";
                                }
                                confiName04 += queryawardRetrun.getData().getInfo().get(i).getItem_name();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        };
        MyCustomRequest<QueryawardRetrun> request = new MyCustomRequest<QueryawardRetrun>(url,listener,errorListener,QueryawardRetrun.class);
        queue.add(request);
    }

    /**
     * Inflates a new popup on each tap and fills it with the name captured at tap time. Its
     * position comes from the tapped view's screen location. Row 0 opens below the view and later
     * rows open above. Columns 0 to 2 (position % 7) align the popup's left edge with the view,
     * and columns 3 to 6 align its right edge. Exactly one of the four arrow images remains
     * visible, the one matching that corner.
     */
    private void showOther(View v, String name, int position){
        View otherLayot = View.inflate(context,R.layout.popup_sing_item,null);
        if(otherLayot!=null){
            //构建PopupWindow
            PopupWindow popupWindow = new PopupWindow(otherLayot, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Measuring with unspecified specs gives the popup's natural size before it is shown,
            // which the right-aligned x needs.
            otherLayot.measure(0,0);//设置弹出窗口里边得空间可用，使弹出窗口可测量
            int popupWidth = otherLayot.getMeasuredWidth();
            int popupHeight = otherLayot.getMeasuredHeight();

            int[] location = new int[2];
            // On older platform versions a PopupWindow dismisses on outside touch or back only
            // when it has a background, so an empty one is set.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            //获取必要数据用于在指定位置属性显示
            v.getLocationOnScreen(location);
            //获取自定义弹出窗口布局中得控件
            TextView tvContent = (TextView) otherLayot.findViewById(R.id.tv_popup_sing_conten);
            ImageView ivtopLift = (ImageView) otherLayot.findViewById(R.id.iv_thert_popup_lifa_top);
            ImageView ivtoprigt = (ImageView) otherLayot.findViewById(R.id.iv_thert_popup_right_top);
            ImageView ivbutLift = (ImageView) otherLayot.findViewById(R.id.iv_thert_popup_lifa_but);
            ImageView ivbutrigt = (ImageView) otherLayot.findViewById(R.id.iv_thert_popup_right_but);
            tvContent.setText(""+name);


            //判断位置
            int senvCount = position / 7;
            int senvYus = position % 7;
            // The defaults place the popup one view-height above the view's top and right-aligned
            // to the view. For a 100x120 view at (300, 800) and a popup 250 wide, x = 300 + 100 -
            // 250 = 150 and y = 800 - 120 = 680.
            int het = location[1]-v.getHeight();
            int wit = location[0]+v.getWidth()-popupWidth;
            if(senvCount==0){//对话框出现在下面
                het = location[1]+v.getHeight();
                ivbutLift.setVisibility(View.GONE);
                ivbutrigt.setVisibility(View.GONE);
            }else {//对话框出现在上面
                ivtopLift.setVisibility(View.GONE);
                ivtoprigt.setVisibility(View.GONE);
            }
            if(senvYus<3){//对话框出现在左边
                wit =location[0];
                ivtoprigt.setVisibility(View.GONE);
                ivbutrigt.setVisibility(View.GONE);
            }else {//对话框出现在右边
                ivtopLift.setVisibility(View.GONE);
                ivbutLift.setVisibility(View.GONE);
            }
            popupWindow.showAtLocation(v,Gravity.NO_GRAVITY,wit,het);
        }

    }
}
