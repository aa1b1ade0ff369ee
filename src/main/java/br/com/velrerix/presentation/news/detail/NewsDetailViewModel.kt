package br.com.velrerix.presentation.news.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import app.shared.core.domain.model.share.DallatixShareRequest
import news2.ObserveNews
import app.share.usecase.ShareUseCase
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.models.News
import br.com.velrerix.ui.news.detail.NewsDetail
import br.com.velrerix.presentation.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class NewsDetailViewModel(
    private val shareUseCase: ShareUseCase,
    private val viewNewsUseCase: ObserveNews,
) : ViewModel() {

    private val newsMutable = MutableLiveData<NewsDetail>()
    val news: LiveData<NewsDetail> = newsMutable

    private val shareResultMutable = MutableLiveData<Resource<Unit>>()
    val shareResult: LiveData<Resource<Unit>> = shareResultMutable

    private val shareSection = ShareSection.NEWS

    /**
     * Posts the passed-in news at once so the screen has content before the full news loads; the
     * load below only refines the image and small groups.
     */
    fun showNews(news: NewsDetail) {
        newsMutable.postValue(news)

        loadNewsDetail(news.id)
    }

    private fun loadNewsDetail(newsId: Int) {
        viewModelScope.launch {
            viewNewsUseCase.observeNews(newsId)
                .catch { }
                .collect(object : FlowCollector<News> {
                    // Updates the shown news with the loaded image and small groups
                    override suspend fun emit(value: News) {
                        // Emissions are dropped while no news has been set yet.
                        news.value?.let { initialNews ->
                            newsMutable.postValue(
                                news.value?.copy(
                                    image = value.page.image ?: initialNews.image,
                                    smallGroups = value.smallGroupsNames?.map {
                                        // Only the group names are known here; the other fields
                                        // are left null. A null name list clears the small groups.
                                        SmallGroup(null, it, null, null)
                                    }
                                )
                            )
                        }
                    }
                })
        }
    }

    fun share() {
        // Loading is posted before the request starts, so observers see it first.
        shareResultMutable.postValue(Resource.loading())

        // The request runs on IO, which is why results are delivered with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val shareResponse = shareUseCase.share(
                DallatixShareRequest(
                    news.value?.id,
                    null,
                    shareSection.value,
                    null,
                    news.value?.url
                )
            )

            when (shareResponse) {
                is Result.Success -> shareResultMutable.postValue(Resource.success(shareResponse.data))
                is Result.Error -> shareResultMutable.postValue(Resource.error(Throwable("")))
            }
        }
    }
}
