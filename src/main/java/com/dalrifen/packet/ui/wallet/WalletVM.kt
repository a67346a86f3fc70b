/*
 * View model for the wallet screen; one shared click listener routes by view id to open the bill
 * list, the packet list or a web help form, and ignores other ids.
 */
package com.dalrifen.packet.ui.wallet

import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zalsator.lib_commonkt.base.CoroutineViewModel
import com.jallaza.base.route.WebRouter
import com.dalrifen.packet.R
import com.dalrifen.packet.ui.bill.BillListActivity
import com.dalrifen.packet.ui.packet.PacketListActivity

class WalletVM : CoroutineViewModel(){

    val isBound = MutableLiveData<Boolean>()

    /**
     * Starts activities from the clicked view's own context, so the view model holds no Context of
     * its own.
     */
    val clickEvent = View.OnClickListener {view->
        when(view.id){
            R.id.wallet_Go2Bill->{
                view.context.startActivity(Intent(view.context,BillListActivity::class.java))
            }

            R.id.wallet_Go2Packet->{
                view.context.startActivity(Intent(view.context,PacketListActivity::class.java))
            }

            R.id.wallet_Go2HelpCenter->{
                var url = "https://jinshuju.net/f/Wzkltv"
                WebRouter.toX5Web(url)
            }

            else->{

            }
        }
    }
}
