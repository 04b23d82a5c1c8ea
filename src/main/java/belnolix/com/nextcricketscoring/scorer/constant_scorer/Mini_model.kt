/*
 * Holds one record of text fields plus one integer, filled by one of two constructors that each
 * set a separate group of fields. Fields the chosen constructor does not touch keep their defaults
 * of empty string or 0.
 */
package belnolix.com.nextcricketscoring.scorer.constant_scorer

class Mini_model {
    /**
     * Set only by the three-argument constructor; when the thirteen-argument constructor is used,
     * ballid, ballActivity and ballType stay empty.
     */
    var ballid:String = ""
    var ballActivity:String=""
    var ballType:String = ""
    var ActivityID:String = ""
    var BowlerName:String = ""
    var BatsmanName:String = ""
    var Activity:String = ""
    var BowlCount:String = ""
    var Overs:String = ""
    var TotalOvers:String = ""
    var FinsihOver:String = ""
    var ManualCommentary:String = ""
    var scoretype:String = ""
    var overrunning:String = ""
    var Comment:String = ""
   /**
    * TeamOver is the only numeric field and stays 0 when the three-argument constructor is used.
    */
   var TeamOver:Int = 0
    constructor(ballid:String,ballActivity:String,ballType:String){
        this.ballid = ballid
        this.ballActivity = ballActivity
        this.ballType = ballType
    }
    /**
     * Arguments are positional, and TeamOver comes tenth, between ManualCommentary and scoretype,
     * which differs from the field order above, so callers must match this order.
     */
    constructor(ActivityID:String,BowlerName:String,BatsmanName:String,Activity:String,BowlCount:String,Overs:String,TotalOvers:String,FinsihOver:String,ManualCommentary:String,TeamOver:Int,scoretype:String,overrunning:String,Comment:String){
        this.ActivityID = ActivityID
        this.BowlerName = BowlerName
        this.BatsmanName = BatsmanName
        this.Activity = Activity
        this.BowlCount =BowlCount
        this.Overs = Overs
        this.TotalOvers = TotalOvers
        this.FinsihOver = FinsihOver
        this.ManualCommentary = ManualCommentary
        this.TeamOver = TeamOver
        this.scoretype = scoretype
        this.overrunning = overrunning
        this.Comment = Comment
    }


}
