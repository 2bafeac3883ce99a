/*
 * Drives a ShowcaseMessageLoader for a ShowcaseView2 and acts as the loader's own LoadCallback.
 * Reload, search and paging start loader requests, and onSuccess or onError clears the loading
 * flag and updates the view.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase

import android.content.Context

import sybevel.posteapp.apppostepay.model.filter.Filter
import sybevel.posteapp.apppostepay.model.ws.showcase.MessageItem

class ShowcasePresenter(
    private var context: Context,
    private var view: ShowcaseView2?
) : LoadCallback {

    /**
     * True from the start of a reload, search or next-page request until onSuccess or onError;
     * only loadMore reads it.
     */
    private var loading: Boolean = false
    private val repository: ShowcaseMessageLoader = ShowcaseMessageLoader(context)

    fun reload(refresh: Boolean) {
        // A refresh skips showLoading, but hideLoading still runs when the load ends.
        if (!refresh) view?.showLoading()
        loading = true
        // Resetting page to 1 before fetching restarts paging from the first page.
        repository.page = 1
        repository.fetchMessages(this, true)
    }

    fun loadMore() {
        // A next-page request is ignored while any load is pending, including a reload or a
        // search, and once the last page is loaded.
        if (!loading && !repository.lastPage) {
            loading = true
            view?.showLoading()
            repository.loadNextPage(this)
        }
    }

    fun search(refresh: Boolean, search: String) {
        if (!refresh) view?.showLoading()
        loading = true
        repository.search(search, this)
    }

    /**
     * Shows loading and hands the item to the loader's deleteMessage without setting loading, so
     * loadMore is not blocked in the meantime.
     */
    fun loadMessage(messageItem: MessageItem) {
        view?.showLoading()
        repository.deleteMessage(messageItem, this)
    }

    fun setFilters(filters: List<Filter>) { repository.filters = filters }

    fun getFilters(): List<Filter>? = repository.filters

    override fun onError() {
        loading = false
        view?.hideLoading()
        view?.showError(null)
    }

    override fun onSuccess() {
        loading = false
        view?.showMessages(repository.messages)
        view?.hideLoading()
    }
}
