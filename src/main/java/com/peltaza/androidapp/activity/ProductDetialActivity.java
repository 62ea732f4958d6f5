/*
 * Runs the product page, with a swipeable "product" page and a "details" page whose tabs come from
 * TITLE, plus a bottom bar for favourite, cart, add-to-cart and buy. The product id and type come
 * in through the launch intent and are passed as arguments to ProductFragment, which owns the SKU
 * and address popups. The fragment calls back into DataChange with loaded data and into btnStatus
 * with a sell status, and those calls drive the bottom bar and the cart badge. Clicks are ignored,
 * except back, until DataChange has stored non-null data.
 */
package com.peltaza.androidapp.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.productDetial.ProductData;
import com.peltaza.androidapp.fragment.productDetial.ProductDetialFragment;
import com.peltaza.androidapp.fragment.productDetial.ProductFragment;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.MorePop;
import com.peltaza.androidapp.view.MGuardViewPager;
import com.peltaza.androidapp.view.animView.LikeButton;
import com.peltaza.androidapp.view.animView.OnLikeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The status codes below are the values btnStatus and the sale-status button compare against; no
 * constant is defined for 2.
 */
public class ProductDetialActivity extends BaseActivity {

    /**
     * 商品正常状态
     */
    public static final int STATUS_NORMAL = 0;
    /**
     * 商品售罄或者不在配送地区范围内不配置
     */
    public static final int STATUS_OUT_OF_STOCK = 1;
    /**
     * 商品积分抢购结束 继续购买
     */
    public static final int STATUS_POINT_ROB_RESUME = 3;
    /**
     * 商品积分抢购未开始等待
     */
    public static final int STATUS_POINT_ROB_NOT_START = 4;

    public static final String PRODUCT_ID = "product_id";
    /**
     * Page titles for the two tabs; the length of this array is also the adapter's page count, so
     * it must match the number of fragments added in initData.
     */
    private final String[] TITLE = {"商品", "详情"};

    @BindView(R.id.xtl_product_detial)
    XTabLayout xtlProductDetial;
    @BindView(R.id.vp_product_detial)
    MGuardViewPager vpProductDetial;
    @BindView(R.id.tv_product_detial_cart)
    TextView tvProductDetialCart;
    @BindView(R.id.tv_product_detial_add_cart)
    TextView tvProductDetialAddCart;
    @BindView(R.id.tv_product_detial_buy)
    TextView tvProductDetialBuy;
    @BindView(R.id.iv_product_more)
    ImageView ivMore;
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;
    @BindView(R.id.tv_product_detial_collect)
    TextView tvCollect;
    @BindView(R.id.tv_product_detial_no)
    TextView tvActivityNo;
    @BindView(R.id.heart_button)
    LikeButton likeButton;
    @BindView(R.id.tv_product_detail_title)
    TextView tvDetailTitle;
    /**
     * Holds the pages in tab order: index 0 is the product fragment and index 1 is the detail
     * fragment, both filled in initData before the adapter is set.
     */
    List<Fragment> fragments = new ArrayList<>();

    private MorePop morePop;
    /**
     * Tracks whether the more popup is open so the same icon can open it or close it.
     */
    private boolean popIsShow;
    public static final String TYPE = "type";
    private int type;
    /**
     * Latest product data from DataChange; while it is null, onViewClicked handles only the back
     * button.
     */
    private ProductData data;
    private ProductFragment productFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_detial;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        long product_id = intent.getLongExtra(PRODUCT_ID, 0);
        type = intent.getIntExtra(TYPE, 0);
        productFragment = new ProductFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(PRODUCT_ID, product_id);
        bundle.putInt(TYPE, type);
        productFragment.setArguments(bundle);
        fragments.add(productFragment);
        ProductDetialFragment detialFragment = new ProductDetialFragment();
        // Gives the detail page a direct reference to the product fragment; this must happen
        // before the adapter can create its pages.
        detialFragment.setProductFragment(productFragment);
        fragments.add(detialFragment);

        vpProductDetial.setAdapter(new ProductAdapter(getSupportFragmentManager()));
        xtlProductDetial.setupWithViewPager(vpProductDetial);

        // Liking and unliking both call the same collect(), so the heart does not pick the action
        // itself; DataChange later sets the heart and label from isFavourite.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (productFragment != null) {
                    productFragment.collect();
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (productFragment != null) {
                    productFragment.collect();
                }
            }
        });
    }

    @Override
    protected void initListener() {


    }

    @OnClick({R.id.tv_product_detial_cart, R.id.tv_product_detial_add_cart, R.id.iv_product_more, R.id.tv_product_detial_buy, R.id.iv_detial_back, R.id.tv_product_detial_no})
    public void onViewClicked(View view) {
        // Back closes the screen at once. Execution still falls through the checks below, but the
        // switch has no case for this id.
        if (view.getId() == R.id.iv_detial_back) {
            finish();
        }

        if (productFragment == null) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_product_more:
                // A new MorePop is created each time the popup opens. The dismiss listener clears
                // the flag when the popup closes by other means, so the next tap opens it again
                // instead of calling dismiss.
                if (popIsShow) {
                    popIsShow = false;
                    morePop.dismiss();
                } else {
                    popIsShow = true;
                    morePop = new MorePop();
                    morePop.show(ivMore, this);
                    morePop.setDismissListener(() -> popIsShow = false);
                }
                break;
            case R.id.tv_product_detial_add_cart:
                // Add-to-cart and buy open the same SKU popup with mode 1 and 2. The sale-status
                // button reuses these modes.
                productFragment.showSkuPop(1);
                break;
            case R.id.tv_product_detial_buy:
                productFragment.showSkuPop(2);
                break;
            case R.id.tv_product_detial_cart:
                // Closes SearchActivity and CollectActivity if they are open, then switches
                // MainActivity to page "4" and a cart tab chosen from texes. For example, texes =
                // 1 gives tab index 0. This screen finishes only when MainActivity exists.
                if (SearchActivity.instance != null) {
                    SearchActivity.instance.finish();
                }
                if (CollectActivity.instance != null) {
                    CollectActivity.instance.finish();
                }
                if (MainActivity.instance != null) {
                    MainActivity.instance.switchPage("4");
                    MainActivity.instance.setCartTabIndex(data.goodsInfo.texes - 1);
                    finish();
                }
                break;
            case R.id.tv_product_detial_no:
                if (productFragment == null) {
                    return;
                }
                // The sale-status button buys (mode 2) when a points sale is resumable, and opens
                // mode 0 when the sale has not started. For other statuses it does nothing.
                if (productFragment.getSellStatus() == STATUS_POINT_ROB_RESUME) {
                    productFragment.showSkuPop(2);
                } else if (productFragment.getSellStatus() == STATUS_POINT_ROB_NOT_START) {
                    productFragment.showSkuPop(0);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //商品数据回调
    public void DataChange(ProductData data) {
        getShopCartNum();
        if (isFinishing()) {
            return;
        }
        this.data = data;
        if (data == null) {
            return;
        }
        // Any isFavourite value other than 0 counts as favourited.
        if (data.isFavourite == 0) {
            likeButton.setLiked(false);
            tvCollect.setTextColor(getResources().getColor(R.color.title_text));
            tvCollect.setText("收藏");
        } else {
            likeButton.setLiked(true);
            tvCollect.setTextColor(getResources().getColor(R.color.color_pink));
            tvCollect.setText("已收藏");
        }
    }

    //按钮状态更新
    public void btnStatus(int status) {
        // Status 0 shows the add-to-cart and buy buttons and hides the status bar. Any other
        // status swaps them. Only statuses 1, 3 and 4 set new text and colour, so another value,
        // such as 2, keeps whatever the bar showed before.
        if (status == STATUS_NORMAL) {
            tvActivityNo.setVisibility(View.GONE);
            tvProductDetialAddCart.setVisibility(View.VISIBLE);
            tvProductDetialBuy.setVisibility(View.VISIBLE);
        } else {
            tvActivityNo.setVisibility(View.VISIBLE);
            tvProductDetialAddCart.setVisibility(View.GONE);
            tvProductDetialBuy.setVisibility(View.GONE);
            switch (status) {
                case STATUS_OUT_OF_STOCK:
                    tvActivityNo.setBackgroundResource(R.color.c63);
                    tvActivityNo.setText("该地区暂时无货,请切换收货地址");
                    break;
                case STATUS_POINT_ROB_NOT_START:
                    tvActivityNo.setBackgroundResource(R.color.ce5486a);
                    tvActivityNo.setText("活动未开始，请耐心等待");
                    break;
                case STATUS_POINT_ROB_RESUME:
                    tvActivityNo.setBackgroundResource(R.color.color_pink);
                    tvActivityNo.setText("立即购买");
                    break;
            }
        }
    }

    /**
     * Serves the prebuilt fragments by position instead of creating new ones, with titles taken
     * from TITLE.
     */
    private class ProductAdapter extends FragmentPagerAdapter {

        public ProductAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position];
        }
    }

    /**
     * Launch helper; initData reads back the same two extras.
     */
    public static void newInstance(Context context, long product_id, int type) {
        Intent intent = new Intent(context, ProductDetialActivity.class);
        intent.putExtra(PRODUCT_ID, product_id);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    private void getShopCartNum() {
        // Requests the cart count with an empty argument. The subscription is tied to the DESTROY
        // lifecycle event. On an error the badge keeps its old text.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCartNum(""), new ProgressSubscriber<Integer>(context) {

            @Override
            protected void _onNext(Integer count) {
                if (isFinishing()) {
                    return;
                }
                tvCartCount.setText(count + "");
            }

            @Override
            protected void _onError(String message) {

            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    @Override
    public void onBackPressed() {

        // Each back press closes at most one popup, the SKU popup before the address popup. Only
        // when neither is open does the screen go back normally.
        if (productFragment != null) {
            if (productFragment.isShowSkuPop()){
                productFragment.dismissSkuPop();
                return;
            }
            if (productFragment.isShowAddressPop()){
                productFragment.dismissAddressPop();
                return;
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Passing true passes the flag to the pager's toggleSlide, jumps to the product page, slides
     * the title down 200 px and slides the tabs from -200 back into place. Passing false makes the
     * title visible and reverses both 500 ms animations.
     */
    public void updateScroll(boolean isTrue) {
        if (vpProductDetial != null) {
            vpProductDetial.toggleSlide(isTrue);
            if (isTrue) {
                vpProductDetial.setCurrentItem(0);

                ObjectAnimator animTitle = ObjectAnimator.ofFloat(tvDetailTitle, "translationY", 0, 200);
                animTitle.setDuration(500);
                animTitle.start();

                ObjectAnimator animTab = ObjectAnimator.ofFloat(xtlProductDetial, "translationY", -200, 0);
                animTab.setDuration(500);
                animTab.start();
            } else {
                tvDetailTitle.setVisibility(View.VISIBLE);
                ObjectAnimator animTitle = ObjectAnimator.ofFloat(tvDetailTitle, "translationY", 200, 0);
                animTitle.setDuration(500);
                animTitle.start();

                ObjectAnimator animTab = ObjectAnimator.ofFloat(xtlProductDetial, "translationY", 0, -200);
                animTab.setDuration(500);
                animTab.start();
            }

        }
    }
}
