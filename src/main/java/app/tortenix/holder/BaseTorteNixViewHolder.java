/*
 * Base holder that inflates a layout without attaching it, then calls initViews so that subclasses
 * can find their views before bind.
 */
package app.tortenix.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseTorteNixViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseTorteNixViewHolder(ViewGroup parent, int id) {
        this(LayoutInflater.from(parent.getContext()).inflate(id,parent,false));
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public <K extends View> K findView(int id){
        return itemView.findViewById(id);

    }

    public BaseTorteNixViewHolder(View view) {
        super(view);
        // This runs before subclass field initializers, so subclass view fields must not have
        // initializers, or they would overwrite these lookups.
        initViews();
    }

    public abstract void initViews();

    public abstract void bind(T info, int pos);
}
