/*
 * Holds a retailPrice, sN and title, all Strings, so the price is text rather than a number; each
 * value has a getter and a setter.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.productdetail;

/**
 * Description: 选择规格的 列表信息
 */
public class SpecPartModel {

    private String retailPrice;
    private String sN;
    private String title;

    /**
     * The only constructor, so there is no no-arg form; its arguments are stored as given, nulls
     * included.
     */
    public SpecPartModel(String retailPrice, String sN, String title) {
        this.retailPrice = retailPrice;
        this.sN = sN;
        this.title = title;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getsN() {
        return sN;
    }

    public void setsN(String sN) {
        this.sN = sN;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
