/*
 * Popup window that inflates a layout with four option rows and a cancel text, and sends all five
 * clicks to the one listener the caller passes in. The window closes itself when a touch is
 * released above the inner pop_layout panel. The caller's listener must tell the items apart by
 * view id, because nothing here dismisses the window after an item click.
 */
package com.solvovia.business.settingActivity.uploadpic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvovia.business.R;

/**
 * 实现点击其他区域，窗口消失
 */
@SuppressWarnings("deprecation")
public class SelectPicPopupWindow2 extends PopupWindow {
    private View mMenuView;
    private LinearLayout linear_wxhy,linear_pyq,linear_qqhy,linear_qqkj;//外接内部布局
    private TextView tv_cancel;//取消按钮

    @SuppressLint("InflateParams")
    public SelectPicPopupWindow2(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        //声明该view中的各个控件
        mMenuView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_comingsoon_fx, null);
        linear_wxhy = mMenuView.findViewById(R.id.linear_wxhy);
        linear_pyq = mMenuView.findViewById(R.id.linear_pyq);
        linear_qqhy = mMenuView.findViewById(R.id.linear_qqhy);
        linear_qqkj = mMenuView.findViewById(R.id.linear_qqkj);
        tv_cancel = mMenuView.findViewById(R.id.tv_cancel);

        //给按钮声明一个监听事件
        linear_qqhy.setOnClickListener(itemsOnClick);
        linear_pyq.setOnClickListener(itemsOnClick);
        linear_wxhy.setOnClickListener(itemsOnClick);
        linear_qqkj.setOnClickListener(itemsOnClick);
        // Cancel shares the same listener, so tapping it only closes the window if that listener
        // calls dismiss.
        tv_cancel.setOnClickListener(itemsOnClick);

        //设置布局
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the window takes key and touch input while it is open.
        this.setFocusable(true);

        //设置动画和背景
        this.setAnimationStyle(R.style.PopupAnimation);
        // Semi-transparent black: an alpha of 0x80 is about half opacity over RGB 000000.
        this.setBackgroundDrawable(new ColorDrawable(0x80000000));
        //绑定事件
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // 获取到特定的id
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including those that do
                // not dismiss.
                return true;
            }
        });
    }
}
