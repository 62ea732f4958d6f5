/*
 * Shows a quantity picker dialog with minus and plus buttons and an editable count, keeping the
 * chosen quantity between 1 and a stock limit and reporting it on confirm. createDialog must run
 * first: it stores the starting count and the limit, inflates and shows the dialog, and wires the
 * buttons and a text watcher. The buttons (handled in onClick) and the watcher both update
 * currentnum, the single value that OK hands to the CountChangeListener registered through
 * setCountChangeListener before the dialog closes.
 */
package com.peltaza.androidapp.utils.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.utils.MathUtils;

/**
 * 修改数量弹窗
 */
public class CountUpdateDialogUtils implements View.OnClickListener {

    private ImageView ivSubtract;
    private ImageView ivAdd;
    private android.app.AlertDialog dialog;
    private EditText etCount;
    private Context activity;
    private CountChangeListener listener;
    /**
     * Upper bound for the count: plus stops at it, and typed values above it are clamped to it.
     */
    private int maxCount;

    //当前选中个数
    private int currentnum;

    /**
     * @param activity 上下文
     * @param num      当前选中的个数
     * @param maxCount 最大值，明确表示当前库存剩余的件数
     *
     */
    public void createDialog(final Context activity, int num, final int maxCount) {

        // This starting value is what OK reports if the user changes nothing; it is not checked
        // against maxCount here.
        currentnum = num;
        this.maxCount = maxCount;
        this.activity = activity;
        View contentView = View.inflate(activity, R.layout.layout_count_dialog, null);

        dialog = new android.app.AlertDialog.Builder(activity, R.style.AlertDialog_AppCompat_Lights2).create();
        dialog.setView(contentView);
        dialog.show();

        ivSubtract = (ImageView) contentView.findViewById(R.id.iv_subtract);
        ivAdd = (ImageView) contentView.findViewById(R.id.iv_add);
        etCount = (EditText) contentView.findViewById(R.id.et_count);
        // The phone input type gives a numeric-style keypad, and the watcher resets any text that
        // MathUtils.isNumeric rejects.
        etCount.setInputType(InputType.TYPE_CLASS_PHONE);
        TextView tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        ivSubtract.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        etCount.setText(currentnum + "");
        // At 1 the minus icon starts disabled, matching onClick, which never takes the count below
        // 1.
        if (currentnum == 1) {

            ivSubtract.setImageResource(R.mipmap.icon_minus_disabled);
        } else {

            ivSubtract.setImageResource(R.mipmap.icon_minus);
        }


        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is left alone so the field can be cleared while typing; currentnum
                // keeps its last value.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // Text that is not numeric, or is above 10000, is replaced by the last accepted
                // count in the else branch.
                if (MathUtils.isNumeric(s.toString()) && Integer.valueOf(s.toString()) <= 10000) {
                    int number = Integer.valueOf(s.toString());
                    if (number <= maxCount) {
                        // Typing 0 shows a reminder but changes neither the text nor currentnum.
                        if (number == 0) {

                            ReminderDalog.show(activity, "亲，数量不能小于1哦！");
                            return;
                        }
                        currentnum = number;
                    } else {
                        // When maxCount is 0, a value that is too large is ignored without a
                        // reminder. Otherwise, with maxCount 5 and input 8, the reminder shows and
                        // the text becomes 5. That fires this watcher again, 5 <= 5 passes, and
                        // currentnum ends at 5.
                        if (maxCount != 0) {
                            ReminderDalog.show(activity, "亲，库存只剩" + maxCount + "件了！");
                            etCount.setText(maxCount + "");
                            currentnum = maxCount;
                        }
                    }

                } else {
                    // Setting the text here re-enters this watcher with currentnum as the new
                    // text.
                    etCount.setText(currentnum + "");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_subtract:
                // The count never drops below 1, and the minus icon switches to its disabled image
                // once the count reaches 1.
                if (currentnum > 1) {
                    currentnum--;
                    etCount.setText(currentnum + "");
                    if (currentnum == 1) {

                        ivSubtract.setImageResource(R.mipmap.icon_minus_disabled);
                    }
                } else {
                    ivSubtract.setImageResource(R.mipmap.icon_minus_disabled);
                }
                break;
            case R.id.iv_add:
                // Plus is refused at maxCount with the stock reminder; on success the minus icon
                // is switched back to its enabled image.
                if (currentnum < maxCount) {
                    currentnum++;
                    // setText also fires the text watcher, so a button change passes through the
                    // same checks as typed input.
                    etCount.setText(currentnum + "");
                    ivSubtract.setImageResource(R.mipmap.icon_minus);
                } else {
                    ReminderDalog.show(activity, "亲，库存只剩" + maxCount + "件了！");
                }
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_ok:
                // If no listener was registered, OK only closes the dialog.
                if (listener != null) {
                    listener.countChange(currentnum);
                }
                dialog.dismiss();
                break;
        }
    }

    public interface CountChangeListener {
        void countChange(int count);
    }
    /**
     *
     * @param listener 修改数量回调
     */
    public void setCountChangeListener(CountChangeListener listener) {
        this.listener = listener;
    }
}
