/*
 * Collects a mail account, password and the incoming and outgoing server settings (address, port,
 * encryption), then hands them back to the add-mail screen. On creation it copies the account and
 * password from the AddMailViewModel of the AddMailActivity, when AppManager reports that activity
 * as lastSecondActivity. It then registers watchers that recheck whether confirm can be enabled.
 * setServiceData may be called before the fragment is added: it keeps the configs in fields, and
 * onMVVMCreated applies them later. confirm checks the mail suffix, writes the values into the
 * shared view model, records a MailAccountConfig under that suffix and finishes the activity.
 */
package com.jallaza.email.ui.config

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.zalsator.lib_commonkt.base.BaseMVVMFragment
import com.jallaza.email.R
import com.jallaza.email.databinding.FragmentMailConfigBinding
import com.jallaza.email.ui.add.AddMailActivity
import com.jallaza.email.ui.add.vm.AddMailViewModel
import com.jallaza.email.ui.config.entity.MailAccountConfig
import com.jallaza.email.ui.config.entity.MailServiceConfig
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog
import com.peldetor.common.AppManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IMAPConfigFragment : BaseMVVMFragment<FragmentMailConfigBinding,AddMailViewModel>() {
    /**
     * Configs kept by setServiceData so that onMVVMCreated can apply them when the call came
     * before the fragment was added.
     */
    private var mReciveConfig: MailServiceConfig?=null
    private var mSendConfig: MailServiceConfig?=null
    /**
     * Stays null unless lastSecondActivity is an AddMailActivity; in that case nothing is
     * prefilled and confirm writes nothing back.
     */
    private var addMailVm: AddMailViewModel?=null
    /**
     * Set in onMVVMCreated from the "type" argument, defaulting to "imap". confirm copies it into
     * the receive config's serverType.
     */
    private lateinit var type:String
    companion object{
        /**
         * Stores type under the "type" key, which onMVVMCreated reads back.
         */
        fun newsIntance(type:String): IMAPConfigFragment {
            val f=IMAPConfigFragment()
            val argv=Bundle()
            argv.putString("type",type)
            f.arguments=argv
            return f
        }
    }
    override fun onMVVMCreated() {
        type=arguments?.getString("type")?:"imap"
        if(AppManager.getInstance().lastSecondActivity is AddMailActivity){
            // Using that activity as the store owner returns the same AddMailViewModel instance
            // the activity holds, so writes in confirm reach it.
            addMailVm=ViewModelProvider(AppManager.getInstance().lastSecondActivity as ViewModelStoreOwner).get(AddMailViewModel::class.java)
        }
        addMailVm?.let {
            vm.mMail.value=it.mMail.value
            vm.mPassword.value=it.mPassword.value
            if(!vm.mMail.value.isNullOrEmpty()){
                // Move the cursor to the end once the prefilled account is shown
                MainScope().launch {
                    // The selection is set 50 ms later on the main scope, so it uses the field's
                    // length at that moment.
                    delay(50)
                    bindViews.tvMailAccount.setSelection(bindViews.tvMailAccount.length())
                }
            }
        }
        initListener()
        // Replays configs from an earlier setServiceData call that returned early. With both null,
        // it only rechecks the confirm state.
        setServiceData(mReciveConfig,mSendConfig)
    }

    /**
     * All six text fields recheck the confirm state after every edit. The two encryption labels
     * open the encryption chooser for their side.
     */
    private fun initListener(){
        bindViews.tvMailAccount.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkConfirmEnable()
            }
        })
        bindViews.etMailPassword.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkConfirmEnable()
            }
        })
        bindViews.etReceiverName.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkConfirmEnable()
            }
        })
        bindViews.etReceiverPort.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkConfirmEnable()
            }
        })
        bindViews.etSendName.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkConfirmEnable()
            }
        })
        bindViews.etSendPort.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkConfirmEnable()
            }
        })
        bindViews.tvReceiveEncryptionType.setOnClickListener {
            showEncryptionDialog(true)
        }
        bindViews.tvSendEncryptionType.setOnClickListener {
            showEncryptionDialog(false)
        }
    }
    fun showEncryptionDialog(isReceiver:Boolean){
        // The sheets are added in a fixed order, so positions run 0 for none, 1 for SSL, 2 for
        // STARTTLS and 3 for cancel.
        var dialog=PeldetorBottomIOSDialog.Builder(requireContext())
            .addSheet(R.string.no_wu)
            .addSheet(R.string.SSL)
            .addSheet(R.string.STARTTLS)
            .addSheet(R.string.cancel)
            .setShadow(true)
            .create()
        dialog.setOnItemClickListener(object :PeldetorBottomIOSDialog.OnItemClickListener{
            override fun onItemClick(position: Int, s: String?, view: View?) {
                // Position 3 is the cancel sheet
                if(position!=3){
                    if(isReceiver){
                        // The raw sheet index is stored as encryptType; for example, picking SSL
                        // stores 1. If the config value is null, nothing is stored, yet the label
                        // still changes.
                        vm.mReciveConfig.value?.encryptType=position
                        bindViews.tvReceiveEncryptionType.text=s
                    }else{
                        vm.mSendConfig.value?.encryptType=position
                        bindViews.tvSendEncryptionType.text=s
                    }
                }
            }
        })
        dialog.show()
    }
    fun setServiceData(mReciveConfig: MailServiceConfig?,mSendConfig: MailServiceConfig?){
        this.mReciveConfig=mReciveConfig
        this.mSendConfig=mSendConfig
        // When not yet added, the method only records the configs and returns.
        if(!isAdded){
            return
        }
        // A null argument leaves the current vm config in place rather than clearing it.
        mReciveConfig?.let {
            vm.mReciveConfig.value=it
        }
        mSendConfig?.let {
            vm.mSendConfig.value=it
        }
        checkConfirmEnable()
    }
    fun checkConfirmEnable(){
        // Reads view model values, not the field text. A null config counts as empty. Example:
        // everything is filled but the send port is "", so enable is false.
        var enable=!vm.mMail.value.isNullOrEmpty()&&!vm.mPassword.value.isNullOrEmpty()
                &&!vm.mReciveConfig.value?.serviceAddress.isNullOrEmpty()
                &&!vm.mReciveConfig.value?.servicePort.isNullOrEmpty()
                &&!vm.mSendConfig.value?.serviceAddress.isNullOrEmpty()
                &&!vm.mSendConfig.value?.servicePort.isNullOrEmpty()
        (activity as MailConfigActivity?)?.setConfirmEnable(enable)
    }

    fun confirm(){
        val mailPostfix=AddMailActivity.getMailSufix(vm.mMail.value)
        // A null suffix means the address was rejected: nothing is written and the activity stays
        // open.
        if(mailPostfix==null){
            ToastUtils.showToast(R.string.email_format_error)
            return
        }
        addMailVm?.let {
            // serverType is set before the receive config is shared, so the add-mail model
            // receives it.
            vm.mReciveConfig.value?.serverType=type
            it.mMail.value=vm.mMail.value
            it.mPassword.value=vm.mPassword.value
            it.mReciveConfig.value=vm.mReciveConfig.value
            it.mSendConfig.value=vm.mSendConfig.value
            it.backFromConfig.value=true
            // The account config is recorded under the mail suffix; for example, every address
            // with the same suffix uses the same key.
            it.accountConfigMap.put(mailPostfix,MailAccountConfig(vm.mReciveConfig.value,vm.mSendConfig.value))
        }
        // Finishes even when addMailVm is null, in which case the entered values are not passed
        // anywhere.
        activity?.finish()
    }

}
