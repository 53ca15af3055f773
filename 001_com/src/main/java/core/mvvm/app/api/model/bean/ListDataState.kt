package core.mvvm.app.api.model.bean

/**
 * One answer for a paged list page.
 *
 * isSuccess: the request worked; tips: the error message (or a tag such as "history");
 * first: this is the first page and it came back empty; end: no more pages after this one;
 * refresh: the answer replaces the list instead of adding to it; error: the request failed;
 * listData: the rows of this answer.
 */
data class ListDataState<T>(
    val isSuccess: Boolean,
    val tips: String = "",
    val first: Boolean = false,
    val end: Boolean = false,
    val refresh: Boolean = false,
    val error: Boolean = false,
    val listData: MutableList<T> = arrayListOf()
)
