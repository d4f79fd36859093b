/*
 * Creates TaskSectionViewModel instances through ViewModelProvider. Each one gets the AppSettings
 * passed in at construction, so all models from one factory read the same settings.
 */
package app.home.task;

import app.data.mainpage.AppSettings;

/**
 * Factory that builds the task section view model from the stored settings.
 */
public final class TaskSectionViewModelFactory extends androidx.lifecycle.ViewModelProvider.NewInstanceFactory {

    public final AppSettings repository;

    public TaskSectionViewModelFactory(AppSettings repository) {
        super();
        // Kept for the factory's whole life; every create call reuses it.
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
