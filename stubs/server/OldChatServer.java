/*
 * Reads frames on one socket in a loop and handles each under a lock on State. A frame length
 * outside 24..5120, an unknown LBS user or a refused login ends the connection with an
 * IOException. The LBS reply stores a fresh authCode per uid, and login and file-token requests
 * check it. Heartbeats are ignored, and unknown types are only logged.
 */
package server;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.mivetia.ixmelin.YYSocial.YYSocial;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 旧的聊天协议（YYSocial/TestClient 的对端，LBS 和聊天服务器在同一个聊天端口上）：每帧 24 字节小端包头
 * （总长、消息类型、三个 0、发送者 uid），后面是 YYSocial 的 protobuf 包体。应用只用它要聊天里发文件的七牛上传凭证。
 * LBS 请求（0x9009）答这个端口和登录用的 authCode；登录（0x9001）核对 authCode，不回 0x9002：0x9002 让客户端去查
 * 好友列表再交给消息页，好友和消息已经由 ClientProto 送到那里。凭证请求（0x9A01）答七牛格式的上传凭证（QiniuApi）。
 */
final class OldChatServer {

    private static final int LBS = 0x9009, LBS_RSP = 0x900A, LOGIN = 0x9001, FILE_TOKEN = 0x9A01, FILE_TOKEN_RSP = 0x9A02;

    private OldChatServer() {
    }

    /** 这条连接的第一帧（已读到的 8 个字节）是不是这个协议的：第二个 int 是消息类型，ClientProto 在那里写 0 */
    static boolean isOwn(byte[] first) {
        return ByteBuffer.wrap(first).order(ByteOrder.LITTLE_ENDIAN).getInt(4) != 0;
    }

    static void serve(State state, Socket socket, InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        byte[] head = new byte[24];
        while (true) {
            in.readFully(head);
            ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            int length = h.getInt(0);
            if (length < 24 || length > 5120) {
                throw new IOException("bad frame length " + length);
            }
            byte[] body = new byte[length - 24];
            in.readFully(body);
            synchronized (state) {
                handle(state, socket, h.getInt(4), h.getInt(20), body);
            }
        }
    }

    private static void handle(State state, Socket socket, int type, int uid, byte[] body) throws IOException {
        if (type == 0) {
            return; // 心跳
        }
        if (type == LBS) {
            int user = YYSocial.UserLogInOut.parseFrom(body).getUid();
            if (state.account(user) == null) {
                throw new IOException("lbs: unknown user " + user);
            }
            int authCode = 1 + Integer.parseInt(state.digits(8));
            state.socialAuthCodes.put(user, authCode);
            send(socket, LBS_RSP, YYSocial.LBSLoginRsp.newBuilder().addAddrs(YYSocial.LBSLoginRsp.Addr.newBuilder()
                    .setIp(ByteString.copyFromUtf8(socket.getLocalAddress().getHostAddress()))
                    .setPort(socket.getLocalPort())).setAuthCode(authCode).build());
        } else if (type == LOGIN) {
            YYSocial.UserLogInOut login = YYSocial.UserLogInOut.parseFrom(body);
            Integer authCode = state.socialAuthCodes.get(login.getUid());
            if (authCode == null || authCode != login.getPwd()) {
                throw new IOException("login refused for " + login.getUid());
            }
        } else if (type == FILE_TOKEN) {
            // 按包头的 uid 认人：客户端在一个线程上登录、在另一个线程上要凭证，两帧的先后不定
            YYSocial.QueryFileToken ask = YYSocial.QueryFileToken.parseFrom(body);
            if (!state.socialAuthCodes.containsKey(uid) || ask.getUserId() != uid) {
                throw new IOException("file token refused for " + uid);
            }
            send(socket, FILE_TOKEN_RSP, YYSocial.QueryFileTokenRsp.newBuilder()
                    .setToken(ByteString.copyFromUtf8(QiniuApi.uploadToken(state, uid, ask.getFileId().toStringUtf8())))
                    .build());
        } else {
            System.out.println("stand-in: old chat frame not served: type 0x" + Integer.toHexString(type));
        }
    }

    private static void send(Socket socket, int type, MessageLite body) throws IOException {
        byte[] data = body.toByteArray();
        ByteBuffer frame = ByteBuffer.allocate(24 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(24 + data.length).putInt(type).putInt(0).putInt(0).putInt(0).putInt(0).put(data);
        OutputStream out = socket.getOutputStream();
        out.write(frame.array());
        out.flush();
    }
}
