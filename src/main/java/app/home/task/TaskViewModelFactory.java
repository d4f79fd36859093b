/*
 * Creates a TaskViewModel wired to the repository given to the factory.
 */
package app.home.task;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.mainpage.AppSettings;

public final class TaskViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  public final AppSettings repository;

  public  TaskViewModelFactory(AppSettings repository) {
    super();
    this.repository = repository;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // Ignores modelClass and always builds a TaskViewModel; asking for another class makes the
    // caller's cast fail with ClassCastException.
    return (T) new TaskViewModel(this.repository);
  }
}
