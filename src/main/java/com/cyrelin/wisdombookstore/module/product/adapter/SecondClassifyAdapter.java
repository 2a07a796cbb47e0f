/*
 * Adapter for the right-hand column: each row shows one second-level category's name above a
 * non-scrolling grid of its third-level entries. getView gives every bound row a new
 * ThreeClassifyAdapter and a MyOnItemClickListener built from that category's children. Tapping a
 * grid cell opens GoodsListActivity with the cell's id as CategorySN1. The list is swapped through
 * setList, which leaves the refresh to the caller.
 */
package com.cyrelin.wisdombookstore.module.product.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.view.gridview.NoScrollGridView;
import com.cyrelin.wisdombookstore.models.responsemodels.product.ResultEntity;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;

import java.util.List;

public class SecondClassifyAdapter extends BaseAdapter{
	private List<ResultEntity.SecondEntity> list;
	private Context context;
	private Object[] imageLoadObj;
	
	public SecondClassifyAdapter(Context context, List<ResultEntity.SecondEntity> list) {
		this.context = context;
		this.list = list;
		// This image loader setup is used only by the single-entry getView overload below.
		imageLoadObj = ImageLoadUtils.initImageLoad(context);
	}
	
	public void setList(List<ResultEntity.SecondEntity> list){
		// Does not notify; the caller must call notifyDataSetChanged, as ProductActivity does
		// after each swap.
		this.list = list;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_adapter_grid_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.right_textview_id);// 第二个左边的列表ID
			holder.list_three_classify=(NoScrollGridView) convertView.findViewById(R.id.list_three_classify);//第三类
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ResultEntity.SecondEntity category = list.get(position);
		holder.name.setText(category.getName());//第二个名称 
		//第三类
		holder.list_three_classify.setAdapter(new ThreeClassifyAdapter(context,category.getLastSecond()));
		holder.list_three_classify.setOnItemClickListener(new MyOnItemClickListener(category.getLastSecond()));
		return convertView;
	}
	

	public View getView(ResultEntity.SecondEntity.LastSecondEntity category) {
		View convertView = LayoutInflater.from(context).inflate( R.layout.product_recommend_grid_item, null);
		TextView name = (TextView) convertView.findViewById(R.id.right_textview_id);
		ImageView img = (ImageView) convertView.findViewById(R.id.right_imageview_id);
		String name1=category.getName();
		// Names longer than six characters are cut to six plus an ellipsis, e.g. "ABCDEFGHIJ"
		// becomes "ABCDEF...".
		if(name1.length()>6){
			name1=name1.substring(0,6)+"...";
		}
		name.setText(name1);
        ImageLoadUtils.loadImage(imageLoadObj,category.getPic_path(), img);//拿到图片路径
		return convertView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the entity, and getItemId is always 0, so neither
		// identifies an entry; the click listener looks entries up by position instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * 监听器（让三级列表可以点击跳转）
	 */
	class MyOnItemClickListener implements AdapterView.OnItemClickListener{
		private List<ResultEntity.SecondEntity.LastSecondEntity> lastSecond;

		public MyOnItemClickListener(List<ResultEntity.SecondEntity.LastSecondEntity> lastSecond) {
			this.lastSecond = lastSecond;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(context, GoodsListActivity.class);
			// The id string is parsed to int; a non-numeric id throws NumberFormatException and
			// the list screen is not opened.
			intent.putExtra("CategorySN1", Integer.parseInt(lastSecond.get(position).getId()));
			context.startActivity(intent);
		}
	}
	
	static class ViewHolder {
		TextView name;
		NoScrollGridView list_three_classify;
	}
}
