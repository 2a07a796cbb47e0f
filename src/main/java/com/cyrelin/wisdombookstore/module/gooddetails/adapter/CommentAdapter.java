/*
 * Binds product comments into list rows showing a masked user name, the review date, a read-only
 * star rating and collapsible review text, plus a grid of review images driven by a fresh
 * CommentImgAdapter. Rows are recycled through ViewHolder, and every newly inflated row's image
 * grid is recorded so destroy can later release the images shown in all of them. The hide/show
 * icon forwards its tap to the row's CollapsibleTextView.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.view.gridview.InnerGridView;
import com.cyrelin.wisdombookstore.common.view.textview.CollapsibleTextView;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.CommentListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName: CommentAdapter
* @Description: 评论适配器
 */
public class CommentAdapter extends JwyBaseAdapter<CommentListModel.Data> {
	
	/**
	 * Image grids of the row views created in getView, whose children are the shown image views.
	 */
	private List<InnerGridView> commentImgGrids = new ArrayList<>();

	public CommentAdapter(Context mContext, List<CommentListModel.Data> list) {
		super(mContext, list);
	}

	/**
	 * For each tracked image grid, clears the image drawable and drawing caches of every shown
	 * item view.
	 */
	public void destroy(){
		for(int i=0;i<commentImgGrids.size();i++){
			InnerGridView grid = commentImgGrids.get(i);
			for(int j=0;j<grid.getChildCount();j++){
				View view = grid.getChildAt(j);
				ImageView iv = (ImageView) view.findViewById(R.id.iv_img);
				iv.setImageDrawable(null);
				iv.destroyDrawingCache();
				view.destroyDrawingCache();
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a newly inflated row adds its grid to commentImgGrids, so the list grows with
		// created rows, not with bound positions.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gooddetails_adapter_comment_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_content = (CollapsibleTextView) convertView.findViewById(R.id.tv_content);
			viewHolder.iv_yincang = (ImageView) convertView.findViewById(R.id.iv_yincang);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.rb_level = (RatingBar) convertView.findViewById(R.id.rb_level);

			viewHolder.gv_comment_img = (InnerGridView) convertView.findViewById(R.id.gv_comment_img);
			commentImgGrids.add(viewHolder.gv_comment_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CommentListModel.Data object = list.get(position);
		viewHolder.tv_name.setText(Utils.getHidePhoneNum(object.getUserName()));
		// Turns the 'T' between the date and time parts of the timestamp into a space.
		viewHolder.tv_date.setText(object.getReviewDate().replace("T", " "));
		// If the star count has a fraction, the int cast drops it, so 4.5 becomes progress 4.
		viewHolder.rb_level.setProgress((int) object.getStarCount());
		viewHolder.tv_content.setDesc(object.getReviewText(),
                TextView.BufferType.NORMAL);
		// A new listener is made on each bind and holds this row's holder, so the icon toggles the
		// text of the row it sits in.
		viewHolder.iv_yincang.setOnClickListener(new MyOnClickListener(viewHolder));
		viewHolder.rb_level.setIsIndicator(true);

		// getReviewsImg must not be null. With images, the grid gets a new adapter plus the list
		// of all picture paths for the full-size viewer; without, the grid is hidden so a recycled
		// row does not keep showing an earlier comment's pictures.
		if (!object.getReviewsImg().isEmpty()) {
			viewHolder.gv_comment_img.setVisibility(View.VISIBLE);
			CommentImgAdapter commentImgAdapter = new CommentImgAdapter(mContext, object.getReviewsImg());
			ArrayList<String> bigList = new ArrayList<>();
			for (CommentListModel.ReviewsImg img : object.getReviewsImg()) {
				bigList.add(img.getPic_path());
			}
			commentImgAdapter.setBigList(bigList);
			viewHolder.gv_comment_img.setAdapter(commentImgAdapter);
		}else {
			viewHolder.gv_comment_img.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	class ViewHolder {
		
		/**
		 * 内容
		 */
		CollapsibleTextView tv_content;
		
		/**
		 * 隐藏显示
		 */
		ImageView iv_yincang;
		
		/**
		 * 作者
		 */
		TextView tv_name;
		
		/**
		 * 时间
		 */
		TextView tv_date;
		
		/**
		 * 分数
		 */
		RatingBar rb_level;

		/**
		 * 图片集合
		 */
		InnerGridView gv_comment_img;
		
		
	}
	
	/**
	 * Click listener for the hide/show icon that expands or collapses the text of the holder it
	 * was built with.
	 */
	class MyOnClickListener implements View.OnClickListener{
		ViewHolder viewHolder;

		public MyOnClickListener(ViewHolder viewHolder) {
			this.viewHolder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			viewHolder.tv_content.oncliCk();
		}
		
	}

}
