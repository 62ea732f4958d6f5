/*
 * Lists the user's identity records from getRealNameList and lets each row be deleted, made the
 * default or edited through the adapter's callbacks. Delete and set-default first ask for
 * confirmation in a NormalDialog, then send the record's id and reload the whole list when the
 * call completes. Edit and add open AddRealNameActivity with request code ADD_REAL_NAME, and a
 * RESULT_OK from it also reloads the list. from decides whether tapping a row sends that record
 * back to the caller.
 */
package com.peltaza.androidapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.widget.NormalDialog;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.adapter.address.RealNameAdapter;
import com.peltaza.androidapp.bean.address.RealNameData;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.DialogHelper;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证列表：删除、设为默认、编辑和添加。from 为1时点击条目把该实名信息返回给调用方
 */
public class RealNameActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_real_name_empty)
    LinearLayout llRealNameEmpty;
    @BindView(R.id.recv_real_name)
    RecyclerView recvRealName;
    @BindView(R.id.tv_real_name_add)
    TextView tvRealNameAdd;

    /**
     * Request code of AddRealNameActivity; a RESULT_OK reloads the list.
     */
    private static final int ADD_REAL_NAME = 10;
    /**
     * Each non-empty load replaces this list. An empty load leaves the previous records here,
     * although the list view is hidden.
     */
    private List<RealNameData> realNameList = new ArrayList<>();
    private RealNameAdapter adapter;
    private int from;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void initListener() {
        // Any value other than 1, including 0 when the extra is absent, leaves row taps without
        // effect.
        from = getIntent().getIntExtra("from", 0);
    }

    @Override
    protected void initData() {
        tvTitle.setText("实名认证");
        // The adapter starts with the same list instance that the field refers to.
        adapter = new RealNameAdapter(R.layout.item_real_name_list, realNameList, context);
        recvRealName.setLayoutManager(new LinearLayoutManager(context));
        recvRealName.setAdapter(adapter);
        adapter.setListener(new RealNameAdapter.OperationListener() {
            @Override
            public void delet(int position) {
                NormalDialog alertDialog = DialogHelper.getAlertDialog(context, "你确定要删除此实名信息吗？");
                // The first listener only dismisses the dialog; the second runs the request and
                // then dismisses.
                alertDialog.setOnBtnClickL(
                        () -> alertDialog.dismiss(),
                        () -> {
                            // position is the row index from when the dialog opened, and the
                            // record is looked up at that index when the user confirms.
                            deleteRealName(position);
                            alertDialog.dismiss();
                        });
            }

            @Override
            public void setDefault(int position) {
                NormalDialog alertDialog = DialogHelper.getAlertDialog(context, "你确定要设置当前为默认实名信息？");
                alertDialog.setOnBtnClickL(
                        () -> alertDialog.dismiss(),
                        () -> {
                            setDefaultRealName(position);
                            alertDialog.dismiss();
                        });
            }

            @Override
            public void edit(int position) {
                // Passing the record opens the editor on it; the add path passes null instead.
                AddRealNameActivity.onNewInstance(RealNameActivity.this, ADD_REAL_NAME, realNameList.get(position));
            }
        });
        adapter.setOnItemClickListener((a, view, position) -> {
            if (from == 1) {
                RealNameData data = realNameList.get(position);
                Intent intent = new Intent();
                intent.putExtra("name", data.mchRealName);
                intent.putExtra("id", data.mchIdcard);
                // Concatenation stores the record id as a String, so 42 becomes "42". The ID-card
                // number goes under the key id.
                intent.putExtra("declationId", "" + data.id);
                intent.putExtra("front", data.mchPicurlW);
                intent.putExtra("behind", data.mchPicurlB);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        getRealNameList();
    }

    private void getRealNameList() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getRealNameList(), new ProgressSubscriber<List<RealNameData>>(context) {
            @Override
            protected void _onNext(List<RealNameData> list) {
                // The response may land after finish, and returning early keeps the views of a
                // closing activity untouched.
                if (isFinishing()) return;
                // Both null and an empty list show the empty-state view.
                if (list != null && list.size() > 0) {
                    // The field and the adapter share the list, so click positions index it.
                    realNameList = list;
                    recvRealName.setVisibility(View.VISIBLE);
                    llRealNameEmpty.setVisibility(View.GONE);
                    adapter.setNewData(list);
                } else {
                    recvRealName.setVisibility(View.GONE);
                    llRealNameEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void _onError(String message) {
                if (isFinishing()) return;
                ReminderDalog.show(context, message);
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }

    private void deleteRealName(int position) {
        // The id is read when the request is built, which happens before the later reload can
        // replace the list.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().deleteRealName(realNameList.get(position).id), new ProgressSubscriber<List<RealNameData>>(context) {
            @Override
            protected void _onNext(List<RealNameData> list) {
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(context, message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The list is reloaded rather than the row removed locally, so the screen shows
                // what the server returns after the change.
                getRealNameList();
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    private void setDefaultRealName(int position) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().setDefaultRealName(realNameList.get(position).id), new ProgressSubscriber<String>(context) {
            @Override
            protected void _onNext(String s) {
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(context, message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Setting a default changes more than one row, so the whole list is fetched again.
                getRealNameList();
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    @OnClick({R.id.iv_back, R.id.ll_real_name_empty, R.id.tv_real_name_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_real_name_empty:
            // The empty-state panel and the add button both open the editor for a new record.
            case R.id.tv_real_name_add:
                AddRealNameActivity.onNewInstance(this, ADD_REAL_NAME, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves the list as it is.
        if (requestCode == ADD_REAL_NAME && resultCode == RESULT_OK) {
            getRealNameList();
        }
    }

    /**
     * from 1 picks an identity: a tap returns name, id (the ID number), declationId, front and
     * behind.
     */
    public static void onNewInstance(Activity activity, int requestCode, int from) {
        Intent intent = new Intent(activity, RealNameActivity.class);
        intent.putExtra("from", from);
        // setResult is called only from a row tap with from set to 1, so every other exit returns
        // RESULT_CANCELED to the caller.
        activity.startActivityForResult(intent, requestCode);
    }
}
