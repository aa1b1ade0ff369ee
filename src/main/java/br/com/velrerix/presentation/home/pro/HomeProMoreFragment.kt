/*
 * The home's "more" tab serves HomeProActivity as a HomeNavigable (toolbar, title, no back
 * handling). It fills a ListView from menuItems, wiring the share entry's code to the shared view
 * model's inviteFriends. The share result returns through getShareContent: a success builds a
 * share intent and an error shows a message. Subclasses supply the menu by overriding menuItems;
 * this class alone shows an empty list.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.common.ui.MessageUtils
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.extensions.showMenu
import br.com.velrerix.domain.model.share.ShareIntentBuilder
import br.com.velrerix.models.MenuItem
import br.com.velrerix.presentation.model.Resource
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The "more" tab: the menu a subclass gives, each entry opening its screen, the share entry sharing the app's invitation. */
open class HomeProMoreFragment : Fragment(), HomeProActivity.HomeNavigable {
    /**
     * Activity-scoped, so the share result outlives this fragment's view, which is why the handled
     * check below exists.
     */
    private val viewModel: HomeProViewModel by sharedViewModel()

    open val menuItems: List<MenuItem>? = null

    /**
     * Looked up in the fragment's view, so valid only after onCreateView; requireView throws
     * earlier.
     */
    override val toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)

    override val title: String get() = getString(R.string.home_navigation_more)

    override fun handleBackPressed(): Boolean = false

    override fun onFragmentSelected() {}

    /** The menu code of the share entry. */
    fun getShareMenuCode(): Int = SHARE_MENU_CODE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home_pro_more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        requireActivity().title = title
        view.findViewById<ListView>(R.id.home_more_list).showMenu(menuItems.orEmpty(), getShareMenuCode(), viewModel::inviteFriends)
        // A share result already there (from before a recreate) was acted on then, not again.
        val handled = viewModel.getShareContent().value
        viewModel.getShareContent().observe(viewLifecycleOwner) {
            // Compared by identity because LiveData replays its current value to a new observer;
            // each later result is a different object and passes.
            if (it === handled) return@observe
            if (it is Resource.Success) ShareIntentBuilder(requireContext(), it.data).share()
            if (it is Resource.Error) MessageUtils.showMessage(requireActivity(), R.string.share_error)
        }
    }

    companion object {
        /**
         * Passed to showMenu so the share entry is told apart from the others.
         */
        private const val SHARE_MENU_CODE = 6

        fun newInstance(): HomeProMoreFragment = HomeProMoreFragment()
    }
}
