/*
 * Generic RecyclerView adapter that keeps its own copy of the items, passes each item with its
 * position to the holder's bind, and forwards clicks and long clicks to one
 * TorteNixItemClickListener. Subclasses supply holders through createItemViewHolder.
 */
package app.tortenix.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.tortenix.holder.BaseTorteNixViewHolder;
import app.tortenix.listener.TorteNixItemClickListener;

import com.android.chengyu.rewards.base.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTorteNixAdapter<T> extends RecyclerView.Adapter<BaseTorteNixViewHolder> {

    public List<T> dataList = new ArrayList<>(0);

    public abstract BaseTorteNixViewHolder createItemViewHolder(ViewGroup parent,
            int viewType);

    public TorteNixItemClickListener clickListener;

    /**
     * Copies the items into dataList instead of keeping the caller's list, then redraws every row;
     * a null list throws on addAll.
     */
    public void setData(List<T> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * One handler is shared by every holder, and it reads clickListener only when a click happens,
     * so swapping the listener also affects holders already wired.
     */
    public View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v);
            }
        }
    };

    public View.OnLongClickListener itemLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (clickListener != null) {
                return clickListener.onItemLongClick(v);
            }
            // Returning false leaves the long press unconsumed when no listener is set.
            return false;
        }
    };

    @Override
    public BaseTorteNixViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseTorteNixViewHolder holder = createItemViewHolder(parent, viewType);
        // Handlers are attached only if a listener is already set when the holder is created;
        // holders made before that never get them.
        if(clickListener != null) {
            holder.itemView.setOnClickListener(itemClick);
            holder.itemView.setOnLongClickListener(itemLongClick);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseTorteNixViewHolder holder, int position) {
        // A position past the end of dataList is not bound, and the holder keeps whatever it
        // showed before.
        if (CollectionUtils.isListEmpty(dataList) || dataList.size() <= position) {
            return;
        }

        T info = dataList.get(position);
        holder.bind(info, position);
    }

    @Override
    public int getItemCount() {
        if (CollectionUtils.isListEmpty(dataList)) {
            return 0;
        }
        return dataList.size();
    }
}
