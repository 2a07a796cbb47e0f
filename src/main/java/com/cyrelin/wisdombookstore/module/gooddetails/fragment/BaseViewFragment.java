/*
 * Builds the base product page for GoodDetailsActivity: banner images, name and prices, author and
 * publisher rows, the recommendation grid, review rows and offer labels. setData must run before
 * the view is created, because onCreateView calls initView and initView calls refreshBase, which
 * reads model1. The chosen supplier, SKU and stock index are written into public fields of the
 * host activity. Tapping the selection or distribution row asks the activity to show its parameter
 * dialog. A Timer started in initView is cancelled in onDestroyView, and destroy() separately
 * releases images and views.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.view.banner.ImageCycleView;
import com.cyrelin.wisdombookstore.common.view.banner.ImageCycleView.ImageCycleViewListener;
import com.cyrelin.wisdombookstore.common.view.gridview.NoScrollGridView;
import com.cyrelin.wisdombookstore.common.view.line_wrap.FlowLayout;
import com.cyrelin.wisdombookstore.common.view.textview.CollapsibleTextView;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail1ResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail1ResponseModel.ProductImg;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail1ResponseModel.ProductLabel;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail1ResponseModel.Review;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsCommentActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.LookplanActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.adapter.CommentImgAdapter;
import com.cyrelin.wisdombookstore.module.gooddetails.adapter.GoodGridAdapter;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest.onGoodDetailsNextWork;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;
import com.cyrelin.wisdombookstore.module.member.address.activity.SelectAreaVipCityActivity;
import com.cyrelin.wisdombookstore.module.member.address.entity.Area;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class BaseViewFragment extends Fragment implements OnClickListener, onGoodDetailsNextWork {
	/**
	 * Host activity, cast in onCreate. refreshBase writes supplier_id, sku_id and indexs into it,
	 * and clicks call its showParamsDialog.
	 */
	public GoodDetailsActivity context;
	private ProductDetail1ResponseModel model1;
	private int ProductSN;
	private NoScrollGridView gv_good_details;
	public TextView tvPrice;
	private TextView tvOldPrice;
	private TextView tvName;
	private ImageCycleView mAdView; // 轮播图
	private View viewBase = null;
	/**
	 * Incremented on the UI thread every 4 seconds by the task from initRollNotice.
	 */
	private int mCurrPos;
	private ProductDetail1ResponseModel.Product Basic;
	private LinearLayout layoutComment;
	private TextView tv_comment;
	private LinearLayout lin_comment;
	private TextView tv_recommended;
	private List<ProductImg> viewFlowPaths = new ArrayList<ProductDetail1ResponseModel.ProductImg>(); //轮播图片
	private LinearLayout lin_zuozhe;//作者栏
	public TextView tv_selected;// 已选
	private TextView details;//查看详情
	private RelativeLayout rel_selected;// 选择商品
	private TextView tv_related;// 相关推荐
	private FlowLayout fl_view;//优惠标签
	private List<CommentImgAdapter> commentImgAdapters;
	public TextView tv_distribution;//选择服务配送方式
	private RelativeLayout rel_distribution;//配送方式
	/**
	 * Index into CurstkItem derived from the stored stock setting. It stays 0 when the product
	 * takes the Skus branch, and it is passed to showParamsDialog.
	 */
	private int indexStock = 0;
	public TextView tv_sent_to;//地址显示
	private List<Area> areas;// 地址
	private int sizeSpecs;
	private TextView tv_freight;//出版社
	private TextView tv_author;//作者
	private TextView tv_info;//商品信息
	private Timer timer;
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	public void onDestroyView() {
		// Cancels the repeating task so it stops posting to the activity once the view is gone.
		// The field is then cleared so a later check sees no timer.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a GoodDetailsActivity, or this cast throws ClassCastException.
		context = (GoodDetailsActivity) getActivity();
	}
	/**
	 * Releases resources in order: the banner (only if images were set), the image views produced
	 * by each comment image adapter, the review rows, the global ImageLoader memory cache, and
	 * finally every child of the root. onCreateView must have run first, and the root view is cast
	 * to RelativeLayout.
	 */
	public void destroy() {
		if(viewFlowPaths.size()>0 &&mAdView!=null){
			mAdView.destroy();// 释放
		}
		if (commentImgAdapters != null) {
			for (int i = 0; i < commentImgAdapters.size(); i++) {
				for( int j = 0; j < commentImgAdapters.get(i).getCount(); j++){
					View view = commentImgAdapters.get(i).getView(j, null, null);
					ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);
					ivImg.setImageDrawable(null);
					ivImg.setImageBitmap(null);
					ivImg.destroyDrawingCache();
					view.destroyDrawingCache();
				}
			}
		}
		
		if (lin_comment != null) {
			lin_comment.removeAllViews();
		}
		ImageLoader.getInstance().clearMemoryCache(); // 清除缓存
		((RelativeLayout) viewBase).removeAllViews();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView runs immediately and fills every view from model1, so the view is fully built
		// before it is returned.
		viewBase = inflater.inflate(R.layout.gooddetails_basic_layout, null);
		initView();
		return viewBase;
	}

	private void initView() {
		fl_view = (FlowLayout)viewBase.findViewById(R.id.fl_view);
		lin_zuozhe = (LinearLayout)viewBase.findViewById(R.id.lin_zuozhe);
		tv_selected = (TextView)viewBase.findViewById(R.id.tv_selected);
		gv_good_details = (NoScrollGridView) viewBase.findViewById(R.id.gv_good_details);
		tv_recommended = (TextView) viewBase.findViewById(R.id.tv_recommended);
		tv_related = (TextView) viewBase.findViewById(R.id.tv_related);
		tv_distribution = (TextView) viewBase.findViewById(R.id.tv_distribution);
		tv_info = (TextView) viewBase.findViewById(R.id.tv_info);
		tv_recommended.setOnClickListener(this);
		tv_related.setOnClickListener(this);
		viewBase.findViewById(R.id.rel_comment).setOnClickListener(this);
		tvName = (TextView) viewBase.findViewById(R.id.tv_name);
		tvPrice = (TextView) viewBase.findViewById(R.id.tv_price);
		tv_freight = (TextView) viewBase.findViewById(R.id.tv_freight);
		tv_sent_to = (TextView) viewBase.findViewById(R.id.tv_sent_to);
		tv_author = (TextView) viewBase.findViewById(R.id.tv_author);
		tvOldPrice = (TextView) viewBase.findViewById(R.id.tv_old_price);
		details = (TextView) viewBase.findViewById(R.id.details);
		details.setOnClickListener(this);
		rel_distribution = (RelativeLayout) viewBase.findViewById(R.id.rel_distribution);
		rel_distribution.setOnClickListener(this);
		rel_selected = (RelativeLayout) viewBase.findViewById(R.id.rel_selected);
		rel_selected.setOnClickListener(this);
		layoutComment = (LinearLayout) viewBase.findViewById(R.id.layout_comment);
		tv_comment = (TextView) viewBase.findViewById(R.id.tv_comment);
		lin_comment = (LinearLayout) viewBase.findViewById(R.id.lin_comment);
		mAdView = (ImageCycleView) viewBase.findViewById(R.id.ad_view);
		viewBase.findViewById(R.id.rel_songzhi).setOnClickListener(this);
		initRollNotice();
		viewBase.findViewById(R.id.rel_author).setOnClickListener(this);
		viewBase.findViewById(R.id.rel_freight).setOnClickListener(this);
		refreshBase();
	}

	/**
	 * Only stores the values. Views are filled once from onCreateView, so a call after that does
	 * not update the screen.
	 */
	public void setData(ProductDetail1ResponseModel model1,int ProductSN) {
		this.ProductSN = ProductSN;
		this.model1 = model1;
		
	}

	private void refreshBase() {
		// With a null result nothing is drawn. The label block below also checks for null and is
		// skipped too.
		if (model1.result != null) {
			viewFlowPaths = model1.result.ProductImgItem;
			initBanner();
			gv_good_details.setAdapter(new GoodGridAdapter(context, model1.result.RecommendItem));
			Utils.setGridViewHeightBasedOnChildren4(getActivity(), gv_good_details);
			// Flag false shows the selection row with the default SKU plus "1件" and takes the
			// supplier from the product. Flag true shows the distribution row and takes the
			// supplier from the mapped CurstkItem entry.
			if(!model1.result.Product.IsSelfSupport){
				rel_selected.setVisibility(View.VISIBLE);
				rel_distribution.setVisibility(View.GONE);
				tv_selected.setText(model1.result.Product.DefaultSku.SKU+"1件");
				context.supplier_id = model1.result.Product.SupplierID;
				details.setVisibility(View.GONE);
			}else{
				details.setVisibility(View.VISIBLE);
				indexStock = 0;
				// 按所选仓库映射库存列表下标
				switch (ApplicationVar.getStock(getActivity())) {
				case 1:
					indexStock = 0;
					break;
				case 2:
					indexStock = 2;
					break;
				case 3:
					indexStock = 3;
					break;
				case 4:
					indexStock = 1;
					break;
				}
				context.indexs = indexStock;
				rel_selected.setVisibility(View.GONE);
				rel_distribution.setVisibility(View.VISIBLE);
				// For example, StockName "X" with Stock 12 displays "X 可供数量：12本".
				tv_distribution.setText(model1.result.CurstkItem.get(indexStock).StockName+" 可供数量："+model1.result.CurstkItem.get(indexStock).Stock+"本");
				context.supplier_id = model1.result.CurstkItem.get(indexStock).StockId;
			}
			// The author row is visible only when TypeId equals 4.
			if(model1.result.Product.TypeId != 4){
				lin_zuozhe.setVisibility(View.GONE);
			}else {
				lin_zuozhe.setVisibility(View.VISIBLE);
			}
			// Set on both branches, so Product.DefaultSku must be non-null even for the CurstkItem
			// branch.
			context.sku_id = model1.result.Product.DefaultSku.SkuId;
			// For example, three reviews show "评价 （3）".
			tv_comment.setText("评价 （" + model1.result.ReviewItem.size() + "）");
			Basic = model1.result.Product;
			if (Basic.ProductName != null) {
				tvName.setText(Basic.ProductName);
			}
			tv_freight.setText(Basic.Publisher);
			tv_author.setText(Basic.Author);
			tv_info.setText(Basic.ShortDescription);
			tvPrice.setText("￥"+Utils.setDecimalPlaces(Basic.SalePrice));
			tvOldPrice.setText("￥"+Utils.setDecimalPlaces(Basic.MarketPrice));
			tvOldPrice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tvOldPrice.getPaint().setAntiAlias(true);
			// setFlags replaces the earlier flags, so the old price ends up struck through and
			// anti-aliased, without the underline set two lines above.
			tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			// A new empty list is created on each refresh, and destroy() iterates it later.
			commentImgAdapters = new ArrayList<CommentImgAdapter>();
			// Appends one row per review to lin_comment. Each user name passes through
			// Utils.getHidePhoneNum, and the per-review image grid is hidden.
			for (Review review : model1.result.ReviewItem) {
				View convertView = LayoutInflater.from(context).inflate(
						R.layout.gooddetails_adapter_comment_layout, null);
				CollapsibleTextView tv_content = (CollapsibleTextView) convertView
						.findViewById(R.id.tv_content);
				TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				RatingBar bar = (RatingBar) convertView.findViewById(R.id.rb_level);
				ImageView view = (ImageView) convertView.findViewById(R.id.iv_yincang);
				GridView gv_comment_img = (GridView) convertView.findViewById(R.id.gv_comment_img);
				tv_name.setText(Utils.getHidePhoneNum(review.UserName));
				tv_date.setText(review.ReviewDate);
				tv_content.setDesc(review.ReviewText,
						BufferType.NORMAL);
				gv_comment_img.setVisibility(View.GONE);
				lin_comment.addView(convertView);
			}
		}
		// Each label is appended to fl_view, which is not cleared beforehand.
		if(model1.result != null && model1.result.ProductLabel!=null){
			for (ProductLabel model : model1.result.ProductLabel) {
				fl_view.addView(getView1(model));
			}
		}
		
	}
	/**
	 * 获取标签布局
	 * 
	 */
	private View getView1(ProductLabel model) {
		View convertView = View.inflate(context,R.layout.gooddetails_preferential_item, null);
		 ImageView ivsize = (ImageView) convertView.findViewById(R.id.iv_goods_preferential);
		final TextView tvSize = (TextView) convertView.findViewById(R.id.tv_goods_preferential);
		
		tvSize.setText(model.Label);
		// LabelType 1 uses the preferential_is background. Any other value uses preferential_not.
		if(model.LabelType==1){
			ivsize.setBackgroundResource(R.drawable.preferential_is);
		}else{
			ivsize.setBackgroundResource(R.drawable.preferential_not);
		}
		return convertView;
	}
	/**
	 * Sorts in place by ascending string length. For each i, it scans j from the end down to i+1
	 * and swaps whenever element i is longer. For example, ["abc","a","ab"] becomes
	 * ["ab","a","abc"], then ["a","ab","abc"]. An empty array is left unchanged, and a null
	 * element throws.
	 */
	public static void sortStringArray(String[] arrStr) {

		int len = arrStr.length;
		for (int i = 0; i < len; i++) {
			for (int j = len - 1; j > i; j--) {
				if (arrStr[i].length() > arrStr[j].length()) {
					String temp = arrStr[i];
					arrStr[i] = arrStr[j];
					arrStr[j] = temp;
				}
			}
		}
	}

	private void initBanner() {
		// The banner shows the product images, and mAdCycleViewListener ignores image clicks.
		mAdView.setImageResources(viewFlowPaths, mAdCycleViewListener);
	}
	private void initRollNotice() {
		// run executes on the Timer thread, so it hands the increment to runOnUiThread and
		// mCurrPos is only changed on the main thread.
		TimerTask task = new TimerTask() {
			public void run() {
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mCurrPos++;
					}
				});
			}
		};
		timer = new Timer();
		// The first run happens immediately with zero delay, then repeats every 4000 ms until
		// onDestroyView cancels it.
		timer.schedule(task, 0, 4000); // 4s
	}

	/**
	 * 轮播监听接口
	 */
	private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {
		@Override
		public void onImageClick(int position, View imageView) {

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details:
			Intent intent = new Intent(context,LookplanActivity.class);
			intent.putExtra("ProductSN", ProductSN);
			startActivity(intent);
			break;
		case R.id.rel_author:
			// An empty author shows a toast and stops. Otherwise the author is passed as
			// "indexName" to GoodsListActivity. Author must be non-null for equals to work.
			if(model1.result.Product.Author.equals("")){
				ToastUtil.showMessage(context, "暂未查询到您需要的信息");
				return;
			}
			Intent bundle1 = new Intent(context, GoodsListActivity.class);
			bundle1.putExtra("indexName", model1.result.Product.Author);
			startActivity(bundle1);
			break;
		case R.id.rel_freight:
			if(model1.result.Product.Publisher.equals("")){
				ToastUtil.showMessage(context, "暂未查询到您需要的信息");
				return;
			}
			Intent bundle = new Intent(context, GoodsListActivity.class);
			bundle.putExtra("indexName", model1.result.Product.Publisher);
			startActivity(bundle);
			break;
		case R.id.rel_selected:
		// Both rows open the activity's parameter dialog with indexStock. When the product takes
		// the Skus branch, indexStock is still 0.
		case R.id.rel_distribution://显示配送方式
			context.showParamsDialog(indexStock);
			break;
		case R.id.rel_songzhi:
			Intent intent1 = new Intent(context, SelectAreaVipCityActivity.class);
			// Request code 2 is matched in onActivityResult, which updates tv_sent_to.
			startActivityForResult(intent1,2);
			break;
		case R.id.rel_comment:
			Intent bundle11 = new Intent(context, GoodDetailsCommentActivity.class);
			bundle11.putExtra("ProductSN", ProductSN);
			startActivity(bundle11);
			break;
		// These two tabs swap their red and black colors and replace the grid adapter with
		// RecommendItem or CorrelativeItem.
		case R.id.tv_recommended:
			tv_recommended.setTextColor(context.getResources().getColor(
					R.color.red));
			tv_related.setTextColor(context.getResources().getColor(
					R.color.black_color));
			gv_good_details.setAdapter(new GoodGridAdapter(context,
					model1.result.RecommendItem));
			break;
		case R.id.tv_related:
			tv_related.setTextColor(context.getResources().getColor(
					R.color.red));
			tv_recommended.setTextColor(context.getResources().getColor(
					R.color.black_color));
			gv_good_details.setAdapter(new GoodGridAdapter(context,
					model1.result.CorrelativeItem));
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			// Joins the returned area names with no separator. For example, names "A", "B" and "C"
			// display "ABC". The result code is not checked, only whether data is present.
			if (data != null) {
				areas = (List<Area>) data.getSerializableExtra("areas");
				String region = "";
				for (Area a : areas) {
					region = region + a.getName();
				}
				tv_sent_to.setText(region);
			}
			break;
		}
	}

	@Override
	public void getChoiceData(String result,int ProductSN) {
		Intent intent3 = new Intent(context, GoodDetailsActivity.class);
		intent3.putExtra("ProductSN", ProductSN);
		intent3.putExtra("result", result);		
		context.startActivity(intent3);
	}
}
