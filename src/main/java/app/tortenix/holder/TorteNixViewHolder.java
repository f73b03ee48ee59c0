/*
 * Shows one cash-out record in an item_cash_history row. initViews looks up the icon and three
 * text views once, and bind fills them from the item's record each time the holder is reused.
 */
package app.tortenix.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.tortenix.bean.CashRecord;
import app.tortenix.item.TorteNixItem;

import com.android.chengyu.rewards.R;

import java.text.SimpleDateFormat;

public class TorteNixViewHolder extends BaseTorteNixViewHolder<TorteNixItem> implements View.OnClickListener {

    public ImageView icon;
    public TextView titleView;
    public TextView timeView;
    public TextView amountView;


    public CashRecord record;

    public TorteNixViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_cash_history);
    }

    @Override
    public void initViews() {
        icon = findView(R.id.item_ic);
        titleView = findView(R.id.item_title);
        timeView = findView(R.id.item_time);
        amountView = findView(R.id.item_amount);

        TextView item_stauts = findView(R.id.item_stauts);

    }

    @Override
    public void bind(TorteNixItem info, int pos) {
        // record is replaced on every bind, so it always matches the row currently shown.
        record = info.getRecord();

        //1 为微信提现
        if (record.getCashOutType() == 1) {
            icon.setImageResource(R.drawable.history_wx_ic);
        } else {
            icon.setImageResource(R.drawable.history_ali_ic);
        }

        // Title and amount both format the bonus through String.valueOf, so a bonus of 10 shows as
        // 10.0.
        titleView.setText(String.format(getContext().getString(R.string.history_title),String.valueOf(record.getBonus())));
        amountView.setText(String.format(getContext().getString(R.string.history_cash_amount),String.valueOf(record.getBonus())));

        // The pattern gives year.month.day followed by a 24-hour hours:minutes:seconds time, using
        // the default time zone.
        String time = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(record.getCreateTime());
        timeView.setText(time);
    }

    @Override
    public void onClick(View v) {
    }
}
