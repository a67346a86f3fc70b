/*
 * Property delegate that builds a ViewBinding on first read by reflectively calling the binding
 * class's static bind(View) on the fragment's view, then caches it. On each new view lifecycle
 * owner it registers an observer that clears the cache when that view is destroyed, so the next
 * read binds the recreated view.
 */
package com.zalsator.lib_commonkt

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Fragment中使用ViewBinding的属性委托
 * 需定义viewBinding by FragmentBindingDelegate(Type::class.java, this)
 */
class FragmentBindingDelegate<VB : ViewBinding>(
    private val clazz: Class<VB>, fragment: Fragment
) : ReadOnlyProperty<Fragment, VB> {
    private var binding: VB? = null

    init {
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
          owner?.lifecycle?.addObserver(
            object: LifecycleObserver {
              @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
              fun onDestroyView() {
                // Clearing the cache makes the next getValue bind the current view instead of
                // returning a binding tied to the destroyed one.
                binding = null
                fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
              }
            }
          )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        return when {
            binding == null -> {
                binding = clazz.getMethod("bind", View::class.java)
                    .invoke(null, thisRef.view) as VB
                binding!!
            }
            else -> binding!!
        }
    }
}
