/*
 * Binds a plain list of strings to rows, writing each string unchanged into the row's one text
 * view. convert binds no image or click handling.
 */
package com.peltaza.androidapp.adapter.search;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;

import java.util.List;

public class LenovoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LenovoAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null entry shows as empty text, because TextView treats null as an empty string.
        TextView view = helper.getView(R.id.tv_pop_lenovo);
        view.setText(item);
    }

}
