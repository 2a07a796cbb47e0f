package storeserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's data, in memory. Loaded from the JSON data file (field names = JSON keys); what the app
 * creates at run time (members, addresses, cart lines, favourites, orders, card, uploads) is added to the
 * same objects and lives until the server stops. Image fields hold paths relative to the server
 * ("img/book1.png"); endpoints make them absolute with {@link StoreServer.Request#url(String)}.
 * Ids below 1000 come from the data file; {@link #newId()} hands out the rest.
 */
public class Store {

    public Site site = new Site();
    /** Notices to members, each with its page at /Question/index?id=msg_id. */
    public List<Notice> notices = new ArrayList<>();
    /** The four bookstores; {@code stock} 1..4 is the app's branch code. */
    public List<Branch> branches = new ArrayList<>();
    /** Sellers of goods that are not self-support (self-support goods are sold by a branch: supplier id = branch stock). */
    public List<Supplier> suppliers = new ArrayList<>();
    /** Level 1, each with level-2 children, each with level-3 children (the ids a goods search filters by). */
    public List<Category> categories = new ArrayList<>();
    /** Search-desk tags; books list the ids they carry in {@link Book#tags}. */
    public List<Classify> classify = new ArrayList<>();
    public List<Book> books = new ArrayList<>();
    public List<Review> reviews = new ArrayList<>();
    public Home home = new Home();
    /** Coupon kinds a member can claim (a claimed one is a {@link MemberCoupon}). */
    public List<Coupon> coupons = new ArrayList<>();
    public List<ArticleCategory> articleCategories = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    /** Club cards of the shops' card system that no member holds (a member's own is {@link Member#card}); bound by number and mobile. */
    public List<ClubCard> clubCards = new ArrayList<>();
    public List<Feedback> feedbacks = new ArrayList<>();
    /** Verification codes sent by SMS, by phone number. */
    public Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files (head portraits) by name, served under /upload/. */
    public transient Map<String, byte[]> uploads = new HashMap<>();
    public int lastId = 1000;

    public static Store load(File dataFile) throws IOException {
        return StoreServer.GSON.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), Store.class);
    }

    public int newId() {
        return ++lastId;
    }

    public Book book(int id) {
        for (Book b : books) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    /** By sku id. */
    public Book book(String skuId) {
        for (Book b : books) {
            if (b.skuId != null && b.skuId.equals(skuId)) {
                return b;
            }
        }
        return null;
    }

    public Branch branch(int stock) {
        for (Branch b : branches) {
            if (b.stock == stock) {
                return b;
            }
        }
        return null;
    }

    public Member member(int userId) {
        for (Member m : members) {
            if (m.userId == userId) {
                return m;
            }
        }
        return null;
    }

    /** By id and user name, as the screens that change a member's own details name the member. */
    public Member member(int userId, String userName) {
        Member m = member(userId);
        return m != null && m.userName.equals(userName) ? m : null;
    }

    /** By user name or mobile number, as a member logs in. */
    public Member member(String account) {
        for (Member m : members) {
            if (account != null && (account.equals(m.userName) || account.equals(m.mobile))) {
                return m;
            }
        }
        return null;
    }

    public Coupon coupon(int id) {
        for (Coupon c : coupons) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public Article article(int id) {
        for (Article a : articles) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    public Notice notice(int id) {
        for (Notice n : notices) {
            if (n.msg_id == id) {
                return n;
            }
        }
        return null;
    }

    public ShippingMode shippingMode(int id) {
        for (ShippingMode m : site.shippingModes) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    public Order order(String orderId) {
        for (Order o : orders) {
            if (o.orderId.equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    /** Name of a seller: a branch for self-support goods, else a supplier. */
    public String supplierName(int id) {
        Branch branch = branch(id);
        if (branch != null) {
            return branch.name;
        }
        for (Supplier s : suppliers) {
            if (s.id == id) {
                return s.name;
            }
        }
        return null;
    }

    /** Versions, notice, app update and area files, shipping. */
    public static class Site {
        /** The notice offered at start (one of {@link Store#notices}); msg_version changes with it. */
        public int msg_id;
        public String msg_version;
        /** The introduction (书城简介) when the request names no branch. */
        public String aboutUs;
        public String applyversion;
        /** The update's file name, downloaded from download/<applyfile>; applysize bytes. */
        public String applyfile;
        public int applysize;
        public String renewalofcontent;
        public String areaversion;
        public String areafile;
        public String wx_areaversion;
        public String wx_areafile;
        public List<ShippingMode> shippingModes = new ArrayList<>();
    }

    public static class Notice {
        public int msg_id;
        public String msg_name;
        /** message | prime | question */
        public String param_genre;
        public String msg_intro;
    }

    public static class ShippingMode {
        public int id;
        public String name;
        public String description;
        public double fee;
        /** Orders of at least this goods amount (per supplier) ship free. */
        public double freeOver;

        /** The freight of a seller's goods: none before there is a delivery region, none from freeOver up. */
        public double freight(int regionId, double goods) {
            return regionId == 0 || goods >= freeOver ? 0 : fee;
        }
    }

    public static class Branch {
        public int stock;
        public String name;
        public String area;
        public String tel;
        public String opentime;
        public String parking;
        public String traffic;
        public List<String> pics = new ArrayList<>();
        /** The introduction (书城简介) of this branch. */
        public String aboutUs;
    }

    public static class Supplier {
        public int id;
        public String name;
    }

    public static class Category {
        public int id;
        public String name;
        public String pic;
        public List<Category> children = new ArrayList<>();
    }

    public static class Classify {
        public int id;
        public String name;
        public String pic;
    }

    public static class Book {
        public int id;
        public String name;
        public String author;
        public String publisher;
        public String isbn;
        public String sku;
        public String skuId;
        /** Self-support goods are sold by the branches (stock per branch); others by supplierId. */
        public boolean selfSupport;
        public int supplierId;
        public int typeId;
        public double marketPrice;
        public double salePrice;
        /** A level-3 category id. */
        public int categoryId;
        public String pubDate;
        public int sales;
        /** Copies in stock by branch code (1..4); for other goods the supplier's stock is under 0. */
        public Map<Integer, Integer> stock = new LinkedHashMap<>();
        public List<String> pics = new ArrayList<>();
        public List<Integer> tags = new ArrayList<>();
        public String shortDescription;
        public String description;
        /** Where to find it in a branch. */
        public String shelf;
        public String unit;
        public String edition;
        public String printing;
        public String format;
        public String paper;
        public String binding;
        public String language;
        public String words;
        public String pages;
        public String clc;
        public String reader;

        /** The first picture, or null. */
        public String pic() {
            return pics.isEmpty() ? null : pics.get(0);
        }

        public int stockIn(int branch) {
            Integer n = stock.get(branch);
            return n == null ? 0 : n;
        }

        public int totalStock() {
            int total = 0;
            for (int n : stock.values()) {
                total += n;
            }
            return total;
        }
    }

    public static class Review {
        public int bookId;
        public String userName;
        /** yyyy-MM-ddTHH:mm:ss */
        public String date;
        public double stars;
        public String text;
        public List<String> pics = new ArrayList<>();
    }

    /** The home page. */
    public static class Home {
        public List<Shortcut> shortcuts = new ArrayList<>();
        public List<Link> banners = new ArrayList<>();
        /** News ticker lines: name = title, param_value = article (or goods for genre 1). */
        public List<Link> bulletins = new ArrayList<>();
        /** The three ad positions. */
        public List<Link> ads = new ArrayList<>();
        public List<TagSection> tags = new ArrayList<>();
        /** Book ids of the bottom grid. */
        public List<Integer> related = new ArrayList<>();
    }

    public static class Shortcut {
        public String name;
        /** select | roam | prime | clubcard | coupons | category | message | msg_reader */
        public String param_genre;
        public String param_value;
        public String pic;
    }

    /** A tappable picture or line: param_genre 1 goods, 2 article, 3 prime, 4 web page; param_value its id. */
    public static class Link {
        public int param_genre;
        public int param_value;
        public String name;
        public String describe;
        public String pic;
    }

    public static class TagSection {
        public int tag_id;
        public String name;
        /** "1" goods (null too), "2" articles, "3" primes: what the ids in products are. */
        public String param_genre;
        public String describe;
        public List<Integer> products = new ArrayList<>();
    }

    public static class Coupon {
        public int id;
        /** 4 = cash ticket (the app shows "￥"), other = discount ticket ("折"). */
        public int category_id;
        public String category_name;
        public String name;
        /** 0 = any seller. */
        public int supplier_id;
        public String bookcity;
        public String shopname;
        /** Minimum order amount and the amount taken off, in yuan. */
        public String fill;
        public String subtract;
        /** "0" online, else in the shop. */
        public String range;
        public int qty;
        public String start_datetime;
        public String end_datetime;
    }

    public static class ArticleCategory {
        public int id;
        /** The column (FunActivities index) it belongs to. */
        public int lineId;
        public String name;
    }

    public static class Article {
        public int id;
        /** prime (best offers) | advisory (news, activities) */
        public String kind;
        public int lineId;
        public int categoryId;
        public String title;
        public String remark;
        public String pic;
        /** HTML. */
        public String content;
        /** Branch code, 0 = all branches. */
        public int stock;
        public String start_date;
        public String end_date;
        public String modified;
        public boolean status;
        /** Related book ids. */
        public List<Integer> products = new ArrayList<>();
    }

    public static class Member {
        public int userId;
        public String userName;
        public String pwd;
        public String mobile;
        public String email;
        public String nickName;
        /** 1 male, 2 female. */
        public int gender;
        /** yyyy-MM-ddTHH:mm:ss */
        public String birthDate;
        public String createDate;
        public String headImg;
        /** The member's wisdom cards (智慧卡, the pay card); none = not opened. */
        public List<WisdomCard> wisdomCards = new ArrayList<>();
        /** The club card (会员卡); null until one is registered or bound. */
        public ClubCard card;
        public List<Address> addresses = new ArrayList<>();
        public List<CartLine> cart = new ArrayList<>();
        /** Book ids, newest first. */
        public List<Integer> favorites = new ArrayList<>();
        public List<Integer> footprints = new ArrayList<>();
        public List<MemberCoupon> coupons = new ArrayList<>();
        /** Tickets used (核销) on the order confirmation screen, by the seller they were used for, until an order takes them. */
        public transient Map<Integer, List<MemberCoupon>> redeemed = new HashMap<>();

        /** The balance of all the member's wisdom cards (yuan). */
        public double wisdomBalance() {
            double sum = 0;
            for (WisdomCard c : wisdomCards) {
                sum += c.balance;
            }
            return StoreServer.round(sum);
        }
    }

    public static class WisdomCard {
        public String cardNo;
        public double balance;
    }

    public static class Address {
        public int shippingId;
        /** Id of a city or district in the app's region file. */
        public int regionId;
        public String shipTo;
        public String address;
        public String zipcode;
        public String telPhone;
        public String cellPhone;
        public boolean isDefault;
    }

    public static class CartLine {
        public int id;
        public int bookId;
        public int supplierId;
        public String skuId;
        public int quantity;
    }

    public static class MemberCoupon {
        /** The ticket id the app sends back. */
        public int id;
        public int couponId;
        public String ticket_code;
        /** 0 usable, 1 used, 2 expired. */
        public int status;
    }

    public static class ClubCard {
        public int id;
        public String card_no;
        public String username;
        public String mobile;
        public String birthday;
        public String email;
        public String ssn;
        public int sex;
        public String location_p;
        public String location_c;
        public String location_a;
        public String address;
        /** yyyy-MM-ddTHH:mm:ss */
        public String validity;
        public int cpts;
        public int use_cpts;
    }

    public static class Feedback {
        public int id;
        public int userId;
        public String userName;
        public String title;
        public String details;
        /** E-mail or phone number, may be empty. */
        public String contact;
        public int stock;
        public String date;
    }

    public static class Order {
        public String orderId;
        public int userId;
        public int supplierId;
        /** 1 to pay, 2 to ship, 3 to receive, 4 closed, 5 completed, 12 refund. */
        public int status;
        /** 0 may apply for a refund, 1 applied. */
        public int refundStatus;
        /** yyyy-MM-ddTHH:mm:ss */
        public String orderDate;
        public List<OrderLine> items = new ArrayList<>();
        public Address address;
        public int modeId;
        public double freight;
        public double couponValue;
        public double goodsAmount;
        public double paymentAmount;
        public double paid;
        /** 2 UnionPay, 99 WeChat, 88 card, 86 card + UnionPay, 87 card + scan; 0 unpaid. */
        public int paymentTypeId;
        public String remark;
        public String invoiceTitle;
        public String refundRemark;
        public String refundDate;
        /** The refund route the member chose (1 = back the way it was paid). */
        public int refundType;
        /** Courier and waybill number once shipped (null before), with the courier's tracking lines, oldest first. */
        public String express;
        public String waybill;
        public List<TrackLine> track = new ArrayList<>();
    }

    public static class TrackLine {
        /** yyyy-MM-dd HH:mm:ss */
        public String time;
        public String context;
    }

    public static class OrderLine {
        public int bookId;
        /** The seller (branch code or supplier id); an order may hold goods of several. */
        public int supplierId;
        public String skuId;
        public int quantity;
        public double price;
        public boolean reviewed;
    }
}
