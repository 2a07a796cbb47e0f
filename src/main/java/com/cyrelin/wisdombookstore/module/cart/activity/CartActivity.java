/*
 * Shows the signed-in user's cart as store groups in a ListView through CarAdapter, and keeps the
 * total of the selected goods. Each onResume calls initData, which either posts GetShoppingCart or
 * sends the user to login. OnResponse then branches on the request code: 115 fills Items, 116
 * reports a quantity update, 117 reloads after a removal, and 118 opens order creation once
 * inventory is verified. Store selection flags live in CarAdapter and item flags in its per-store
 * CarItemAdapter, both indexed in step with Items.
 */
package com.cyrelin.wisdombookstore.module.cart.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.view.scrollview.PullToRefreshView;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.requestmodels.cart.CartOperation;
import com.cyrelin.wisdombookstore.models.responsemodels.cart.CarAccountModel;
import com.cyrelin.wisdombookstore.models.responsemodels.cart.VwSaleCartItemLoadBizModel;
import com.cyrelin.wisdombookstore.module.MainActivity;
import com.cyrelin.wisdombookstore.module.cart.adapter.CarAdapter;
import com.cyrelin.wisdombookstore.module.cart.adapter.CarItemAdapter;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderCreatedActivity;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车Activity
 */
public class CartActivity extends BaseActivity implements View.OnClickListener,HttpListener,PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener,GoodDetailsNextWorkRequest.onGoodDetailsNextWork{

	 /**
	  * Type codes for updateAmount; 1 and 2 change a store subtotal and sync the quantity, and any
	  * other value only recomputes the total.
	  */
	 public final static int numberMinus = 1;   //数量减
	 public final static int numberAdd = 2;     //数量加
	 public final static int other = 3;         //其他
	 
	 private ListView listViewCart;
	 private TextView tvCartAllprice;
	 private TextView tvCartBuyOrDel;
	 private RelativeLayout car_is_data;
	 private CheckBox cbCartAll;   //全选按钮
	 private LinearLayout lin_no_order;  //购物车无数据空空如也
	 
	 /**
	  * Set by setStorePosition and added to or taken from the store's subtotal on each plus or
	  * minus step.
	  */
	 private double unitPrice;      //单品物品的价格
	 /**
	  * JSON of the selected lines built in onClick, kept so response 118 can hand it to
	  * OrderCreatedActivity.
	  */
	 private String sku_ids;   
	 
	 int location;
	 private int position;
	 private int storePosition;
	 private int itemPosition;
	 /**
	  * Rounded total written by handler cases 9 and 10.
	  */
	 private float totlaPrice; //总价格
	 private boolean flag = true;
	 
	 /**
	  * Sent as page_no; the refresh callbacks are empty, so it stays 1.
	  */
	 private int page = 1; //页码
	 private CarAdapter adapter ;
	 
	 /**
	  * Replaced, not refilled, by response 115, which is why the adapter then needs setList.
	  */
	 private List<VwSaleCartItemLoadBizModel.CarListData> Items = new ArrayList<VwSaleCartItemLoadBizModel.CarListData>();
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_activity_layout);
		initView();
	}
	
	
	/**
	 * setChecked does not fire the click listener, so this moves the box without re-running the
	 * select-all loop in onClick.
	 */
	public void checkAll(boolean targs) {

		this.cbCartAll.setChecked(targs);

	}
	
	/**
	 * Must run before updateAmount with type 1 or 2, which read storePosition and unitPrice.
	 */
	public void setStorePosition(int position,double prices,int itemPosition){
		this.storePosition=position;
		this.itemPosition = itemPosition;
		this.unitPrice=prices;
				
	}
	
	/**
	 * 
	 * 根据type类型值确定算法的过程
	 * @param type    返回的类型标识
	 * @param ProductItems 当商品的数量变化时，传递的对象
	 */
	
	public void updateAmount(int type,VwSaleCartItemLoadBizModel.CartItem ProductItems){
		
		double totalPrice=0;
		double isSelect = 0;
		
		// Example: subtotal 30.00 and unitPrice 12.50 become 42.50 on a plus step, or 17.50 on a
		// minus step.
		switch (type) {
		case numberMinus:    // - 1：
     
			//更改后的总价
			Items.get(storePosition).setSubTotal(Items.get(storePosition).getSubTotal()-unitPrice);
			
			// numChange sends the item's current ShippQuantity, so the quantity must already be
			// changed on ProductItems, which must not be null here.
			numChange(ProductItems);
			adapter.notifyDataSetChanged();
			break;
		case numberAdd:      // + 2：
			
			//更改后的总价
			Items.get(storePosition).setSubTotal(Items.get(storePosition).getSubTotal()+unitPrice);

			numChange(ProductItems);
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
		//购物车为空时显示空页面
		if(Items.size()==0){
			car_is_data.setVisibility(View.GONE);
			lin_no_order.setVisibility(View.VISIBLE);
			cbCartAll.setChecked(false);
		}
		

		// This default stays when nothing is selected or the selected goods sum to zero.
		tvCartAllprice.setText("合计￥0.00");
		for (int i = 0; i < Items.size(); i++) {
			
				for (int j = 0; j < Items.get(i).getCartItem().size(); j++) {

					// Stores with no child adapter yet are skipped; each child select list must be
					// at least as long as that store's items.
					if (i < adapter.getPAdapterList().size()) {
						if (adapter.getPAdapter(i).getSelect().get(j)) {
							isSelect = Items.get(i).getCartItem().get(j)
									.getSalePrice();
							// Example: selected items at 2 × 15.00 and 1 × 9.90 give 39.90, shown
							// after "合计￥".
							totalPrice += Items.get(i).getCartItem().get(j)
									.getShippQuantity()
									* isSelect;
						}
					}
				}
		}
		
		if (totalPrice!=0) {
			
			tvCartAllprice.setText("合计￥"+Utils.setdoublePlaces(totalPrice));
			}
		
	
		
	}

	
	//更新数量后同步购物车
	private void numChange(VwSaleCartItemLoadBizModel.CartItem ProductItems){
		 Map<String, String> Params = new HashMap<String, String>();
		 Params.put("user_id", ApplicationVar.getUserId(mContext));
		 Params.put("cart_id",String.valueOf(ProductItems.getId()));
		 Params.put("quantity",String.valueOf(ProductItems.getShippQuantity()));
         c2BHttpRequest.setSize(false);	 
		 // Posts UpdateCart by cart_id with request code 116, whose response only shows a toast.
		 c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/UpdateCart"), Params,116);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the cart each time the screen comes back, then clears the select-all box and the
		// total shown.
		initData();
        flag=true;
		cbCartAll.setChecked(false);
		tvCartAllprice.setText("￥0.0");
	}
	
	private boolean isGOto;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When isGOto is false, a Back press is consumed and this screen's tag is dropped from
		// MainActivity.tagIndex; a broadcast then goes to the tag now last in the list.
		boolean isOnKeyDown = true;
		if( !isGOto ){
			if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){		
				MainActivity.tagIndex.remove("CART_ACTIVITY");
				// Example: if removal leaves ["Home_ACTIVITY", "MINE_ACTIVITY"], size 2 gives
				// index 1 and "MINE_ACTIVITY"; an empty list gives -1 and falls back to
				// "Home_ACTIVITY".
				String tag  =  MainActivity.tagIndex.size()-1 == -1 ? "Home_ACTIVITY" : MainActivity.tagIndex.get(MainActivity.tagIndex.size()-1);
				
				sendBroadcast(new Intent(tag));
			}else{
				isOnKeyDown = super.onKeyDown(keyCode, event);
			}
		}else{	
			isOnKeyDown = super.onKeyDown(keyCode, event);
		}
		
		return isOnKeyDown;
	}
	
	
	@Override
	protected void initView() {
		
		car_is_data = (RelativeLayout) findViewById(R.id.car_is_data);
		lin_no_order = (LinearLayout) findViewById(R.id.lin_no_order);
		listViewCart = (ListView) findViewById(R.id.listView_cart);
		cbCartAll = (CheckBox) findViewById(R.id.cb_cart_all);
		tvCartAllprice = (TextView) findViewById(R.id.tv_cart_Allprice);
		tvCartBuyOrDel = (TextView) findViewById(R.id.tv_cart_buy_or_del);
		
		cbCartAll.setOnClickListener(this);
		tvCartBuyOrDel.setOnClickListener(this);
		
		// The adapter holds the list Items points to now, an empty one.
		adapter = new CarAdapter(this,Items);
		listViewCart.setAdapter(adapter);
		
		
	}

	C2BHttpRequest c2BHttpRequest = null;

	@Override
	protected void initData() {
		// A new request object on every call; initData runs on every resume and after each
		// successful removal.
		c2BHttpRequest = new C2BHttpRequest(this, this);
		
		// Without the extra this defaults to true, and Back keeps its default behaviour.
		isGOto=getIntent().getBooleanExtra("isGOto",true);
		
		// A "state" of "0" is the normal path. A user id of "0" stores "1" and opens login. The
		// next initData that finds "1" resets it to "0" and broadcasts Home_ACTIVITY instead of
		// loading the cart.
		if (SharedPreferencesUtil.getStringData(mContext,"state", "state", "0").equals("0")) {
			
			String userIds = ApplicationVar.getUserId(this);
			if(userIds.equals("0")){
				SharedPreferencesUtil.saveStringData(mContext,"state", "state", "1");
				openActivity(LoginPwdActivity.class);
			}else{

				Map<String, String> Params = new HashMap<String, String>();
				Params.put("user_id", userIds);
				Params.put("page_no", ""+page);
				Params.put("page_size", "20");
				// One page of at most 20 store groups, answered under request code 115.
				c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/GetShoppingCart"), Params,115);
			}
		}else{
			SharedPreferencesUtil.saveStringData(mContext,"state", "state", "0");
			MainActivity.tagIndex.remove("Home_ACTIVITY");
			String tag  = "Home_ACTIVITY" ;
			sendBroadcast(new Intent(tag));
		}
	}
	
	/**
	 *  加载购物车数据
	 */
	@Override
	public void OnResponse(String result, int connectType) {
		// A null result is handled like an empty cart.
		if(result!=null){
			switch (connectType) {
			case 115://获取购物车数据
					VwSaleCartItemLoadBizModel msg = DataPaser.json2Bean(result,VwSaleCartItemLoadBizModel.class);
					if(msg.getReturn_code().equals("SUCCESS")){
						Items.clear();
						if (msg.getResult()!=null) {
							// Items now points at the server's list; the adapter keeps the old one
							// until setList below.
							Items = msg.getResult().getData();
							
							if(Items.size()==0){
								car_is_data.setVisibility(View.GONE);
								lin_no_order.setVisibility(View.VISIBLE);
							}else{
								car_is_data.setVisibility(View.VISIBLE);
								lin_no_order.setVisibility(View.GONE);
								
								adapter.setList(Items);
								adapter.notifyDataSetChanged();
							}
						} else {
							ToastUtil.showMessage(mContext, msg.getReturn_msg());
						}
					}else{
						ToastUtil.showMessage(getApplicationContext(), msg.getReturn_msg());
					}
				break;					
			case 116: //数量改变
					BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
					// The local subtotal was already changed in updateAmount; this response only
					// produces a toast.
					if(baseModel.getReturn_code().equals("SUCCESS")){
						ToastUtil.showMessage(mContext,"操作成功");
					}else{
						ToastUtil.showMessage(mContext, baseModel.getReturn_msg());
					}
				break;
			case 117:
					BaseModel clearModel = DataPaser.json2Bean(result, BaseModel.class);
					if(clearModel.getReturn_code().equals("SUCCESS")){
						// On success the cart is fetched again rather than edited locally; its
						// selection starts anew, so the select-all box and the total do too.
						cbCartAll.setChecked(false);
						tvCartAllprice.setText("￥0.0");
						initData();
					}else{
						ToastUtil.showMessage(mContext,clearModel.getReturn_msg());
					}
				break;
			case 118:
					BaseModel verifyModel = DataPaser.json2Bean(result, BaseModel.class);
					if(verifyModel.getReturn_code().equals("SUCCESS")){
						// Passes on sku_ids from the most recent checkout click.
						Intent bundle=new Intent(this,OrderCreatedActivity.class);
						bundle.putExtra("sku_ids", sku_ids);
						startActivity(bundle);
					}else{
						ToastUtil.showMessage(mContext, verifyModel.getReturn_msg());
					}
				break;
				default:
				break;
			}
		}else{
			car_is_data.setVisibility(View.GONE);
			lin_no_order.setVisibility(View.VISIBLE);
		}
		
	}




	/**
	 *删除购物车特定商品
	 */
	public void delete(int position,VwSaleCartItemLoadBizModel.CartItem ProductItems) {
		// Only the clicked item's cart id goes out as cart_ids; success (117) reloads the whole
		// cart.
		this.position = position;
		Map<String, String> Params1 = new HashMap<String, String>();
		Params1.put("user_id", ApplicationVar.getUserId(mContext));
		Params1.put("cart_ids", String.valueOf(ProductItems.getId()));
        c2BHttpRequest.setSize(false);	 
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/ClearShopCart"), Params1,117);
	}
	

	/**
	 * Message codes: 9 carries a Float total, 10 a CartOperation, 11 a Boolean select-all state,
	 * and 12 asks for a removal.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 9: // 总价改变
				// msg.obj must be a Float here, or the cast throws.
				float zmd = (Float) msg.obj;

				totlaPrice = Float.parseFloat(Utils.setDecimalPlaces(zmd));
				if (totlaPrice > 0) {
					tvCartAllprice.setText("￥" + totlaPrice);
				} else {
					tvCartAllprice.setText("￥0.0");
				}
            
				break;
			case 11:// 全选按钮，事件反馈数据

				// flag becomes the opposite of the all-selected state that is sent.
				flag = !(Boolean) msg.obj;
				cbCartAll.setChecked((Boolean) msg.obj);
				break;
			case 10:// 更改后的价格

				CartOperation updatePrice = (CartOperation) msg.obj;

				float totalPrice = updatePrice.totalPrice;// 总的价格
				// new BigDecimal(float) uses the exact binary value, then rounds half-up to two
				// places; 19.999 becomes 20.00, parses to 20.0 and shows "￥20.0".
				BigDecimal bg = new BigDecimal(totalPrice).setScale(2,
						BigDecimal.ROUND_HALF_UP);
				totlaPrice =Float.parseFloat(bg.toString());
				if (totlaPrice > 0) {
					tvCartAllprice.setText("￥" + totlaPrice);
				} else {
					tvCartAllprice.setText("￥0.0");
				}
				

				// Unlike numChange, this sync names the line by sku_id rather than cart_id.
				Map<String, String> Params = new HashMap<String, String>();
				Params.put("user_id", ApplicationVar.getUserId(mContext));
				Params.put("sku_id",updatePrice.sku_id);
				Params.put("quantity",String.valueOf(updatePrice.quantity));
                c2BHttpRequest.setSize(false);	 
            	c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/UpdateCart"),Params, 116);
				break;
			case 12:// 删除购物车商品
                // The request below carries only user_id; the index from arg1 is kept in location.
                location = msg.arg1;//location 集合中第几个商品
                
				Map<String, String> Params1 = new HashMap<String, String>();
				Params1.put("user_id",ApplicationVar.getUserId(mContext));
                c2BHttpRequest.setSize(false);	 
            	c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/ClearShopCart"),Params1, 117);
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Writes the box's new state to every store flag and, where a child adapter exists, to
		// each item flag; updateAmount(3, null) then recomputes the total without a server call.
		case R.id.cb_cart_all:// 全选按钮
			boolean allSelect = cbCartAll.isChecked();
			for(int i = 0; i < adapter.getSelect().size(); i++){
				adapter.getSelect().set(i, allSelect);
			
			  if (i<adapter.getPAdapterList().size()) {
				for (int j = 0; j < adapter.getPAdapter(i).getSelect().size(); j++){
					adapter.getPAdapter(i).getSelect().set(j, allSelect);
				}
			  }
			}
			updateAmount(3, null);
			
			adapter.notifyDataSetChanged();
			break;
			
		case R.id.tv_cart_buy_or_del:
			
			// Becomes 1 once any item is found selected.
			int index = 0;
			List<VwSaleCartItemLoadBizModel.CarListData>  Item = new  ArrayList<VwSaleCartItemLoadBizModel.CarListData>();
			
			 List<Boolean> select = adapter.getSelect();
			 List<VwSaleCartItemLoadBizModel.CarListData> Items = this.Items;
			
	    	 boolean isSelect = false;
	    	 //遍历判断是否有选中状态
	         for (int i = 0; i < select.size(); i++) {
				CarItemAdapter childrenItems=adapter.getPAdapterList().get(i);
				List<Boolean> childSelect = childrenItems.getSelect();
				if (childSelect.toString().contains("true")) {
					isSelect = true;
				}
			 }
			
			if (!isSelect) {
				ToastUtil.showMessage(mContext, "还没有选择中的");
				break;
			}
			
			// Every store gets a copy with its supplier id, even one with nothing selected; such a
			// copy adds no rows below.
			for (int i = 0; i < select.size(); i++) {
					
					VwSaleCartItemLoadBizModel.CarListData Model1 = Items.get(i);
					VwSaleCartItemLoadBizModel.CarListData chosen = new VwSaleCartItemLoadBizModel().new CarListData();
					chosen.setSupplierId(Model1.getSupplierId());
					Item.add(chosen);
					
					List<VwSaleCartItemLoadBizModel.CartItem> CartItem1 = new ArrayList<VwSaleCartItemLoadBizModel.CartItem>();
					
					CarItemAdapter childrenItems=adapter.getPAdapterList().get(i);
					
					List<Boolean> childSelect = childrenItems.getSelect();
					 
				    List<VwSaleCartItemLoadBizModel.CartItem> CartItems = Model1.getCartItem();
					
					// 选中的商品存入集合中
					for (int k= 0; k< childSelect.size(); k++) {
						if (childSelect.get(k)) {
							index = 1;
							CartItem1.add(CartItems.get(k));
						}
					}
					// The selected goods go into a copy of the store, so Items keeps every child
					// for another try after a failed inventory check.
					chosen.setCartItem(CartItem1);
			}
			// Clears the copies when no item was selected.
			if (index == 0) {
				Item.clear();
			}

	         // One row per selected item; a store with id 7 and two selected items yields two rows
	         // with supplier_id "7".
	         List<CarAccountModel> lists=new ArrayList<CarAccountModel>();
			for(VwSaleCartItemLoadBizModel.CarListData lineItemsEntity:Item){
				for(VwSaleCartItemLoadBizModel.CartItem cartItem :lineItemsEntity.getCartItem()){
					CarAccountModel carListData =new CarAccountModel();
					carListData.supplier_id=String.valueOf(lineItemsEntity.getSupplierId());
					carListData.sku_id=cartItem.getSkuId();
					carListData.num=cartItem.getShippQuantity();
					carListData.cart_id=cartItem.getId();
					lists.add(carListData);
				}
				
			}
			Map<String, String> Params = new HashMap<String, String>();
			
			Params.put("user_id",ApplicationVar.getUserId(this));
	
			  Gson gson=new Gson(); 
			  // Kept in the field so that a SUCCESS reply (118) can pass the same JSON on.
			  sku_ids=gson.toJson(lists);//写入json
			
		    Params.put("sku_ids",sku_ids);
		    c2BHttpRequest.setSize(false);	 
		    // Verifies stock before any order screen opens; the reply arrives as request code 118.
		    c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/VerifyInventory"),Params, 118);
			
			break;

		default:
			break;
		}

	}

	
	/**
	 * Pull-to-refresh does nothing here, so page is never advanced.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}


	/**
	 * Opens the goods detail screen with the product SN and the raw result string.
	 */
	@Override
	public void getChoiceData(String result, int ProductSN) {
		Intent intent = new Intent(mContext, GoodDetailsActivity.class);
		intent.putExtra("ProductSN", ProductSN);
		intent.putExtra("result", result);
		mContext.startActivity(intent);
	}

	
}
