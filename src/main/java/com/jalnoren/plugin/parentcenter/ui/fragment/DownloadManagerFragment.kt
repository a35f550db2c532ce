package com.jalnoren.plugin.parentcenter.ui.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.DownloadAdapter
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.SonPackageBean
import com.jalnoren.plugin.parentcenter.dialog.ConfirmDeleteDialog
import com.jalnoren.plugin.parentcenter.dialog.ProgressDialog
import com.jalnoren.plugin.parentcenter.callback.DownloadInterface
import com.jalnoren.plugin.parentcenter.analytics.ClickTracker
import com.jalnoren.plugin.parentcenter.util.ClickThrottle
import com.jalnoren.plugin.parentcenter.ui.presenter.DownloadManagerPresenter
import com.jalnoren.plugin.parentcenter.ui.view.DownloadManagerView
import com.jalnoren.utils.SdUtil
import kotlinx.android.synthetic.main.fragment_download_manager.*
import kotlinx.android.synthetic.main.fragment_download_manager.view.*

class DownloadManagerFragment : BaseFragment<DownloadManagerView, DownloadManagerPresenter>(), DownloadManagerView {

    var checkedNum = 0
    var checkedSizeText = ""
        set(sizeText) {
            field = sizeText
        }
    var mAdapter: DownloadAdapter? = null
    internal var handler = Handler()
    internal var progressDialog: ProgressDialog? = null
    var valueAnimator: ValueAnimator? = null

    public override fun initPresenter(): DownloadManagerPresenter {
        return DownloadManagerPresenter(this)
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_download_manager)
        initializationData()
        presenter.initSonPackageData()
    }

    override fun initViews() {
        val holderFrame = holderFrame

        //设置适配器
        val mContext = holderFrame.context
        mAdapter = DownloadAdapter(mContext, ArrayList(), dmInterface)
        holderFrame.recy_view.layoutManager = LinearLayoutManager(holderFrame.context)
        holderFrame.recy_view.adapter = mAdapter

        //删除点击
        holderFrame.rel_delete.setOnClickListener {
            ClickTracker.reportClick("clean")
            if (ClickThrottle.isThrottled()) {
                return@setOnClickListener
            }
            if (checkedNum <= 0) {
                return@setOnClickListener
            }
            // 显示弹框
            val deleteDialog = ConfirmDeleteDialog(holderFrame.context, checkedNum.toString(), checkedSizeText).apply {
                setConfirmListener(View.OnClickListener {
                    deleteSonPackageFile()
                    ClickTracker.reportConfirm("confirm")
                })
                setCancelListener(DownloadManagerFragmentInitViewsClosure1x1x2)
            }
            deleteDialog.show()
            ClickTracker.reportDialogShow()
        }
    }

    /**
     * 删除子包应用或游戏
     */
    internal fun deleteSonPackageFile() {
        progressDialog = ProgressDialog(context!!).apply {
            setCancelable(false)
            show()
        }
        Thread(DownloadManagerFragmentDeleteSonPackageFileClosure(this)).start()
    }

    /**
     * 初始化子包文件大小，适配器设置数据大小
     */
    override fun initPackSize(dataSize: String) {
        handler.post {
            if (mAdapter != null) {
                mAdapter!!.updatePackSize(dataSize)
            }
            if (mAdapter != null) {
                val sdAvailableSize = SdUtil.getFormatSize(SdUtil.getSDAvailableSizeByte().toDouble())
                mAdapter!!.updateSdAvailable(sdAvailableSize)
            }
        }
    }

    /**
     * 设置适配器数据
     */
    override fun initPackList(list: List<SonPackageBean>) {
        handler.post {
            //暂无数据隐藏处理
            val holderFrame = holderFrame

            if (list.isEmpty()) {
                holderFrame.recy_view.visibility = View.GONE
                holderFrame.rel_bttom.visibility = View.GONE
                holderFrame.rel_nodata.visibility = View.VISIBLE
            } else {
                holderFrame.recy_view.visibility = View.VISIBLE
                holderFrame.rel_bttom.visibility = View.VISIBLE
                holderFrame.rel_nodata.visibility = View.GONE
            }
            //适配器设置数据
            mAdapter?.setItems(list)
        }
    }


    override fun showNoDataView() {
    }

    var dmInterface: DownloadInterface = object : DownloadInterface {
        override fun updateAkeyToDelete() {
            if (mAdapter != null) {
                var dataSize: Long = 0
                checkedNum = 0

                // 计算选择的个数
                for (bean in mAdapter!!.getItems()) {
                    if (bean.isChecked) {
                        checkedNum++
                        dataSize += bean.packSize.toLong()
                    }
                }

                // 计算选择的文件大小
                checkedSizeText = SdUtil.getFormatSize(dataSize.toDouble())
                tv_delete.setText("一键清理(" + checkedNum + "个，" + checkedSizeText + ")")
                moveDeleteView(checkedNum != 0)
            }
        }
    }

    internal fun moveDeleteView(test: Boolean) {
        handler.post(Runnable {
            val holderFrame = holderFrame
            if (valueAnimator != null) {
                valueAnimator?.reverse()
            }
            val y = if (test) -holderFrame.rel_bttom.height.toFloat() else 0f
            valueAnimator = ValueAnimator.ofFloat(holderFrame.rel_bttom.translationY, y)
            valueAnimator?.let {
                it.addUpdateListener(DownloadManagerFragmentMoveDeleteViewSpecialInlinedLetLambda1x1(holderFrame))
                it.duration = 300
                it.start()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        ClickTracker.reportPageShow()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): DownloadManagerFragment {
            return DownloadManagerFragment()
        }
    }
}
