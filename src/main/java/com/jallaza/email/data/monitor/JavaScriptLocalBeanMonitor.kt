package com.jallaza.email.data.monitor

import io.reactivex.BackpressureStrategy
import io.reactivex.Emitter
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.flowables.ConnectableFlowable
import io.reactivex.schedulers.Schedulers

/**
 * Hot, process-wide stream of HTML strings, reached through instance.
 */
class JavaScriptLocalBeanMonitor private constructor() {

    /**
     * publish() shares one upstream among all subscribers, who receive strings on io threads and
     * miss anything emitted before they subscribed. BUFFER queues strings without bound while
     * consumers lag.
     */
    val groupDBMonitor: ConnectableFlowable<String>
    private var mEmitter: Emitter<String>? = null

    init {
        // connect() below subscribes upstream straight away, which runs this callback and stores
        // the emitter, so emitterHtml can be called right after construction.
        groupDBMonitor = Flowable.create(object : FlowableOnSubscribe<String> {
            override fun subscribe(emitter: FlowableEmitter<String>) {
                mEmitter = emitter
            }
        }, BackpressureStrategy.BUFFER).observeOn(Schedulers.io()).publish();
        groupDBMonitor.connect();
    }

    fun emitterHtml(html:String){
        mEmitter!!.onNext(html)
    }


    /**
     * Lazily created single instance; creation runs under the class lock and is re-checked inside
     * it.
     */
    companion object {
        @Volatile
        private var monitor: JavaScriptLocalBeanMonitor? = null
        val instance: JavaScriptLocalBeanMonitor
            get() {
                if (monitor == null) {
                    synchronized(JavaScriptLocalBeanMonitor::class.java) {
                        if (monitor == null) {
                            monitor = JavaScriptLocalBeanMonitor()
                        }
                    }
                }

                return monitor!!
            }
    }
}
