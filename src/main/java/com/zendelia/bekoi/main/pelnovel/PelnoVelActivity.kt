/*
 * Shows four tabs, each a PelnoVelClassifyFragment built from a tab type code, in a ViewPager2
 * with a matching title list. initView creates the tab items, builds one fragment per item in the
 * same order, then binds the pager and the title list. The two stay in step because a title click
 * moves the pager and a page change selects the title at that position. A service button opens a
 * web page whose address comes from a string resource.
 */
package com.zendelia.bekoi.main.pelnovel

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.zendelia.base.BaseMvpActivity
import com.zendelia.bekoi.main.activity.BaseWebActivity
import com.zendelia.bekoi.main.adapter.FragmentVPAdapter
import com.zendelia.bekoi.main.pelnovel.fragment.PelnoVelClassifyFragment
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R
import app.api.ApiContract
import app.api.PelnoVelPresenterImpl
import app.core.main.feature.blindbox.model.classify.BlindBoxClassifyItem as PelnoVelClassifyItem
import kotlinx.android.synthetic.main.activity_pelnovel.*

/**
 * 盲盒福袋类目activity
 */
class PelnoVelActivity : BaseMvpActivity<ApiContract.Listener, ApiContract.BaseCallback>(),
    ApiContract.Listener {

    companion object Starter {

        //tab title type
        /*
            1 “我的福袋”
            2 “发货记录”
            3 “回收记录”
            4 “失效福袋”
         */
        const val CLASSIFY_ME="1"
        const val CLASSIFY_SEND_RECORD="2"
        const val CLASSIFY_RECYCLER_RECORD="3"
        const val CLASSIFY_EXPIRY="4"


        //福袋类型: 全部0  惊喜1  稀奇2  物超所值3  极致4
        const val TYPE_ALL="0"
        const val TYPE_SURPRISED="1"
        const val TYPE_RARE="2"
        const val TYPE_OVERFLOW="3"
        const val TYPE_EXTREME="4"

        fun start(context: Context) {
            val starter = Intent()
            starter.setClass(context, PelnoVelActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {

        return R.layout.activity_pelnovel
    }

    override fun createPresenter(): ApiContract.BaseCallback {
        return PelnoVelPresenterImpl()
    }

    override fun initData() {
    }

    override fun initView() {
        id_title?.setLeftClick {
            this@PelnoVelActivity.onBackPressed()
        }
        //指定类型数据
        val data = arrayListOf<PelnoVelClassifyItem>()
        // Only the first item is marked selected, which matches page 0, the page the pager shows
        // first.
        data.add(PelnoVelClassifyItem(title = "我的福袋", type = CLASSIFY_ME, isSelect = true))
        data.add(PelnoVelClassifyItem(title = "发货记录", type = CLASSIFY_SEND_RECORD))
        data.add(PelnoVelClassifyItem(title = "回收记录", type = CLASSIFY_RECYCLER_RECORD))
        data.add(PelnoVelClassifyItem(title = "失效福袋", type = CLASSIFY_EXPIRY))

        //显示内容页
        val fragments = arrayListOf<Fragment>()
        // Fragments are built in the same order as data, so a title position equals a page index;
        // reordering one list without the other breaks the title-pager sync.
        data.forEach {
            fragments.add(PelnoVelClassifyFragment.newInstance(it.type))
        }
        setupPager(fragments)

        //指定类型数据
        id_title_list?.setData(data)
        // Passing false switches the page without the scroll animation.
        id_title_list?.setOnItemClick { position, _ ->
            id_viewpager?.setCurrentItem(position, false)
        }

        //客服
        id_index_service?.setOnNotMultiClickListener {
            BaseWebActivity.start(this@PelnoVelActivity, getString(R.string.service_chat_url))
        }
    }

    private fun setupPager(fragments: List<Fragment>) {
        id_viewpager?.apply {
            // With four fragments this keeps every page alive once created, so swiping away does
            // not recreate it.
            offscreenPageLimit = fragments.size
            val adapter = FragmentVPAdapter(this@PelnoVelActivity)
            adapter.setFragments(fragments)
            this.adapter = adapter
        }

        id_viewpager?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // This also runs after a title click calls setCurrentItem, so the clicked title is set
            // again as current.
            override fun onPageSelected(position: Int) {
                id_title_list?.setCurrentItem(
                    position
                )
            }
        })
    }

}
