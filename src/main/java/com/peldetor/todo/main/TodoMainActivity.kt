package com.peldetor.todo.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.peldetor.calendar.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetor.path.LibTodo

@Route(path = LibTodo.activity_todo_todoMain)
class TodoMainActivity : BaseActivity<BasePresenter<*>>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.comm_fragment)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.common_fragment, TodoFragment.newInstance() as Fragment)
        // Allows the commit even after state is saved, accepting that this change may be lost.
        transaction.commitAllowingStateLoss()
    }

}
