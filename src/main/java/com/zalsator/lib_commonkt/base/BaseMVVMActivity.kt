/*
 * Creates the screen's ViewModel from the subclass's second type argument, passes it to the first
 * matching setter on bindViews, then calls onMVVMCreated. The store and factory come from
 * overridable hooks, and vm can only be read once onCreated has assigned it.
 */
package com.zalsator.lib_commonkt.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class BaseMVVMActivity<VDB : ViewDataBinding, VM : ViewModel> : BaseActivity<VDB>() {
    lateinit var vm: VM

    override fun onCreated() {
        //从第二个泛型参数（"class xxx"）中取出ViewModel的类名
        val split = (this@BaseMVVMActivity.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1].toString().split(" ")
        val provider = ViewModelProvider(getVMStore(), getVMFactory())
        // The provider returns the instance already kept in that store for this class, and creates
        // one through the factory only when none exists.
        vm = provider.get(Class.forName(split[1]) as Class<VM>)
        autoBindViewModel()
        onMVVMCreated()
    }

    open fun getVMStore(): ViewModelStore = this.viewModelStore

    open fun getVMFactory(): ViewModelProvider.Factory = this.defaultViewModelProviderFactory

    abstract fun onMVVMCreated()

    //找到绑定类中第一个带ViewModel参数的方法，并把vm传进去
    private fun autoBindViewModel() {
        val methods = bindViews.javaClass.methods
        var method: Method? = null
        var bindParams: Any? = null

        for (candidate in methods) {
            val paramters = candidate.parameterTypes
            for (type in paramters) {
                // A match needs exactly one parameter whose ViewModel type vm is an instance of.
                // bindParams only flags that a match was found, and without one nothing is
                // invoked.
                if (paramters.size == 1 && ViewModel::class.java.isAssignableFrom(type) && type.isInstance(vm)) {
                    bindParams = type
                    break
                }
            }
            if (bindParams != null) {
                method = candidate
                break
            }
        }

        if (bindParams != null)
            method?.invoke(bindViews, vm)
    }
}
