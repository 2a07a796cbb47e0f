/*
 * Shows the signed-in member page: the avatar, the nickname, a wisdom-card summary, an order grid,
 * and entry rows that open other screens. initView inflates the layout and binds every clickable
 * view to this fragment's onClick. initData then fills the views from the MemberInfoModel given to
 * the constructor. onClick reads the stored "UserName" value on each tap and opens the login
 * screen when it is absent. The member-card row is handled in two steps: a request sent from
 * onClick comes back through OnResponse under connect type 631, and OnResponse then picks the card
 * screen to open.
 */
package com.cyrelin.wisdombookstore.module.member.memberpage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseFragment;
import com.cyrelin.wisdombookstore.common.customfont.CustomTextView;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.util.WisdomCardUtils;
import com.cyrelin.wisdombookstore.common.view.viewgroup.InterceptLinearlayout;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage.MemberInfoModel;
import com.cyrelin.wisdombookstore.module.DetailActivity;
import com.cyrelin.wisdombookstore.module.coupons.activity.CouponsListActivity;
import com.cyrelin.wisdombookstore.module.member.favhistory.activity.FavHistoryActivity;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.activity.MemberActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.activity.MemberInfoActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.activity.MyCodeActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.activity.MyWisdomCardActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.adapter.AdapterGridLogined;
import com.cyrelin.wisdombookstore.module.order.activity.OrderActivity;
import com.cyrelin.wisdombookstore.module.set.activity.FeedbackActivity;
import com.cyrelin.wisdombookstore.module.set.activity.SetActivity;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardActivity;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardMainActivity;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 会员信息碎片
 */
@SuppressLint("NewApi")
public class LoginedFragment extends BaseFragment implements View.OnClickListener ,HttpListener{
	/**
	 * Root of the inflated layout. initMyOrder and initGetGold look up their views through it, so
	 * initView must assign it before calling them.
	 */
	private View views;
	private ImageView iv_headPortrait;
	private File path;
	private LinearLayout lin_weikaitong;
	private LinearLayout lin_yikaitong;
	private RelativeLayout wodezhihuika,mingxi;
	private TextView tv_bangding,tv_zhifuguanli;
	/** 头像 **/
	public Object[] imageLoadObj;
	/**
	 * Assigned only when the host activity is a MemberActivity. It is then used as the inflate
	 * context and as the source of the coupon, settings and feedback intents.
	 */
	private Activity act;
	private CustomTextView ctvUserId;
	private InterceptLinearlayout illToMemberInfo;
	private LinearLayout llNumCol, llScanRecord; // 收藏夹与浏览记录
	private RelativeLayout rlAllOrder;
	private AdapterGridLogined gdlAdapter;
	private Dialog lDialog;
	/** 帐户信息 */
	private MemberInfoModel repAccountMyInfoModel;
	/* 智慧卡数量与余额 */
	private TextView price,num,number;
	@SuppressLint("ValidFragment")
	public LoginedFragment(MemberInfoModel repAccountMyInfoModel) {
		super();
		this.repAccountMyInfoModel = repAccountMyInfoModel;
	}

	/**
	 * Leaves the account model null, so initData skips all member fields and the adapter receives
	 * null. Android calls this constructor when it recreates the fragment.
	 */
	public LoginedFragment() {
		super();
	}

	@Override
	@SuppressLint("NewApi")
	public View initView() {
		// 对碎片传进来的活动Activity进行获取处理
		Activity activity = getActivity();
		if (activity instanceof MemberActivity) {
			act = (MemberActivity) activity;
		}
		// The fragment-wide views field must be set here, because the helper methods called at the
		// end of initView look up their views through it.
		views = View.inflate(act, R.layout.member_fragment_logined, null);
		lin_weikaitong = (LinearLayout) views.findViewById(R.id.lin_weikaitong);
		lin_yikaitong = (LinearLayout) views.findViewById(R.id.lin_yikaitong);
		wodezhihuika = (RelativeLayout) views.findViewById(R.id.wodezhihuika);
		wodezhihuika.setOnClickListener(this);
		mingxi = (RelativeLayout) views.findViewById(R.id.mingxi);
		mingxi.setOnClickListener(this);
		tv_bangding = (TextView) views.findViewById(R.id.tv_bangding);
		tv_bangding.setOnClickListener(this);
		tv_zhifuguanli = (TextView) views.findViewById(R.id.tv_zhifuguanli);
		tv_zhifuguanli.setOnClickListener(this);
		num = (TextView) views.findViewById(R.id.num);
		price = (TextView) views.findViewById(R.id.price);
		number = (TextView) views.findViewById(R.id.number);
		
		
		iv_headPortrait = (ImageView) views.findViewById(R.id.iv_head_portrait);
		ctvUserId = (CustomTextView) views.findViewById(R.id.ctv_userid);
		illToMemberInfo = (InterceptLinearlayout) views.findViewById(R.id.ill_to_memberinfo);
		llNumCol = (LinearLayout) views.findViewById(R.id.ll_num_col);
		llScanRecord = (LinearLayout) views.findViewById(R.id.ll_scan_record);
		rlAllOrder = (RelativeLayout) views.findViewById(R.id.rl_allorder);
		views.findViewById(R.id.iv_code).setOnClickListener(this);
		illToMemberInfo.setOnClickListener(this);
		rlAllOrder.setOnClickListener(this);
		llScanRecord.setOnClickListener(this);
		llNumCol.setOnClickListener(this);
		iv_headPortrait.setOnClickListener(this);
		// Called last, after every view field is bound, because both helpers read from views.
		initMyOrder();
        initGetGold();
		return views;
	}
	
    /**
     * Binds the coupon, member-card, settings, feedback and activity rows to onClick. The login
     * check for each row happens at click time.
     */
    private void initGetGold() {
        views.findViewById(R.id.my_youhuiquan).setOnClickListener(this);
		views.findViewById(R.id.my_huiyuanka).setOnClickListener(this);
        views.findViewById(R.id.my_set).setOnClickListener(this);
        views.findViewById(R.id.my_jianyi).setOnClickListener(this);
        views.findViewById(R.id.my_huodong).setOnClickListener(this);
	}

	void requestMc() {
	}
	
	@Override
	public void OnResponse(String result, int connectType) {
		if (result != null) {
			switch (connectType) {
			case 631:
				// 会员卡查询结果
				BaseModel baseModel = DataPaser.<BaseModel>json2Bean(result, BaseModel.class);
				// Only the exact pair return_code "FAIL" with return_msg "NOTCLUBCARD" opens
				// VipCardActivity. Any other reply, including other failures, opens
				// VipCardMainActivity.
				if (baseModel.getReturn_code().equals("FAIL") && baseModel.getReturn_msg().equals("NOTCLUBCARD")) {
					// 会员卡页面
					Intent intent2 = new Intent(context, VipCardActivity.class);
					startActivity(intent2);
				} else {
					// 会员卡页面
					Intent intent2 = new Intent(context, VipCardMainActivity.class);
					// Passes the raw JSON on, so the next screen can parse the card data again
					// instead of receiving a model.
					intent2.putExtra("index", 1);
					intent2.putExtra("result", result);
					startActivity(intent2);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 加载我的订单信息
	 */
	private void initMyOrder() {
		views.findViewById(R.id.ll_num_col).setOnClickListener(this);
		views.findViewById(R.id.ll_scan_record).setOnClickListener(this);
		views.findViewById(R.id.ill_all_order).setOnClickListener(this);
		GridView gdMyorder = (GridView) views.findViewById(R.id.gd_myorder_logined);
		// The adapter gets the account model, which is null when the no-argument constructor was
		// used.
		gdlAdapter = new AdapterGridLogined(repAccountMyInfoModel, context);
		gdMyorder.setAdapter(gdlAdapter);
		gdMyorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Each cell opens OrderActivity with state equal to position plus one. For
						// example, tapping position 2 sends state 3. Positions above 4 do nothing,
						// and state 0 is reserved for the all-orders row in onClick.
						switch (position) {
						case 0:
							Intent intent = new Intent(context, OrderActivity.class);
							intent.putExtra("state", 1);
							context.startActivity(intent);
							break;
						case 1:
							Intent intent1 = new Intent(context, OrderActivity.class);
							intent1.putExtra("state", 2);
							context.startActivity(intent1);
							break;
						case 2:
							Intent intent2 = new Intent(context, OrderActivity.class);
							intent2.putExtra("state", 3);
							context.startActivity(intent2);
							break;
						case 3:
							Intent intent3 = new Intent(context, OrderActivity.class);
							intent3.putExtra("state", 4);
							context.startActivity(intent3);
							break;
						case 4:
							Intent intent4 = new Intent(context, OrderActivity.class);
							intent4.putExtra("state", 5);
							context.startActivity(intent4);
							break;
						}
					}
				});
	}

	@Override
	@SuppressLint("NewApi")
	public void initData() {
		// 对碎片传进来的活动Activity进行获取处理
		Activity activity = getActivity();
		if (activity instanceof MemberActivity) {
			act = (MemberActivity) activity;
		}
		imageLoadObj = ImageLoadUtils.initImageLoad1(activity);
		// With no model or no result, the views keep their layout defaults and neither card layout
		// is toggled here.
		if (repAccountMyInfoModel != null) {
			MemberInfoModel.Result result = repAccountMyInfoModel.result;
			if (result!=null) {
				ImageLoadUtils.loadImage(imageLoadObj, result.getHeadimgUrl(), iv_headPortrait);
				ctvUserId.setText(result.getNickName());
				// getIsScardPay chooses which of the two card layouts is shown. For a true value
				// with a count of 2, the text reads "2张，余额：", followed by the remaining balance
				// formatted by Utils.setdoublePlaces after a "￥" sign.
				if (repAccountMyInfoModel.result.getIsScardPay()){
					lin_yikaitong.setVisibility(View.VISIBLE);
					lin_weikaitong.setVisibility(View.GONE);
					num.setText(repAccountMyInfoModel.result.getSCarCount()+"张，余额：");
					price.setText("￥"+Utils.setdoublePlaces(repAccountMyInfoModel.result.getRemaining()));
					repAccountMyInfoModel.result.getMobilePIN();
				}else{
					lin_yikaitong.setVisibility(View.GONE);
					lin_weikaitong.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Replaces the displayed avatar with the caller's bitmap. It uses iv_headPortrait, so it only
	 * works after initView.
	 */
	public void setIvheadPortrait(final Bitmap bitmap) {
		iv_headPortrait.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		// Read again on every click rather than cached, so a login or logout made elsewhere takes
		// effect on the next tap. A null value is treated as signed out.
		String op_user = SharedPreferencesUtil.getStringData(context,
		        "UserName", "UserName", null);
		switch (v.getId()) {
		case R.id.ill_to_memberinfo:
			// 跳转到个人资料页
			if (op_user == null) {
				startActivity(new Intent(getActivity(), LoginPwdActivity.class));
			} else {
				Intent intent = new Intent(context, MemberInfoActivity.class);
				intent.putExtra("repAccountMyInfoModel", repAccountMyInfoModel);
				context.startActivity(intent);
			}
			break;
		// Opens the code page without checking the login value.
		case R.id.iv_code:
			// 跳转我的二维码页面
			Intent intent11 = new Intent(context, MyCodeActivity.class);
			context.startActivity(intent11);
			break;
		// The favourites and history rows open the same activity and differ only in the index
		// extra: 1 for favourites, 3 for history.
		case R.id.ll_num_col:
			// 我的收藏页
			if (op_user == null) {
				startActivity(new Intent(getActivity(), LoginPwdActivity.class));
			} else {
				Intent intent = new Intent(context, FavHistoryActivity.class);
				intent.putExtra("index", 1);
				context.startActivity(intent);
			}
			break;
		case R.id.ll_scan_record:
			// 浏览历史
			if (op_user == null) {
				startActivity(new Intent(getActivity(), LoginPwdActivity.class));
			} else {
				Intent intent = new Intent(context, FavHistoryActivity.class);
				intent.putExtra("index", 3);
				context.startActivity(intent);
			}
			break;
		case R.id.ill_all_order:
			// 订单页
			Intent intent1 = new Intent(context, OrderActivity.class);
			intent1.putExtra("state", 0);
			context.startActivity(intent1);
			break;
		// Both views open the wisdom-card start path. Each card entry differs only in the post_url
		// handed to zhihuika.
		case R.id.wodezhihuika:
		case R.id.tv_bangding:
			zhihuika(op_user,"\\Mobile\\Index");
			break;
		case R.id.mingxi:
			zhihuika(op_user,"\\Mobile\\CardList");
			break;
		case R.id.tv_zhifuguanli:
			zhihuika(op_user,"\\Mobile\\PaymentCode");
			break;
		case R.id.my_youhuiquan:
		    // 优惠券
            startActivity(new Intent(act,CouponsListActivity.class));
            break;
        case R.id.my_huodong:
            // 我的活动
            if (op_user == null) {
                startActivity(new Intent(getActivity(), LoginPwdActivity.class));
            } else {
                // The stored user id is appended to the question-page URL passed to
                // DetailActivity.
                String userId = ApplicationVar.getUserId(context);
                Intent intent = new Intent();
                intent.putExtra("quest", "我的活动");
                intent.putExtra("URL", "http://app.example/Question/index?id=0&uid="+userId);
                intent.setClass(context, DetailActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.my_huiyuanka:{
    			/*查询会员卡*/
    			if (op_user == null) {
                    startActivity(new Intent(getActivity(), LoginPwdActivity.class));
    			} else {
    				// This fragment is the listener, so the reply arrives in OnResponse. The 631
    				// here must match the case tested there.
    				C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(getActivity(), this);
    					Map<String, String> params1 = new HashMap<>();
    					params1.put("user_id", ApplicationVar.getUserId(getActivity()));
    					params1.put("op_user", op_user);
    					c2BHttpRequest.setSize(false);
    					c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/MemberInfo"), params1,
    							631);
    				}
    			}
            break;
            case R.id.my_set:
            // 系统设置
            startActivity(new Intent(act, SetActivity.class));
            break;
        case R.id.my_jianyi:
            // 意见反馈
            startActivity(new Intent(act, FeedbackActivity.class));
            break;
		}
	}
	/**
	 * Builds the four-field parameter map, with user_code set to op_user, typeflow and result_url
	 * empty, and post_url set to the given path. It encodes the map with WisdomCardUtils and opens
	 * MyWisdomCardActivity with the code added to the pay URL.
	 */
	private void zhihuika(String op_user,String postUrl){
		/*跳转智慧卡页面*/
		Map<String, String> params = new HashMap<String, String>();
		String code = null;
		params.put("user_code", op_user);
		params.put("typeflow", "");
		params.put("result_url", "");
		params.put("post_url", postUrl);
		// If encoding throws, the stack trace is printed and code stays null, so no screen opens.
		try {
			code = WisdomCardUtils.wisdomCardEncode(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (code != null) {
			Intent intent_vip = new Intent(context, MyWisdomCardActivity.class);
			intent_vip.putExtra("url", "http://pay.example/Action/Index?code=" + code);
			startActivity(intent_vip);
		}
	}

	/**
	 * Returns the path field as it stands; this fragment does not assign it.
	 */
	public File getPath() {
		return path;
	}
}
