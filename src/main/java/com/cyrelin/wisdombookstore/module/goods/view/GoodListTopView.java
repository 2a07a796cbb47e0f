/*
 * Header bar of the goods list: a back button, a search box that only opens the search screen, a
 * layout toggle, three sort tabs and a filter button. initView must run after the layout is
 * inflated and before any click, since it binds the child views and stores the GoodsListActivity
 * that every click handler calls into. Sort tabs report through setSortType and recolour
 * themselves so only the active tab uses R.color.purple. priceIndex remembers the price tab's
 * direction between clicks. The filter button opens a fresh ScreenDialog seeded from the
 * activity's current state.
 */
package com.cyrelin.wisdombookstore.module.goods.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;
import com.cyrelin.wisdombookstore.module.goods.dialog.ScreenDialog;
import com.cyrelin.wisdombookstore.module.seach.activity.SeachTaiActivity;

/**
 * 商品列表顶部 view
 */
@SuppressLint("NewApi")
public class GoodListTopView extends LinearLayout implements View.OnClickListener {

	private ImageView back, iv_switches, price_img;
	private TextView price_txt, default_txt, sales_txt;
	/**
	 * Passed on to ScreenDialog.setCategory when the filter dialog opens.
	 */
	private int CategorySN1;
	private GoodsListActivity mContext;
	
	public EditText etSeach;
	
	/**
	 * 0 means the next price click sends setSortType(0,0); 1 means it sends setSortType(0,1).
	 */
	int priceIndex;
	public GoodListTopView(Context context) {
		super(context);
	}

	int salesIndex = 0;
	/**
	 * Either 0 or 1; flipped on each toggle click and passed to setSwitches.
	 */
	int switchesIndex = 0;
	public GoodListTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GoodListTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initView(GoodsListActivity goodsListActivity, int categorySN1) {
		this.CategorySN1 = categorySN1;
		this.mContext = goodsListActivity;
		findViewById(R.id.linlayout_sales).setOnClickListener(this);
		findViewById(R.id.linlayout_price).setOnClickListener(this);
		findViewById(R.id.rellayout_screen).setOnClickListener(this);
		findViewById(R.id.linlayout_switches).setOnClickListener(this);
		findViewById(R.id.default_layout).setOnClickListener(this);
		sales_txt = (TextView) findViewById(R.id.sales_txt);
		default_txt = (TextView) findViewById(R.id.default_txt);
		price_txt = (TextView) findViewById(R.id.price_txt);
		iv_switches = (ImageView) findViewById(R.id.iv_switches);
		price_img = (ImageView) findViewById(R.id.price_img);
		back = (ImageView) findViewById(R.id.back);
		etSeach = (EditText) findViewById(R.id.et_seach);
		back.setOnClickListener(this);
		
		// TYPE_NULL keeps the soft keyboard from opening, so the box acts as a button that
		// launches the search screen.
		etSeach.setInputType(InputType.TYPE_NULL);
		etSeach.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			mContext.finish();
			break;
		case R.id.et_seach:
			// Rapid repeat taps are ignored, so only one search screen opens.
			if (!Utils.isFastDoubleClick()) {
				Intent intent = new Intent(mContext, SeachTaiActivity.class);
				mContext.startActivity(intent);
			}
			break;
		case R.id.linlayout_switches:
			if (switchesIndex == 0) {
				switchesIndex = 1;
				iv_switches.setBackground(mContext.getResources().getDrawable( R.drawable.switches2));
			}else {
				switchesIndex = 0;
				iv_switches.setBackground(mContext.getResources().getDrawable( R.drawable.switches1));
			}
			mContext.setSwitches(switchesIndex);
			break;

		case R.id.default_layout:
			// Resets priceIndex as well, so the next price click starts again with
			// setSortType(0,0).
			mContext.setSortType(2,1);
			default_txt.setTextColor(mContext.getResources().getColor(R.color.purple));
			price_txt.setTextColor(mContext.getResources().getColor(R.color.purple_text_color));
			price_img.setBackground(mContext.getResources().getDrawable(R.drawable.shangxia_m_test));
			sales_txt.setTextColor(mContext.getResources().getColor(R.color.purple_text_color));
			priceIndex = 0;
			salesIndex = 0;
			break;
		case R.id.linlayout_sales:
				// Leaves priceIndex alone, so a later price click continues the alternation from
				// where it stopped.
				mContext.setSortType(1,1);
				sales_txt.setTextColor(mContext.getResources().getColor(R.color.purple));
				default_txt.setTextColor(mContext.getResources().getColor(R.color.purple_text_color));
				price_txt.setTextColor(mContext.getResources().getColor(R.color.purple_text_color));
				price_img.setBackground(mContext.getResources().getDrawable(R.drawable.shangxia_m_test));
			break;
		case R.id.linlayout_price:
			// Example: starting from 0, the first click sends (0,0) with one arrow image. The
			// second sends (0,1) with the other image and resets priceIndex to 0.
			if (priceIndex == 0) {
				priceIndex = 1;
				mContext.setSortType(0,0);
				price_img.setBackground(mContext.getResources().getDrawable(R.drawable.xia_m_test));
			} else {
				mContext.setSortType(0,1);
				price_img.setBackground(mContext.getResources().getDrawable(R.drawable.shang_m_test));
				priceIndex = 0;
			}
			salesIndex = 0;
			default_txt.setTextColor(mContext.getResources().getColor(R.color.purple_text_color));
			price_txt.setTextColor(mContext.getResources().getColor(R.color.purple));
			sales_txt.setTextColor(mContext.getResources().getColor(R.color.purple_text_color));
			break;
		case R.id.rellayout_screen:
			// A new dialog is built per click. setCategory runs before show() so its views are
			// filled from the activity's current model, price, stock flag and selections.
			ScreenDialog dialog = new ScreenDialog(mContext, R.style.dialog);
			dialog.getWindow().setWindowAnimations(R.style.dialogstyle);
			dialog.setCategory(CategorySN1,mContext.getQuerySNMap(),mContext.getPrice(),mContext.getIsInStock(),mContext.getModel11());
			dialog.show();
			break;
		}

	}

}
