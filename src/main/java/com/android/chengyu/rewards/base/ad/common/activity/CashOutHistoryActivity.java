/*
 * Shows the user's cash-out history: on creation it sets up a vertical list backed by a
 * TorteNixAdapter, asks CashOutViewModel to load records, and observes the resulting list. Each
 * CashRecord is wrapped in a TorteNixRecordItem and the whole list is handed to the adapter.
 */
package com.android.chengyu.rewards.base.ad.common.activity;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tortenix.adapter.TorteNixAdapter;
import app.tortenix.bean.CashRecord;
import app.tortenix.item.TorteNixItem;
import app.tortenix.item.TorteNixRecordItem;
import app.cashout.viewmodel.CashOutViewModel;

import com.android.chengyu.rewards.R;

import java.util.ArrayList;
import java.util.List;

public class CashOutHistoryActivity extends BaseAppCompatActivity {

    public RecyclerView historyRecyclerView;
    public TorteNixAdapter historyItemAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out_history);
        historyRecyclerView = findViewById(R.id.cash_history_rcyview);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyItemAdapter = new TorteNixAdapter();
        historyRecyclerView.setAdapter(historyItemAdapter);
        CashOutViewModel cashOutViewModel = ViewModelProviders.of(this).get(CashOutViewModel.class);
        cashOutViewModel.loadTorteNix();
        // Bound to this activity's lifecycle, so updates arrive only while it is active and stop
        // once it is destroyed.
        cashOutViewModel.getTorteNix().observe(this, new Observer<List<CashRecord>>() {
            @Override
            public void onChanged(List<CashRecord> cashRecords) {
                handleBeans(cashRecords);
            }
        });

    }

    private void handleBeans(List<CashRecord> cashRecords) {
        // A null or empty list returns early, so the adapter keeps whatever rows it already showed
        // rather than being cleared.
        if(cashRecords==null||cashRecords.size()<=0){
            return;
        }
        List<TorteNixItem> items = new ArrayList<>();
        for (CashRecord r :
                cashRecords) {
            TorteNixItem item = new TorteNixRecordItem();
            item.setRecord(r);
            items.add(item);
        }
        historyItemAdapter.setData(items);
    }



}
