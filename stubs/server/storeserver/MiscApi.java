package storeserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Best offers (prime articles), news and activities (advisory articles) and the feedback form. */
public class MiscApi {

    static void register(StoreServer server) {
        server.on("/API/Advisory/GetPrimeSearch", MiscApi::getPrimeSearch);
        server.on("/API/Advisory/GetPrimeDetail", MiscApi::getPrimeDetail);
        server.on("/API/Advisory/GetAdvisorySearch", MiscApi::getAdvisorySearch);
        server.on("/API/Advisory/GetAdvisory", MiscApi::getAdvisory);
        server.on("/API/SiteSetting/FeedBack", MiscApi::feedBack);
    }

    /**
     * The best offers of a branch (stock; articles for all branches too), newest first, one page.
     * star_status = begun, status = over: both false "about to start", both true "over".
     */
    static Object getPrimeSearch(StoreServer.Request request, Store store) {
        List<Store.Article> found = articles(store, "prime", request.getInt("stock", 0), -1, 0);
        String now = StoreServer.now();
        List<Object> data = new ArrayList<>();
        for (Store.Article a : request.page(found, 30)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("activityid", a.id);
            m.put("name", a.title);
            m.put("pic_path", request.url(a.pic));
            m.put("remark", a.remark);
            m.put("modified", a.modified);
            m.put("status", a.end_date.compareTo(now) < 0);
            m.put("star_status", a.start_date.compareTo(now) <= 0);
            data.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("TotalRecords", found.size());
        r.put("Data", data);
        return StoreServer.success(r);
    }

    /** One best offer (activity_id) with its books. */
    static Object getPrimeDetail(StoreServer.Request request, Store store) {
        return detail(store, request, "prime", request.getInt("activity_id", 0));
    }

    /** One news or activity article (advisory_id) with its books. */
    static Object getAdvisory(StoreServer.Request request, Store store) {
        return detail(store, request, "advisory", request.getInt("advisory_id", 0));
    }

    /**
     * The articles of a column (line_id), of one of its categories (category_id, 0 = all) and of a branch
     * (stock, 0 = all), newest first, one page; and the column's categories.
     */
    static Object getAdvisorySearch(StoreServer.Request request, Store store) {
        int line = request.getInt("line_id", 0);
        List<Object> categories = new ArrayList<>();
        for (Store.ArticleCategory c : store.articleCategories) {
            if (c.lineId == line) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", c.name);
                m.put("CategoryId", c.id);
                categories.add(m);
            }
        }
        List<Store.Article> found = articles(store, "advisory", request.getInt("stock", 0), line,
                request.getInt("category_id", 0));
        List<Object> articles = new ArrayList<>();
        for (Store.Article a : request.page(found, 30)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ArticleId", a.id);
            m.put("Title", a.title);
            m.put("description", a.remark);
            m.put("pic_path", request.url(a.pic));
            articles.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("TotalRecords", found.size());
        r.put("ArticleCategories", categories);
        r.put("Articles", articles);
        return StoreServer.success(r);
    }

    /** Kept with the member, branch and time; content (details) is required. */
    static Object feedBack(StoreServer.Request request, Store store) {
        String details = request.get("details");
        if (StoreServer.empty(details)) {
            return StoreServer.fail("请填写反馈内容");
        }
        Store.Feedback f = new Store.Feedback();
        f.id = store.newId();
        f.userId = request.getInt("user_id", 0);
        f.userName = request.get("op_user");
        f.title = request.get("title");
        f.details = details;
        f.contact = request.get("mobile");
        f.stock = request.getInt("stock", 0);
        f.date = StoreServer.now();
        store.feedbacks.add(f);
        return StoreServer.success(f.id);
    }

    private static Object detail(Store store, StoreServer.Request request, String kind, int id) {
        Store.Article a = store.article(id);
        if (a == null || !kind.equals(a.kind)) {
            return StoreServer.fail("该活动不存在");
        }
        List<Object> books = new ArrayList<>();
        for (int bookId : a.products) {
            Store.Book b = store.book(bookId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ProductId", b.id);
            m.put("ProductName", b.name);
            m.put("Author", b.author);
            m.put("MarketPrice", b.marketPrice);
            m.put("SalePrice", b.salePrice);
            m.put("pic_path", request.url(b.pic()));
            books.add(m);
        }
        Map<String, Object> related = new LinkedHashMap<>();
        related.put("TotalRecords", books.size());
        related.put("Data", request.page(books, 30));
        Store.Branch branch = store.branch(a.stock);
        String category = null;
        for (Store.ArticleCategory c : store.articleCategories) {
            if (c.id == a.categoryId) {
                category = c.name;
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("articleid", a.id);
        r.put("categoryid", a.categoryId);
        r.put("title", a.title);
        r.put("start_date", a.start_date);
        r.put("pic_path", request.url(a.pic));
        r.put("end_date", a.end_date);
        r.put("modified", a.modified);
        r.put("description", a.remark);
        r.put("status", a.status);
        r.put("content", a.content);
        r.put("name", category);
        r.put("stock_name", branch == null ? "全部书城" : branch.name);
        r.put("RelatedArticsProducts", related);
        return StoreServer.success(r);
    }

    /** Articles of a kind for a branch (0 = any), a column (-1 = any) and a category (0 = any), newest first. */
    private static List<Store.Article> articles(Store store, String kind, int stock, int line, int category) {
        List<Store.Article> found = new ArrayList<>();
        for (Store.Article a : store.articles) {
            if (kind.equals(a.kind) && (stock == 0 || a.stock == 0 || a.stock == stock)
                    && (line < 0 || a.lineId == line) && (category == 0 || a.categoryId == category)) {
                found.add(a);
            }
        }
        found.sort(Comparator.comparing((Store.Article a) -> a.modified).reversed());
        return found;
    }
}
