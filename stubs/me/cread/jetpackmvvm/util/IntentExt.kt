// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): reads an extra from an Intent by its type.
package me.cread.jetpackmvvm.util

import android.content.Intent

@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <O> Intent.get(key: String, defaultValue: O? = null): O? =
    (extras?.get(key) as O?) ?: defaultValue
