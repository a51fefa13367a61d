/*
 * Serves each account, avatar, config, balance and open-platform call by reading and changing the
 * State passed in, so one State must back every request. Text messages and mails are only printed
 * to standard output. The QQ and WeChat answers ignore the request and describe the fixed users
 * held in State.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 账号接口（POST 表单 t=操作, data=请求 JSON；回答 {code,msg,data}，-3 为会话失效）：登录、注册、第三方登录与绑定、
 * 找回密码（短信、邮件）、绑定和换绑手机、激活邮件、改密码、实名、签名、性别；应用开关、头像（查询、可选、设置）、通宝余额，
 * QQ 和微信开放平台换取用户标识的接口。
 */
final class AccountApi {

    private static final String AVATAR_IMAGES = "http://api.playhub.example/YYAvatar/Images/";
    private static final int TONGBAO = 2;
    /** 要会话（UserId、ST）的操作：会话不对时答 -3 */
    private static final List<String> SESSION_OPS = Arrays.asList("sendbindcodemsg", "bindmobile",
            "oauthopenrevbind", "oauthopendisbind", "bindmail", "updateuserpwd", "updateuserauthinfo",
            "updateuserautograph", "updateusersex");

    private AccountApi() {
    }

    /** .../YYAccount/Android/Action */
    static Http.Response account(State s, Http.Request r) {
        String t = r.param("t");
        JsonObject d = J.data(r);
        if ("login".equals(t)) {
            return login(s, d);
        } else if ("sendregistercodemsg".equals(t)) {
            return sendRegisterCode(s, d);
        } else if ("checkregvalicode".equals(t)) {
            return checkRegisterCode(s, d);
        } else if ("authregisterbymobile".equals(t)) {
            return register(s, d);
        } else if ("queryinfobyaccount".equals(t)) {
            State.Account a = s.sessionAccount(J.str(d, "ST"), J.num(d, "UserID"));
            if (a == null) {
                return expired();
            }
            return J.answer(J.o("code", 0, "msg", "成功", "data", J.o(
                    "userId", a.userId, "userName", a.userName, "userImage", avatarUrl(a),
                    "autograph", a.autograph, "email", a.email, "sex", a.sex, "realName", a.realName,
                    "idCard", a.idCard, "mobile", a.mobile, "QQ", a.qq, "openFlag", s.openFlag(a.userId))));
        } else if ("oauthopenlogin".equals(t)) {
            State.OpenBind b = s.openBind((int) J.num(d, "OpenType"), J.str(d, "OpenId"));
            // 没有绑定账号的第三方账号：成功但没有会话，客户端转去第三方注册
            return b == null ? J.answer(J.o("code", 0, "msg", "该第三方账号还没有注册")) : session(s, s.account(b.userId));
        } else if ("oauthopenauthregister".equals(t)) {
            return openRegister(s, d);
        } else if ("oauthopenbind".equals(t)) {
            State.Account a = s.accountByLogin(J.str(d, "Account"));
            if (a == null || !a.password.equals(J.str(d, "Password"))) {
                return fail("账号或密码错误");
            }
            Http.Response refused = bindOpen(s, a, d);
            return refused != null ? refused : session(s, a);
        } else if ("checkaccount".equals(t)) {
            State.Account a = s.accountByLogin(J.str(d, "Account"));
            if (a == null) {
                return fail("该账号不存在");
            }
            int flag = (isEmpty(a.mobile) ? 0 : 2) | (isEmpty(a.email) ? 0 : 4);
            return J.answer(J.o("code", 0, "msg", "成功", "data", J.o("flag", flag)));
        } else if ("sendrecoverycodemsg".equals(t)) {
            State.Account a = s.accountByLogin(J.str(d, "Account"));
            if (a == null || !J.str(d, "Mobile").equals(a.mobile)) {
                return fail("该手机号不是账号绑定的手机号");
            }
            return sendSms(s, a.mobile);
        } else if ("sendrecoverymail".equals(t)) {
            State.Account a = s.accountByLogin(J.str(d, "Account"));
            String mail = J.str(d, "Mail");
            if (a == null || isEmpty(a.email) || !mail.equalsIgnoreCase(a.email)) {
                return fail("该邮箱不是账号绑定的邮箱");
            }
            s.recoveryMails.put(mail, a.userId);
            // Nothing is mailed here; recoveryMails only records the address, and a line goes to
            // standard output.
            System.out.println("stand-in: 找回密码邮件 " + mail + " → " + a.userName);
            return ok("找回密码邮件已发送");
        } else if ("checkrecoverycode".equals(t)) {
            String mobile = J.str(d, "Mobile");
            if (!takeSms(s, mobile, J.str(d, "ValiCode"))) {
                return fail("验证码错误");
            }
            String ticket = s.token(24);
            s.recoveryTickets.put(ticket, mobile);
            return J.answer(J.o("code", 0, "msg", "验证成功", "data", J.o("ticket", ticket)));
        } else if ("recoveryuserpwd".equals(t)) {
            State.Account a = s.accountByLogin(J.str(d, "Account"));
            String mobile = s.recoveryTickets.get(J.str(d, "Ticket"));
            if (a == null || mobile == null || !mobile.equals(a.mobile)) {
                return fail("验证已失效,请重新找回");
            }
            if (J.str(d, "NewPwd").length() < 6) {
                return fail("密码长度为6-18位");
            }
            s.recoveryTickets.remove(J.str(d, "Ticket"));
            a.password = J.str(d, "NewPwd");
            return ok("设置成功");
        } else if ("sendupdatemobilecodemsg".equals(t)) {
            return sendUpdateMobileCode(s, d);
        } else if ("checkupdatemobilecodemsg1".equals(t) || "checkupdatemobilecodemsg2".equals(t)) {
            return checkUpdateMobileCode(s, d, t.endsWith("1"));
        }
        State.Account a = s.sessionAccount(J.str(d, "ST"), J.num(d, "UserId"));
        if (a == null) {
            return t != null && SESSION_OPS.contains(t) ? expired() : null;
        }
        return sessionOp(s, a, t, d);
    }

    /** 带会话（UserId、ST）的操作 */
    private static Http.Response sessionOp(State s, State.Account a, String t, JsonObject d) {
        switch (t) {
            case "sendbindcodemsg":
                String mobile = J.str(d, "Mobile");
                if (!mobile.matches("1\\d{10}")) {
                    return fail("手机号格式不正确");
                }
                return usedByOther(s, a, mobile) ? fail("该手机号已被其他账号绑定") : sendSms(s, mobile);
            case "bindmobile":
                if (usedByOther(s, a, J.str(d, "Mobile")) || !takeSms(s, J.str(d, "Mobile"), J.str(d, "ValiCode"))) {
                    return fail("验证码错误");
                }
                a.mobile = J.str(d, "Mobile");
                return ok("绑定成功");
            case "oauthopenrevbind":
                Http.Response refused = bindOpen(s, a, d);
                return refused != null ? refused : ok("绑定成功");
            case "oauthopendisbind":
                State.OpenBind b = s.openBind(a.userId, (int) J.num(d, "OpenType"));
                if (b == null) {
                    return fail("还没有绑定");
                }
                s.openBinds.remove(b);
                return ok("解绑成功");
            case "bindmail":
                String mail = J.str(d, "Mail");
                if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
                    return fail("邮箱格式不正确");
                }
                for (State.Account other : s.accounts) {
                    if (other != a && mail.equalsIgnoreCase(other.email)) {
                        return fail("该邮箱已被其他账号绑定");
                    }
                }
                // 点了邮件里的激活链接才算绑定；这里只发出激活邮件
                s.activationMails.put(mail, a.userId);
                // No activation mail is sent; the pending address waits in activationMails and is
                // only printed.
                System.out.println("stand-in: 激活邮件 " + mail + " → " + a.userName);
                return ok("激活邮件已发送");
            case "updateuserpwd":
                if (!a.password.equals(J.str(d, "OldPwd"))) {
                    return fail("旧密码错误");
                }
                a.password = J.str(d, "NewPwd");
                return ok("修改成功");
            case "updateuserauthinfo":
                if (J.str(d, "RealName").trim().isEmpty() || J.str(d, "IDCard").length() != 18) {
                    return fail("姓名或身份证号不正确");
                }
                a.realName = J.str(d, "RealName");
                a.idCard = J.str(d, "IDCard");
                return ok("认证成功");
            case "updateuserautograph":
                a.autograph = J.str(d, "AutoGraph");
                return ok("修改成功");
            case "updateusersex":
                int sex = (int) J.num(d, "Sex");
                if (sex != 0 && sex != 1) {
                    return fail("性别不正确");
                }
                a.sex = sex;
                return ok("修改成功");
            default:
                return null;
        }
    }

    /** LogRequest：登录成功，开一个会话 */
    private static Http.Response session(State s, State.Account a) {
        return J.answer(J.o("code", 0, "msg", "登录成功", "data", J.o(
                "kitSt", a.kitSt, "userId", a.userId, "userName", a.userName, "st", s.openSession(a))));
    }

    /** 第三方注册：新账号绑定这个第三方账号，并登录 */
    private static Http.Response openRegister(State s, JsonObject d) {
        String userName = J.str(d, "UserName");
        if (!userName.matches("[A-Za-z0-9_]{4,20}") || J.str(d, "Password").length() < 6) {
            return fail("用户名或密码不正确");
        }
        if (s.accountByLogin(userName) != null) {
            return fail("用户名已存在");
        }
        int openType = (int) J.num(d, "OpenType");
        if (openType < 1 || openType > 3 || J.str(d, "OpenId").isEmpty()) {
            return fail("第三方授权已失效");
        }
        if (s.openBind(openType, J.str(d, "OpenId")) != null) {
            return fail("该第三方账号已注册");
        }
        State.Account a = s.register(null, userName, J.str(d, "Password"), J.str(d, "RealName"), J.str(d, "IDCard"));
        bindOpen(s, a, d);
        return session(s, a);
    }

    /** 把请求里的第三方账号（OpenType、OpenId）绑到 a 上；不能绑时为拒绝的回答 */
    private static Http.Response bindOpen(State s, State.Account a, JsonObject d) {
        int openType = (int) J.num(d, "OpenType");
        String openId = J.str(d, "OpenId");
        if (openType < 1 || openType > 3 || openId.isEmpty()) {
            return fail("第三方授权已失效");
        }
        State.OpenBind bound = s.openBind(openType, openId);
        if (bound != null) {
            return fail(bound.userId == a.userId ? "已经绑定过了" : "该第三方账号已绑定其他账号");
        }
        if (s.openBind(a.userId, openType) != null) {
            return fail("该账号已绑定过这个平台的其他账号");
        }
        State.OpenBind b = new State.OpenBind();
        b.openType = openType;
        b.openId = openId;
        b.userId = a.userId;
        s.openBinds.add(b);
        return null;
    }

    /** 换绑手机的验证码：CodeType 1 发给原手机，2 发给新手机（要先验证过原手机） */
    private static Http.Response sendUpdateMobileCode(State s, JsonObject d) {
        State.Account a = s.account((int) J.num(d, "UserId"));
        String mobile = J.str(d, "Mobile");
        if (a == null) {
            return fail("用户不存在");
        }
        if (J.num(d, "CodeType") == 1) {
            return mobile.equals(a.mobile) ? sendSms(s, mobile) : fail("该手机号不是账号绑定的手机号");
        }
        if (!s.oldMobileChecked.contains(a.userId)) {
            return fail("请先验证原手机号");
        }
        if (!mobile.matches("1\\d{10}") || mobile.equals(a.mobile)) {
            return fail("请输入新的手机号");
        }
        return usedByOther(s, a, mobile) ? fail("该手机号已被其他账号绑定") : sendSms(s, mobile);
    }

    private static Http.Response checkUpdateMobileCode(State s, JsonObject d, boolean oldMobile) {
        State.Account a = s.account((int) J.num(d, "UserId"));
        String mobile = J.str(d, "Mobile");
        if (a == null || (oldMobile ? !mobile.equals(a.mobile) : !s.oldMobileChecked.contains(a.userId))
                || usedByOther(s, a, mobile) || !takeSms(s, mobile, J.str(d, "ValiCode"))) {
            return fail("验证码错误");
        }
        if (oldMobile) {
            s.oldMobileChecked.add(a.userId);
        } else {
            s.oldMobileChecked.remove((Integer) a.userId);
            a.mobile = mobile;
        }
        return ok("验证成功");
    }

    private static boolean usedByOther(State s, State.Account a, String mobile) {
        State.Account owner = s.accountByLogin(mobile);
        return owner != null && owner != a;
    }

    /** 给手机发一个 6 位短信验证码（替身记在状态里，就像用户在手机上看到的） */
    private static Http.Response sendSms(State s, String mobile) {
        String code = s.digits(6);
        s.smsCodes.put(mobile, code);
        // No text message goes out; the code appears only on standard output, so a tester must
        // read it there before checking it.
        System.out.println("stand-in: 短信验证码 " + mobile + " → " + code);
        return ok("验证码已发送");
    }

    /** 验证码对时用掉它 */
    private static boolean takeSms(State s, String mobile, String code) {
        return !code.isEmpty() && code.equals(s.smsCodes.get(mobile)) && s.smsCodes.remove(mobile) != null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Http.Response ok(String msg) {
        return J.answer(J.o("code", 0, "msg", msg));
    }

    private static Http.Response login(State s, JsonObject d) {
        State.Account a = s.accountByLogin(J.str(d, "Account"));
        if (a == null || !a.password.equals(J.str(d, "Pwd"))) {
            return fail("账号或密码错误");
        }
        return session(s, a);
    }

    private static Http.Response sendRegisterCode(State s, JsonObject d) {
        String mobile = J.str(d, "Mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (s.accountByLogin(mobile) != null) {
            return fail("该手机号已注册");
        }
        return sendSms(s, mobile);
    }

    private static Http.Response checkRegisterCode(State s, JsonObject d) {
        String mobile = J.str(d, "Mobile");
        String sent = s.smsCodes.get(mobile);
        if (sent == null || !sent.equals(J.str(d, "ValiCode"))) {
            return fail("验证码错误");
        }
        String pjCode = s.token(24);
        s.regCodes.put(pjCode, mobile);
        return J.answer(J.o("code", 0, "msg", "验证成功", "data", J.o("code", pjCode)));
    }

    private static Http.Response register(State s, JsonObject d) {
        String mobile = J.str(d, "Mobile");
        String userName = J.str(d, "UserName");
        if (!mobile.equals(s.regCodes.get(J.str(d, "Code")))) {
            return fail("验证码已失效,请重新获取");
        }
        if (userName.trim().isEmpty() || J.str(d, "Password").isEmpty()) {
            return fail("用户名和密码不能为空");
        }
        if (s.accountByLogin(userName) != null || s.accountByLogin(mobile) != null) {
            return fail("用户名已存在");
        }
        s.regCodes.remove(J.str(d, "Code"));
        s.smsCodes.remove(mobile);
        s.register(mobile, userName, J.str(d, "Password"), J.str(d, "RealName"), J.str(d, "IDCard"));
        return J.answer(J.o("code", 0, "msg", "注册成功"));
    }

    private static Http.Response fail(String msg) {
        return J.answer(J.o("code", 1, "msg", msg));
    }

    private static Http.Response expired() {
        return J.answer(J.o("code", -3, "msg", "登录已过期,请重新登录"));
    }

    static String avatarUrl(State.Account a) {
        return AVATAR_IMAGES + a.userId + "/" + a.avatarId + "_" + a.avatarVer + ".jpg";
    }

    /** .../YYAppConfig/Android/Action?t=switch：SwithchReturn{Code,Data{SF}} */
    static Http.Response appConfig(State s, Http.Request r) {
        if (!"switch".equals(r.param("t"))) {
            return null;
        }
        return J.answer(J.o("Code", 0, "Data", J.o("SF", s.shopSwitch)));
    }

    /**
     * .../YYAvatar/Api/Action：t=query 当前头像 queryHandRetrun{Code,Message,Data{UI,UA,V,T}}；
     * t=more 可选的头像 AvatarmoreRetrun{Code,Message,Data{Cur,Avatar[],Free[]}}；t=set 设为头像（Id、Type），答新的 queryHandRetrun
     */
    static Http.Response avatar(State s, Http.Request r) {
        String t = r.param("t");
        JsonObject d = J.data(r);
        State.Account a = s.account((int) J.num(d, "UserId"));
        if (!"query".equals(t) && !"more".equals(t) && !"set".equals(t)) {
            return null;
        } else if (a == null) {
            return J.answer(J.o("Code", 1, "Message", "用户不存在"));
        } else if ("more".equals(t)) {
            List<Object> owned = new ArrayList<>();
            List<Object> free = new ArrayList<>();
            for (State.Avatar v : s.avatars) {
                if (v.free) {
                    free.add(J.o("Id", free.size() + 1, "Free_id", v.id, "Free_name", v.name, "Free_type", v.type,
                            "Param1", v.image));
                } else if (v.owners.contains(a.userId)) {
                    owned.add(J.o("overtime", 0, "status_id", v.id, "status_type", v.type, "parm1", v.image,
                            "visible", 1));
                }
            }
            return J.answer(J.o("Code", 0, "Message", "成功", "Data", J.o("Cur", current(a), "Avatar", owned,
                    "Free", free)));
        } else if ("set".equals(t)) {
            State.Avatar v = s.avatar((int) J.num(d, "Id"));
            if (v == null || v.type != J.num(d, "Type") || !(v.free || v.owners.contains(a.userId))) {
                return J.answer(J.o("Code", 1, "Message", "您还没有这个头像"));
            }
            a.avatarId = v.id;
            a.avatarVer++;
        }
        return J.answer(J.o("Code", 0, "Message", "成功", "Data", current(a)));
    }

    private static Object current(State.Account a) {
        return J.o("UI", a.userId, "UA", a.avatarId, "V", a.avatarVer, "T", 1);
    }

    /**
     * 开放平台：https://graph.qq.com/oauth2.0/me?access_token=..&unionid=1 答 callback( {client_id,openid,unionid} );
     * https://api.weixin.qq.com/sns/oauth2/access_token?appid&secret&code&grant_type 答本机微信用户的 token、openid、unionid
     */
    static Http.Response openPlatform(State s, String path) {
        // The access token in the query is never read: any call, even one without a token, gets
        // the openid and unionid of s.qqUser, whereas the QQ endpoint refuses a missing or invalid
        // token.
        if (path.endsWith("/me")) {
            return Http.text("text/plain", "callback( " + J.GSON.toJson(J.o("client_id", "101000000",
                    "openid", s.qqUser.openid, "unionid", s.qqUser.unionid)) + " );");
        }
        // appid, secret and code are not read, so a wrong or reused code still succeeds, unlike
        // WeChat. Each call answers for s.wxUser with tokens drawn from s.token. Any path not
        // ending in /me lands here.
        return J.answer(J.o("access_token", s.token(32), "expires_in", 7200, "refresh_token", s.token(32),
                "openid", s.wxUser.openid, "scope", "snsapi_userinfo", "unionid", s.wxUser.unionid));
    }

    /** .../App/Query/Query {userId,payType,st}：QueryHuobiJineRetrue{ret,data{Balance}} */
    static Http.Response balance(State s, Http.Request r) {
        State.Account a = s.sessionAccount(r.param("st"), r.longParam("userId", -1));
        if (a == null) {
            return J.answer(J.o("ret", -3));
        }
        if (r.intParam("payType", 0) != TONGBAO) {
            return J.answer(J.o("ret", 1));
        }
        return J.answer(J.o("ret", 0, "data", J.o("Balance", a.balance)));
    }
}
