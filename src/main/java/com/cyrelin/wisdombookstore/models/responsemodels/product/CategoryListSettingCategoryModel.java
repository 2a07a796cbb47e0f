/*
 * Public-field record of a category's CategorySN, title, type, image URL, ParentSN and note; unset
 * ints read 0 and unset strings read null.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.product;

public class CategoryListSettingCategoryModel {
    public int CategorySN;
    public String CategoryTitle;
    public int CategoryType;
    public String ImageUrl;
    public int ParentSN;
    public String Note;
}
