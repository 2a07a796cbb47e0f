/*
 * Models a home-page response whose public result groups six lists: shortcuts, carousel slides,
 * bulletins, ad positions, tagged product groups and related products. TagProduct nests its own
 * Product list, so products can appear both there and, in shorter form, as Related entries.
 * Several item types carry param_genre, some with param_value, but the types differ: int in
 * Bulletin, AdPositionId and Carousel, String in TagProduct and Shortcut. Every accessor only
 * stores or returns a reference. All inner classes are non-static, so constructing one needs an
 * enclosing instance.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.home;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

public class HomeAdvListResponseModel extends BaseModel {

    /**
     * Bulletin carries only an id, a title and an int param_genre; unlike Carousel it has no
     * param_value.
     */
    public class Bulletin {

        private int ArticleId;
        private String Title;
        /**
         * An int that defaults to 0 when never set, so an absent value and a real 0 look the same.
         */
        private int param_genre;

        public void setArticleId(int ArticleId) {
            this.ArticleId = ArticleId;
        }

        public int getArticleId() {
            return this.ArticleId;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getTitle() {
            return this.Title;
        }

        public int getParam_genre() {
            return param_genre;
        }

        public void setParam_genre(int param_genre) {
            this.param_genre = param_genre;
        }
    }

    /**
     * Product is the fuller product entry, adding Author to the id, name and picture path that
     * Related also carries.
     */
    public class Product {

        private int ProductId;
        private String ProductName;
        private String Author;
        private String pic_path;

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public int getProductId() {
            return this.ProductId;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getProductName() {
            return this.ProductName;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }

        public String getAuthor() {
            return this.Author;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getPic_path() {
            return this.pic_path;
        }
    }

    /**
     * Groups a list of Product entries under a name, description and tag_id; getProduct returns
     * the stored list itself, so changes made through it alter this object.
     */
    public class TagProduct {
        private String name;
        private String param_genre;
        private int tag_id;
        private String describe;
        /**
         * Named like the Product class; inside TagProduct, List<Product> still resolves to the
         * class, not to this field.
         */
        private List<Product> Product;

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public int getTag_id() {
            return this.tag_id;
        }

        public String getParam_genre() {
            return param_genre;
        }

        public void setParam_genre(String param_genre) {
            this.param_genre = param_genre;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getDescribe() {
            return this.describe;
        }

        public void setProduct(List<Product> Product) {
            this.Product = Product;
        }

        public List<Product> getProduct() {
            return this.Product;
        }
    }

    /**
     * Holds an int param_genre and param_value together with a name, description and picture path.
     */
    public class AdPositionId {
        private int param_genre;
        private int param_value;
        private String name;
        private String describe;
        private String pic_path;

        public void setParam_genre(int param_genre) {
            this.param_genre = param_genre;
        }

        public int getParam_genre() {
            return this.param_genre;
        }

        public void setParam_value(int param_value) {
            this.param_value = param_value;
        }

        public int getParam_value() {
            return this.param_value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getDescribe() {
            return this.describe;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getPic_path() {
            return this.pic_path;
        }
    }

    /**
     * The smallest slide entry: a picture path with int param_genre and param_value, both 0 when
     * absent.
     */
    public class Carousel {
        private String pic_path;
        private int param_genre;
        private int param_value;

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getPic_path() {
            return this.pic_path;
        }

        public void setParam_genre(int param_genre) {
            this.param_genre = param_genre;
        }

        public int getParam_genre() {
            return this.param_genre;
        }

        public void setParam_value(int param_value) {
            this.param_value = param_value;
        }

        public int getParam_value() {
            return this.param_value;
        }
    }

    /**
     * Repeats Product's id, name and picture path, without Author.
     */
    public class Related {
        private int ProductId;
        private String ProductName;
        private String pic_path;

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public int getProductId() {
            return this.ProductId;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getProductName() {
            return this.ProductName;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getPic_path() {
            return this.pic_path;
        }
    }

    /**
     * Keeps both param_genre and param_value as Strings, so code that handles Shortcut and
     * Carousel alike has to convert, for example Integer.parseInt("3") before comparing with an
     * int 3.
     */
    public class Shortcut {

        private String name;
        private String param_genre;
        private String param_value;
        private String pic_path;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParam_genre() {
            return param_genre;
        }

        public void setParam_genre(String param_genre) {
            this.param_genre = param_genre;
        }

        public String getParam_value() {
            return param_value;
        }

        public void setParam_value(String param_value) {
            this.param_value = param_value;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }
    }

    /**
     * Holds the six lists for the page; each starts null and each getter returns the stored list
     * itself, so an absent section reads as null while an empty one reads as an empty list.
     */
    public class Result {
        private List<Shortcut> Shortcut;
        private List<Carousel> Carousel;
        private List<Bulletin> Bulletin;
        private List<AdPositionId> AdPositionId;
        private List<TagProduct> TagProduct;
        private List<Related> Related;

        public List<Shortcut> getShortcut() {
            return Shortcut;
        }

        /**
         * Assigns the field directly; the lower-case parameter name does not shadow the
         * capitalised field, so no this. prefix is needed.
         */
        public void setShortcut(List<Shortcut> shortcut) {
            Shortcut = shortcut;
        }

        public void setCarousel(List<Carousel> Carousel) {
            this.Carousel = Carousel;
        }

        public List<Carousel> getCarousel() {
            return this.Carousel;
        }

        public void setBulletin(List<Bulletin> Bulletin) {
            this.Bulletin = Bulletin;
        }

        public List<Bulletin> getBulletin() {
            return this.Bulletin;
        }

        public void setAdPositionId(List<AdPositionId> AdPositionId) {
            this.AdPositionId = AdPositionId;
        }

        public List<AdPositionId> getAdPositionId() {
            return this.AdPositionId;
        }

        public void setTagProduct(List<TagProduct> TagProduct) {
            this.TagProduct = TagProduct;
        }

        public List<TagProduct> getTagProduct() {
            return this.TagProduct;
        }

        public void setRelated(List<Related> Related) {
            this.Related = Related;
        }

        public List<Related> getRelated() {
            return this.Related;
        }
    }

    /**
     * Public and null until assigned; check it before calling any Result getter.
     */
    public Result result;

}
