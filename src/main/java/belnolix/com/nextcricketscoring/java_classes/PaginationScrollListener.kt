/*
 * Base listener for paged RecyclerViews; subclasses supply the loading state, the last-page check
 * and the fetch.
 */
package belnolix.com.nextcricketscoring.java_classes

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Asks for more items when the list is scrolled to its last item, unless loading or on the last page. */
abstract class PaginationScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Runs on every scroll callback while the last item is visible. The subclass must report
        // isLoading as true as soon as loadMoreItems starts, or one page is requested many times.
        if (!isLoading() && !isLastPage() && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            loadMoreItems()
        }
    }

    abstract fun isLastPage(): Boolean
    abstract fun isLoading(): Boolean
    abstract fun loadMoreItems()
}
