package storeserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Goods details: the product, its pictures and text, favourites, reviews and where it stands in a branch. */
public class DetailApi {

    /** The branches in the order the detail screen lists their stock: 罗湖, 南山, 中心, 宝安. */
    static final int[] BRANCH_ORDER = {1, 4, 2, 3};

    static void register(StoreServer server) {
        server.on("/API/Product/GetProduct", DetailApi::getProduct);
        server.on("/API/Product/GetProductDetail", DetailApi::getProductDetail);
        server.on("/API/Product/AddFavorite", DetailApi::addFavorite);
        server.on("/API/Product/CancelFavorite", DetailApi::cancelFavorite);
        server.on("/API/Product/GetTraderates", DetailApi::getTraderates);
        server.on("/API/Product/GetLocation", DetailApi::getLocation);
    }

    /**
     * The product with its branch stocks (self-support), pictures, offer labels, newest reviews and recommended
     * (same top category, best sellers) and related (same author or publisher) goods. A logged-in member's
     * footprints get it as the newest.
     */
    static Object getProduct(StoreServer.Request request, Store store) {
        Store.Book book = store.book(request.getInt("product_id", 0));
        if (book == null) {
            return StoreServer.fail("商品不存在");
        }
        int stock = request.getInt("stock", 2);
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member != null) {
            member.footprints.remove((Integer) book.id);
            member.footprints.add(0, book.id);
        }
        Map<String, Object> sku = new LinkedHashMap<>();
        sku.put("SkuId", book.skuId);
        sku.put("SKU", book.sku);
        sku.put("SalePrice", book.salePrice);
        sku.put("Stock", book.selfSupport ? book.stockIn(stock) : book.stockIn(0));
        List<Object> skus = new ArrayList<>();
        skus.add(sku);

        Map<String, Object> product = new LinkedHashMap<>();
        product.put("ProductId", book.id);
        product.put("ProductName", book.name);
        product.put("ShortDescription", book.shortDescription);
        product.put("Pubdate", book.pubDate);
        product.put("Publisher", book.publisher);
        product.put("Author", book.author);
        product.put("Supplier", store.supplierName(book.supplierId));
        product.put("SupplierID", book.supplierId);
        product.put("MarketPrice", book.marketPrice);
        product.put("SalePrice", book.salePrice);
        product.put("Barcode", book.isbn);
        product.put("Stock", sku.get("Stock"));
        product.put("IsFavorite", member != null && member.favorites.contains(book.id) ? 1 : 0);
        product.put("IsSelfSupport", book.selfSupport);
        product.put("HasSKU", false);
        product.put("TypeId", book.typeId);
        product.put("SaleStatus", 1);
        product.put("Skus", skus);
        product.put("DefaultSku", sku);

        List<Object> curstk = new ArrayList<>();
        if (book.selfSupport) {
            for (int code : BRANCH_ORDER) {
                Store.Branch branch = store.branch(code);
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("StockId", code);
                c.put("StockName", branch.name);
                c.put("LOCATION", book.shelf);
                c.put("SalePrice", String.valueOf(book.salePrice));
                c.put("Phone", branch.tel);
                c.put("Stock", book.stockIn(code));
                curstk.add(c);
            }
        }
        List<Object> imgs = new ArrayList<>();
        for (String pic : book.pics) {
            imgs.add(picPath(request, pic));
        }
        List<Object> labels = new ArrayList<>();
        for (Store.Article a : store.articles) {
            if ("prime".equals(a.kind) && a.status && a.products.contains(book.id)) {
                Map<String, Object> label = new LinkedHashMap<>();
                label.put("Label", a.title);
                // 1: the offer holds in the chosen branch
                label.put("LabelType", a.stock == 0 || a.stock == stock ? 1 : 0);
                labels.add(label);
            }
        }
        List<Store.Review> reviews = reviewsOf(store, book.id);
        List<Object> reviewItems = new ArrayList<>();
        for (Store.Review r : reviews.subList(0, Math.min(reviews.size(), request.getInt("review_num", 5)))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ReviewText", r.text);
            item.put("ReviewDate", r.date);
            item.put("UserName", r.userName);
            reviewItems.add(item);
        }
        List<Object> recommend = new ArrayList<>();
        List<Object> correlative = new ArrayList<>();
        List<Store.Book> others = new ArrayList<>(store.books);
        others.sort(Comparator.comparingInt((Store.Book b) -> b.sales).reversed());
        for (Store.Book b : others) {
            if (b.id == book.id) {
                continue;
            }
            if (b.categoryId / 100 == book.categoryId / 100 && recommend.size() < request.getInt("recommend_num", 6)) {
                recommend.add(goods(request, b));
            }
            if ((b.author.equals(book.author) || b.publisher.equals(book.publisher))
                    && correlative.size() < request.getInt("correlative_num", 2)) {
                correlative.add(goods(request, b));
            }
        }

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Product", product);
        result.put("CurstkItem", curstk);
        result.put("RecommendItem", recommend);
        result.put("ProductImgItem", imgs);
        result.put("ProductLabel", labels);
        result.put("ReviewItem", reviewItems);
        result.put("ConsultationItem", new ArrayList<>());
        result.put("CorrelativeItem", correlative);
        return StoreServer.success(result);
    }

    /** Publication data and the description, its pictures appended as images. */
    static Object getProductDetail(StoreServer.Request request, Store store) {
        Store.Book book = store.book(request.getInt("product_id", 0));
        if (book == null) {
            return StoreServer.fail("商品不存在");
        }
        StringBuilder description = new StringBuilder(book.description == null ? "" : book.description);
        for (String pic : book.pics) {
            description.append("<p><img src=\"").append(request.url(pic)).append("\"/></p>");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ProductName", book.name);
        r.put("BarCode", book.isbn);
        r.put("Publisher", book.publisher);
        r.put("author", book.author);
        r.put("unit", book.unit);
        r.put("description", description.toString());
        r.put("PRNDATE", book.pubDate);
        r.put("EDITION", book.edition);
        r.put("NPRINT", book.printing);
        r.put("BKSIZE", book.format);
        r.put("PAPERS", book.paper);
        r.put("BINDING", book.binding);
        r.put("LANGUAGE", book.language);
        r.put("WORDS", book.words);
        r.put("PAGES", book.pages);
        r.put("CLC", book.clc);
        r.put("READER", book.reader);
        return StoreServer.success(r);
    }

    static Object addFavorite(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        Store.Book book = store.book(request.getInt("product_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        if (book == null) {
            return StoreServer.fail("商品不存在");
        }
        if (member.favorites.contains(book.id)) {
            return StoreServer.fail("已收藏该商品");
        }
        member.favorites.add(0, book.id);
        return StoreServer.success(null);
    }

    static Object cancelFavorite(StoreServer.Request request, Store store) {
        Store.Member member = store.member(request.getInt("user_id", 0));
        if (member == null) {
            return StoreServer.fail("请先登录");
        }
        if (!member.favorites.remove((Integer) request.getInt("product_id", 0))) {
            return StoreServer.fail("未收藏该商品");
        }
        return StoreServer.success(null);
    }

    /** The product's reviews, newest first, one page (page_no from 1, page_size). */
    static Object getTraderates(StoreServer.Request request, Store store) {
        List<Store.Review> reviews = reviewsOf(store, request.getInt("product_id", 0));
        List<Object> data = new ArrayList<>();
        for (Store.Review r : request.page(reviews, 20)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ReviewId", store.reviews.indexOf(r) + 1);
            item.put("ReviewText", r.text);
            item.put("ReviewDate", r.date);
            item.put("StarCount", r.stars);
            item.put("UserName", r.userName);
            List<Object> imgs = new ArrayList<>();
            for (String pic : r.pics) {
                imgs.add(picPath(request, pic));
            }
            item.put("ReviewsImg", imgs);
            data.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("TotalRecords", reviews.size());
        result.put("Data", data);
        return StoreServer.success(result);
    }

    /** Where a self-support book stands in a branch: its shelf and stock there, and the branch's pictures. */
    static Object getLocation(StoreServer.Request request, Store store) {
        Store.Book book = store.book(request.getInt("product_id", 0));
        Store.Branch branch = store.branch(request.getInt("stock", 0));
        if (book == null || !book.selfSupport) {
            return StoreServer.fail("该商品不在书城销售");
        }
        if (branch == null) {
            return StoreServer.fail("书城不存在");
        }
        int copies = book.stockIn(branch.stock);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("product_name", book.name);
        r.put("short_description", book.shortDescription);
        r.put("location_desc", copies > 0
                ? "<p>" + branch.name + " " + book.shelf + "</p><p>库存 " + copies + " " + book.unit + "</p>"
                : "<p>" + branch.name + " 暂无库存</p>");
        List<Object> imgs = new ArrayList<>();
        for (String pic : branch.pics) {
            imgs.add(picPath(request, pic));
        }
        r.put("imgs", imgs);
        return StoreServer.success(r);
    }

    static List<Store.Review> reviewsOf(Store store, int bookId) {
        List<Store.Review> list = new ArrayList<>();
        for (Store.Review r : store.reviews) {
            if (r.bookId == bookId) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing((Store.Review r) -> r.date).reversed());
        return list;
    }

    static Map<String, Object> picPath(StoreServer.Request request, String pic) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pic_path", request.url(pic));
        return m;
    }

    static Map<String, Object> goods(StoreServer.Request request, Store.Book b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ProductId", String.valueOf(b.id));
        m.put("ProductName", b.name);
        m.put("Author", b.author);
        m.put("Pubdate", b.pubDate);
        m.put("Publisher", b.publisher);
        m.put("BarCode", b.isbn);
        m.put("MarketPrice", b.marketPrice);
        m.put("SalePrice", b.salePrice);
        m.put("pic_path", request.url(b.pic()));
        return m;
    }
}
