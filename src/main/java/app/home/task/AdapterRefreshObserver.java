/*
 * Reacts to any LiveData emission by recomputing the LabourGoodsActivity's progress and re-sorting
 * its goods adapter, ignoring the emitted value itself.
 */
package app.home.task;

import com.zenravan.yunyu.module.home.LabourGoodsActivity;

import app.home.adapter.LabourGoodsAdapter;

public final class AdapterRefreshObserver<T> implements androidx.lifecycle.Observer {

    public final LabourGoodsActivity activity;

    @Override
    public void onChanged(Object it) {
        LabourGoodsActivity.updateProgress(this.activity);
        LabourGoodsAdapter adapter = this.activity.adapter;
        // The activity's adapter must be assigned before anything is emitted, or this throws an
        // uninitialized-property error naming adapter.
        if(adapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        adapter.sortGoods();
    }

    public AdapterRefreshObserver(LabourGoodsActivity activity) {
        super();
        this.activity = activity;
    }
}
