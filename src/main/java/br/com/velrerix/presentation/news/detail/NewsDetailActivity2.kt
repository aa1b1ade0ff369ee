/*
 * Opens a news article by building a NewsDetail and handing it to NewsDetailViewModel, whose news
 * NewsDetailFragment renders inside the base layout. The detail comes from deep-link query
 * parameters when the intent URI has a non-empty id. Otherwise it comes from a saved state bundle
 * or from the extras written by Launcher.start. The fragment is added only on first creation, but
 * the model is filled on every onCreate, including after recreation.
 */
package br.com.velrerix.presentation.news.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import br.com.velrerix.core.util.TextUtils2
import br.com.velrerix.databinding.BaseLayoutNoToolbarBinding
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.binding.dataBinding as contentBinding
import br.com.velrerix.ui.news.model.NewsDetail
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsDetailActivity2 : BaseActivity() {

    private val viewModel by viewModel<NewsDetailViewModel>()
    private val binding by contentBinding<BaseLayoutNoToolbarBinding>(R.layout.base_layout_no_toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.lifecycleOwner = this
        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would swap in a new instance.
        if (savedInstanceState == null) addNewsFragment()

        // A deep link wins over extras whenever its id parameter is non-empty, even when a saved
        // state is present.
        if (hasIdParam()) loadFromDeepLink() else handleBundle(savedInstanceState)
    }

    private fun hasIdParam() =
        intent.data != null && TextUtils2.isNotEmpty(intent.data?.getQueryParameter("id"))

    // Deep links carry the news data as query parameters.
    private fun loadFromDeepLink() {
        intent.data?.let {
            val id = it.getQueryParameter("id")

            // An id that is present but not an integer, such as id=abc, passes hasIdParam yet
            // closes the activity here instead of showing anything; a missing title, image or url
            // becomes an empty string.
            if (id != null && id.isNotEmpty() && id.toIntOrNull() != null) {
                val news = NewsDetail(
                    id = id.toInt(),
                    title = it.getQueryParameter("title").orEmpty(),
                    image = it.getQueryParameter("image").orEmpty(),
                    url = it.getQueryParameter("url").orEmpty(),
                    smallGroups = null
                )

                viewModel.showNews(news)
            } else {
                finish()
            }
        }
    }

    private fun handleBundle(savedInstanceState: Bundle?) {
        loadFromBundle(savedInstanceState)
    }

    private fun loadFromBundle(savedInstanceState: Bundle?) {
        // A saved bundle is used only when it holds PARAM_ID; otherwise the launch extras are
        // read, and if both are absent nothing is shown.
        val data = savedInstanceState?.takeIf { it.containsKey(PARAM_ID) } ?: intent.extras

        data?.let {
            // Yields 0 when the key is missing or was stored with a null id.
            val id = data.getInt(PARAM_ID)
            val title = data.getString(PARAM_TITLE).orEmpty()
            val image = data.getString(PARAM_IMAGE_URL).orEmpty()
            val url = data.getString(PARAM_CONTENT_URL).orEmpty()
            // Each name becomes a SmallGroup carrying only that name; without the extra the list
            // stays null and the fragment hides the small groups component.
            val smallGroups =
                data.getStringArrayList(PARAM_SMALL_GROUPS_NAMES)?.map { SmallGroup(null, it, null, null) }

            val news = NewsDetail(id = id, title = title, image = image, url = url, smallGroups = smallGroups)

            viewModel.showNews(news)
        }
    }

    private fun addNewsFragment() {
        supportFragmentManager.beginTransaction().replace(R.id.base_layout_fragment, NewsDetailFragment()).commit()
    }

    companion object Launcher {

        private const val PARAM_ID = "PARAM_ID"
        private const val PARAM_TITLE = "PARAM_TITLE"
        private const val PARAM_IMAGE_URL = "PARAM_IMAGE_URL"
        private const val PARAM_CONTENT_URL = "PARAM_CONTENT_URL"
        private const val PARAM_SMALL_GROUPS_NAMES = "SMALL_GROUPS_NAMES"

        /**
         * Null title, image or url values come back as empty strings in loadFromBundle.
         */
        fun start(activity: Activity, id: Int?, title: String?, image: String?, url: String?, smallGroups: List<String>?) {
            activity.startActivity(createIntent(activity, id, title, image, url, smallGroups))
        }

        private fun createIntent(
            activity: Activity,
            id: Int?,
            title: String?,
            image: String?,
            url: String?,
            smallGroups: List<String>?
        ): Intent {
            return Intent(activity, NewsDetailActivity2::class.java).apply {
                putExtra(PARAM_ID, id)
                putExtra(PARAM_TITLE, title)
                putExtra(PARAM_IMAGE_URL, image)
                putExtra(PARAM_CONTENT_URL, url)
                // The list extra is written only when non-null.
                smallGroups?.let {
                    putStringArrayListExtra(PARAM_SMALL_GROUPS_NAMES, ArrayList(it))
                }
            }
        }
    }
}
