/*
 * Backs a list of coupons, turning each CouponsListData entry into a row built from
 * coupons_item_layout. getView reuses rows through a Coupons holder kept in the view tag. It fills
 * in the name, category, amount, shop, online/offline text and a dotted start-end date range, then
 * styles the row by the entry's ticket status. The list, the state flag and the click listener are
 * shared by every row; setState and setList only change fields, so their effect shows the next
 * time getView runs.
 */
package com.cyrelin.wisdombookstore.module.coupons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.models.responsemodels.coupons.CouponsListResponseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsListAdapter extends BaseAdapter{

	private Map<String, String> select1 = new HashMap<String, String>(); 
	private Map<String, String> select2 = new HashMap<String, String>();
	private LayoutInflater inflater;
	List<CouponsListResponseModel.CouponsListData> list;
	/**
	 * Compared with "0" in getView: "0" hides every row's claim view, and any other value,
	 * including this empty default, shows it.
	 */
	private String state = "";
	Context context;
	View.OnClickListener cliker;
	/**
	 * The list reference is kept, not copied, so getCount and getView read whatever the caller's
	 * list holds at the time they run.
	 */
	public CouponsListAdapter(List<CouponsListResponseModel.CouponsListData> list, Context context,View.OnClickListener click) {
		this.list = list;
		this.context = context;
		this.cliker=click;

		inflater = LayoutInflater.from(context);
	}
	
	public void setState(String str){
		this.state = str;
	}
	
	/**
	 * Only swaps the reference, so rows show the new list only once getView runs for them again.
	 */
	public void setList(List<CouponsListResponseModel.CouponsListData> list){
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	public void setselect_1(Map<String, String> select_1){
		this.select1 = select_1;
	}
	
	public void setselect_2(Map<String, String> select_2){
		this.select2 = select_2;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Coupons text ;
		View v;
		// A fresh row inflates the layout and looks up its ten child views once. A recycled
		// convertView reuses the holder saved in its tag, so every property below must be set for
		// each row, or it keeps the value from the row it showed before.
		if (convertView == null) {
			 text = new Coupons();
			 v = inflater.inflate(R.layout.coupons_item_layout, null);
			 text.cfc_item_ivLingQu = (ImageView) v.findViewById(R.id.cfc_item_ivLingQu);
			 text.cfc_item_tvName = (TextView) v.findViewById(R.id.cfc_item_tvName);
			 text.cfc_item_tvJia03 = (TextView) v.findViewById(R.id.cfc_item_tvJia03);
			 text.cfc_item_tvJia02 = (TextView) v.findViewById(R.id.cfc_item_tvJia02);
			 text.cfc_item_tvJia01 = (TextView) v.findViewById(R.id.cfc_item_tvJia01);
			 text.cfc_item_tvZhe01 = (TextView) v.findViewById(R.id.cfc_item_tvZhe01);
			 text.cfc_item_tvZhe02 = (TextView) v.findViewById(R.id.cfc_item_tvZhe02);
			 text.cfc_item_tvZhe03 = (TextView) v.findViewById(R.id.cfc_item_tvZhe03);
			 text.cfc_item_tvTime = (TextView) v.findViewById(R.id.cfc_item_tvTime);
			 text.cfc_item_tvGet = (TextView) v.findViewById(R.id.cfc_item_tvGet);

			v.setTag(text);
		} else {
			text = (Coupons) convertView.getTag();
			v = convertView;
		}
		CouponsListResponseModel.CouponsListData data = list.get(position);
		
			
			// 优惠券名
			text.cfc_item_tvName.setText(String.valueOf(data.getName()));
			// 优惠券种类
			text.cfc_item_tvZhe01.setText(String.valueOf(data.getCategory_name()));
			// Category id 4 shows tvJia01 and hides tvJia03; every other id does the reverse.
			// tvJia02 gets the subtract amount either way.
			if (data.getCategory_id()==4) {
				text.cfc_item_tvJia03.setVisibility(View.GONE);
				text.cfc_item_tvJia01.setVisibility(View.VISIBLE);
				text.cfc_item_tvJia02.setText(String.valueOf(data.getSubtract()));
			} else {
				text.cfc_item_tvJia02.setText(String.valueOf(data.getSubtract()));
				text.cfc_item_tvJia01.setVisibility(View.GONE);
				text.cfc_item_tvJia03.setVisibility(View.VISIBLE);
			}
			// 是线上还是线下
			String str_shi = "";
			// Only a range of exactly "0" gives 线上 (online); any other value gives 线下 (offline). A
			// null range would throw here.
			if (data.getRange().equals("0")) {
				str_shi = "线上";
			} else {
				str_shi = "线下";
			}
			text.cfc_item_tvZhe02.setText(data.getShopname()+"  "+str_shi+"使用");
			// 优惠券名
			text.cfc_item_tvZhe03.setText(String.valueOf(data.getName()));
			// 开始结束时间
			String time2 = data.getStart_datetime().substring(0, data.getStart_datetime().indexOf("T"));
			String time3 = data.getEnd_datetime().substring(0, data.getEnd_datetime().indexOf("T"));
			time2 = time2.replace("-", ".");
			time3 = time3.replace("-", ".");
			text.cfc_item_tvTime.setText(time2+"-"+time3);
			// The row position rides on the claim view's tag, so the one shared listener can tell
			// which row was tapped.
			text.cfc_item_tvGet.setTag(position);
			text.cfc_item_tvGet.setOnClickListener(cliker);
			 
			// The background set here lasts only when the ticket status falls outside 0–4; the
			// switch below overwrites it for those statuses.
			if(state.equals("0")){
				text.cfc_item_tvGet.setVisibility(View.GONE);  
				text.cfc_item_tvGet.setBackgroundResource(R.drawable.lingq_button_icon_07);  
			}else {
				text.cfc_item_tvGet.setVisibility(View.VISIBLE);  
				text.cfc_item_tvGet.setBackgroundResource(R.drawable.arrow_icon_15);  
			}
			
					// Statuses 0 and 3 get the same active look: no overlay image, the 立即领取 button
					// text and dark or blue text colours. Statuses 1, 2 and 4 each show their own
					// overlay drawable, blank the button text and turn all text grey with
					// 0xff999999.
					switch (data.getTicket_status()) {
					case 0:
						text.cfc_item_ivLingQu.setVisibility(View.GONE);
						text.cfc_item_tvGet.setBackgroundResource(R.drawable.lingq_button_icon_07);
						text.cfc_item_tvGet.setText("立即领取");
						text.cfc_item_tvName.setTextColor(0xff222222);
						text.cfc_item_tvJia01.setTextColor(0xff26c9d8);
						text.cfc_item_tvJia02.setTextColor(0xff00adef);
						text.cfc_item_tvJia03.setTextColor(0xff26c9d8);
						text.cfc_item_tvZhe01.setTextColor(0xff00adef);
						text.cfc_item_tvZhe02.setTextColor(0xff666666);
						text.cfc_item_tvZhe03.setTextColor(0xff666666);
						text.cfc_item_tvTime.setTextColor(0xff666666);
						break;
					case 1:
						text.cfc_item_ivLingQu.setVisibility(View.VISIBLE);
						text.cfc_item_ivLingQu.setImageResource(R.drawable.yhjysy);
						text.cfc_item_tvGet.setBackgroundResource(R.drawable.arrow_icon_15);
						text.cfc_item_tvGet.setText("  ");
						text.cfc_item_tvName.setTextColor(0xff999999);
						text.cfc_item_tvJia01.setTextColor(0xff999999);
						text.cfc_item_tvJia02.setTextColor(0xff999999);
						text.cfc_item_tvJia03.setTextColor(0xff999999);
						text.cfc_item_tvZhe01.setTextColor(0xff999999);
						text.cfc_item_tvZhe02.setTextColor(0xff999999);
						text.cfc_item_tvZhe03.setTextColor(0xff999999);
						text.cfc_item_tvTime.setTextColor(0xff999999);
						break;
					case 2:
						text.cfc_item_ivLingQu.setVisibility(View.VISIBLE);
						text.cfc_item_ivLingQu.setImageResource(R.drawable.yhjygq);
						text.cfc_item_tvGet.setBackgroundResource(R.drawable.arrow_icon_15);
						text.cfc_item_tvGet.setText("  ");
						text.cfc_item_tvName.setTextColor(0xff999999);
						text.cfc_item_tvJia01.setTextColor(0xff999999);
						text.cfc_item_tvJia02.setTextColor(0xff999999);
						text.cfc_item_tvJia03.setTextColor(0xff999999);
						text.cfc_item_tvZhe01.setTextColor(0xff999999);
						text.cfc_item_tvZhe02.setTextColor(0xff999999);
						text.cfc_item_tvZhe03.setTextColor(0xff999999);
						text.cfc_item_tvTime.setTextColor(0xff999999);
						break;
					case 3:
						text.cfc_item_ivLingQu.setVisibility(View.GONE);
						text.cfc_item_tvGet.setBackgroundResource(R.drawable.lingq_button_icon_07);
						text.cfc_item_tvGet.setText("立即领取");
						text.cfc_item_tvName.setTextColor(0xff222222);
						text.cfc_item_tvJia01.setTextColor(0xff26c9d8);
						text.cfc_item_tvJia02.setTextColor(0xff00adef);
						text.cfc_item_tvJia03.setTextColor(0xff26c9d8);
						text.cfc_item_tvZhe01.setTextColor(0xff00adef);
						text.cfc_item_tvZhe02.setTextColor(0xff666666);
						text.cfc_item_tvZhe03.setTextColor(0xff666666);
						text.cfc_item_tvTime.setTextColor(0xff666666);
						break;
					case 4:
						text.cfc_item_ivLingQu.setVisibility(View.VISIBLE);
						text.cfc_item_ivLingQu.setImageResource(R.drawable.yhjylq);
						text.cfc_item_tvGet.setBackgroundResource(R.drawable.arrow_icon_15);
						text.cfc_item_tvGet.setText("  ");
						text.cfc_item_tvName.setTextColor(0xff999999);
						text.cfc_item_tvJia01.setTextColor(0xff999999);
						text.cfc_item_tvJia02.setTextColor(0xff999999);
						text.cfc_item_tvJia03.setTextColor(0xff999999);
						text.cfc_item_tvZhe01.setTextColor(0xff999999);
						text.cfc_item_tvZhe02.setTextColor(0xff999999);
						text.cfc_item_tvZhe03.setTextColor(0xff999999);
						text.cfc_item_tvTime.setTextColor(0xff999999);
						break;

					// Other statuses change nothing, so a recycled row keeps the overlay, button
					// text and colours of the row it showed before.
					default:
						break;
					}

		return v;
	}

	/**
	 * Holds the ten child views found once per inflated row and is saved as the row's tag, so
	 * recycled rows skip findViewById.
	 */
	private class Coupons {
		ImageView cfc_item_ivLingQu;
		TextView cfc_item_tvName;
		TextView cfc_item_tvJia03;
		TextView cfc_item_tvJia02;
		TextView cfc_item_tvJia01;
		TextView cfc_item_tvZhe01;
		TextView cfc_item_tvZhe02;
		TextView cfc_item_tvZhe03;
		TextView cfc_item_tvTime;
		TextView cfc_item_tvGet;
	}
}
