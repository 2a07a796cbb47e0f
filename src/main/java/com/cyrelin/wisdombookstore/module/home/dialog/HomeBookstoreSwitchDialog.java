/*
 * Centred dialog for switching the current bookstore, opened showing the name passed in. initView
 * makes the dialog the click listener of every child of the lin container. A click maps the view
 * id to a display name and a stock index. The index is saved in ApplicationVar.stock and in shared
 * preferences. The dialog then updates its label, reports the name to the listener and dismisses
 * itself.
 */
package com.cyrelin.wisdombookstore.module.home.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseDialog;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;

public class HomeBookstoreSwitchDialog extends BaseDialog implements View.OnClickListener{

	private String bookstoreName;
	/**
	 * Must be set through setOnCheckedChanged before any choice is clicked, because onClick calls
	 * it without a check.
	 */
	private onBollkstoreCheckedChanged listener;
	private TextView name;

	public HomeBookstoreSwitchDialog(Context context, int theme, String beforeName) {
		super(context, theme);
		this.bookstoreName = beforeName;
	}

	@Override
	protected void initView() {
		// Android requires the window feature request to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		setPosition(Gravity.CENTER);
		setContentView(R.layout.home_bookstore_switch_dialog);
		
		name = (TextView) findViewById(R.id.name);
		name.setText(bookstoreName);
		
		LinearLayout lin =  (LinearLayout) findViewById(R.id.lin);
		// Each child of lin gets this listener, so any child whose id is not handled in onClick
		// still triggers a save.
		for(int i=0; i < lin.getChildCount();i++){
			lin.getChildAt(i).setOnClickListener(this);
		}
		
	}

	@Override
	protected void initData() {
		
	}
	
	public void setOnCheckedChanged(onBollkstoreCheckedChanged listener){
		this.listener = listener;
	}
	
	public interface onBollkstoreCheckedChanged{
		void getChoiceData(String result);//返回选择内容
	}

	@Override
	public void onClick(View v) {
		// An unmatched id keeps the previous name but still stores index 1.
		int index = 1;
		switch (v.getId()) {
		case R.id.luohu://罗湖书城
			bookstoreName = "罗湖书城";
			index = 1;
			break;
		case R.id.nanshan://南山书城
			bookstoreName = "南山书城";
			index = 4;
			break;
		case R.id.zhongxin://中心书城
			bookstoreName = "中心书城";
			index = 2;
			break;	
		case R.id.baoan://宝安书城
			bookstoreName = "宝安书城";
			index = 3;
			break;
		}
		ApplicationVar.stock = index;
		// Saved as text under the file "stock" and key "stock", so index 4 becomes "4".
		SharedPreferencesUtil.saveStringData(mContext, "stock", "stock",index+"");
		name.setText(bookstoreName);
		listener.getChoiceData(bookstoreName);	
		dismiss();
	}


}
