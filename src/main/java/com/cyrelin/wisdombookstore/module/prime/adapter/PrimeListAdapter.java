/*
 * Adapts a list of prime activities to rows with a banner image stretched to the screen width, a
 * date, a title, a remark and a status label. The list can be swapped through setList, and each
 * getView call fills a cached Holder from the item at that position. Like the details adapter,
 * getChoiceData opens GoodDetailsActivity with the serial and result it receives.
 */
package com.cyrelin.wisdombookstore.module.prime.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.view.imageview.AspectRatioImageView;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.prime.PrimeListModel;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;

import java.util.List;

public class PrimeListAdapter extends BaseAdapter implements
		GoodDetailsNextWorkRequest.onGoodDetailsNextWork {
	private Context mContext;
	private Object imageLoadObj[];
	private List<PrimeListModel.PrimeListData> list;

	public PrimeListAdapter(final Context mContext,
			List<PrimeListModel.PrimeListData> list) {
		this.mContext = mContext;
		this.list = list;
		imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
	}

	/**
	 * Only replaces the reference; the list view shows the new items after notifyDataSetChanged is
	 * called on this adapter.
	 */
	public void setList(List<PrimeListModel.PrimeListData> list) {
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.prime_list_item, null);

			holder = new Holder();
			holder.item_pic = (AspectRatioImageView) convertView
					.findViewById(R.id.item_pic);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.item_title = (TextView) convertView
					.findViewById(R.id.item_title);
			holder.iten_content = (TextView) convertView
					.findViewById(R.id.iten_content);
			holder.item_pic1 = (TextView) convertView
					.findViewById(R.id.item_pic1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		PrimeListModel.PrimeListData model = list.get(position);
		// Keeps the text before the first "T" of the modified value, so a value whose first "T" is
		// at index 10 shows its first ten characters; a value without "T" makes indexOf return -1
		// and substring throw.
		holder.time
				.setText(model.getModified().substring(0,
						model.getModified().indexOf("T")));
		holder.item_title.setText(model.getName());
		holder.iten_content.setText(model.getRemark());

		if (model.getPic_path() != null && !model.getPic_path().equals("")) {
			ImageLoadUtils.loadImage(imageLoadObj, model.getPic_path(),
					holder.item_pic);
		}
		// The label shows when star_status and status are both false or both true, with a
		// different text for each case, and it is hidden when exactly one of them is true.
		if (!model.isStar_status() && !model.getStatus()) {
			holder.item_pic1.setVisibility(View.VISIBLE);
			holder.item_pic1.setText("活动即将开始");
		} else if (model.isStar_status() && model.getStatus()) {
			holder.item_pic1.setVisibility(View.VISIBLE);
			holder.item_pic1.setText("活动已结束");
		} else {
			holder.item_pic1.setVisibility(View.GONE);
		}
		// The image width is set to ApplicationVar.width, and the same LayoutParams object is then
		// given to item_pic1, so both views share that width and a later change to the object
		// affects both.
		ViewGroup.LayoutParams params = holder.item_pic.getLayoutParams();
		params.width = ApplicationVar.width;
		holder.item_pic.setLayoutParams(params);
		holder.item_pic.invalidate();
		holder.item_pic1.setLayoutParams(params);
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class Holder {
		AspectRatioImageView item_pic;
		TextView item_pic1;
		TextView time;
		TextView item_title;
		TextView iten_content;

	}

}
