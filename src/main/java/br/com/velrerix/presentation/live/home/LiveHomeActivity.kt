/*
 * Shows a live home with a horizontal strip of channels and a vertical, paged list of
 * transmissions. Everything comes from LiveHomeViewModel. The home state chooses between the
 * loading, error and content views, and the channel and transmission LiveData feed the two
 * adapters. One-shot events toggle the empty view and open LiveDetailActivity for a selected
 * channel. Scrolling near the end of the transmissions asks the view model for the next page,
 * which arrives through getTransmissions and is appended.
 */
package br.com.velrerix.presentation.live.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.MessageUtils
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.databinding.LiveHomeActivityBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.binding.dataBinding
import br.com.velrerix.presentation.base.event.EventObserver
import br.com.velrerix.presentation.live.detail.LiveDetailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The live home: the church's channels (a tap opens the live player) and its past transmissions, page by page as
 * the list scrolls; loading, error (with retry) and empty states.
 */
class LiveHomeActivity : BaseActivity() {

    private val viewModel: LiveHomeViewModel by viewModel()
    private val binding by dataBinding<LiveHomeActivityBinding>(R.layout.live_home_activity)
    /**
     * Taps go to the view model rather than straight to the detail screen; navigation comes back
     * through getChannelSelection.
     */
    private val channelsAdapter = LiveChannelAdapter { viewModel.selectChannel(it) }
    private val transmissionsAdapter = LiveTransmissionAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        configureToolbar(binding.toolbar)
        // Falls back to the default title when the caller passed null or no extra at all.
        title = intent.getStringExtra(PARAM_TITLE) ?: getString(R.string.live_home_title)

        binding.liveHomeChannels.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.liveHomeChannels.adapter = channelsAdapter
        val transmissionsLayout = LinearLayoutManager(this)
        binding.liveHomeTransmissions.layoutManager = transmissionsLayout
        binding.liveHomeTransmissions.adapter = transmissionsAdapter
        binding.liveHomeTransmissions.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Being within three items of the end counts as near: with 20 items, a last
                // visible position of 17 gives 17 + 3 >= 20.
                val nearEnd = transmissionsLayout.findLastVisibleItemPosition() + 3 >= transmissionsAdapter.itemCount
                // dy > 0 limits loading to downward scrolls, and the hasNextPage and loading
                // checks stop repeated or past-the-end requests while the list keeps scrolling.
                if (dy > 0 && nearEnd && viewModel.hasNextPage() && !viewModel.isTransmissionsLoading()) {
                    viewModel.loadNextTransmissions()
                }
            }
        })
        binding.liveHomeRetry.setOnClickListener { viewModel.retry() }
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.getHomeStateLiveData().observe(this, Observer { state ->
            val resource = state.content
            // Resource2.Empty is the state shown as loading here.
            binding.liveHomeLoading.visibility = if (resource is Resource2.Empty) View.VISIBLE else View.GONE
            binding.liveHomeError.visibility = if (resource is Resource2.Error) View.VISIBLE else View.GONE
            binding.liveHomeContent.visibility = if (resource is Resource2.Success) View.VISIBLE else View.GONE
            if (resource is Resource2.Error) {
                // An error on the whole home drops the transmissions already shown, so a retry
                // starts from an empty list.
                transmissionsAdapter.clear()
                binding.liveHomeErrorMessage.text = resource.message
            }
        })
        viewModel.getChannels().observe(this, Observer { channelsAdapter.submit(it.orEmpty()) })
        // Each Success carries one page, which the adapter appends while skipping ids already
        // shown; a page error only shows a message and leaves the list as it is.
        viewModel.getTransmissions().observe(this, Observer { resource ->
            when (resource) {
                is Resource2.Success -> transmissionsAdapter.add(resource.data)
                is Resource2.Error -> resource.message?.let { MessageUtils.showMessage(this, it) }
                else -> Unit
            }
        })
        viewModel.getEmptyEvent().observe(this, EventObserver {
            binding.liveHomeEmpty.visibility = if (it) View.VISIBLE else View.GONE
        })
        viewModel.getChannelSelection().observe(this, EventObserver { LiveDetailActivity.startActivity(this, it) })
    }

    companion object {
        private const val PARAM_TITLE = "PARAM_TITLE"

        fun start(activity: Activity, title: String?) {
            activity.startActivity(Intent(activity, LiveHomeActivity::class.java).putExtra(PARAM_TITLE, title))
        }
    }
}
