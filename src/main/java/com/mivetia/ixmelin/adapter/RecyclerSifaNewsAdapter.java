package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.mivetia.ixmelin.activitys.ChatActivity;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.bean.GetcountReture;
import com.mivetia.ixmelin.bean.queryHandData;
import com.mivetia.ixmelin.bean.queryHandRetrun;
import com.mivetia.ixmelin.fragments.CommunitySifaFragment;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.sqlitebean.JpushData;
import com.mivetia.ixmelin.sqlitebean.LatelyChatUser;
import com.mivetia.ixmelin.sqlitebean.ShieldNews;
import com.mivetia.ixmelin.sqlitebean.TopNews;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.ImageManager;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.UserHandUtil;

import ixmelin.ixmelin.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class RecyclerSifaNewsAdapter extends RecyclerView.Adapter {
    private Activity context;
    private List<LatelyChatUser> listdata;
    private ImageLoader loader;
    private int userId;
    private String st;
    private RequestQueue queue;//请求队列
    private String queryDataHand = "query";
    private SQLiteDatabase db;

    public RecyclerSifaNewsAdapter(Activity context, List<LatelyChatUser> listData, int userId, String st, RequestQueue queue) {
        this.context = context;
        this.userId = userId;
        this.st = st;
        this.listdata = listData;
        this.queue = queue;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sifa_news_item, parent, false);
        return new SifaNewsHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SifaNewsHodler viewHodler = (SifaNewsHodler) holder;
        View view = viewHodler.getView();
        initData(view, viewHodler, position);
        initView(view, viewHodler, position);
        initLinsern(view, viewHodler, position);
    }


    private void initData(View view, SifaNewsHodler viewHodler, final int position) {


    }

    private void initView(View view, SifaNewsHodler viewHodler, int position) {
        if (listdata.get(position).getUserImage() != null && !"".equals(listdata.get(position).getUserImage().replace(" ", ""))) {
            new ImageManager(context).display(viewHodler.ivhand, listdata.get(position).getUserImage());
        } else {
            initHand(viewHodler, position);
        }
        if (listdata.get(position).getUserName() != null && !"".equals(listdata.get(position).getUserName().trim())) {
            viewHodler.tvUsername.setText(listdata.get(position).getUserName());
        } else {
            viewHodler.tvUsername.setText("陌生人");
        }
        viewHodler.tvUserNek.setText(listdata.get(position).getLastNes());
        int cont = listdata.get(position).getNewsCont() - 1;
        if (cont <= 0) {
            viewHodler.tvContOne.setVisibility(View.GONE);
            viewHodler.tvContTow.setVisibility(View.GONE);
            viewHodler.tvContThere.setVisibility(View.GONE);
        } else if (cont < 10) {
            viewHodler.tvContOne.setText(cont + "");
            viewHodler.tvContOne.setVisibility(View.VISIBLE);
            viewHodler.tvContTow.setVisibility(View.GONE);
            viewHodler.tvContThere.setVisibility(View.GONE);
        } else if (cont < 100) {
            viewHodler.tvContTow.setText(cont + "");
            viewHodler.tvContOne.setVisibility(View.GONE);
            viewHodler.tvContTow.setVisibility(View.VISIBLE);
            viewHodler.tvContThere.setVisibility(View.GONE);
        } else {
            viewHodler.tvContOne.setVisibility(View.GONE);
            viewHodler.tvContTow.setVisibility(View.GONE);
            viewHodler.tvContThere.setVisibility(View.VISIBLE);
        }

        if (listdata.get(position).getIsTop() == 3) {//3是置顶
            viewHodler.ivTop.setVisibility(View.VISIBLE);
        } else {
            viewHodler.ivTop.setVisibility(View.GONE);
        }
    }

    /**
     * 加载会员头像
     */
    private void initHand(final SifaNewsHodler viewHodler, final int position) {
        String ip = IPUtils.getIp(context);
        final int uid = listdata.get(position).getUserId();
        if (ip != null) {
            queryHandData data = new queryHandData();
            data.setUserId(uid);
            MyApplication myApplication = (MyApplication) context.getApplication();
            String js = new Gson().toJson(data);
            String url = "http://api.gamehub.example/YYAvatar/Api/Action";
            Response.Listener<queryHandRetrun> listener = new Response.Listener<queryHandRetrun>() {
                @Override
                public void onResponse(queryHandRetrun queryReturn) {
                    if (queryReturn != null && queryReturn.getCode() == 0) {
                        String handimg = UserHandUtil.GetPaths(queryReturn.getData().getUI(), queryReturn.getData().getUA(), queryReturn.getData().getV());
                        for (int i = 0; i < listdata.size(); i++) {
                            if (listdata.get(i).getUserId() == uid) {
                                listdata.get(i).setUserImage(handimg);
                                notifyItemChanged(i);
                            }
                        }
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            };
            // 请求参数
            Map<String, String> map = new HashMap<>();
            map.put("t", queryDataHand);
            map.put("data", js);
            map.put("pt", "android");
            map.put("ver", myApplication.getVerCode());
            MyCustomRequest<queryHandRetrun> request = new MyCustomRequest<>(Request.Method.POST, url, listener, errorListener,
                    queryHandRetrun.class, map, context);
            queue.add(request);
        }
    }

    private void initLinsern(View view, SifaNewsHodler viewHodler, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userName", listdata.get(position).getUserName());
                intent.putExtra("userId", listdata.get(position).getUserId());
                intent.putExtra("userHandurl", listdata.get(position).getHeadPicUrl());
                int unread = Math.max(listdata.get(position).getNewsCont() - 1, 0);
                listdata.get(position).setNewsCont(0);
                updataLateChatUser(listdata.get(position));
                notifyItemChanged(position);
                context.startActivity(intent);

                if (findSqliteJpsh() != null) {//开始更新数据
                    GetcountReture connReture = new Gson().fromJson(findSqliteJpsh().get(0).getJpushStringData(), GetcountReture.class);
                    int last = connReture.getData().getChat();
                    int cout = unread;
                    if (last - cout > 0) {
                        last = last - cout;
                    } else {
                        last = 0;
                    }
                    connReture.getData().setChat(last);
                    updataSqliteJpsh(connReture);//修改本地消息
                    if (MainActivity.connReture != null && MainActivity.connReture.getData() != null) {
                        MainActivity.connReture.getData().setChat(last);
                        Message msg = new Message();
                        msg.what = MainActivity.sifaUpdata;
                        MainActivity.handler.sendMessage(msg);
                    }
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDiaolog(v, position);
                return true;
            }
        });

    }

    private void showDiaolog(View v, final int position) {
        View otherLayot = View.inflate(context, R.layout.popup_sifa_item, null);
        final PopupWindow popupWindow = new PopupWindow(otherLayot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherLayot.measure(0, 0);
        int popupWidth = otherLayot.getMeasuredWidth();
        int popupHeight = otherLayot.getMeasuredHeight();
        int wit;
        int het;
        int[] location = new int[2];
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//响应返回键必须的语句
        popupWindow.setOutsideTouchable(true);//如果不设置外部可点击，就只能点击本身区域才会消失了
        popupWindow.setFocusable(true);//获取焦点，点击其他区域，本界面失去焦点，便自动消失
        v.getLocationOnScreen(location);

        Button btnTop = (Button) otherLayot.findViewById(R.id.btn_sifa_popup_top);
        Button btnShield = (Button) otherLayot.findViewById(R.id.btn_sifa_popup_shield);
        btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int toUserid = listdata.get(position).getUserId();
                popupWindow.dismiss();
                initTop(v, toUserid);

            }
        });
        btnShield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int toUserid = listdata.get(position).getUserId();
                popupWindow.dismiss();
                initShield(v, toUserid);
            }
        });
        final int toUserid = listdata.get(position).getUserId();
        if (findShieldNews(toUserid) != null && findShieldNews(toUserid).size() > 0) {//检查是否已经被屏蔽
            btnShield.setText("取消屏蔽");
            btnShield.setTag(1);
        } else {
            btnShield.setTag(0);
        }

        if (findTopNews(toUserid) != null && findTopNews(toUserid).size() > 0) {//检查是否被置顶
            btnTop.setText("取消置顶");
            btnTop.setTag(1);
        } else {
            btnTop.setTag(0);
        }


        het = location[1] - popupHeight - DensityUtil.dip2px(context, 5);
        wit = (location[0] + v.getWidth() - popupWidth) / 2;
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, wit, het);

    }

    /**
     * 置顶
     */
    private void initTop(View v, int toUserId) {
        int tag = (int) v.getTag();
        if (CommunitySifaFragment.handlerChat != null) {
            Message message = new Message();
            message.what = CommunitySifaFragment.CHAT_TOP;
            message.obj = toUserId;
            message.arg1 = tag;
            CommunitySifaFragment.handlerChat.sendMessage(message);
        }

        if (tag == 1) {
            deldeteTopNews(toUserId);
        } else {
            saveTopNews(toUserId);
        }
    }

    /**
     * 屏蔽方法里面的提示
     */
    private void initShield(final View v, final int toUserId) {
        final int tagshield = (int) v.getTag();
        ShowHintDialog showHintDialog = new ShowHintDialog();
        showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
            @Override
            public void onClick() {
                if (CommunitySifaFragment.handlerChat != null) {
                    Message message = new Message();
                    message.what = CommunitySifaFragment.CHAT_SHILE;
                    CommunitySifaFragment.handlerChat.sendMessage(message);
                }
                if (tagshield == 1) {
                    deldeteShielNews(toUserId);
                } else {
                    saveShielNews(toUserId);
                }
            }
        });
        if (tagshield == 1) {
            showHintDialog.showHintShare("是否取消屏蔽该用户", "是否取消屏蔽该用户", context);
        } else {
            showHintDialog.showHintShare("是否屏蔽该用户", "是否屏蔽该用户", context);
        }
    }

    /**
     * 检查是否被置顶过
     */
    private List<TopNews> findTopNews(int Touserid) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<TopNews> topNewss = DataSupport.where("userId = ?and myUserId = ?", "" + Touserid, "" + userId).find(TopNews.class);
        if (topNewss == null || topNewss.size() <= 0) {
            topNewss = null;
        }
        return topNewss;
    }

    /**
     * 检查是否被屏蔽过
     */
    private List<ShieldNews> findShieldNews(int Touserid) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<ShieldNews> shieldNewsList = DataSupport.where("userId = ?and myUserId = ?", "" + Touserid, "" + userId).find(ShieldNews.class);
        if (shieldNewsList == null || shieldNewsList.size() <= 0) {
            shieldNewsList = null;
        }
        return shieldNewsList;
    }

    /**
     * 保存置顶表
     */
    private void saveTopNews(int Touserid) {
        if (findTopNews(Touserid) == null) {
            TopNews topNews = new TopNews();
            topNews.setUserId(Touserid);
            topNews.setTime(getTime());
            topNews.setmYuserId(userId);
            topNews.save();
        }
    }

    /**
     * 保存屏蔽表
     */
    private void saveShielNews(int Touserid) {
        if (findShieldNews(Touserid) == null) {
            ShieldNews shieldNews = new ShieldNews();
            shieldNews.setUserId(Touserid);
            shieldNews.setTime(getTime());
            shieldNews.setMyUserId(userId);
            shieldNews.save();
        }
    }

    /**
     * 从屏蔽表中删除
     */
    private void deldeteShielNews(int Touserid) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        DataSupport.deleteAll(ShieldNews.class, "userId = ? and myUserId = ?", "" + Touserid, "" + userId);

    }

    /**
     * 从置顶表中删除
     */
    private void deldeteTopNews(int Touserid) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        DataSupport.deleteAll(TopNews.class, "userId = ? and myUserId = ?", "" + Touserid, "" + userId);
    }

    private long getTime() {
        long time;
        Date date = new Date();
        time = date.getTime();
        return time;
    }

    /**
     * 查询本地消息数据
     */
    private List<JpushData> findSqliteJpsh() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<JpushData> jpushDatas = DataSupport.where("userId = ?", "" + userId).find(JpushData.class);
        if (jpushDatas == null || jpushDatas.size() <= 0) {
            jpushDatas = null;
        }
        return jpushDatas;
    }

    /**
     * 修改本地
     */
    private void updataSqliteJpsh(GetcountReture getcountReture) {
        JpushData pushData = new JpushData();
        pushData.setUserId(userId);
        pushData.setJpushStringData(new Gson().toJson(getcountReture));
        pushData.updateAll("userId = ?", "" + userId);
    }

    @Override
    public int getItemCount() {
        return listdata == null ? 0 : listdata.size();
    }

    private class SifaNewsHodler extends RecyclerView.ViewHolder {
        private TextView tvUsername, tvUserNek, tvContOne, tvContTow, tvContThere;
        private CircleImageView ivhand;
        private View view;
        private ImageView ivTop;

        public SifaNewsHodler(View view) {
            super(view);
            this.view = view;
            tvUsername = (TextView) view.findViewById(R.id.tv_sifa_news_name);
            tvUserNek = (TextView) view.findViewById(R.id.tv_sifa_news_neke);
            ivhand = (CircleImageView) view.findViewById(R.id.iv_sifa_news_hand);
            tvContOne = (TextView) view.findViewById(R.id.tv_sifa_news_count_one);
            tvContTow = (TextView) view.findViewById(R.id.tv_sifa_news_count_two);
            tvContThere = (TextView) view.findViewById(R.id.tv_sifa_news_count_there);
            ivTop = (ImageView) view.findViewById(R.id.iv_sifa_news_top);
        }

        public View getView() {
            return view;
        }

    }

    private void updataLateChatUser(LatelyChatUser latelyChatUser) {
        LatelyChatUser lstUser = new LatelyChatUser();
        latelyChatUser.setNewsCont(1);
        Log.i("oyet", userId + "::" + latelyChatUser.getNewsCont() + "::" + latelyChatUser.getUserId());

        if (db == null) {
            db = Connector.getDatabase();
        }
        Log.i("oyet", "" + latelyChatUser.updateAll("MyId = ? and UserId = ?", "" + userId, "" + latelyChatUser.getUserId()));
    }


    public void notiFoemd(int form, int to) {
        notifyItemMoved(form, to);
    }
}
