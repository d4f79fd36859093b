package app.home.task;

import com.zenravan.yunyu.module.home.LabourGoodsActivity;

import app.home.adapter.LabourGoodsAdapter;

public final class AdapterRefreshObserver<T> implements l.n.a0 {

    public final LabourGoodsActivity activity;

    @Override
    public void a(Object it) {
        // The emitted value is ignored; each emission refreshes progress and resorts the goods.
        LabourGoodsActivity.updateProgress(this.activity);
        LabourGoodsAdapter adapter = this.activity.adapter;
        if(adapter == null) {
            n.o.b.d_2.g("adapter");
            throw null;
        }

        adapter.sortGoods();
    }

    public AdapterRefreshObserver(LabourGoodsActivity activity) {
        super();
        this.activity = activity;
    }
}
