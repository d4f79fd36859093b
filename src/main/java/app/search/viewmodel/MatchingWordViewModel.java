package app.search.viewmodel;

import l.n.j0;

/**
 * Holds no fields. MatchingWordFragment obtains it through k0.
 */
public final class MatchingWordViewModel extends j0 {

}
