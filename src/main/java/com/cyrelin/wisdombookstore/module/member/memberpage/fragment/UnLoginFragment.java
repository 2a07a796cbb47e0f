/*
 * Shows the member page to a user who is not signed in. The order grid, the all-orders row, the
 * coupon and member-card rows, and the login button all open LoginPwdActivity. The register button
 * opens LoginVerCodeActivity, and settings and feedback open directly. The page shows no account
 * data, so initData does nothing.
 */
package com.cyrelin.wisdombookstore.module.member.memberpage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseFragment;
import com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage.MemberIndexResponseModel;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginVerCodeActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.activity.MemberActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.adapter.AdapterGridLogined;
import com.cyrelin.wisdombookstore.module.set.activity.FeedbackActivity;
import com.cyrelin.wisdombookstore.module.set.activity.SetActivity;

public class UnLoginFragment extends BaseFragment implements View.OnClickListener {

	private Activity act;
	private RelativeLayout rlAllOrder;
	/**会员信息*/
	MemberIndexResponseModel repMemberIndex;

	/**
	 * Stores the member index model. The view-building code here never reads it.
	 */
	public UnLoginFragment(MemberIndexResponseModel repMemberIndexmodel) {
		super();
		this.repMemberIndex = repMemberIndexmodel;
	}
	public UnLoginFragment(){
		super();
	}

	@Override
	@SuppressLint("NewApi")
	public View initView() {
		// 对碎片传进来的活动Activity进行获取处理
		Activity activity = getActivity();
		// act is set only for a MemberActivity host. The inflate call and the settings and
		// feedback intents depend on it.
		if (activity instanceof MemberActivity) {
			this.act = (MemberActivity) activity;
		}
		// Fills the inherited view field that initMyOrder reads, so initMyOrder must run after
		// this line.
		view = View.inflate(act, R.layout.member_fragment_unlogined, null);
		view.findViewById(R.id.tv_login).setOnClickListener(this);
        view.findViewById(R.id.tv_zhuce).setOnClickListener(this);
        rlAllOrder = (RelativeLayout) view.findViewById(R.id.rl_allorder);
		rlAllOrder.setOnClickListener(this);
		view.findViewById(R.id.my_youhuiquan).setOnClickListener(this);
		view.findViewById(R.id.my_huiyuanka).setOnClickListener(this);
        view.findViewById(R.id.my_set).setOnClickListener(this);
        view.findViewById(R.id.my_jianyi).setOnClickListener(this);
		initMyOrder();
		return view;
	}

	/**
	 * 加载我的订单信息
	 */
	private void initMyOrder() {
		GridView gdMyorder = (GridView) view.findViewById(R.id.gd_myorder_logined);
		// The adapter is built without any account model, so it has no member data to show.
		AdapterGridLogined gdlAdapter = new AdapterGridLogined(context);
		gdMyorder.setAdapter(gdlAdapter);
		gdMyorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every cell position leads to the login screen. No order state is passed because
				// there is no signed-in user.
				Intent intent = new Intent(context, LoginPwdActivity.class);
				act.startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// All four views share this branch, so each one sends the user to password login.
		case R.id.rl_allorder:
		case R.id.my_youhuiquan:
		case R.id.my_huiyuanka:
		case R.id.tv_login:
		    // 登录注册页
			Intent intentAllOrder = new Intent(context, LoginPwdActivity.class);
			getActivity().startActivity(intentAllOrder);
			break;
        case R.id.my_set:
            // 系统设置
            startActivity(new Intent(act, SetActivity.class));
            break;
        case R.id.my_jianyi:
            // 意见反馈
            startActivity(new Intent(act, FeedbackActivity.class));
            break;
		// Registration goes to the verification-code login screen, not the password one.
		case R.id.tv_zhuce:
			// 注册
			Intent intent = new Intent(context, LoginVerCodeActivity.class);
			getActivity().startActivity(intent);
		break;
		}
	}

}
