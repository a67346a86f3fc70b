/*
 * Shows a local file inside the TBS reader. newInstance stores the path in the arguments, onCreate
 * reads it back, and onViewCreated builds a TbsReaderView that fills the fragment root and opens
 * the file if the reader accepts its suffix. The fragment is also the reader's callback target and
 * forwards one callback code to the host FilePreViewActivity. The other lifecycle overrides stop
 * the reader on destroy and pass visibility changes to the SensorsData tracking helper.
 */
package com.peldetor.preview.file

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.briroza.platform.common.file.ChatFileTypeUtil
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.preview.R
import com.peldetor.preview.databinding.FragmentX5FilePreviewBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.smtt.sdk.TbsReaderView
import java.io.File

class X5FilePreviewFragment : Fragment(), TbsReaderView.ReaderCallback {
    /**
     * Scratch folder passed to the reader as tempPath; it is created on demand before each open.
     */
    private val TEMP_FOLDER = Environment.getExternalStorageDirectory().toString()+"/TbsReaderTemp"

    private var mTbsReaderView: TbsReaderView? = null

    lateinit var binding : FragmentX5FilePreviewBinding

    private var filePath : String?= null

    companion object {
        @JvmStatic
        fun newInstance(filePath: String) =
                X5FilePreviewFragment().apply {
                    arguments = Bundle().apply {
                        putString(FILE_PATH, filePath)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            filePath = it.getString(FILE_PATH)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentX5FilePreviewBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initX5View()

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun initX5View(){
        // With no path in the arguments nothing is added, and the root stays empty.
        filePath?.apply {
            val fileSuffix = ChatFileTypeUtil.getFileSuffix(this)
            mTbsReaderView = TbsReaderView(context,this@X5FilePreviewFragment)
            // Width and height both end up as -1, MATCH_PARENT, so the reader fills the root.
            val layoutParams = FrameLayout.LayoutParams(-1, 0)
            //根据需要设置阅读器显示坐标大小
            layoutParams.height = -1
            layoutParams.width = -1
            binding.root.addView(mTbsReaderView, layoutParams)
            mTbsReaderView?.apply {
                // preOpen decides from the suffix alone whether the reader can show the file; only
                // then is the temp folder prepared and the file opened.
                if (preOpen(fileSuffix, false)) {
                    val file = File(TEMP_FOLDER)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    val bundle = Bundle()
                    bundle.putString("filePath", filePath)
                    bundle.putString("tempPath", TEMP_FOLDER)
                    openFile(bundle)
                } else {
                    ToastUtils.showToast(R.string.no_support_file_format)
                }
            }
        }
    }

    override fun onCallBackAction(redCallBackCode: Int?, p1: Any?, p2: Any?) {
        // Only code 5025 is acted on, and only when the host is FilePreViewActivity, whose
        // uploadOss is then called.
        if (redCallBackCode == 5025){
            if (activity is FilePreViewActivity){
                (activity as FilePreViewActivity).uploadOss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mTbsReaderView?.onStop()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
