// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): an invisible Fragment that a screen adds to receive an Activity result.
package me.cread.jetpackmvvm.util

import androidx.fragment.app.Fragment

class GhostFragment : Fragment()
