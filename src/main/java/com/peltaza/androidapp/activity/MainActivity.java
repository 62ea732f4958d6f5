/*
 * Hosts the app's bottom-tab screen. initListener pairs each tab view with a fragment under the
 * same string key and opens key "1". initData then saves the province list into shared
 * preferences, checks for a newer version, binds the push account, handles a pending
 * customer-service notification and, during hour 08, calls the sign notification service. If the
 * server's version code is higher than the installed one, a dialog offers an APK download. The APK
 * is installed only after its package name and signatures match the installed app. onDestroy logs
 * out of the Unicorn SDK and stops the screen listener.
 */
package com.peltaza.androidapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.beiing.flikerprogressbar.FlikerProgressBar;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.VersionUpdateBean;
import com.peltaza.androidapp.bean.address.Province;
import com.peltaza.androidapp.controller.FragmentManage;
import com.peltaza.androidapp.controller.MyResource;
import com.peltaza.androidapp.controller.RadioViewGroup;
import com.peltaza.androidapp.fragment.AssortFragment;
import com.peltaza.androidapp.fragment.CartFragment;
import com.peltaza.androidapp.fragment.HomeFragment;
import com.peltaza.androidapp.fragment.MineFragment2;
import com.peltaza.androidapp.receives.ScreenListener;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.DDHUtils;
import com.peltaza.androidapp.utils.LogUtils;
import com.peltaza.androidapp.utils.SpUtils;
import com.peltaza.androidapp.utils.SystemUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * context and lifecycleSubject, used throughout, come from BaseActivity, which also declares the
 * getLayoutResId, initListener and initData hooks overridden here.
 */
public class MainActivity extends BaseActivity {

    /**
     * Bottom-bar views are filled in by MainActivity_ViewBinding and set back to null by its
     * unbind, so they are only usable while bound.
     */
    @BindView(R.id.ll_bot_bar_home)
    LinearLayout llBotBarHome;
    @BindView(R.id.ll_bot_bar_sort)
    LinearLayout llBotBarSort;
    @BindView(R.id.ll_bot_bar_market)
    LinearLayout llBotBarMarket;
    @BindView(R.id.ll_bot_bar_cart)
    LinearLayout llBotBarCart;
    @BindView(R.id.ll_bot_bar_mine)
    LinearLayout llBotBarMine;
    /**
     * Container whose id is handed to FragmentManage as the place where tab fragments are shown.
     */
    @BindView(R.id.fl_main)
    FrameLayout fl_main;
    /**
     * Tab views keyed by the same strings as the fragments in fragmentManage: "1", "2", "4" and
     * "5".
     */
    private RadioViewGroup radioViewGroup;
    private FragmentManage fragmentManage;
    /**
     * Latest update info from the server. The dialog listeners and downLoadApk read this field, so
     * parseUpdateData stores it before showing the dialog.
     */
    private VersionUpdateBean versionUpdateBean;
    /**
     * Created in the download's onBefore; onError checks it for null because a failure can come
     * before onBefore has run.
     */
    private Dialog progressDialog;
    private FlikerProgressBar downLoadProgress;
    /**
     * Public static handle assigned in initData; onDestroy does not reset it.
     */
    public static MainActivity instance;
    /**
     * Started in initListener and unregistered in onDestroy; stays null if initListener never ran.
     */
    private ScreenListener screenListener;
    /**
     * Kept so setCartTabIndex can forward a tab index to the cart fragment.
     */
    private CartFragment mCartFragment;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    public static void newIntent(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    public static void newInstance(Context context){
        context.startActivity(new Intent(context,MainActivity.class));
    }
    /**
     * Builds a ConsultSource from the given URL and title, attaches the optional product detail
     * and opens the Unicorn service screen; parseIntent calls this with all three arguments null.
     */
    public static void consultService(Context context,String sourceUrl, String sourceTitle,ProductDetail productDetail) {
        ConsultSource consultSource = new ConsultSource(sourceUrl,sourceTitle,null);
        consultSource.productDetail = productDetail ;
       Unicorn.openServiceActivity(context,"", consultSource);
    }

    /**
     * Replaces the stored intent first because parseIntent reads getIntent(); without setIntent, a
     * new notification intent would be checked against the old one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        parseIntent();
    }

    @Override
    protected void initListener() {
        radioViewGroup = new RadioViewGroup(context, true);
        fragmentManage = new FragmentManage(context, R.id.fl_main, getSupportFragmentManager());
        // The market view is never registered and is hidden below, so key "3" has no tab or
        // fragment.
        radioViewGroup.put("1", llBotBarHome);
        radioViewGroup.put("2", llBotBarSort);
        radioViewGroup.put("4", llBotBarCart);
        radioViewGroup.put("5", llBotBarMine);
        llBotBarMarket.setVisibility(View.GONE);
        fragmentManage.put("1", new HomeFragment());
        fragmentManage.put("2", new AssortFragment());
        mCartFragment = new CartFragment();
        fragmentManage.put("4", mCartFragment);
        fragmentManage.put("5", new MineFragment2());
        // The fragment manager is linked before the first selection, so selecting "1" can reach
        // the fragment stored under that key.
        radioViewGroup.setSelected(fragmentManage);
        radioViewGroup.selected("1");
        screenListener=new ScreenListener(context);
        // Only the unlock event does anything: each time the user gets past the lock screen,
        // DDHUtils.checkToken runs; screen on and off are ignored.
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {

            }

            @Override
            public void onUserPresent() {
                DDHUtils.checkToken();

            }
    });
    }
    /**
     * index must be one of the keys registered in initListener. After selecting the tab, it starts
     * MainActivity again with an intent that has no extras, so parseIntent finds nothing to handle
     * in it.
     */
    public void switchPage(String index)
    {
        radioViewGroup.selected(index);
        MainActivity.newIntent(this);
    }

    /**
     * Does nothing until initListener has created the cart fragment.
     */
    public void setCartTabIndex(int index){
        if (mCartFragment != null) {
            mCartFragment.setTabIndex(index);
        }
    }

    @Override
    protected void initData() {
        instance = this;
          // Fetches the province/city/area list and stores it as one JSON string under
          // "address_json"; errors are ignored, so a failed request leaves any previously saved
          // value untouched.
          HttpUtil.getInstance()
                .toSubscribe(Api.getDefault().getProvinceCityAreaList(),new ProgressSubscriber<List<Province>>(context) {
                    @Override
                    protected void _onNext(List<Province> province) {
                        String addressList=new Gson().toJson(province);
                        SpUtils.saveString(MainActivity.this.context, "address_json",addressList);

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                },"", ActivityLifeCycleEvent.DESTROY, lifecycleSubject,false,false);
        getVersionUpdate();
        bindAliYunPushAccount();//绑定推送账号
        // Handles the intent the activity was started with; intents that arrive later go through
        // onNewIntent.
        parseIntent();
        checkSignPush();
    }

    private void checkSignPush() {
        // Formats the current hour as two digits in the default time zone, e.g. 08:00–08:59 gives
        // "08". A launch at 08:59 sends the sign notification; one at 09:00 does not.
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String time = sdf.format(new Date(System.currentTimeMillis()));
        if (time.equals("08")) {
            HttpUtil.getInstance()
                    .toSubscribe(Api.getNewService().signNotify(), new ProgressSubscriber<String>(context) {
                        @Override
                        protected void _onNext(String t) {

                        }

                        @Override
                        protected void _onError(String message) {
                            // Unlike the other requests in this class, a failure here is shown to
                            // the user as a toast.
                            Toast.makeText(MainActivity.this.context, message, Toast.LENGTH_SHORT).show();
                        }
                    }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
        }
    }

    private void bindAliYunPushAccount() {
        // Binds the push account to the mobile number from LoginMsgUtils; success is ignored, and
        // a failure is only logged with both error strings.
        PushServiceFactory.getCloudPushService().bindAccount(LoginMsgUtils.getUserMobile(),new CommonCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String s, String s1) {
                  LogUtils.logE("bindleAliYunPrushAccount onFailed"+s+" s1 "+s1);
            }
        });

    }

    /**
     * 获取版本更新信息
     */
    private void getVersionUpdate() {
        // Errors are ignored, so a failed check shows no dialog and the app carries on normally.
        HttpUtil.getInstance()
                .toSubscribe(Api.getDefault().getUpdateVersion(0),new ProgressSubscriber<VersionUpdateBean>(context) {
                    @Override
                    protected void _onNext(VersionUpdateBean versionUpdateBean) {
                        parseUpdateData(versionUpdateBean);

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                },"", ActivityLifeCycleEvent.DESTROY, lifecycleSubject,false,false);

    }

    private void parseUpdateData(VersionUpdateBean versionUpdateBean) {
        this.versionUpdateBean = versionUpdateBean;

        // The isFinishing check keeps the dialog from being shown on an activity that is already
        // closing.
        if (versionUpdateBean != null&&!isFinishing()) {
            // Integer comparison of version codes, e.g. server 12 against installed 11 shows the
            // dialog, while 11 against 11 does not.
            if (((Integer.valueOf(versionUpdateBean.versionCode))) > SystemUtils.getVersionCode()) {//须进行更新
                      showUpdateDialog();
            }

        }
    }

    private void showUpdateDialog() {
        final View view = View.inflate(context, R.layout.layout_udate_version, null);
        final Dialog dialog = new AlertDialog.Builder(context, R.style.AlertDialog_AppCompat_Lights2).create();
        // The back key dismisses the dialog and finishes the activity when isForce is 0. Returning
        // true consumes the key so the dialog's default back handling does not also run.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    if (versionUpdateBean != null && versionUpdateBean.isForce == 0) {
                        finish();
                    }
                    return true;
                }
                return false;
            }
        });
        // The dialog is shown before its window content is replaced, since an AlertDialog installs
        // its own layout when first shown and would overwrite a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(view);
        TextView tvUpdateContent = view.findViewById(R.id.tv_update_content);
        TextView tvUpdateVersion = view.findViewById(R.id.tv_update_version);
        ImageView ivUpdateClose = view.findViewById(R.id.iv_update_close);
        tvUpdateContent.setText(versionUpdateBean.updateContent);
        tvUpdateVersion.setText("升级为"+versionUpdateBean.versionName);
        // The close icon behaves the same way as the back key: it dismisses, then finishes the
        // activity when isForce is 0.
        ivUpdateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (versionUpdateBean != null && versionUpdateBean.isForce == 0) {
                    finish();
                }
            }
        });
        tvUpdateVersion.setOnClickListener(new View.OnClickListener() {
            // Activity.requestPermissions exists only from API 23, hence the annotation.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                // With both storage permissions held, the download starts at once. Otherwise they
                // are requested with code 0, and the download is not started from this listener.
                if (EasyPermissions.hasPermissions(MainActivity.this, permissions)) {
                    downLoadApk();
                } else {
                    MainActivity.this.requestPermissions(permissions, 0);
                }
            }
        });

    }

    /**
     * 下载apk
     */
    private void downLoadApk() {
        // Downloads versionUpdateBean.url into the fixed file name "ddh.apk" under
        // MyResource.ROOT_PATH.
        OkHttpUtils.get()
                .url(versionUpdateBean.url)
                .build()
                .execute(new FileCallBack(MyResource.ROOT_PATH, "ddh.apk") {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // progressDialog and downLoadProgress are created here; inProgress and
                        // onResponse depend on this running first.
                        final View view = View.inflate(MainActivity.this.context, R.layout.layout_progress_dialog, null);
                        progressDialog =
                                new AlertDialog.Builder(MainActivity.this.context, R.style.AlertDialog_AppCompat_Lights2).create();
                        progressDialog.show();
                        progressDialog.getWindow().setContentView(view);
                        downLoadProgress = view.findViewById(R.id.flikerbar);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                                // Hides the progress dialog if one exists, then reports the
                                // failure.
                                if (progressDialog != null) progressDialog.dismiss();
                                ReminderDalog.show(MainActivity.this.context, "下载失败！");
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress is a fraction from 0 to 1 scaled to a percentage and truncated,
                        // e.g. 0.375 becomes 37.
                        downLoadProgress.setProgress((int) (progress * 100));

                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // The progress UI is closed before the check. An APK that fails the
                        // signature check is deleted and reported as a failed download instead of
                        // being installed.
                        downLoadProgress.finishLoad();
                        progressDialog.dismiss();
                        if (!isSignedAsThisApp(response)) {
                            response.delete();
                            ReminderDalog.show(MainActivity.this.context, "下载失败！");
                            return;
                        }
                        installApk(response);

                    }
                });

    }

    /**
     * Returns true only when the archive can be parsed, declares this app's package name, carries
     * at least one signature, and its signature array equals the installed app's element by
     * element in the same order. An unparsable archive, a different package, no signatures or a
     * missing installed package all give false.
     */
    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Request code passed to startActivityForResult in installApk and matched in onActivityResult.
     */
    private static int REQUEST_FOR_INSTALL = 80;

    /**
     * Only logs the installer's outcome: a cancelled install returns early and an accepted one
     * writes a log line; nothing else reacts to the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logInfo("requestCode" + requestCode);
        if (requestCode == REQUEST_FOR_INSTALL) {
            if (resultCode == RESULT_CANCELED) {
                return;
            } else if (resultCode == RESULT_OK) {
                LogUtils.logInfo("点击了确定");
            }
        }


    }

    /**
     * 安装apk
     *
     */
    public void installApk(File file) {
        Toast.makeText(context, file.getPath(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri fileUri = FileProvider.getUriForFile(context, "com.peltaza.androidapp.fileprovider", file);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The installer starts only if some activity can handle the intent; if none can, nothing
        // happens and the user gets no message.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resInfoList.size() > 0) {
            startActivityForResult(intent, REQUEST_FOR_INSTALL);
        }

    }

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long lastBackTime;

    @Override
    public void onBackPressed() {
        // Two presses less than 3000 ms apart exit. Presses at 10000 and 12500 ms finish the
        // activity; presses at 10000 and 13500 ms show the toast again and restart the window from
        // 13500.
        if (System.currentTimeMillis() - lastBackTime < 3000) {
            finish();
        } else {
            Toast.makeText(this.getApplicationContext(), "再按一次退出备货通", Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDestroy() {
        Unicorn.logout();//退出七鱼清楚缓存
        // Null when initListener did not run, since the listener is created there.
        if(screenListener!=null){
            screenListener.unregisterListener();
        }
        super.onDestroy();
    }

    private void initChatListener() {
        addUnreadCountChangeListener(true);
    }
    private void addUnreadCountChangeListener(boolean register) {
        Unicorn.addUnreadCountChangeListener(listener, register);
    }
    private UnreadCountChangeListener listener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {

        }
    };
    /**
     * When the intent carries the Unicorn notification extra, opens the service screen with no
     * source. It then swaps in an empty intent so a later parseIntent call on the stored intent
     * does nothing.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
              consultService(this,null,null,null);
            this.setIntent(new Intent());
        }
    }
}
