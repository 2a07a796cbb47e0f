/*
 * Adds a public SaleOrderCommit result, null until assigned, to BaseModel.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.io.Serializable;

public class SaleOrderCommitResponseModel extends BaseModel implements
        Serializable {
    public SaleOrderCommit result;
}
