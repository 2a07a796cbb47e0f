package storeserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A member's favourites and footprints (goods opened, recorded by /API/Product/GetProduct), newest first. */
public class FavApi {

    static void register(StoreServer server) {
        server.on("/API/Product/GetFavorite", (request, store) -> page(request, store, true));
        server.on("/API/Product/GetFootPrint", (request, store) -> page(request, store, false));
        server.on("/API/Product/ClearFavorite", (request, store) -> clear(request, store, true));
        server.on("/API/Product/ClearFootPrint", (request, store) -> clear(request, store, false));
        server.on("/api/favr/ProductDelete", FavApi::productDelete);
    }

    /** One page (page_no from 1, page_size) of the member's (user_id) favourites or footprints. */
    static Object page(StoreServer.Request request, Store store, boolean favorites) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        List<Integer> ids = favorites ? member.favorites : member.footprints;
        List<Object> data = new ArrayList<>();
        for (int id : request.page(ids, 20)) {
            Store.Book b = store.book(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("FavoriteId", b.id);
            m.put("ProductName", b.name);
            m.put("MarketPrice", b.marketPrice);
            m.put("RankPrice", b.salePrice);
            m.put("pic_path", request.url(b.pic()));
            m.put("Productid", b.id);
            data.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("TotalRecords", ids.size());
        r.put("Data", data);
        return StoreServer.success(r);
    }

    static Object clear(StoreServer.Request request, Store store, boolean favorites) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        (favorites ? member.favorites : member.footprints).clear();
        return StoreServer.success(null);
    }

    /** Removes goods product_id from the member's favourites (favorite_type 1) or footprints (3). */
    static Object productDelete(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        List<Integer> ids = request.getInt("favorite_type", 0) == 1 ? member.favorites : member.footprints;
        if (!ids.remove((Integer) request.getInt("product_id", 0))) {
            return StoreServer.fail("该记录已不存在");
        }
        return StoreServer.success(null);
    }
}
