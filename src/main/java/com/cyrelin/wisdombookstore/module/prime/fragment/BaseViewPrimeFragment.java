/*
 * Shows the page at a given URL in a WebView with JavaScript enabled, loading it when the view is
 * created and again on every resume.
 */
package com.cyrelin.wisdombookstore.module.prime.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.cyrelin.wisdombookstore.R;

@SuppressLint("NewApi")
public class BaseViewPrimeFragment extends Fragment {

    private View viewBase = null;
	private WebView tv_content;
	private String url;

	// The system recreates the fragment through this constructor. url stays null, and the
	// WebView loads nothing.
	public BaseViewPrimeFragment() {
	}

	public BaseViewPrimeFragment(String url) {
		this.url=url;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Needs onCreateView to have run, because tv_content and viewBase are set only there; the cast
	 * assumes the inflated root is a RelativeLayout.
	 */
	public void destroy(){
		tv_content.reload();
		((RelativeLayout) viewBase).removeAllViews();
	}
	/**
	 * Reloads the page but, unlike destroy, leaves the views attached.
	 */
	public void destroy1() {
		tv_content.reload();
	}
	@Override
	public void onResume() {
		super.onResume();
		if (tv_content != null && url != null) {
			// On first display onResume follows onCreateView, so the URL is loaded a second time.
			tv_content.loadUrl(url);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewBase = inflater.inflate(R.layout.prime_baseview_fragment, null);
		tv_content = (WebView) viewBase.findViewById(R.id.tv_content);
        tv_content.getSettings().setJavaScriptEnabled(true);
		tv_content.loadUrl(url);
		return viewBase;
	}
}
