/*
 * Collects feedback. submit refuses an empty message, takes the checked option of the radio group
 * as the feedback type, and posts both through ideaFeedBack. An error shows in a reminder dialog
 * if the screen is still open, and completion shows a thank-you toast and finishes.
 */
package com.peltaza.androidapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

/**
 * 意见反馈：选一个类型、写下内容后提交，成功后关闭
 */
public class IdeaFeedBackActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rg_feedback_type)
    RadioGroup rgFeedbackType;
    @BindView(R.id.et_feedback_msg)
    EditText etFeedbackMsg;

    /**
     * Starts the screen with no extras and no request for a result.
     */
    public static void onNewInstance(Activity activity) {
        activity.startActivity(new Intent(activity, IdeaFeedBackActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_idea_feed_back;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("意见反馈");
    }

    @OnClick({R.id.iv_back, R.id.tv_feedback_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_feedback_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Whitespace-only input trims to empty and is refused.
        String message = etFeedbackMsg.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            ReminderDalog.show(context, "反馈内容不能为空！");
            return;
        }
        // The type sent is the label of the checked option.
        RadioButton type = findViewById(rgFeedbackType.getCheckedRadioButtonId());
        // The trimmed message is sent, so leading and trailing spaces never reach the request.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().ideaFeedBack(type.getText().toString(), message),
                new ProgressSubscriber<String>(context) {
                    @Override
                    protected void _onNext(String s) {

                    }

                    @Override
                    protected void _onError(String message) {
                        if (!isFinishing()) {
                            ReminderDalog.show(context, message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion, not _onNext, is taken as success, and the response string is
                        // ignored.
                        if (!isFinishing()) {
                            Toast.makeText(context, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }
}
