/*
 * Shows a right-aligned panel, 300 dp wide, where the user picks a price range from fixed labels
 * or types a custom range. The choice goes to the ScreenDialog given at construction through
 * setPrice. The label passed to setIndex decides which row starts marked. Choosing a row, or
 * confirming a custom range with at least one bound, reports the range and closes the panel;
 * cancel closes it without reporting.
 */
package com.cyrelin.wisdombookstore.module.goods.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseDialog;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.module.goods.adapter.PriceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格
 *
 */
public class PriceDialog extends BaseDialog implements OnClickListener {
	/**
	 * Receives every chosen range; this dialog never reads anything back from it.
	 */
	private ScreenDialog screenDialog;

	private ListView lv_price;
	private List<String> list = new ArrayList<String>();
	private PriceAdapter priceAdapter;
	/**
	 * Read only while initView builds the list, so it must be set before that runs to mark a row.
	 */
	private String selectName;

	private EditText et_price1;
	private EditText et_price2;

	public void setIndex(String selectName) {
		this.selectName = selectName;
	}

	public PriceDialog(Context context, int theme, ScreenDialog screenDialog) {
		super(context, theme);
		this.screenDialog = screenDialog;
	}
	/**
	 * Stays 0, which marks "全部", when selectName is null or matches no label. For example,
	 * "2000-2999" gives index 3.
	 */
	private int index;

	@Override
	protected void initView() {
		setContentView(R.layout.goods_list_price_layout);
		this.setCanceledOnTouchOutside(true);
		this.getWindow().setLayout(Utils.dip2px(mContext, 300), LayoutParams.MATCH_PARENT);
		this.getWindow().setGravity(Gravity.RIGHT);
		setCanceledOnTouchOutside(false);
		lv_price = (ListView) findViewById(R.id.lv_price);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		findViewById(R.id.tv_confirm).setOnClickListener(this);
		et_price1 = (EditText) findViewById(R.id.et_price1);
		et_price2 = (EditText) findViewById(R.id.et_price2);
		list.add("全部");
		list.add("0-999");
		list.add("1000-1999");
		list.add("2000-2999");
		list.add("3000-4999");
		list.add("5000-7999");
		list.add("8000-9999");
		list.add("10000-19999");
		list.add("20000以上");
		priceAdapter = new PriceAdapter(mContext, list);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).equals(selectName))
				index = i;
		}
		priceAdapter.setIndexSelect(index);
		lv_price.setAdapter(priceAdapter);
		Utils.setListViewHeightBasedOnChildren1(mContext, lv_price);
		lv_price.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is marked before the panel closes, which keeps the adapter's selection
				// in step with what was reported.
				priceAdapter.setIndexSelect(position);
				priceAdapter.notifyDataSetChanged();
				// The label goes to setPrice exactly as listed, so the top range is reported as
				// "20000以上" and not as two numbers.
				screenDialog.setPrice(list.get(position));
				dismiss();
			}
		});

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
				dismiss();
				break;
			case R.id.tv_confirm:
				// Only plain spaces are removed, so " 1 000 " becomes "1000". The text is not
				// checked to be numeric here.
				String etPrice1 = et_price1.getText().toString().replace(" ", "");
				String etPrice2 = et_price2.getText().toString().replace(" ", "");
				// a custom range is applied only when at least one bound is given
				if (!etPrice1.equals("") || !etPrice2.equals("")) {
					// A missing lower bound becomes 0, so an empty first field with "500" in the
					// second reports "0-500". A missing upper bound stays empty, so "300" alone
					// reports "300-".
					if (etPrice1.equals("")) {
						etPrice1 = "0";
					}
					screenDialog.setPrice(etPrice1 + "-" + etPrice2);
					dismiss();
				}
				// With both fields empty, nothing is reported and the panel stays open.
				break;
			default:
				break;
		}

	}
}
