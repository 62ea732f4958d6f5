/*
 * Binds order rows of two kinds. Item type 1 uses a normal layout with up to three goods
 * thumbnails and an order total; any other type uses a bonded layout that shows the first goods
 * entry in detail. In both, tapping the order number copies it, and the status code picks a label
 * through OrderStatusUtils and decides which of five action buttons show. Each button passes the
 * row's current adapter position to the listener set by setClickListener. The Context given to the
 * constructor serves both the Glide loads and the copy call.
 */
package com.peltaza.androidapp.adapter.order;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.order.OrderListData;
import com.peltaza.androidapp.utils.CopyUtils;
import com.peltaza.androidapp.utils.MathUtils;
import com.peltaza.androidapp.utils.OrderStatusUtils;

import java.util.List;

public class AllOrderAdapter extends BaseMultiItemQuickAdapter<OrderListData, BaseViewHolder> {
    private Context context;
    /**
     * Read when a button is tapped, not when the row binds, so setting it after the list is shown
     * still takes effect; while it is null, taps do nothing.
     */
    private AllOrderNormalAdapter.NormalOrderListener listener;

    /**
     * Registers the two row layouts by item type, and the type each OrderListData reports picks
     * the layout BaseMultiItemQuickAdapter inflates for it. A new order kind needs both a layout
     * registered here and a branch in convert.
     */
    public AllOrderAdapter(List<OrderListData> data,Context context) {
        super(data);
        this.context=context;
        addItemType(1,R.layout.item_all_order);
        addItemType(2,R.layout.item_all_order_bonded);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListData item) {

        // Type 1 takes the normal branch; every other type, including 2, falls to the bonded
        // branch below.
        if(item.getItemType()==1){
            TextView tv_id=helper.getView(R.id.tv_all_order_id);
            tv_id.setText("订单编号:"+item.orderNo);
            //复制订单编号
            tv_id.setOnClickListener(v->{
                // Hands the order number and a confirmation message to CopyUtils.copy; the lambda
                // captures this row's item and is replaced on every bind, so a recycled view
                // copies its new order.
                CopyUtils.copy(context,item.orderNo,"订单编号复制成功！");
            });
            // OrderStatusUtils.getOrderStatus turns the numeric orderStatus into the label text.
            TextView tv_type=helper.getView(R.id.tv_all_order_type);
            //订单状态
            tv_type.setText(OrderStatusUtils.getOrderStatus(item.orderStatus));
           
            TextView tv_count = helper.getView(R.id.tv_all_order_count);
            // Counts entries in goodsList, not units: an order with two goods lines of three
            // pieces each still reads 共2种商品.
            tv_count.setText("共"+item.goodsList.size()+"种商品");
            TextView tv_total_price=helper.getView(R.id.tv_all_order_total_price);
                            
            // The freight part is wrapped in small tags so Html.fromHtml renders it smaller than
            // the total. For example, totalPriceYUAN 128 and totalFreightYUAN 8 give the formatted
            // 128 followed by a smaller note with the formatted 8.
            tv_total_price.setText(Html.fromHtml("¥"+MathUtils.formatDouble2(item.totalPriceYUAN) +"<small>（含运费¥" +
                            MathUtils.formatDouble2(item.totalFreightYUAN) + "）</small>"));
          
            // Thumbnail slots follow the goodsList size. Size 1 shows slot one, size 2 shows slots
            // one and two, size 0 hides all three, and 3 or more shows all three with the first
            // three goods; any goods beyond the third get no slot. Every branch sets all three
            // visibilities because the row view is reused from other orders.
            if(item.goodsList.size()==1){
                helper.setVisible(R.id.iv_all_order_ic1,true);
                helper.setVisible(R.id.iv_all_order_ic2,false);
                helper.setVisible(R.id.iv_all_order_ic3,false);

                // Each URL is picurl with the suffix !compress2 appended. The placeholder shows
                // until the load finishes, and DiskCacheStrategy.SOURCE keeps the fetched source
                // data on disk.
                Glide.with(context).load(item.goodsList.get(0).picurl+"!compress2")
                        .placeholder(R.mipmap.default_120x120).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) helper.getView(R.id.iv_all_order_ic1));
                
            }else if(item.goodsList.size()==2){
                helper.setVisible(R.id.iv_all_order_ic1,true);
                helper.setVisible(R.id.iv_all_order_ic2,true);
                helper.setVisible(R.id.iv_all_order_ic3,false);

                Glide.with(context).load(item.goodsList.get(0).picurl+"!compress2")
                        .placeholder(R.mipmap.default_120x120).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) helper.getView(R.id.iv_all_order_ic1));
                Glide.with(context).load(item.goodsList.get(1).picurl+"!compress2")
                        .placeholder(R.mipmap.default_120x120).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) helper.getView(R.id.iv_all_order_ic2));
            }else if(item.goodsList.size()<3){
                helper.setVisible(R.id.iv_all_order_ic1,false);
                helper.setVisible(R.id.iv_all_order_ic2,false);
                helper.setVisible(R.id.iv_all_order_ic3,false);
            }else{
                helper.setVisible(R.id.iv_all_order_ic1,true);
                helper.setVisible(R.id.iv_all_order_ic2,true);
                helper.setVisible(R.id.iv_all_order_ic3,true);

                Glide.with(context).load(item.goodsList.get(0).picurl+"!compress2")
                        .placeholder(R.mipmap.default_120x120).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) helper.getView(R.id.iv_all_order_ic1));
                Glide.with(context).load(item.goodsList.get(1).picurl+"!compress2")
                        .placeholder(R.mipmap.default_120x120).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) helper.getView(R.id.iv_all_order_ic2));
                Glide.with(context).load(item.goodsList.get(2).picurl+"!compress2")
                        .placeholder(R.mipmap.default_120x120).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) helper.getView(R.id.iv_all_order_ic3));
            }

            // 根据状态显示和隐藏按钮
            TextView tv_cancel=helper.getView(R.id.tv_all_order_cancel_order); //取消订单
            TextView tv_pay=helper.getView(R.id.tv_all_order_pay); //去付款
            TextView tv_again_buy = helper.getView(R.id.tv_all_order_again_buy);//再次购买
            TextView tv_remind_post=helper.getView(R.id.tv_all_order_remind_post);
            TextView tv_contact_me = helper.getView(R.id.tv_all_order_contact_me);//联系我们

            // Buttons per status code: 1 shows cancel and pay; 2 shows contact; 3 and 10 show
            // remind and contact; 20, 25 and 30 show contact; 40, 50 and 100 show buy-again and
            // contact. Codes not listed leave the five buttons as they were last set on this view.
            if(item.orderStatus==1){ //待支付
                tv_cancel.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.VISIBLE);
                tv_remind_post.setVisibility(View.GONE);
                tv_again_buy.setVisibility(View.GONE);
                tv_contact_me.setVisibility(View.GONE);
            }else if(item.orderStatus==2){  //已付款，待验货
                tv_cancel.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_remind_post.setVisibility(View.GONE);
                tv_contact_me.setVisibility(View.VISIBLE);
                tv_again_buy.setVisibility(View.GONE);
            }else if(item.orderStatus==3||item.orderStatus==10){ //待发货
                tv_cancel.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_remind_post.setVisibility(View.VISIBLE);
                tv_contact_me.setVisibility(View.VISIBLE);
                tv_again_buy.setVisibility(View.GONE);
            }else if(item.orderStatus==20||item.orderStatus==25){ //待收货
                tv_cancel.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_remind_post.setVisibility(View.GONE);
                tv_again_buy.setVisibility(View.GONE);
                tv_contact_me.setVisibility(View.VISIBLE);
            }else if(item.orderStatus==30){ //待评论
                tv_cancel.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_remind_post.setVisibility(View.GONE);
                
                tv_contact_me.setVisibility(View.VISIBLE);
                tv_again_buy.setVisibility(View.GONE);
            }else if(item.orderStatus==40||item.orderStatus==50
                    ||item.orderStatus==100){ //已完成
                tv_cancel.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_remind_post.setVisibility(View.GONE);
                tv_again_buy.setVisibility(View.VISIBLE);
                tv_contact_me.setVisibility(View.VISIBLE);
            }

            // The listeners are reattached on every bind and read helper.getAdapterPosition() at
            // tap time, so the reported position follows inserts and removals made after binding.
            // RecyclerView returns NO_POSITION (-1) when the row no longer has a position.
            tv_cancel.setOnClickListener(v-> {
                    if(listener!=null){
                        listener.cancel(helper.getAdapterPosition());
                    }
            });
            tv_again_buy.setOnClickListener(v-> {
                if(listener!=null){
                    listener.againBuy(helper.getAdapterPosition());
                }
            });
            tv_pay.setOnClickListener(v-> {
                if(listener!=null){
                    listener.pay(helper.getAdapterPosition());
                }
            });
            tv_contact_me.setOnClickListener(v-> {
                if(listener!=null){
                    listener.contactMe(helper.getAdapterPosition());
                }
            });
            tv_remind_post.setOnClickListener(v->{
                if(listener!=null){
                    listener.remind(helper.getAdapterPosition());
                }
            });
        }else{ //保税
            TextView tv_id=helper.getView(R.id.tv_order_bonded_id);
            //订单号
            tv_id.setText("订单编号:"+item.orderNo);
            tv_id.setOnClickListener(v->{
                CopyUtils.copy(context,item.orderNo,"订单编号复制成功！");
            });
            
            // 订单状态
            TextView tv_type=helper.getView(R.id.tv_order_bonded_type);
            tv_type.setText(OrderStatusUtils.getOrderStatus(item.orderStatus));
            
            // This layout shows only goodsList.get(0) in detail, so this branch needs a non-empty
            // goodsList; get(0) on an empty list throws IndexOutOfBoundsException.
            Glide.with(context).load(item.goodsList.get(0).picurl+"!compress2")
                    .placeholder(R.mipmap.default_120x120).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) helper.getView(R.id.iv_order_bonded_ic));

            //商品名
            TextView tv_desc= helper.getView(R.id.tv_order_bonded_desc);
            // The name and the property text also come from the first goods entry only; other
            // entries are not shown in this layout.
            tv_desc.setText(item.goodsList.get(0).goodsName);
            //sku
            TextView tv_sku=helper.getView(R.id.tv_order_sku);
            tv_sku.setText(item.goodsList.get(0).property);
            //单价
            TextView tv_price=helper.getView(R.id.tv_order_bonded_price);

            // The shown price adds the first entry's priceYUAN and freightYUAN before formatting,
            // so 99.5 and 10 give 109.5. The font tag colours only the amount, not the 到店价 label.
            String priceHtml="到店价:<font color='#FF4351'>¥"+ MathUtils.formatDouble2(item.goodsList.get(0).priceYUAN+item.goodsList.get(0).freightYUAN)
                    +"</font>";

            tv_price.setText(Html.fromHtml(priceHtml));
            //总计
            TextView tv_total_price=helper.getView(R.id.tv_order_bonded_total_price);
            // Unlike the normal layout, the total and the freight sit in separate views here, with
            // the freight in tv_order_bonded_post.
            tv_total_price.setText("¥"+ MathUtils.formatDouble2(item.totalPriceYUAN));
            //数量
            TextView tv_count=helper.getView(R.id.tv_order_bonded_count);
            
            // num is the quantity of the first goods entry only, shown with an x prefix, for
            // example x2.
            tv_count.setText("x"+item.goodsList.get(0).num);
            //（含运费）
            TextView tv_post=helper.getView(R.id.tv_order_bonded_post);
            tv_post.setText("（含运费¥"+MathUtils.formatDouble2(item.totalFreightYUAN)+"）");
            
            // 根据状态显示和隐藏按钮
            TextView tv_cancel=helper.getView(R.id.tv_order_cancel_order); //取消订单
            TextView tv_pay=helper.getView(R.id.tv_order_pay); //去付款
            TextView tv_again_buy = helper.getView(R.id.tv_order_again_buy);//再次购买
            TextView tv_remind_post=helper.getView(R.id.tv_order_remind_post);
            TextView tv_contact_me = helper.getView(R.id.tv_order_contact_me);//联系我们

            // This repeats the normal branch's status-to-button mapping on the bonded layout's own
            // button ids, so a change to one mapping must be copied to the other.
            if(item.orderStatus==1){ //待支付
                tv_cancel.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.VISIBLE);
                tv_remind_post.setVisibility(View.GONE);
                tv_again_buy.setVisibility(View.GONE);
                tv_contact_me.setVisibility(View.GONE);
            }else if(item.orderStatus==2){  //已付款，待验货
                tv_cancel.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_remind_post.setVisibility(View.GONE);
                tv_contact_me.setVisibility(View.VISIBLE);
                tv_again_buy.setVisibility(View.GONE);
            }else if(item.orderStatus==3||item.orderStatus==10){ //待发货
                tv_cancel.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_remind_post.setVisibility(View.VISIBLE);
                tv_contact_me.setVisibility(View.VISIBLE);
                tv_again_buy.setVisibility(View.GONE);
            }else if(item.orderStatus==20||item.orderStatus==25){ //待收货
                tv_cancel.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_remind_post.setVisibility(View.GONE);
                tv_again_buy.setVisibility(View.GONE);
                tv_contact_me.setVisibility(View.VISIBLE);
            }else if(item.orderStatus==30){ //待评论
                tv_cancel.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_remind_post.setVisibility(View.GONE);
                
                tv_contact_me.setVisibility(View.VISIBLE);
                tv_again_buy.setVisibility(View.GONE);
            }else if(item.orderStatus==40||item.orderStatus==50||item.orderStatus==100){ //已完成
                tv_cancel.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_remind_post.setVisibility(View.GONE);
                tv_again_buy.setVisibility(View.VISIBLE);
                tv_contact_me.setVisibility(View.VISIBLE);
            }

            // Same wiring as the normal branch: the position is read at tap time, and nothing
            // happens while listener is null.
            tv_cancel.setOnClickListener(v-> {
                if(listener!=null){
                    listener.cancel(helper.getAdapterPosition());
                }
            });
            tv_again_buy.setOnClickListener(v-> {
                if(listener!=null){
                    listener.againBuy(helper.getAdapterPosition());
                }
            });
            tv_pay.setOnClickListener(v-> {
                if(listener!=null){
                    listener.pay(helper.getAdapterPosition());
                }
            });
            tv_contact_me.setOnClickListener(v-> {
                if(listener!=null){
                    listener.contactMe(helper.getAdapterPosition());
                }
            });
            tv_remind_post.setOnClickListener(v->{
                if(listener!=null){
                    listener.remind(helper.getAdapterPosition());
                }
            });
            
        }
    }

    /**
     * Replaces any earlier listener; passing null makes all five buttons do nothing when tapped.
     */
    public void setClickListener(AllOrderNormalAdapter.NormalOrderListener listener){
        this.listener=listener;
    }
    /**
     * Declares five callbacks, one for each order action button, and each takes a row position.
     */
    public interface NormalOrderListener{
        void cancel(int position);
        void againBuy(int position);
        void pay(int position);
        void contactMe(int position);
        void remind(int position);

    }
}
