package storeserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The club card: a member's card (Store.Member.card; none = "NOTCLUBCARD"), opening one, binding one of the
 * card system's cards (Store.clubCards) by number and mobile, renewing an expired one, details and mobile.
 * The SMS codes the screens ask for are checked by the app itself.
 */
public class VipApi {

    static void register(StoreServer server) {
        server.on("/API/Member/MemberInfo", VipApi::memberInfo);
        server.on("/API/Member/AddMemberInfo", VipApi::addMemberInfo);
        server.on("/API/Member/ModifyMemberInfo", VipApi::modifyMemberInfo);
        server.on("/API/Member/ActivateClubCard", VipApi::activateClubCard);
        server.on("/API/Member/BindClubCard", VipApi::bindClubCard);
        server.on("/API/Member/ModifyMobile", VipApi::modifyMobile);
    }

    /**
     * The member's card as a list of one; cardcount = the cards of the card's mobile, isvalidity = expired.
     */
    static Object memberInfo(StoreServer.Request request, Store store) {
        Store.Member m = store.member(request.getInt("user_id", 0));
        if (m == null) {
            return StoreServer.fail("该用户不存在");
        }
        Store.ClubCard c = m.card;
        if (c == null) {
            return StoreServer.fail("NOTCLUBCARD");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", c.id);
        r.put("card_no", c.card_no);
        r.put("username", c.username);
        r.put("cardcount", 1 + others(store, c.mobile).size());
        r.put("mobile", c.mobile);
        r.put("birthday", c.birthday);
        r.put("email", c.email);
        r.put("ssn", c.ssn);
        r.put("sex", c.sex);
        r.put("location_p", c.location_p);
        r.put("location_c", c.location_c);
        r.put("location_a", c.location_a);
        r.put("address", c.address);
        r.put("validity", c.validity);
        r.put("cpts", c.cpts);
        r.put("use_cpts", c.use_cpts);
        r.put("isvalidity", c.validity.compareTo(StoreServer.now()) < 0);
        List<Object> result = new ArrayList<>();
        result.add(r);
        return StoreServer.success(result);
    }

    /** A new card (form field model: the member's details as JSON), valid for a year. */
    static Object addMemberInfo(StoreServer.Request request, Store store) {
        JsonObject model = JsonParser.parseString(request.get("model")).getAsJsonObject();
        Store.Member m = store.member(model.get("user_id").getAsInt());
        if (m == null) {
            return StoreServer.fail("该用户不存在");
        }
        if (m.card != null) {
            return StoreServer.fail("您已有会员卡");
        }
        Store.ClubCard c = StoreServer.GSON.fromJson(model, Store.ClubCard.class);
        if (StoreServer.empty(c.username) || StoreServer.empty(c.ssn) || StoreServer.empty(c.mobile)) {
            return StoreServer.fail("姓名、身份证号码和手机号码不能为空");
        }
        c.id = store.newId();
        c.card_no = String.format("6001%06d", c.id);
        c.birthday = birthday(c.birthday);
        c.validity = LocalDate.now().plusYears(1) + "T23:59:59";
        m.card = c;
        return StoreServer.success(c.card_no);
    }

    /** The card's details (model: JSON with the card's id); the mobile stays. */
    static Object modifyMemberInfo(StoreServer.Request request, Store store) {
        JsonObject model = JsonParser.parseString(request.get("model")).getAsJsonObject();
        Store.Member m = store.member(model.get("user_id").getAsInt());
        Store.ClubCard sent = StoreServer.GSON.fromJson(model, Store.ClubCard.class);
        if (m == null || m.card == null || m.card.id != sent.id) {
            return StoreServer.fail("会员卡不存在");
        }
        Store.ClubCard c = m.card;
        c.username = sent.username;
        c.ssn = sent.ssn;
        c.email = sent.email;
        c.birthday = birthday(sent.birthday);
        c.sex = sent.sex;
        c.location_p = sent.location_p;
        c.location_c = sent.location_c;
        c.location_a = sent.location_a;
        c.address = sent.address;
        return StoreServer.success(c.id);
    }

    /**
     * Renews the member's expired card for a year; with card_no, another card of the same mobile takes its
     * place (the old one stays in the card system).
     */
    static Object activateClubCard(StoreServer.Request request, Store store) {
        Store.Member m = store.member(request.getInt("user_id", 0));
        if (m == null || m.card == null) {
            return StoreServer.fail("NOTCLUBCARD");
        }
        String no = request.get("card_no");
        if (!StoreServer.empty(no) && !no.equals(m.card.card_no)) {
            Store.ClubCard other = null;
            for (Store.ClubCard c : others(store, m.card.mobile)) {
                if (no.equals(c.card_no)) {
                    other = c;
                }
            }
            if (other == null) {
                return StoreServer.fail("该手机号码下没有这张卡");
            }
            store.clubCards.remove(other);
            store.clubCards.add(m.card);
            m.card = other;
        }
        if (m.card.validity.compareTo(StoreServer.now()) < 0) {
            m.card.validity = LocalDate.now().plusYears(1) + "T23:59:59";
        }
        return StoreServer.success(m.card.card_no);
    }

    /** One of the card system's cards, by its number and the mobile it was opened with; a held card goes back. */
    static Object bindClubCard(StoreServer.Request request, Store store) {
        Store.Member m = store.member(request.getInt("user_id", 0));
        if (m == null) {
            return StoreServer.fail("该用户不存在");
        }
        String no = request.get("card_no");
        Store.ClubCard card = null;
        for (Store.ClubCard c : store.clubCards) {
            if (c.card_no.equals(no)) {
                card = c;
            }
        }
        if (card == null) {
            return StoreServer.fail("会员卡号不存在");
        }
        if (!card.mobile.equals(request.get("mobile"))) {
            return StoreServer.fail("会员卡号与手机号码不符");
        }
        store.clubCards.remove(card);
        if (m.card != null) {
            store.clubCards.add(m.card);
        }
        m.card = card;
        return StoreServer.success(card.card_no);
    }

    /** The card's (member_id = card id) mobile becomes new_mobile. */
    static Object modifyMobile(StoreServer.Request request, Store store) {
        Store.Member m = store.member(request.getInt("user_id", 0));
        if (m == null || m.card == null || m.card.id != request.getInt("member_id", 0)) {
            return StoreServer.fail("会员卡不存在");
        }
        String mobile = request.get("new_mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return StoreServer.fail("手机号码格式有误");
        }
        m.card.mobile = mobile;
        return StoreServer.success(mobile);
    }

    /** Cards of the card system opened with a mobile. */
    private static List<Store.ClubCard> others(Store store, String mobile) {
        List<Store.ClubCard> found = new ArrayList<>();
        for (Store.ClubCard c : store.clubCards) {
            if (c.mobile.equals(mobile)) {
                found.add(c);
            }
        }
        return found;
    }

    /** "yyyy-M-d" from the app as yyyy-MM-ddT00:00:00; empty as null. */
    private static String birthday(String sent) {
        if (StoreServer.empty(sent)) {
            return null;
        }
        String[] ymd = sent.split("T")[0].split("-");
        return String.format("%04d-%02d-%02dT00:00:00", Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]),
                Integer.parseInt(ymd[2]));
    }
}
