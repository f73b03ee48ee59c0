/*
 * Shows a four-character idiom with its meaning and source, plus a banner ad under the key
 * banner_dialog. onCreate sets the layout and calls bindViews, which sizes the panel, fills the
 * text views, shows the banner and wires close. The close button and the back key both go through
 * dismissAndHideBanner, which removes and hides the banner before dismissing.
 */
package app.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.stat.util.DisplayUtils;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.android.chengyu.rewards.base.widget.view.MaruTextView;

public class IdiomDialog extends Dialog {

    public FrameLayout bannerContainer;
    public String idiom;
    public String meaning;
    public String source;

    public IdiomDialog(Activity activity, String idiom, String meaning, String source) {
        this(activity, R.style.PickerDialog);
        this.idiom = idiom;
        this.meaning = meaning;
        this.source = source;
    }

    public IdiomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog through the same cleanup as the close button, so the banner is
        // always hidden.
        dismissAndHideBanner();
    }

    public final void bindViews() {
        UnityTool.isBonusShow();
        ConstraintLayout layoutAll = findViewById(R.id.dialog_all);
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutAll.getLayoutParams();
        // Panel width becomes screen width minus 22 dp.
        params.width = screenWidth - DisplayUtils.dip2px(getContext(), 22.0f);

        bannerContainer = findViewById(R.id.frame_banner);

        MaruTextView topContent1 = findViewById(R.id.top_content1);
        MaruTextView topContent2 = findViewById(R.id.top_content2);
        MaruTextView topContent3 = findViewById(R.id.top_content3);
        MaruTextView topContent4 = findViewById(R.id.top_content4);

        // Each character goes into its own cell only when the idiom is exactly four characters
        // long; otherwise the four cells are left untouched.
        if (!TextUtils.isEmpty(idiom) && idiom.length() == 4) {
            topContent1.setText(idiom.substring(0, 1));
            topContent2.setText(idiom.substring(1, 2));
            topContent3.setText(idiom.substring(2, 3));
            topContent4.setText(idiom.substring(3, 4));
        }

        MaruTextView meaningContent = findViewById(R.id.meaning_content);
        meaningContent.setText(meaning);

        MaruTextView sourceContent = findViewById(R.id.source_content);
        sourceContent.setText(source);




        // hideBannerAds is passed this same key, so the two must stay in step.
        UnityTool.showBanner("banner_dialog",bannerContainer);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAndHideBanner();
            }
        });

    }

    /**
     * Nulling bannerContainer makes a second call skip the banner cleanup and only dismiss.
     */
    public final void dismissAndHideBanner() {
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            UnityTool.hideBannerAds("banner_dialog");
        }
        bannerContainer = null;
        dismiss();
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_idiom);
        setCanceledOnTouchOutside(false);

        bindViews();
    }
}
