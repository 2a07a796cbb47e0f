/*
 * Renders a product's HTML description as a vertical list: text between img tags becomes text rows
 * and each img src becomes an image row. onCreateView walks the description with the IMG pattern,
 * alternating addText and addImage. bigList collects the image URLs in order, so a tapped image
 * can open ImageBigActivity at its own index. destroy clears the image views' memory and removes
 * all rows.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.view.imageview.AspectRatioImageView;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail2Model;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.ImageBigActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 内容详情：商品描述(HTML)分成文字行和图片行，点击图片查看大图
 */
@SuppressLint({"NewApi", "InflateParams"})
public class IntroduceFragment extends Fragment {

	// Group 1 captures the src value of an img tag; only a double-quoted src attribute matches.
	private static final Pattern IMG = Pattern.compile("<img[^>]*src=\"([^\"]*)\"[^>]*>");

	private ProductDetail2Model model = null;

	private View mView = null;

	private LinearLayout lin_layout;

	private Object[] imageLoadObj;

	// 描述中的图片地址，按出现顺序
	private ArrayList<String> bigList = new ArrayList<String>();

	public IntroduceFragment() {

	}

	// Keeps the model whose description onCreateView renders.
	public IntroduceFragment(ProductDetail2Model model, int productSN) {
		this.model = model;
	}

	public void destroy() {
		if (lin_layout != null) {
			for (int i = 0; i < lin_layout.getChildCount(); i++) {
				// Text and image rows are inflated from the same layout, so every child has an
				// iv_Image to clear.
				Utils.clearImgMemory((AspectRatioImageView) lin_layout.getChildAt(i).findViewById(R.id.iv_Image));
			}
			lin_layout.removeAllViews();
		}
		if (mView != null)
			((LinearLayout) mView).removeAllViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		imageLoadObj = ImageLoadUtils.initImageLoad(getActivity());
		mView = inflater.inflate(R.layout.gooddetails_fragment_introduce_layout, null);
		lin_layout = (LinearLayout) mView.findViewById(R.id.lin_layout);
		// Emptied so a recreated view does not append URLs after those of an earlier pass; each
		// captured index must match the rows built now.
		bigList.clear();
		if (model != null && model.result != null && model.result.getDescription() != null) {
			String description = model.result.getDescription();
			Matcher m = IMG.matcher(description);
			int start = 0;
			// For a description "a<img src="x">b", the loop adds text "a", then image x, and the
			// call after the loop adds text "b" from the remaining substring.
			while (m.find()) {
				addText(description.substring(start, m.start()));
				addImage(m.group(1));
				start = m.end();
			}
			addText(description.substring(start));
		}
		return mView;
	}

	private void addText(String html) {
		// Converting to plain text and trimming drops tags and whitespace, so fragments that hold
		// only markup or spaces add no row.
		String text = Html.fromHtml(html).toString().trim();
		if (text.length() > 0) {
			View row = LayoutInflater.from(getActivity()).inflate(R.layout.gooddetails_fragment_after_adapter_layout, null);
			((TextView) row.findViewById(R.id.iv_content)).setText(text);
			lin_layout.addView(row);
		}
	}

	private void addImage(String url) {
		// The index is taken before adding, so the first image gets 0 and the second 1, matching
		// its place in bigList.
		final int position = bigList.size();
		bigList.add(url);
		View row = LayoutInflater.from(getActivity()).inflate(R.layout.gooddetails_fragment_after_adapter_layout, null);
		// The shared row layout is reused here with the text hidden and the image shown.
		row.findViewById(R.id.iv_content).setVisibility(View.GONE);
		AspectRatioImageView iv_Image = (AspectRatioImageView) row.findViewById(R.id.iv_Image);
		iv_Image.setVisibility(View.VISIBLE);
		ImageLoadUtils.loadImage(imageLoadObj, url, iv_Image);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ImageBigActivity.class);
				intent.putExtra("imagePosition", position);
				// The whole list is sent so the viewer can page through every description image,
				// not only the tapped one.
				intent.putExtra("paths", bigList);
				getActivity().startActivity(intent);
			}
		});
		lin_layout.addView(row);
	}
}
