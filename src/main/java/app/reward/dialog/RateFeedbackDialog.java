/*
 * Shows a feedback form with five checkable reasons, sized to the screen width less a margin.
 * Tapping a row toggles its checkbox. Cancel and Back close the dialog and call finish(true) on
 * the optional RateDialogListener. Submit sends the encrypted device info and the five checked
 * states through an asynchronous Retrofit call, then logs the chosen items as a statistics event.
 * Only a success status from the server notifies the listener and closes the dialog.
 */
package app.reward.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.listener.RateDialogListener;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.bean.Mobile;
import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.stat.retrofit.BaseRetrofit;
import com.android.chengyu.rewards.base.stat.retrofit.encrypt.DESUtils;
import com.android.chengyu.rewards.base.stat.retrofit.service.StatService;
import com.android.chengyu.rewards.base.stat.util.DisplayUtils;
import com.android.chengyu.rewards.base.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateFeedbackDialog extends BaseDialog implements View.OnClickListener {

    /**
     * One checkbox per feedback row, kept as fields because submitFeedback reads their checked
     * states for both the request and the statistics string.
     */
    public CheckBox checkBox1;
    public CheckBox checkBox2;
    public CheckBox checkBox3;
    public CheckBox checkBox4;
    public CheckBox checkBox5;

    /**
     * Optional; every use is null-checked, and it stays null when the one-argument constructor is
     * used.
     */
    public RateDialogListener listener;

    public RateFeedbackDialog(Context context) {
        super(context);

        ConstraintLayout dialogLayout = findViewById(R.id.dialog_all);
        int width = DisplayUtils.getScreenWidth(this.context);
        // The cast assumes the dialog root sits in a FrameLayout parent; the width is the screen
        // width less 20 dp, e.g. a 1080 px screen at density 3 gives 1080 - 60 = 1020 px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
        layoutParams.width = width - DisplayUtils.dip2px(this.context, 20);

        // Each row holds its own content and checkbox views under shared ids, so those views are
        // looked up inside each row rather than from the dialog.
        RelativeLayout item1 = findViewById(R.id.feedback_item1);
        RelativeLayout item2 = findViewById(R.id.feedback_item2);
        RelativeLayout item3 = findViewById(R.id.feedback_item3);
        RelativeLayout item4 = findViewById(R.id.feedback_item4);
        RelativeLayout item5 = findViewById(R.id.feedback_item5);

        TextView content1 = item1.findViewById(R.id.content);
        TextView content2 = item2.findViewById(R.id.content);
        TextView content3 = item3.findViewById(R.id.content);
        TextView content4 = item4.findViewById(R.id.content);
        TextView content5 = item5.findViewById(R.id.content);

        checkBox1 = item1.findViewById(R.id.checkbox);
        checkBox2 = item2.findViewById(R.id.checkbox);
        checkBox3 = item3.findViewById(R.id.checkbox);
        checkBox4 = item4.findViewById(R.id.checkbox);
        checkBox5 = item5.findViewById(R.id.checkbox);

        content1.setText(R.string.rate_feedback_sub_content1);
        content2.setText(R.string.rate_feedback_sub_content2);
        content3.setText(R.string.rate_feedback_sub_content3);
        content4.setText(R.string.rate_feedback_sub_content4);
        content5.setText(R.string.rate_feedback_sub_content5);

        // The whole row is clickable, and onClick toggles the matching checkbox.
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        item5.setOnClickListener(this);

        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_submit).setOnClickListener(this);
    }

    public RateFeedbackDialog(Context context, RateDialogListener listener) {
        // The listener is assigned only after the one-argument constructor returns, so anything
        // run during that constructor sees it as null.
        this(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rate_feedback;
    }

    @Override
    public void initViews() {
        // Outside taps are ignored, so the dialog closes only through Cancel, Back or a successful
        // submit.
        setCanceledOnTouchOutside(false);
        StatisticsManager.setStatWithInfo("rate_feedback_dialog_show");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_item1:
                // Flipping the state lets a second tap on the same row clear the choice.
                checkBox1.setChecked(!checkBox1.isChecked());
                break;
            case R.id.feedback_item2:
                checkBox2.setChecked(!checkBox2.isChecked());
                break;
            case R.id.feedback_item3:
                checkBox3.setChecked(!checkBox3.isChecked());
                break;
            case R.id.feedback_item4:
                checkBox4.setChecked(!checkBox4.isChecked());
                break;
            case R.id.feedback_item5:
                checkBox5.setChecked(!checkBox5.isChecked());
                break;
            case R.id.dialog_cancel:
                // The cancel event is logged only when a listener is present; dismissal is
                // attempted either way.
                if (listener != null) {
                    StatisticsManager.setStatWithInfo("rate_feedback_dialog_cancel");
                    listener.finish(true);
                }

                // Dismisses only when isContextGone returns false.
                if (!isContextGone()) {
                    dismiss();
                }
                break;
            case R.id.dialog_submit:
                submitFeedback();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            StatisticsManager.setStatWithInfo("rate_feedback_dialog_back");
            if (listener != null) {
                listener.finish(true);
            }

            if (!isContextGone()) {
                dismiss();
            }
            // Back is fully handled here, so super.onKeyDown is reached only for other keys.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public final void submitFeedback() {
        // The service is built from the shared statistics Retrofit instance on every submit.
        StatService recordService = BaseRetrofit.getStatisticsRetrofit().create(StatService.class);
        Mobile mobile = StatisticsManager.getInstance().getmMobile();
        // The device info object is serialized to JSON with Gson and passed through
        // DESUtils.encrypt, and the result becomes the first request argument.
        String uploadBase64 = DESUtils.encrypt(new com.google.gson.Gson().toJson(mobile));
        // The five booleans follow row order 1 to 5, so reordering rows or arguments would
        // misreport which reasons were picked.
        Call<ResponseDTO> calls = recordService.feedbackFromRate(uploadBase64, checkBox1.isChecked(), checkBox2.isChecked(), checkBox3.isChecked(), checkBox4.isChecked(), checkBox5.isChecked());
        // enqueue runs asynchronously, so the statistics line below runs before either callback.
        calls.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // A non-2xx response shows the error toast and leaves the dialog open, so the user
                // can submit again.
                if (!response.isSuccessful()) {
                    ToastUtils.showBottomShortToast(getContext().getString(R.string.feedback_no_word_tips));
                    return;
                }

                // Only a successful response notifies the listener and closes the dialog.
                if (listener != null) {
                    listener.finish(true);
                }

                if (!isContextGone()) {
                    dismiss();
                }
                ToastUtils.showBottomShortToast(getContext().getString(R.string.feedback_submit_succ_tips));
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                // Network or conversion failures show the same toast as a bad status and leave the
                // dialog open.
                ToastUtils.showBottomShortToast(getContext().getString(R.string.feedback_no_word_tips));
            }
        });
        //统计反馈项目
        String feedbackStr = (checkBox1.isChecked() ? "1" : "") + (checkBox2.isChecked() ? "2" : "") + (checkBox3.isChecked() ? "3" : "") + (checkBox4.isChecked() ? "4" : "") + (checkBox5.isChecked() ? "5" : "");
        // The logged value concatenates the numbers of the checked rows in order, e.g. rows 1 and
        // 4 checked give "14". It is logged whether or not the request later succeeds.
        StatisticsManager.setStatWithInfo("rate_feedback_dialog_sure", feedbackStr);
    }
}
