/*
 * Wires up the home page's top bar inside an Activity's own layout. initView finds the bar's views
 * through the activity and registers this object as their click listener. It shows the bookstore
 * switch area for type 0 and the back button for any other type. onClick sends taps to finishing
 * the activity, opening the switch dialog, opening search or opening the scan screen. The dialog
 * reports its choice through getChoiceData, which only relabels the title. Every field is set in
 * initView, so it must run before any click or callback.
 */
package com.cyrelin.wisdombookstore.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.view.progressbar.SmoothProgressBar;
import com.cyrelin.wisdombookstore.module.home.activity.CaptureActivity;
import com.cyrelin.wisdombookstore.module.home.dialog.HomeBookstoreSwitchDialog;
import com.cyrelin.wisdombookstore.module.seach.activity.SeachTaiActivity;

/**
 * 主页顶部
 */
@SuppressLint("NewApi")
public class TopCommentView implements View.OnClickListener, HomeBookstoreSwitchDialog.onBollkstoreCheckedChanged {

    private TextView name;
    private Activity mContext;
    private SmoothProgressBar mProgressBar;
    private ImageView back;
    private EditText etSeach;
    private LinearLayout lin_swich_bookstore;


    /**
     * mContext must already have its content view set, since every view is looked up in it.
     */
    public void initView(Activity mContext, int type) {
        this.mContext = mContext;
        name = (TextView) mContext.findViewById(R.id.name);

        mProgressBar = (SmoothProgressBar) mContext.findViewById(R.id.progressbar);
        back = (ImageView) mContext.findViewById(R.id.back);
        etSeach = (EditText) mContext.findViewById(R.id.et_seach);
        // The scan area is not kept in a field; only its listener is set.
        mContext.findViewById(R.id.linlayout_camer).setOnClickListener(this);
        lin_swich_bookstore = (LinearLayout) mContext.findViewById(R.id.lin_swich_bookstore);
        lin_swich_bookstore.setOnClickListener(this);
        back.setOnClickListener(this);
        // TYPE_NULL keeps the soft keyboard from opening, so the field acts as a button that opens
        // the search screen.
        etSeach.setInputType(InputType.TYPE_NULL);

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
                // The current title is passed to the dialog, and this object is registered to
                // receive the chosen name.
                HomeBookstoreSwitchDialog dialog = new HomeBookstoreSwitchDialog(mContext, R.style.dialog, name.getText().toString());
                dialog.setOnCheckedChanged(this);
                dialog.getWindow().setWindowAnimations(R.style.dialogstyle1);
                dialog.show();
                break;
            case R.id.et_seach:
                // The search screen is not opened when Utils.isFastDoubleClick reports a repeated
                // tap; the scan entry below has no such check.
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
        // Only the title text changes; no data is reloaded here.
        name.setText(dataName);
    }
}
