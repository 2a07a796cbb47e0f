/*
 * Pairs one CategoryListAppCategoryHotModel with a list of the same type through plain getters and
 * setters. The setters keep the references passed in, and both fields stay null until set.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.product;

import java.util.List;

public class CategouyRecommendModel {

    private CategoryListAppCategoryHotModel model;
    private List<CategoryListAppCategoryHotModel> models;

    public CategoryListAppCategoryHotModel getModel() {
        return model;
    }

    public void setModel(CategoryListAppCategoryHotModel model) {
        this.model = model;
    }

    public List<CategoryListAppCategoryHotModel> getModels() {
        return models;
    }

    public void setModels(List<CategoryListAppCategoryHotModel> models) {
        this.models = models;
    }
}
