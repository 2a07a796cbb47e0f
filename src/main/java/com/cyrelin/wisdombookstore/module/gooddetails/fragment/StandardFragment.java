/*
 * Shows the publication specification rows for one product. When built with a model, onCreateView
 * inflates a container and appends sixteen label/value rows. getView1 makes each row from a fixed
 * label and a field of model.result. destroy, which the tabbed host calls for its second page,
 * drops drawing caches and removes the rows.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail2Model;
import com.umeng.analytics.MobclickAgent;

/**
 * 规格参数
 */
@SuppressLint({"NewApi", "InflateParams"})
public class StandardFragment extends Fragment {

	// Row container inside mView, set in onCreateView.
	private LinearLayout lin_layout;
	
	private ProductDetail2Model model = null;
	
	private View mView = null;
	
	// model stays null with this constructor. getView1 reads model.result, so an instance built
	// this way creates its view without rows.
	public StandardFragment(){
		
	}

	public StandardFragment(ProductDetail2Model model){
		this.model = model;
	}
	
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
	
	// Does nothing for views that were never created, since both fields are null-checked.
	public void destroy(){
		if(lin_layout != null){
			for(int i=0;i<lin_layout.getChildCount();i++){
				View view = lin_layout.getChildAt(i);
				view.destroyDrawingCache();
			}
			lin_layout.destroyDrawingCache();
			lin_layout.removeAllViews();
		}
		if(mView != null)
			((LinearLayout) mView).removeAllViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.gooddetails_fragment_standard_layout, null);
		lin_layout = (LinearLayout) mView.findViewById(R.id.lin_layout);
		// Without a model no rows are built, so getView1 never reads model.result here.
		if(model != null){
			// Sixteen positions, 0 to 15, matching the highest case in getView1.
			for(int i=0;i<16;i++){
				lin_layout.addView(getView1(i));
			}
		}
		return mView;
	}
	
	class ViewHolder{
		TextView tv_name;
		TextView tv_key;
	}

	// Inflates a fresh row on each call and tags it with a ViewHolder; nothing is recycled. Rows
	// appear in position order, not in the order the cases are written, so 商品名称 at position 0
	// comes first and 读者对象 at 15 comes last.
	public View getView1(int position){
		View convertView = (View) LayoutInflater.from(getActivity()).inflate(R.layout.gooddetails_fragment_standard_adapter_layout2, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.tv_key = (TextView) convertView.findViewById(R.id.tv_key);
		convertView.setTag(viewHolder);
		// A position with no matching case keeps these empty strings for both label and value.
		String key = "";
		String tv_name = "";
		switch(position){
		case 6:
			key="版次";
			tv_name = model.result.getEDITION();
			break;
		case 7:
			key="印次";
			tv_name = model.result.getNPRINT();
			break;
		case 8:
			key="开本";
			tv_name = model.result.getBKSIZE();
			break;
		case 9:
			key="用纸";
			tv_name = model.result.getPAPERS();
			break;
		case 10:
			key="装帧";
			tv_name = model.result.getBINDING();
			break;
		case 11:
			key="正文语种";
			tv_name = model.result.getLANGUAGE();
			break;
		case 12:
			key="字数";
			tv_name = model.result.getWORDS();
			break;
		case 13:
			key="页数";
			tv_name = model.result.getPAGES();
			break;
		case 14:
			key="中图法";
			tv_name = model.result.getCLC();
			break;
		case 15:
			key="读者对象";
			tv_name = model.result.getREADER();
			break;
		case 0:
			key="商品名称";
			tv_name = model.result.getProductName();
			break;
		case 1:
			key="ISBN编码";
			tv_name = model.result.getBarCode();
			break;
		case 2:
			key="出版社";
			tv_name = model.result.getPublisher();
			break;
		case 3:
			key="作者";
			tv_name = model.result.getAuthor();
			break;
		case 4:
			key="单位(册/本)";
			tv_name = model.result.getUnit();
			break;
		}
		viewHolder.tv_key.setText(key);
		viewHolder.tv_name.setText(tv_name);
		return convertView;
	}
}
