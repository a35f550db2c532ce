/*
 * Lists the downloaded sub-packages and deletes the ones the user checks. Each change to a check
 * calls dmInterface, which recounts checkedNum and checkedSizeText, updates the delete label and
 * slides the bottom bar. A confirmed delete removes the checked paths on a worker thread behind a
 * progress dialog, then asks the presenter for the data again. Every callback that touches views
 * posts its work through handler.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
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
import android.support.v7.widget.RecyclerView
import android.text.format.Formatter
import android.widget.TextView
import com.jalnoren.util.FileUtils
import com.jalnoren.util.ThreadUtils
import java.io.File

class DownloadManagerFragment : BaseFragment<DownloadManagerView, DownloadManagerPresenter>(), DownloadManagerView {

    /**
     * Count of checked items, rebuilt from all adapter items by updateAkeyToDelete; the delete
     * button does nothing while it is zero.
     */
    var checkedNum = 0
    /**
     * Formatted total size of the checked items, shown in the delete label and passed to the
     * confirmation dialog.
     */
    var checkedSizeText = ""
        set(sizeText) {
            field = sizeText
        }
    var mAdapter: DownloadAdapter? = null
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it; the
     * worker thread and view callbacks update the UI through it.
     */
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
        // The adapter starts empty and receives dmInterface, so check changes can update the
        // delete bar; initPackList fills it later.
        mAdapter = DownloadAdapter(mContext, ArrayList(), dmInterface)
        // Kotlin here cannot see RecyclerView's nested types: the adapter sets up the list
        mAdapter!!.attachTo(holderFrame.findViewById(R.id.recy_view))

        //删除点击
        holderFrame.findViewById<View>(R.id.rel_delete).setOnClickListener {
            ClickTracker.reportClick("clean")
            // The click is reported before the throttle check, so the tracker also counts taps
            // that never open the dialog.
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
                setCancelListener(View.OnClickListener { })
            }
            deleteDialog.show()
            ClickTracker.reportDialogShow()
        }
    }

    /**
     * 删除子包应用或游戏
     */
    internal fun deleteSonPackageFile() {
        // Not cancelable, so it stays up until the posted block below dismisses it after every
        // checked path is handled.
        progressDialog = ProgressDialog(activity).apply {
            setCancelable(false)
            show()
        }
        Thread {
            // The checked items are read once when the thread runs; directories go to deleteDir
            // and all other paths go to deleteFile.
            for (bean in mAdapter!!.getItems().filter { it.isChecked }) {
                if (File(bean.path).isDirectory) FileUtils.deleteDir(bean.path) else FileUtils.deleteFile(bean.path)
            }
            // On the handler's thread the dialog is closed and the package data is requested
            // again.
            handler.post {
                progressDialog?.dismiss()
                presenter.initSonPackageData()
            }
        }.start()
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
                // Available storage arrives in megabytes and is scaled to bytes for formatting,
                // e.g. 2048 MB becomes 2147483648 bytes.
                val sdAvailableSize = Formatter.formatFileSize(activity, ThreadUtils.getAvailableStorageMb() * 1024L * 1024L)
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

            // An empty list hides the list and the bottom delete bar and shows the no-data view;
            // any other list does the reverse.
            if (list.isEmpty()) {
                holderFrame.findViewById<RecyclerView>(R.id.recy_view).visibility = View.GONE
                holderFrame.findViewById<View>(R.id.rel_bttom).visibility = View.GONE
                holderFrame.findViewById<View>(R.id.rel_nodata).visibility = View.VISIBLE
            } else {
                holderFrame.findViewById<RecyclerView>(R.id.recy_view).visibility = View.VISIBLE
                holderFrame.findViewById<View>(R.id.rel_bttom).visibility = View.VISIBLE
                holderFrame.findViewById<View>(R.id.rel_nodata).visibility = View.GONE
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
                // Count and size are rebuilt from scratch on each call, so repeated toggles cannot
                // drift.
                checkedNum = 0

                // 计算选择的个数
                for (bean in mAdapter!!.getItems()) {
                    if (bean.isChecked) {
                        checkedNum++
                        dataSize += bean.packSize.toLong()
                    }
                }

                // 计算选择的文件大小
                checkedSizeText = Formatter.formatFileSize(activity, dataSize)
                holderFrame.findViewById<TextView>(R.id.tv_delete).setText("一键清理(" + checkedNum + "个，" + checkedSizeText + ")")
                // Any checked item raises the delete bar; none lowers it.
                moveDeleteView(checkedNum != 0)
            }
        }
    }

    internal fun moveDeleteView(test: Boolean) {
        handler.post(Runnable {
            val holderFrame = holderFrame
            // Cancelling the running animation first stops two animators from writing translationY
            // at once.
            if (valueAnimator != null) {
                valueAnimator?.cancel()
            }
            // True moves the bar up by its own height (a 150 px bar gives -150); false returns it
            // to 0. Each animation starts from the current offset, so a slide that was cut off
            // carries on from where it stopped.
            val y = if (test) -holderFrame.findViewById<View>(R.id.rel_bttom).height.toFloat() else 0f
            valueAnimator = ValueAnimator.ofFloat(holderFrame.findViewById<View>(R.id.rel_bttom).translationY, y)
            valueAnimator?.let {
                it.addUpdateListener { animator -> holderFrame.findViewById<View>(R.id.rel_bttom).translationY = animator.animatedValue as Float }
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
