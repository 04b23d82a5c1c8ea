/*
 * Drives the Duckworth/Lewis calculation directly, through the static DLModel inputs and
 * DLUtil.calculateResult. It checks both the message returned and the values left in
 * Main_calculations' static fields. Every test starts from the same 250-run, 50-over first innings
 * set in setUp and changes only what it checks. The resource table is read through a DLDBHelper
 * placed in DLDBConstants and closed after each test.
 */
package belnolix.com.nextcricketscoring.scorermore

import org.robolectric.RuntimeEnvironment
import belnolix.com.nextcricketscoring.java_classes.dwls.Main_calculations
import belnolix.com.nextcricketscoring.java_classes.dwls.util.DLDBConstants
import belnolix.com.nextcricketscoring.java_classes.dwls.util.DLDBHelper
import belnolix.com.nextcricketscoring.java_classes.dwls.util.DLModel
import belnolix.com.nextcricketscoring.java_classes.dwls.util.DLUtil
import belnolix.com.nextcricketscoring.java_classes.dwls.util.Suspension
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Duckworth/Lewis Standard Edition rules, on the shipped resource table (50 overs, G50 245). */
@RunWith(RobolectricTestRunner::class)
class DlsRulesTest {
    @Before
    fun setUp() {
        // DLModel is global, so every input is reset here; without this, one test's suspensions or
        // final scores would carry into the next. A null Team 2 final score makes calculateResult
        // report a target rather than a result.
        DLDBConstants.dbhelper = DLDBHelper(RuntimeEnvironment.getApplication())
        DLModel.setFormat(0)
        DLModel.setG(DLUtil.getG(0, 0))
        DLModel.setT1StartOvers(50.0)
        DLModel.setT1FinalScore(250)
        DLModel.setT1Suspensions(ArrayList())
        DLModel.setT2StartOvers(50.0)
        DLModel.setT2FinalScore(null)
        DLModel.setT2Suspensions(ArrayList())
    }

    @After
    fun tearDown() = DLDBConstants.dbhelper.close()

    @Test
    fun noInterruptionTargetIsFirstInningsPlusOne() {
        assertEquals("Team 2 needs 251 runs to win in 50 overs", DLUtil.calculateResult())
        assertEquals("251", Main_calculations.runs)
        assertEquals("target", Main_calculations.DlsType)
    }

    @Test
    fun shortenedSecondInningsScalesTheScoreByResources() {
        // 40 overs with no wicket down are 89.3% of a 50-over innings: 250 x 0.893 = 223.25
        DLModel.setT2StartOvers(40.0)
        // The target is the par score rounded down, plus one: 223.25 gives 224.
        assertEquals("Team 2 needs 224 runs to win in 40 overs", DLUtil.calculateResult())
        // and a break at 20 overs, 2 down, costing 10 overs: R2 = 89.3 - (52.4 - 30.8) = 67.7, 250 x 0.677 = 169.25
        DLModel.setT2Suspensions(listOf(Suspension(20.0, 2, 10.0)))
        // 169.25 gives a target of 170, and the overs shown are the 40 less the 10 lost.
        assertEquals("Team 2 needs 170 runs to win in 30 overs", DLUtil.calculateResult())
    }

    @Test
    fun firstInningsInterruptionAddsG50RunsForTeam2sExtraResources() {
        // Team 1 stopped at 30 overs, 3 down, 10 overs lost: R1 = 100 - (49.1 - 29.8) = 80.7; Team 2 gets 40 overs,
        // R2 = 89.3: par = 200 + 245 x 8.6 / 100 = 221.07
        DLModel.setT1FinalScore(200)
        DLModel.setT1Suspensions(listOf(Suspension(30.0, 3, 10.0)))
        DLModel.setT2StartOvers(40.0)
        DLUtil.calculateResult()
        // A par of 221.07 gives a target of 222.
        assertEquals("222", Main_calculations.runs)
    }

    @Test
    fun team2sFinalScoreAgainstTheParScoreDecidesTheMatch() {
        DLModel.setT2StartOvers(40.0)
        DLModel.setT2FinalScore(223)
        // Against a par of 223.25, a score of 223 ties and 224 wins for Team 2. A score of 200
        // loses by 223 - 200 = 23 runs, and that last call leaves Team 1 as the winner in
        // Main_calculations.
        assertEquals("The Match is tied", DLUtil.calculateResult())
        DLModel.setT2FinalScore(224)
        assertEquals("Team 2 won by DLS method (target 224)", DLUtil.calculateResult())
        DLModel.setT2FinalScore(200)
        assertEquals("Team 1 won by 23 runs by DLS method", DLUtil.calculateResult())
        assertEquals("1", Main_calculations.TeamName)
        assertEquals("matchwin", Main_calculations.DlsType)
    }
}
