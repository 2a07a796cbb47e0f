/*
 * Category response; result is the list of top-level categories, each one the root of a
 * ResultEntity tree.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.product;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

/**
 * 商品分类（/API/Product/GetCategory）
 */
public class CategouyModel extends BaseModel {

    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }
}
