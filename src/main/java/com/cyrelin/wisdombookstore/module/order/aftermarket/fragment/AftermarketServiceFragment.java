/*
 * Builds the apply tab's view by inflating the fragment layout, finding its ListView and attaching
 * an AftermarkServiceAdapter over a local list. initData is empty, so the list content is set only
 * when the view is created.
 */
package com.cyrelin.wisdombookstore.module.order.aftermarket.fragment;

import android.view.View;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseFragment;
import com.cyrelin.wisdombookstore.module.order.aftermarket.adapter.AftermarkServiceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请售后
 */
public class AftermarketServiceFragment extends BaseFragment {

	private ListView lv_aftermark_service ;
	
	private AftermarkServiceAdapter aftermarkServiceAdapter ;
	
	@Override
	public View initView() {
		View viewFalls = View.inflate(context,
				R.layout.aftermark_service_fragment_layout, null);
		
		lv_aftermark_service = (ListView) viewFalls.findViewById(R.id.lv_aftermark_service) ;
		
		// Two entries give the outer list two rows; AftermarkServiceAdapter never reads the
		// values, it only hands the list to the nested adapter.
		List<Object> list = new ArrayList<>() ;
		list.add(1) ;
		list.add(1) ;
		
		aftermarkServiceAdapter = new AftermarkServiceAdapter(context, list) ;
		
		lv_aftermark_service.setAdapter(aftermarkServiceAdapter);
		
		return viewFalls;
	}

	@Override
	public void initData() {
	}

}
