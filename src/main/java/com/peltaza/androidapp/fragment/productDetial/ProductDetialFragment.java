package com.peltaza.androidapp.fragment.productDetial;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.controller.WebManage;
import com.peltaza.androidapp.fragment.BaseFragment;
import com.peltaza.androidapp.utils.net.ImagUtils;
import com.peltaza.androidapp.utils.webViews.MJavascriptInterface;
import com.peltaza.androidapp.utils.webViews.MyWebViewClient;

/**
 * 商品介绍
 */
public class ProductDetialFragment extends BaseFragment {


    /**
     * The layout also holds a scroll view, but this class does not bind it;
     * ProductDetialFragmentNew inflates the same layout and binds it.
     */
    @BindView(R.id.wv_product_detial)
    WebView wvProductDetial;
    @BindView(R.id.ll_top_intro)
    LinearLayout mLlTopIntro;
    @BindView(R.id.tv_produt_detial_desc)
    TextView tvProductDetialDesc;

    /**
     * The parent that supplies the product data. Until it and its data are there, a visible pass
     * loads nothing and a later one tries again.
     */
    private ProductFragment productFragment;

    public void setProductFragment(ProductFragment productFragment) {
        this.productFragment = productFragment;
    }

    /**
     * This is cleared once a visible call has built the HTML, so it is built at most once per
     * view.
     */
    private boolean isFistLoad = true;

    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // A page marked visible before its view existed is filled now.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();
        // requestFocus only works in touch mode when the view is focusable in touch mode, so this
        // call must come first.
        mLlTopIntro.setFocusableInTouchMode(true);
        mLlTopIntro.requestFocus();
    }

    //通过setUserVisibleHint()知道Fragment的可见状态
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    	if (isVisibleToUser){
    		if (isFistLoad){
	    		// The CSS centres paragraphs and stretches images to the page width. Only the
	    		// opening placeholder div tag is stripped; its closing tag stays.
	    		if(wvProductDetial != null && productFragment != null && productFragment.getProductData() != null){
                    isFistLoad = false;
                    String htmlStr = ("<html><head>" +
                            "<style>p{text-align:center;}img{ width:100%;}</style></head><body>"
                            + productFragment.getProductData().htmlContent + "</body></html>")
                            .replace("<div class=\"img-place-holder\">", "");
                    // With a null base URL, only absolute resource links in the HTML can load.
                    wvProductDetial.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
                    // Settings are applied after loading starts. The image list is then parsed
                    // from the same wrapped HTML and exposed to page script as the object
                    // imagelistener.
                    WebManage.setWebSettings(getActivity(), wvProductDetial);

                    //获取图片链接列表
                    String[] imgList = ImagUtils.returnImageUrlsFromHtml(htmlStr);
                    //添加js回调
                    wvProductDetial.addJavascriptInterface(new MJavascriptInterface(context, imgList), "imagelistener");
                    wvProductDetial.setWebViewClient(new MyWebViewClient());
	    		}
    		}
    	}
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view is filled again on its first visible pass; the parent is kept until destroy.
        isFistLoad = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        productFragment = null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_product_detial;
    }
}
