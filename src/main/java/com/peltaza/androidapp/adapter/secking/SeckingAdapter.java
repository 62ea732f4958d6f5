/*
 * Binds flash-sale products to rows, each showing an image, the name, the sale price and the
 * original price, with both prices passed through MathUtils.formatDouble2. A type fixed at
 * construction decides which buttons appear: type 0 shows a remind button whose taps go to the
 * optional RemindListener, and types 2 and 3 show a buy button for open or ended sales. Every
 * branch sets the visibility of both buttons, because rows are recycled.
 */
package com.peltaza.androidapp.adapter.secking;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.seckilling.SckillDataSecond;
import com.peltaza.androidapp.utils.MathUtils;

import java.util.List;

public class SeckingAdapter extends BaseQuickAdapter<SckillDataSecond, BaseViewHolder> {
    private Context context;
    /**
     * The type is never changed after construction. 0 shows reminders, 1 hides both buttons, 2
     * means buy or sold out, and 3 means ended.
     */
    private int type;
    private RemindListener listener;//提醒接口

    public SeckingAdapter(@LayoutRes int layoutResId, @Nullable List<SckillDataSecond> data, Context context, int type) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SckillDataSecond item) {
        Glide.with(context)
                .load(item.picurl + "!compress2")
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.default_120x120)
                .into((ImageView) helper.getView(R.id.iv_secking_ic));
        ((TextView) helper.getView(R.id.tv_secking_desc)).setText(item.goodsName);
        ((TextView) helper.getView(R.id.tv_secking_price)).setText("¥" + MathUtils.formatDouble2(item.bisIntegralPriceSupYUAN));
        ((TextView) helper.getView(R.id.tv_original_price)).setText("原价:¥" + MathUtils.formatDouble2(item.supPrice));
        ((TextView) helper.getView(R.id.tv_secking_desc)).setText(item.goodsName);

        TextView remindTv = helper.getView(R.id.tv_secking_remind);
        TextView goBuyTv = helper.getView(R.id.tv_secking_go_buy);
        //根据不同状态显示不同的样式
        if (type == 0) {
            remindTv.setVisibility(View.VISIBLE);
            // isRemind picks both the label and the background, so changing it in the data and
            // rebinding the row switches the button.
            if (item.isRemind) {//已提醒
                remindTv.setBackgroundResource(R.drawable.shape_button_yellow_light);
                remindTv.setText("已提醒");
            } else {//提醒我
                remindTv.setText("提醒我");
                remindTv.setBackgroundResource(R.drawable.shape_button_yellow);
            }
            helper.getView(R.id.tv_secking_remind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not at bind time, and it can be
                    // RecyclerView.NO_POSITION (-1) while a layout is pending.
                    if (listener != null)
                        listener.remind(helper.getAdapterPosition());
                }
            });
        }else {
            remindTv.setVisibility(View.GONE);
        }
        if (type == 1){
            goBuyTv.setVisibility(View.GONE);
        }else if (type == 2){
            goBuyTv.setVisibility(View.VISIBLE);
            goBuyTv.setText("去抢购");
            // With stock left the button gets the layout's pink background back. Remain zero or
            // below switches it to the gray sold-out style.
            if (item.remain > 0) {
                goBuyTv.setBackgroundResource(R.color.color_pink);
            } else {
                goBuyTv.setBackground(context.getResources().getDrawable(R.drawable.sel_btn_gray));
                goBuyTv.setText("已抢完");
            }
        }else if (type == 3){
            goBuyTv.setVisibility(View.VISIBLE);
            // An ended sale always shows the gray button, whatever its remain value.
            goBuyTv.setBackground(context.getResources().getDrawable(R.drawable.sel_btn_gray));
            goBuyTv.setText("已结束");
        }else {
            // Type 0 also lands here, so the remind and buy buttons never show together.
            goBuyTv.setVisibility(View.GONE);
        }
    }

    /**
     * With no listener set, remind taps are ignored.
     */
    public void setListener(RemindListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the row whose remind button was tapped.
     */
    public interface RemindListener {
        void remind(int adapterPosition);
    }
}
