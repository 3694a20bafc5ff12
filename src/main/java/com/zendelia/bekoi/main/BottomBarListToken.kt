/*
 * Gives Gson the MutableList<BottomBar> type for deserializing such lists.
 */
package com.zendelia.bekoi.main

import com.google.gson.reflect.TypeToken
import com.zendelia.bekoi.bean.BottomBar

class BottomBarListToken : TypeToken<MutableList<BottomBar>>()
