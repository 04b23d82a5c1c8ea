/*
 * Shows the entries of the shared Constant.list_select_images in a RecyclerView; the constructor
 * list is not what rows are counted or bound from. Each bound row either shows a fixed placeholder
 * when type is "no", or loads the entry's images string as a Uri through Glide and shows a remove
 * button. Removing deletes the same index from both Constant.list_select_images and
 * Constant.encoded_imagelist, so the two shared lists must stay index-aligned, then redraws every
 * row.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_two

class GalleryChooseImagesAdapter (
    val context: FragmentActivity?,
    val mylist: ArrayList<Model_class_two>,
    val type: String)
    : RecyclerView.Adapter<GalleryChooseImagesAdapter.Viewholder>(){

    inner class Viewholder(itemView: View): RecyclerView.ViewHolder(itemView){

        lateinit var image: ImageView
        lateinit var cross:ImageView

        /**
         * Views are looked up again on every bind rather than cached once in the holder.
         */
        fun mydata(list: Model_class_two?, posit: Int) {

            image = itemView.findViewById(R.id.image)
            cross = itemView.findViewById(R.id.cross)


            // "no" shows a placeholder image without the remove button
            if (type == "no"){
                cross.visibility = View.GONE
                Glide.with(context!!)
                    .load(R.drawable.ic_demo_img)
                    .into(image!!)
            }
            else {

                context!!.runOnUiThread {
                    cross.visibility = View.VISIBLE
                    Glide.with(context)
                        .load(Uri.parse(list!!.images))
                        .into(image!!)

                    cross.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // posit is the position captured at bind time; notifyDataSetChanged
                            // rebinds all rows, so after one removal each listener gets refreshed
                            // indices.
                            Constant.list_select_images.removeAt(posit)
                            Constant.encoded_imagelist.removeAt(posit)
                            notifyDataSetChanged()
                        }
                    })
                }
            }

        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {

        var v = LayoutInflater.from(context).inflate(R.layout.choose_image_adapter,parent,false)
        return Viewholder(v)

    }

    override fun getItemCount(): Int {

        // Count follows the shared list, so the removals done by the cross button shrink the list
        // directly.
        return Constant.list_select_images.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {

        val model_class_two = Constant.list_select_images.get(position)
        Log.d("running","in bind holder "+ position)
        holder.mydata(model_class_two, position)
    }
}
