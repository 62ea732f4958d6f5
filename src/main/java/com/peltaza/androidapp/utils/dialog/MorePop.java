/*
 * Shows a drop-down menu under an anchor view with shortcuts to the home page, messages,
 * favourites and the contact page. show works as a toggle: a call while the menu is visible closes
 * it, and otherwise showPop builds a fresh PopupWindow into ppw. Every item closes the popup, and
 * each dismissal, whether from an item, an outside touch or dismiss(), is forwarded to the
 * optional DismissListener.
 */
package com.peltaza.androidapp.utils.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.CollectActivity;
import com.peltaza.androidapp.activity.ContactMeActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.MessageActivity;

/**
 * 弹出更多对话框
 */
public class MorePop {

    /**
     * Holds the most recent popup built by showPop; show and dismiss act on it, and it stays
     * non-null after it closes.
     */
    private PopupWindow ppw;
    private DismissListener listener;

    public void show(View view, Activity activity) {
        if (ppw != null && ppw.isShowing()) {
            ppw.dismiss();
            return;
        }
        showPop(view, activity);
    }

    /**
     * Creates a new window and layout on every call; show is the entry point that first closes a
     * menu that is already visible.
     */
    public void showPop(View view, final Activity activity) {

        final View inflate = View.inflate(activity, R.layout.layout_more, null);
        ppw = new PopupWindow();
        ppw.setContentView(inflate);
        ppw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        ppw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable together with setOutsideTouchable(true) lets a touch outside the
        // menu close the popup.
        ppw.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
        ppw.setAnimationStyle(R.style.mypopwindow_anim_scale_style);
        ppw.setOutsideTouchable(true);
        ppw.showAsDropDown(view);
        ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        //点击回到首页
        inflate.findViewById(R.id.tv_more_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home switches the running MainActivity to page "1" through its static instance
                // and finishes the current activity, so MainActivity.instance must be set; the
                // popup is dismissed last.
                MainActivity.instance.switchPage("1");
                activity.finish();
                ppw.dismiss();
            }
        });
        //点击进入消息页面
        inflate.findViewById(R.id.tv_more_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remaining items dismiss first and then launch their activity with the host
                // activity as context.
                ppw.dismiss();
                MessageActivity.onNewInstance(activity);
            }
        });
        //点击进入收藏页面
        inflate.findViewById(R.id.tv_more_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppw.dismiss();
                CollectActivity.onNewInstance(activity);
            }
        });
        //点击进入联系我们页面
        inflate.findViewById(R.id.tv_more_contact_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppw.dismiss();
                ContactMeActivity.onNewInstance(activity);
            }
        });
    }

    public void dismiss() {
        // Does nothing until showPop has run at least once.
        if (ppw != null) {
            ppw.dismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }
}
