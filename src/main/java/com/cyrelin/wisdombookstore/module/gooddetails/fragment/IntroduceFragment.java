package com.cyrelin.wisdombookstore.module.gooddetails.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail2Model;

/**
 * 内容详情：商品描述(HTML)
 */
@SuppressLint({"NewApi", "InflateParams"})
public class IntroduceFragment extends Fragment {

	private ProductDetail2Model model = null;

	private View mView = null;

	private WebView webView;

	public IntroduceFragment() {

	}

	public IntroduceFragment(ProductDetail2Model model, int productSN) {
		this.model = model;
	}

	public void destroy() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		if (mView != null)
			((LinearLayout) mView).removeAllViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.gooddetails_fragment_introduce_layout, null);
		LinearLayout lin_layout = (LinearLayout) mView.findViewById(R.id.lin_layout);
		webView = new WebView(getActivity());
		if (model != null && model.result != null && model.result.getDescription() != null) {
			webView.loadDataWithBaseURL(null, model.result.getDescription(), "text/html", "utf-8", null);
		}
		lin_layout.addView(webView, new LinearLayout.LayoutParams(-1, -2));
		return mView;
	}
}
