/*
 * Holds no state or behaviour; MatchingWordFragment's initializer resolves it per fragment.
 */
package app.search.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MatchingWordViewModel extends ViewModel {

}
