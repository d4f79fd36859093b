/*
 * Gives every HomeColumnViewModel it creates the same AppSettings, so all view models made by one
 * factory share that repository.
 */
package app.home.task;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.mainpage.AppSettings;

public final class HomeColumnViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  public final AppSettings repository;

  public HomeColumnViewModelFactory( AppSettings repository) {
    this.repository = repository;
  }

  /**
   * modelClass is never checked. Every request yields a HomeColumnViewModel built on this
   * factory's repository.
   */
  @Override
  public <T extends ViewModel> T create( Class<T> modelClass) {
    // Asking for another ViewModel class still yields this type; the unchecked cast fails only
    // where the caller uses the result.
    return (T) new HomeColumnViewModel(this.repository);
  }
}
