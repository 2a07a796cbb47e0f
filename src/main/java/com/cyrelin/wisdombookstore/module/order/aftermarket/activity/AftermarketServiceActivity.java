/*
 * Hosts the after-sales screen, which has two tab labels and two list fragments that take turns in
 * one container. initView wires both labels to onClick, builds both fragments and puts the apply
 * fragment into R.id.fragment. onClick calls switchFragment only when the other fragment is the
 * visible one, then recolours the labels so the selected tab is white and the other gray.
 * switchFragment hides the current fragment and either adds the next one on first use or shows it
 * again. After the first switch both fragments therefore stay attached and keep their views.
 */
package com.cyrelin.wisdombookstore.module.order.aftermarket.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.module.order.aftermarket.fragment.AftermarketServiceFragment;
import com.cyrelin.wisdombookstore.module.order.aftermarket.fragment.IsAftermarketServiceFragment;

/**
 * 订单售后--我的提交页面
 */
@SuppressLint({ "NewApi", "ResourceAsColor" })
public class AftermarketServiceActivity extends BaseActivity implements
		View.OnClickListener {

	// Label for the apply tab; its text colour marks whether that tab is selected.
	private TextView tv_aftermark_service ;// 申请
	
	private TextView tv_is_aftermark_service ;// 审核
	
	private AftermarketServiceFragment aftermarketServiceFragment ;// 申请
	
	private IsAftermarketServiceFragment isAftermarketServiceFragment ;// 审核
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aftermark_service_activity_layout);
		
		// Runs after setContentView, because the findViewById calls in initView need the inflated
		// layout.
		initView();
	}

	@SuppressLint("NewApi")
	@Override
	protected void initView() {
		tv_aftermark_service = (TextView) findViewById(R.id.tv_aftermark_service);
		
		tv_is_aftermark_service = (TextView) findViewById(R.id.tv_is_aftermark_service);
		
		tv_aftermark_service.setOnClickListener(this);
		tv_is_aftermark_service.setOnClickListener(this);
		
		// Both fragments are created once and reused for the life of the activity; onClick decides
		// what to do by checking their isVisible state.
		aftermarketServiceFragment = new AftermarketServiceFragment();
		
		isAftermarketServiceFragment = new IsAftermarketServiceFragment();
		
		//默认显示的是申请页面
		FragmentTransaction ft = getFragmentManager()
				.beginTransaction()
				.setCustomAnimations(R.animator.fragment_slide_right_in,
						R.animator.fragment_slide_left_out,
						R.animator.fragment_slide_left_in,
						R.animator.fragment_slide_right_out);

		// replace puts the apply fragment in first, so the review fragment is added only by the
		// first switchFragment call.
		ft.replace(R.id.fragment, aftermarketServiceFragment, "AftermarketServiceFragment");
		ft.commit();
	}

	@Override
	protected void initData() {
		
	}
	
	/**
	 * 选择页面
	 * @param fromFragment 当前fragment
	 * @param nextFragment 要切换的fragment
	 */
	public void switchFragment(Fragment fromFragment, Fragment nextFragment) {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction()
				.setCustomAnimations(R.animator.fragment_slide_right_in,
						R.animator.fragment_slide_left_out,
						R.animator.fragment_slide_left_in,
						R.animator.fragment_slide_right_out);

		// A fragment already added must not be added again, so on later switches it is only shown.
		if (!nextFragment.isAdded()) {
			transaction.hide(fromFragment)
					.add(R.id.fragment, nextFragment).commit();
		} else {
			transaction.hide(fromFragment).show(nextFragment).commit();
		}
	}
	
	
	public Drawable getDrawables(int drawable){
		return getResources().getDrawable(drawable) ;
	}
	
	public int getColors(int id) {
		return getResources().getColor(id) ;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_aftermark_service:
			// The switch runs only when the review fragment is showing, so tapping the already
			// selected tab changes nothing.
			if(isAftermarketServiceFragment.isVisible()){
				switchFragment(isAftermarketServiceFragment, aftermarketServiceFragment);
				tv_aftermark_service.setTextColor(getColors(R.color.white));
				tv_is_aftermark_service.setTextColor(getColors(R.color.gray_color));
			}
			break;
		case R.id.tv_is_aftermark_service:
			// Mirrors the case above: this switch runs only while the apply fragment is visible.
			if(aftermarketServiceFragment.isVisible()){
				switchFragment(aftermarketServiceFragment, isAftermarketServiceFragment);
				tv_aftermark_service.setTextColor(getColors(R.color.gray_color));
				tv_is_aftermark_service.setTextColor(getColors(R.color.white));
			}
			break;

		default:
			break;
		}
	}

}
