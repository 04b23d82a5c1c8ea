/*
 * A RecyclerView adapter that inflates one allplayer_adp_admin row for each Model_class_one in
 * mylist. Binding passes the model and position to the holder, which only logs the position, so
 * each row shows the layout's own content.
 */
package belnolix.com.nextcricketscoring.java_classes

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class All_Blogs_adapter (val mylist: ArrayList<Model_class_one>, val fragmentActivity: FragmentActivity, val pages: Int, val api:String): RecyclerView.Adapter<All_Blogs_adapter.Viewholder>() {
    var n_page=2
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        // Passing parent gives the row its layout params, and false leaves attaching to
        // RecyclerView.
        val inflater = LayoutInflater.from(fragmentActivity).inflate(R.layout.allplayer_adp_admin,parent,false)
        return Viewholder(inflater)
    }

    override fun getItemCount(): Int {
        // An empty mylist yields zero rows, so onBindViewHolder is never called.
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val posit=position

        val model = mylist[position]
        Log.d("running","in bind holder "+position)

        holder.mydata(model,posit)
    }


    /**
     * As an inner class, each holder keeps a reference to its adapter instance.
     */
    inner class Viewholder(itemview: View): RecyclerView.ViewHolder(itemview){

        fun mydata(model: Model_class_one, posit:Int) {
            Log.i("scrollposition"," my >>"+posit)
        }

    }
}
