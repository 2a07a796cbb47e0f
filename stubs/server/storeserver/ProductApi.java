package storeserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Goods categories, goods search and the search desk's tags. */
public class ProductApi {

    static void register(StoreServer server) {
        server.on("/API/Product/GetCategory", ProductApi::getCategory);
        server.on("/API/Product/ProductsSearch", ProductApi::productsSearch);
        server.on("/API/Product/GetClassify", ProductApi::getClassify);
    }

    /** The three levels: result[]{name, second[]{name, lastSecond[]{id (text), name, pic_path}}}. */
    static Object getCategory(StoreServer.Request request, Store store) {
        if (store.categories.isEmpty()) {
            return StoreServer.fail("暂无商品分类");
        }
        List<Object> result = new ArrayList<>();
        for (Store.Category first : store.categories) {
            List<Object> seconds = new ArrayList<>();
            for (Store.Category second : first.children) {
                List<Object> lasts = new ArrayList<>();
                for (Store.Category last : second.children) {
                    Map<String, Object> l = new LinkedHashMap<>();
                    l.put("id", last.id + "");
                    l.put("name", last.name);
                    l.put("pic_path", request.url(last.pic));
                    lasts.add(l);
                }
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("name", second.name);
                s.put("lastSecond", lasts);
                seconds.add(s);
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("name", first.name);
            f.put("second", seconds);
            result.add(f);
        }
        return StoreServer.success(result);
    }

    /**
     * One form field "model": the request as JSON (Keywords, CategoryId, TagIds, label, isbn, Author, Publisher,
     * Min/MaxSalePrice (0 = no bound), Min/MaxPubDate (yyyy-MM-dd, blank = no bound), isInStock (1 = only goods in
     * stock at the branch {@code stock}), SortOrder 0 price / 1 sales / other default, SortAction 1 high to low,
     * 0 low to high, PageIndex from 1, PageSize). Result: TotalRecords and the page's Data.
     */
    static Object productsSearch(StoreServer.Request request, Store store) {
        JsonObject m;
        try {
            m = JsonParser.parseString(request.get("model")).getAsJsonObject();
        } catch (RuntimeException e) {
            return StoreServer.fail("查询参数有误");
        }
        String keywords = text(m, "Keywords").toLowerCase(Locale.ROOT);
        Set<Integer> categories = categoryIds(store.categories, integer(m, "CategoryId"), false);
        Set<Integer> tags = new HashSet<>();
        for (String id : text(m, "TagIds").split(",")) {
            if (!id.trim().isEmpty()) {
                tags.add(Integer.parseInt(id.trim()));
            }
        }
        List<Integer> labelled = null;
        String label = text(m, "label");
        if (!label.isEmpty()) {
            labelled = new ArrayList<>();
            for (Store.TagSection section : store.home.tags) {
                if (label.equals(section.tag_id + "")) {
                    labelled = section.products;
                }
            }
        }
        String isbn = text(m, "isbn").replace("-", "");
        String author = text(m, "Author");
        String publisher = text(m, "Publisher");
        double minPrice = number(m, "MinSalePrice");
        double maxPrice = number(m, "MaxSalePrice");
        String minDate = text(m, "MinPubDate");
        String maxDate = text(m, "MaxPubDate");
        int stock = integer(m, "stock");
        boolean inStock = integer(m, "isInStock") == 1;

        List<Store.Book> found = new ArrayList<>();
        for (Store.Book b : store.books) {
            if (!keywords.isEmpty() && !(b.name + " " + b.author + " " + b.publisher + " " + b.isbn)
                    .toLowerCase(Locale.ROOT).contains(keywords)
                    || categories != null && !categories.contains(b.categoryId)
                    || !tags.isEmpty() && b.tags.stream().noneMatch(tags::contains)
                    || labelled != null && !labelled.contains(b.id)
                    || !isbn.isEmpty() && !isbn.equals(b.isbn)
                    || !author.isEmpty() && !b.author.contains(author)
                    || !publisher.isEmpty() && !b.publisher.contains(publisher)
                    || minPrice > 0 && b.salePrice < minPrice
                    || maxPrice > 0 && b.salePrice > maxPrice
                    || !minDate.isEmpty() && b.pubDate.compareTo(minDate) < 0
                    || !maxDate.isEmpty() && b.pubDate.compareTo(maxDate) > 0
                    || inStock && available(b, stock) <= 0) {
                continue;
            }
            found.add(b);
        }
        Comparator<Store.Book> order = null;
        switch (integer(m, "SortOrder")) {
            case 0:
                order = Comparator.comparingDouble(b -> b.salePrice);
                break;
            case 1:
                order = Comparator.comparingInt(b -> b.sales);
                break;
        }
        if (order != null) {
            found.sort(integer(m, "SortAction") == 1 ? order.reversed() : order);
        }

        int size = integer(m, "PageSize") > 0 ? integer(m, "PageSize") : 20;
        List<Object> data = new ArrayList<>();
        for (Store.Book b : StoreServer.page(found, integer(m, "PageIndex"), size)) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("ProductId", b.id);
            d.put("ProductName", b.name);
            d.put("Barcode", b.isbn);
            d.put("Stock", available(b, stock));
            d.put("Author", b.author);
            d.put("MarketPrice", b.marketPrice);
            d.put("SalePrice", b.salePrice);
            d.put("pic_path", request.url(b.pic()));
            d.put("publisher", b.publisher);
            data.add(d);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("TotalRecords", found.size());
        result.put("Data", data);
        return StoreServer.success(result);
    }

    /** The search desk's tags: result[]{id, Name, pic_path}. */
    static Object getClassify(StoreServer.Request request, Store store) {
        List<Object> result = new ArrayList<>();
        for (Store.Classify c : store.classify) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", c.id);
            r.put("Name", c.name);
            r.put("pic_path", request.url(c.pic));
            result.add(r);
        }
        return StoreServer.success(result);
    }

    /** The level-3 ids at or below category {@code id}; null for id 0 (no filter). */
    private static Set<Integer> categoryIds(List<Store.Category> level, int id, boolean below) {
        if (id == 0) {
            return null;
        }
        Set<Integer> ids = new HashSet<>();
        for (Store.Category c : level) {
            boolean in = below || c.id == id;
            if (c.children.isEmpty()) {
                if (in) {
                    ids.add(c.id);
                }
            } else {
                ids.addAll(categoryIds(c.children, id, in));
            }
        }
        return ids;
    }

    /** Copies a book can be had: self-support goods at the branch, others from their seller (under 0). */
    private static int available(Store.Book b, int stock) {
        return b.stockIn(b.selfSupport ? stock : 0);
    }

    private static String text(JsonObject m, String name) {
        return m.has(name) && !m.get(name).isJsonNull() ? m.get(name).getAsString().trim() : "";
    }

    private static double number(JsonObject m, String name) {
        return m.has(name) && !m.get(name).isJsonNull() ? m.get(name).getAsDouble() : 0;
    }

    private static int integer(JsonObject m, String name) {
        return (int) number(m, name);
    }
}
