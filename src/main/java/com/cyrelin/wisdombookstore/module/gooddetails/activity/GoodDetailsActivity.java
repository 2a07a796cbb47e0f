/*
 * Shows one product's details, parsed from the JSON string passed in the launching intent, on two
 * stacked pages in a DragLayout. The first page holds a base-info fragment filled at creation, and
 * the second holds an image/text fragment fetched from the server the first time the user drags to
 * it. Every server call goes through the one C2BHttpRequest tagged with a numeric code, and
 * OnResponse dispatches on that code. The choice state (indexs, no, sku_id, supplier_id) is
 * written by GoodsParamsDialog through getChoiceData and read by addCar and pay. model1 holds the
 * parsed detail, and its IsFavorite value is updated locally after each favorite call so isFavr
 * can redraw.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.MyActivityManager;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.view.viewgroup.DragLayout;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.JsonpMsg;
import com.cyrelin.wisdombookstore.models.responsemodels.cart.ProductAccountModel;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail1ResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail2Model;
import com.cyrelin.wisdombookstore.module.MainActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.Share;
import com.cyrelin.wisdombookstore.module.gooddetails.dialog.GoodsParamsDialog;
import com.cyrelin.wisdombookstore.module.gooddetails.fragment.BaseViewFragment;
import com.cyrelin.wisdombookstore.module.gooddetails.fragment.ImageTextFragment;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderCreatedActivity;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class GoodDetailsActivity extends FragmentActivity implements View.OnClickListener,HttpListener, GoodsParamsDialog.onAddCarPayListener {
	/**
	 * Set from the "ProductSN" intent extra, or -1 when that extra is absent, and sent as
	 * product_id for the image/text request.
	 */
	private int ProductSN = 0;
	/**
	 * Each request in this class is sent through this single instance, and its replies come back
	 * to OnResponse, told apart by the code passed with each post.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	public int supplier_id;
	public String sku_id;
	/**
	 * Quantity for cart and purchase, 1 until getChoiceData overwrites it.
	 */
	public int no = 1;
	/**
	 * Index into Skus or into CurstkItem, depending on IsSelfSupport; it is also passed to the
	 * dialog so it opens on the last choice.
	 */
	public int indexs = 0;
	public DragLayout draglayout;
    private BaseViewFragment baseViewFragment;
    private ImageTextFragment imageTextFragment;
	/**
	 * Guards the image/text request so it is sent only once per activity.
	 */
	private boolean isImageText;
	/**
	 * True while the second page is shown, which makes Back and the back button change page
	 * instead of finishing.
	 */
	private boolean isBack;
	private ImageView iv_fav;
	private TextView tv_fav;
	private TextView tv_name;
	private String result;
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GoodDetailsActivity"); 
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GoodDetailsActivity"); 
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks the manager about an earlier GoodDetailsActivity and kills that class before this
		// instance is added.
		if (MyActivityManager.getInstance().isActivity(GoodDetailsActivity.class)) {
			MyActivityManager.getInstance().killActivity(GoodDetailsActivity.class);
		}
		MyActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.gooddetails_activity_layout);
		// initView must run before initData, because initData writes tv_name and isFavr writes
		// iv_fav and tv_fav. Both fragments must also exist before initData calls setData on the
		// base one.
		initView();
		initCarAnimation();
		baseViewFragment = new BaseViewFragment();
		imageTextFragment = new ImageTextFragment();
		ProductSN = getIntent().getIntExtra("ProductSN", -1);
		// This JSON is the product detail itself; no request is made for the first page.
		result = getIntent().getStringExtra("result");
		initData(result);
		getSupportFragmentManager().beginTransaction().add(R.id.first, baseViewFragment).add(R.id.second, imageTextFragment).commit();
		DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
			@Override
			public void onDragNext(int index) {
				// Index 0 is the base page and 1 the image/text page.
				switch (index) {
				case 0:
					isBack = false;
					break;
				case 1:
					isBack = true;
					// load the image/text page only the first time it is shown
					if (!isImageText) {
						isImageText = true;
						initViewImageTextData();
					}
					break;
				}
			}
		};
		draglayout = (DragLayout) findViewById(R.id.draglayout);
		draglayout.setNextPageListener(nextIntf);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this instance from the activity manager registered in onCreate.
		MyActivityManager.getInstance().killActivity(this);
		Utils.dismissLoadDialog();
		if (baseViewFragment != null) {
			baseViewFragment.destroy();
		}
		if (imageTextFragment != null) {
			imageTextFragment.destroy();
		}
		System.gc();
	}

	@Override
	public void onBackPressed() {
		if (isBack) {
			// While the image/text page is shown, Back asks the DragLayout to move instead of
			// closing the screen.
			draglayout.currenItem(500);
		}else {
			finish();
		}
	}
	
	
	private Animation mAnimation;
	private ImageView mAnimImageView;
	private void initCarAnimation(){
    	mAnimation  = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
    	mAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				mAnimImageView.setVisibility(View.INVISIBLE);
			}
		});
    }
	
	protected void initView() {
		mAnimImageView = (ImageView)findViewById(R.id.cart_anim_icon);
		findViewById(R.id.lin_fav).setOnClickListener(this);
		findViewById(R.id.lin_car).setOnClickListener(this);
		findViewById(R.id.tv_addcar).setOnClickListener(this);
		findViewById(R.id.tv_buy_now).setOnClickListener(this);
		iv_fav = (ImageView) findViewById(R.id.iv_fav);
		tv_fav = (TextView) findViewById(R.id.tv_fav);
		tv_name = (TextView) findViewById(R.id.tv_name);
		findViewById(R.id.tv_share).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}
	
	/**
	 * Fetches the image/text content for the second page; the reply (code 0x6A) is handed to
	 * imageTextFragment along with IsSelfSupport from model1.
	 */
	private void initViewImageTextData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("product_id", ProductSN+"");
		c2BHttpRequest.setSize(false);
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Product/GetProductDetail"), params, 0x6A);
	}

	/**
	 * Sets the member scan-record flag, parses the passed JSON into model1, and then fills the
	 * title, the base fragment and the favorite state from it.
	 */
	public void initData(String result) {
		ApplicationVar.MemberVar.isScanRecordChange = true;
		model1 = DataPaser.json2Bean(result, ProductDetail1ResponseModel.class);
		tv_name.setText(model1.result.Product.ProductName);
		baseViewFragment.setData(model1,ProductSN);
		isFavr();
	}
	
	@Override
	public void OnResponse(String result, int connectType) {
		if (result != null) {
			switch (connectType) {
			case 0x6A:
				ProductDetail2Model model = DataPaser.json2Bean(result, ProductDetail2Model.class);
				// Any return code other than "SUCCESS" shows the server's return_msg, and the page
				// stays empty.
				if (model.getReturn_code().equals("SUCCESS")) {
					imageTextFragment.initViewImageText(model,model1.result.Product.IsSelfSupport,ProductSN);
				}else {
					ToastUtil.showMessage(getApplicationContext(), model.getReturn_msg());
				}
				break;
			case 0x72:
				BaseModel msg2 = DataPaser.json2Bean(result, BaseModel.class);
				if (msg2.getReturn_code().equals("SUCCESS")) {
					// Successful add to cart plays the fly-to-cart animation before the toast.
					mAnimImageView.setVisibility(View.VISIBLE);
			    	mAnimImageView.startAnimation(mAnimation);
					ToastUtil.showMessage(this, "添加成功");
				} else {
					ToastUtil.showMessage(getApplicationContext(), msg2.getReturn_msg());
				}
				break;
			case 0x76:
				BaseModel msg2111 = DataPaser.json2Bean(result, BaseModel.class);
				if (msg2111.getReturn_code().equals("SUCCESS")) {
					// Forwards the same sku_ids JSON that pay() sent for verification, so the
					// order screen gets exactly the checked items.
					Intent bundle = new Intent(this, OrderCreatedActivity.class);
					bundle.putExtra("sku_ids", sku_ids);
					startActivity(bundle);
				} else {
					ToastUtil.showMessage(this, msg2111.getReturn_msg());
				}
				break;
			case 0x132:
				BaseModel msg21 = DataPaser.json2Bean(result, BaseModel.class);
				if (msg21.getReturn_code().equals("SUCCESS")) {
					ToastUtil.showMessage(this, "添加成功");
					// Updating IsFavorite locally makes the next click on lin_fav choose
					// CancelFavorite without reloading the product.
					model1.result.Product.IsFavorite = 1;
					isFavr();
				} else {
					ToastUtil.showMessage(getApplicationContext(), msg21.getReturn_msg());
				}
				break;
			case 0x133:
				JsonpMsg msg11 = DataPaser.json2Bean(result, JsonpMsg.class);
				if (msg11.Code.equals("OK")) {
					ToastUtil.showMessage(this, "取消成功");
					ApplicationVar.MemberVar.isEnshrineChange = true;
					isFavr();
				} else {
					ToastUtil.showMessage(this, "操作失败");
				}
				break;
			case 0xBF5:
				BaseModel msg211 = DataPaser.json2Bean(result, BaseModel.class);
				if (msg211.getReturn_code().equals("SUCCESS")) {
					ToastUtil.showMessage(this, "取消成功");
					// Resetting to 0 makes the next click send AddFavorite again.
					model1.result.Product.IsFavorite = 0;
					isFavr();
				} else {
					ToastUtil.showMessage(getApplicationContext(), msg211.getReturn_msg());
				}
				break;
			}
		}
	}

	/**
	 * Only IsFavorite == 1 counts as favorited; any other value draws the plain icon and text.
	 */
	private void isFavr() {
		if (model1.result.Product.IsFavorite == 1) {
			iv_fav.setBackground(getResources().getDrawable(R.drawable.collect_img_is));
			tv_fav.setTextColor(getResources().getColor(R.color.purple));
			tv_fav.setText("已收藏");
		}else {
			iv_fav.setBackground(getResources().getDrawable(R.drawable.collect_img));
			tv_fav.setTextColor(getResources().getColor(R.color.purple_text_color));
			tv_fav.setText("收藏");
		}
	}
	
	
	private ProductDetail1ResponseModel model1;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (isBack) {
				draglayout.currenItem(500);
			}else {
				finish();
				super.onBackPressed();
			}
			break;
		case R.id.tv_share:
			Share share = new Share(this, model1);
			share.getmController().getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA,SHARE_MEDIA.TENCENT);
			share.getmController().openShare(this, false);
			break;
		case R.id.lin_fav:
			// A null stored "UserName" is taken as logged out: the login screen opens and nothing
			// is sent.
			String op_user = SharedPreferencesUtil.getStringData(getApplicationContext(), "UserName", "UserName", null);
			if (op_user == null) {
				startActivity(new Intent(getApplicationContext(), LoginPwdActivity.class));
				return;
			}
			// The current IsFavorite chooses the endpoint. Both calls send user_id, product_id and
			// stock, and they differ only in URI and reply code.
			if (model1.result.Product.IsFavorite != 1) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("user_id", ApplicationVar.getUserId(this));
				params.put("product_id", model1.result.Product.ProductId+"");
				params.put("stock", ApplicationVar.getStock(this)+"");
				c2BHttpRequest.setSize(false);
				c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Product/AddFavorite"), params, 0x132);
			}else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("user_id", ApplicationVar.getUserId(this));
				params.put("product_id", model1.result.Product.ProductId+"");
				params.put("stock", ApplicationVar.getStock(this)+"");
				c2BHttpRequest.setSize(false);
				c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Product/CancelFavorite"), params, 0xBF5);
			}
			break;
		case R.id.lin_car:
			// Utils.isFastDoubleClick filters out a quick repeat tap so the cart screen is not
			// opened twice.
			if (!Utils.isFastDoubleClick()) {
				Intent bundle = new Intent(this, MainActivity.class);
				// MainActivity receives gotoIndex 3 in the intent.
				bundle.putExtra("gotoIndex", 3);
				startActivity(bundle);
			}
			break;
		case R.id.tv_addcar:
			if (!Utils.isFastDoubleClick()) {
				String op_user11 = SharedPreferencesUtil.getStringData(getApplicationContext(), "UserName", "UserName", null);
				if (op_user11 == null) {
					startActivity(new Intent(getApplicationContext(), LoginPwdActivity.class));
					return;
				}
				addCar();
			}
			break;
		case R.id.tv_buy_now:
			String op_user1 = SharedPreferencesUtil.getStringData(getApplicationContext(), "UserName", "UserName", null);
			if (op_user1 == null) {
				startActivity(new Intent(getApplicationContext(), LoginPwdActivity.class));
				return;
			}
			pay();
			break;
		}
	}

	/**
	 * The dialog gets model1, ProductSN and the current indexs. Registering this activity as its
	 * listener routes the user's choice back through getChoiceData.
	 */
	public void showParamsDialog(int i) {
		GoodsParamsDialog dialog = new GoodsParamsDialog(this, R.style.dialog, model1, ProductSN,indexs);
		dialog.setonAddCarPayListener(this);
		dialog.getWindow().setWindowAnimations(R.style.dialogstyle1);
		dialog.show();
	}

	/**
	 * Sends whatever quantity, supplier_id and sku_id the last getChoiceData left; the reply comes
	 * back as code 0x72.
	 */
	private void addCar() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", ApplicationVar.getUserId(this));
		params.put("quantity", no+"");
		params.put("supplier_id", supplier_id+"");
		params.put("sku_id", sku_id);
		c2BHttpRequest.setSize(false);
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/ShopCart"), params, 0x72);//加入购物车
	}

	@Override
	public void getChoiceData(int indexs,int no,int state) {
		this.indexs = indexs;
		this.no = no;
		if (!model1.result.Product.IsSelfSupport) {
			ProductDetail1ResponseModel.Skus curstk = model1.result.Product.Skus.get(indexs);
			baseViewFragment.tv_selected.setText(curstk.SKU+no+"件");
			sku_id = curstk.SkuId;
		}else {
			ProductDetail1ResponseModel.Curstk curstk = model1.result.CurstkItem.get(indexs);
			baseViewFragment.tv_distribution.setText(curstk.StockName+" 可供数量："+curstk.Stock+"本");
			supplier_id = curstk.StockId;
		}
	}
	
	
	
	/**
	 * Kept after pay() so the 0x76 reply can pass the same JSON to OrderCreatedActivity.
	 */
	private String sku_ids;
	/**
	 * Builds a one-element list from the current choice (no, sku_id, supplier_id), serialises it,
	 * and asks the server to verify inventory. The order screen opens only when that reply is
	 * SUCCESS.
	 */
	private void pay() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", ApplicationVar.getUserId(this));
		List<ProductAccountModel> lists = new ArrayList<ProductAccountModel>();
		ProductAccountModel model = new ProductAccountModel();
		model.num = no;
		model.sku_id = sku_id;
		model.supplier_id = supplier_id+"";
		lists.add(model);
		// Serialises the list of items.
		sku_ids = new Gson().toJson(lists);
		params.put("sku_ids", sku_ids);
		c2BHttpRequest.setSize(false);
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/VerifyInventory"), params, 0x76);
	}
}
