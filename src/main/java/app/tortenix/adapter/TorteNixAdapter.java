package app.tortenix.adapter;

import android.view.ViewGroup;

import app.tortenix.holder.BaseTorteNixViewHolder;
import app.tortenix.holder.TorteNixViewHolder;
import app.tortenix.item.TorteNixItem;

public class TorteNixAdapter extends BaseTorteNixAdapter<TorteNixItem> {

    @Override
    public BaseTorteNixViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new TorteNixViewHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's getType() becomes the view type. createItemViewHolder ignores it and always
        // builds a TorteNixViewHolder.
        return dataList.get(position).getType();
    }
}
