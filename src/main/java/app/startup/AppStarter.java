/*
 * Starts MainServer from a background task three seconds after scheduleMainServer is called,
 * logging under the tag "MyApp". scheduleMainServer wraps the start in a Kotlin Function0 and
 * passes it to backgroundDelayed. The static accessors let that local class reach the tag and
 * startMainService through the enclosing instance.
 */
package app.startup;

import android.content.Context;
import android.content.Intent;

import com.android.chengyu.rewards.base.MainServer;
import com.android.chengyu.rewards.base.util.KotUtilKt;
import com.android.chengyu.rewards.base.util.LogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppStarter {

    public final String logTag;

    public final Context context;

    public AppStarter(final Context mContext) {
        super();
        this.context = mContext;
        this.logTag = "MyApp";
    }

    public static final String getLogTag(final AppStarter starter) {
        return starter.logTag;
    }

    public static final void startMainServiceOf(final AppStarter starter) {
        starter.startMainService();
    }

    // Starts MainServer on a background thread after a 3 second delay.
    public final void scheduleMainServer(final String processName) {
        // Extends Lambda with arity 0 so it can be passed where a Kotlin Function0 is expected.
        final class StartMainAction extends Lambda
                implements Function0 {

            public StartMainAction() {
                super(0);
            }

            public final void runStartMain() {
                LogUtil.d(getLogTag(AppStarter.this), "启动主服务");
                startMainServiceOf(AppStarter.this);
            }

            @Override
            public final Object invoke() {
                runStartMain();

                // Function0 must return a value, so the Unit singleton is returned after starting
                // the service.
                return Unit.INSTANCE;
            }
        }

        KotUtilKt.backgroundDelayed(3000L, new StartMainAction());
    }

    public final void startMainService() {
        // A refused start is logged, and MainServer then does not run.
        try {
            // Uses the context given to the constructor, so that context must still be valid three
            // seconds later when the task runs.
            context.startService(new Intent(context, MainServer.class));
        } catch (Exception ignorable) {
            LogUtil.e(logTag, "启动主服务失败：" + ignorable);
        }
    }
}
