/*
 * Holds one record of mostly text fields that is filled by one of two constructors. The
 * eight-argument constructor sets fields named for a batter, and the ten-argument one sets fields
 * named for a bowler. The other fields keep empty strings or 0.
 */
package belnolix.com.nextcricketscoring.scorer.constant_scorer

class Sb_model {
    var total4:String = ""
    var total6:String = ""
    var bolwerWicketName:String = ""
    var fielderWicketName:String = ""
    var battingPlayerName:String = ""
    var wicketStatus:String = ""
    var bowlerName:String = ""
    /**
     * Only run and totalBowl are set by both constructors, so they are the only fields filled
     * whichever constructor built the record.
     */
    var run:String = ""
    var totalBowl:Int = 0
    var wicket:String=""
    var NBRun:String=""
    var LBRun:String=""
    var BRun:String=""
    var WDRun:String=""
    var Dots:String=""
    var madenOver:String=""
    /**
     * Eight arguments, with Run first and TotalBowl second; bowlerName, wicket, the extras, Dots
     * and madenOver stay empty.
     */
    constructor(Run:String,TotalBowl:Int,Total4:String,Total6:String,BolwerWicketName:String,FielderWicketName:String,BattingPlayerName:String,WicketStatus:String){
        this.run = Run
        this.totalBowl = TotalBowl
        this.total4 = Total4
        this.total6 = Total6
        this.bolwerWicketName = BolwerWicketName
        this.fielderWicketName = FielderWicketName
        this.battingPlayerName = BattingPlayerName
        this.wicketStatus = WicketStatus
    }
      /**
       * Ten arguments, with Run and TotalBowl second and third rather than first and second as in
       * the other constructor; the two boundary totals and three wicket-detail fields stay empty.
       */
      constructor (BowlerName: String,Run: String,TotalBowl: Int,Wicket: String,NBRun: String,LBRun: String,BRun: String,WDRun: String,Dots: String,MadenOver: String){
        this.bowlerName = BowlerName
        this.run = Run
        this.totalBowl = TotalBowl
        this.wicket = Wicket
        this.NBRun = NBRun
        this.LBRun = LBRun
        this.BRun = BRun
        this.WDRun = WDRun
        this.Dots = Dots
        this.madenOver = MadenOver
      }
}
