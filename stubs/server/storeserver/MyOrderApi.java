package storeserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A member's orders once placed: the list, the details, cancel, confirm receipt, refund, tracking and reviews. */
public class MyOrderApi {

    static void register(StoreServer server) {
        server.on("/API/Order/GetUserOrder", MyOrderApi::getUserOrder);
        server.on("/API/Order/GetOrderInfo", MyOrderApi::getOrderInfo);
        server.on("/API/Order/CloseOrder", MyOrderApi::closeOrder);
        server.on("/API/Order/ConfirmOrderFinish", MyOrderApi::confirmOrderFinish);
        server.on("/API/Order/ApplyForRefund", MyOrderApi::applyForRefund);
        server.on("/api/sale/OrderTrack", MyOrderApi::orderTrack);
        server.on("/API/Product/AddTraderate", MyOrderApi::addTraderate);
    }

    /** The member's orders of one status (0 = all), newest first, one page (pageindex from 1, pagesize). */
    static Object getUserOrder(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        int status = request.getInt("status", 0);
        List<Store.Order> orders = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.userId == member.userId && (status == 0 || o.status == status)) {
                orders.add(0, o);
            }
        }
        orders.sort(Comparator.comparing((Store.Order o) -> o.orderDate, Comparator.nullsFirst(Comparator.<String>naturalOrder())).reversed());
        List<Object> data = new ArrayList<>();
        for (Store.Order o : StoreServer.page(orders, request.getInt("pageindex", 1), request.getInt("pagesize", 20))) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("OrderId", o.orderId);
            d.put("SupplierId", o.supplierId);
            d.put("Supplier", store.supplierName(o.supplierId));
            d.put("Status", o.status);
            d.put("RefundStatus", o.refundStatus);
            d.put("PaymentAmount", o.paymentAmount);
            d.put("PayPrice", o.paid);
            d.put("NotPayment", StoreServer.round(o.paymentAmount - o.paid));
            d.put("is_refund", refundable(o));
            d.put("state_value", stateValue(o.status));
            List<Object> items = new ArrayList<>();
            for (Store.OrderLine line : o.items) {
                Store.Book book = store.book(line.bookId);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ProductId", line.bookId);
                item.put("SkuId", line.skuId);
                item.put("SKU", book.sku);
                item.put("Quantity", line.quantity);
                item.put("ShipmentQuantity", o.waybill == null ? 0 : line.quantity);
                item.put("ItemListPrice", book.marketPrice);
                item.put("ItemAdjustedPrice", line.price);
                item.put("ProductName", book.name);
                item.put("pic_path", request.url(book.pic()));
                items.add(item);
            }
            d.put("OrderItems", items);
            data.add(d);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("TotalRecords", orders.size());
        result.put("Data", data);
        return StoreServer.success(result);
    }

    /** One order of the member: amounts, address, payment, invoice, its goods as one seller's group, the refund. */
    static Object getOrderInfo(StoreServer.Request request, Store store) {
        Store.Order o = order(request, store);
        if (o == null) {
            return StoreServer.fail("订单不存在");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("OrderId", o.orderId);
        r.put("OrderDate", o.orderDate);
        r.put("OrderStatus", progress(o.status));
        r.put("state_value", stateValue(o.status));
        r.put("is_waybillcode", o.waybill != null);
        r.put("is_refund", refundable(o));
        r.put("RefundStatus", o.refundStatus);
        r.put("goods_amount", o.goodsAmount);
        r.put("AdjustedFreight", o.freight);
        r.put("CouponValue", o.couponValue);
        // how far the amount to pay differs from goods + freight - coupon: a price change made by the shop
        r.put("AdjustedDiscount", StoreServer.round(o.paymentAmount - o.goodsAmount - o.freight + o.couponValue));
        r.put("PayCharge", 0.0);
        r.put("PaymentAmount", o.paymentAmount);
        r.put("PayPrice", o.paid);
        r.put("PaymentTypeId", o.paymentTypeId);
        r.put("PaymentType", paymentType(o.paymentTypeId));
        r.put("ScarPay", o.paymentTypeId == 88 ? o.paid : 0.0);
        r.put("ThirdPartyPayment", o.paymentTypeId == 88 ? 0.0 : o.paid);
        r.put("ShippingModeId", o.modeId);
        Store.ShippingMode mode = store.shippingMode(o.modeId);
        r.put("ModeName", mode == null ? null : mode.name);
        if (o.address != null) {
            r.put("ShipTo", o.address.shipTo);
            r.put("CellPhone", o.address.cellPhone);
            r.put("TelPhone", o.address.telPhone);
            r.put("RegionId", o.address.regionId);
            r.put("Address", o.address.address);
            r.put("ZipCode", o.address.zipcode);
        }
        r.put("Remark", o.remark);
        r.put("InvoiceTitle", o.invoiceTitle);

        // the goods by seller, each with its freight as the order was quoted (none from the mode's freeOver up)
        Map<Integer, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Store.OrderLine line : o.items) {
            int seller = line.supplierId;
            Map<String, Object> group = groups.get(seller);
            if (group == null) {
                group = new LinkedHashMap<>();
                group.put("SupplierId", seller);
                group.put("Supplier", store.supplierName(seller));
                group.put("ProductNum", 0);
                group.put("CouponValue", groups.isEmpty() ? o.couponValue : 0.0);
                group.put("FeeFreightName", mode == null ? null : mode.name);
                group.put("SubTotal", 0.0);
                group.put("CartItem", new ArrayList<Object>());
                groups.put(seller, group);
            }
            Store.Book book = store.book(line.bookId);
            @SuppressWarnings("unchecked")
            List<Object> lines = (List<Object>) group.get("CartItem");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Id", lines.size() + 1);
            item.put("ProductId", line.bookId);
            item.put("ProductName", book.name);
            item.put("SkuId", line.skuId);
            item.put("SKU", book.sku);
            item.put("SKUContent", book.binding + " " + book.format);
            item.put("MarketPrice", book.marketPrice);
            item.put("SalePrice", line.price);
            item.put("Quantity", line.quantity);
            item.put("ShipmentQuantity", o.waybill == null ? 0 : line.quantity);
            item.put("pic_path", request.url(book.pic()));
            lines.add(item);
            group.put("ProductNum", (Integer) group.get("ProductNum") + line.quantity);
            group.put("SubTotal", StoreServer.round((Double) group.get("SubTotal") + line.price * line.quantity));
        }
        for (Map<String, Object> group : groups.values()) {
            double goods = (Double) group.get("SubTotal");
            double freight = mode == null || o.address == null ? 0 : mode.freight(o.address.regionId, goods);
            group.put("FeeFreightPrice", freight);
            group.put("SubTotal", StoreServer.round(goods + freight));
        }
        r.put("CartItem", new ArrayList<>(groups.values()));

        List<Object> refunds = new ArrayList<>();
        if (o.refundDate != null) {
            Map<String, Object> refund = new LinkedHashMap<>();
            refund.put("RefundId", 1);
            if (o.orderId != null && o.orderId.matches("\\d{1,9}")) {
                refund.put("OrderId", Integer.parseInt(o.orderId));
            }
            refund.put("ApplyForTime", o.refundDate);
            refund.put("RefundMoney", o.paid);
            refund.put("RefundType", o.refundType);
            refund.put("RefundTypeValue", o.refundType == 1 ? "原路返回" : "其他");
            refund.put("RefundRemark", o.refundRemark);
            refund.put("AdminRemark", "");
            refund.put("HandleStatus", 0);
            refund.put("HandleTime", "");
            refunds.add(refund);
        }
        r.put("OrderRefund", refunds);
        return StoreServer.success(r);
    }

    /** Cancels an order not paid yet. */
    static Object closeOrder(StoreServer.Request request, Store store) {
        Store.Order o = order(request, store);
        if (o == null) {
            return StoreServer.fail("订单不存在");
        }
        if (o.status != 1) {
            return StoreServer.fail("只能取消待付款的订单");
        }
        o.status = 4;
        return StoreServer.success(null);
    }

    /** The member has received a shipped order: it is completed. */
    static Object confirmOrderFinish(StoreServer.Request request, Store store) {
        Store.Order o = order(request, store);
        if (o == null) {
            return StoreServer.fail("订单不存在");
        }
        if (o.status != 3) {
            return StoreServer.fail("订单还未发货，不能确认收货");
        }
        o.status = 5;
        return StoreServer.success(null);
    }

    /** A refund of a paid order not shipped yet: the order turns into a refund (status 12) with the reason. */
    static Object applyForRefund(StoreServer.Request request, Store store) {
        Store.Order o = order(request, store);
        if (o == null) {
            return StoreServer.fail("订单不存在");
        }
        String remark = request.get("remark");
        if (StoreServer.empty(remark)) {
            return StoreServer.fail("申请原因不能为空");
        }
        if (!refundable(o) || o.refundStatus != 0) {
            return StoreServer.fail("该订单不能申请退款");
        }
        o.status = 12;
        o.refundStatus = 1;
        o.refundRemark = remark;
        o.refundType = request.getInt("refund_type", 1);
        o.refundDate = StoreServer.now();
        return StoreServer.success(null);
    }

    /** Tracking of a shipped order (GET OrderId=), in the JSONP style: Code "OK" and Data, newest line first. */
    static Object orderTrack(StoreServer.Request request, Store store) {
        Store.Order o = store.order(request.get("OrderId"));
        if (o == null || o.waybill == null) {
            return StoreServer.jsonpFail(o == null ? "订单不存在" : "订单还未发货，暂无物流信息");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Com", o.express);
        data.put("CodeNumber", o.waybill);
        data.put("OrderId", o.orderId);
        data.put("State", o.status == 5 ? 3 : 0);
        List<Object> lines = new ArrayList<>();
        for (Store.TrackLine line : o.track) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Context", line.context);
            item.put("Time", line.time);
            lines.add(0, item);
        }
        data.put("Data", lines);
        return StoreServer.jsonp(data);
    }

    /**
     * A review of a book the member bought in a completed order and has not reviewed yet: rating (model) and text.
     * It is then one of the book's reviews.
     */
    static Object addTraderate(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        String text = request.get("reviewtext");
        if (StoreServer.empty(text)) {
            return StoreServer.fail("评论内容不能为空");
        }
        int bookId = request.getInt("product_id", 0);
        Store.OrderLine bought = null;
        for (Store.Order o : store.orders) {
            for (Store.OrderLine line : o.items) {
                if (o.userId == member.userId && o.status == 5 && line.bookId == bookId && !line.reviewed) {
                    bought = line;
                }
            }
        }
        if (bought == null) {
            return StoreServer.fail("只能评价已完成订单中未评价的商品");
        }
        double stars;
        try {
            stars = Double.parseDouble(request.get("model"));
        } catch (RuntimeException e) {
            return StoreServer.fail("请给商品评分");
        }
        bought.reviewed = true;
        Store.Review review = new Store.Review();
        review.bookId = bookId;
        review.userName = member.mobile;
        review.date = StoreServer.now();
        review.stars = stars;
        review.text = text;
        store.reviews.add(review);
        return StoreServer.success(null);
    }

    /** The member's order named by order_id, or null. */
    static Store.Order order(StoreServer.Request request, Store store) {
        Store.Order o = store.order(request.get("order_id"));
        return o != null && o.userId == request.getInt("user_id", 0) ? o : null;
    }

    /** Paid and not shipped: the member may take the money back; a refund order keeps the flag (its details). */
    static boolean refundable(Store.Order o) {
        return o.status == 2 || o.status == 12;
    }

    static String stateValue(int status) {
        switch (status) {
            case 1:
                return "待付款";
            case 2:
                return "待发货";
            case 3:
                return "待收货";
            case 4:
                return "已取消";
            case 5:
                return "已完成";
            case 12:
                return "退款中";
            default:
                return "";
        }
    }

    /** The progress code of the details screen: 1 cancelled, 5 submitted, 7 confirmed, 11 with the courier, 99 done. */
    static int progress(int status) {
        switch (status) {
            case 2:
            case 12:
                return 7;
            case 3:
                return 11;
            case 4:
                return 1;
            case 5:
                return 99;
            default:
                return 5;
        }
    }

    static String paymentType(int paymentTypeId) {
        switch (paymentTypeId) {
            case 2:
                return "银联支付";
            case 99:
                return "微信支付";
            case 88:
                return "智慧卡支付";
            case 86:
                return "智慧卡+银联支付";
            case 87:
                return "智慧卡+扫码支付";
            default:
                return "未支付";
        }
    }
}
