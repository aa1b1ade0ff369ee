/*
 * Lists the pages of one institutional page group by title. newInstance flattens the group's
 * sub-menus into two parallel string lists in the arguments, one of titles and one of urls, and
 * onViewCreated reads them back. A tap at position n opens urls[n], titled titles[n], in
 * SimpleWebViewActivity.
 */
package br.com.velrerix.presentation.institutionalpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.SimpleWebViewActivity

/** A group of institutional pages as a home tab: its pages by title, each opening in the web page screen. */
class InstitutionalPageGroupFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // orEmpty turns a missing argument into an empty list.
        val titles = args.getStringArrayList(ARG_TITLES).orEmpty()
        val urls = args.getStringArrayList(ARG_URLS).orEmpty()
        with(view as ListView) {
            adapter = ArrayAdapter(context, R.layout.item_profile_menu, titles)
            setOnItemClickListener { _, _, position, _ ->
                startActivity(
                    SimpleWebViewActivity.createIntent(requireActivity(), urls[position], titles[position], "institutional_page")
                )
            }
        }
    }

    companion object {
        private const val ARG_TITLES = "institutional_page_titles"
        private const val ARG_URLS = "institutional_page_urls"

        fun newInstance(menu: InstitutionalPageGroupMenu): InstitutionalPageGroupFragment {
            // A group with null subMenus yields two empty lists, and so an empty page.
            val pages = menu.subMenus.orEmpty()
            return InstitutionalPageGroupFragment().apply {
                // Both lists are built from the same pages in the same order, so index n in each
                // points at the same page. A null url becomes an empty string, which keeps the two
                // lists the same length.
                arguments = bundleOf(
                    ARG_TITLES to ArrayList(pages.map { it.title }),
                    ARG_URLS to ArrayList(pages.map { it.url.orEmpty() })
                )
            }
        }
    }
}
