/*
 * Presents a three-level province, city and area picker in one RecyclerView and returns the chosen
 * names and ids to the caller. The full tree is loaded once into provinceList, either from the
 * JSON saved under "address_json" or from the server, and each level refills the shared
 * addressList from it. index holds the current level: item clicks raise it and the back icon
 * lowers it, while provinceIndex and cityIndex keep the path chosen so far.
 */
package com.peltaza.androidapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.adapter.product.AddressAdapter;
import com.peltaza.androidapp.bean.address.Province;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.GsonUtils;
import com.peltaza.androidapp.utils.SpUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectActivity extends BaseActivity {

    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.lv_address) RecyclerView lvAddress;
    private AddressAdapter adapter;
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String AREA = "area";
    public static final String AREA_CODE = "areaCode";
    public static final String CITY_CODE = "city_code";
    public static final String PROVINCE_CODE = "province_code";

    /**
     * Names for the level on screen; the same instance is cleared, refilled and handed to the
     * adapter on every level change.
     */
    private List<String> addressList = new ArrayList<>();
    private List<Province> provinceList = new ArrayList<>();
    // 0 = province list, 1 = city list, 2 = area list
    private int index = 0;
  /**
   * Province picked at level 0; levels 1 and 2 read it, and so does going back from level 2.
   */
  private int provinceIndex;
  /**
   * City picked at level 1; together with provinceIndex it locates the area list shown at level 2.
   */
  private int cityIndex;


  @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_select;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("地区选择");
        adapter = new AddressAdapter(R.layout.layout_address_item, addressList);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        lvAddress.setLayoutManager(manager);
        lvAddress.setAdapter(adapter);
        lvAddress.setHasFixedSize(true);
        String addressJson = SpUtils.getString(context, "address_json");
        // Only a cached string longer than 100 characters is parsed; null or shorter values fall
        // back to the server request.
        if (null != addressJson && addressJson.length()>100 ) {
             provinceList = GsonUtils.jsonToArrayList(addressJson, Province.class);
            initAddressList();
        } else {
            getAddressData();
        }

        // Each branch works on the current level, and index is raised only afterwards. For
        // example, tapping province 3 and then city 5 leaves provinceIndex 3, cityIndex 5 and
        // index 2, so the next tap on area k returns province 3, city 5 and area k.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (this.index == 0) {
                this.provinceIndex = position;
                addressList.clear();
                for (int i = 0; i < provinceList.get(position).city.size(); i++) {
                    addressList.add(provinceList.get(position).city.get(i).areaName);
                }
                adapter.setNewData(addressList);
            } else if (this.index == 1) {
              this.cityIndex = position;
                addressList.clear();
                for (int i = 0; i < provinceList.get(provinceIndex).city.get(cityIndex).area.size(); i++) {
                    addressList.add(provinceList.get(provinceIndex).city.get(cityIndex).area.get(i).areaName);
                }
                adapter.setNewData(addressList);
            } else if (this.index == 2) {
                String provinceName = provinceList.get(provinceIndex).areaName;
                String provinceId = provinceList.get(provinceIndex).areaId;
                String cityName = provinceList.get(provinceIndex).city.get(cityIndex).areaName;
                String cityId = provinceList.get(provinceIndex).city.get(cityIndex).areaId;
                String areaName = provinceList.get(provinceIndex).city.get(cityIndex).area.get(position).areaName;
                String areaId = provinceList.get(provinceIndex).city.get(cityIndex).area.get(position).areaId;

                Intent intent = new Intent();
                intent.putExtra(PROVINCE, provinceName);
                intent.putExtra(CITY, cityName);
                intent.putExtra(AREA, areaName);
                intent.putExtra(AREA_CODE, areaId);
                intent.putExtra(CITY_CODE, cityId);
                intent.putExtra(PROVINCE_CODE, provinceId);
                // Names and ids go back under the public key constants with result code 88.
                setResult(88, intent);
                this.finish();
            }
            index++;
        });
    }

    private void getAddressData() {
        // On success the server tree replaces provinceList and the province level is shown; errors
        // only show a dialog.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getProvinceCityAreaList(), new ProgressSubscriber<List<Province>>(context) {
            @Override
            protected void _onNext(List<Province> data) {
                provinceList = data;
                initAddressList();
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(context, message);
            }
        },"", ActivityLifeCycleEvent.DESTROY,lifecycleSubject,false,false);
    }

    private void initAddressList() {
        // A response that arrives after the screen began finishing does not touch the adapter.
        if (isFinishing()) {
            return;
        }
        for (int i = 0; i < provinceList.size(); i++) {
            addressList.add(provinceList.get(i).areaName);
        }

        adapter.setNewData(addressList);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Back rebuilds the level above from provinceList: at level 1 it shows the provinces
        // again, at level 2 the cities of provinceIndex, and at level 0 it closes the screen.
        if(index==0){
            this.finish();
        }else if(index==1){
            addressList.clear();
            for (int i = 0; i < provinceList.size(); i++) {
                addressList.add(provinceList.get(i).areaName);
            }
            adapter.setNewData(addressList);
            index--;
        }else if(index==2){
            addressList.clear();
            for (int i = 0; i < provinceList.get(provinceIndex).city.size(); i++) {
                addressList.add(provinceList.get(provinceIndex).city.get(i).areaName);
            }
            adapter.setNewData(addressList);
            index--;
        }
    }

  /**
   * The caller's onActivityResult gets the selection with result code 88 and this requestCode.
   */
  public static void onNewInstance(Activity activity, int requestCode) {
    activity.startActivityForResult(new Intent(activity, AddressSelectActivity.class), requestCode);
  }
}
