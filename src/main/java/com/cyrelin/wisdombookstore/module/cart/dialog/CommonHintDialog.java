/*
 * A yes/no confirmation dialog whose prompt text is chosen by a mode number fixed at construction.
 * The confirm button hands a caller-supplied position back to the registered callback and then
 * closes the dialog, while cancel only closes it. In mode 7 the prompt includes a balance, so
 * setPrice must store that value before initView builds the text.
 */
package com.cyrelin.wisdombookstore.module.cart.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseDialog;
import com.cyrelin.wisdombookstore.common.util.Utils;

/**
 * Description 公共的提示框
 */
public class CommonHintDialog extends BaseDialog implements View.OnClickListener {

    private TextView title;
    private TextView cancel;
    private TextView sure;
    /**
     * Picks the prompt in initView. Values 1 through 8 each set their own text; any other value
     * leaves the title the layout provides.
     */
    private int index = 0;
    /**
     * Balance shown only in mode 7. It is read when initView builds the text, so a value set after
     * that has no effect on the prompt.
     */
    private double remaining;
    /**
     * Opaque value passed unchanged to the listener when confirm is tapped, so the caller can tell
     * which item the confirmation was for.
     */
    private int position;
    private onCheckedChanged listener;

    public CommonHintDialog(Context context, int resId, int i) {
        super(context, resId);
        this.index = i;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_detele_layout);
        title = (TextView) findViewById(R.id.title);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        if (index == 1) {
            title.setText("确定删除这件图书吗");
        } else if (index == 2) {
            title.setText("确定删除这个收货地址吗");
        } else if (index == 3) {
            title.setText("确定收到货了吗，如果未收货请勿确认");
        } else if (index == 4) {
            title.setText("是否取消订单");
        } else if (index == 5) {
            title.setText("收货信息不能为空");
        } else if (index == 6) {
            title.setText("确定申请退款吗");
        } else if (index == 7) {
            // Mode 7 formats the balance through Utils.setdoublePlaces and also relabels both
            // buttons, so cancel acts as "choose another" and confirm as "bind card now".
            title.setText("智慧卡可用余额为：￥" + Utils.setdoublePlaces(remaining) + "，" +
                    "不足以支付本张订单，请先绑卡！");
            sure.setText("立即绑卡");
            cancel.setText("选择其他");
        } else if (index == 8) {
            title.setText("您的智慧卡余额为0,是否绑卡？");
        }
    }

    @Override
    protected void initData() {

    }

    public void setOnCheckedChanged(onCheckedChanged listener) {
        this.listener = listener;
    }

    public interface onCheckedChanged {
        public void getChoiceData(int position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // A tap that Utils reports as a rapid repeat is ignored, so one double tap cannot
                // dismiss twice or fire the callback twice.
                if(!Utils.isFastDoubleClick()){
                    dismiss();
                }
                break;
            case R.id.sure:
                if(!Utils.isFastDoubleClick()){
                    // The listener is optional; the dialog closes on confirm whether or not one
                    // was registered.
                    if(listener!= null){
                        listener.getChoiceData(position);
                    }
                    dismiss();
                }
                break;
        }
    }

    public void setPrice(double price) {
        this.remaining = price;
    }
}
