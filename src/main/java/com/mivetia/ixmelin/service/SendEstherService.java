/*
 * Bound service that publishes one post held in a TwitterTetrunData. A client binds, gets the
 * instance through MygBinder.getService and calls setCheTwir. If the post carries bitmaps in
 * listSend, they are uploaded one at a time, each success callback starting the next. Each
 * upload's returned paths are merged into the post's attachments JSON, and only after the last
 * upload is the post sent by sendEsther. sendEsther picks its endpoint from the static
 * Bimp.topicId, and on success copies the server's reply back into the same object. Every outcome
 * is reported to MainActivity.handler through sendeUI.
 */
package com.mivetia.ixmelin.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.bean.SendBitmap;
import com.mivetia.ixmelin.bean.SendEstherReturn;
import com.mivetia.ixmelin.bean.TwitterAttachMents;
import com.mivetia.ixmelin.bean.TwitterImg;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.photoupload.Vidio;
import com.mivetia.ixmelin.utils.BitmapUtil;
import com.mivetia.ixmelin.utils.MyCustomRequestServer;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.volleyimage.MultipartRequestMy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendEstherService extends Service {
    /**
     * Created on the first initData call and reused for every upload and publish request after
     * that.
     */
    private RequestQueue queue;
    /**
     * Copied from the static Bimp.topicId at each send; -1 selects the plain publish endpoint.
     */
    private int topicId=-1;//话题ID
    /**
     * Filled only through setListItem, which appends, so repeated calls accumulate items.
     */
    private List<ImageItem> listItem=new ArrayList<>();
    public TwitterTetrunData cheTwir;
    public static boolean issend=false;;

    public SendEstherService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new MygBinder, but getService always returns this one service instance.
        return new MygBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * Starts sending a post: with images it starts the upload chain at index 0, otherwise it
     * publishes directly.
     */
    private void initData(final TwitterTetrunData temp){
        if (queue == null) {
            queue= Volley.newRequestQueue(getApplicationContext());
        }

        if (temp.getListSend() != null && temp.listSend.size() > 0 ) {
            //有图片，先逐张上传
            doUpload(temp,0);
            // Vidio.isSend is set to true in both branches.
            Vidio.isSend = true;
        } else {
            Vidio.isSend = true;
            //没有图片，直接发表
            sendEsther(temp);
        }
    }
    /**
     * Uploads listSend[index] as a multipart request. Precondition: index is smaller than
     * listSend's size. On success it recurses with index+1 until every image is done, then calls
     * sendEsther; any failure ends the chain without publishing.
     */
    private void doUpload(final TwitterTetrunData Twir, final int index) {
        Bitmap bitmap = Twir.getListSend().get(index).getBitmap();
        // When isYuantu is false, the bitmap goes through BitmapUtil.compToWith with 540; if that
        // throws, the unscaled bitmap is sent instead.
        if (!Twir.isYuantu) {
            try {
                bitmap = BitmapUtil.compToWith(bitmap, 540);
            } catch (Exception e) {
            }
        }
        SharedPreferences sp;
        sp = this.getApplicationContext().getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
                MODE_PRIVATE);
        int userid = sp.getInt(Constants.ACCOUNT_ID, -1);
        // 图片接口地址
        String url = "http://203.0.113.10/home/index";
        // These form fields travel alongside the file part named "f_file[]".
        Map<String, String> params = new HashMap<>();// 上传（文件名称，文件类型）
        params.put("TypeName", "twitter"); // 文件类型（头像：file;标配图:
        // banner;活动表配图：activity）
        params.put("FileType", ".jpg");// 文件后缀，jpg ，png，jpeg


        MultipartRequestMy multipartRequest = new MultipartRequestMy(url,
                            new Response.Listener<String>() {

                        @Override
                        public void onResponse(String jsonStr) {
                            Gson gson = new Gson();
                            SendBitmap sendBitmap = gson.fromJson(jsonStr,
                                    SendBitmap.class);

                            // Code 0 is success; any other code stops the chain and reports
                            // failure.
                            if (sendBitmap.getCode() == 0) {

                                // count starts as the position of the image just uploaded and is
                                // also where its paths are stored.
                                int count = index;
                                TwitterImg img=new TwitterImg();
                                TwitterAttachMents data =null;
                                Twir.getTwitterPropertyInfo();
                                List<TwitterImg> listImgs = new ArrayList<>();
                                // Copies the paths stored by earlier uploads so they are kept.
                                // With no attachments yet, an empty object parsed from "{}" is
                                // attached to the post, so the next upload finds it.
                                if (Twir.getAttachments()!=null){
                                    data=Twir.getAttachments();
                                    listImgs.addAll(data.getImgs());
                                } else {
                                    data = gson.fromJson("{}", TwitterAttachMents.class);
                                    Twir.setAttachments(data);
                                }
                                // Pads with blank TwitterImg entries so get(count) is valid; for
                                // example, count 2 with one entry adds two, giving size 3.
                                while (listImgs.size() <= count)
                                    listImgs.add(new TwitterImg());
                                //设置路径，位置+路径
                                String imgValue = sendBitmap.getValue();
                                // The comma-separated value fills paths in the order path3, path1,
                                // path2, path4, path5. For "a,b,c", path3=a, path1=b and path2=c,
                                // while path4 and path5 stay unset; parts beyond the fifth are
                                // ignored.
                                String[] arrPas = imgValue.split(",");


                                if (arrPas.length>0)
                                    listImgs.get(count).setPath3(arrPas[0]);
                                if (arrPas.length>1)
                                    listImgs.get(count).setPath1(arrPas[1]);
                                if (arrPas.length>2)
                                    listImgs.get(count).setPath2(arrPas[2]);
                                if (arrPas.length>3)
                                    listImgs.get(count).setPath4(arrPas[3]);
                                if (arrPas.length>4)
                                    listImgs.get(count).setPath5(arrPas[4]);
                                //设置到属性里
                                data.setImgs(listImgs);
                                // The JSON written here is what sendEsther later posts as
                                // "attachments".
                                Twir.getTwitterPropertyInfo().setAttachments(gson.toJson(data));
                                count = count + 1;
                                // Example with three images: index 0 gives count 1 and then index
                                // 1 gives count 2, each uploading the next; after index 2 count is
                                // 3, which is not below the size, so the post is sent.
                                if (Twir.listSend.size() > count) {
                                    doUpload(Twir, count);
                                } else {
                                    sendEsther(Twir);
                                }
                            } else {
                                // A rejected upload reports failure (arg1 1), replaces the publish
                                // time text and sends nothing further.
                                sendeUI(1);
                                Twir.setPublishTime("发送失败");
                                ShowToast.show("上传失败" + sendBitmap.getMsg(), getApplicationContext());
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network error ends the chain the same way, without publishing.
                            sendeUI(1);
                            Toast.makeText(getApplicationContext(),
                                    "上传失败:网络错误", Toast.LENGTH_SHORT).show();
                        }
                    }, "f_file[]", bitmap, params);

        // 设置重试次数
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000, 1,
                1.0f));

        queue.add(multipartRequest);
    }
    /**
     * Builds the form parameters and posts them. The endpoint depends on Bimp.topicId, which is
     * reset to -1 before queueing so later posts default to plain publish unless it is set again.
     */
    private void sendEsther(final TwitterTetrunData twir){
        topicId=Bimp.topicId;
        SharedPreferences sp=getSharedPreferences(Constants.YYACCOUNT_SP_NAME,MODE_PRIVATE);

        String url ="https://api.service.example/api/";

        //通信成功后的回调
        Response.Listener<SendEstherReturn> listener=new Response.Listener<SendEstherReturn>() {
            @Override
            public void onResponse(SendEstherReturn sendEstherReturn) {
                // Success runs updata first, so the post holds server data before the UI is told
                // (arg1 0).
                if (sendEstherReturn.getCode()==0){
                    updata(twir,sendEstherReturn);
                    ShowToast.show("发送成功", getApplicationContext());
                    sendeUI(0);
                    //网络请求成功
                }else {
                    sendeUI(1);
                    Toast.makeText(getApplicationContext(),"发送失败:"+sendEstherReturn.getMessage(),Toast.LENGTH_SHORT).show();
                    //网络请求失败
                }
            }
        };
        //通信错误的回调
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(),"发送失败:网络错误",Toast.LENGTH_SHORT).show();
                //更新UI;
                sendeUI(1);
                if(volleyError instanceof TimeoutError){
                }
            }
        };
        // This raw title is replaced below by its URL-decoded form. If decoding throws, the method
        // returns with a toast and neither sends a request nor calls sendeUI.
        String title=twir.getTwitterContentInfo().getTitle();//标题
        String content="";//内容
        //地址相关
        String deviceName=null,deviceVersion=null,longitude=null,latitude=null,position=null;
        // Device and location values are read only when point data exists, and each is put into
        // the map only when non-null.
        if (twir.getPointData()!=null){
             deviceName=twir.getPointData().getDeviceName();//设备型号
             deviceVersion=twir.getPointData().getDeviceVersion();//设备版本号
             longitude=twir.getPointData().getLongitude();//经度
             latitude=twir.getPointData().getLatitude();//纬度
             position=twir.getPointData().getPosition();//位置
        }

        //请求参数
        try {
            content = URLDecoder.decode(twir.getTwitterContentInfo().getTwitterContent(),"UTF-8");
            title = URLDecoder.decode(twir.getTwitterContentInfo().getTitle(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(getApplicationContext(),"数据异常",Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String,String> map=new HashMap<>();
        map.put("title",title);
        map.put("content",content);

        if (deviceName!=null)
            map.put("deviceName",deviceName);
        if (deviceVersion!=null)
            map.put("deviceVersion",deviceVersion);
        if (longitude!=null)
            map.put("longitude",longitude);
        if (latitude!=null)
            map.put("latitude",latitude);
        if (position!=null)
            map.put("position",position);
        // Attachments are sent only when non-null and non-empty, which doUpload ensures once any
        // image has uploaded.
        if (twir.getTwitterPropertyInfo().getAttachments()!=null
                &&!"".equals(twir.getTwitterPropertyInfo().getAttachments())){
            map.put("attachments",twir.getTwitterPropertyInfo().getAttachments());
        }

        //判断发布类型
        if (topicId==-1){
                url=url+"twitter/publish";
        }else {
                url=url+"topic/publishtopic";
                map.put("topicId",""+topicId);
            Log.i("oye","url"+url);
            Log.i("oye","sendtopicI:"+topicId);
        }
        // ClientType, st, test and userId are sent with every request.
        map.put("ClientType","1");
        //可选账户信息
        String st=sp.getString(Constants.ACCOUNT_ST,"");
        // A missing stored value reaches StringUtils.toST as "", and a missing account id is sent
        // as "-1".
        map.put("st",StringUtils.toST(st));
        map.put("test","test");
        int userId=sp.getInt(Constants.ACCOUNT_ID,-1);
        map.put("userId",""+userId);

        //url:访问的网络(String)
        //t:返回数据的实体类，程序将数据自动转换成Java类
        //listener:通信成功后的回调
        //errorListener:通信错误后的回调
        MyCustomRequestServer<SendEstherReturn> request=new MyCustomRequestServer<SendEstherReturn>(Request.Method.POST,url,listener,errorListener, SendEstherReturn.class,map,getApplicationContext());

        //设置重连机制（超时时间，重连次数（0不重连），重连延迟系数）
        request.setRetryPolicy(new DefaultRetryPolicy(5000,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //加入请求队列：
        Bimp.topicId=-1;
        queue.add(request);
    }
    /**
     * Sends a fresh Message with what = MainActivity.sendUi and arg1 = type (0 for success, 1 for
     * failure in this class). Nothing is sent when the handler is null.
     */
    private void sendeUI(int type){
        Message msg=new Message();
        msg.what= MainActivity.sendUi;
        msg.arg1=type;//1 为错误
        if (MainActivity.handler!=null)
            MainActivity.handler.sendMessage(msg);
    }
    //跟新成功发表内容
    private void updata(TwitterTetrunData twir,SendEstherReturn logData){
            //设置属性
            twir.setTwitterPropertyInfo(logData.getData().getTwitterPropertyInfo());
            twir.setIsChesend(false);

            //设置Attachments;
            Log.i("oye",logData.getData().getTwitterPropertyInfo().getAttachments());
            Gson gson=new Gson();
            TwitterAttachMents data=gson.fromJson(logData.getData().getTwitterPropertyInfo().getAttachments(), TwitterAttachMents.class);
            twir.setAttachments(data);
            //重新获取内容
            twir.setTwitterContentInfo(logData.getData().getTwitterContentInfo());
            twir.setRecUserNames(logData.getData().getRecUserNames());
            //判断是否收藏
            //判断是否关注
            //判断是否点赞
            twir.setIsFavorite(logData.getData().getIsFavorite());
            twir.setIsFollow(logData.getData().getIsFollow());
            twir.setIsGood(logData.getData().getIsGood());
            twir.setIsYuantu(false);
        twir.setPublishTime(logData.getData().getPublishTime());
        twir.setUserInfo(logData.getData().getUserInfo());
        twir.setUserName(logData.getData().getUserName());
    }
    //自定义Binder类
    public class MygBinder extends Binder{

        /**
         * Gives the bound client direct access to this running service instance.
         */
        public SendEstherService getService(){

            return SendEstherService.this;
        }

    }
    /**
     * Appends to listItem rather than replacing it.
     */
    public void setListItem(List<ImageItem> temp){
        this.listItem.addAll(temp);
    }

    /**
     * Entry point for sending: passes the post straight to initData without storing it in cheTwir.
     */
    public void setCheTwir(TwitterTetrunData temp){
        initData(temp);
    }
}
