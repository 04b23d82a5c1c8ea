/*
 * Starts loading the team list for the current player record. On click it shows the progress
 * layout and hides the empty-list layout. It then queues a POST request whose success and error
 * handlers update those same shared views and fill listT1.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import kotlin.jvm.internal.Ref
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

internal class ActivityPlayerDeatils_Showteam1dialoge_3(val deatils: ActivityPlayerDeatils, val process: Ref.ObjectRef<RelativeLayout>, val nolist: Ref.ObjectRef<LinearLayout>, val listT1: ArrayList<Model_class_one.user>, val recycle_list: Ref.ObjectRef<RecyclerView>) : View.OnClickListener {

    override fun onClick(view: View) {
        /*progressbar show*/
        process.element.visibility = View.VISIBLE
        /*layout no list hide*/
        nolist.element.visibility = View.GONE
        val requestQueue = Volley.newRequestQueue(deatils)

        // The record id is appended straight onto the endpoint path, so the request itself adds no
        // form parameters.
        val url = Constant.playerTeamList + deatils.updateid
        // Both handlers receive this listener, which lets them reach the Ref holders and read
        // their element views when the callback fires.
        val stringRequest = ActivityPlayerDeatils_Showteam1dialoge_3_stringRequest_1(this,url, Request.Method.POST, url, ActivityPlayerDeatils_Showteam1dialoge_3_stringRequest_2<String>(this), ActivityPlayerDeatils_Showteam1dialoge_3_stringRequest_3(this))
        requestQueue.add(stringRequest)
    }

}
