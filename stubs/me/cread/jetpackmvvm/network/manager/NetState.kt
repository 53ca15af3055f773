// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): the network state handed to screens.
package me.cread.jetpackmvvm.network.manager

class NetState(var isSuccess: Boolean = true)
