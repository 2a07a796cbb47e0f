package storeserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The home page and the branch ("book city") page; both answer for the branch the app sends as stock. */
public class HomeApi {

    static void register(StoreServer server) {
        server.on("/API/Home/Home", HomeApi::home);
        server.on("/API/Advisory/GoToBookCity", HomeApi::goToBookCity);
    }

    /**
     * Shortcuts, banners, ticker, ad positions, tag sections and the bottom grid. Goods a branch has none of
     * and articles of another branch are left out, so the page differs by branch.
     */
    static Object home(StoreServer.Request request, Store store) {
        int stock = request.getInt("stock", 2);
        if (store.branch(stock) == null) {
            return StoreServer.fail("没有这个书城");
        }
        Store.Home home = store.home;
        List<Object> shortcuts = new ArrayList<>();
        for (Store.Shortcut s : home.shortcuts) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", s.name);
            m.put("param_genre", s.param_genre);
            m.put("param_value", s.param_value);
            m.put("pic_path", request.url(s.pic));
            shortcuts.add(m);
        }
        List<Object> carousel = new ArrayList<>();
        for (Store.Link l : home.banners) {
            if (shown(store, l.param_genre, l.param_value, stock)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("pic_path", request.url(l.pic));
                m.put("param_genre", l.param_genre);
                m.put("param_value", l.param_value);
                carousel.add(m);
            }
        }
        List<Object> bulletins = new ArrayList<>();
        for (Store.Link l : home.bulletins) {
            if (shown(store, l.param_genre, l.param_value, stock)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ArticleId", l.param_value);
                m.put("Title", l.name);
                m.put("param_genre", l.param_genre);
                bulletins.add(m);
            }
        }
        List<Object> ads = new ArrayList<>();
        for (Store.Link l : home.ads) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("param_genre", l.param_genre);
            m.put("param_value", l.param_value);
            m.put("name", l.name);
            m.put("describe", l.describe);
            m.put("pic_path", request.url(l.pic));
            ads.add(m);
        }
        List<Object> tags = new ArrayList<>();
        for (Store.TagSection t : home.tags) {
            int genre = t.param_genre == null ? 1 : Integer.parseInt(t.param_genre);
            List<Object> products = new ArrayList<>();
            for (int id : t.products) {
                if (!shown(store, genre, id, stock)) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ProductId", id);
                if (genre == 1) {
                    Store.Book b = store.book(id);
                    m.put("ProductName", b.name);
                    m.put("Author", b.author);
                    m.put("pic_path", request.url(b.pic()));
                } else {
                    Store.Article a = store.article(id);
                    m.put("ProductName", a.title);
                    m.put("Author", a.remark);
                    m.put("pic_path", request.url(a.pic));
                }
                products.add(m);
            }
            if (products.isEmpty()) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", t.name);
            m.put("param_genre", t.param_genre);
            m.put("tag_id", t.tag_id);
            m.put("describe", t.describe);
            m.put("Product", products);
            tags.add(m);
        }
        List<Object> related = new ArrayList<>();
        for (int id : home.related) {
            if (shown(store, 1, id, stock)) {
                Store.Book b = store.book(id);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ProductId", id);
                m.put("ProductName", b.name);
                m.put("pic_path", request.url(b.pic()));
                related.add(m);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Shortcut", shortcuts);
        result.put("Carousel", carousel);
        result.put("Bulletin", bulletins);
        result.put("AdPositionId", ads);
        result.put("TagProduct", tags);
        result.put("Related", related);
        return StoreServer.success(result);
    }

    /** Address, phone, hours, parking, traffic and pictures of the branch sent as stock. */
    static Object goToBookCity(StoreServer.Request request, Store store) {
        Store.Branch branch = store.branch(request.getInt("stock", 0));
        if (branch == null) {
            return StoreServer.fail("没有这个书城");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("area", branch.area);
        item.put("tel", branch.tel);
        item.put("opentime", branch.opentime);
        item.put("parking", branch.parking);
        item.put("traffic", branch.traffic);
        List<Object> items = new ArrayList<>();
        items.add(item);
        List<Object> imgs = new ArrayList<>();
        for (String pic : branch.pics) {
            imgs.add(DetailApi.picPath(request, pic));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("ArticlesItem", items);
        result.put("ArticlesImgItem", imgs);
        return StoreServer.success(result);
    }

    /**
     * Whether a link shows in a branch: goods (genre 1) the branch has in stock (other sellers' goods everywhere),
     * articles and offers (2, 3) of all branches or of this one; web pages (4) always.
     */
    private static boolean shown(Store store, int genre, int id, int stock) {
        if (genre == 1) {
            Store.Book b = store.book(id);
            return b != null && (!b.selfSupport || b.stockIn(stock) > 0);
        }
        if (genre == 2 || genre == 3) {
            Store.Article a = store.article(id);
            return a != null && (a.stock == 0 || a.stock == stock);
        }
        return true;
    }
}
