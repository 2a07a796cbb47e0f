package storeserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/** Members: login, register, passwords, phone number, the member page's summary and SMS codes. */
public class MemberApi {

    private static final Random RANDOM = new Random();

    static void register(StoreServer server) {
        server.on("/API/Member/UserLogin", MemberApi::userLogin);
        server.on("/API/Member/CheckMemberMessage", MemberApi::checkMemberMessage);
        server.on("/API/Member/RegisterMember", MemberApi::registerMember);
        server.on("/API/Member/RetrievePwd", MemberApi::retrievePwd);
        server.on("/API/Member/ModifiedPwd", MemberApi::modifiedPwd);
        server.on("/API/Member/SendMsgByPhone", MemberApi::sendMsgByPhone);
        server.on("/API/Member/ModifiedMobile", MemberApi::modifiedMobile);
        server.on("/API/Member/UserInfo", MemberApi::userInfo);
    }

    /** Account (user name or mobile) and password. */
    static Object userLogin(StoreServer.Request request, Store store) {
        Store.Member m = store.member(request.get("op_user"));
        if (m == null) {
            return StoreServer.fail("该用户不存在");
        }
        if (!m.pwd.equals(request.get("pwd"))) {
            return StoreServer.fail("密码错误");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("UserId", m.userId);
        r.put("UserName", m.userName);
        r.put("Mobile", m.mobile);
        r.put("Email", m.email);
        r.put("CreateDate", m.createDate);
        return StoreServer.success(r);
    }

    /**
     * An SMS code. Register, step 1 posts phone: a number not yet registered. The older screens send AccountID
     * in the query (the bound number or a new one): any number.
     */
    static Object checkMemberMessage(StoreServer.Request request, Store store) {
        String phone = request.get("phone");
        if (phone == null) {
            phone = request.get("AccountID");
        } else if (store.member(phone) != null) {
            return StoreServer.fail("该手机号码已注册");
        }
        if (StoreServer.empty(phone)) {
            return StoreServer.fail("请输入手机号码");
        }
        return StoreServer.success(sms(store, phone));
    }

    /** Register, step 2: the phone is the account name. */
    static Object registerMember(StoreServer.Request request, Store store) {
        String phone = request.get("phone");
        String pwd = request.get("pwd");
        if (StoreServer.empty(phone) || StoreServer.empty(pwd)) {
            return StoreServer.fail("请输入手机号码和密码");
        }
        if (store.member(phone) != null || store.member(request.get("op_user")) != null) {
            return StoreServer.fail("该手机号码已注册");
        }
        Store.Member m = new Store.Member();
        m.userId = store.newId();
        m.userName = StoreServer.empty(request.get("op_user")) ? phone : request.get("op_user");
        m.pwd = pwd;
        m.mobile = phone;
        m.nickName = m.userName;
        m.createDate = StoreServer.now();
        store.members.add(m);
        return StoreServer.success(null);
    }

    /** Forgot password: an SMS code to the member's number; the code comes back for the app to compare. */
    static Object retrievePwd(StoreServer.Request request, Store store) {
        Store.Member m = store.member(request.get("value"));
        if (m == null) {
            return StoreServer.fail("该手机号码未注册");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("UserId", m.userId);
        r.put("UserName", m.userName);
        r.put("Mobile", m.mobile);
        r.put("SecurityCode", sms(store, m.mobile));
        return StoreServer.success(r);
    }

    /** New password for the member whose id, name and phone are given. */
    static Object modifiedPwd(StoreServer.Request request, Store store) {
        Store.Member m = store.member(request.getInt("user_id", 0), request.get("op_user"));
        if (m == null || !m.mobile.equals(request.get("phone"))) {
            return StoreServer.fail("账户信息有误，请重新验证");
        }
        String pwd = request.get("pwd");
        if (StoreServer.empty(pwd) || pwd.length() < 6 || pwd.length() > 20) {
            return StoreServer.fail("密码长度必须为6-20位");
        }
        m.pwd = pwd;
        return StoreServer.success(null);
    }

    /**
     * An SMS code; the code comes back for the app to compare. msgtype 1 (password) goes to a member's number,
     * 6 (a member's new phone) to a number no member has; other types (3 also serves the club card's numbers) to any.
     */
    static Object sendMsgByPhone(StoreServer.Request request, Store store) {
        String phone = request.get("phone");
        String type = request.get("msgtype");
        if (StoreServer.empty(phone)) {
            return StoreServer.fail("请输入手机号码");
        }
        if ("1".equals(type) && store.member(phone) == null) {
            return StoreServer.fail("该手机号码未注册");
        }
        if ("6".equals(type) && store.member(phone) != null) {
            return StoreServer.fail("该手机号码已被注册");
        }
        return StoreServer.success(sms(store, phone));
    }

    /** The member's number from old_mobile to new_mobile. */
    static Object modifiedMobile(StoreServer.Request request, Store store) {
        Store.Member m = store.member(request.getInt("user_id", 0), request.get("op_user"));
        if (m == null) {
            return StoreServer.fail("请先登录");
        }
        if (!m.mobile.equals(request.get("old_mobile"))) {
            return StoreServer.fail("原手机号码不正确");
        }
        String phone = request.get("new_mobile");
        if (StoreServer.empty(phone)) {
            return StoreServer.fail("请输入手机号码");
        }
        if (store.member(phone) != null) {
            return StoreServer.fail("该手机号码已被注册");
        }
        m.mobile = phone;
        return StoreServer.success(null);
    }

    /** The member page: profile, wisdom cards and counts of orders by state, addresses, favourites, footprints. */
    static Object userInfo(StoreServer.Request request, Store store) {
        Store.Member m = store.member(request.getInt("user_id", 0), request.get("op_user"));
        if (m == null) {
            return StoreServer.fail("请先登录");
        }
        int[] byStatus = new int[13];
        for (Store.Order o : store.orders) {
            if (o.userId == m.userId && o.status >= 0 && o.status < byStatus.length) {
                byStatus[o.status]++;
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("UserId", m.userId);
        r.put("Username", m.userName);
        r.put("NickName", m.nickName);
        r.put("HeadimgUrl", request.url(m.headImg));
        r.put("Gender", m.gender);
        r.put("BirthDate", m.birthDate);
        r.put("CreateDate", m.createDate);
        r.put("IsScardPay", !m.wisdomCards.isEmpty());
        r.put("SCarCount", m.wisdomCards.size());
        r.put("Remaining", m.wisdomBalance());
        r.put("WPayNum", byStatus[1]);
        r.put("WDeNum", byStatus[2]);
        r.put("WGoodsNum", byStatus[3]);
        r.put("CloseNum", byStatus[4]);
        r.put("CompleteNum", byStatus[5]);
        r.put("RENum", byStatus[12]);
        r.put("ShippingAddressNum", m.addresses.size());
        r.put("CollectNum", m.favorites.size());
        r.put("BrowsingNum", m.footprints.size());
        return StoreServer.success(r);
    }

    /** "Sends" a 6-digit code: keeps it by number and writes it to the log. */
    static String sms(Store store, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": code " + code);
        return code;
    }
}
