/*
 * Shows every institutional page in one flat list. The observer waits for the view model's Success
 * state, expands each group into its sub-pages and binds their titles. loadPages runs only after
 * the observer is attached.
 */
package br.com.velrerix.presentation.institutionalpage

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.activity.SimpleWebViewActivity
import br.com.velrerix.presentation.state.UiState
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The church's institutional pages, each page (or each page of a group) opening in the web page screen. */
class InstitutionalPagesActivity : BaseActivity() {
    private val viewModel: InstitutionalPageViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_institutional_pages)
        configureToolbar(findViewById<Toolbar>(R.id.toolbar))
        setTitle(R.string.option_page)
        val list = findViewById<ListView>(R.id.institutional_pages_list)
        viewModel.getPages().observe(this) { state ->
            if (state !is UiState.Success) return@observe
            @Suppress("UNCHECKED_CAST")
            val pages = (state.data as List<InstitutionalPageGroupMenu>).flatMap { if (it.hasSubMenu()) it.subMenus!! else listOf(it) }
            list.adapter = ArrayAdapter(this, R.layout.item_profile_menu, pages.map { it.title })
            list.setOnItemClickListener { _, _, position, _ ->
                startActivity(SimpleWebViewActivity.createIntent(this, pages[position].url, pages[position].title, "institutional_page"))
            }
        }
        // Runs on every onCreate, so a recreated activity fetches the menus again.
        viewModel.loadPages()
    }
}
