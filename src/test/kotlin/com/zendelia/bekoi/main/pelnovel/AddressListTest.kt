/*
 * Drives the address book under Robolectric against a backend rule that logs a phone number in and
 * exposes the server's address store. Each test opens AddressListActivity fresh, acts through
 * visible text with tap and awaitMain, and then checks both the rendered rows and the server's
 * records, so screen and backend must agree. In the add flow the list only learns of the new
 * address once receiveResult hands it AddAddressActivity's result code and intent, because the two
 * activities are built separately.
 */
package com.zendelia.bekoi.main.pelnovel

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.tap
import com.zendelia.bekoi.texts
import com.zendelia.bekoi.latestToastText
import com.zendelia.bekoi.main.pelnovel.activity.AddAddressActivity
import com.zendelia.bekoi.main.pelnovel.activity.AddressListActivity
import com.zendelia.bekoi.main.pelnovel.bean.AddressBean
import com.zendelia.rrsjl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class AddressListTest {
    @get:Rule
    val backend = BackendRule()

    /** The address book as a pick-up opens it (PelnoVelClassifyFragment's intent). */
    private fun openList(): AddressListActivity = Robolectric.buildActivity(AddressListActivity::class.java).setup().get()

    @Test
    fun anAddedAddressIsListedAndPickingItReturnsIt() {
        // This user is expected to start with no addresses: the list opens on its empty text 暂无数据,
        // and tapping that text is what starts the add page.
        backend.logIn("13800000009")
        val list = openList()
        tap(list, "暂无数据")
        val request = shadowOf(list).nextStartedActivityForResult
        assertEquals(AddAddressActivity::class.java.name, request.intent.component?.className)
        // The add page is started for result with request code 100, and the same intent is reused
        // below both to build that page and to route its result back to the list.
        assertEquals(100, request.requestCode)
        val add = Robolectric.buildActivity(AddAddressActivity::class.java, request.intent).setup().get()

        // Only the name is filled in, so saving must be refused with the incomplete-info toast and
        // the page must stay open.
        add.findViewById<EditText>(R.id.et_user_name).setText("王五")
        add.findViewById<View>(R.id.tv_save).performClick()
        awaitMain { latestToastText() == "请填写完整的收货信息" }

        add.findViewById<EditText>(R.id.et_phone).setText("13800000009")
        add.findViewById<EditText>(R.id.et_region).setText("广东省深圳市南山区")
        add.findViewById<EditText>(R.id.et_address).setText("科技园路3号")
        Thread.sleep(600) // a second tap within 500 ms is dropped as a double click
        add.findViewById<View>(R.id.tv_save).performClick()
        awaitMain { add.isFinishing }
        // The new row is expected only after this hand-off of the add page's result code and
        // intent to the list.
        shadowOf(list).receiveResult(request.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        // The row shows region and street joined with no separator, so the check looks for the two
        // strings run together.
        awaitMain { "广东省深圳市南山区科技园路3号" in texts(list) }

        // Tapping 使用 picks the address: the list ends with RESULT_OK and the chosen AddressBean
        // serialized under the key address.
        tap(list, "使用")
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        val picked = shadowOf(list).resultIntent.getSerializableExtra("address") as AddressBean
        assertEquals("王五", picked.userName)
        // Ties the picked bean's id to a server record with the same name, so the id came from the
        // saved record.
        assertTrue(backend.server.addresses.any { it.id == picked.id && it.name == "王五" })
    }

    @Test
    fun deletingAnAddressRemovesItFromTheListAndTheServer() {
        // User 1 starts with one address, 张三; deleting it must leave the list empty and the server
        // with no address whose userId is 1.
        backend.logIn("13800000001")
        val list = openList()
        awaitMain { "张三" in texts(list) }
        tap(list, "删除")
        awaitMain { "暂无数据" in texts(list) }
        assertTrue(backend.server.addresses.none { it.userId == 1L })
    }

    @Test
    fun settingTheDefaultMovesTheCheckToThatAddressAlone() {
        backend.logIn("13800000001")
        // Adds a second address for user 1 with a final argument of 1; the list then shows it
        // second and checked, so defaults reads false then true.
        backend.server.addresses.add(BackendServer.Address(9, 1, "赵六", "13800000001", "文三路9号", "浙江省杭州市西湖区", 1))
        val list = openList()
        awaitMain { "赵六" in texts(list) }
        assertEquals(listOf(false, true), defaults(list))

        // After the tap the check must move to the first row and leave the second unchecked, so
        // only one address shows as default.
        tap(list, "默认地址")
        awaitMain { defaults(list) == listOf(true, false) }
    }

    private fun rows(list: Activity) = list.findViewById<RecyclerView>(R.id.recycler_view)

    /** Whether each listed address shows as the default, top to bottom. */
    private fun defaults(list: Activity): List<Boolean> {
        // The return value of texts is unused; the rows below are read after the call has run.
        texts(list)
        // Reads the RadioButton of each attached child in order, so only rows that currently have
        // views are counted.
        return (0 until rows(list).childCount).map { rows(list).getChildAt(it).findViewById<RadioButton>(R.id.rb_default).isChecked }
    }
}
