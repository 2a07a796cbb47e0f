/*
 * Shows products in a grid, one image, name and author per cell, taken from a list that the caller
 * passes in and that is kept by reference. getView reuses cells through a view holder. Each bind
 * gives the cell a click listener that holds its position. On click, param_genre picks the route.
 * Null or "1" starts an asynchronous product-details request whose callback, getChoiceData, opens
 * GoodDetailsActivity. "2" and "3" open PrimeDetailsActivity directly with a Bundle.
 */
package com.cyrelin.wisdombookstore.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.home.HomeAdvListResponseModel;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.prime.activity.PrimeDetailsActivity;

import java.util.List;

/**
 * The adapter is the callback for the details requests it starts, so one getChoiceData serves
 * every cell.
 */
public class HomeListGridAdapter extends BaseAdapter implements GoodDetailsNextWorkRequest.onGoodDetailsNextWork {
	private Context mContext;
	private List<HomeAdvListResponseModel.Product> list;
	/**
	 * This handle comes from ImageLoadUtils.initImageLoad once per adapter and is passed back on
	 * every loadImage call.
	 */
	private Object[] imageLoadObj;
	private String param_genre;
	/**
	 * Sent unchanged as the "name" extra when a click opens PrimeDetailsActivity.
	 */
	private String describe;
	public HomeListGridAdapter(Context mContext, List<HomeAdvListResponseModel.Product> list, String param_genre, String describe) {
		super();
		this.mContext = mContext;
		this.list = list;
		this.imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
		this.param_genre=param_genre;
		this.describe = describe;
	}

	@Override
	public int getCount() {
		// The list must be non-null, because the count reads its size directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the product, so callers that need the product must read
		// the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewtag = null;
		FirstViewHolder firstViewHolder = null;
		if (convertView == null) {
			firstViewHolder = new FirstViewHolder();
			// The cell is inflated with no parent, so layout params come from the parent at attach
			// time.
			viewtag = View.inflate(mContext, R.layout.home_list_grid_item, null);
			firstViewHolder.ivItem1image = (ImageView) viewtag.findViewById(R.id.falls_item1_image);
			firstViewHolder.tvItem1name = (TextView) viewtag.findViewById(R.id.falls_item1_name);	
			firstViewHolder.falls_item1_zuozhe = (TextView) viewtag.findViewById(R.id.falls_item1_zuozhe);
			// Storing the holder in the tag lets recycled cells skip the findViewById calls.
			viewtag.setTag(firstViewHolder);
			convertView = viewtag;
		} else {
			firstViewHolder = (FirstViewHolder) convertView.getTag();
		}
		HomeAdvListResponseModel.Product product = list.get(position);
		ImageLoadUtils.loadImage(imageLoadObj, product.getPic_path(), firstViewHolder.ivItem1image);
		firstViewHolder.tvItem1name.setText(product.getProductName());
		firstViewHolder.falls_item1_zuozhe.setText(product.getAuthor());
		// A fresh listener is set on every bind because a recycled cell must point at its new
		// position, not the one it was built for.
		convertView.setOnClickListener(new MyOnClickListener(position));
		return convertView;
	}

	class FirstViewHolder {
		ImageView ivItem1image;
		TextView tvItem1name;
		TextView falls_item1_zuozhe;
	}
	
	class MyOnClickListener implements View.OnClickListener{
		private int position;
		public MyOnClickListener(int position){
			this.position=position;
		}
		public void onClick(View v) {
			// A null param_genre opens the product, as "1" does, like the tag row's arrow and
			// description. Any value other than "1", "2" or "3" makes the click do nothing.
			if (param_genre == null || param_genre.equals("1")) {
				new GoodDetailsNextWorkRequest(mContext, list.get(position).getProductId()).setListener(HomeListGridAdapter.this);
			}else if (param_genre.equals("2")) {
				Bundle bundle = new Bundle();
				// The "2" route passes index 4 and no stock, while the "3" route passes index 104
				// plus the stock value from ApplicationVar.
				bundle.putInt("index", 4);
				bundle.putString("name", describe);
				bundle.putInt("articleId", list.get(position).getProductId());
				Intent intent = new Intent(mContext, PrimeDetailsActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}else if (param_genre.equals("3")) {
				Bundle bundle = new Bundle();
				bundle.putInt("index", 104);
				bundle.putInt("stock", ApplicationVar.getStock(mContext));
				bundle.putString("name", describe);
				bundle.putInt("articleId", list.get(position).getProductId());
				Intent intent = new Intent(mContext, PrimeDetailsActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		}
	}

	@Override
	public void getChoiceData(String result, int ProductSN) {
		// Runs when the details request answers and forwards its raw result string and ProductSN
		// to the details screen.
		Intent intent = new Intent(mContext, GoodDetailsActivity.class);
		intent.putExtra("ProductSN", ProductSN);
		intent.putExtra("result", result);
		mContext.startActivity(intent);
	}
	
}
