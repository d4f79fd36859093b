/*
 * Holds a screen's state: the repository, LiveData for goods, the loading flag and messages, and
 * an item list, all created empty by the constructor.
 */
package app.home.task;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.mainpage.AppSettings;
import com.zenravan.yunyu.model.LabourGoods;

import java.util.ArrayList;
import java.util.HashMap;

public final class TaskViewModel extends ViewModel {

  public final AppSettings repository;

  public MutableLiveData<LabourGoods> goodsData;

  public MutableLiveData<Boolean> loadingData;

  public final MutableLiveData<String> messageData;

  public ArrayList<LabourGoods.Item> items;

  /**
   * Callback with one method for success and one for failure.
   */
  public interface TaskViewModelListener {
    void onSuccess();

    void onFailure();
  }

  public TaskViewModel(AppSettings repository) {
    this.repository = repository;
    this.items = new ArrayList<LabourGoods.Item>();
    this.goodsData = new MutableLiveData<LabourGoods>();
    this.loadingData = new MutableLiveData<Boolean>();
    this.messageData = new MutableLiveData<String>();
    new MutableLiveData<>();
    new HashMap<>();
  }
}
