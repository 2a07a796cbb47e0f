/*
 * A full-screen popup that appears over parent as soon as it is constructed; tapping linqu_lldiss
 * closes it.
 */
package com.cyrelin.wisdombookstore.module.coupons.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cyrelin.wisdombookstore.R;

/**
 * Description: 领取成功的提示窗，创建即显示在 parent 上，点击后关闭
 */
public class LingQuPopuWindow extends PopupWindow {

    public LingQuPopuWindow(Handler handler, Context context, LinearLayout parent) {
        super(context);
        // Inflated with a null root, so the layout's root layout params are not applied; the
        // window size set below governs instead.
        View view = LayoutInflater.from(context).inflate(R.layout.coupons_lingqu_popwindow, null);
        view.findViewById(R.id.linqu_lldiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A half-transparent black background dims the screen. With a background set and focus on,
        // the back key also dismisses the popup.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setFocusable(true);
        // Shown last, after content, size, background and focus are all set.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
