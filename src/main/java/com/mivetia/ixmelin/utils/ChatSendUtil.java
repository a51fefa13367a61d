/*
 * Sends a chat file in two stages. First, getTonken queues a ChatSendBean, shows it as pending,
 * and on a worker thread makes sure the TestClient socket is open before asking the server for an
 * upload token. When a token message reaches handlerSendPicter on the main thread, the oldest
 * queued bean is taken and its file is uploaded; the result goes back to ChatActivity through
 * sendToChat. The shared waiting queue pairs tokens with sends purely by order, so responses must
 * come back in the order they were requested.
 */
package com.mivetia.ixmelin.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.mivetia.ixmelin.YYSocial.TestClient;
import com.mivetia.ixmelin.YYSocial.UsersInfo;
import com.mivetia.ixmelin.YYSocial.YYSocial;
import com.mivetia.ixmelin.activitys.ChatActivity;
import com.mivetia.ixmelin.bean.ChatSendBean;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.IOException;
import java.net.Socket;
import java.util.LinkedList;
import java.util.List;

/**
 * 聊天里发图片、语音、视频：先向聊天服务器要七牛上传凭证，拿到后把文件传到七牛，
 * 聊天页面先显示“发送中”的消息（ChatActivity.CODE_BENDI），上传完成后补上地址发出（ChatActivity.CODE_OVER），
 * 要不到凭证或上传失败时撤下那条（ChatActivity.CODE_FAIL）
 */
public class ChatSendUtil {

    /** handlerSendPicter 收到上传凭证的消息，obj 为 YYSocial.QueryFileTokenRsp */
    public static final int CODE_SEND_PICTER = 1;

    /** 上传后文件的访问地址前缀 */
    private static final String FILE_HOST = "http://chatfile.example/";

    /** 等凭证的发送，凭证按请求的顺序回来 */
    private static final LinkedList<ChatSendBean> waiting = new LinkedList<>();

    /**
     * Each CODE_SEND_PICTER message consumes exactly one queued bean. A message that arrives while
     * the queue is empty is ignored.
     */
    public static Handler handlerSendPicter = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CODE_SEND_PICTER && !waiting.isEmpty()) {
                Object token = ((YYSocial.QueryFileTokenRsp) msg.obj).getToken();
                // The token may arrive as a protobuf ByteString, which is decoded as UTF-8, or as
                // another object, which goes through String.valueOf.
                upload(waiting.poll(), token instanceof ByteString ? ((ByteString) token).toStringUtf8()
                        : String.valueOf(token));
            }
        }
    };

    /**
     * 发送一个文件：type 1 图片、2 语音、3 视频；fileId 为向服务器申请凭证时的文件名，path 为本地文件
     */
    public static void getTonken(final int userId, final int ip, final String fileId, String path, final int type) {
        final ChatSendBean bean = new ChatSendBean();
        bean.setLocal(path);
        bean.setType(type);
        bean.setUrl("");
        // The bean is queued before the request goes out, so it is already at the tail when its
        // token comes back.
        waiting.add(bean);
        sendToChat(ChatActivity.CODE_BENDI, bean);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    openTestClient(userId);
                    TestClient.getTonken(userId, ip, type, fileId);
                } catch (IOException | InterruptedException e) {
                    Log.i("ChatSendUtil", "getTonken: " + e);
                    // The failure is posted to the main looper so the removal runs on the same
                    // thread as the poll in handleMessage. Dropping the bean means a later token
                    // is not matched to it.
                    handlerSendPicter.post(new Runnable() {
                        @Override
                        public void run() {
                            waiting.remove(bean);
                            sendToChat(ChatActivity.CODE_FAIL, bean);
                        }
                    });
                }
            }
        }).start();
    }

    /** TestClient 连上 LBS 时的那条连接；TestClient 换到 LBS 给的聊天服务器后 s1 就不是它了 */
    private static Socket lbsSocket;

    /** TestClient 连上 LBS 后发 LBS 请求（TestClient 自己重连时也走这里） */
    private static final TestClient.ChatClientLisener lbsLisener = new TestClient.ChatClientLisener() {
        @Override
        public void onSend() {
            // This socket is recorded so testClientOpen can tell the LBS connection apart from the
            // chat connection that TestClient switches to afterwards.
            lbsSocket = TestClient.s1;
            try {
                TestClient.Lbs();
            } catch (IOException e) {
                Log.i("ChatSendUtil", "Lbs: " + e);
            }
        }

        @Override
        public void onChat(YYSocial.ChatInfo chatInfo) {
        }

        @Override
        public void onUserInfo(List<UsersInfo> listChat) {
        }
    };

    /**
     * 要凭证前确保 TestClient 的连接开着：没开时开一条（连 LBS、换到它给的聊天服务器登录，之后 TestClient 一直读这条连接，
     * 凭证的回答从那里到 handlerSendPicter），最多等 10 秒连好
     */
    private static synchronized void openTestClient(int userId) throws InterruptedException {
        // The method is synchronized, so two parallel sends cannot both see a closed client and
        // start two TestClient threads.
        if (!testClientOpen()) {
            TestClient.setUserid(userId);
            TestClient.setLisener(lbsLisener);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    TestClient.send();
                }
            }, "TestClient").start();
        }
        // Polls every 50 ms up to 200 times, which is about 10 seconds. It returns normally
        // whether or not the connection came up.
        for (int i = 0; i < 200 && !testClientOpen(); i++) {
            Thread.sleep(50);
        }
    }

    private static boolean testClientOpen() {
        Socket s1 = TestClient.s1;
        // Open means a socket exists, is no longer the LBS one, is connected and is not closed.
        return s1 != null && s1 != lbsSocket && s1.isConnected() && !s1.isClosed();
    }

    private static void upload(final ChatSendBean bean, String token) {
        UploadManager uploadManager = new UploadManager(new Configuration.Builder().build());
        // A null key leaves the stored name to the upload service; the key from its reply is used
        // to build the URL below.
        uploadManager.put(bean.getLocal(), null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (!info.isOK()) {
                    Log.i("ChatSendUtil", "upload: " + info.error);
                    sendToChat(ChatActivity.CODE_FAIL, bean);
                    return;
                }
                // Uses the key in the JSON reply if there is one, and falls back to the callback's
                // key when the reply is null or has no key.
                String url = FILE_HOST + (res != null ? res.optString("key", key) : key);
                bean.setUrl(url);
                // Type 3 is video, which also carries its URL in the video fields and is marked as
                // sent.
                if (bean.getType() == 3) {
                    bean.setVidioUrl(url);
                    bean.setVidioSend(true);
                }
                bean.setIsOver(true);
                sendToChat(ChatActivity.CODE_OVER, bean);
            }
        }, null);
    }

    private static void sendToChat(int what, ChatSendBean bean) {
        // If no chat page handler is registered, the message is dropped silently.
        if (ChatActivity.chatSendHandler != null) {
            Message message = new Message();
            message.what = what;
            message.obj = bean;
            ChatActivity.chatSendHandler.sendMessage(message);
        }
    }

    /**
     * 消息类型的 4 个字节（低位在前）拼成 int，例如 {0x02, 0x01, 0, 0} 得 0x0102
     */
    public static int byte2int(byte[] bytes) {
        // Masking with 0xff stops sign extension: the byte 0xff on its own would widen to -1 and
        // set every high bit.
        return (bytes[0] & 0xff) | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    /**
     * byte2int 的反过程
     */
    public static byte[] int2byte(int value) {
        // Each cast keeps the low 8 bits, so 258 becomes {2, 1, 0, 0}, and byte2int turns that
        // back into 258.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
