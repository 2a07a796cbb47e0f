/*
 * Confirmation dialog that reports a delete choice back through a callback. initView reads index
 * once to pick the title, so setting the index after initView has run does not change the title.
 * On the sure button, the stored index and position go to the listener unchanged and the dialog
 * closes. Cancel only closes it.
 */
package com.cyrelin.wisdombookstore.module.member.favhistory.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseDialog;

/**
 * Description 删除一条收藏（index 1）或足迹（index 3）的确认框
 */
public class DeteleDialog extends BaseDialog implements View.OnClickListener {

    private int position;
    private int index;
    private onCheckedChanged listener;

    public DeteleDialog(Context context, int resId) {
        super(context, resId);
    }

    /**
     * 存的是列表行号，不是窗口位置
     */
    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnCheckedChanged(onCheckedChanged listener) {
        this.listener = listener;
    }

    /**
     * Callback run on confirm, with the same index and row position that were set on the dialog.
     */
    public interface onCheckedChanged {
        public void getChoiceData(int index, int position);
    }

    @Override
    protected void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fav_history_dialog_detele_layout);
        ((TextView) findViewById(R.id.title)).setText(index == 1 ? "确定取消收藏这件商品吗" : "确定删除这条浏览记录吗");
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                // With no listener set, confirming just closes the dialog.
                if (listener != null) {
                    listener.getChoiceData(index, position);
                }
                dismiss();
                break;
        }
    }
}
