/*
 * Shows the logged-in member's user name and a square QR code built from it. onCreate sets the
 * layout, then initView finds the views, then initData reads the stored name and draws the code.
 * That order means the views exist before anything is written to them.
 */
package com.cyrelin.wisdombookstore.module.member.memberpage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

/**
 * 我的二维码：把会员账号画成二维码，供门店扫码识别会员
 */
public class MyCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_code;
    private TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_my_code_activity);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        tv_name = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    protected void initData() {
        // Reads the name saved under key UserName; null comes back when none is stored.
        String userName = SharedPreferencesUtil.getStringData(mContext, "UserName", "UserName", null);
        tv_name.setText(userName);
        // The same pixel size is used for width and height, so the code is square.
        int size = Utils.dip2px(mContext, 220);
        try {
            iv_code.setImageBitmap(Utils.createCode(userName, BarcodeFormat.QR_CODE, size, size));
        } catch (WriterException e) {
            // If encoding fails, the name label is replaced by the failure text and no bitmap is
            // set.
            tv_name.setText("二维码生成失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
