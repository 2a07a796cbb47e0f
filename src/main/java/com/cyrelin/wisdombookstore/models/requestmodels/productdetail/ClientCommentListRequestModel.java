/*
 * Carries the product number and paging values for a comment-list request, along with the fields
 * inherited from CommonRequestModel.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.productdetail;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class ClientCommentListRequestModel extends CommonRequestModel {
    public int PageSize = 20;
    public int PageIndex;
    public int ProductSN;
}
