package server;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 服务器替身的内存状态：账号、会话、动态、评论、关注、话题、聊天好友与消息、广告位、游戏、版本文件。
 * 启动时由 seed.json 填好；所有读写都在 synchronized (state) 里。
 */
public final class State {

    static final class Account {
        int userId;
        String userName;
        String password;
        String mobile;
        String realName;
        String idCard;
        String autograph;
        String email;
        String qq;
        int sex;
        int statusId;
        int recType;
        int isVip;
        int avatarId = 1;
        int avatarVer = 1;
        int balance;
        long flowers;
        List<Integer> recentGames = new ArrayList<>();
        /** 聊天登录的密码，登录时随会话一起给出 */
        String kitSt;
    }

    static final class Post {
        long id;
        int userId;
        String title;
        String content;
        int minutesAgo;
        long time;
        int images;
        int topicId;
        int status;
        List<Integer> goodBy = new ArrayList<>();
        List<Integer> recommendBy = new ArrayList<>();
        List<Integer> favoriteBy = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        long id;
        int userId;
        String content;
        int minutesAgo;
        long time;
        /** 回复的评论 id 和它的作者，直接评论时为 0 */
        long replyTo;
        int replyToUser;
        List<Integer> goodBy = new ArrayList<>();
    }

    static final class Topic {
        int topicId;
        int categoryId;
        String topicName;
        int userId;
        String topicDesc;
    }

    static final class Advert {
        long id;
        List<AdvertItem> data = new ArrayList<>();
    }

    static final class AdvertItem {
        long id;
        String img;
        String url;
        String adTxt;
        String target;
        String advflag;
        /** 投放天数：从替身启动前一天起 */
        int days;
    }

    static final class Game {
        int gameId;
        String gameName;
        int players;
    }

    static final class Version {
        String newest;
        String sug;
        String min;
        String url;
        String cont;
    }

    static final class ChatMessage {
        long id;
        int from;
        int to;
        String text;
        long time;
        boolean delivered;
    }

    static final class FriendRequest {
        String key;
        long timeKey;
        int from;
        int to;
        String prompt;
        String memo;
        boolean delivered;
        boolean accepted;
    }

    List<Account> accounts = new ArrayList<>();
    /** [关注者, 被关注者] */
    List<int[]> follows = new ArrayList<>();
    /** 聊天好友，[a, b] 双向 */
    List<int[]> friends = new ArrayList<>();
    List<Topic> topics = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    /** 置顶动态：home / follow / hot → 动态 id */
    Map<String, List<Long>> pinned = new HashMap<>();
    /** 广告位号 → 广告 */
    Map<String, Advert> adverts = new HashMap<>();
    List<Game> games = new ArrayList<>();
    Version version = new Version();
    /** 开关 SF，第 0 位：商城 */
    int shopSwitch;

    transient long startTime;
    /** st → userId */
    transient Map<String, Integer> sessions = new HashMap<>();
    /** 没加密（http）却带着会话 st 的请求，"方法 主机路径" */
    transient List<String> plainSessions = new ArrayList<>();
    /** 手机号 → 最近发出的短信验证码 */
    transient Map<String, String> smsCodes = new HashMap<>();
    /** 校验验证码得到的 code → 手机号 */
    transient Map<String, String> regCodes = new HashMap<>();
    /** "广告位/条目" → 展示次数 */
    transient Map<String, Integer> statShows = new LinkedHashMap<>();
    transient List<ChatMessage> chat = new ArrayList<>();
    transient List<FriendRequest> friendRequests = new ArrayList<>();
    private transient SecureRandom random = new SecureRandom();

    static State load(File seed) throws IOException {
        State state = new Gson().fromJson(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8),
                State.class);
        state.startTime = System.currentTimeMillis();
        for (Account a : state.accounts) {
            a.kitSt = state.token(16);
        }
        for (Post p : state.posts) {
            p.time = state.startTime - p.minutesAgo * 60000L;
            for (Comment c : p.comments) {
                c.time = state.startTime - c.minutesAgo * 60000L;
            }
        }
        return state;
    }

    // ---------------- 给测试和启动命令读写的 ----------------

    /** 最近发给这个手机号的短信验证码，没有发过时为 null */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** 发布新的版本文件（最新版本号） */
    public synchronized void publishVersion(String newest) {
        version.newest = newest;
    }

    // ---------------- 账号与会话 ----------------

    Account account(int userId) {
        for (Account a : accounts) {
            if (a.userId == userId) {
                return a;
            }
        }
        return null;
    }

    /** 按用户名或手机号找账号 */
    Account accountByLogin(String name) {
        for (Account a : accounts) {
            if (a.userName.equals(name) || name.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    String openSession(Account a) {
        String st = token(32);
        sessions.put(st, a.userId);
        return st;
    }

    /** 会话 st 以明文（http）走过的请求 */
    public synchronized List<String> plainSessionRequests() {
        return new ArrayList<>(plainSessions);
    }

    /** st 是 userId 的有效会话时为该账号，否则为 null */
    Account sessionAccount(String st, long userId) {
        Integer owner = st == null ? null : sessions.get(st);
        return owner != null && owner == userId ? account(owner) : null;
    }

    Account register(String mobile, String userName, String password, String realName, String idCard) {
        Account a = new Account();
        for (Account other : accounts) {
            a.userId = Math.max(a.userId, other.userId + 1);
        }
        a.mobile = mobile;
        a.userName = userName;
        a.password = password;
        a.realName = realName;
        a.idCard = idCard;
        a.autograph = "";
        a.kitSt = token(16);
        accounts.add(a);
        return a;
    }

    /** 只由字母和数字组成，地址里编码一次、两次都不变 */
    String token(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    String digits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    // ---------------- 关注、好友、动态 ----------------

    boolean follows(int who, int whom) {
        return contains(follows, who, whom);
    }

    int followCount(int who) {
        int n = 0;
        for (int[] f : follows) {
            n += f[0] == who ? 1 : 0;
        }
        return n;
    }

    int fansCount(int whom) {
        int n = 0;
        for (int[] f : follows) {
            n += f[1] == whom ? 1 : 0;
        }
        return n;
    }

    boolean friends(int a, int b) {
        return contains(friends, a, b) || contains(friends, b, a);
    }

    List<Integer> friendsOf(int userId) {
        List<Integer> list = new ArrayList<>();
        for (int[] f : friends) {
            if (f[0] == userId || f[1] == userId) {
                list.add(f[0] == userId ? f[1] : f[0]);
            }
        }
        return list;
    }

    private static boolean contains(List<int[]> pairs, int a, int b) {
        for (int[] p : pairs) {
            if (p[0] == a && p[1] == b) {
                return true;
            }
        }
        return false;
    }

    /** 没有删除的动态，新的在前 */
    List<Post> livePosts() {
        List<Post> list = new ArrayList<>();
        for (Post p : posts) {
            if (p.status == 0) {
                list.add(p);
            }
        }
        Collections.sort(list, (x, y) -> x.time != y.time ? Long.compare(y.time, x.time) : Long.compare(y.id, x.id));
        return list;
    }

    Post post(long id) {
        for (Post p : posts) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    int postCount(int userId) {
        int n = 0;
        for (Post p : posts) {
            n += p.userId == userId && p.status == 0 ? 1 : 0;
        }
        return n;
    }

    Topic topic(int topicId) {
        for (Topic t : topics) {
            if (t.topicId == topicId) {
                return t;
            }
        }
        return null;
    }

    Game game(int gameId) {
        for (Game g : games) {
            if (g.gameId == gameId) {
                return g;
            }
        }
        return null;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    // ---------------- 聊天（chat）：测试里代替另一个用户的客户端，读聊天服务的状态 ----------------

    transient ChatServer chatServer;
    /** userId → 登录聊天服务的次数 */
    transient Map<Integer, Integer> chatLogins = new HashMap<>();

    /** 另一个用户的客户端发来一条文字消息：和 ClientProto 一样包成 &lt;msg .../&gt; 发给 to */
    public synchronized void chatSend(int from, int to, String text) throws IOException {
        chatServer.text(from, to, "<msg color='0' italic='0' font='微软雅黑' text='" + text.replace("&", "&amp;")
                .replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;")
                + "' bold='0' height='180' underline='0' type='1'/>");
    }

    /** 另一个用户的客户端请求加 to 为好友 */
    public synchronized void chatAddFriend(int from, int to, String prompt) throws IOException {
        chatServer.askFriend(from, to, prompt, account(from).userName);
    }

    /** 另一个用户的客户端同意了 requester 的好友请求 */
    public synchronized void chatAcceptFriend(int who, int requester) throws IOException {
        chatServer.acceptFriend(who, requester, null);
    }

    /** 两人是否是聊天好友 */
    public synchronized boolean chatFriends(int a, int b) {
        return friends(a, b);
    }

    /** from 发给 to 的最后一条消息的原文，没有时为 null */
    public synchronized String chatLastText(int from, int to) {
        String text = null;
        for (ChatMessage m : chat) {
            if (m.from == from && m.to == to) {
                text = m.text;
            }
        }
        return text;
    }

    /** 这个用户登录聊天服务的次数 */
    public synchronized int chatLogins(int userId) {
        Integer n = chatLogins.get(userId);
        return n == null ? 0 : n;
    }

    /** from 发给 to 的消息条数 */
    public synchronized int chatCount(int from, int to) {
        int n = 0;
        for (ChatMessage m : chat) {
            n += m.from == from && m.to == to ? 1 : 0;
        }
        return n;
    }

    // ---------------- 聊天里发文件（chat media）：旧聊天协议的 LBS、七牛的上传凭证和空间 ----------------

    /** userId → LBS 发给他的登录 authCode */
    transient Map<Integer, Integer> socialAuthCodes = new HashMap<>();
    /** 签上传凭证的 SecretKey */
    transient String qiniuSecret = token(40);
    /** 发出的上传凭证数（文件名里的序号） */
    transient int qiniuTokens;
    /** 空间里的文件：文件名 → 内容 */
    transient Map<String, byte[]> qiniuFiles = new HashMap<>();

    // ---------------- 账号（account）：第三方账号、找回密码、换绑手机、激活邮件、头像 ----------------

    /** 第三方账号绑定：openType 1 QQ、2 微博、3 微信；openId 是 QQ、微信的 unionid 或微博的 uid */
    static final class OpenBind {
        int openType;
        String openId;
        int userId;
    }

    /** 开放平台上已在本机授权的用户（QQ 的 me 接口、微信的 access_token 接口答的就是他） */
    static final class OpenUser {
        String openid;
        String unionid;
    }

    /** 头像：free 的人人可用，其他的只有 owners 能用；image 是头像库里的图片号 */
    static final class Avatar {
        int id;
        String name;
        int type;
        int image;
        boolean free;
        List<Integer> owners = new ArrayList<>();
    }

    List<OpenBind> openBinds = new ArrayList<>();
    OpenUser qqUser = new OpenUser();
    OpenUser wxUser = new OpenUser();
    List<Avatar> avatars = new ArrayList<>();
    /** 短信验证后发的找回密码凭证：ticket → 手机号 */
    transient Map<String, String> recoveryTickets = new HashMap<>();
    /** 换绑手机时已验证过原手机的用户 */
    transient List<Integer> oldMobileChecked = new ArrayList<>();
    /** 发出的邮箱激活邮件：邮箱 → userId */
    transient Map<String, Integer> activationMails = new HashMap<>();

    /** 发给这个邮箱的激活邮件是哪个账号的（用户名），没有发过时为 null */
    public synchronized String activationMailFor(String mail) {
        Integer userId = activationMails.get(mail);
        return userId == null ? null : account(userId).userName;
    }

    /** 发出的找回密码邮件：邮箱 → userId */
    transient Map<String, Integer> recoveryMails = new HashMap<>();

    /** 发给这个邮箱的找回密码邮件是哪个账号的（用户名），没有发过时为 null */
    public synchronized String recoveryMailFor(String mail) {
        Integer userId = recoveryMails.get(mail);
        return userId == null ? null : account(userId).userName;
    }

    /** 把这个账号列进推荐关注（recType 1 美女、2/4 好友、3 作者） */
    public synchronized void recommend(int userId, int recType) {
        account(userId).recType = recType;
    }

    /** 这个账号在某个平台（1 QQ、2 微博、3 微信）绑定的 openId，没有绑定时为 null */
    public synchronized String openIdOf(String userName, int openType) {
        OpenBind b = openBind(accountByLogin(userName).userId, openType);
        return b == null ? null : b.openId;
    }

    /** 这个账号（用户名）的资料：mobile、realName、autograph、sex 或 avatarId */
    public synchronized String profile(String userName, String field) {
        Account a = accountByLogin(userName);
        switch (field) {
            case "mobile": return a.mobile;
            case "realName": return a.realName;
            case "autograph": return a.autograph;
            case "sex": return String.valueOf(a.sex);
            case "avatarId": return String.valueOf(a.avatarId);
            default: throw new IllegalArgumentException(field);
        }
    }

    OpenBind openBind(int openType, String openId) {
        for (OpenBind b : openBinds) {
            if (b.openType == openType && b.openId.equals(openId)) {
                return b;
            }
        }
        return null;
    }

    OpenBind openBind(int userId, int openType) {
        for (OpenBind b : openBinds) {
            if (b.userId == userId && b.openType == openType) {
                return b;
            }
        }
        return null;
    }

    /** 第三方绑定的标记位：2 QQ、4 微博、8 微信 */
    int openFlag(int userId) {
        int flag = 0;
        for (OpenBind b : openBinds) {
            flag |= b.userId == userId ? 1 << b.openType : 0;
        }
        return flag;
    }

    Avatar avatar(int id) {
        for (Avatar v : avatars) {
            if (v.id == id) {
                return v;
            }
        }
        return null;
    }

    // ---------------- 签到与抽奖、红人认证、游戏中心、通宝、客服（jobmisc） ----------------

    /** 签到奖励配置：IsSingle 1 为每天签到的奖励，0 为本月签满 NeedCount 天的宝箱 */
    static final class SignConfig {
        int id;
        int isSingle;
        int needCount;
        int awardId;
        String itemName;
        /** 1 鲜花，2 通宝，3 奖金 */
        int itemType;
        int itemCount;
    }

    /** 转盘上的奖品，prob 为权重；awardType 同 SignConfig.itemType */
    static final class LotteryAward {
        int awardId;
        String awardName;
        int awardType;
        int awardCount;
        int prob;
    }

    static final class SignLog {
        int logId;
        int userId;
        /** 签的是哪一天（补签时为补上的那天） */
        long day;
        long time;
        int repair;
    }

    static final class Draw {
        int userId;
        long time;
        int awardId;
    }

    /** 红人（recType 2）、宝贝（recType 1）的每月奖励；parentId 不为 0 的是某件奖励里可选的一项 */
    static final class StarAward {
        int id;
        int recType;
        int itemId;
        String name;
        int amount;
        /** 同 SignConfig.itemType */
        int awardType;
        int parentId;
    }

    /** 游戏中心里游戏的介绍、类型、讨论的话题和礼包；appType 1 为 H5 游戏 */
    static final class GameDetail {
        int gameId;
        String gameDesc = "";
        String typeName = "";
        int topicId;
        int appType = 1;
        List<GiftPack> gifts = new ArrayList<>();
    }

    static final class GiftPack {
        int id;
        String name;
        String description;
        int stock;
    }

    /** 充值和商城购买的订单；没有收银台，永远是未支付 */
    static final class Order {
        String orderId;
        int userId;
        int yuan;
        int channel;
        String subject;
        long time;
    }

    /** 商城网页上的商品 */
    static final class Goods {
        int id;
        String name;
        int yuan;
    }

    /** 到账的通宝充值，时间为替身启动前 daysAgo 天 */
    static final class Deposit {
        int userId;
        int qty;
        String channel;
        int daysAgo;
    }

    /** 客服：可选的游戏、服务类型、服务内容（parent 为类型）、专区（parent 为类型）、房间（parent 为专区），封号公示，提的问题 */
    static final class Support {
        List<Option> gameTypes = new ArrayList<>();
        List<Seal> seals = new ArrayList<>();
        List<Option> serverTypes = new ArrayList<>();
        List<Option> contents = new ArrayList<>();
        List<Option> zones = new ArrayList<>();
        List<Option> rooms = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
    }

    static final class Option {
        int id;
        int parent;
        String name;
    }

    static final class Seal {
        long sealId;
        long sealUserId;
        String sealUserName;
        int gameType;
        String note;
        int daysAgo;
    }

    static final class Question {
        int id;
        int userId;
        String userName;
        String title;
        String desc;
        String phone;
        String mail;
        int serverType;
        int content;
        int zone;
        int room;
        List<String> imgs = new ArrayList<>();
        /** 客服的回复，没回复时为 null */
        String reply;
        long time;
    }

    List<SignConfig> signConfig = new ArrayList<>();
    List<LotteryAward> lotteryAwards = new ArrayList<>();
    transient List<SignLog> signLogs = new ArrayList<>();
    /** 签到得的奖金 */
    transient Map<Integer, Integer> signBalance = new HashMap<>();
    /** 领过的宝箱 "userId/configId/yyyyMM" */
    transient List<String> signReceived = new ArrayList<>();
    transient List<Draw> draws = new ArrayList<>();
    List<StarAward> starAwards = new ArrayList<>();
    /** 待审核的认证申请：userId → recType */
    transient Map<Integer, Integer> starApplies = new HashMap<>();
    /** 领过的认证奖励 "userId/奖励id/yyyyMM" */
    transient List<String> starClaims = new ArrayList<>();
    List<GameDetail> gameDetails = new ArrayList<>();
    /** 领到的礼包兑换码 "userId/礼包id" → 兑换码 */
    transient Map<String, String> giftCodes = new HashMap<>();
    transient List<Order> orders = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    /** 人工申诉（找回密码的网页表单）：账号、联系方式、说明 */
    transient List<String[]> appeals = new ArrayList<>();
    List<Deposit> deposits = new ArrayList<>();
    Support support = new Support();

    /** 本月是否领过这个宝箱 */
    public synchronized boolean chestReceived(int userId, int configId) {
        return signReceived.contains(userId + "/" + configId + "/" + month(System.currentTimeMillis()));
    }

    /** 待审核的认证申请（recType），没有时为 0 */
    public synchronized int starApplied(int userId) {
        Integer kind = starApplies.get(userId);
        return kind == null ? 0 : kind;
    }

    /** 最近玩过的游戏，最近的在前 */
    public synchronized List<Integer> recentGames(int userId) {
        return new ArrayList<>(account(userId).recentGames);
    }

    public synchronized String giftCode(int userId, int packId) {
        return giftCodes.get(userId + "/" + packId);
    }

    /** 这个账号最近提的问题："标题|描述|图片数|服务类型/内容/专区/房间"，没有时为 null */
    public synchronized String lastQuestion(int userId) {
        for (int i = support.questions.size() - 1; i >= 0; i--) {
            Question q = support.questions.get(i);
            if (q.userId == userId) {
                return q.title + "|" + q.desc + "|" + q.imgs.size() + "|" + q.serverType + "/" + q.content + "/"
                        + q.zone + "/" + q.room;
            }
        }
        return null;
    }

    /** 这个账号下过的充值订单（元） */
    public synchronized List<Integer> orders(int userId) {
        List<Integer> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId == userId) {
                list.add(o.yuan);
            }
        }
        return list;
    }

    /** 商城开关（开关 SF 的第 0 位） */
    public synchronized void openShop(boolean open) {
        shopSwitch = open ? shopSwitch | 1 : shopSwitch & ~1;
    }

    public synchronized int tongbao(int userId) {
        return account(userId).balance;
    }

    public synchronized long flowers(int userId) {
        return account(userId).flowers;
    }

    static String month(long millis) {
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date(millis));
    }

    /** 给账号记上一件奖品 */
    void award(int userId, int type, int count) {
        Account a = account(userId);
        if (type == 1) {
            a.flowers += count;
        } else if (type == 2) {
            a.balance += count;
        } else if (type == 3) {
            Integer b = signBalance.get(userId);
            signBalance.put(userId, (b == null ? 0 : b) + count);
        }
    }

    // ---------------- 发表与话题（PublishApi、TopicApi）----------------

    /** 发表时带来的、动态本身没有的部分：图片附件、长文、视频 */
    static final class Published {
        /** TwitterAttachMents 的 JSON（imgs） */
        String attachments;
        long articleId;
        String subhead;
        String articleImg;
        String articleContent;
        long videoId;
        String videoUrl;
        String videoImg;
        /** 发表时带的位置 */
        String position;
    }

    /** 话题的更新日志 */
    static final class TopicLog {
        long logId;
        int topicId;
        int userId;
        String title;
        String content;
        long time;
    }

    /** 动态 id → 发表时带来的附件、长文、视频 */
    Map<Long, Published> published = new HashMap<>();
    /** 话题的关注，[用户, 话题] */
    List<int[]> topicFollows = new ArrayList<>();
    /** 加了精华的动态 id */
    List<Long> digests = new ArrayList<>();
    List<TopicLog> topicLogs = new ArrayList<>();
    /** 话题 id → 进入的次数（热度） */
    Map<Integer, Integer> topicViews = new HashMap<>();
    /** 上传的文件：地址的路径 → 内容 */
    transient Map<String, byte[]> uploads = new HashMap<>();

    // ---------------- 社区（community）：读动态、对动态和评论的操作 ----------------

    /** 推送：别名（userId）→ 还没被取走的自定义消息（JpushReten 的 JSON），见 PushApi */
    transient Map<String, List<String>> pushes = new HashMap<>();
    /** 举报过的 [userId, 动态 id] */
    List<long[]> reports = new ArrayList<>();
    /** 赞、收藏、推荐的时间："类型:动态 id:userId" → 毫秒，类型 3 赞、4 收藏、5 推荐（种子里的算作发表时） */
    transient Map<String, Long> actTimes = new HashMap<>();

    /** 记下 who 对动态 p 做了类型 type 的操作 */
    void act(int type, Post p, int who) {
        actTimes.put(type + ":" + p.id + ":" + who, System.currentTimeMillis());
    }

    long actTime(int type, Post p, int who) {
        Long t = actTimes.get(type + ":" + p.id + ":" + who);
        return t != null ? t : p.time;
    }

    boolean reported(int who, long postId) {
        for (long[] r : reports) {
            if (r[0] == who && r[1] == postId) {
                return true;
            }
        }
        return false;
    }

    /** 评论所在的动态，没有时为 null */
    Post postOf(long commentId) {
        for (Post p : posts) {
            for (Comment c : p.comments) {
                if (c.id == commentId) {
                    return p;
                }
            }
        }
        return null;
    }

    long nextCommentId() {
        long id = 0;
        for (Post p : posts) {
            for (Comment c : p.comments) {
                id = Math.max(id, c.id);
            }
        }
        return id + 1;
    }

    /** 按用户名找账号（@某人、他人主页按名字打开） */
    Account accountByName(String name) {
        for (Account a : accounts) {
            if (a.userName.equals(name)) {
                return a;
            }
        }
        return null;
    }

    /** 测试写：userId 在 minutesAgo 分钟前发的一条文字动态；它的 id */
    public synchronized long addPost(int userId, String content, int minutesAgo) {
        Post p = new Post();
        for (Post other : posts) {
            p.id = Math.max(p.id, other.id + 1);
        }
        p.userId = userId;
        p.title = "";
        p.content = content;
        p.time = System.currentTimeMillis() - minutesAgo * 60000L;
        posts.add(p);
        return p.id;
    }

    /** 测试读：动态 id 的评论内容，新的在前 */
    public synchronized List<String> comments(long postId) {
        List<String> list = new ArrayList<>();
        Post p = post(postId);
        for (int i = p.comments.size() - 1; i >= 0; i--) {
            list.add(p.comments.get(i).content);
        }
        return list;
    }

    /** 测试读：对动态赞过（good）、推荐过（recommend）、收藏过（favorite）、举报过（report）的用户 */
    public synchronized List<Integer> actedBy(long postId, String what) {
        Post p = post(postId);
        List<Integer> list = new ArrayList<>("good".equals(what) ? p.goodBy : "recommend".equals(what)
                ? p.recommendBy : "favorite".equals(what) ? p.favoriteBy : Collections.<Integer>emptyList());
        for (long[] r : "report".equals(what) ? reports : Collections.<long[]>emptyList()) {
            if (r[1] == postId) {
                list.add((int) r[0]);
            }
        }
        return list;
    }

    /** 测试读：内容为 content 的动态发表时带的位置 */
    public synchronized String position(String content) {
        for (Post p : posts) {
            if (p.content.equals(content) && published.containsKey(p.id)) {
                return published.get(p.id).position;
            }
        }
        return null;
    }

    /** 测试读：动态是否已删除 */
    public synchronized boolean deleted(long postId) {
        return post(postId).status != 0;
    }

    /** 测试读：who 是否关注 whom */
    public synchronized boolean following(int who, int whom) {
        return follows(who, whom);
    }

    // ---------------- 主页面（main）：动态卡片上的视频 ----------------

    /** 测试写：userId 刚发的一条视频动态（视频地址 videoUrl，封面在图片主机上）；它的 id */
    public synchronized long addVideo(int userId, String content, String videoUrl) {
        long id = addPost(userId, content, 0);
        Published extra = new Published();
        extra.videoId = id;
        extra.videoUrl = videoUrl;
        extra.videoImg = "http://pic.gamepics.example/video/" + id + ".jpg";
        published.put(id, extra);
        return id;
    }
}
