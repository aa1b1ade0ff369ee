/*
 * Horizontal pro-home list whose profile opening goes to the profile screen with
 * CustomProfileActivity as its screen class. Instances come from newInstance, which attaches an
 * empty argument bundle.
 */
package app.home.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import br.com.velrerix.activities.CustomProfileActivity
import br.com.velrerix.presentation.home.pro.horizontal.HomeProHorizontalFragment
import br.com.velrerix.presentation.user.profile.ProfileActivity

class CustomProfileHorizontalFragment : HomeProHorizontalFragment() {
    override fun openProfile(position: Int) {
        // ProfileActivity.start receives the host activity, the CustomProfileActivity class and
        // the position it was given.
        ProfileActivity.start(requireActivity(), CustomProfileActivity::class.java, position)
    }

    companion object {
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment: Fragment = CustomProfileHorizontalFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
