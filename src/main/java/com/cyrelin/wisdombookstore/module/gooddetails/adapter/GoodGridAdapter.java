/*
 * Fills a grid of recommended products, each cell showing image, name and price. A tap starts a
 * detail request for that product with this adapter as its listener. When the request delivers its
 * result through getChoiceData, the adapter opens the detail activity with the product number and
 * the raw result. Cells are recycled through a ViewHolder kept in the view tag.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail1ResponseModel;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;

import java.util.List;

/**
 * 商品详情页的推荐/相关商品格子，点击打开该商品
 */
public class GoodGridAdapter extends JwyBaseAdapter<ProductDetail1ResponseModel.Recommend> implements GoodDetailsNextWorkRequest.onGoodDetailsNextWork {

	private Object[] imageLoadObj;

	public GoodGridAdapter(Context mContext, List<ProductDetail1ResponseModel.Recommend> list) {
		super(mContext, list);
		imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.good_details_grid_item, null);
			holder = new ViewHolder();
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ProductDetail1ResponseModel.Recommend model = list.get(position);
		holder.tv_name.setText(model.ProductName);
		// The price is passed through the shared decimal formatter and prefixed with a yen sign.
		holder.tv_price.setText("￥" + Utils.setdoublePlaces(model.SalePrice));
		ImageLoadUtils.loadImage(imageLoadObj, model.pic_path, holder.iv_img);
		// The click listener is replaced on every bind, so a recycled cell opens the product it
		// now shows, not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ProductId is parsed as an int here; a non-numeric id throws
				// NumberFormatException inside the click handler.
				new GoodDetailsNextWorkRequest(mContext, Integer.parseInt(model.ProductId)).setListener(GoodGridAdapter.this);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_img;
		TextView tv_name;
		TextView tv_price;
	}

	@Override
	public void getChoiceData(String result, int ProductSN) {
		// The raw result string travels with ProductSN in the intent, so the detail screen gets
		// the fetched data along with the number.
		Intent intent = new Intent(mContext, GoodDetailsActivity.class);
		intent.putExtra("ProductSN", ProductSN);
		intent.putExtra("result", result);
		mContext.startActivity(intent);
	}
}
