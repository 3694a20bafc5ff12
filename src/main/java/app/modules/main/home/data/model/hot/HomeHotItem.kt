package app.modules.main.home.data.model.hot

import com.zendelia.bekoi.main.home.bean.IChoiceness

/** A row of the home's hot list: the same goods card as the choiceness grid. */
typealias HomeHotItem = IChoiceness
