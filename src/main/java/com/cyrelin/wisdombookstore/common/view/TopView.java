/*
 * A LinearLayout form of the home page top bar, bound to HomeActivity. The constructors only call
 * super. initView then finds child views inside this layout, sets the title from the stored stock
 * value and shows the switch area for type 0, or the back button otherwise. Clicks go to finishing
 * the activity, the bookstore switch dialog, the search screen or the scan screen. When the dialog
 * reports a choice, getChoiceData sets the title and then has HomeActivity reload through
 * initData. Fields stay null until initView runs, so it must be called after inflation and before
 * any click.
 */
package com.cyrelin.wisdombookstore.common.view;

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
import com.cyrelin.wisdombookstore.common.view.progressbar.SmoothProgressBar;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.module.home.activity.CaptureActivity;
import com.cyrelin.wisdombookstore.module.home.activity.HomeActivity;
import com.cyrelin.wisdombookstore.module.home.dialog.HomeBookstoreSwitchDialog;
import com.cyrelin.wisdombookstore.module.seach.activity.SeachTaiActivity;

/**
 * 主页顶部
 */
@SuppressLint("NewApi")
public class TopView extends LinearLayout implements View.OnClickListener, HomeBookstoreSwitchDialog.onBollkstoreCheckedChanged {

    private TextView name;
    private HomeActivity mContext;
    private SmoothProgressBar mProgressBar;
    private ImageView back;
    private EditText etSeach;
    private LinearLayout lin_swich_bookstore;

    public TopView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor; no child lookup happens in any constructor.
     */
    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initView(HomeActivity mContext, int type) {
        this.mContext = mContext;
        // findViewById searches this view's own children, so these ids must sit inside this
        // layout, not elsewhere in the activity.
        name = (TextView) findViewById(R.id.name);
        String names = "";
        // Stock values 1 to 4 each pick a title; any other value leaves the title at its initial
        // value.
        switch (ApplicationVar.getStock(mContext)) {
            case 1:
                names = "";
                break;
            case 2:
                names = "";
                break;
            case 3:
                names = "";
                break;
            case 4:
                names = "";
                break;
        }

        // The title must be set here because the switch dialog is later opened with the current
        // title text.
        name.setText(names);
        mProgressBar = (SmoothProgressBar) findViewById(R.id.progressbar);
        back = (ImageView) findViewById(R.id.back);
        etSeach = (EditText) findViewById(R.id.et_seach);
        findViewById(R.id.linlayout_camer).setOnClickListener(this);
        lin_swich_bookstore = (LinearLayout) findViewById(R.id.lin_swich_bookstore);
        lin_swich_bookstore.setOnClickListener(this);
        back.setOnClickListener(this);
        etSeach.setInputType(InputType.TYPE_NULL);

        // Type 0 is the root home bar with no back button; other types show back and hide
        // bookstore switching.
        if (type == 0) {
            back.setVisibility(View.GONE);
            lin_swich_bookstore.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.VISIBLE);
            lin_swich_bookstore.setVisibility(View.GONE);
        }
        etSeach.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mContext.finish();
                break;
            case R.id.lin_swich_bookstore://顶部切换书架
                // The dialog gets the current title and calls back into getChoiceData on this
                // view.
                HomeBookstoreSwitchDialog dialog = new HomeBookstoreSwitchDialog(mContext, R.style.dialog, name.getText().toString());
                dialog.setOnCheckedChanged(this);
                dialog.getWindow().setWindowAnimations(R.style.dialogstyle1);
                dialog.show();
                break;
            case R.id.et_seach:
                // Repeated fast taps are ignored so only one search screen opens.
                if (!Utils.isFastDoubleClick())
                    mContext.startActivity(new Intent(mContext, SeachTaiActivity.class));
                break;
            case R.id.linlayout_camer://打开二维码扫描界面
                mContext.startActivity(new Intent(mContext, CaptureActivity.class));
                break;
            default:
                break;
        }

    }

    @Override
    public void getChoiceData(String dataName) {
        name.setText(dataName);
        // The title is updated before initData, so the reload runs after the new name is shown.
        mContext.initData();
    }
}
