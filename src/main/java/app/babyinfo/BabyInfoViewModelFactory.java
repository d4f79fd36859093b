/*
 * Lets the ViewModel provider build BabyInfoViewModel with the settings object handed to the
 * factory, since that view model has no no-argument constructor.
 */
package app.babyinfo;

import app.data.mainpage.AppSettings;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class BabyInfoViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final AppSettings repository;

    public BabyInfoViewModelFactory(AppSettings appSettings) {
        this.repository = appSettings;
    }

    /**
     * The requested class is not checked; the result is always a new BabyInfoViewModel cast to T.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> cls) {
        return (T) new BabyInfoViewModel(this.repository);
    }
}
