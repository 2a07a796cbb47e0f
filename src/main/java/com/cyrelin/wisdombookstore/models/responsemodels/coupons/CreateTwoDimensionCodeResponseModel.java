/*
 * Reply whose result is a single string, null until set, on top of BaseModel.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.coupons;

import com.cyrelin.wisdombookstore.models.BaseModel;

public class CreateTwoDimensionCodeResponseModel extends BaseModel {

    public String result;

}
