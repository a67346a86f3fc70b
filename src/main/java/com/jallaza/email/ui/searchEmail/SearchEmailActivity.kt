/*
 * Hosts the mail search screen. It places a SearchEmailFragment into the common container layout
 * and hands activity results on to whatever fragment occupies that container. The start helper
 * launches the screen with a sync page number stored as an intent extra.
 */
package com.jallaza.email.ui.searchEmail

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.email.R

/**
 * 搜索邮件界面
 */
class SearchEmailActivity : BaseActivity<BasePresenter<*>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate receives null instead of savedInstanceState, so saved state is not handed
        // to the base class.
        super.onCreate(null)
        setContentView(R.layout.comm_fragment)
        val baseFragment =
            supportFragmentManager.findFragmentById(R.id.common_fragment) as SearchEmailFragment?

        if (baseFragment == null) {
            val fragment =
                SearchEmailFragment.newInstance()
            val transation = supportFragmentManager.beginTransaction()
            transation.add(R.id.common_fragment, fragment)
            transation.commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The !! throws if no fragment occupies the container when a result arrives.
        supportFragmentManager.findFragmentById(R.id.common_fragment)!!.onActivityResult(
            requestCode, resultCode, data
        )
    }

    companion object {

        private const val EXTRA_SYNC_PAGE = "page"


        fun start(
            context: Context,
            syncPage: Int
        ) {
            val intent = Intent(context, SearchEmailActivity::class.java)
            // The page number is stored under the key held in EXTRA_SYNC_PAGE.
            intent.putExtra(EXTRA_SYNC_PAGE, syncPage)
            context.startActivity(intent)
        }
    }
}
