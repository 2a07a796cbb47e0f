/*
 * Binds each product entry to a list row that shows its name, its sale price after the ￥ sign, and
 * its picture. Rows are reused through a ViewHolder kept in each view's tag. All pictures go
 * through one image-loading object that the adapter creates once.
 */
package com.cyrelin.wisdombookstore.module.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.productlist.ProductListResponseResultEntity;

import java.util.List;

/**
 * 商城列表页面
 *
 */
public class GoodsDetailsListAdapter extends JwyBaseAdapter<ProductListResponseResultEntity.ResultEntity.DataEntity> {
	/**
	 * Created once in the constructor from the context and handed back to every loadImage call, so
	 * all rows share it.
	 */
	private Object[] imageLoadObj;

	public GoodsDetailsListAdapter(Context mContext, List<ProductListResponseResultEntity.ResultEntity.DataEntity> list) {
		super(mContext, list);
		imageLoadObj = ImageLoadUtils.initImageLoad(mContext);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its child views are looked up only when no recycled view is given.
		// A recycled view reuses the holder stored in its tag, so the findViewById calls run once
		// per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_list_details_adapter_layout, null);
			holder.ctv_goods_name = (TextView) convertView.findViewById(R.id.ctv_goods_name);
			holder.ctv_goods_priceinconunt = (TextView) convertView.findViewById(R.id.ctv_goods_priceinconunt);
			holder.iv_goods_image = (ImageView) convertView.findViewById(R.id.iv_goods_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each call because a recycled row still shows the values of the
		// item it held before.
		ProductListResponseResultEntity.ResultEntity.DataEntity model = list.get(position);
		holder.ctv_goods_name.setText(model.getProductName());
		holder.ctv_goods_priceinconunt.setText("￥" + Utils.setdoublePlaces(model.getSalePrice()));
		ImageLoadUtils.loadImage(imageLoadObj, model.getPic_path(), holder.iv_goods_image);
		return convertView;
	}

	class ViewHolder {
		TextView ctv_goods_name;
		TextView ctv_goods_priceinconunt;
		ImageView iv_goods_image;

	}

}
