package app.home.task;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.DataRepository;

public final class TaskViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  public final DataRepository repository;

  public  TaskViewModelFactory(DataRepository repository) {
    super();
    this.repository = repository;
  }

  /**
   * modelClass is never checked. Every request gets a new TaskViewModel sharing this factory's
   * repository, so only ask it for that type.
   */
  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    return (T) new TaskViewModel(this.repository);
  }
}
