/*
 * Shows the images of one comment in a grid, loading each picture path through ImageLoadUtils with
 * the loader setup made once in the constructor. Tapping an image opens ImageBigActivity at that
 * position with the full path list given by setBigList.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.CommentListModel;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.ImageBigActivity;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: CommentImgAdapter
 * @Description: 评论图片适配器
 */
public class CommentImgAdapter extends JwyBaseAdapter<CommentListModel.ReviewsImg> {
	private Object[] imageLoadObj;

	private List<String> bigList;

	public CommentImgAdapter(Context mContext, List<CommentListModel.ReviewsImg> list) {
		super(mContext, list);
		this.imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
	}

	/**
	 * Must be called before an image is tapped, or the viewer receives a null path list;
	 * CommentAdapter passes an ArrayList, which satisfies the Serializable cast in getView.
	 */
	public void setBigList(List<String> bigList) {
		this.bigList = bigList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gooddetails_adapter_comment_img_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageLoadUtils.loadImage(imageLoadObj, list.get(position).getPic_path(), viewHolder.iv_img);

		// position is final so the listener opens the viewer at the tapped image; for example the
		// third image sends imagePosition 2.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(mContext, ImageBigActivity.class);
				in.putExtra("imagePosition", position);
				in.putExtra("paths",(Serializable)bigList);
				mContext.startActivity(in);
			}
		});

		return convertView;
	}

	class ViewHolder {

		/**
		 * 图片
		 */
		ImageView iv_img;

	}

}
