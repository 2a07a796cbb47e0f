/*
 * Filter panel for the goods list, shown as a 300dp-wide, full-height dialog. The caller seeds it
 * through setCategory with the activity's request model, chosen query options, price label and
 * in-stock flag. initView then fills the author, publisher, price and date fields, the in-stock
 * checkbox, and a ScreenAdapter list whose first row is the price option. setQuerySNs and setPrice
 * update that list while the dialog is open. Confirm copies every field back into the model and
 * hands it, with the in-stock flag, to GoodsListActivity; cancel only dismisses.
 */
package com.cyrelin.wisdombookstore.module.goods.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseDialog;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.requestmodels.productlist.ProductListRequestModel;
import com.cyrelin.wisdombookstore.models.responsemodels.productlist.SettingQueryListResponseModel.SettingQueryList.SettingQuery;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;
import com.cyrelin.wisdombookstore.module.goods.adapter.ScreenAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选
 */
public class ScreenDialog extends BaseDialog implements
		View.OnClickListener {

	/**
	 * Request model being edited; setCategory swaps in the caller's instance, so confirm writes
	 * straight into that same object.
	 */
	private ProductListRequestModel model = new ProductListRequestModel();
	/**
	 * 1 means the in-stock box is checked; any other value leaves it unchecked.
	 */
	private int isInStock;
	/**
	 * Rows shown by the adapter; index 0 is the price row that initView adds.
	 */
	private List<SettingQuery> SettingQuerys = new ArrayList<>();
	private CheckBox cb_isInStock;
	private ScreenAdapter adapter;
	private EditText et_author,et_press,et_price1,et_price2,et_date1,et_date2;
	private GoodsListActivity context;
	/**
	 * Chosen option per index name, shared with the adapter; setCategory replaces it only when
	 * given a non-null map.
	 */
	private Map<String, SettingQuery> QuerySNMap = new HashMap<>();
	private String price;
	
	public ScreenDialog(GoodsListActivity context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Records a chosen option and shows its title as the current selection on the row whose
	 * QuerySN equals the option's ParentSN. It needs initView to have built the adapter first.
	 */
	public void setQuerySNs(String indexName, SettingQuery settingQuery) {
		QuerySNMap.put(indexName, settingQuery);
		for (SettingQuery object : SettingQuerys) {
			if (object.QuerySN == settingQuery.ParentSN) {
				object.selectName = settingQuery.QueryTitle;
			}
		}
		adapter.setList(SettingQuerys);
		adapter.notifyDataSetChanged();
	}
	
	public void setPrice(String price){
		this.price = price;
		// Index 0 is the price row, so this needs initView to have run.
		SettingQuerys.get(0).selectName = price;
		adapter.setList(SettingQuerys);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Call this before the dialog builds its views, because initView reads model, price and
	 * isInStock once; GoodListTopView calls it before show().
	 */
	public void setCategory(int sn1,Map<String, SettingQuery> QuerySNMap,String price,int isInStock,ProductListRequestModel model){
		if (QuerySNMap != null) {
			this.QuerySNMap = QuerySNMap;
		}
		this.model = model;
		this.price = price;
		this.isInStock = isInStock;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.goods_list_screen_layout);
		setCanceledOnTouchOutside(true);
		setWidAndHei(Utils.dip2px(mContext, 300), ViewGroup.LayoutParams.MATCH_PARENT);
		setPosition(5);
		
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		findViewById(R.id.tv_confirm).setOnClickListener(this);
		cb_isInStock = (CheckBox) findViewById(R.id.cb_isInStock);
		et_author = (EditText) findViewById(R.id.et_author);
		et_press = (EditText) findViewById(R.id.et_press);
		et_price1 = (EditText) findViewById(R.id.et_price1);
		et_price2 = (EditText) findViewById(R.id.et_price2);
		et_date1 = (EditText) findViewById(R.id.et_date1);
		et_date2 = (EditText) findViewById(R.id.et_date2);
		
		if (model.Author != null && !model.Author.equals("")) {
			et_author.setText(model.Author);
		}
		if (model.Publisher != null && !model.Publisher.equals("")) {
			et_press.setText(model.Publisher);
		}
		// Both prices are written unconditionally, even when zero, unlike the text and date
		// fields.
		et_price1.setText(new StringBuilder().append(model.MinSalePrice).toString());
		et_price2.setText(new StringBuilder().append(model.MaxSalePrice).toString());
		if (model.MinPubDate != null) {
			et_date1.setText(new StringBuilder().append(model.MinPubDate).toString());
		}
		if (model.MaxPubDate != null) {
			et_date2.setText(new StringBuilder().append(model.MaxPubDate).toString());
		}
		
		adapter = new ScreenAdapter(mContext, SettingQuerys);
		adapter.setQuerySNMap(QuerySNMap);
		// The price row is built here rather than passed in, and shows 全部 when no price label was
		// given.
		SettingQuery firstQuery = new SettingQuery();
		firstQuery.QueryTitle = "价格";
		if (price != null) {
			firstQuery.selectName = price;
		}else {
			firstQuery.selectName = "全部";
		}
		SettingQuerys.add(firstQuery);
		adapter.setList(SettingQuerys);
		adapter.notifyDataSetChanged();
		
		// The box is set before the listener is attached, so this initial state does not pass
		// through the listener.
		if (isInStock == 1) {
			cb_isInStock.setChecked(true);
		}else {
			cb_isInStock.setChecked(false);
		}

		cb_isInStock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Only the field changes here; nothing reaches the activity until confirm.
				if (isChecked) {
					isInStock = 1;
				}else {
					isInStock = 0;
				}
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		// Every field is copied back, so cleared text fields become empty strings in the model
		// and cleared prices 0 (no bound).
		case R.id.tv_confirm:
			String author = et_author.getText().toString();
			String press = et_press.getText().toString();
			String price1 = et_price1.getText().toString();
			String price2 = et_price2.getText().toString();
			String date1 = et_date1.getText().toString();
			String date2 = et_date2.getText().toString();
			
			model.Author = author;
			model.Publisher = press;
			// Non-numeric text makes Float.valueOf throw NumberFormatException before the model is
			// handed to the activity.
			model.MinSalePrice = price1.isEmpty() ? 0 : Float.valueOf(price1);
			model.MaxSalePrice = price2.isEmpty() ? 0 : Float.valueOf(price2);
			model.MinPubDate = date1;
			model.MaxPubDate = date2;
			// The activity receives the model and stock flag only on confirm, never on cancel or
			// an outside touch.
			context.setModel(model);
			context.setIsInStock(isInStock);
			dismiss();
			break;
		}
	}
}
