/*
 * Adapts a list of activity product entries to rows showing a cover image, name, author and price,
 * reusing row views through a Holder kept in each row's tag. It also implements the goods-details
 * callback, and getChoiceData opens GoodDetailsActivity with the product serial and the raw result
 * string it is given.
 */
package com.cyrelin.wisdombookstore.module.prime.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.fun.FunDetailsActivitiesResponseResultEntity;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;

import java.util.List;

public class PrimeDetailsAdapter extends BaseAdapter implements
		GoodDetailsNextWorkRequest.onGoodDetailsNextWork {
	private Context mContext;
	private Object imageLoadObj[];
	private List<FunDetailsActivitiesResponseResultEntity.Data> list;

	public PrimeDetailsAdapter(final Context mContext,
			List<FunDetailsActivitiesResponseResultEntity.Data> datas) {
		this.list = datas;
		this.mContext = mContext;
		// Loader state from ImageLoadUtils, created once here and passed to every loadImage call
		// in getView.
		imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are looked up once and cached in a Holder set as the tag. The cast in the
		// else branch works only because every row first passed through this branch.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.prime_details_item, null);

			holder = new Holder();

			holder.image = (ImageView) convertView
					.findViewById(R.id.bookimg);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.bookname);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.bookwriter);
			holder.bookprice = (TextView) convertView
					.findViewById(R.id.bookprice);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final FunDetailsActivitiesResponseResultEntity.Data model = list.get(position);
		holder.tv_name.setText(model.ProductName);
		holder.tv_content.setText(model.Author);
		// The price text is the yuan sign followed by SalePrice as formatted by
		// Utils.setdoublePlaces.
		holder.bookprice.setText("￥" + Utils.setdoublePlaces(model.SalePrice));
		ImageLoadUtils.loadImage(imageLoadObj, model.pic_path,
				holder.image);

		return convertView;
	}

	@Override
	public void getChoiceData(String result, int ProductSN) {
		Intent intent3 = new Intent(mContext, GoodDetailsActivity.class);
		intent3.putExtra("ProductSN", ProductSN);
		intent3.putExtra("result", result);
		mContext.startActivity(intent3);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the Data entry, so callers wanting the entry must
		// index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	static class Holder {
		ImageView image;
		TextView tv_name;
		TextView bookprice;
		TextView tv_content;
		LinearLayout lin_listitem;
	}

}
