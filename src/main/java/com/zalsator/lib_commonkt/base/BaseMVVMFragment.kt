/*
 * Same flow as the activity base: it resolves the ViewModel from the second type argument, passes
 * it to a matching binding method, then calls onMVVMCreated.
 */
package com.zalsator.lib_commonkt.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class BaseMVVMFragment<VDB : ViewDataBinding, VM : ViewModel> : BaseFragment<VDB>() {

    lateinit var vm: VM

    override fun onCreated() {
        //从第二个泛型参数（"class xxx"）中取出ViewModel的类名
        val split = (this.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1].toString().split(" ")
        val provider = ViewModelProvider(getVMStore(), getVMFactory())
        vm = provider.get(Class.forName(split[1]) as Class<VM>)
        autoBindViewModel()
        onMVVMCreated()
    }

    open fun getVMFactory(): ViewModelProvider.Factory = this.defaultViewModelProviderFactory

    /**
     * The default is the host activity's store, so the fragment gets the same instance as the
     * activity and any other fragment that asks for that class. requireActivity throws when the
     * fragment is not attached.
     */
    open fun getVMStore(): ViewModelStore = this.requireActivity().viewModelStore

    abstract fun onMVVMCreated()

    //找到绑定类中第一个带ViewModel参数的方法，并把vm传进去
    private fun autoBindViewModel() {
        val methods = bindViews.javaClass.methods
        var method: Method? = null
        var bindParams: Any? = null

        for (candidate in methods) {
            val paramters = candidate.parameterTypes
            for (type in paramters) {
                // The parameter count is not checked here. The first method in getMethods order
                // that has any ViewModel parameter accepting vm's class is invoked with vm alone.
                if (ViewModel::class.java.isAssignableFrom(type) && type.isAssignableFrom(vm.javaClass)) {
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
