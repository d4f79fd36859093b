package app.home.task;

import app.data.mainpage.AppSettings;

/**
 * Factory that builds the home task view model from the stored settings.
 */
public final class HomeViewModelFactory extends androidx.lifecycle.ViewModelProvider.NewInstanceFactory {

    public final AppSettings repository;

    public HomeViewModelFactory(AppSettings repository) {
        super();
        this.repository = repository;
    }

    /**
     * Every requested class gets a TaskSectionViewModel; the cast is unchecked, so callers must
     * ask for that type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
        return (T) new TaskSectionViewModel(repository);
    }

}
