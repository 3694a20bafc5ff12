package app.common.feature.home.commodity.detail.member

/** Who takes part in a goods draw: some of the members, how many joined, and the last winner. */
interface JoinMemberData {
    fun getJoinMember(): MutableList<Member>

    /** The join count as shown, e.g. "35621人参与". */
    fun getJoinNum(): String

    /** The previous issue's winner as shown. */
    fun getWinningNum(): String

    /** One member, shown by the avatar at [getUrl]. */
    interface Member {
        fun getUrl(): String
    }
}
