package belnolix.com.nextcricketscoring.scorer

/** Intent extra keys of the scorer's screens. */
object Constant_intros {
    const val inningid = "inningid"
    const val key_share = "key_share"
}
