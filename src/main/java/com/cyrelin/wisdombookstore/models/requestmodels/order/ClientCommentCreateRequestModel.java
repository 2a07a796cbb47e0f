/*
 * Creates a comment on an order or one of its items. It carries order and item serial numbers as
 * strings, an int product serial number, the comment text and an int star type, on top of
 * CommonRequestModel's fields.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.order;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class ClientCommentCreateRequestModel extends CommonRequestModel
{
    public String LoginToken;
    public String OrderSN;
    public String ItemSN;
	// 订单明细SN对应订单明细时必传，如果是订单下则无需传入
    public int ProductSN;
	// 商品Id对应明细时必传，订单下可传可不传
    public String CommentNote;
	// 评价内容
    public int StarType;
	// 0:差评；1:中评；2:好评
}
