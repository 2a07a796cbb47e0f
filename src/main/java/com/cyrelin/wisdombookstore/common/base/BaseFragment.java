/*
 * Base fragment whose view comes from the subclass's initView, followed at once by initData, each
 * time the view is created. context is taken from getActivity() in onAttach, so it is the host
 * activity.
 */
package com.cyrelin.wisdombookstore.common.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 碎片基类：视图来自initView()，随后调用initData()
 */
public abstract class BaseFragment extends Fragment {

	/** 宿主Activity */
	protected Context context;
	protected View view;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = initView();
		initData();
		return view;
	}

	public abstract View initView();

	public abstract void initData();
}
