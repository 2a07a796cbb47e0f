/*
 * Shows products as list rows with a name, a ￥-prefixed sale price and a picture, and opens a
 * product's detail screen when its row is tapped. A tap builds a GoodDetailsNextWorkRequest for
 * that product's id and registers this adapter as its listener. When the request calls back
 * getChoiceData, the adapter starts GoodDetailsActivity with the data it receives. Row views are
 * recycled through a Holder stored in each view's tag.
 */
package com.cyrelin.wisdombookstore.module.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.productlist.ProductListResponseResultEntity.ResultEntity;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest.onGoodDetailsNextWork;

import java.util.List;

/**
 * 商城列表页面
 */
public class GoodsListAdapter extends JwyBaseAdapter<ResultEntity.DataEntity> implements onGoodDetailsNextWork {

	/**
	 * Built once per adapter and passed to every loadImage call for row pictures.
	 */
	private Object[] imageLoadObj;

	public GoodsListAdapter(Context mContext, List<ResultEntity.DataEntity> list) {
		super(mContext, list);
		imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_list_adapter_layout, null);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.lin_listitem = (LinearLayout) convertView.findViewById(R.id.lin_listitem);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// All row fields and the click listener are set again on each bind. A recycled row's
		// listener therefore always captures the position that row currently shows.
		final ResultEntity.DataEntity model = list.get(position);
		holder.tv_name.setText(model.getProductName());
		holder.tv_price.setText("￥" + Utils.setdoublePlaces(model.getSalePrice()));
		ImageLoadUtils.loadImage(imageLoadObj, model.getPic_path(), holder.image);
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The captured position can point past the end if the list shrank after the row
				// was bound; such a tap does nothing.
				if (position < list.size()) {
					// details are requested first; the activity opens in getChoiceData
					GoodDetailsNextWorkRequest nextWorkrequest = new GoodDetailsNextWorkRequest(mContext, list.get(position).getProductId());
					nextWorkrequest.setListener(GoodsListAdapter.this);
				}
			}
		});
		return convertView;
	}

	static class Holder {
		TextView tv_name;
		TextView tv_price;
		ImageView image;
		LinearLayout lin_listitem;

	}

	@Override
	public void getChoiceData(String result, int ProductSN) {
		Intent intent = new Intent(mContext, GoodDetailsActivity.class);
		intent.putExtra("ProductSN", ProductSN);
		intent.putExtra("result", result);
		mContext.startActivity(intent);
	}
}
