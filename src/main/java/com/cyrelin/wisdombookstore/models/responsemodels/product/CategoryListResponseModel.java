/*
 * Response envelope with Code and Message strings and a Data payload that groups three lists:
 * Advs, Hots and Categories, the last two typed by sibling classes in this package.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.product;

import java.util.List;

public class CategoryListResponseModel {
    public String Code;
    public String Message;
    public  CateGory Data;

    /**
     * Static, so it can be built without an outer instance, unlike the Advs element class below.
     */
    public static class CateGory{
        public List<CategoryListAppCategoryAdvModel> Advs;
        public List<CategoryListAppCategoryHotModel> Hots;
        public List<CategoryListSettingCategoryModel> Categories;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing CategoryListResponseModel,
     * even though it is listed from the static CateGory.
     */
    public class CategoryListAppCategoryAdvModel {

        public int SubjectSN;
        public String ImageUrl;
        public int LinkType;
        public String LinkNote;
        public int ProductSN;
        public String ProductTitle;
        public int CategorySN;
        public String CategoryTitle;
        public int CategorySN1;
        public String SubjectTitle;
        public int Status;
        public int CategorySN2;

    }
}
