/*
 * Shows a bottom dialog where the user picks one option row and a quantity for a product, then
 * reports the choice through onAddCarPayListener. The rows come from Product.Skus when
 * Product.IsSelfSupport is false, and from CurstkItem otherwise. indexs holds the selected row and
 * starts at the position passed to the constructor. Clicking a row rebuilds every row so that only
 * the clicked one is highlighted. The quantity is kept only as the text of shop_number. tv_sure
 * sends indexs, the quantity and the state 3, then dismisses.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseDialog;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.view.line_wrap.FlowLayout;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail1ResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail1ResponseModel.Curstk;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail1ResponseModel.Skus;

public class GoodsParamsDialog extends BaseDialog implements OnClickListener, OnCancelListener {
	
	private int productSN; // 产品ID
	/**
	 * Index of the highlighted row. It starts as mCurrPos, each row click changes it, and tv_sure
	 * reports it.
	 */
	private int indexs;
	private TextView shop_number; // 点击数量
	private Button add; // 增加数量
	private Button minus; // 减少数量
	private ProductDetail1ResponseModel model1;
	private onAddCarPayListener carPayListener; // 回调
	private ImageView ivGoodsPhoto;//商品照片
	private TextView tvGoodsName;//商品名称
	private FlowLayout fl_goods_size;//标签
	private String goodsPhotoPath;//商品照片路径
	/**
	 * Handle created once from ImageLoadUtils.initImageLoad and passed back to loadImage for the
	 * product photo.
	 */
	private Object[] imageLoadObj;//图片加载对象
	public GoodsParamsDialog(Context context, int theme,  ProductDetail1ResponseModel model1,int productSN, int mCurrPos) {
		super(context, theme);
		this.model1 = model1;
		this.productSN = productSN;
		imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
		indexs = mCurrPos;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.gooddetails_dialog_parameters);
		setCanceledOnTouchOutside(true);
		setWidAndHei(-1, Utils.dip2px(mContext, 450.0F));
		setPosition(Gravity.BOTTOM);
		
		initID();
		setOnCancelListener(this);
	}

	@Override
	protected void initData() {
		// Only the first product image is used. With an empty list goodsPhotoPath stays null.
		if (model1.result.ProductImgItem.size() > 0) {
			goodsPhotoPath = model1.result.ProductImgItem.get(0).pic_path;
		}
	}

	private void initID() {
		findViewById(R.id.iv_cancel).setOnClickListener(this);
		
		shop_number = (TextView) findViewById(R.id.shop_number);
		minus = (Button) findViewById(R.id.minus);
		add = (Button) findViewById(R.id.add);
		ivGoodsPhoto = (ImageView) findViewById(R.id.iv_goods_photo);
		tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
		fl_goods_size = (FlowLayout) findViewById(R.id.fl_goods_size);
		// goodsPhotoPath holds whatever initData stored. If initData has not run yet, null is
		// passed here.
		ImageLoadUtils.loadImage(imageLoadObj, goodsPhotoPath, ivGoodsPhoto);
		// When the flag is false, rows are built from Product.Skus through getView1. Otherwise
		// they come from CurstkItem through getView. In both cases the row whose position equals
		// indexs gets the selected style.
		if(!model1.result.Product.IsSelfSupport){
			for (int i = 0; i < model1.result.Product.Skus.size(); i++) {
				fl_goods_size.addView(getView1(i,indexs));
			}
		}else{
			for (int i = 0; i < model1.result.CurstkItem.size(); i++) {
				fl_goods_size.addView(getView(i,indexs));
			}
		}
		
		
		add.setOnClickListener(this);
		minus.setOnClickListener(this);
		tvGoodsName.setText(model1.result.Product.ProductName);
		findViewById(R.id.tv_sure).setOnClickListener(this);
	}

	/**
	 * 获取尺寸布局
	 * 
	 * @param position
	 */
	private View getView(final int position,int index) {
		// Inflates a new row on every call, with no view reuse. For example, StockName "A", Stock
		// 5 and index equal to position produce "A  库存5  ￥…" in white on the selected background.
		View convertView = View.inflate(mContext,R.layout.gooddetails_list_item_paramsize, null);
		final TextView tvSize = (TextView) convertView.findViewById(R.id.tv_goods_size);
		final LinearLayout lin_paramsize_item_bg = (LinearLayout) convertView.findViewById(R.id.lin_paramsize_item_bg);
		Curstk model = model1.result.CurstkItem.get(position);
		tvSize.setText(model.StockName+"  库存"+model.Stock+"  ￥"+Utils.setDoubleDecimalPlaces(model.SalePrice));
		if (index == position) {
			lin_paramsize_item_bg.setBackgroundResource(R.drawable.layout_paramsize_is_bg);
			tvSize.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			lin_paramsize_item_bg.setBackgroundResource(R.drawable.layout_paramsize_not_bg);
			tvSize.setTextColor(mContext.getResources().getColor(R.color.paramsize_not_text_color));
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the click, then discards all rows and rebuilds them with position as the
				// selected index. This way the previously highlighted row is reset.
				indexs = position;
				fl_goods_size.removeAllViews();
				for (int i = 0; i < model1.result.CurstkItem.size(); i++) {
					fl_goods_size.addView(getView(i,position));
				}
			}
		});
		return convertView;
	}
	/**
	 * 获取尺寸布局
	 * 
	 * @param position
	 */
	private View getView1(final int position,int index) {
		View convertView = View.inflate(mContext,R.layout.gooddetails_list_item_paramsize, null);
		final TextView tvSize = (TextView) convertView.findViewById(R.id.tv_goods_size);
		final LinearLayout lin_paramsize_item_bg = (LinearLayout) convertView.findViewById(R.id.lin_paramsize_item_bg);
		// Same row layout as getView, but it reads Product.Skus and formats the price with
		// Utils.setdoublePlaces.
		Skus model = model1.result.Product.Skus.get(position);
		tvSize.setText(model.SKU+"  库存"+model.Stock+"  ￥"+Utils.setdoublePlaces(model.SalePrice));
		if (index == position) {
			lin_paramsize_item_bg.setBackgroundResource(R.drawable.layout_paramsize_is_bg);
			tvSize.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			lin_paramsize_item_bg.setBackgroundResource(R.drawable.layout_paramsize_not_bg);
			tvSize.setTextColor(mContext.getResources().getColor(R.color.paramsize_not_text_color));
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				indexs = position;
				fl_goods_size.removeAllViews();
				for (int i = 0; i < model1.result.Product.Skus.size(); i++) {
					fl_goods_size.addView(getView1(i,position));
				}
			}
		});
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The count is parsed from the displayed text on every click, including cancel and
		// confirm, so shop_number must always hold an integer.
		int number = Integer.parseInt(shop_number.getText().toString());
		switch (v.getId()) {
		
		case R.id.add:
			number = number+1;
			shop_number.setText(String.valueOf(number));
			break;
		case R.id.minus:
			// The count never drops below 1. At 1, minus leaves the text unchanged.
			if (number > 1) {
				number = number-1;
				shop_number.setText(String.valueOf(number));
			}
			break;
		case R.id.iv_cancel:
			dismiss();
			break;
		case R.id.tv_sure:
			// carPayListener must have been set through setonAddCarPayListener before confirming.
			// The state passed here is always 3.
			carPayListener.getChoiceData(indexs, number, 3);
			dismiss();
			break;
		}
	}

	public interface onAddCarPayListener {
		public void getChoiceData(int indexs, int number, int state);
	}

	public void setonAddCarPayListener(onAddCarPayListener carPayListener) {
		this.carPayListener = carPayListener;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		Integer.parseInt(shop_number.getText().toString());
		// Runs only when the dialog is cancelled, by an outside touch or the back key. dismiss()
		// from the buttons does not fire OnCancelListener, so the photo is released only on this
		// path.
		if (ivGoodsPhoto != null) {
			Utils.clearImgMemory(ivGoodsPhoto);
			ivGoodsPhoto.setImageDrawable(null);
			ivGoodsPhoto.destroyDrawingCache();
		}
		System.gc();
	}
}
