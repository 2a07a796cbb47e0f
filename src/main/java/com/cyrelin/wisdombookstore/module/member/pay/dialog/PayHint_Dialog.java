/*
 * Two-button dialog shown over an activity. The no button only closes the dialog; the yes button
 * closes it and then finishes the activity it was opened from. An optional hint replaces the
 * layout's default text.
 */
package com.cyrelin.wisdombookstore.module.member.pay.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseDialog;

/**
 * 离开收银台的确认框：确认则关闭支付页（订单留在待付款中），取消则继续支付
 */
public class PayHint_Dialog extends BaseDialog implements View.OnClickListener {

	private String hint;

	/**
	 * hint 为 null 时显示默认提示
	 */
	public PayHint_Dialog(Context context, int resId, String hint) {
		super(context, resId);
		this.hint = hint;
	}

	@Override
	protected void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_payhint);
		if (hint != null) {
			((TextView) findViewById(R.id.payhint_text)).setText(hint);
		}
		findViewById(R.id.payhint_no).setOnClickListener(this);
		findViewById(R.id.payhint_yes).setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payhint_no:
			dismiss();
			break;
		case R.id.payhint_yes:
			dismiss();
			((Activity) mContext).finish();
			break;
		}
	}
}
