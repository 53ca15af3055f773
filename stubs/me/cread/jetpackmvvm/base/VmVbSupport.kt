// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): finds a screen's view model and binding classes from its type arguments.
package me.cread.jetpackmvvm.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

internal object VmVbSupport {

    private fun typeArgument(owner: Any, index: Int): Class<*> {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType && generic.actualTypeArguments.size > index) {
                val arg = generic.actualTypeArguments[index]
                if (arg is Class<*>) return arg
                if (arg is ParameterizedType) return arg.rawType as Class<*>
            }
            type = type.superclass
        }
        throw IllegalStateException("no type argument $index on ${owner.javaClass}")
    }

    @Suppress("UNCHECKED_CAST")
    fun <VM : ViewModel> viewModel(owner: ViewModelStoreOwner): VM =
        ViewModelProvider(owner)[typeArgument(owner, 0) as Class<VM>]

    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflate(owner: Any, inflater: LayoutInflater, parent: ViewGroup?): VB =
        typeArgument(owner, 1)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, parent, false) as VB
}
