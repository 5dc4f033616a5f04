/*
 * Builds a ViewModel of the given class inside the given store. A b_2 factory carries the scope,
 * qualifier and parameters, and an o0_2 provider uses it with the optional factory. The provider
 * is asked via b with the qualifier's value when one is given, and via a otherwise.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.o0_2

import com.onesignal.i_2

import viewmodel2.b_2

import ti.e_2

import xg.d_2

object ViewModelCreator {

    @JvmStatic
    fun <T : ViewModel> createViewModel(
        clazz: d_2<T>,
        viewModelStore: ViewModelStore,
        factory: j1.a_2?,
        qualifier: ri.a_2?,
        scope: e_2,
        parametersFactory: wg.a_2<*>?
    ): T {
        val javaClass = i_2.c(clazz)
        val scopedFactory = b_2(clazz, scope, qualifier, parametersFactory)
        val provider = o0_2(viewModelStore, scopedFactory, factory)
        return if (qualifier != null) provider.b(javaClass, qualifier.value)
            else provider.a(javaClass)
    }
}
