package lib.app.module.push

/**
 * The last push the user opened, as KoiReceiver stored it: its id, title and content, and
 * [pushType] 1 with [pushTypeKey] for a push naming a kind, else 2.
 */
object PushStore {
    var msgId: String = ""
    var pushType: Int = 0
    var pushTypeKey: String = ""
    var title: String = ""
    var content: String = ""

    /** Logged with each push; nothing in this app sets it. */
    var type: Int = 0
}
