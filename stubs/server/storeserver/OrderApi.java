package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Order confirmation (goods by seller, freight, the default address), placing an order, the coupons for one seller
 * of an order, and the pay screen's calls. The billing services (WeChat, UnionPay, Alipay, the wisdom card's pay
 * system) are not reached: their calls hand out what the app passes on to their SDK stand-ins, and a card payment
 * answers unpaid.
 */
public class OrderApi {

    static void register(StoreServer server) {
        server.on("/API/Order/ConfirmaTionOrder", OrderApi::confirmationOrder);
        server.on("/API/Order/GetFreight", OrderApi::getFreight);
        server.on("/API/Order/PlaceOrder", OrderApi::placeOrder);
        server.on("/API/Ticket/CouponsOrderInfo", OrderApi::couponsOrderInfo);
        server.on("/API/Ticket/CheckATLCoupons", OrderApi::checkATLCoupons);
        server.on("/API/Pay/OrderQueryCar", OrderApi::orderQueryCar);
        server.on("/API/Pay/UnifiedOder", OrderApi::unifiedOder);
        server.on("/API/Pay/WxUnifiedOder", OrderApi::wxUnifiedOder);
        server.on("/API/Pay/UnionPay", OrderApi::unionPay);
        server.on("/api/alipay/ResultResponse", OrderApi::alipay);
        server.on("/API/Pay/PlaceOrderPrice", OrderApi::placeOrderPrice);
    }

    /** One entry of sku_ids. */
    static class Line {
        Store.Book book;
        int supplierId;
        int num;
        int cartId;
    }

    /**
     * sku_ids: an array of {supplier_id, sku_id, num} (buy now: one; the cart: with cart_id); null if it is not that
     * or names an unknown sku or seller.
     */
    static List<Line> lines(Store store, String skuIds) {
        JsonArray skus = CartApi.skus(skuIds);
        if (skus == null) {
            return null;
        }
        List<Line> lines = new ArrayList<>();
        try {
            for (JsonElement element : skus) {
                JsonObject sku = element.getAsJsonObject();
                Line line = new Line();
                line.book = store.book(sku.has("sku_id") ? sku.get("sku_id").getAsString() : null);
                line.supplierId = sku.has("supplier_id") ? sku.get("supplier_id").getAsInt() : -1;
                line.num = sku.has("num") ? sku.get("num").getAsInt() : 0;
                line.cartId = sku.has("cart_id") ? sku.get("cart_id").getAsInt() : 0;
                if (line.book == null || store.supplierName(line.supplierId) == null || line.num < 1) {
                    return null;
                }
                lines.add(line);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return lines;
    }

    /**
     * The amounts of an order: one part per seller in the order of sku_ids (under partsKey; "product" adds the goods
     * lines) with its goods, its freight (see ShippingMode.freight) and SubTotal = goods + freight; then the order's
     * sums.
     */
    static Map<String, Object> quote(Store store, List<Line> lines, Store.ShippingMode mode, int regionId,
                                     StoreServer.Request request, String partsKey) {
        Map<Integer, List<Line>> bySeller = new LinkedHashMap<>();
        for (Line line : lines) {
            bySeller.computeIfAbsent(line.supplierId, k -> new ArrayList<>()).add(line);
        }
        List<Object> parts = new ArrayList<>();
        double allGoods = 0;
        double allFreight = 0;
        for (Map.Entry<Integer, List<Line>> seller : bySeller.entrySet()) {
            double goods = 0;
            int num = 0;
            List<Object> items = new ArrayList<>();
            for (Line line : seller.getValue()) {
                goods += line.book.salePrice * line.num;
                num += line.num;
                items.add(CartApi.item(request, line.book, line.cartId, line.num));
            }
            double freight = mode.freight(regionId, goods);
            Map<String, Object> part = new LinkedHashMap<>();
            part.put("SupplierId", seller.getKey());
            part.put("Supplier", store.supplierName(seller.getKey()));
            part.put("ProductNum", num);
            part.put("SubTotal", StoreServer.round(goods + freight));
            part.put("Tax", 0);
            part.put("FeeFreightName", mode.name);
            part.put("FeeFreightPrice", freight);
            part.put("IsFreightFree", freight == 0);
            if (partsKey.equals("product")) {
                part.put("CartItem", items);
            }
            parts.add(part);
            allGoods += goods;
            allFreight += freight;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(partsKey, parts);
        r.put("goods_amount", StoreServer.round(allGoods));
        r.put("postagepaidinbulk", StoreServer.round(allFreight));
        r.put("totaltax", 0);
        r.put("paymentamount", StoreServer.round(allGoods + allFreight));
        return r;
    }

    /** The goods of sku_ids by seller with the sums, freight to the member's default address, and the shipping mode. */
    static Object confirmationOrder(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        List<Line> lines = lines(store, request.get("sku_ids"));
        if (lines == null) {
            return StoreServer.fail("商品不存在");
        }
        Store.Address address = null;
        for (Store.Address a : member.addresses) {
            if (a.isDefault) {
                address = a;
            }
        }
        Store.ShippingMode mode = store.site.shippingModes.get(0);
        Map<String, Object> r = quote(store, lines, mode, address == null ? 0 : address.regionId, request, "product");
        r.put("defaultaddress", AddressApi.row(address, member.userId));
        Map<String, Object> shipping = new LinkedHashMap<>();
        shipping.put("ModeId", mode.id);
        shipping.put("Name", mode.name);
        shipping.put("Description", mode.description);
        r.put("shippingmodes", shipping);
        return StoreServer.success(r);
    }

    /** The sums again with freight to regionid by mode modeId. */
    static Object getFreight(StoreServer.Request request, Store store) {
        if (store.member(request.getInt("user_id", 0)) == null) {
            return StoreServer.fail("请先登录");
        }
        List<Line> lines = lines(store, request.get("sku_ids"));
        if (lines == null) {
            return StoreServer.fail("商品不存在");
        }
        Store.ShippingMode mode = store.shippingMode(request.getInt("modeId", 0));
        if (mode == null) {
            return StoreServer.fail("配送方式不存在");
        }
        return StoreServer.success(quote(store, lines, mode, request.getInt("regionid", 0), request, "supper_fee"));
    }

    /**
     * Creates the order (to pay) from sku_ids, to the member's address shippingid by mode modeId, with the invoice
     * title when is_invoice is 1 and the memo, less the tickets the member used for its sellers (CheckATLCoupons); the
     * cart lines it came from (cart_id) leave the cart.
     */
    static Object placeOrder(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        List<Line> lines = lines(store, request.get("sku_ids"));
        if (lines == null) {
            return StoreServer.fail("商品不存在");
        }
        Store.Address address = AddressApi.address(member, request.getInt("shippingid", 0));
        if (address == null) {
            return StoreServer.fail("收货信息不能为空");
        }
        Store.ShippingMode mode = store.shippingMode(request.getInt("modeId", 0));
        if (mode == null) {
            return StoreServer.fail("配送方式不存在");
        }
        Map<String, Object> quote = quote(store, lines, mode, address.regionId, request, "supper_fee");
        // the tickets used for a seller on the confirmation screen come off that seller's part, one after another
        double couponValue = 0;
        for (Object p : (List<?>) quote.get("supper_fee")) {
            Map<?, ?> part = (Map<?, ?>) p;
            List<Store.MemberCoupon> tickets = member.redeemed.remove(part.get("SupplierId"));
            double subTotal = (Double) part.get("SubTotal");
            for (Store.MemberCoupon mc : tickets == null ? new ArrayList<Store.MemberCoupon>() : tickets) {
                double off = off(store.coupon(mc.couponId), subTotal);
                subTotal -= off;
                couponValue += off;
            }
        }
        Store.Order order = new Store.Order();
        order.orderId = new SimpleDateFormat("yyyyMMdd").format(new Date()) + store.newId();
        order.userId = member.userId;
        order.supplierId = lines.get(0).supplierId;
        order.status = 1;
        order.orderDate = StoreServer.now();
        for (Line line : lines) {
            Store.OrderLine item = new Store.OrderLine();
            item.bookId = line.book.id;
            item.supplierId = line.supplierId;
            item.skuId = line.book.skuId;
            item.quantity = line.num;
            item.price = line.book.salePrice;
            order.items.add(item);
            member.cart.removeIf(c -> line.cartId != 0 && c.id == line.cartId);
        }
        order.address = StoreServer.GSON.fromJson(StoreServer.GSON.toJson(address), Store.Address.class);
        order.modeId = mode.id;
        order.goodsAmount = (Double) quote.get("goods_amount");
        order.freight = (Double) quote.get("postagepaidinbulk");
        order.couponValue = StoreServer.round(couponValue);
        order.paymentAmount = StoreServer.round((Double) quote.get("paymentamount") - couponValue);
        order.invoiceTitle = "1".equals(request.get("is_invoice")) ? request.text("invoice_name") : null;
        order.remark = request.get("buyer_memo") == null ? null : request.text("buyer_memo");
        store.orders.add(order);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("OrderId", order.orderId);
        r.put("PaymentAmount", order.paymentAmount);
        return StoreServer.success(r);
    }

    /**
     * The member's (op_user) coupons in state (0 usable, 1 used) for seller supplier_id (or any seller); usable ones
     * only where the seller's part of the order (total_fee, in fen) reaches the coupon's minimum.
     */
    static Object couponsOrderInfo(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.get("op_user"));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        int state = request.getInt("state", 0);
        List<Object> data = new ArrayList<>();
        for (Store.MemberCoupon mc : member.coupons) {
            Store.Coupon c = store.coupon(mc.couponId);
            if (mc.status == state && (state != 0 || usable(c, request))) {
                data.add(CouponApi.row(store, c, mc.id, mc.status, mc.ticket_code));
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("TotalRecords", data.size());
        r.put("Data", request.page(data, 20));
        return StoreServer.success(r);
    }

    /** For seller supplier_id (or any seller), and its minimum reached by total_fee (fen). */
    static boolean usable(Store.Coupon c, StoreServer.Request request) {
        return (c.supplier_id == 0 || c.supplier_id == request.getInt("supplier_id", -1))
                && request.getInt("total_fee", 0) >= Double.parseDouble(c.fill) * 100;
    }

    /**
     * Uses (核销) the member's usable ticket ticket_id/ticket_code on the seller's part total_fee (fen); result is the
     * amount taken off in yuan (see off). The ticket is kept for the seller until PlaceOrder takes it off the order.
     */
    static Object checkATLCoupons(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.get("op_user"));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        for (Store.MemberCoupon mc : member.coupons) {
            Store.Coupon c = store.coupon(mc.couponId);
            if (mc.id == request.getInt("ticket_id", 0) && mc.ticket_code.equals(request.get("ticket_code"))
                    && mc.status == 0 && usable(c, request)) {
                mc.status = 1;
                member.redeemed.computeIfAbsent(request.getInt("supplier_id", -1), k -> new ArrayList<>()).add(mc);
                return StoreServer.success(String.valueOf(off(c, request.getInt("total_fee", 0) / 100.0)));
            }
        }
        return StoreServer.fail("该优惠券不能用于本订单");
    }

    /** What a ticket takes off a seller's part (yuan): subtract for a cash ticket (4), part * (10 - subtract) / 10 for a discount one. */
    static double off(Store.Coupon c, double part) {
        return StoreServer.round(c.category_id == 4
                ? Double.parseDouble(c.subtract)
                : part * (10 - Double.parseDouble(c.subtract)) / 10);
    }

    /** The member's (op_user) order out_trade_no, or null. */
    static Store.Order order(Store store, StoreServer.Request request) {
        Store.Member member = store.member(request.get("op_user"));
        Store.Order o = store.order(request.get("out_trade_no"));
        return member != null && o != null && o.userId == member.userId ? o : null;
    }

    /** Why the order can't be paid (a FAIL reply), or null. */
    static Map<String, Object> unpayable(Store.Order order) {
        if (order == null) {
            return StoreServer.fail("订单不存在");
        }
        return order.status == 1 ? null : StoreServer.fail("该订单不是待付款订单");
    }

    /**
     * The member's wisdom cards against the order: NoPayment = what their balance (Remaining) leaves unpaid, Paid = paid
     * so far. return_msg "-1" when the member has none, "0" when their balance is 0 (result sent all the same).
     */
    static Object orderQueryCar(StoreServer.Request request, Store store) {
        Store.Order order = order(store, request);
        Map<String, Object> no = unpayable(order);
        if (no != null) {
            return no;
        }
        Store.Member member = store.member(order.userId);
        double balance = member.wisdomBalance();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("NoPayment", StoreServer.round(Math.max(0, order.paymentAmount - order.paid - balance)));
        r.put("Paid", order.paid);
        r.put("Remaining", balance);
        Map<String, Object> reply = member.wisdomCards.isEmpty() ? StoreServer.fail("-1")
                : balance <= 0 ? StoreServer.fail("0") : StoreServer.success(r);
        reply.put("result", r);
        return reply;
    }

    /**
     * Pays the rest of the order from the wisdom card (PayDialog). The card's pay system is a billing service: it
     * answers unpaid and nothing is taken.
     */
    static Object unifiedOder(StoreServer.Request request, Store store) {
        Store.Order order = order(store, request);
        Map<String, Object> no = unpayable(order);
        if (no != null) {
            return no;
        }
        Store.Member member = store.member(order.userId);
        double due = StoreServer.round(order.paymentAmount - order.paid);
        if (member.wisdomCards.isEmpty() || member.wisdomBalance() < due) {
            return StoreServer.fail("智慧卡余额不足");
        }
        return StoreServer.fail("智慧卡支付未完成，订单未支付");
    }

    /**
     * What the app hands to the WeChat SDK for the order. The app id, partner id and the signature (made with the
     * merchant key) are the shop's hidden values and stay blank.
     */
    static Object wxUnifiedOder(StoreServer.Request request, Store store) {
        Store.Order order = order(store, request);
        Map<String, Object> no = unpayable(order);
        if (no != null) {
            return no;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("appid", "");
        r.put("partnerid", "");
        r.put("prepayid", "wx" + order.orderId);
        r.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        r.put("packages", "Sign=WXPay");
        r.put("sign", "");
        return StoreServer.success(r);
    }

    /** A UnionPay transaction number (tn) for the order. */
    static Object unionPay(StoreServer.Request request, Store store) {
        Store.Order order = order(store, request);
        Map<String, Object> no = unpayable(order);
        return no != null ? no : StoreServer.success(System.currentTimeMillis() + order.orderId);
    }

    /** The order's details as handed to the Alipay SDK (unsigned: the shop's key is a hidden value). */
    static Object alipay(StoreServer.Request request, Store store) {
        Store.Order order = order(store, request);
        Map<String, Object> no = unpayable(order);
        if (no != null) {
            return no;
        }
        return StoreServer.success("out_trade_no=\"" + order.orderId + "\"&subject=\""
                + store.book(order.items.get(0).bookId).name + "\"&total_fee=\""
                + StoreServer.round(order.paymentAmount - order.paid) + "\"");
    }

    /** The paid order for the pay success page. */
    static Object placeOrderPrice(StoreServer.Request request, Store store) {
        Store.Order order = order(store, request);
        if (order == null) {
            return StoreServer.fail("订单不存在");
        }
        if (order.paid <= 0) {
            return StoreServer.fail("订单未支付");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("OrderId", order.orderId);
        r.put("Paid", order.paid);
        r.put("PaymentType", MyOrderApi.paymentType(order.paymentTypeId));
        r.put("OrderDate", order.orderDate);
        return StoreServer.success(r);
    }
}
