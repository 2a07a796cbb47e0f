/*
 * Builds a Umeng share controller whose share text is the product's name and short description
 * from a product-detail response, joined by a line break. The content is set once, in the
 * constructor, and callers reach the controller through its getter.
 */
package com.cyrelin.wisdombookstore.module.gooddetails;

import android.app.Activity;

import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail1ResponseModel;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 商品分享：分享内容为书名和简介
 */
public class Share {
	private UMSocialService mController;

	public Share(Activity context, ProductDetail1ResponseModel model) {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		ProductDetail1ResponseModel.Product product = model.result.Product;
		mController.setShareContent(product.ProductName + "\n" + product.ShortDescription);
	}

	public UMSocialService getmController() {
		return mController;
	}
}
