/*
 * Dialog showing a member card number and its CODE_128 barcode, closed by tapping the barcode
 * image or touching outside. The number has to be set through setNo before initView writes it into
 * tv_no and initData draws the barcode from it.
 */
package com.cyrelin.wisdombookstore.module.vipcard.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseDialog;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

/**
 * 会员卡：卡号和卡号条码，供门店扫码；点击关闭
 */
public class CardDialog extends BaseDialog {

	private String no;

	public CardDialog(Context context, int theme) {
		super(context, theme);
	}

	/** 在show()之前设置 */
	public void setNo(String no) {
		this.no = no;
	}

	@Override
	protected void initView() {
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.vip_card_dialog);
		((TextView) findViewById(R.id.tv_no)).setText(no);
		findViewById(R.id.iv_vip_card).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	protected void initData() {
		// A null or empty number leaves the image view without a barcode instead of encoding
		// nothing.
		if (no == null || no.length() == 0) {
			return;
		}
		// The barcode is rendered at 600 by 200 pixels; an encoding failure is only logged and
		// leaves the image unchanged.
		try {
			((ImageView) findViewById(R.id.iv_vip_card)).setImageBitmap(
					Utils.createCode(no, BarcodeFormat.CODE_128, 600, 200));
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
}
