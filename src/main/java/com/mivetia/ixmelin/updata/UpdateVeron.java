/*
 * Checks a server version file against the installed app's version name and then drives the
 * matching dialog. checkeUpdate starts CheckVersionTask on a worker thread. That task fetches and
 * parses the file into the shared info and updataCont fields, compares versions and posts a
 * message code to handler, which shows a dialog on the main thread. Confirming an update calls
 * downLoadApk; it fetches info again if it is still null, checks storage permission and hands the
 * package URL to downApk. downApk starts UpdataService at once on Wi-Fi, or posts code 12 to
 * handlerDioa so the user can confirm first.
 */
package com.mivetia.ixmelin.updata;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.Toast;

import com.mivetia.ixmelin.service.UpdataService;
import com.mivetia.ixmelin.ui.NewUdpataDialog;
import com.mivetia.ixmelin.utils.ModleIPUtil;
import com.mivetia.ixmelin.utils.ShowHintDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class UpdateVeron {

    /**
     * Runs on the thread made by checkeUpdate because it does network I/O. Every result reaches
     * the UI only as a message to handler.
     */
    public class CheckVersionTask implements Runnable {
        public void run() {
            try {
                localVersion = getVersionName();
                // A random number from 0 to 999 is added as a query string, so successive requests
                // usually use different URLs.
                int rand=new Random().nextInt(1000);
                String path = "https://game-portal.example/M/Andriod/version.xml?" + rand;
                URL url = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);//设置超时为5秒钟
                InputStream is = conn.getInputStream();//连接服务器的地址URL建立输入
                // The finally block closes the stream and drops the connection even when parsing
                // throws; the exception still reaches the outer catch.
                try {
                    info = UpdataInfoParser.getUpdataInfo(is);//获得更新信息封装到info对象中
                } finally {
                    is.close();
                    conn.disconnect();
                }

                String newVerson=info.getMaxversion();//获取最高版本
                String sugVerson=info.getSugversion();//获取推荐版本
                String minVerson=info.getMinversion();//获取最低版本
                updataCont=info.getCont();//获取新版本信息
                Log.i("oye", info.getUrl()+"::"+info.getCont());
                Log.i("oye", newVerson+":"+sugVerson+":"+minVerson+":"+localVersion);

                // Only the maximum version is compared; the suggested and minimum versions are
                // just logged. A result of 1 always posts UPDATA_CLIENT_ALL, so a newer server
                // version leads to showUpdataDialogAll. For example, server "1.2.0" against local
                // "1.1.9" gives 1 and shows that dialog.
                if(getUpdteCodeNew(newVerson, localVersion)==0){//本地版本号大于或等于最新版本号
                    Message msg = new Message();
                    msg.what = UPDATA_NONEED;
                    handler.sendMessage(msg);
                }else{
                    Message msg = new Message();
                    msg.what = UPDATA_CLIENT_ALL;
                    handler.sendMessage(msg);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Message msg = new Message();
                msg.what = GET_UNDATAINFO_ERROR;
                handler.sendMessage(msg);
            }
        }
    }
    private Activity context;//上下文
    private String updataCont;//更新内容
    /**
     * Written by worker threads and read by the dialog methods on the main thread. It stays null
     * until a fetch succeeds.
     */
    private UpdataInfo info;
    private ProgressDialog proDialog;
    /**
     * Message codes for handler. They must stay distinct because handleMessage switches on them.
     * Code 12 is handled separately by handlerDioa.
     */
    private final int UPDATA_NONEED = 0;//最新版本的标记
    private final int UPDATA_CLIENT = 1;//通知更新的标记
    private final int UPDATA_CLIENT_UP = 7;//有重大更新的标记
    private final int UPDATA_CLIENT_ALL = 8;//强制更新
    private final int GET_UNDATAINFO_ERROR = 2;//获取版本信息失败的标记
    private final int SDCARD_NOMOUNTED = 3;//SD卡不可用的标记
    private final int DOWN_ERROR = 4;//下载安装包异常的标记
    private final int LOGIN_ERROR = 5;//登录失败的标记
    private String localVersion;
    private CheckBox checkbox;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 22;
    private final int OUT_TIME=6;//超时请重试
    /**
     * localVersion stays null here until a worker thread fills it in.
     */
    public UpdateVeron(Activity context) {
        this.context = context;
    }

    //构造函数
    public UpdateVeron(Activity context, int flag) {
        this.context = context;
        // If the package lookup fails, the version falls back to "1.0".
        try {
            this.localVersion = getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
            this.localVersion = "1.0";
        }
    }
    //开始更新
    public void checkeUpdate() {
        // Returns at once. The outcome arrives later through handler.
        CheckVersionTask cv = new CheckVersionTask();
        Thread th = new Thread(cv);
        th.start();

    }

    //获取版本号
    private String getVersionName() throws Exception {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(context
                .getPackageName(), 0);
        // versionName comes from this app's own package, so it is whatever string the manifest
        // declares.
        return packInfo.versionName;
    }

    //比较版本号，服务器版本高于本地版本时返回1，否则返回0
    private int getUpdteCodeNew(String  newVier,String loaVer) {
        // The dot is escaped because split takes a regular expression. Major, minor and patch are
        // compared as integers in that order, and the first part that differs decides the result:
        // 1 if the server's part is larger, 0 if smaller. Parts after the third are ignored. For
        // example, "2.10.0" against "2.9.5" has equal majors, then 10 is not less than 9, so it
        // returns 1. Fully equal versions reach the final return 0.
        String newstrs[]=newVier.split("\\.");
        String localstrs[]=loaVer.split("\\.");
        if(Integer.valueOf(newstrs[0]).equals(Integer.valueOf(localstrs[0]))){
            if(Integer.valueOf(newstrs[1]).equals(Integer.valueOf(localstrs[1]))){
                if(!Integer.valueOf(newstrs[2]).equals(Integer.valueOf(localstrs[2]))){
                    if(Integer.valueOf(newstrs[2])<Integer.valueOf(localstrs[2])){
                        return 0;
                    }else{
                        return 1;
                    }

                }
            }else{
                if(Integer.valueOf(newstrs[1])<Integer.valueOf(localstrs[1])){
                    return 0;
                }
                return 1;
            }
        }else{
            if(Integer.valueOf(newstrs[0])<Integer.valueOf(localstrs[0])){
                return 0;
            }
            return 1;
        }

        return 0;
    }

    //以下为对话框

    //没有新版本更新时刻
    public void showUpdataDialogOn() {
        // Shown for UPDATA_NONEED to tell the user the app is current.
        ShowHintDialog showHintDialog = new ShowHintDialog();
        showHintDialog.ShowHint("", "您已是最新版本", context, 1);
    }
    //新版本更新的时刻
    public void showUpdataDialogUp() {
        NewUdpataDialog newUdpataDialog = new NewUdpataDialog();
        // Confirming the dialog starts the same download path as the other update dialogs.
        newUdpataDialog.setDialogHintenListener(new NewUdpataDialog.ShowUpdataUpDialogOnClickListener() {
            @Override
            public void onClick() {
                downLoadApk();
            }
        });
        newUdpataDialog.showHintNoPaset("重大版本更新", updataCont, context);
    }
    //强制更新
    public void showUpdataDialogAll() {
        NewUdpataDialog newUdpataDialog = new NewUdpataDialog();
        newUdpataDialog.setDialogHintenListener(new NewUdpataDialog.ShowUpdataUpDialogOnClickListener() {
            @Override
            public void onClick() {
                downLoadApk();
            }
        });
        newUdpataDialog.ShowHint("版本更新", updataCont, context);
    }
    //提示更新
    public void showUpdataDialog() {
        // Suppression logic uses two keys in the "information" preferences. If the server's
        // maximum version equals the stored NewVersion and IsUpdate is "1", no dialog is shown. A
        // different maximum version is stored as NewVersion, and the dialog is then shown whatever
        // IsUpdate holds. For example, if 1.3.0 is stored with IsUpdate "1", a server reporting
        // 1.3.0 shows nothing. A server reporting 1.4.0 stores that value and shows the dialog.
        // info must be non-null here.
        SharedPreferences share = context.getSharedPreferences("information", Context.MODE_PRIVATE);
        String newversion = share.getString("NewVersion", "0");
        if(info.getMaxversion().equals(newversion)){
            String isUpdate = share.getString("IsUpdate", "0");
            if("1".equals(isUpdate)){
                return;
            }
        }else{
            SharedPreferences.Editor editor = share.edit();
            editor.putString("NewVersion", info.getMaxversion());
            editor.commit();
        }
        NewUdpataDialog newUdpataDialog =new NewUdpataDialog();
        newUdpataDialog.setDialogHintenListener(new NewUdpataDialog.ShowUpdataUpDialogOnClickListener() {
            @Override
            public void onClick() {
                downLoadApk();
            }
        });

        newUdpataDialog.ShowHint("版本更新",updataCont,context);

    }
    /*
     *异常退出对话框
     */
    //退出对话框
    protected void exit(final String title, final String reason, final Boolean kill) {
        // When kill is true, confirming ends the whole process. Every call in handler passes
        // false, so the dialog just closes.
        AlertDialog.Builder builer = new AlertDialog.Builder(context);
        builer.setTitle(title);
        builer.setMessage(reason);
        builer.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (kill) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }
    //下载新版本
    public void downLoadApk() {
        // External storage is checked before any thread starts. If it is not mounted, only the SD
        // card error dialog appears.
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            Message msg = new Message();
            msg.what = SDCARD_NOMOUNTED;//提醒sd卡不可用
            handler.sendMessage(msg);
        } else {
            new Thread() {
                @TargetApi(Build.VERSION_CODES.M)
                public void run() {
                    try {
                        // Covers a call made before any check has filled info, such as on a fresh
                        // instance, by running the same fetch as CheckVersionTask.
                        if (null == info) {
                            localVersion = getVersionName();
                            int rand=new Random().nextInt(1000);
                            String path = "https://game-portal.example/M/Andriod/version.xml?" + rand;
                            URL url = new URL(path);
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setConnectTimeout(5000);//设置超时为5秒钟
                            InputStream is = conn.getInputStream();//连接服务器的地址URL建立输入
                            try {
                                info = UpdataInfoParser.getUpdataInfo(is);//获得更新信息封装到info对象中
                            } finally {
                                is.close();
                                conn.disconnect();
                            }
                        }
                        // From API 23, write permission is checked at runtime. If it is not
                        // granted, the request is made and nothing is downloaded on this call. The
                        // answer goes to the Activity with request code
                        // REQUEST_CODE_ASK_PERMISSIONS.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int hasWriteStoragePermission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                                downApk(info.getUrl(), context);
                            }else {
                                context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        REQUEST_CODE_ASK_PERMISSIONS);
                            }
                        } else {
                            downApk(info.getUrl(), context);
                        }
                        // Runs right after downApk returns. downApk only starts the service or
                        // posts a message, so this cleanup does not wait for the download.
                        deleteFolderFile("/mnt/sdcard/11game/",true);

                    } catch (Exception e) {
                        Log.e("whatnew", "DOWN_ERROR:" + e);
                        Message msg = new Message();
                        msg.what = DOWN_ERROR;//通知下载失败
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    }
                }
            }.start();

        }
    }
    //安装
    protected void installApk(File file) {
        Intent intent = new Intent();
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);

    }
    /*
     *执行安装不在提示的方法
     */
    private void checkUpdate() {
        // Setting IsUpdate to "1" makes showUpdataDialog skip the prompt while the server's
        // maximum version equals the stored NewVersion. commit writes the value synchronously.
        SharedPreferences share = context.getSharedPreferences("information", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putString("IsUpdate", "1");//1表示不提示


        edit.commit();
    }

    /**
     * 删除指定文件夹下所有文件
     *
     * @param filePath 文件夹完整绝对路径
     * @param deleteThisPath 是否同时删除该路径本身
     */
    public  void deleteFolderFile(String filePath,boolean deleteThisPath) throws IOException {
        // A null or empty path does nothing. Deletion is depth-first: each child is handled
        // recursively with deleteThisPath true, so files go first. A directory is removed only if
        // it is empty after that. For example, for /a/ holding b.txt and c/d.txt, d.txt, c, b.txt
        // and then /a/ (if the flag is true) are removed. Return values of delete are ignored.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.isDirectory()) {// 如果下面还有文件
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFolderFile(files[i].getAbsolutePath(), true);
                }
            }
            if (deleteThisPath) {
                if (!file.isDirectory()) {// 如果是文件，删除
                    file.delete();
                } else {// 目录
                    if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                        file.delete();
                    }
                }
            }
        }
    }
    /**
     * 获得服务器上的文件
     *
     * */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception{
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Progress is counted in kilobytes. If the server sends no length, getContentLength
            // returns -1, and -1/1024 is 0 in integer division, so the maximum becomes 0.
            URL url = new URL(path);
            HttpURLConnection conn =  (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength()/1024);
            InputStream is = conn.getInputStream();
            // A fixed name in the external storage root, so each download overwrites the previous
            // file.
            File file = new File(Environment.getExternalStorageDirectory(), "hai11_update.apk");
            if(file==null){
                Log.e("whatnew", "DOWN_ERROR:++++++++000000000000000");
            }
            if(is==null){
                Log.e("whatnew", "DOWN_ERROR:++++++++111111111");
            }
            FileOutputStream fos = null;
            BufferedInputStream bis = new BufferedInputStream(is);
            try {
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len ;
                int total=0;
                // total counts every byte written. After three full 1024-byte reads the progress
                // is 3.
                while((len =bis.read(buffer))!=-1){
                    fos.write(buffer, 0, len);
                    total+=len;
                    pd.setProgress(total/1024);
                }
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } finally {
                    bis.close();
                    is.close();
                    conn.disconnect();
                }
            }
            return file;
        }
        else{
            // Returns null without any network access when external storage is not mounted.
            return null;
        }


    }
    /**
     * A Handler built without a Looper binds to the thread that creates this object. UpdateVeron
     * must therefore be built on the main thread for these dialogs to work from worker-thread
     * messages.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATA_NONEED:
                    showUpdataDialogOn();
                    break;
                case UPDATA_CLIENT://有版本更新
                    showUpdataDialog();
                    break;
                case UPDATA_CLIENT_UP://有重大版本更新
                    showUpdataDialogUp();
                    break;
                case UPDATA_CLIENT_ALL://强制更新
                    showUpdataDialogAll();
                    break;
                case GET_UNDATAINFO_ERROR://获取版本信息失败
                    exit("检查更新失败","获取服务器信息失败，请检查网络",false);
                    break;
                case SDCARD_NOMOUNTED://SD卡不可用
                    exit("SD卡异常","请检查SD卡",false);
                    break;
                case DOWN_ERROR://下载新版本失败
                    exit("下载异常","请重新下载",false);
                    break;

                case OUT_TIME:                  //超时提示
                    proDialog.dismiss();
                    Toast.makeText(context.getApplicationContext(),"链接超时",Toast.LENGTH_SHORT).show();
            }
        }
    };
    //在wifi状态前

    public void downApk(final String path,final Context context) {
        // Called from the download worker thread. The non-Wi-Fi prompt is therefore posted to
        // handlerDioa rather than shown here.
        if(ModleIPUtil.isWifi(context))  //是wifi开始下载
        {
            startDownApk(path,context);
        }else{
            //不是wifi提示
            Message message=new Message();
            // Code 12 is the only code handlerDioa handles; the URL travels in obj.
            message.what=12;
            message.obj=path;
            handlerDioa.sendMessage(message);
        }
    }

    /**
     * The download itself is done by UpdataService, which gets the URL as the "path" extra.
     */
    public void startDownApk(final String path,final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //这里放耗时操作
                Intent service=new Intent();
                service.setClass(context, UpdataService.class);
                service.putExtra("path",path);
                context.startService(service);
            }
        }).start();

    }

    /**
     * Handles only code 12. Confirming starts the download, and onPost does nothing, so declining
     * leaves everything unchanged.
     */
    public Handler handlerDioa=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 12:
                    final String path=(String)msg.obj;
                    ShowUpdataAllDialog showUpdataAllDialog = new ShowUpdataAllDialog();
                    showUpdataAllDialog.setDialogHintenListener(new ShowUpdataAllDialog.ShowUpdataAllDialogOnClickListener() {
                        @Override
                        public void onClick() {
                            startDownApk(path,context);
                        }

                        @Override
                        public void onPost() {
                        }
                    });
                    showUpdataAllDialog.ShowHint("当前为非wifi环境，您是否选择更新","当前为非wifi环境，您是否选择更新",context,2);
                    break;
            }
        }
    };
}
