/*
 * Keeps one TCP connection to a chat server in the static socket s1 and frames every message as a
 * 32-byte header of eight little-endian ints, followed by a protobuf payload. inti closes the
 * current socket and starts a thread named "ClientProto". That thread waits for the previous one
 * to end, then send connects, logs in and enters callback, a blocking read loop. callback splits
 * the third header int into a category and a command, parses the payload and posts the result to
 * Android Handlers on ChatActivity and CommunitySifaFragment. The outgoing methods write to s1
 * from the caller's thread. setUserid must run before login, because login hashes st and throws on
 * a null value.
 */
package com.mivetia.ixmelin.YYSocial;

import android.app.Activity;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mivetia.ixmelin.activitys.ChatActivity;
import com.mivetia.ixmelin.fragments.CommunitySifaFragment;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.CRC32;

/**
 * 社交部分
 */
public class ClientProto {

    /**
     * Account id sent by login as a decimal string, and written as the recipient of every incoming
     * text message that quiryTextMsg builds.
     */
    public static int uid = 460185394;
    /**
     * Address and port that send actually connects to.
     */
    public static String ipnow = "203.0.113.10";
    public static int pontnow = 8010;
    public static String nikname;
    /**
     * send overwrites this pair each time it runs, choosing values by its status argument.
     */
    public static String iptest = "10.0.19.224";
    public static int ponttest = 8001;

    /**
     * Shared connection, replaced by send. inti, a send timeout and a failing heartbeat close it
     * and set it to null, so writers check it for null before use.
     */
    public static Socket s1;

    /**
     * Password passed to LoginC2S and also hashed with CRC32 in login.
     */
    public static String st;
    private static Activity context;
    private static int lastOutTime;

    /**
     * Current connection thread; inti replaces it, and reSend compares it against the running
     * thread to tell a stale connection thread from the live one.
     */
    static Thread thread;
    private static TimerTask task;
    private static Timer timer = new Timer();
    /**
     * Reset to true by setLastOutTime.
     */
    private static boolean fristRambleMsg = true;

    /**
     * Synchronized on the class, as reSend is, so two reconnects cannot interleave. Closing the
     * old socket first makes the old thread's blocked read throw, so it leaves callback; its
     * reSend call then returns early, and the join below can finish.
     */
    public static synchronized void inti(final int initCount) {
        if (s1 != null) {
            try {
                s1.close();
            } catch (IOException e) {
            }
            s1 = null;
        }
        // Captured before the field is overwritten so the new thread can wait for exactly the
        // thread it replaces.
        final Thread before = thread;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 等换下来的旧连接线程结束，两条连接不同时用 s1
                try {
                    // before is null only on the first call; afterwards the join keeps two
                    // connection threads from using s1 at the same time.
                    if (before != null) {
                        before.join();
                    }
                } catch (InterruptedException e) {
                    // An interrupt while waiting abandons this connection attempt entirely.
                    return;
                }
                // initCount becomes send's statu argument; reSend always passes 1.
                send(initCount);
            }
        }, "ClientProto");
        thread.start();
    }


    /**
     * Runs on the ClientProto thread and does not return while the connection is healthy, because
     * callback loops until a read fails. Only a SocketTimeoutException during connect leads to a
     * retry here; any other exception is logged and the thread ends.
     */
    public static void send(int statu) {

        try {
            Log.i("oyeyyyy", "::send::");
            s1 = new Socket();
            // statu 1 selects the first address pair for iptest and ponttest; any other value
            // selects the second.
            if (statu == 1) {
                iptest = "10.0.19.224";
                ponttest = 8001;
            } else {
                iptest = "10.0.19.220";
                ponttest = 7171;
            }
            // Waits at most 2000 ms; if no connection is made in that time a
            // SocketTimeoutException reaches the catch below.
            s1.connect(new InetSocketAddress(ipnow, pontnow), 2000);
            if (s1.isConnected()) {
                if (ClientProto.lisener != null) {
                }
                // The login frame is sent before the read loop starts, so the server's login
                // result (category 4097, command 4) is read by callback and answered with a status
                // change.
                login();
                callback();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The socket is closed and cleared before reSend so the next attempt starts with no
            // half-open connection.
            if (e instanceof SocketTimeoutException) {//连接超时就不断的尝试重新连接
                if (s1 != null) {
                    try {
                        s1.close();
                    } catch (IOException e1) {
                    }
                    s1 = null;
                }

                // Here the current thread is still the one stored in thread, so reSend's guard
                // lets it through and inti(1) starts a new thread, which then joins this one once
                // send returns.
                reSend();
            }
        }
    }

    /**
     * Example: thread A is blocked in a read when inti starts thread B. A's read then fails and A
     * calls reSend, but A is named "ClientProto" and is not thread, so it returns. Without this
     * guard A would close B's socket. Callers on threads with any other name always reconnect.
     */
    public static synchronized void reSend() {
        // 被新连接换下来的旧连接线程读失败时不再重连，否则两条连接互相关掉
        if (Thread.currentThread().getName().equals("ClientProto") && Thread.currentThread() != thread) {
            return;
        }
        inti(1);
    }


    /**
     * Reads one frame whose first 4 bytes give the little-endian total length, accepting 32 to
     * 5120 bytes. The remaining 7 header ints come from the start of data, and any payload begins
     * at data offset 28.
     */
    public static void callLbs() throws Exception {

        InputStream is = s1.getInputStream();


        DataInputStream dis = new DataInputStream(is);
        byte[] size = new byte[4];

        dis.read(size);
        // With asc true, getInt reads little-endian: bytes 40 00 00 00 give 64.
        int sizeNub = ClientProto.getInt(size, true, size.length);
        if (sizeNub < 32) {
            throw new Exception("未添加资产,请重新添加");
        }

        if (sizeNub > 5 * 1024) {
            throw new Exception("未添加资产,请重新添加");
        } else {
            byte[] data = new byte[sizeNub - 4];
            dis.read(data);

            int[] inthdr = new int[8];
            inthdr[0] = sizeNub;
            for (int index = 0; index < 7; index++) {
                // Because the 4-byte length was already consumed, header word n+1 sits at data
                // offsets 4n to 4n+3.
                byte[] siz = {data[index * 4 + 0], data[index * 4 + 1], data[index * 4 + 2], data[index * 4 + 3]};
                inthdr[index + 1] = ClientProto.getInt(siz, true, siz.length);
            }
            Log.i("oyeyyyy", inthdr[2] + "::sizeNub::" + sizeNub);

            if (sizeNub > 32) {
                byte[] datauser = new byte[sizeNub - 32];
                for (int index = 0; index < datauser.length; index++) {
                    datauser[index] = data[index + 28];
                }
            }
            ClientProto.inttoshort(inthdr[2]);
        }
    }

    /**
     * Read loop for the connection; it exits only through an exception, which always ends in
     * reSend, or when isLpter is false when the loop condition is checked.
     */
    public static void callback(
    ) {


        // Marks the read loop as running; the catch clears it again.
        isClaber = true;
        try {
            Thread.sleep(500);
            InputStream is = s1.getInputStream();
            DataInputStream dis = new DataInputStream(is);

            while (isLpter) {


                byte[] hand = new byte[32];

                Log.i("oyeyyyy", "start");

                // readFully blocks until all 32 header bytes arrive, or throws EOFException when
                // the server closes the stream, which leads to the reconnect in the catch.
                dis.readFully(hand);
                int sizecount = hand.length;


                int[] inthdr = new int[8];
                // Word 0 is the total frame length including the header, and word 2 packs the
                // category and command.
                for (int index = 0; index < 8; index++) {
                    byte[] siz = {hand[index * 4 + 0], hand[index * 4 + 1], hand[index * 4 + 2], hand[index * 4 + 3]};
                    inthdr[index] = ClientProto.getInt(siz, true, siz.length);
                }
                int sizeNub = inthdr[0];

                // Example: header bytes 8 to 11 are 01 10 03 00, giving 0x00031001; the low half
                // 0x1001 is category 4097 and the high half is command 3.
                short[] cmds = ClientProto.inttoshort(inthdr[2]);
                Log.i("oyeyyyy", "cmds[0]=" + cmds[0] + "cmds[1]=" + cmds[1]);
                Log.i("oyeyyyy", sizecount + "sizeNubback::" + sizeNub + "::" + inthdr[2]);
                // A length below 32 cannot even hold the header, and one above 20480 is refused.
                // Both throw, so the catch drops the connection and reconnects.
                if (sizeNub < 32) {
                    throw new Exception("未添加资产,请重新添加");
                }

                if (sizeNub > 20 * 1024) {
                    throw new Exception("未添加资产,请重新添加");
                } else {
                    // The payload is the frame length minus the header, for example 100 gives 68
                    // bytes, and it is read in full before dispatch so the stream stays aligned on
                    // the next header.
                    byte[] data = new byte[sizeNub - 32];
                    dis.readFully(data);
                    int datacount = data.length;
                    if (datacount == sizeNub - 32) {

                        // Frames with any other category are read and skipped. Each handler below
                        // acts on only one command value and ignores the others.
                        switch (cmds[0]) {
                            case 4097:
                                initLogin(cmds[1], data);
                                break;
                            case 4096:
                                quiryAddFrider(cmds[1], data);
                                break;
                            case 4114:
                                initFrider(cmds[1],
                                        data);
                                break;
                            case 4177:
                                quiryTextMsg(cmds[1], data, inthdr, hand);
                                break;


                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isClaber = false;
            reSend();
        }
    }

    /**
     * Handles category 4114, which findFriend requests. Command 2 carries the friend list, which
     * becomes UsersInfo objects with fixed picture values and is posted to the community
     * fragment's handler.
     */
    private static void initFrider(int codeCat, byte[] data) throws InvalidProtocolBufferException {

        Log.i("oyett", "initFrider");
        switch (codeCat) {
            case 2:
                Andscete01.UserFriendListInfo friendListInfo = Andscete01.UserFriendListInfo.parseFrom(data);
                List<Andscete01.FriendInfo> friendInfos = friendListInfo.getFriendInfoListList();
                List<UsersInfo> listUsers = new ArrayList<>();
                for (int index = 0; index < friendInfos.size(); index++) {
                    UsersInfo usersInfo = new UsersInfo();
                    usersInfo.setUserId(friendInfos.get(index).getUserID());
                    usersInfo.setUserName(friendInfos.get(index).getNickName());
                    usersInfo.setHeadPicId(0);
                    usersInfo.setHeadPicUrl("0");
                    usersInfo.setSignature(friendInfos.get(index).getSignature());
                    usersInfo.setBitData(0);
                    listUsers.add(usersInfo);
                }
                // When the fragment has no handler, the parsed list is dropped.
                if (CommunitySifaFragment.handlerChat != null) {
                    Message msg = new Message();
                    msg.what = CommunitySifaFragment.CHATFREDDER_CODE;//联络人数据
                    msg.obj = listUsers;
                    CommunitySifaFragment.handlerChat.sendMessage(msg);
                }
                Log.i("oyett", friendListInfo.toString());
                break;
        }
    }
    public static ChatNewsListener chatNewsListener;

    public interface ChatNewsListener {
        void onNews(Andscete02.TextMsgGS2C textMsg);
    }

    /**
     * Handles category 4097. On command 4, the login result, it sends a status change from this
     * read thread using the nickname and signature from the returned UserInfo, with major status
     * 110.
     */
    private static void initLogin(int codeCat, byte[] data) throws IOException {

        switch (codeCat) {
            case 4:
                Andscete01.LoginResultS2C loginResultS2C = Andscete01.LoginResultS2C.parseFrom(data);
                Log.i("oyeyyyy", loginResultS2C.toString());
                statusChanged(loginResultS2C.getUserInfo(), 110);

                break;
        }
    }

    /**
     * Handles category 4096. On command 7, an incoming friend request, it posts the raw protobuf
     * so the UI can answer. huihuaddUser sends the accepting reply under the same category with
     * command 9.
     */
    private static void quiryAddFrider(int codeCat, byte[] data) throws InvalidProtocolBufferException {
        switch (codeCat) {
            case 7:
                Andscete02.InquiryAddAsFriendGS2C addAsFriendGS2C = Andscete02.InquiryAddAsFriendGS2C.parseFrom(data);
                if (CommunitySifaFragment.handlerChat != null) {
                    Message msg = new Message();
                    msg.what = CommunitySifaFragment.CHAT_ADDUSER;//邀请加好友询问
                    msg.obj = addAsFriendGS2C;
                    msg.arg1 = 0;
                    CommunitySifaFragment.handlerChat.sendMessage(msg);
                }
                break;
        }

    }

    /**
     * Handles category 4177. On command 3, an incoming text, it acknowledges first, then rebuilds
     * the message as a YYSocial.ChatInfo and posts it to both chat handlers. If the
     * acknowledgement fails, that is only logged and the message is still delivered.
     */
    private static void quiryTextMsg(short codeCat, byte[] data, int[] inthdr, byte[] hand) throws InvalidProtocolBufferException {

        switch (codeCat) {
            case 3:
                //向服务器回执
                try {
                    textMsgToS(inthdr, hand);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Andscete02.TextMsgGS2C textMsgGS2C = Andscete02.TextMsgGS2C.parseFrom(data);
                YYSocial.ChatInfo.Builder builder = YYSocial.ChatInfo.newBuilder();
                builder.setContent(ByteString.copyFromUtf8(textMsgGS2C.getText()));
                // The long timestamp is narrowed to int, which keeps only its low 32 bits.
                int time = (int) textMsgGS2C.getTimestamp();
                Log.i("oye", time + "time" + textMsgGS2C.getTimestamp());
                builder.setMsgTime(time);
                builder.addToUids(uid);
                builder.setMsgKind(1);
                builder.setFromUid((int) textMsgGS2C.getStarter());
                builder.setMsgPwd(0);
                builder.setToWhere(0);
                YYSocial.ChatInfo chatInfo = builder.build();

                // Each handler gets its own Message object, because a Message cannot be queued on
                // two handlers at once.
                if (ChatActivity.chatHandler != null) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = chatInfo;
                    ChatActivity.chatHandler.sendMessage(msg);
                }
                if (CommunitySifaFragment.handlerChat != null) {
                    Message msg = new Message();
                    msg.what = CommunitySifaFragment.CHAT_HANDLER;
                    msg.obj = chatInfo;
                    msg.arg1 = 0;
                    CommunitySifaFragment.handlerChat.sendMessage(msg);
                }
                break;
        }
    }

    /**
     * Builds a header-only acknowledgement of length 32 for category 4177, command 4 (0x00041051).
     * Header words 3 to 7 are copied from the received header, while word 1 is sent as 0.
     */
    private static void textMsgToS(int[] inthdr, byte[] hands) throws IOException {
        if (s1 != null) {
            OutputStream outputStream = s1.getOutputStream();
            int hand = 32;
            short cat = 4177;
            short cmd = 4;
            short[] shorts = {cat, cmd};
            int Catcmd = ClientProto.shortToint(shorts);

            // Header bytes 20 to 27 are words 5 and 6; bytes2Long with asc true reads them as one
            // little-endian 64-bit value.
            byte[] tbyt = {hands[20], hands[21], hands[22], hands[23], hands[24], hands[25], hands[26], hands[27],};

            long chatMsgId = ClientProto.bytes2Long(tbyt, true);

            int[] arr1 = {hand, 0, Catcmd, inthdr[3], inthdr[4], inthdr[5], inthdr[6], inthdr[7]};
            byte[] byteshand = ClientProto.intToByteArray(arr1);


            outputStream.write(byteshand);
            outputStream.flush();
        }
    }

    /**
     * Sends a LoginRequestC2S under category 4097, command 1. Unlike login, the payload is Base64
     * text without line breaks, so the length counts encoded characters: a 9-byte message becomes
     * 12 characters and a frame length of 44.
     */
    public static void Lbs() throws IOException {
        if (s1 == null) {
            Log.i("oyeyyyy", "lbsNullllllll");
        } else {
            OutputStream outputStream = s1.getOutputStream();

            Andscete01.LoginRequestC2S.Builder lbsBuilder = Andscete01.LoginRequestC2S.newBuilder();
            lbsBuilder.setClientVersion("1.2.1.0");
            Andscete01.LoginRequestC2S lbsC2s = lbsBuilder.build();
            byte[] bytedata = lbsC2s.toByteArray();
            String base64Code = makeUidToBase64(bytedata);
            byte[] base64data = base64Code.getBytes();
            int hand = 32 + base64data.length;
            short cat = 4097;
            short cmd = 1;
            short[] shorts = {cat, cmd};
            int Catcmd = ClientProto.shortToint(shorts);
            int[] arr1 = {hand, 0, Catcmd, 0, 0, 0, 0, 0};
            byte[] byteshand = ClientProto.intToByteArray(arr1);

            byte[] bytes = new byte[byteshand.length + base64data.length];

            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);

            System.arraycopy(base64data, 0, bytes, byteshand.length, base64data.length);

            outputStream.write(bytes);
            outputStream.flush();
        }
    }

    /**
     * Sends the login frame, category 4097, command 3 (0x00031001), with a fixed status block and
     * fixed client fields. The payload is the raw protobuf bytes, whatever the name dataBase64
     * suggests. It needs setUserid first, or the CRC32 of st throws.
     */
    public static void login() throws IOException {
        if (s1 != null) {
            OutputStream outputStream = s1.getOutputStream();
            Andscete01.UserStatus.Builder userStatusBuilder = Andscete01.UserStatus.newBuilder();
            Andscete01.UserStatus.StatusX.Builder statusXBuilder = Andscete01.UserStatus.StatusX.newBuilder();
            statusXBuilder.setStatus(30);
            statusXBuilder.setDesc("mt");
            Andscete01.UserStatus.StatusX statusX = statusXBuilder.build();
            userStatusBuilder.setMajorStatus(10);
            userStatusBuilder.addStatusX(statusX);
            userStatusBuilder.setDescription("mt");
            userStatusBuilder.setMinorStatusX(110);
            Andscete01.UserStatus status = userStatusBuilder.build();

            Andscete01.LoginC2S.Builder userBuilder = Andscete01.LoginC2S.newBuilder();

            userBuilder.setAccount(uid + "");
            userBuilder.setPassword(st);
            userBuilder.setEncrypt(Andscete01.LoginC2S.Encrypt.Encrypt_Base64);
            userBuilder.setStatus(status);
            userBuilder.setNickName(nikname);
            userBuilder.setAppCat(2);

            userBuilder.setClientVersion("2.14.1.0");
            // getCRC32Value returns the checksum narrowed to int, so it can be negative.
            userBuilder.setPasswordCrc32(getCRC32Value(st));
            userBuilder.setIntranetIP(ipToInt("10.3.6.101"));
            userBuilder.setMacAddr("02:00:00:00:00:00");
            userBuilder.setAdvTypeID1(1);
            userBuilder.setAdvTypeID2(2);
            userBuilder.setAdvTypeID3(3);
            userBuilder.setAreaID(121);
            userBuilder.setAccountType(0);
            userBuilder.setClientType(0);
            userBuilder.setLoginType(0);
            userBuilder.setLoginFailedNum(1);
            userBuilder.setLoginSucceedNum(0);
            userBuilder.setUserType(0);
            userBuilder.setPlatformVersion("2.10.1.03");
            userBuilder.setGameCheat(1);
            Andscete01.LoginC2S user = userBuilder.build();
            Log.i("loginC2S", "account=" + user.getAccount());
            byte[] bytedata = user.toByteArray();
            byte[] dataBase64 = bytedata;
            // The header's first word is the whole frame length, which is 32 header bytes plus the
            // payload.
            int hand = 32 + dataBase64.length;
            short cat = 4097;
            short cmd = 3;
            short[] shorts = {cat, cmd};
            int Catcmd = ClientProto.shortToint(shorts);

            ClientProto.inttoshort(Catcmd);

            int[] arr1 = {hand, 0, Catcmd, 0, 0, 0, 0, 0};
            byte[] byteshand = ClientProto.intToByteArray(arr1);

            byte[] bytes = new byte[byteshand.length + dataBase64.length];

            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);

            System.arraycopy(dataBase64, 0, bytes, byteshand.length, dataBase64.length);
            Log.i("oyeyyyy", bytes.length + "length");
            outputStream.write(bytes);
            outputStream.flush();
        }
    }

    /**
     * Sends category 4115, command 1. staus becomes the major status, while the minor status and
     * the StatusX entry are fixed at 110. Nickname and signature come from userInfo, and the
     * remaining fields are constants.
     */
    public static void statusChanged(Andscete01.UserInfo userInfo, int staus) throws IOException {
        if (s1 != null) {
            OutputStream outputStream = s1.getOutputStream();
            Andscete01.UserStatus.Builder userStatusBuilder = Andscete01.UserStatus.newBuilder();
            Andscete01.UserStatus.StatusX.Builder statusXBuilder = Andscete01.UserStatus.StatusX.newBuilder();
            statusXBuilder.setStatus(110);
            statusXBuilder.setDesc("mt");
            Andscete01.UserStatus.StatusX statusX = statusXBuilder.build();
            userStatusBuilder.setMajorStatus(staus);
            userStatusBuilder.addStatusX(statusX);
            userStatusBuilder.setDescription("mt");
            userStatusBuilder.setMinorStatusX(110);
            Andscete01.UserStatus status = userStatusBuilder.build();

            Andscete01.UserStatusChangedC2GS.Builder changedBuilder = Andscete01.UserStatusChangedC2GS.newBuilder();
            changedBuilder.setChangedFlag(1);
            changedBuilder.setStatus(status);
            changedBuilder.setNickName(userInfo.getNickname());
            changedBuilder.setSignature(userInfo.getSignature());
            changedBuilder.setUserType(0);
            changedBuilder.setSex(0);
            changedBuilder.setLocation("上海");
            changedBuilder.setBirthday("1993:06:04");
            Andscete01.UserStatusChangedC2GS changedC2GS = changedBuilder.build();
            byte[] dataBase64 = changedC2GS.toByteArray();
            int hand = 32 + dataBase64.length;
            short cat = 4115;
            short cmd = 1;
            short[] shorts = {cat, cmd};
            int Catcmd = ClientProto.shortToint(shorts);
            int[] arr1 = {hand, 0, Catcmd, 0, 0, 0, 0, 0};
            byte[] byteshand = ClientProto.intToByteArray(arr1);
            byte[] bytes = new byte[byteshand.length + dataBase64.length];
            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);
            System.arraycopy(dataBase64, 0, bytes, byteshand.length, dataBase64.length);
            outputStream.write(bytes);
            outputStream.flush();
            Log.i("oyeyyyy", "状态变更");
        }
    }


    /**
     * Sends a friend request for friendId under category 4096, command 3. prompt is the request
     * text and alias the memo stored for the friend.
     */
    public static void addUser(int friendId, String alias, String prompt) throws IOException {
        if (s1 != null) {
            OutputStream outputStream = s1.getOutputStream();

            Andscete02.AddUserAsFriendC2GS.Builder addUserBuilder = Andscete02.AddUserAsFriendC2GS.newBuilder();
            addUserBuilder.setUserID(friendId);
            addUserBuilder.setPrompt(prompt);
            addUserBuilder.setMemoForFriend(alias);

            addUserBuilder.setHowKnow(1);
            Andscete02.AddUserAsFriendC2GS user = addUserBuilder.build();
            byte[] bytedata = user.toByteArray();
            byte[] dataBase64 = bytedata;
            int hand = 32 + dataBase64.length;
            short cat = 4096;
            short cmd = 3;
            short[] shorts = {cat, cmd};
            int Catcmd = ClientProto.shortToint(shorts);

            ClientProto.inttoshort(Catcmd);

            int[] arr1 = {hand, 0, Catcmd, 0, 0, 0, 0, 0};
            byte[] byteshand = ClientProto.intToByteArray(arr1);

            byte[] bytes = new byte[byteshand.length + dataBase64.length];

            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);

            System.arraycopy(dataBase64, 0, bytes, byteshand.length, dataBase64.length);
            outputStream.write(bytes);
            outputStream.flush();
        }
    }


    /**
     * Replies to a friend request under category 4096, command 9, always with AcceptAddFriend.
     * TranKey and timeKey should be the transaction values taken from the InquiryAddAsFriendGS2C
     * that quiryAddFrider posted.
     */
    public static void huihuaddUser(String name, long friendId, String alias, String description, String TranKey, long timeKey) throws IOException {
        if (s1 != null) {
            OutputStream outputStream = s1.getOutputStream();

            Andscete02.InquiryAddAsFriendC2GS.Builder addUserBuilder = Andscete02.InquiryAddAsFriendC2GS.newBuilder();
            addUserBuilder.setUserID(friendId);
            addUserBuilder.setResult(Andscete02.InquiryAddAsFriendC2GS.Result.AcceptAddFriend);
            addUserBuilder.setHowKnow(1);
            addUserBuilder.setTransactionKey(TranKey);
            addUserBuilder.setTimeTransactionKey(timeKey);

            addUserBuilder.setDescription(description);
            addUserBuilder.setMemoForFromUser(name);
            Andscete02.InquiryAddAsFriendC2GS user = addUserBuilder.build();
            byte[] bytedata = user.toByteArray();
            byte[] dataBase64 = bytedata;
            int hand = 32 + dataBase64.length;
            short cat = 4096;
            short cmd = 9;
            short[] shorts = {cat, cmd};
            int Catcmd = ClientProto.shortToint(shorts);

            ClientProto.inttoshort(Catcmd);

            int[] arr1 = {hand, 0, Catcmd, 0, 0, 0, 0, 0};
            byte[] byteshand = ClientProto.intToByteArray(arr1);

            byte[] bytes = new byte[byteshand.length + dataBase64.length];

            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);

            System.arraycopy(dataBase64, 0, bytes, byteshand.length, dataBase64.length);
            outputStream.write(bytes);
            outputStream.flush();
        }
    }

    public static void chatQueryRambleMsg(int userid, String text) throws IOException {
        // A local copy is used so that inti or the heartbeat setting s1 to null between the check
        // and the write cannot cause a NullPointerException. A write on an already closed socket
        // still throws IOException to the caller.
        Socket socket = s1;
        if (socket != null) {
            OutputStream outputStream = socket.getOutputStream();
            Andscete02.TextMsgC2GS.Builder textMsgC2GSBuilder = Andscete02.TextMsgC2GS.newBuilder();
            textMsgC2GSBuilder.setUserIDRecv(userid);
            // The text is placed inside a single-quoted attribute of a msg element, so the
            // escaping below has to cover quotes as well as angle brackets.
            String msghand = "<msg color='0' italic='0' font='微软雅黑' text='";
            String msgLast = "' bold='0' height='180' underline='0' type='1'/>";
            // 转义文本，避免破坏消息的XML格式
            String safeText = text == null ? null : text.replace("&", "&amp;").replace("<", "&lt;")
                    .replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
            String nowtext = msghand + safeText + msgLast;
            textMsgC2GSBuilder.setText(nowtext);
            Andscete02.TextMsgC2GS requstMsg = textMsgC2GSBuilder.build();

            byte[] bytedata = requstMsg.toByteArray();
            byte[] dataBase64 = bytedata;

            int hand = 32 + dataBase64.length;
            // 4096 + 64 + 17 is 4177, the same category that incoming texts use.
            short cat = 4096 + 64 + 17;
            short cmd = 1;
            short[] shorts = {cat, cmd};
            int Catcmd = ClientProto.shortToint(shorts);
            ClientProto.inttoshort(Catcmd);
            int[] arr1 = {hand, 0, Catcmd, 0, 0, 0, 0, 0};
            byte[] byteshand = ClientProto.intToByteArray(arr1);
            byte[] bytes = new byte[byteshand.length + dataBase64.length];


            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);
            System.arraycopy(dataBase64, 0, bytes, byteshand.length, dataBase64.length);

            outputStream.write(bytes);
            outputStream.flush();
        }
    }

    /**
     * Splits a frame into its 32-byte header and payload, Base64-decodes the payload and logs it
     * as a string. data must hold at least 32 bytes; an empty array already fails at the first log
     * call.
     */
    public static void decode64(byte[] data) throws IOException {
        Log.i("oyeyyyy", "decode64" + data[data.length - 1]);
        byte[] hand = new byte[32];
        int lne = data.length - 32;
        byte[] dataBase64 = new byte[lne];
        for (int index = 0; index < 32; index++) {
            hand[index] = data[index];
        }
        for (int index = 0; index < data.length - 32; index++) {
            dataBase64[index] = data[index + 32];
        }

        for (int index = 0; index < 8; index++) {
            byte[] siz = {hand[index * 4 + 0], hand[index * 4 + 1], hand[index * 4 + 2], hand[index * 4 + 3]};
        }

        Log.i("oyeyyyy", data.length + ":by:");
        byte[] bytedata = Base64.decode(dataBase64, Base64.NO_WRAP);
        String user = new String(bytedata);
        Log.i("oyeyyyy", user);

    }


    /**
     * Sends a LoginC2S with a fixed account under category 4114, command 1, the category whose
     * command 2 reply initFrider handles. Base64.DEFAULT inserts line breaks, so they are counted
     * in the frame length.
     */
    public static void findFriend() throws IOException {
        Log.i("oyeyyyy", "login");
        if (s1 != null) {
            OutputStream outputStream = s1.getOutputStream();
            Andscete01.UserStatus.Builder userStatusBuilder = Andscete01.UserStatus.newBuilder();

            userStatusBuilder.setMajorStatus(1);
            Andscete01.LoginC2S.Builder userBuilder = Andscete01.LoginC2S.newBuilder();
            userBuilder.setAccount("13000000000");
            userBuilder.setPassword("PASSWORD_PLACEHOLDER");
            userBuilder.setEncrypt(Andscete01.LoginC2S.Encrypt.Encrypt_None);
            userBuilder.setStatus(userStatusBuilder);
            Andscete01.LoginC2S user = userBuilder.build();
            byte[] bytedata = user.toByteArray();
            byte[] dataBase64 = Base64.encode(bytedata, Base64.DEFAULT);
            int hand = 32 + dataBase64.length;
            short cat = 4114;
            short cmd = 1;
            short[] shorts = {cat, cmd};
            int Catcmd = ClientProto.shortToint(shorts);

            ClientProto.inttoshort(Catcmd);

            int[] arr1 = {hand, 0, Catcmd, 0, 0, 0, 0, 0};
            byte[] byteshand = ClientProto.intToByteArray(arr1);

            byte[] bytes = new byte[byteshand.length + dataBase64.length];

            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);

            System.arraycopy(dataBase64, 0, bytes, byteshand.length, dataBase64.length);
            outputStream.write(bytes);
            outputStream.flush();
        }
    }


    /**
     * NO_WRAP keeps the output on one line, so the encoded length equals the text length that Lbs
     * writes.
     */
    public static String makeUidToBase64(byte[] arr) {
        String enUid = new String(Base64.encode(arr, Base64.NO_WRAP));
        Log.i("oyeyyyy", enUid);

        return enUid;
    }

    /**
     * Must run before inti, since login reads all three values when the connection opens.
     */
    public static void setUserid(int u_id, String ust, String nickName) {
        uid = u_id;
        st = ust;
        nikname = nickName;
    }

    /**
     * Sets isLpter back to true so the next callback loop runs, and resets the first-message flag.
     */
    public static void setLastOutTime(int lastOut) {
        fristRambleMsg = true;
        lastOutTime = lastOut;
        isLpter = true;
    }

    /**
     * isClaber is true while callback is reading, and isLpter is the loop condition of callback.
     */
    private static boolean isClaber = false;
    static boolean isfaer = false;
    private static boolean isLpter = true;

    public static void setLisener(ChatClientLisener chatLisener) {
        ClientProto.lisener = chatLisener;
    }

    public static ChatClientLisener lisener;

    public interface ChatClientLisener {
        void onChat(Andscete02.TextMsgGS2C textMsgGS2C);

        void onUserInfo(List<UsersInfo> listUsers);

        void onSend();
    }

    public static void setContext(Activity activity) {
        context = activity;
    }

    /**
     * 将点分IP字符串转换为整型
     *
     * @param strIp
     * @return int
     */
    public static int ipToInt(String strIp) {
        int[] ip = new int[4];
        // 先找到IP地址字符串中.的位置
        int position1 = strIp.indexOf(".");
        int position2 = strIp.indexOf(".", position1 + 1);
        int position3 = strIp.indexOf(".", position2 + 1);
        // 将每个.之间的字符串转换成整型
        ip[0] = Integer.valueOf(strIp.substring(0, position1));
        ip[1] = Integer.valueOf(strIp.substring(position1 + 1, position2));
        ip[2] = Integer.valueOf(strIp.substring(position2 + 1, position3));
        ip[3] = Integer.valueOf(strIp.substring(position3 + 1));
        return (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8) + ip[3];
    }

    /**
     * Replaces any existing heartbeat with a new Timer, because a cancelled Timer cannot schedule
     * again. It then sends a header-only frame (length 32, all other words 0) at once and every
     * 2000 ms after that.
     */
    private static void sendBeatData() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (ClientProto.s1 != null) {
                            OutputStream outputStream = ClientProto.s1.getOutputStream();
                            byte[] byteshand = ClientProto.intToByteArray(new int[]{32, 0, 0, 0, 0, 0, 0, 0});
                            byte[] bytes = new byte[byteshand.length];
                            System.arraycopy(byteshand, 0, bytes, 0, byteshand.length);
                            outputStream.write(bytes);
                            outputStream.flush();
                        }
                    } catch (Exception e) {
                        // Closing s1 also makes the blocked read in callback fail, and that read
                        // thread then reconnects through reSend.
                        if (ClientProto.s1 != null) {
                            try {
                                ClientProto.s1.close();
                            } catch (IOException e1) {
                            }
                            ClientProto.s1 = null;
                        }
                        e.printStackTrace();
                    }
                }
            };
        }
        timer.schedule(task, 0, 2000);
    }


    /**
     * Builds a 32-byte header. Words 0 to 2 are little-endian from intHables, bytes 12 to 27 are
     * copied from hand with each 4-byte group reversed, and word 7 is written big-endian.
     * intHables needs 8 entries and hand at least 28 bytes.
     */
    public static byte[] intToQufshen(int[] intHables, byte[] hand) {
        byte[] result = new byte[32];
        result[3] = (byte) ((intHables[0] >> 24) & 0xFF);
        result[2] = (byte) ((intHables[0] >> 16) & 0xFF);
        result[1] = (byte) ((intHables[0] >> 8) & 0xFF);
        result[0] = (byte) (intHables[0] & 0xFF);
        result[7] = (byte) ((intHables[1] >> 24) & 0xFF);
        result[6] = (byte) ((intHables[1] >> 16) & 0xFF);
        result[5] = (byte) ((intHables[1] >> 8) & 0xFF);
        result[4] = (byte) (intHables[1] & 0xFF);

        result[11] = (byte) ((intHables[2] >> 24) & 0xFF);
        result[10] = (byte) ((intHables[2] >> 16) & 0xFF);
        result[9] = (byte) ((intHables[2] >> 8) & 0xFF);
        result[8] = (byte) (intHables[2] & 0xFF);

        result[12] = hand[15];
        result[13] = hand[14];
        result[14] = hand[13];
        result[15] = hand[12];

        result[16] = hand[19];
        result[17] = hand[18];
        result[18] = hand[17];
        result[19] = hand[16];

        result[20] = hand[23];
        result[21] = hand[22];
        result[22] = hand[21];
        result[23] = hand[20];

        result[24] = hand[27];
        result[25] = hand[26];
        result[26] = hand[25];
        result[27] = hand[24];


        result[28] = (byte) ((intHables[7] >> 24) & 0xFF);
        result[29] = (byte) ((intHables[7] >> 16) & 0xFF);
        result[30] = (byte) ((intHables[7] >> 8) & 0xFF);
        result[31] = (byte) (intHables[7] & 0xFF);

        return result;
    }

    /**
     * Writes each of eight ints little-endian at offset 4*i, so 32 becomes 20 00 00 00. getInt
     * with asc true reverses this. The array must have at least 8 entries.
     */
    public static byte[] intToByteArray(int[] intHables) {

        byte[] result = new byte[32];
        result[3] = (byte) ((intHables[0] >> 24) & 0xFF);
        result[2] = (byte) ((intHables[0] >> 16) & 0xFF);
        result[1] = (byte) ((intHables[0] >> 8) & 0xFF);
        result[0] = (byte) (intHables[0] & 0xFF);
        result[7] = (byte) ((intHables[1] >> 24) & 0xFF);
        result[6] = (byte) ((intHables[1] >> 16) & 0xFF);
        result[5] = (byte) ((intHables[1] >> 8) & 0xFF);
        result[4] = (byte) (intHables[1] & 0xFF);

        result[11] = (byte) ((intHables[2] >> 24) & 0xFF);
        result[10] = (byte) ((intHables[2] >> 16) & 0xFF);
        result[9] = (byte) ((intHables[2] >> 8) & 0xFF);
        result[8] = (byte) (intHables[2] & 0xFF);

        result[15] = (byte) ((intHables[3] >> 24) & 0xFF);
        result[14] = (byte) ((intHables[3] >> 16) & 0xFF);
        result[13] = (byte) ((intHables[3] >> 8) & 0xFF);
        result[12] = (byte) (intHables[3] & 0xFF);

        result[19] = (byte) ((intHables[4] >> 24) & 0xFF);
        result[18] = (byte) ((intHables[4] >> 16) & 0xFF);
        result[17] = (byte) ((intHables[4] >> 8) & 0xFF);
        result[16] = (byte) (intHables[4] & 0xFF);

        result[23] = (byte) ((intHables[5] >> 24) & 0xFF);
        result[22] = (byte) ((intHables[5] >> 16) & 0xFF);
        result[21] = (byte) ((intHables[5] >> 8) & 0xFF);
        result[20] = (byte) (intHables[5] & 0xFF);

        result[27] = (byte) ((intHables[6] >> 24) & 0xFF);
        result[26] = (byte) ((intHables[6] >> 16) & 0xFF);
        result[25] = (byte) ((intHables[6] >> 8) & 0xFF);
        result[24] = (byte) (intHables[6] & 0xFF);

        result[31] = (byte) ((intHables[7] >> 24) & 0xFF);
        result[30] = (byte) ((intHables[7] >> 16) & 0xFF);
        result[29] = (byte) ((intHables[7] >> 8) & 0xFF);
        result[28] = (byte) (intHables[7] & 0xFF);

        return result;
    }

    /**
     * Uses the platform default charset. CRC32 gives a value from 0 to 2^32-1, and the int cast
     * keeps the low 32 bits, so results from 2^31 upward come out negative.
     */
    public static int getCRC32Value(String value) {
        CRC32 crc32 = new CRC32();
        crc32.update(value.getBytes());

        int crc = (int) crc32.getValue();
        Log.i("oyerr", crc + "::" + crc32.getValue());
        return crc;
    }

    public static int shortToint(short[] target) {
        // target[0] is the low 16 bits and target[1] the high 16 bits: {4177, 4} gives 0x00041051
        // = 266321.
        return (target[0] & 0xffff) | (target[1] << 16 & 0xffff0000);
    }

    /**
     * 将int拆分为低16位和高16位两个short
     *
     * @param res 需要拆分的整型值
     * @return short数组，[0]为低16位，[1]为高16位
     */
    public static short[] inttoshort(int res) {
        // Only indexes 0 and 1 are filled; the high half is masked, so the sign of res does not
        // leak into shorts[1] beyond its 16 bits.
        short[] shorts = new short[4];
        shorts[0] = (short) (res & 0xffff);
        shorts[1] = (short) (res >> 16 & 0xffff);
        return shorts;
    }

    /**
     * With asc true it reads 8 bytes, and byteNum[7] becomes the most significant byte. Otherwise
     * it reads only the first 4 bytes, big-endian.
     */
    public static long bytes2Long(byte[] byteNum, boolean asc) {
        long num = 0;
        if (asc) {
            for (int ix = 7; ix >= 0; --ix) {
                Log.i("oye", "ix" + byteNum[ix]);
                num <<= 8;
                num |= (byteNum[ix] & 0xff);
            }
        } else {
            for (int ix = 0; ix < 4; ++ix) {
                num <<= 8;
                num |= (byteNum[ix] & 0xff);
            }
        }
        Log.i("oye", "num" + num);
        return num;
    }

    /**
     * Builds an int from up to 4 bytes. asc true is little-endian, so {0x20, 0, 0, 0} gives 32;
     * false is big-endian. A len of 4 with a top byte of 0x80 or above gives a negative result.
     */
    public static final int getInt(byte[] buf, boolean asc, int len) {
        if (buf == null) {
            throw new IllegalArgumentException("byte array is null!");
        }
        if (len > 4) {
            throw new IllegalArgumentException("byte array size > 4 !");
        }
        int r = 0;
        if (asc) {
            for (int i = len - 1; i >= 0; i--) {
                r <<= 8;
                r |= (buf[i] & 0x00ff);
            }
        } else {
            for (int i = 0; i < len; i++) {
                r <<= 8;
                r |= (buf[i] & 0x00ff);
            }
        }
        return r;
    }
}
