package storeserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * My coupons: the coupon kinds a member (op_user) may claim and the tickets claimed, one ticket of a kind each.
 * ticket_status: 0 claimable, 4 claimed (a kind the member holds; in a ticket's details: held and unused),
 * and a ticket's own 0 usable, 1 used, 2 expired.
 */
public class CouponApi {

    static void register(StoreServer server) {
        server.on("/API/Ticket/CouponsInfo", CouponApi::couponsInfo);
        server.on("/API/Ticket/ReceiveCoupons", CouponApi::receiveCoupons);
        server.on("/API/Ticket/CouponsDetails", CouponApi::couponsDetails);
        server.on("/API/Ticket/CreateTwoDimensionCode", CouponApi::createTwoDimensionCode);
    }

    /** state "": every kind (id = kind id); "0", "1", "2": the member's tickets in that status (id = ticket id). One page. */
    static Object couponsInfo(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.get("op_user"));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        List<Object> data = new ArrayList<>();
        if ("".equals(request.get("state"))) {
            for (Store.Coupon c : store.coupons) {
                Store.MemberCoupon held = held(member, c.id);
                data.add(row(store, c, c.id, held == null ? 0 : 4, null));
            }
        } else {
            for (Store.MemberCoupon mc : member.coupons) {
                if (mc.status == request.getInt("state", -1)) {
                    data.add(row(store, store.coupon(mc.couponId), mc.id, mc.status, mc.ticket_code));
                }
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("TotalRecords", data.size());
        r.put("Data", request.page(data, 20));
        return StoreServer.success(r);
    }

    /** Claims a ticket of kind ticket_id for the member, while the kind has tickets left. */
    static Object receiveCoupons(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.get("op_user"));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        Store.Coupon c = store.coupon(request.getInt("ticket_id", 0));
        if (c == null) {
            return StoreServer.fail("优惠券不存在");
        }
        if (held(member, c.id) != null) {
            return StoreServer.fail("您已领取过该优惠券");
        }
        if (claimed(store, c.id) >= c.qty) {
            return StoreServer.fail("优惠券已领完");
        }
        Store.MemberCoupon mc = new Store.MemberCoupon();
        mc.id = store.newId();
        mc.couponId = c.id;
        mc.ticket_code = String.format("T%08d", mc.id);
        member.coupons.add(mc);
        return StoreServer.success(null);
    }

    /**
     * One coupon as a list of one: the member's ticket ticket_id with ticket_code, or (no ticket_code) the kind
     * ticket_id, shown as the member's ticket of it if there is one. A held usable ticket answers 4.
     */
    static Object couponsDetails(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.get("op_user"));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        int id = request.getInt("ticket_id", 0);
        String code = request.get("ticket_code");
        Store.MemberCoupon mc = null;
        Store.Coupon c;
        if (code != null && !code.isEmpty()) {
            for (Store.MemberCoupon t : member.coupons) {
                if (t.id == id && code.equals(t.ticket_code)) {
                    mc = t;
                }
            }
            if (mc == null) {
                return StoreServer.fail("优惠券不存在");
            }
            c = store.coupon(mc.couponId);
        } else {
            c = store.coupon(id);
            if (c == null) {
                return StoreServer.fail("优惠券不存在");
            }
            mc = held(member, c.id);
        }
        List<Object> data = new ArrayList<>();
        data.add(mc == null ? row(store, c, c.id, 0, null)
                : row(store, c, mc.id, mc.status == 0 ? 4 : mc.status, mc.ticket_code));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("TotalRecords", 1);
        r.put("Data", data);
        return StoreServer.success(r);
    }

    /** What the shop scans to take the member's usable ticket ticket_code: its code. */
    static Object createTwoDimensionCode(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.get("op_user"));
        if (member != null) {
            for (Store.MemberCoupon mc : member.coupons) {
                if (mc.ticket_code.equals(request.get("ticket_code")) && mc.status == 0) {
                    return StoreServer.success(mc.ticket_code);
                }
            }
        }
        return StoreServer.fail("该优惠券不可使用");
    }

    static Store.MemberCoupon held(Store.Member member, int couponId) {
        for (Store.MemberCoupon mc : member.coupons) {
            if (mc.couponId == couponId) {
                return mc;
            }
        }
        return null;
    }

    static int claimed(Store store, int couponId) {
        int n = 0;
        for (Store.Member m : store.members) {
            if (held(m, couponId) != null) {
                n++;
            }
        }
        return n;
    }

    static Map<String, Object> row(Store store, Store.Coupon c, int id, int status, String ticketCode) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("category_id", c.category_id);
        row.put("category_name", c.category_name);
        row.put("name", c.name);
        row.put("bookcity", c.bookcity);
        row.put("shopname", c.shopname);
        row.put("fill", c.fill);
        row.put("subtract", c.subtract);
        row.put("range", c.range);
        row.put("qty", c.qty);
        row.put("getnumber", claimed(store, c.id));
        row.put("start_datetime", c.start_datetime);
        row.put("end_datetime", c.end_datetime);
        row.put("ticket_status", status);
        row.put("ticket_code", ticketCode);
        return row;
    }
}
