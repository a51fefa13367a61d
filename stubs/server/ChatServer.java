package server;

import com.google.protobuf.MessageLite;
import com.mivetia.ixmelin.YYSocial.Andscete01;
import com.mivetia.ixmelin.YYSocial.Andscete02;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天服务（YYSocial/ClientProto 的对端）：每帧 32 字节小端包头（总长、0、cat | cmd << 16、五个 int），
 * 后面是 Andscete01/Andscete02 的 protobuf 包体。登录用账号的 kitSt；登录后状态一变就推好友列表和
 * 离线时收到的消息、好友请求；文字消息转给在线的对方（包头第 5、6 个 int 是消息 id，对方回执后算送达）。
 * 第一帧是旧协议（TestClient）的连接交给 OldChatServer。
 */
final class ChatServer {

    private static final int LOGIN = 4097, STATUS = 4115, FRIENDS = 4114, TEXT = 4177, ADD_FRIEND = 4096;

    private final State state;
    /** 在线（登录并发过状态变更）的用户 → 连接，受 state 的锁保护 */
    private final Map<Integer, Connection> online = new HashMap<>();
    private long nextMessageId = 1;

    private static final class Connection {
        final Socket socket;
        int uid;

        Connection(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(int cat, int cmd, long messageId, MessageLite body) throws IOException {
            byte[] data = body == null ? new byte[0] : body.toByteArray();
            ByteBuffer frame = ByteBuffer.allocate(32 + data.length).order(ByteOrder.LITTLE_ENDIAN);
            frame.putInt(32 + data.length).putInt(0).putInt((cat & 0xffff) | (cmd << 16))
                    .putInt(0).putInt(0).putLong(messageId).putInt(0).put(data);
            OutputStream out = socket.getOutputStream();
            out.write(frame.array()); // 一次写完：客户端用 read() 读，不等半帧
            out.flush();
        }
    }

    ChatServer(State state) {
        this.state = state;
        state.chatServer = this;
    }

    void serve(Socket socket) {
        Connection c = new Connection(socket);
        try {
            PushbackInputStream stream = new PushbackInputStream(socket.getInputStream(), 8);
            byte[] first = new byte[8];
            new DataInputStream(stream).readFully(first);
            stream.unread(first);
            if (OldChatServer.isOwn(first)) {
                OldChatServer.serve(state, socket, stream); // TestClient 的连接
            }
            DataInputStream in = new DataInputStream(stream);
            byte[] head = new byte[32];
            while (true) {
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int length = h.getInt(0);
                if (length < 32 || length > 20 * 1024) {
                    throw new IOException("bad frame length " + length);
                }
                byte[] body = new byte[length - 32];
                in.readFully(body);
                int catCmd = h.getInt(8);
                synchronized (state) {
                    handle(c, catCmd & 0xffff, catCmd >>> 16, h.getLong(20), body);
                }
            }
        } catch (IOException e) {
            // 连接断开
        } finally {
            synchronized (state) {
                if (c.uid != 0 && online.get(c.uid) == c) {
                    online.remove(c.uid);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // 已关
            }
        }
    }

    private void handle(Connection c, int cat, int cmd, long messageId, byte[] body) throws IOException {
        if (cat == 0) {
            return; // 心跳
        }
        if (cat == LOGIN && cmd == 3) {
            login(c, Andscete01.LoginC2S.parseFrom(body));
        } else if (c.uid == 0) {
            throw new IOException("not logged in: cat " + cat + " cmd " + cmd);
        } else if (cat == STATUS && cmd == 1) {
            online.put(c.uid, c); // 状态变更之后才算在线，之前发给他的消息都等这时再送
            pushFriends(c);
            deliverWaiting(c);
        } else if (cat == TEXT && cmd == 1) {
            Andscete02.TextMsgC2GS msg = Andscete02.TextMsgC2GS.parseFrom(body);
            text(c.uid, msg.getUserIDRecv(), msg.getText());
        } else if (cat == TEXT && cmd == 4) {
            for (State.ChatMessage m : state.chat) {
                if (m.id == messageId && m.to == c.uid) {
                    m.delivered = true;
                }
            }
        } else if (cat == ADD_FRIEND && cmd == 3) {
            Andscete02.AddUserAsFriendC2GS ask = Andscete02.AddUserAsFriendC2GS.parseFrom(body);
            askFriend(c.uid, (int) ask.getUserID(), ask.getPrompt(), ask.getMemoForFriend());
        } else if (cat == ADD_FRIEND && cmd == 9) {
            Andscete02.InquiryAddAsFriendC2GS answer = Andscete02.InquiryAddAsFriendC2GS.parseFrom(body);
            if (answer.getResult() == Andscete02.InquiryAddAsFriendC2GS.Result.AcceptAddFriend) {
                acceptFriend(c.uid, answer.getUserID(), answer.getTransactionKey());
            }
        } else {
            System.out.println("stand-in: chat frame not served: cat " + cat + " cmd " + cmd);
        }
    }

    private void login(Connection c, Andscete01.LoginC2S login) throws IOException {
        State.Account a;
        try {
            a = state.account(Integer.parseInt(login.getAccount()));
        } catch (NumberFormatException e) {
            a = null;
        }
        if (a == null || !a.kitSt.equals(login.getPassword())) {
            throw new IOException("chat login refused for " + login.getAccount());
        }
        Connection before = online.remove(a.userId); // 同一账号又登录了：换下先前的连接
        if (before != null && before != c) {
            before.socket.close();
        }
        c.uid = a.userId;
        Integer logins = state.chatLogins.get(a.userId);
        state.chatLogins.put(a.userId, logins == null ? 1 : logins + 1);
        c.send(LOGIN, 4, 0, Andscete01.LoginResultS2C.newBuilder().setUserInfo(Andscete01.UserInfo.newBuilder()
                .setNickname(a.userName).setSignature(a.autograph == null ? "" : a.autograph)).build());
    }

    private void pushFriends(Connection c) throws IOException {
        Andscete01.UserFriendListInfo.Builder list = Andscete01.UserFriendListInfo.newBuilder();
        for (int id : state.friendsOf(c.uid)) {
            State.Account f = state.account(id);
            list.addFriendInfoList(Andscete01.FriendInfo.newBuilder().setUserID(id).setNickName(f.userName)
                    .setSignature(f.autograph == null ? "" : f.autograph));
        }
        c.send(FRIENDS, 2, 0, list.build());
    }

    /** 不在线时收到的消息和好友请求 */
    private void deliverWaiting(Connection c) throws IOException {
        for (State.ChatMessage m : state.chat) {
            if (m.to == c.uid && !m.delivered) {
                sendText(c, m);
            }
        }
        for (State.FriendRequest r : state.friendRequests) {
            if (r.to == c.uid && !r.delivered) {
                sendRequest(c, r);
            }
        }
    }

    /** from 的客户端发来一条消息（text 为客户端发的原文），对方在线就转过去 */
    void text(int from, int to, String text) throws IOException {
        if (state.account(to) == null) {
            System.out.println("stand-in: chat message to unknown user " + to);
            return;
        }
        State.ChatMessage m = new State.ChatMessage();
        m.id = nextMessageId++;
        m.from = from;
        m.to = to;
        m.text = text;
        m.time = System.currentTimeMillis();
        state.chat.add(m);
        Connection c = online.get(m.to);
        if (c != null) {
            sendText(c, m);
        }
    }

    private static void sendText(Connection c, State.ChatMessage m) throws IOException {
        c.send(TEXT, 3, m.id, Andscete02.TextMsgGS2C.newBuilder().setText(m.text)
                .setTimestamp(m.time / 1000).setStarter(m.from).build());
    }

    /** from 的客户端请求加 to 为好友（memo 为请求者的名字），对方在线就转过去 */
    void askFriend(int from, int to, String prompt, String memo) throws IOException {
        if (to == from || state.account(to) == null || state.friends(from, to)) {
            return;
        }
        State.FriendRequest r = new State.FriendRequest();
        r.key = state.token(16);
        r.timeKey = System.currentTimeMillis();
        r.from = from;
        r.to = to;
        r.prompt = prompt;
        r.memo = memo;
        state.friendRequests.add(r);
        Connection target = online.get(to);
        if (target != null) {
            sendRequest(target, r);
        }
    }

    private void sendRequest(Connection c, State.FriendRequest r) throws IOException {
        c.send(ADD_FRIEND, 7, 0, Andscete02.InquiryAddAsFriendGS2C.newBuilder().setUserID(r.from)
                .setNickKName(state.account(r.from).userName).setTransactionKey(r.key)
                .setTimeTransactionKey(r.timeKey).setTimestamp(r.timeKey).setPrompt(r.prompt)
                .setHasAdded(false).setMemoForFriend(r.memo).setHowKnow(1).build());
        r.delivered = true;
    }

    /** uid 的客户端同意了 from 的好友请求（key 为请求时发的凭据，null 为 from 的任一请求），两边都推新的好友列表 */
    void acceptFriend(int uid, long from, String key) throws IOException {
        for (State.FriendRequest r : state.friendRequests) {
            if ((key == null || r.key.equals(key)) && r.from == from && r.to == uid && !r.accepted) {
                r.accepted = true;
                state.friends.add(new int[]{r.from, r.to});
                for (int side : new int[]{r.from, r.to}) {
                    if (online.get(side) != null) {
                        pushFriends(online.get(side));
                    }
                }
            }
        }
    }

    /** 停止时关掉在线的连接 */
    void closeAll() {
        synchronized (state) {
            for (Connection c : online.values()) {
                try {
                    c.socket.close();
                } catch (IOException ignored) {
                    // 已关
                }
            }
            online.clear();
        }
    }
}
