package app.babyinfo;

import app.data.mainpage.AppSettings;
import l.n.j0;
import l.n.k0;

/**
 * Always builds a BabyInfoViewModel over the repository given here, whatever class is requested.
 */
public final class BabyInfoViewModelFactory extends k0.d_2 {
    public final AppSettings repository;

    public BabyInfoViewModelFactory(AppSettings appSettings) {
        this.repository = appSettings;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends j0> T a(Class<T> cls) {
        return (T) new BabyInfoViewModel(this.repository);
    }
}
