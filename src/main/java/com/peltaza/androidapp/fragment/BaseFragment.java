/*
 * Base for fragments that inflate getContentViewId, bind views with ButterKnife and run
 * initViewAndListener and then initData, but only while the network is up. Without a connection it
 * shows a Snackbar, opens NoNetActivity and sets isNoNet. The next onResume then repeats the same
 * check with the saved state and container. Bindings are released in onDestroyView.
 */
package com.peltaza.androidapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peltaza.androidapp.MyApplication;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.NoNetActivity;
import com.peltaza.androidapp.utils.NetworkUtils;

public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    protected Context context;
    /**
     * Kept from onCreateView so that onResume can repeat check with the same arguments.
     */
    private Bundle state;
    private ViewGroup viewGroup;
    private boolean isNoNet;

    protected Unbinder unbinder;

    public abstract int getContentViewId();

    protected abstract void initViewAndListener(Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * Empty hook that subclasses may override.
     */
    protected void onDataChange(String uuId, String url, String title, String content, String imagUrl, int tag) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        state = savedInstanceState;
        viewGroup = container;
        mRootView = inflater.inflate(getContentViewId(), container, false);//一定要给false，不然会出现 重复挂载
        unbinder = ButterKnife.bind(this, mRootView);
        context = getActivity();
        // context must be set before check, since the init methods and the NoNetActivity intent
        // use it.
        check(savedInstanceState, container);

        return mRootView;
    }

    private void check(Bundle savedInstanceState, ViewGroup container) {
        if (checkInternet(container)) {
            initViewAndListener(savedInstanceState);
            initData();
        } else {
            startActivity(new Intent(context, NoNetActivity.class));
            isNoNet = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before retrying, so a second failure sets it again, and the retry repeats on
        // each resume until the network returns.
        if (isNoNet) {
            isNoNet = false;
            check(state, viewGroup);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 检查网络，无网络时提示
     *
     * @param view 用于Snackbar显示
     * @return 是否有网络
     */
    public boolean checkInternet(View view) {
        // Uses the application context rather than the fragment's for both the connection test and
        // the message text.
        if (!NetworkUtils.isNetworkConnected(MyApplication.getContext())) {
            Snackbar.make(view, MyApplication.getContext().getString(R.string.exception_message_no_connection),
                         Snackbar.LENGTH_LONG)
                    .show();
            return false;
        } else {
            return true;
        }
    }
}
