/*
 * Builds a TorteNixAdapter row view under a FrameLayout parent and checks that performClick and
 * performLongClick on it reach the listener held in the adapter's clickListener field, in that
 * order.
 */
package app.tortenix.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import app.tortenix.listener.TorteNixItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TorteNixAdapterTest {

    /** A tap and a long press on an item reach the list's listener, and the long press gives its answer. */
    @Test
    public void itemTapsReachTheListener() {
        List<String> taps = new ArrayList<>();
        TorteNixAdapter adapter = new TorteNixAdapter();
        // Assigned before onCreateViewHolder, so the new holder can already find it.
        adapter.clickListener = new TorteNixItemClickListener() {
            @Override
            public void onItemClick(View view) {
                taps.add("tap");
            }

            @Override
            public boolean onItemLongClick(View view) {
                taps.add("long press");
                return true;
            }
        };
        // The FrameLayout only supplies the parent and context the holder's view is created
        // against; view type 0 is passed.
        View item = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0).itemView;

        item.performClick();
        // performLongClick reports whether the long click was consumed, which here is the
        // listener's true.
        assertTrue(item.performLongClick());
        assertEquals(List.of("tap", "long press"), taps);
    }
}
