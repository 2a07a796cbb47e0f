/*
 * Filter, sort and paging fields for a product-list query. Unset numbers stay 0 and unset Strings
 * stay null, except isbn and label, which start as empty strings.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.productlist;

public class ProductListRequestModel {
    public int user_id;
    public boolean IsCount;
    public int stock;
    public int PageIndex;
    /**
     * Each page holds twenty products unless the caller sets another size.
     */
    public int PageSize = 20;
    public int CategoryId;
    public String Publisher;
    public String Keywords;
    public String isbn = "";
    public int SortAction;
    public String label = "";
    public int SortOrder;
    public float MaxSalePrice;
    public float MinSalePrice;
    public String MaxPubDate;
    public int BrandId;
    public int isInStock;
    public String Author;
    public String MinPubDate;
    public String TagIds;
}
