/*
 * Shows the details of the bookstore tied to the user's stored stock value. onCreate binds the
 * views, then initData posts that stock to the book-city endpoint. The request helper calls back
 * OnResponse, which fills the five text fields from the first info item and rebuilds the image
 * strip from the image items. A null result only shows a network toast and changes nothing.
 */
package com.cyrelin.wisdombookstore.module.gobookcity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.home.GoToBookCityResponseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 漫游书城：当前书城的地址、电话、营业时间、停车、交通和图片
 */
public class GoBookcityActivity extends BaseActivity implements HttpListener {
	private TextView tv_area, gobookcity_phone, tv_opentime, tv_parking, tv_traffic;
	private LinearLayout lin_book_city_img;
	/**
	 * Built with this activity as both context and listener, so every response arrives in
	 * OnResponse with the request type as connectType.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gobookcity_activity);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		findViewById(R.id.bookcity_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_area = (TextView) findViewById(R.id.tv_area);
		gobookcity_phone = (TextView) findViewById(R.id.gobookcity_phone);
		tv_opentime = (TextView) findViewById(R.id.tv_opentime);
		tv_parking = (TextView) findViewById(R.id.tv_parking);
		tv_traffic = (TextView) findViewById(R.id.tv_traffic);
		lin_book_city_img = (LinearLayout) findViewById(R.id.lin_book_city_img);
	}

	@Override
	protected void initData() {
		Map<String, String> params = new HashMap<String, String>();
		// Appending an empty string turns the stock value into text for the form parameter.
		params.put("stock", ApplicationVar.getStock(this) + "");
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri(ApplicationVar.GOTOBOOKCITY), params,
				ApplicationVar.requestType.GOTOBOOKCITY);
	}

	@Override
	public void OnResponse(String result, int connectType) {
		if (result == null) {
			ToastUtil.showMessage(mContext, "请检查网络连接！");
			return;
		}
		GoToBookCityResponseModel model = DataPaser.json2Bean(result, GoToBookCityResponseModel.class);
		// Any return code other than SUCCESS shows the returned message and leaves the views as
		// they were.
		if (!model.getReturn_code().equals("SUCCESS")) {
			ToastUtil.showMessage(mContext, model.getReturn_msg());
			return;
		}
		// Only the first info item is shown; with an empty list the text fields keep their current
		// text, but the images below are still rebuilt.
		if (model.result.getArticlesItem().size() > 0) {
			GoToBookCityResponseModel.ArticlesItem item = model.result.getArticlesItem().get(0);
			tv_area.setText(item.getArea());
			gobookcity_phone.setText(item.getTel());
			tv_opentime.setText(item.getOpentime());
			tv_parking.setText(item.getParking());
			tv_traffic.setText(item.getTraffic());
		}
		// Cleared first so a repeated response replaces the images instead of appending a second
		// set.
		lin_book_city_img.removeAllViews();
		for (GoToBookCityResponseModel.ArticlesImgItem img : model.result.getArticlesImgItem()) {
			// Passing the parent with attachToRoot false applies the item layout's params, while
			// addView below does the attaching.
			View view = LayoutInflater.from(this).inflate(R.layout.gobookcity_img_activity, lin_book_city_img, false);
			ImageLoadUtils.loadImage(imageLoadObj, img.pic_path, (ImageView) view.findViewById(R.id.book_img));
			lin_book_city_img.addView(view);
		}
	}
}
