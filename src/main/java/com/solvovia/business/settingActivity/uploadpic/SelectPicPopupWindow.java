/*
 * Inflates xml_layout_dialog_pic into a full-width popup whose three buttons all share the
 * caller's listener, so the caller tells them apart by view id and decides when to dismiss. A
 * touch listener on the root view closes the popup when a finger is lifted above the pop_layout
 * child.
 */
package com.solvovia.business.settingActivity.uploadpic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solvovia.business.R;

/**
 * 换头像的弹出菜单：拍照、从相册选择、取消，三个按钮都交给调用者的监听；点菜单以上的区域关闭。
 */
public class SelectPicPopupWindow extends PopupWindow {
    private View mMenuView;

    @SuppressLint("InflateParams")
    public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        mMenuView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.xml_layout_dialog_pic, null);
        mMenuView.findViewById(R.id.takePhotoBtn).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.cancelBtn).setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        // The ARGB value gives a half-transparent black background behind the content view.
        this.setBackgroundDrawable(new ColorDrawable(0x80000000));
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is pop_layout's offset inside mMenuView, so a smaller touch y lies above
                // the menu; with pop_layout at top 600, lifting at y 300 dismisses and lifting at
                // y 700 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < height) {
                    dismiss();
                }
                // Returning true consumes every touch that reaches the root view, whether or not
                // it dismissed.
                return true;
            }
        });
    }
}
