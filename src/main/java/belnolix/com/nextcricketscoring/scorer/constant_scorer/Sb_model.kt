package belnolix.com.nextcricketscoring.scorer.constant_scorer

/**
 * Holds one scorecard row, either a batting or a bowling line, chosen by constructor; unset fields
 * remain empty strings or zero.
 */
class Sb_model {
    var Total4:String = ""
    var Total6:String = ""
    var BolwerWicketName:String = ""
    var FielderWicketName:String = ""
    var BattingPlayerName:String = ""
    var WicketStatus:String = ""
    var BowlerName:String = ""
    var Run:String = ""
    var TotalBowl:Int = 0
    var Wicket:String=""
    var NBRun:String=""
    var LBRun:String=""
    var BRun:String=""
    var WDRun:String=""
    var Dots:String=""
    var MadenOver:String=""
    /**
     * Batting row: Run, TotalBowl and boundary counts, plus the wicket names and status; bowler
     * fields stay empty.
     */
    constructor(Run:String,TotalBowl:Int,Total4:String,Total6:String,BolwerWicketName:String,FielderWicketName:String,BattingPlayerName:String,WicketStatus:String){
        this.Run = Run
        this.TotalBowl = TotalBowl
        this.Total4 = Total4
        this.Total6 = Total6
        this.BolwerWicketName = BolwerWicketName
        this.FielderWicketName = FielderWicketName
        this.BattingPlayerName = BattingPlayerName
        this.WicketStatus = WicketStatus
    }
      /**
       * Bowling row: runs conceded, balls, wickets and extras by kind, dots and maidens; the
       * batting fields stay empty.
       */
      constructor (BowlerName: String,Run: String,TotalBowl: Int,Wicket: String,NBRun: String,LBRun: String,BRun: String,WDRun: String,Dots: String,MadenOver: String){
        this.BowlerName = BowlerName
        this.Run = Run
        this.TotalBowl = TotalBowl
        this.Wicket = Wicket
        this.NBRun = NBRun
        this.LBRun = LBRun
        this.BRun = BRun
        this.WDRun = WDRun
        this.Dots = Dots
        this.MadenOver = MadenOver
      }
}
