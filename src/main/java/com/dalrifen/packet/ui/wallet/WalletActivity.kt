/*
 * Shows whether a payment wallet account is bound and lets the user bind or unbind it. On creation
 * the toolbar is set up first, then `vm.isBound` is observed, then `initData` asks `BindHelper`
 * for the state. Each value written to `isBound` reaches the observer, which shows or hides the
 * toolbar's More button and swaps in the bound or unbound layout. Both the bind and unbind flows
 * go through `BindWalletActivity` and call `initData` again on success, so the screen is rebuilt
 * from a fresh check.
 */
package com.dalrifen.packet.ui.wallet

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.zalsator.lib_commonkt.base.BaseMVVMActivity
import com.zalsator.lib_commonkt.getColor2
import com.zalsator.lib_commonkt.launch
import com.zalsator.lib_commonkt.view.CommonToolBar
import com.jallaza.base.route.WebRouter
import com.lxj.xpopup.XPopup
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.common.resultCallback.Listener
import com.dalrifen.packet.R
import com.dalrifen.packet.databinding.ActivityWalletBinding
import com.dalrifen.packet.ui.bind.BindWalletActivity
import com.dalrifen.packet.util.BindHelper
import org.json.JSONArray

class WalletActivity : BaseMVVMActivity<ActivityWalletBinding, WalletVM>() {

    companion object {
        fun start(context: Context) {
            val start = Intent(context, WalletActivity::class.java)
            context.startActivity(start)
        }
    }

    override fun isDarkStatus(): Boolean {
        return true
    }

    private lateinit var toolBar: CommonToolBar

    /**
     * Built once, on the first `showBottomView` call. Its unbind action starts
     * `BindWalletActivity` with `false`, whereas the bind button passes `true`.
     */
    private val moreDialog by lazy {
        object : UnBindDialog(this) {
            override fun onUnbindClick() {
                BindWalletActivity.startWithCallback(this@WalletActivity, false, object : Listener {
                    override fun onResult(successData: Intent) {
                        initData()
                    }
                })
            }
        }
    }

    private fun getUnBindLayout(): View {
        return View.inflate(this, R.layout.part_wallet_unbind, null).apply {
            val tv = findViewById<TextView>(R.id.walletPart_AliPayAgreement)
            val spanBuilder = SpannableStringBuilder()
            val agreementStr = tv.context.getString(R.string.packet_alipay_agreement)
            spanBuilder.append(agreementStr)
            val clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebRouter.toX5Web("https://coop.example/h5service/payProtocol.html")
                    tv.invalidate()
                }
            }
            val colorSpan = ForegroundColorSpan(getColor2(R.color.color_408FFF))
            // The agreement string is expected to hold 《 before 》. The span runs from 《 through 》,
            // and the +1 makes the exclusive end include the closing bracket. For example, in
            // "ab《cd》" the span covers indices 2 to 6.
            spanBuilder.setSpan(clickSpan, agreementStr.indexOf("《"), agreementStr.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanBuilder.setSpan(colorSpan, agreementStr.indexOf("《"), agreementStr.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv.text = spanBuilder
            // Without `LinkMovementMethod`, the `TextView` does not deliver taps to the
            // `ClickableSpan`.
            tv.movementMethod = LinkMovementMethod.getInstance()
            findViewById<View>(R.id.walletPart_Go2Bind).setOnClickListener {
                BindWalletActivity.startWithCallback(this@WalletActivity, true, object : Listener {
                    override fun onResult(successData: Intent) {
                        initData()
                    }
                })
            }
        }
    }

    private fun getBoundLayout(): View {
        return View.inflate(this, R.layout.part_wallet_bound, null).apply {
            // If the callback gets null, the bound layout keeps its inflated defaults and no
            // account text is set.
            BindHelper.getInstance().getBindInfo {
                it?.let { paymentInfo ->
                    var email = ""
                    var nickname = ""
                    var headImg = ""
                    val accountCardAttr = paymentInfo.accountCardAttr
                    // `cardAttr` is parsed as a JSON array of objects with `attrName` and
                    // `attrValue`. Unlisted names are ignored, and a later duplicate overwrites an
                    // earlier one. A missing `attrName` makes `getString` throw.
                    accountCardAttr?.cardAttr?.let { attStr ->
                        val jsonArray = JSONArray(attStr)
                        for (index in 0 until jsonArray.length()) {
                            val jsonObj = jsonArray.getJSONObject(index)
                            when (jsonObj.getString("attrName")) {
                                "nickName" -> nickname = jsonObj.optString("attrValue", "")
                                "avatar" -> headImg = jsonObj.optString("attrValue")
                                "email" -> email = jsonObj.optString("attrValue")
                            }
                        }
                    }
                    val tv = findViewById<TextView>(R.id.walletPart_AliAccount)
                    tv.text = if (email.isNotEmpty() || nickname.isNotEmpty()) {
                        // The email is preferred; the nickname is shown only when the email is
                        // empty.
                        val shouldShow = if (!email.isNullOrEmpty()) email else nickname
                        val stringBuilder = StringBuffer()
                        // mask characters at positions 3..6
                        for ((textIndex, char) in shouldShow.withIndex()) {
                            // For example, "abcdefgh@x" becomes "abc****gh@x". A value of three
                            // characters or fewer is shown unchanged.
                            if (textIndex > 2 && textIndex < 7) {
                                stringBuilder.append("*")
                            } else {
                                stringBuilder.append(char)
                            }
                        }
                        stringBuilder.toString()
                    } else "已绑定账户"
                    val ivHead = findViewById<ImageView>(R.id.walletPart_AliHead)
                    // The default avatar is shown whenever the image fails to load, which includes
                    // the case where no avatar attribute was present.
                    Glide.with(ivHead).load(headImg).error(R.drawable.default_avatar_icon).into(ivHead)
                }
            }
        }
    }

    override fun onMVVMCreated() {
        initToolBar()
        initLiveData()
        initData()
    }

    private fun initToolBar() {
        // `toolBar` is `lateinit` and must be assigned here before `initLiveData`, because the
        // observer reads it.
        toolBar = setToolBar(CommonToolBar::class.java) as CommonToolBar
        toolBar.setBackAction { onBackPressed() }
        val title = getString(R.string.packet_dalrifen_wallet)
        toolBar.setTitle(title)
    }

    private fun initLiveData() {
        // Every emission, including a repeat of the same value, re-runs the toolbar update and
        // rebuilds the state layout.
        vm.isBound.observe(this, Observer { isBind ->
            toolBar.apply {
                if (isBind) {
                    findViewById<View>(R.id.toolBar_More).apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            showBottomView()
                        }
                    }
                } else {
                    // `INVISIBLE` rather than `GONE` keeps the button's space in the toolbar.
                    findViewById<View>(R.id.toolBar_More).visibility = View.INVISIBLE
                }
            }
            showStateLayout(isBind)
        })
    }

    /**
     * 展示绑定状态对应的布局
     */
    fun showStateLayout(isBind: Boolean) {
        // Clearing first keeps exactly one state layout in the container. Each call inflates a new
        // view, and for the bound state it also issues a new `getBindInfo` request.
        bindViews.walletBindStateLayout.removeAllViews()
        if (isBind) {
            bindViews.walletBindStateLayout.addView(getBoundLayout())
        } else {
            bindViews.walletBindStateLayout.addView(getUnBindLayout())
        }
    }

    fun showBottomView() {
        // The same `moreDialog` instance is reused on every tap.
        XPopup.Builder(this).asCustom(moreDialog).show()
    }

    fun initData() {
        // The first block writes the check result to `isBound`, which drives the observer. On
        // failure the second block shows the exception message as a toast and leaves `isBound`
        // unchanged.
        launch({
            vm.isBound.value = BindHelper.getInstance().checkBind()
        }, {
            ToastUtils.showToast(it.message)
        })
    }
}
