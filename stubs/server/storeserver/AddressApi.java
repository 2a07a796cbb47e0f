package storeserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The member's delivery addresses. */
public class AddressApi {

    static void register(StoreServer server) {
        server.on("/API/Member/GetAddress", AddressApi::getAddress);
        server.on("/API/Member/AddAddress", AddressApi::addAddress);
        server.on("/API/Member/ModifyAddress", AddressApi::modifyAddress);
        server.on("/API/Member/ClearAddress", AddressApi::clearAddress);
        server.on("/API/Member/SetDefault", AddressApi::setDefault);
    }

    /** shipping_Id 0: all of the member's addresses; else that one. */
    static Object getAddress(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        int shippingId = request.getInt("shipping_Id", 0);
        List<Object> result = new ArrayList<>();
        for (Store.Address a : member.addresses) {
            if (shippingId == 0 || a.shippingId == shippingId) {
                result.add(row(a, member.userId));
            }
        }
        return StoreServer.success(result);
    }

    /** A new address from the form; get_def "true" makes it the default. */
    static Object addAddress(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        Store.Address a = new Store.Address();
        String error = fill(a, request);
        if (error != null) {
            return StoreServer.fail(error);
        }
        a.shippingId = store.newId();
        member.addresses.add(a);
        makeDefault(member, a, "true".equals(request.get("get_def")));
        return StoreServer.success(null);
    }

    /** The member's address shipping_Id takes the form's values. */
    static Object modifyAddress(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        Store.Address a = address(member, request.getInt("shipping_Id", 0));
        if (a == null) {
            return StoreServer.fail("该收货地址不存在");
        }
        Store.Address changed = new Store.Address();
        String error = fill(changed, request);
        if (error != null) {
            return StoreServer.fail(error);
        }
        changed.shippingId = a.shippingId;
        member.addresses.set(member.addresses.indexOf(a), changed);
        makeDefault(member, changed, "true".equals(request.get("get_def")));
        return StoreServer.success(null);
    }

    static Object clearAddress(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        Store.Address a = address(member, request.getInt("shipping_Id", 0));
        if (a == null) {
            return StoreServer.fail("该收货地址不存在");
        }
        member.addresses.remove(a);
        return StoreServer.success(null);
    }

    static Object setDefault(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        Store.Address a = address(member, request.getInt("shipping_Id", 0));
        if (a == null) {
            return StoreServer.fail("该收货地址不存在");
        }
        makeDefault(member, a, true);
        return StoreServer.success(null);
    }

    static Store.Address address(Store.Member member, int shippingId) {
        for (Store.Address a : member.addresses) {
            if (a.shippingId == shippingId) {
                return a;
            }
        }
        return null;
    }

    /** The form's fields into a; the one number is kept as both phones. Returns what is missing, or null. */
    private static String fill(Store.Address a, StoreServer.Request request) {
        a.shipTo = request.text("shipto");
        a.address = request.text("addr");
        a.zipcode = request.text("zip_code");
        a.cellPhone = request.text("phone");
        a.telPhone = a.cellPhone;
        a.regionId = request.getInt("regionid", 0);
        if (a.shipTo.isEmpty()) {
            return "收货人姓名不能为空";
        }
        if (a.cellPhone.isEmpty()) {
            return "联系电话不能为空";
        }
        if (a.regionId <= 0) {
            return "所在地区不能为空";
        }
        if (a.address.isEmpty()) {
            return "详细地址不能为空";
        }
        return null;
    }

    /** Default: a becomes the only default address; otherwise a is not the default. */
    private static void makeDefault(Store.Member member, Store.Address a, boolean isDefault) {
        if (isDefault) {
            for (Store.Address other : member.addresses) {
                other.isDefault = false;
            }
        }
        a.isDefault = isDefault;
    }

    /** An address as the app's Address1 reads it; null gives the "no address" one (RegionId 0). */
    static Map<String, Object> row(Store.Address a, int userId) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ShippingId", a == null ? 0 : a.shippingId);
        r.put("RegionId", a == null ? 0 : a.regionId);
        r.put("UserId", userId);
        r.put("IsDefault", a != null && a.isDefault ? "1" : "0");
        if (a != null) {
            r.put("ShipTo", a.shipTo);
            r.put("Address", a.address);
            r.put("Zipcode", a.zipcode);
            r.put("TelPhone", a.telPhone);
            r.put("CellPhone", a.cellPhone);
        }
        return r;
    }
}
