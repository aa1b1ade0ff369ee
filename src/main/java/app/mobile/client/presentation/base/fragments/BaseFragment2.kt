package app.mobile.client.presentation.base.fragments

import androidx.fragment.app.Fragment

/**
 * The app's view-binding fragments.
 */
abstract class BaseFragment2 : Fragment()
