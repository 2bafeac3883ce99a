/*
 * Loads showcase messages page by page through DataProvider into an in-memory list, keeping one
 * SearchRequest whose criteria and paging describe the next call. search and deleteMessage go back
 * to page 1 and start a fetch that replaces the list, while loadNextPage moves only the request's
 * page forward and appends. fetchMessages is the one path that applies responses: on a valid body
 * it updates messages, page and lastPage, then calls onSuccess. listGeneration ties each response
 * to the replacing fetch that was current when it was sent, so stale answers are ignored.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase

import android.content.Context
import sybevel.posteapp.apppostepay.model.filter.Filter
import sybevel.posteapp.apppostepay.model.filter.ObjectFilter
import sybevel.posteapp.apppostepay.model.filter.PeriodFilter
import sybevel.posteapp.apppostepay.model.ws.showcase.CategoryItem
import sybevel.posteapp.apppostepay.model.ws.showcase.Criteria
import sybevel.posteapp.apppostepay.model.ws.showcase.MessageItem
import sybevel.posteapp.apppostepay.model.ws.showcase.Paged
import sybevel.posteapp.apppostepay.model.ws.showcase.SearchRequest
import sybevel.posteapp.apppostepay.model.ws.showcase.SearchResponse
import sybevel.posteapp.apppostepay.model.ws.showcase.ServiceItem
import sybevel.posteapp.apppostepay.model.ws.showcase.ShowcaseResponse
import sybevel.posteapp.apppostepay.restclient.DataProvider
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle
import sybevel.posteapp.postelibrary.utils.view.DateFormats
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShowcaseMessageLoader(private val context: Context) {
    /**
     * Holds the last page applied from a valid response, or the reset value 1. The setter copies
     * it into request.paged, so both stay equal until loadNextPage moves only the request ahead.
     */
    var page = 1
        set(value) {
            field = value
            request?.paged?.page = value
        }
    private val pageSize = 20
    val messages = mutableListOf<MessageItem>()
    // Request
    var request: SearchRequest? = buildDefaultRequest()
        private set
    /**
     * Read only by search. PeriodFilter and ObjectFilter entries shape the criteria; other filter
     * types are ignored.
     */
    var filters: List<Filter>? = null
    /**
     * Only a valid response changes it. While it is true, loadNextPage sends nothing and calls no
     * callback.
     */
    var lastPage = false
    /**
     * Counts the fetches that replace the list, so a response to any request started before the
     * latest of them is dropped.
     */
    private var listGeneration = 0

    fun clearMessages() {
        messages.clear()
    }

    /**
     * A null body or valid == false calls onError and leaves messages and lastPage as they were.
     * Pages are appended in the order the responses arrive. A request superseded by a later
     * clearing fetch calls no callback.
     */
    fun fetchMessages(callback: LoadCallback?, clear: Boolean = false) {
        // Captured before sending, so a valid response records the page it actually asked for.
        // Example: page is 2 and loadNextPage sets the request to 3; the response then sets page
        // to 3.
        val requestedPage = request?.paged?.page
        // Only replacing fetches bump the counter. Example: a search bumps it to 4, so a reply to
        // an earlier search sent at 3 returns at the check below.
        if (clear) listGeneration++
        val generation = listGeneration
        DataProvider.loadMessages(context, request, object : Callback<SearchResponse> {
            override fun onResponse(call: Call<SearchResponse>, response: Response<SearchResponse>) {
                // Also drops appending fetches that were started before the latest replacing
                // fetch.
                if (generation != listGeneration) return
                val bodyResponse = response.body()
                if (bodyResponse == null || !bodyResponse.valid) {
                    callback?.onError()
                } else {
                    ActionThrottle.recordScreen(ActionThrottle.ScreenKey.MESSAGES)
                    // The list is cleared when the answer arrives, not when the request is sent,
                    // so the old messages stay in place until the new page replaces them.
                    if (clear) {
                        clearMessages()
                    }
                    messages.addAll(bodyResponse.returnedObject.list)
                    // Goes through the setter, which also writes the value back into
                    // request.paged.page.
                    requestedPage?.let { page = it }
                    lastPage = bodyResponse.returnedObject.isLastPage
                    callback?.onSuccess()
                }
            }

            override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
                // A failed request that has been superseded stays silent as well.
                if (generation == listGeneration) callback?.onError()
            }
        })
    }

    fun loadNextPage(callback: LoadCallback?) {
        if (!lastPage) {
            // If request or paged is null, the page is left as is, but the fetch below is still
            // sent.
            request?.paged?.let {
                // page itself advances only after a valid response, so a retry after a failure
                // asks for the same page again.
                request?.paged?.page = page + 1
            }
            // Without clear, the page is appended and listGeneration is unchanged.
            fetchMessages(callback)
        }
    }

    fun deleteMessage(message: MessageItem, callback: LoadCallback?) {
        // Success needs HTTP 200 and a valid body. The callback then reports the result of the
        // reload from page 1, not of the delete itself.
        DataProvider.deleteMessage(context, message.idMessage, object : Callback<ShowcaseResponse> {
            override fun onResponse(call: Call<ShowcaseResponse>, response: Response<ShowcaseResponse>) {
                if (response.code() == 200) {
                    val bodyResponse = response.body()
                    if (bodyResponse == null || !bodyResponse.valid) {
                        callback?.onError()
                    } else {
                        page = 1
                        request?.paged?.let {
                            request?.paged?.page = page
                        }
                        fetchMessages(callback, clear = true)
                    }
                } else {
                    callback?.onError()
                }
            }

            override fun onFailure(call: Call<ShowcaseResponse>, t: Throwable) {
                callback?.onError()
            }
        })
    }

    fun search(search: String, callback: LoadCallback?) {
        // Set before the request is rebuilt, because buildDefaultRequest copies page into the new
        // Paged.
        page = 1
        // A fresh request keeps criteria from a previous search from carrying over.
        request = buildDefaultRequest()
        val criteria = request?.criteria
        // Later filters of the same kind overwrite earlier ones; with two CategoryItem filters,
        // the last id is sent.
        filters?.forEach { filter ->
            if (filter is PeriodFilter && filter.fromDateDate != null && filter.toDateDate != null) {
                criteria?.startDate = DateFormats.DATE_FORMAT.format(filter.fromDateDate)
                criteria?.stopDate = DateFormats.DATE_FORMAT.format(filter.toDateDate)
            }
            // A CategoryItem fills category. Any other object is treated as ServiceItem and fills
            // service.
            if (filter is ObjectFilter<*>) {
                if (filter.`object` is CategoryItem) {
                    val category = filter.`object` as CategoryItem
                    criteria?.category = "${category.id}"
                } else {
                    val service = filter.`object` as ServiceItem
                    criteria?.service = "${service.getId()}"
                }
            }
        }
        criteria?.subject = search
        fetchMessages(callback, clear = true)
    }

    /**
     * Each call builds a new object with context "poste", DESC order on the data field, the
     * current page, a page size of 20 and every criterion set to an empty string.
     */
    fun buildDefaultRequest(): SearchRequest {
        val request = SearchRequest()
        request.context = "poste"
        val criteria = Criteria()
        criteria.category = ""
        criteria.service = ""
        criteria.startDate = ""
        criteria.stopDate = ""
        criteria.subject = ""
        val paged = Paged()
        paged.order = Paged.ORDER.DESC.name
        paged.sort = Paged.SEARCHABLE.data.name
        paged.page = page
        paged.pageSize = pageSize
        request.criteria = criteria
        request.paged = paged
        return request
    }
}
