/*
 * Handles each labour-goods response. A null response shows a fixed network-error toast. A
 * response with code 200 adds its goods to the view model, then refreshes progress and sort order.
 * Any other code shows the server's message as a toast.
 */
package app.home.task;

import com.zenravan.yunyu.model.LabourGoods;
import com.zenravan.yunyu.module.home.LabourGoodsActivity;

import app.home.adapter.LabourGoodsAdapter;
import app.util.UiUtils;

public final class GoodsObserver<T> implements androidx.lifecycle.Observer {

    public final LabourGoodsActivity activity;

    @Override
    public void onChanged(Object it) {
        String message;
        LabourGoods goods = (LabourGoods)it;
        if(goods == null) {
            message = "网络错误";
        } else {
            if(goods.getCode() == 200) {
                // Items are appended, not replaced, so each success adds to items.
                LabourGoodsActivity.getViewModel(this.activity).items.addAll(goods.getData());
                // Progress is recomputed only after the new goods are in the list, and the adapter
                // re-sorts after that; an unassigned adapter throws an uninitialized-property
                // error.
                LabourGoodsActivity.updateProgress(this.activity);
                LabourGoodsAdapter adapter = this.activity.adapter;
                if(adapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }

                adapter.sortGoods();
                return;
            }

            message = goods.getMsg();
        }
        UiUtils.showToast(message, 0, 1);
    }

    public GoodsObserver(LabourGoodsActivity activity) {
        super();
        this.activity = activity;
    }
}
