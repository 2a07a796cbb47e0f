/*
 * Public-field record of a title, an image URL and two CategorySN/CategoryTitle pairs numbered 1
 * and 2; unset ints read 0.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.product;

public class CategoryListAppCategoryHotModel {
    public String CategoryTitle;
    public int CategorySN1;
    public String ImageUrl;
    public String CategoryTitle1;
    public int CategorySN2;
    public String CategoryTitle2;
}
