package app.tortenix.listener;

import android.view.View;

/**
 * 点击监听
 */
public class TorteNixItemClickListener {
    /**
     * Called by BaseTorteNixAdapter with the clicked item view.
     */
    public void onItemClick(View view) {
        throw null;
    }

    public boolean onItemLongClick(View view) {
        throw null;
    }
}
