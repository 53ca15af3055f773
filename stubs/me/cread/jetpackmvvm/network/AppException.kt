// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): an error from a network call, with a message for the user.
package me.cread.jetpackmvvm.network

class AppException(var errCode: Int, var errorMsg: String?, var errorLog: String? = errorMsg, throwable: Throwable? = null) :
    Exception(errorMsg, throwable)
