package belnolix.com.nextcricketscoring.scorer

/** Form keys of a scored ball (score_run), as ScoreRunRequest sends them. */
object Keys {
    const val inningId = "IngID"
    const val matchId = "MID"
    const val runs = "Score"
    const val type = "Extra"
}
