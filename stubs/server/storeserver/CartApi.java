package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The member's shopping cart and the stock check before an order. */
public class CartApi {

    static void register(StoreServer server) {
        server.on("/API/Order/ShopCart", CartApi::shopCart);
        server.on("/API/Order/GetShoppingCart", CartApi::getShoppingCart);
        server.on("/API/Order/UpdateCart", CartApi::updateCart);
        server.on("/API/Order/ClearShopCart", CartApi::clearShopCart);
        server.on("/API/Order/VerifyInventory", CartApi::verifyInventory);
    }

    /** Adds quantity of a sku from a seller (branch code or supplier id); the same sku and seller add up on one line. */
    static Object shopCart(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        Store.Book book = store.book(request.get("sku_id"));
        int quantity = request.getInt("quantity", 0);
        int supplierId = request.getInt("supplier_id", -1);
        if (book == null || quantity < 1 || store.supplierName(supplierId) == null) {
            return StoreServer.fail("商品不存在");
        }
        for (Store.CartLine line : member.cart) {
            if (line.skuId.equals(book.skuId) && line.supplierId == supplierId) {
                line.quantity += quantity;
                return StoreServer.success(null);
            }
        }
        Store.CartLine line = new Store.CartLine();
        line.id = store.newId();
        line.bookId = book.id;
        line.supplierId = supplierId;
        line.skuId = book.skuId;
        line.quantity = quantity;
        member.cart.add(line);
        return StoreServer.success(null);
    }

    /** The cart grouped by seller, in the order the lines were added; one page of lines. */
    static Object getShoppingCart(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        Map<Integer, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Store.CartLine line : request.page(member.cart, 20)) {
            Store.Book book = store.book(line.bookId);
            Map<String, Object> group = groups.get(line.supplierId);
            if (group == null) {
                group = new LinkedHashMap<>();
                group.put("SupplierId", line.supplierId);
                group.put("Supplier", store.supplierName(line.supplierId));
                group.put("ProductNum", 0);
                group.put("SubTotal", 0.0);
                group.put("CartItem", new ArrayList<Object>());
                groups.put(line.supplierId, group);
            }
            @SuppressWarnings("unchecked")
            List<Object> items = (List<Object>) group.get("CartItem");
            items.add(item(request, book, line.id, line.quantity));
            group.put("ProductNum", (Integer) group.get("ProductNum") + line.quantity);
            group.put("SubTotal", StoreServer.round((Double) group.get("SubTotal") + book.salePrice * line.quantity));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("TotalRecords", member.cart.size());
        result.put("Data", new ArrayList<>(groups.values()));
        return StoreServer.success(result);
    }

    /** Sets the quantity of one cart line. */
    static Object updateCart(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        int quantity = request.getInt("quantity", 0);
        if (quantity < 1) {
            return StoreServer.fail("购买数量不能少于1件");
        }
        for (Store.CartLine line : member.cart) {
            if (line.id == request.getInt("cart_id", 0)) {
                line.quantity = quantity;
                return StoreServer.success(null);
            }
        }
        return StoreServer.fail("购物车中没有该商品");
    }

    /** Removes the lines whose ids are in cart_ids (comma separated); without cart_ids the whole cart. */
    static Object clearShopCart(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        String ids = request.get("cart_ids");
        if (StoreServer.empty(ids)) {
            member.cart.clear();
            return StoreServer.success(null);
        }
        List<String> remove = Arrays.asList(ids.replace(" ", "").split(","));
        if (!member.cart.removeIf(line -> remove.contains(String.valueOf(line.id)))) {
            return StoreServer.fail("购物车中没有该商品");
        }
        return StoreServer.success(null);
    }

    /**
     * sku_ids: an array of {"supplier_id","sku_id","num"} (buy now: one; the cart: with cart_id). Each seller must
     * hold num copies: a branch its own stock, a supplier the stock under 0.
     */
    static Object verifyInventory(StoreServer.Request request, Store store) {
        if (store.member(request.getInt("user_id", 0)) == null) {
            return StoreServer.fail("请先登录");
        }
        JsonArray skus = skus(request.get("sku_ids"));
        if (skus == null) {
            return StoreServer.fail("参数错误");
        }
        for (JsonElement element : skus) {
            JsonObject sku = element.getAsJsonObject();
            Store.Book book = store.book(sku.has("sku_id") ? sku.get("sku_id").getAsString() : null);
            if (book == null) {
                return StoreServer.fail("商品不存在");
            }
            int supplierId = sku.has("supplier_id") ? sku.get("supplier_id").getAsInt() : -1;
            int stock = book.selfSupport ? book.stockIn(supplierId) : (supplierId == book.supplierId ? book.stockIn(0) : 0);
            if ((sku.has("num") ? sku.get("num").getAsInt() : 0) > stock) {
                String seller = store.supplierName(supplierId);
                return StoreServer.fail("《" + book.name + "》" + (seller == null ? "" : seller) + "库存不足，仅剩" + stock + "件");
            }
        }
        return StoreServer.success(null);
    }

    /** sku_ids, a JSON array; null if it is not one or has no entries. */
    static JsonArray skus(String skuIds) {
        try {
            JsonArray skus = JsonParser.parseString(skuIds).getAsJsonArray();
            return skus.size() == 0 ? null : skus;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A goods line as the cart and the order confirmation show it (Id: the cart line's, 0 for buy now). */
    static Map<String, Object> item(StoreServer.Request request, Store.Book book, int id, int quantity) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("Id", id);
        item.put("ProductId", book.id);
        item.put("ProductName", book.name);
        item.put("SkuId", book.skuId);
        item.put("SKU", book.sku);
        item.put("SkuContent", book.binding);
        item.put("pic_path", request.url(book.pic()));
        item.put("MarketPrice", book.marketPrice);
        item.put("SalePrice", book.salePrice);
        item.put("ShippQuantity", quantity);
        item.put("Quantity", quantity);
        item.put("SubTotal", StoreServer.round(book.salePrice * quantity));
        item.put("TypeId", book.typeId);
        return item;
    }
}
