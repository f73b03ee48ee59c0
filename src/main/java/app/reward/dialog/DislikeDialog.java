/*
 * Custom dislike dialog for the ad SDK that lists an ad's filter words as plain text rows. The
 * constructor flattens nested options into filterWords, and FilterWordAdapter serves that list to
 * the list view found in onCreate. A tap dismisses the dialog, then passes the chosen word to the
 * FilterWordListener set with setListener. The base class gets the layout and list view id from
 * getLayoutId and getTTDislikeListViewIds.
 */
package app.reward.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.chengyu.rewards.R;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    public FilterWordListener mListener;
    /**
     * Flat list of leaf words, fixed at construction; never null, since flattening null input
     * yields an empty list.
     */
    public final List<FilterWord> filterWords;
    public DislikeDialog(Context context, List<FilterWord> filterWords) {
        super(context);
        this.filterWords = flattenFilterWords(filterWords);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This id has to match the one returned by getTTDislikeListViewIds, so both refer to the
        // same list view.
        TTDislikeListView mListView = findViewById(R.id.lv_dislike_custom);
        //初始化自定义样式listview
        FilterWordAdapter mFilterWordAdapter = new FilterWordAdapter();
        mListView.setAdapter(mFilterWordAdapter);
        //设置监听器
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击后dialog dismiss
                dismiss();
                //用户选择不喜欢原因后，移除广告
                if (mListener != null) {
                    // If the item cannot be read as a FilterWord, the listener still fires, with
                    // null.
                    FilterWord filterWord = null;
                    try {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignored) {
                    }
                    mListener.onFilterWordSelected(filterWord);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }


    /**
     * flatten二级筛选词List
     */
    public final List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        // Depth-first: a word with second options is replaced by its flattened options, and other
        // words are kept in order. For [A, B with options B1 and B2, C] the result is [A, B1, B2,
        // C].
        List<FilterWord> result = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord fw : filterWords) {
                if (fw.hasSecondOptions()) {//有二级选项：获取二级选项list
                    result.addAll(flattenFilterWords(fw.getOptions()));
                } else {
                    result.add(fw);
                }
            }
        }
        return result;
    }

    /**
     * Must be set before a row is tapped; with no listener, a tap only dismisses.
     */
    public void setListener(FilterWordListener listener) {
        this.mListener = listener;
    }


    /**
     * 点击过滤词回调接口
     */
    public interface FilterWordListener {
        void onFilterWordSelected(FilterWord filterWord);
    }



    /**
     * Adapter
     */

    public class FilterWordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int i) {
            return filterWords == null ? null : filterWords.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Builds a fresh TextView for every row and ignores the recycled view; the padding is
            // 40 raw pixels on each side.
            FilterWord filterWord = (FilterWord) getItem(i);

            TextView tv = new TextView(getContext());
            tv.setPadding(40, 40, 40, 40);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setText(filterWord.getName());
            return tv;
        }
    }

}
