/*
 * Shows a right-aligned panel, 300 dp wide, that lists the options of one filter query under its
 * title, headed by an added "全部" row. Tapping an option marks it, passes the query title and that
 * option to the ScreenDialog given at construction through setQuerySNs, and closes the panel;
 * cancel closes it without reporting. The option title passed to setIndex decides which row starts
 * marked.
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
import android.widget.ListView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseDialog;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.productlist.SettingQueryListResponseModel;
import com.cyrelin.wisdombookstore.module.goods.adapter.ScreenChildAdapter;

import java.util.List;

/**
 * 筛选子项
 * 
 */
public class ScreenChildDialog extends BaseDialog implements OnClickListener {
	private ScreenDialog screenDialog;

	private ListView lv_price;
	/**
	 * Holds the very list passed to the constructor, so the "全部" row added in initView also
	 * appears in the caller's list.
	 */
	private List<SettingQueryListResponseModel.SettingQueryList.SettingQuery> settingQueryChilds;
	private ScreenChildAdapter childAdapter;

	private TextView tv_title;
	private String queryTitle;

	/**
	 * Read only in initView, so it must be set before that runs to mark a row.
	 */
	private String selectName;

	public void setIndex(String selectName) {
		this.selectName = selectName;
	}

	public ScreenChildDialog(Context context, int theme, String queryTitle,
			List<SettingQueryListResponseModel.SettingQueryList.SettingQuery> settingQueryChilds,
			ScreenDialog screenDialog) {
		super(context, theme);
		this.queryTitle = queryTitle;
		this.settingQueryChilds = settingQueryChilds;
		this.screenDialog = screenDialog;
	}

	/**
	 * Stays 0, which marks "全部", when selectName is null or matches no title. If two options share
	 * a title, the later one is marked.
	 */
	private int index;

	@Override
	protected void initView() {
		setContentView(R.layout.goods_list_screenchild_layout);
		this.setCanceledOnTouchOutside(true);
		this.getWindow().setLayout(Utils.dip2px(mContext, 300), LayoutParams.MATCH_PARENT);
		this.getWindow().setGravity(Gravity.RIGHT);
		setCanceledOnTouchOutside(false);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_price = (ListView) findViewById(R.id.lv_price);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		// The added row has only a title and ParentSN -1; its other fields keep the defaults of a
		// new SettingQuery.
		SettingQueryListResponseModel.SettingQueryList.SettingQuery model = new SettingQueryListResponseModel.SettingQueryList.SettingQuery();
		model.QueryTitle = "全部";
		model.ParentSN = -1;
		// Inserting at 0 shifts every given option down one place. The title search below and the
		// click positions therefore already count the "全部" row.
		settingQueryChilds.add(0, model);
		for (int i = 0; i < settingQueryChilds.size(); i++) {
			if (settingQueryChilds.get(i).QueryTitle.equals(selectName))
				index = i;
		}
		childAdapter = new ScreenChildAdapter(mContext, settingQueryChilds);
		childAdapter.setIndexSelect(index);
		lv_price.setAdapter(childAdapter);
		Utils.setListViewHeightBasedOnChildren1(mContext, lv_price);
		lv_price.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				childAdapter.setIndexSelect(position);
				childAdapter.notifyDataSetChanged();
				// The reported item is the one at the tapped position, so a tap on the first row
				// reports the added "全部" row.
				screenDialog.setQuerySNs(queryTitle, settingQueryChilds.get(position));
				dismiss();
			}
		});
		tv_title.setText(queryTitle);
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

		default:
			break;
		}

	}
}
