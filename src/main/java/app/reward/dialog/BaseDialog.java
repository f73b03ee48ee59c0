/*
 * Base dialog that uses the BaseDialog style and inflates the layout given by getLayoutId as its
 * content. It also keeps the context it was built with, so subclasses can call isContextGone
 * before dismissing.
 */
package app.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.android.chengyu.rewards.R;

/**
 * Subclasses give the layout through getLayoutId and wire views in initViews. initViews runs
 * inside this constructor, before any subclass field is assigned.
 */
public abstract class BaseDialog extends Dialog {
    public Context context;

    public BaseDialog(final Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;
        setContentView(inflateContent(LayoutInflater.from(this.context)));
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public final View inflateContent(final LayoutInflater layoutInflater) {
        return layoutInflater.inflate(getLayoutId(), null);
    }

    /**
     * The Activity test must come before the ContextThemeWrapper test, because Activity is itself
     * a ContextThemeWrapper. A theme wrapper that is not an Activity always counts as alive. Null,
     * or any other context such as an Application, counts as gone.
     */
    public boolean isContextGone() {
        if (this.context == null) {
            return true;
        }
        if (this.context instanceof Activity) {
            if (((Activity) this.context).isDestroyed()
                    || ((Activity) this.context).isFinishing()) {
                return true;
            }
            return false;
        } else if (this.context instanceof ContextThemeWrapper) {
            return false;
        }
        return true;
    }
}
