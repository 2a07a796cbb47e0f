/*
 * Reply type whose Data field is declared as a VwSaleCartBasic cart snapshot, on top of what
 * JsonpMsg provides.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.cart;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.io.Serializable;

//继承了JsonpMsg
public class VwSaleCartBasicGetBizModel extends JsonpMsg implements Serializable {
    public VwSaleCartBasic Data;
}
