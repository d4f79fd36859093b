package app.search;

/**
 * 搜索模式
 */
public enum SearchMode {
    /**
     * 热门搜索模式
     */
    HotWord,
    /**
     * 匹配中模式
     */
    MatchingWord,
    /**
     * 搜索结果
     */
    Result,
    /**
     * 空状态
     */
    Empty
}
