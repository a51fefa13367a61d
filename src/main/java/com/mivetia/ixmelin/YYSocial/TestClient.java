/*
 * Runs a single-socket chat client over a length-prefixed binary protocol. send connects to a
 * first server, callLbs reads one reply carrying a second server's address and an auth code, and
 * sendLbs reconnects there, logs in, starts a heartbeat and enters the blocking read loop in
 * callback, all on the calling thread. Every frame starts with six little-endian ints (total
 * length, command, three zeros, uid) followed by a protobuf body. callback dispatches incoming
 * commands to static Android Handlers of UI classes, and some replies trigger follow-up requests.
 * All state is static and shared, so setUserid must come before send.
 */
package com.mivetia.ixmelin.YYSocial;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.mivetia.ixmelin.activitys.ChatActivity;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.fragments.CommunitySifaFragment;
import com.mivetia.ixmelin.utils.ChatSendUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TestClient {

    /**
     * First endpoint dialled by send; its reply supplies the address later stored in ipLbs and
     * pontLbs.
     */
    public static String ipnow = "203.0.113.10";
    public static int pontnow = 7101;

    public static String iptest = "10.0.19.220";
    public static int ponttest = 7173;

    /**
     * Second endpoint and credential, filled from the 0x900A reply; sendLbs connects to
     * ipLbs:pontLbs and login sends AuthCode as the password.
     */
    public static String ipLbs;
    public static int pontLbs;
    /**
     * The one shared connection: send and sendLbs replace it, failure paths close it and set it to
     * null, and every request method below does nothing when it is null.
     */
    public static Socket s1;
    /**
     * Set by setUserid; placed in the sixth header int of the login, friend, user-info, chat and
     * add-friend requests and in their bodies.
     */
    public static int uid;
    public static int AuthCode;

    private static List<UsersInfo> listUsers = new ArrayList<>();

    /**
     * Listener set through setLisener; send calls onSend once the first connection is up, before
     * the balancer reply is read.
     */
    public interface ChatClientLisener {
        void onSend();
        void onChat(YYSocial.ChatInfo chatInfo);
        void onUserInfo(List<UsersInfo> listChat);
    }

    public interface ChatNewsListener {
        void onNews(YYSocial.ChatInfo chatInfo);
    }
    /**
     * The heartbeat timer and its task; sendBeatData cancels both and builds new ones, since a
     * cancelled Timer cannot schedule again.
     */
    private static Timer timer = new Timer();
    private static TimerTask task;

    public static void setContext(Activity acitvity) {
        context = acitvity;
    }

    private static Activity context;

    /**
     * Connects with a 2000 ms timeout and then, on the same thread, runs callLbs, which leads
     * through sendLbs into the endless callback loop, so this call normally does not return while
     * the session lives.
     */
    public static void send() {

        try {
            Log.i("oye", "sendsendsend");
            s1 = new Socket();
            s1.connect(new InetSocketAddress(ipnow, pontnow), 2000);
            if (s1.isConnected()) {
                if (lisener != null)
                    lisener.onSend();
                callLbs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only a timeout retries, by closing the socket and calling send again recursively;
            // any other exception, including the one callLbs throws on a bad length, is printed
            // and ends the attempt.
            if (e instanceof SocketTimeoutException) {
                if (s1 != null) {
                    try {
                        s1.close();
                    } catch (IOException e1) {
                    }
                    s1 = null;
                }
                send();
            }
        }
    }
    /**
     * Drops any current socket, ignoring close errors, and starts over from send; callback uses it
     * after its loop fails.
     */
    public static void reSend() {
        if(s1!=null)
        {
            try {
                s1.close();
            } catch (Exception e) {
            }
            s1 = null;
        }
        send();
    }
    /**
     * Switches from the first server to the one callLbs learned: closes s1, dials ipLbs:pontLbs
     * with a 2000 ms timeout, then logs in.
     */
    public static void  sendLbs(){
        try {
            s1.close();
            s1 = null;
            s1 = new Socket();
            s1.connect(new InetSocketAddress(ipLbs, pontLbs), 2000);
            if (s1.isConnected()){
                login();
                // The heartbeat and read loop start only when no callback loop is marked running;
                // callback sets isClaber and clears it on failure before reconnecting.
                if (!isClaber){
                    sendBeatData();
                    callback();
                }
            }
        } catch (IOException e) {

            // An IOException here is only printed: nothing retries, and no read loop is started.
            e.printStackTrace();
        }
    }

    public static void setLisener(ChatClientLisener chatLisener) {
        lisener = chatLisener;
    }

    public static void setCnatLisener(ChatNewsListener newsLisener) {
        chatNewsListener = newsLisener;
    }

    public static void setUserid(int userid)
    {
        uid=userid;
    }
    public static ChatClientLisener lisener;
    public static ChatNewsListener chatNewsListener;
    /**
     * True while callback is inside its read loop; keeps sendLbs from starting a second loop and
     * heartbeat.
     */
    private static boolean isClaber = false;
    public static boolean isFrist = true;
    /**
     * Reads exactly one frame from the first server. The first 4 bytes are a little-endian total
     * that counts themselves, so a value below 24 could not hold the header, and anything outside
     * 24..5120 is refused with an Exception that propagates to send.
     */
    public static void callLbs() throws Exception {

        InputStream is = s1.getInputStream();
        DataInputStream dis = new DataInputStream(is);
        // frame: 4-byte little-endian length, 20 more header bytes, then the protobuf body
        byte[] size = new byte[4];
        dis.readFully(size);
        int sizeNub = getInt(size,true,size.length);
        if (!(sizeNub >= 24 && sizeNub <= 5120)) {
            throw new Exception("未添加资产,请重新添加");
        }else {
            // Example: sizeNub 28 reads 24 more bytes; frame[0..3] is the command, frame[4..19]
            // the other four header ints, and frame[20..23] becomes the 4-byte body bs.
            byte frame[] = new byte[sizeNub-4];
            dis.readFully(frame);
            int[] inthdr = new int[6];
            inthdr[0] = sizeNub;
            for (int i = 0; i < 5; i++) {
                byte[] siz = new byte[]{frame[i * 4 + 0], frame[i * 4 + 1], frame[i * 4 + 2], frame[i * 4 + 3]};
                inthdr[i + 1] = getInt(siz, true, siz.length);
            }
            Log.i("oye", inthdr[1] + "::sizeNub::" + sizeNub);
            byte bs[] = new byte[sizeNub - 24];
            if (sizeNub > 24)
                for (int i = 0; i < bs.length; i++) {
                    bs[i] = frame[i + 20];
                }

            // Only command 0x900A is acted on here; a valid frame with any other command is
            // consumed and the method returns without reconnecting.
            switch (inthdr[1]) {
                case 0x900A:
                    Log.i("oye", "::36874::" + sizeNub);
                    YYSocial.LBSLoginRsp lbsLoginRsp = YYSocial.LBSLoginRsp.parseFrom(bs);
                    // Takes the first address entry; a reply with no addresses makes getAddrs(0)
                    // throw, and send then only prints it.
                    ipLbs = lbsLoginRsp.getAddrs(0).getIp().toStringUtf8();
                    pontLbs = lbsLoginRsp.getAddrs(0).getPort();
                    AuthCode = lbsLoginRsp.getAuthCode();
                    // Closing the socket's input stream closes the socket itself, which is why
                    // sendLbs must open a fresh one.
                    dis.close();
                    is.close();
                    sendLbs();
                    break;

            }
        }

    }
    /**
     * Passed to chatQueryRambleMsg as BegTime after user info arrives; zero or a negative value
     * skips that history request.
     */
    static int lastOutTime=0;
    public static void setLastOutTime(int lastOut)
    {
        lastOutTime = lastOut;
    }
    /**
     * Blocking receive loop on the second server's socket. Each pass reads a 4-byte little-endian
     * length, the rest of the frame, splits out command and body, and reacts per command. Any
     * exception, including an out-of-range length or the peer closing the stream (EOFException
     * from readFully), clears isClaber and reconnects through reSend.
     */
    public static void callback(){
        isClaber =  true;
        try {
            InputStream is = s1.getInputStream();
            DataInputStream dis = new DataInputStream(is);
            int sizeNub;
            Thread.sleep(500);
            while (true) {
                byte[] size = new byte[4];
                dis.readFully(size);

                sizeNub = getInt(size,true,size.length);
                Log.i("oye","sizeNub::"+sizeNub);
                // Same 24..5120 bound as callLbs; a length outside it throws to the catch below,
                // which tears down and reconnects.
                if (sizeNub >= 24 && sizeNub <= 5120) {
                    byte frame[] = new byte[sizeNub-4];
                    dis.readFully(frame);
                    int[] inthdr = new int[6];
                    inthdr[0]=sizeNub;
                    for (int i = 0; i < 5; i++) {
                            byte[] siz = new byte[4];
                           siz[0]= frame[i * 4 + 0];siz[1]= frame[i * 4 + 1];siz[2]= frame[i * 4 + 2];siz[3]= frame[i * 4 + 3];
                        inthdr[i+1] = getInt(siz,true,siz.length);
                    }

                    Log.i("oye",inthdr[1] +"::sizeNub::"+sizeNub);
                    byte bs[] = new byte[sizeNub-24];
                    if (sizeNub>24)
                    for (int i = 0; i < bs.length; i++) {
                        bs[i] = frame[i + 20];
                    }
                    // Commands not listed are read in full and ignored, so the stream stays
                    // aligned on frame boundaries.
                    switch (inthdr[1]) {
                        case 0x9002:
                            // Answers 0x9002 by requesting the friend list (0x9201), whose reply
                            // 0x9202 is handled below.
                            quFriends();
                            break;
                        // Here the new address and code are only stored; no reconnect happens
                        // until a later sendLbs.
                        case 0x900A:
                            YYSocial.LBSLoginRsp lbsLoginRsp = YYSocial.LBSLoginRsp.parseFrom(bs);
                            ipLbs = lbsLoginRsp.getAddrs(0).getIp().toStringUtf8();
                            pontLbs = lbsLoginRsp.getAddrs(0).getPort();
                            AuthCode = lbsLoginRsp.getAuthCode();
                            break;
                        case 0x9202:
                            // Keeps the friend list in usertest so queryUser can put every
                            // friend's id into the 0x9301 user-info request.
                            usertest = YYSocial.FriendListS.parseFrom(bs);
                            queryUser();
                            break;
                        case 0x9302:
                        // This local list shadows the static listUsers field; a new list is built
                        // for each reply and handed to the handler.
                        List<UsersInfo> listUsers;
                            YYSocial.UserInfoS userInfoS = YYSocial.UserInfoS.parseFrom(bs);
                            listUsers = new ArrayList<UsersInfo>();
                            Log.i("oye","37634::"+userInfoS.getUsersCount());
                            for(int i=0;i<userInfoS.getUsersCount();i++){
                                UsersInfo usersInfo = new UsersInfo();
                                usersInfo.setUserId(userInfoS.getUsers(i).getUserId());
                                usersInfo.setUserName(userInfoS.getUsers(i).getUserName().toStringUtf8());
                                usersInfo.setHeadPicId(userInfoS.getUsers(i).getHeadPicId());
                                usersInfo.setHeadPicUrl(userInfoS.getUsers(i).getHeadPicUrl().toStringUtf8());
                                usersInfo.setSignature(userInfoS.getUsers(i).getSignature().toStringUtf8());
                                usersInfo.setBitData(userInfoS.getUsers(i).getBitData());
                                listUsers.add(usersInfo);
                            }
                            // Each posted Message is handled on the handler's own thread; when the
                            // UI class has no handler set, the data is dropped.
                            if(CommunitySifaFragment.handlerChat!=null){
                                Message message =new Message();
                                message.what=CommunitySifaFragment.CHATFREDDER_CODE;
                                message.obj=listUsers;
                                CommunitySifaFragment.handlerChat.sendMessage(message);
                            }

                            // Example: lastOutTime 1000 asks for up to 50 stored messages from
                            // time 1000 on, with FromUid and EndTime left unset because they are
                            // 0.
                            if(lastOutTime>0)
                            chatQueryRambleMsg(uid,0,0,lastOutTime,0,50);
                            break;
                        case 0x9405:
                            Log.i("oye","37893");
                            // Incoming chat goes to both screens: ChatActivity with what 2, and
                            // the community fragment with CHAT_HANDLER and arg1 0; the parsed
                            // message also replaces the static chatInfo.
                            chatInfo = YYSocial.ChatInfo.parseFrom(bs);
                           if(ChatActivity.chatHandler!=null){
                                Message message =new Message();
                                message.what=2;
                                message.obj=chatInfo;
                               ChatActivity.chatHandler.sendMessage(message);
                            }
                            if(CommunitySifaFragment.handlerChat!=null){
                                Message message =new Message();
                                message.what=CommunitySifaFragment.CHAT_HANDLER;
                                message.obj=chatInfo;
                                message.arg1=0;
                                CommunitySifaFragment.handlerChat.sendMessage(message);
                            }
                            break;
                        case 0x9B02:
                            YYSocial.RambleMsgS rambleMsgS = YYSocial.RambleMsgS.parseFrom(bs);
                            Log.i("oye", rambleMsgS.getMsgsCount() + rambleMsgS.getMsgsCount() + "::39682::" + bs.length);
                            if (CommunitySifaFragment.handlerChat != null) {
                                Message message = new Message();
                                message.what = CommunitySifaFragment.CHAT_QUERY_RAMBLE;
                                message.obj = rambleMsgS;
                                CommunitySifaFragment.handlerChat.sendMessage(message);
                            }
                            break;
                        // File-token reply, forwarded to ChatSendUtil's handler.
                        case 0x9A02:
                            YYSocial.QueryFileTokenRsp fileTokenRsp = YYSocial.QueryFileTokenRsp.parseFrom(bs);
                            Log.i("oye",fileTokenRsp.getToken().toString()+"::39426::"+bs.length);

                            if(ChatSendUtil.handlerSendPicter!=null){
                                Message message = new Message();
                                message.what = ChatSendUtil.CODE_SEND_PICTER;
                                message.obj = fileTokenRsp;
                                ChatSendUtil.handlerSendPicter.sendMessage(message);
                            }

                            break;
                        // Same command number addUser sends; the body is parsed as FriendInfo and
                        // posted to MainActivity with the command as what.
                        case 0x9231:
                            Log.i("oye",frame.length+"::37425::"+bs.length);
                            YYSocial.FriendInfo friendInfo = YYSocial.FriendInfo.parseFrom(bs);
                            if (MainActivity.cebHand != null) {
                                Message message = new Message();
                                message.what = 0x9231;
                                message.obj = friendInfo;
                                MainActivity.cebHand.sendMessage(message);
                            }
                            break;
                        // 0x9232 carries no parsed body; only the command is signalled to
                        // MainActivity.
                        case 0x9232:
                            Log.i("oye",frame.length+"::37426::"+bs.length);
                            if (MainActivity.cebHand != null) {
                                Message message = new Message();
                                message.what = 0x9232;
                                MainActivity.cebHand.sendMessage(message);
                            }
                            break;
                        case 0x9233:
                            Log.i("oye",frame.length+"::37427::"+bs.length);
                            if (MainActivity.cebHand != null) {
                                Message message = new Message();
                                message.what = 0x9233;
                                MainActivity.cebHand.sendMessage(message);
                            }
                            // After 0x9233 the friend list is queried again, which leads through
                            // 0x9202 and 0x9302 to fresh user info for the UI.
                            quFriends();
                            break;

                    }

                } else {
                    throw new Exception("未添加资产,请重新添加");
                }
            }
        } catch (Exception ex) {
            // Ends the loop for this socket; reSend then runs send on this same thread, so the
            // next session's loop starts nested inside this call.
            ex.printStackTrace();
            isClaber = false;
            reSend();
        }
    }

    /**
     * Builds a UserLogInOut with uid only under command 0x9009, using the same header layout as
     * login but with no password.
     */
    public static void  Lbs() throws IOException {
        if (s1 == null)
            Log.i("oye","lbsNullllllll");
        else {
            OutputStream outputStream = s1.getOutputStream();
            YYSocial.UserLogInOut.Builder builder = YYSocial.UserLogInOut.newBuilder();
            builder.setUid(uid);
            YYSocial.UserLogInOut userLogInOut = builder.build();
            byte[] bytedata = userLogInOut.toByteArray();
            int hand = 24 + bytedata.length;

            int arr1[] = new int[]{hand, 0x9009, 0x00, 0x00, 0x00, uid};
            byte[] byteshand = intToByteArray(arr1);
            byte[] bytes = new byte[byteshand.length + bytedata.length];
            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);
            System.arraycopy(bytedata, 0, bytes, byteshand.length, bytedata.length);
            //写数据
            outputStream.write(bytes);
            outputStream.flush();
        }
    }

    /**
     * Login request: UserLogInOut with uid and AuthCode as pwd, command 0x9001; AuthCode must
     * already be set by callLbs. Example: a 10-byte body gives hand 34, and the header starts 22
     * 00 00 00 01 90 00 00.
     */
    public static void login() throws IOException {
        if(s1!=null)
        {
            OutputStream outputStream = s1.getOutputStream();
            YYSocial.UserLogInOut.Builder builder = YYSocial.UserLogInOut.newBuilder();
            builder.setUid(uid);
            builder.setPwd(AuthCode);
            YYSocial.UserLogInOut userLogInOut = builder.build();
            byte[] bytedata = userLogInOut.toByteArray();
            // The length field counts the 24-byte header plus the body, matching how the reader
            // interprets the first int.
            int hand = 24 + bytedata.length;

            int arr1[] = new int[]{hand, 0x9001, 0x00, 0x00, 0x00, uid};
            byte[] byteshand = intToByteArray(arr1);
            byte[] bytes = new byte[byteshand.length + bytedata.length];
            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);
            System.arraycopy(bytedata, 0, bytes, byteshand.length, bytedata.length);
            //写数据
            outputStream.write(bytes);
            outputStream.flush();
        }
    }

    /**
     * Asks for the friend list of uid with command 0x9201; the answer arrives in callback as
     * 0x9202.
     */
    public static void  quFriends() throws IOException {
        if (s1 == null)
            Log.i("oye","nulllllllllllllll");
        else {
            OutputStream outputStream = s1.getOutputStream();
            YYSocial.QueryFriendList.Builder builder = YYSocial.QueryFriendList.newBuilder();
            builder.setUserId(uid);
            YYSocial.QueryFriendList userFriends = builder.build();
            byte[] bytedata = userFriends.toByteArray();
            int hand = 24 + bytedata.length;

            int arr1[] = new int[]{hand, 0x9201, 0x00, 0x00, 0x00, uid};
            byte[] byteshand = intToByteArray(arr1);
            byte[] bytes = new byte[byteshand.length + bytedata.length];
            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);
            System.arraycopy(bytedata, 0, bytes, byteshand.length, bytedata.length);
            //写数据
            outputStream.write(bytes);
            outputStream.flush();
        }
    }

    /**
     * Last friend list, user info and chat message parsed from the server; usertest feeds
     * queryUser.
     */
    static YYSocial.FriendListS usertest;
    static YYSocial.UserInfoS userInfoS;
    static YYSocial.ChatInfo chatInfo;
    /**
     * Requests profiles for every id in the last friend list under command 0x9301, answered by
     * 0x9302; before any list arrives, only the asker field is set.
     */
    public static void  queryUser() throws IOException {
        if (s1 == null)
            Log.i("oye","nulllllllllllllll");
        else {
            OutputStream outputStream = s1.getOutputStream();
            YYSocial.QueryUserInfo.Builder builder = YYSocial.QueryUserInfo.newBuilder();
            builder.setAsker(uid);
            if(usertest!=null)
            {
                for(int i=0;i<usertest.getFriendsCount();i++)
                    builder.addUserIds(usertest.getFriends(i).getUserId());
            }
            YYSocial.QueryUserInfo queryUserInfo = builder.build();
            byte[] bytedata = queryUserInfo.toByteArray();
            int hand = 24 + bytedata.length;

            int arr1[] = new int[]{hand, 0x9301, 0x00, 0x00, 0x00, uid};
            byte[] byteshand = intToByteArray(arr1);
            byte[] bytes = new byte[byteshand.length + bytedata.length];
            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);
            System.arraycopy(bytedata, 0, bytes, byteshand.length, bytedata.length);
            //写数据
            outputStream.write(bytes);
            outputStream.flush();
        }
    }

    /**
     * Sends a chat message from uid to one recipient under command 0x9405, with content encoded as
     * UTF-8 and the time taken as given.
     */
    public static void  Chat(String conten,int touid,byte megkind,byte sour,int time) throws IOException {
        if (s1 != null) {
            Log.i("oye", time + "::" + conten + "::" + uid);
            OutputStream outputStream = s1.getOutputStream();
            YYSocial.ChatInfo.Builder builder = YYSocial.ChatInfo.newBuilder();
            builder.setFromUid(uid);
            builder.setContent(ByteString.copyFromUtf8(conten));
            builder.addToUids(touid);
            builder.setMsgTime(time);

            // Packs megkind into the low byte and sour into the next byte of msgKind; bytes 2 and
            // 3 stay 0. Example: megkind 1 and sour 2 give 0x0201, which is 513.
            byte[] bytemeg = new byte[4];
            bytemeg[0] = megkind;
            bytemeg[1] = sour;
            int kind = byte2int(bytemeg);
            builder.setMsgKind(kind);

            YYSocial.ChatInfo chatInfo = builder.build();
            byte[] bytedata = chatInfo.toByteArray();

            int hand = 24 + bytedata.length;

            int arr1[] = new int[]{hand, 0x9405, 0x00, 0x00, 0x00, uid};
            byte[] byteshand = intToByteArray(arr1);

            byte[] bytes = new byte[byteshand.length + bytedata.length];
            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);
            System.arraycopy(bytedata, 0, bytes, byteshand.length, bytedata.length);
            //写数据
            outputStream.write(bytes);
            outputStream.flush();
            Log.i("oye", time + "::" + conten);
        }

    }
    /**
     * Sends a FriendInfo (uid, friendId, UTF-8 alias) under command 0x9231; callback hands the
     * 0x9231 reply to MainActivity.
     */
    public static void  addUser(int friendId,String Alias) throws IOException {
        if (s1 != null) {
            OutputStream outputStream = s1.getOutputStream();
            YYSocial.FriendInfo.Builder builder = YYSocial.FriendInfo.newBuilder();
            builder.setUserId( uid);
            builder.setFriendId(friendId);
            builder.setAlias(ByteString.copyFromUtf8(Alias));

            YYSocial.FriendInfo friendInfo = builder.build();
            byte[] bytedata = friendInfo.toByteArray();

            int hand = 24 + bytedata.length;

            int arr1[] = new int[]{hand, 0x9231, 0x00, 0x00, 0x00, uid};
            byte[] byteshand = intToByteArray(arr1);

            byte[] bytes = new byte[byteshand.length + bytedata.length];
            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);
            System.arraycopy(bytedata, 0, bytes, byteshand.length, bytedata.length);
            //写数据
            outputStream.write(bytes);
            outputStream.flush();
            Log.i("oye", friendId + "::" + Alias);
        }

    }
    /**
     * Queries stored messages with command 0x9B01; the reply comes back as 0x9B02. The parameter
     * uid shadows the static field, so both body and header carry the caller's value.
     */
    public static void chatQueryRambleMsg(int uid,int FromGid,int FromUid,int BegTime,int EndTime,int MaxNum)throws IOException{
        if (s1 != null) {
            Log.i("oye","uid"+uid+"bigtime"+BegTime+"MaxNum"+MaxNum);
            OutputStream outputStream = s1.getOutputStream();
            YYSocial.QueryRambleMsg.Builder builder = YYSocial.QueryRambleMsg.newBuilder();
            builder.setUserId( uid);
            // Each filter is set only when positive, so 0 or a negative value leaves the field
            // absent from the protobuf rather than sending 0.
            if(FromUid>0)
                builder.setFromUid(FromUid);
            if(BegTime>0)
                builder.setBegTime(BegTime);
            if(EndTime>0)
                builder.setEndTime(EndTime);
            if(MaxNum>0)
                builder.setMaxNum(MaxNum);
            YYSocial.QueryRambleMsg rambleMsg = builder.build();
            byte[] bytedata = rambleMsg.toByteArray();

            int hand = 24 + bytedata.length;

            int arr1[] = new int[]{hand, 0x9B01, 0x00, 0x00, 0x00, uid};
            byte[] byteshand = intToByteArray(arr1);

            byte[] bytes = new byte[byteshand.length + bytedata.length];
            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);
            System.arraycopy(bytedata, 0, bytes, byteshand.length, bytedata.length);
            //写数据
            Log.i("oye", "chatQueryRambleMsg");
            outputStream.write(bytes);
            outputStream.flush();
        }
    }
    /**
     * Requests an upload token with command 0x9A01; the reply 0x9A02 goes to ChatSendUtil. As in
     * chatQueryRambleMsg, the parameter uid is the one written to body and header.
     */
    public static void getTonken (int uid,int uip,int type,String name) throws IOException {
        if (s1 == null)
            Log.i("oye","nullgetTonken");
        else{

            Log.i("oye","getTonken11");
            String md5 = "md5";
            String sha = "sha";
            OutputStream outputStream = s1.getOutputStream();
            YYSocial.QueryFileToken.Builder builder = YYSocial.QueryFileToken.newBuilder();
            builder.setUserId( uid);
            builder.setUserIp(uip);
            builder.setFileType(type);
            builder.setFileId(ByteString.copyFromUtf8(name));
            // The md5 and sha fields are filled from the literal strings in the two locals, not
            // derived from the file named by name.
            builder.setFileMd5(ByteString.copyFromUtf8(md5));
            builder.setFileSha(ByteString.copyFromUtf8(sha));
            YYSocial.QueryFileToken queryFileToken = builder.build();

            byte[] bytedata = queryFileToken.toByteArray();

            int hand = 24 + bytedata.length;

            int arr1[] = new int[]{hand, 0x9A01, 0x00, 0x00, 0x00, uid};
            byte[] byteshand = intToByteArray(arr1);

            byte[] bytes = new byte[byteshand.length + bytedata.length];
            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);
            System.arraycopy(bytedata, 0, bytes, byteshand.length, bytedata.length);
            //写数据
            Log.i("oye", "getTonken");
            outputStream.write(bytes);
            outputStream.flush();
        }
    }

    /**
     * Builds an int from the first len bytes. With asc true buf[0] is least significant
     * (little-endian), otherwise most significant. Example: {0x1C, 0, 0, 0} gives 28 with asc true
     * and 0x1C000000 with asc false.
     */
    public static final int getInt(byte[] buf, boolean asc, int len) {
        if (buf == null) {
            throw new IllegalArgumentException("byte array is null!");
        }
        // More than four bytes would shift earlier bytes out of the 32-bit result, so that is
        // rejected.
        if (len > 4) {
            throw new IllegalArgumentException("byte array size > 4 !");
        }
        int r = 0;
        if (asc)
            for (int i = len - 1; i >= 0; i--) {
                r <<= 8;
                r |= (buf[i] & 0x000000ff);
            }
        else
            for (int i = 0; i < len; i++) {
                r <<= 8;
                r |= (buf[i] & 0x000000ff);
            }

        return r;
    }

    /**
     * Little-endian decode of the whole array: byte i is shifted left by 8*i bits and added.
     * Example: {0x1C, 0x01} gives 0x011C, which is 284.
     */
    public static int toInt(byte[] bRefArr) {
        int iOutcome = 0;
        byte bLoop;

        for (int i = 0; i < bRefArr.length; i++) {
            bLoop = bRefArr[i];
            iOutcome += (bLoop & 0xFF) << (8 * i);

        }
        return iOutcome;
    }

    /**
     * Reads four bytes as a little-endian int; res must have at least four elements.
     */
    public static int byte2int(byte[] res) {
        // 一个byte数据左移24位变成0xaa000000，再右移8位变成0x00aa0000
        return (res[0] & 0xff) | ((res[1] << 8) & 0xff00) // | 表示安位或
                | ((res[2] << 24) >>> 8) | (res[3] << 24);
    }

    /**
     * Returns null for a null or empty array; otherwise two lowercase hex digits per byte, padded
     * with a leading 0, so {0x0A, 0xFF} gives "0aff".
     */
    public static String bytesToHexString(byte[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Little-endian encoding: 28 becomes {0x1C, 0, 0, 0}.
     */
    public static byte[] toLH(int n) {
        byte[] b = new byte[4];
        b[0] = (byte) (n & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);
        b[2] = (byte) (n >> 16 & 0xff);
        b[3] = (byte) (n >> 24 & 0xff);
        return b;
    }

    /**
     * Big-endian encoding: 28 becomes {0, 0, 0, 0x1C}.
     */
    public static byte[] toHH(int n) {
        byte[] b = new byte[4];
        b[3] = (byte) (n & 0xff);
        b[2] = (byte) (n >> 8 & 0xff);
        b[1] = (byte) (n >> 16 & 0xff);
        b[0] = (byte) (n >> 24 & 0xff);
        return b;
    }


    /**
     * Writes the first six ints as consecutive little-endian words into the 24-byte frame header;
     * ints must hold at least six values, and any beyond six are ignored. Example: {24, 0, 0, 0,
     * 0, 0} gives 18 00 00 00 followed by twenty zero bytes.
     */
    public static byte[] intToByteArray(int[] ints) {

        byte[] result = new byte[24];
        result[3] = (byte) ((ints[0] >> 24) & 0xFF);
        result[2] = (byte) ((ints[0] >> 16) & 0xFF);
        result[1] = (byte) ((ints[0] >> 8) & 0xFF);
        result[0] = (byte) (ints[0] & 0xFF);

        result[7] = (byte) ((ints[1] >> 24) & 0xFF);
        result[6] = (byte) ((ints[1] >> 16) & 0xFF);
        result[5] = (byte) ((ints[1] >> 8) & 0xFF);
        result[4] = (byte) (ints[1] & 0xFF);

        result[11] = (byte) ((ints[2] >> 24) & 0xFF);
        result[10] = (byte) ((ints[2] >> 16) & 0xFF);
        result[9] = (byte) ((ints[2] >> 8) & 0xFF);
        result[8] = (byte) (ints[2] & 0xFF);

        result[15] = (byte) ((ints[3] >> 24) & 0xFF);
        result[14] = (byte) ((ints[3] >> 16) & 0xFF);
        result[13] = (byte) ((ints[3] >> 8) & 0xFF);
        result[12] = (byte) (ints[3] & 0xFF);

        result[19] = (byte) ((ints[4] >> 24) & 0xFF);
        result[18] = (byte) ((ints[4] >> 16) & 0xFF);
        result[17] = (byte) ((ints[4] >> 8) & 0xFF);
        result[16] = (byte) (ints[4] & 0xFF);

        result[23] = (byte) ((ints[5] >> 24) & 0xFF);
        result[22] = (byte) ((ints[5] >> 16) & 0xFF);
        result[21] = (byte) ((ints[5] >> 8) & 0xFF);
        result[20] = (byte) (ints[5] & 0xFF);
        return result;
    }

    /**
     * Java-serializes obj, which must be Serializable for writeObject to succeed; on failure the
     * exception is printed and null is returned.
     */
    public static byte[] ObjectToByte(Object obj) {
        byte[] bytes = null;
        try {
            // object to bytearray
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(obj);

            bytes = bo.toByteArray();

            bo.close();
            oo.close();
        } catch (Exception e) {
            System.out.println("translation" + e.getMessage());
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Reads a single byte from the socket as count (0 to 255, or -1 at end of stream), logs it,
     * then decodes the 24-byte hdr as six big-endian ints and logs them.
     */
    public static void fanhui() {
        try {
            InputStream is = s1.getInputStream();
            DataInputStream dis = new DataInputStream(is);
            byte[] len = new byte[1024];
            int count = dis.read();
            Log.i("oye", "dis::" + count);
            byte[] hdr = new byte[24];
            byte[] bs;
            byte[] temp;
            // A count under 24 logs the first count entries of len and a GB2312 decoding of a
            // count-sized array; a count of -1 is clamped to 0 for that array.
            if (count >= 24) {
                bs = new byte[count- 24];

            } else {
                temp = new byte[Math.max(count, 0)];
                int i;
                for (i = 0; i < count; i++) {
                    Log.i("oye", "" + len[i]);
                }
                String srrt = new String(temp, "GB2312");
                Log.i("oye", srrt);
            }

            // Copies at most 24 bytes, so hdr entries past count stay 0.
            for (int i = 0; i < count && i < hdr.length; i++) {
                hdr[i] = len[i];
            }


            int[] inthdr = new int[6];
            for (int i = 0; i < 6; i++) {
                byte[] siz = new byte[]{hdr[i * 4 + 0], hdr[i * 4 + 1], hdr[i * 4 + 2], hdr[i * 4 + 3]};
                inthdr[i] = getInt(siz, false, siz.length);
                Log.i("oye", "count" + i + "::" + inthdr[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * Replaces any running heartbeat with a fresh Timer and task, then sends a header-only frame
     * immediately and every 2000 ms after.
     */
    private static void sendBeatData() {
        if(timer!=null){
            timer.cancel();
            timer= null;
        }
        if(task!=null){
            task.cancel();
            task = null;
        }
        if(timer==null){
            timer = new Timer();
        }
        if(task==null){
            task = new TimerTask(){
                @Override
                public void run() {
                    try {
                        if(s1!=null){
                            OutputStream outputStream = s1.getOutputStream();
                            // Heartbeat frame: length 24, command 0 and uid 0, with no body.
                            int arr1[] = new int[]{24, 0x00, 0x00, 0x00, 0x00, 0x00};
                            byte[] byteshand = intToByteArray(arr1);
                            byte[] bytes = new byte[byteshand.length ];
                            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);
                            //写数据
                            outputStream.write(bytes);
                            outputStream.flush();
                        }
                    }catch (Exception e) {
                        // A failed write closes and clears s1 and calls send from the timer
                        // thread, so the reconnect sequence runs on that thread.
                        if(s1!=null)
                        {
                            try {
                                s1.close();
                            } catch (IOException e1) {
                            }
                            s1 = null;
                        }
                        send();
                        e.printStackTrace();
                    }
                }

            };
        }

        timer.schedule(task, 0, 2000);
    }
}
