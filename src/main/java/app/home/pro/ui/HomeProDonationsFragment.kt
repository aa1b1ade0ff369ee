/*
 * Shows the donation options from DonationsFragment inside the pro home activity. It inflates its
 * own layout and hands the binding's view to the inherited setBinding. Once the view exists, it
 * installs its toolbar as the activity's action bar and sets the screen title. It leaves back
 * presses to the caller and does nothing when selected. Because the binding is lateinit, toolbar
 * can only be read after onCreateView.
 */
package app.home.pro.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.donation.options.DonationsFragment
import br.com.velrerix.presentation.home.pro.HomeProActivity

import br.com.velrerix.databinding.FragmentHomeProDonationsBinding as HomeProDonationBinding

class HomeProDonationsFragment : DonationsFragment(), HomeProActivity.HomeNavigable {

    private lateinit var binding: HomeProDonationBinding

    override val toolbar: Toolbar get() = binding.toolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_home_pro_donations, container, false)
        // This call depends on the binding assigned just above, so it cannot move before the
        // inflate.
        setBinding(binding.view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the inherited setup finishes before the action bar and title are
        // replaced.
        setupToolbar()
    }

    fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        requireActivity().title = title
    }

    override fun handleBackPressed(): Boolean {
        // Returning false leaves the back press unconsumed, so the caller handles it.
        return false
    }

    override fun onFragmentSelected() {

    }

    override val title: String
        get() = getString(R.string.option_donation)

    companion object {

        fun newInstance(): Fragment {
            return HomeProDonationsFragment().apply {
                // Sets an empty Bundle so arguments is never null for the new fragment.
                arguments = Bundle()
            }
        }
    }
}
